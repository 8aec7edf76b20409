/*
 * Seeds this thread's Random in the ThreadLocalRandom behind platformRandom with 42, then checks
 * that defaultInstance draws the same two ints as a fresh Random(42).
 */
package randomsource;

import java.util.Random;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RandomBaseTest {

    @Test
    public void defaultInstanceDrawsFromThisThreadsRandom() {
        ((ThreadLocalRandom) RandomBase.platformRandom).storage.set(new Random(42));
        Random expected = new Random(42);
        assertEquals(expected.nextInt(), RandomBase.defaultInstance.nextInt());
        assertEquals(expected.nextInt(), RandomBase.defaultInstance.nextInt());
    }
}
