package timing;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A watchdog: once its worker is started (running set and startTime stamped by the starter), it
 * runs the action when timeout milliseconds pass without a reset. cancel stops it for good.
 */
public final class TimedWaiter {
    public final long timeout;
    public final Runnable action;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public volatile long startTime;
    public final Thread worker;

    public TimedWaiter(long timeout, Runnable action) {
        this.timeout = timeout;
        this.action = action;
        this.worker = new Thread(this::await, "timed-waiter");
        this.worker.setDaemon(true);
    }

    private void await() {
        try {
            while (running.get()) {
                long left = startTime + timeout - System.currentTimeMillis();
                if (left <= 0) {
                    if (running.compareAndSet(true, false)) {
                        action.run();
                    }
                    return;
                }
                Thread.sleep(Math.min(left, 1000L));
            }
        } catch (InterruptedException ignored) {
        }
    }

    /** Starts the countdown again from now. */
    public void reset() {
        startTime = System.currentTimeMillis();
    }

    public void cancel() {
        running.set(false);
        worker.interrupt();
    }
}
