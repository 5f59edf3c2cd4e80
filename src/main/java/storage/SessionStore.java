package storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed from one screen to the next within the running process, by key (for example the
 * software list the upgrade list passes to its download page as "downloadList").
 */
public final class SessionStore {
    private static volatile SessionStore instance;

    public final Map<String, Object> values = new HashMap<>();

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

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
