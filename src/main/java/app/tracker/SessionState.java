/*
 * A lazily created, unsynchronized singleton that holds one mutable session token.
 */
package app.tracker;

public final class SessionState {
    public static SessionState instance;
    public String token;

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
