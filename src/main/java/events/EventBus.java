package events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bus of keyed events between screens ("paySuccess", "location", "sub_sn"): listeners register under
 * an {@link EventMessage}, and a posted {@link EventData} of the same name and code reaches them on
 * the main thread.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    /** Listeners by the string form of their EventMessage. */
    public final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void register(EventMessage message, EventListener listener) {
        String key = message.toString();
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void post(final EventData event) {
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(event.toString());
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : targets) {
                    listener.onEvent(event);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            handler.post(deliver);
        }
    }
}
