package coroutine;

import java.util.ArrayDeque;

/**
 * The event loop of the current thread: resumes queued while another one runs unconfined on
 * this thread, so that nested resumes do not deepen the stack.
 */
public final class EventLoops {
    private static final ThreadLocal<EventLoops> CURRENT = ThreadLocal.withInitial(EventLoops::new);
    private final ArrayDeque<Runnable> unconfined = new ArrayDeque<>();
    private int unconfinedUses;

    public static EventLoops current() {
        return CURRENT.get();
    }

    public boolean isUnconfinedLoopActive() {
        return unconfinedUses > 0;
    }

    public void dispatchUnconfined(Runnable task) {
        unconfined.addLast(task);
    }

    public void incrementUseCount(boolean unconfined) {
        if (unconfined) {
            unconfinedUses++;
        }
    }

    public void decrementUseCount(boolean unconfined) {
        if (unconfined) {
            unconfinedUses--;
        }
    }

    /** Runs one queued resume; false when none was waiting. */
    public boolean processUnconfinedEvent() {
        Runnable task = unconfined.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
