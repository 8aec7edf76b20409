/*
 * Checks that MutableState keeps a null value, that a ReadOnlyState wrapper reads its current
 * value, and that version changes only when the value really changes.
 */
package flow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MutableStateTest {

    @Test
    public void keepsNullAndCountsVersionsThroughTheReadOnlyWrapper() {
        MutableState<String> state = new MutableState<>("a");
        ReadOnlyState<String> readOnly = new ReadOnlyState<>(state);
        state.setValue(null);
        assertNull(readOnly.getValue());
        // Each real change adds two to version: one change gives 2, a second gives 4, and setting
        // null again leaves it at 2.
        assertEquals(2, state.version);
        state.setValue(null);
        assertEquals(2, state.version);
        state.setValue("b");
        assertEquals("b", readOnly.getValue());
        assertEquals(4, state.version);
    }
}
