package store;

/** Where SessionHolder's session lives; its caller hands one in. */
public interface SessionStore {

    /** Reads the stored session. */
    void load();

    /** Renews the loaded session. */
    void refresh();

    /** The current session's id. */
    String getCurrentId();
}
