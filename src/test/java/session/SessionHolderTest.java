/*
 * Builds a SessionHolder over a fake store that records its calls, and checks that construction
 * calls load and then refresh, in that order, and that getSessionId answers the store's current
 * id.
 */
package session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import store.SessionStore;

import static org.junit.Assert.assertEquals;

public class SessionHolderTest {

    @Test
    public void loadsThenRefreshesTheStoreAndAnswersItsId() {
        List<String> calls = new ArrayList<>();
        SessionHolder holder = new SessionHolder(new SessionStore() {
            String id;
            public void load() { calls.add("load"); id = "s1"; }
            public void refresh() { calls.add("refresh"); id = id + "-renewed"; }
            public String getCurrentId() { return id; }
        });
        assertEquals(List.of("load", "refresh"), calls);
        // The id s1-renewed can only appear if refresh ran after load set s1.
        assertEquals("s1-renewed", holder.getSessionId());
    }
}
