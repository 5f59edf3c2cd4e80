/*
 * Process-wide holder of two object lists, reached through a lazily created singleton.
 */
package app.state;

import java.util.ArrayList;

public final class SessionStore {

    public static volatile SessionStore instance;

    public final ArrayList<Object> entries = new ArrayList<>();
    public final ArrayList<Object> pendingEntries = new ArrayList<>();

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock keep
     * concurrent first calls from building two instances.
     */
    public static SessionStore getInstance() {
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }
}
