/*
 * Creates one shared SharedManager on first use, with double-checked locking. The volatile field
 * makes the fully built instance visible to other threads.
 */
package app.mine;

import app.common.ListenerRegistry;

public final class SharedManager extends ListenerRegistry {

    public static SharedManager getSharedInstance() {
        if (instance == null) {
            synchronized (SharedManager.class) {
                if (instance == null) {
                    instance = new SharedManager();
                }
            }
        }
        return instance;
    }

    public static volatile SharedManager instance;

}
