package event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event channels. Each channel is a subclass (FileSelectedEvent, SpeechEvent, AppEvent...);
 * {@link #get(Class)} gives the one instance of a channel. Listeners register on it for int ids, and
 * {@link #post(int, Object...)} hands (channel, id, args) to the listeners of that id on the main
 * thread.
 */
public class EventBus {

    /** Listeners of a channel by event id. */
    public static final class Listeners extends HashMap<Integer, List<EventListener>> {
        public void add(int id, EventListener listener) {
            List<EventListener> list = get(id);
            if (list == null) {
                list = new ArrayList<>();
                put(id, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    private static final Map<Class<?>, EventBus> channels = new HashMap<>();
    private static Handler mainHandler;

    public final Listeners listeners = new Listeners();

    public static synchronized <T extends EventBus> T get(Class<T> type) {
        EventBus channel = channels.get(type);
        if (channel == null) {
            try {
                channel = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no event channel " + type.getName(), e);
            }
            channels.put(type, channel);
        }
        return type.cast(channel);
    }

    public synchronized void register(EventListener listener, int[] ids) {
        for (int id : ids) {
            listeners.add(id, listener);
        }
    }

    public synchronized void unregister(EventListener listener) {
        for (List<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void post(final int id, final Object... args) {
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : targets) {
                    listener.onEvent(EventBus.this, id, args);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            synchronized (EventBus.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(deliver);
        }
    }
}
