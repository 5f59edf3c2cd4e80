package lock;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide busy marks by request id: a long request (icon list refresh, contact sync...) locks
 * its id while it runs so the same request is not started twice, and others can wait for it.
 */
public final class LockManager {
    private static final Set<Integer> locked = new HashSet<>();

    private LockManager() {
    }

    public static synchronized boolean isLocked(int id) {
        return locked.contains(id);
    }

    public static synchronized void lock(int id) {
        locked.add(id);
    }

    public static synchronized void unlock(int id) {
        locked.remove(id);
    }
}
