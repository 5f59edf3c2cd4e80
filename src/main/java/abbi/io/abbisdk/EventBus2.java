package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Second bus of the power-mode screens: the screen shown by the navigator hears when the SDK's
 * overlay gains or loses the front, is attached, or is asked to refresh.
 */
public class EventBus2 {

    public interface Listener {
        void onFocusChanged(boolean isFragmentInFront);

        void onStateChanged(boolean isFragmentInFront);

        void onAttached();

        void onRefresh2();
    }

    private static final EventBus2 instance = new EventBus2();

    private final List<Listener> listeners = new ArrayList<>();

    public static EventBus2 getInstance() {
        return instance;
    }

    /** Starts over: screens shown before no longer hear the overlay. */
    public synchronized void init() {
        listeners.clear();
    }

    public synchronized void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Listener listener) {
        listeners.remove(listener);
    }
}
