/*
 * Keeps a single-thread scheduler with daemon workers and the handle of its current scheduled job.
 * cancelScheduled interrupts that job and clears the handle.
 */
package device;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;

public final class TaskScheduler {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    public ScheduledFuture<?> scheduledTask = null;

    public final void cancelScheduled() {
        Future<?> scheduledFuture = this.scheduledTask;
        // Does nothing when no job is pending or a previous call already cleared it.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            this.scheduledTask = null;
        }
    }

    public static final class DaemonThreadFactory implements ThreadFactory {
        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // Daemon workers let the process exit without this executor being shut down.
            t.setDaemon(true);
            return t;
        }
    }
}
