/*
 * Wraps a SessionStore, loading and then refreshing it on construction, and reads the current
 * session id from it.
 */
package session;

import store.SessionStore;

public final class SessionHolder {
    public final SessionStore session;

    public SessionHolder(SessionStore session) {
        this.session = session;

        session.load();
        session.refresh();
    }

    public final String getSessionId() {
        return session.getCurrentId();
    }
}
