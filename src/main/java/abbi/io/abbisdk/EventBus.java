package abbi.io.abbisdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's message bus: listeners register for keys ("walkme.sdk.DATA_FETCHED"...) and each post
 * reaches the listeners of its key on the main thread.
 */
public class EventBus {

    public interface EventListener {
        void onBusEvent(String key, Bundle data);
    }

    private static final EventBus instance = new EventBus();

    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void register(EventListener listener, String... keys) {
        for (String key : keys) {
            List<EventListener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public synchronized void unregister(EventListener listener) {
        for (List<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void post(final String key, final Bundle data) {
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(key);
            targets = list != null ? new ArrayList<>(list) : new ArrayList<EventListener>();
        }
        if (targets.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : targets) {
                    listener.onBusEvent(key, data);
                }
            }
        });
    }
}
