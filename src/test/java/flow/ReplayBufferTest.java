/*
 * For every capacity from 1 to 5, emits 1 to 12 into a ReplayBuffer and checks after each emit
 * that the bufferSize slots from replayIndex on hold exactly the last capacity values.
 */
package flow;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.channels.BufferOverflow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ReplayBufferTest {

    @Test
    public void keepsTheLastCapacityValues() {
        for (int capacity = 1; capacity <= 5; capacity++) {
            ReplayBuffer<Integer> buffer = new ReplayBuffer<>(capacity, 0, BufferOverflow.SUSPEND);
            List<Object> expected = new ArrayList<>();
            for (int value = 1; value <= 12; value++) {
                buffer.emit(value);
                expected.add(value);
                if (expected.size() > capacity) expected.remove(0);
                List<Object> kept = new ArrayList<>();
                for (int i = 0; i < buffer.bufferSize; i++) {
                    // The index wraps by masking with length - 1, which works only because the
                    // array length is a power of two, as the next assertion checks; with length 4,
                    // index 5 reads slot 1.
                    kept.add(buffer.buffer[(int) (buffer.replayIndex() + i) & buffer.buffer.length - 1]);
                }
                assertEquals("capacity " + capacity, expected, kept);
                assertEquals(0, Integer.bitCount(buffer.buffer.length) - 1);
            }
        }
    }
}
