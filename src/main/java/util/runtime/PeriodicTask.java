/*
 * Runs one Runnable repeatedly on a single daemon thread, once every periodSeconds. start cancels
 * any earlier schedule before making a new one, so repeated start calls replace the schedule
 * instead of stacking runs, and cancel clears the stored future so later calls to it do nothing.
 */
package util.runtime;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class PeriodicTask {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    public ScheduledFuture<?> future = null;
    public final int periodSeconds;
    public final Runnable task;

    public static final class DaemonThreadFactory implements ThreadFactory {
        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Daemon threads do not keep the JVM alive once the other threads have finished.
            thread.setDaemon(true);
            return thread;
        }
    }

    public PeriodicTask(int i, Runnable runnable) {
        this.task = runnable;
        this.periodSeconds = i;
    }

    public final void cancel() {
        ScheduledFuture<?> scheduledFuture = this.future;
        if (scheduledFuture != null) {
            // Passing true also interrupts a run in progress, not only the runs still to come.
            scheduledFuture.cancel(true);
            this.future = null;
        }
    }

    public final void start() {
        cancel();
        // The first run comes after one full period, not at once; a period of 0 or less makes
        // scheduleAtFixedRate throw IllegalArgumentException.
        this.future = this.executor.scheduleAtFixedRate(this.task, this.periodSeconds, this.periodSeconds, TimeUnit.SECONDS);
    }
}
