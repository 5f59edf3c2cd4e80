/*
 * Keeps named listeners for an integer value. Every setValue call is sent to all listeners, and
 * refresh resends the last non-zero value.
 */
package app.common;

import java.util.HashMap;

/**
 * 按名称注册的整型值变化监听器集合。
 */
public class ListenerRegistry {
    // 最近一次非 0 的值
    public int currentValue = 0;
    public final HashMap<String, ValueListener> listeners = new HashMap<>();

    /**
     * A null listener is ignored. Registering a name again replaces the earlier listener.
     */
    public final void register(ValueListener listener, String name) {
        if (listener != null && listeners != null) {
            listeners.put(name, listener);
        }
    }

    public final void unregister(String name) {
        if (listeners != null) {
            listeners.remove(name);
        }
    }

    public final void setValue(int value) {
        if (listeners != null && !listeners.isEmpty()) {
            // Listeners are called in HashMap order, which is not defined. Registering or
            // unregistering from inside a callback changes the map during iteration.
            for (ValueListener l : listeners.values()) {
                l.onValueChanged(value);
            }
        }

        // Zero reaches listeners but is never stored. After setValue(5) and then setValue(0),
        // refresh sends 5 again.
        if (value != 0) {
            currentValue = value;
        }
    }

    public final void refresh() {
        setValue(currentValue);
    }

    public interface ValueListener {
        void onValueChanged(int value);
    }
}
