package app.calib;

import app.docs.StateSequencer;

/**
 * Base class for actions that run at most once per second.
 *
 * @param <T> The type of object this action acts on
 */
public abstract class ThrottledAction<T>  implements Runnable {
    public final T target;
    public final StateSequencer.SequenceEvent action;
    public long lastRunTime = 0;  // Tracks last execution time

    /**
     * Executes the action, but only if at least 1 second
     * has passed since the last run. Prevents duplicate/rapid actions.
     */
    @Override
    public final void run() {
        // lastRunTime starts at 0, so the first run always executes. A run within 1000 ms of the
        // last executed one is dropped, not deferred, and leaves lastRunTime unchanged.
        boolean cycled = (System.currentTimeMillis() - lastRunTime) < 1000;
        if (!cycled) {
            lastRunTime = System.currentTimeMillis();
        }
        if (!cycled) {
            execute(target, action);
        }
    }

    /**
     * Creates action that will operate on given target.
     *
     * @param target The object this action will act upon
     */
    public ThrottledAction(T target, StateSequencer.SequenceEvent action) {
        this.target = target;
        this.action = action;
    }

    /**
     * Defines the actual action logic to execute.
     * Called automatically by run() if cooldown period has elapsed.
     *
     * @param target The object to act upon
     */
    public abstract void execute(T target, StateSequencer.SequenceEvent action);
}
