/*
 * Runs Runnables on one named HandlerThread through a Handler bound to its Looper, and restarts
 * the thread if it has died. In coalescing mode, an empty message with what=999 follows each
 * posted task as a marker; while a marker is queued, new tasks are dropped, so at most one task is
 * pending at a time.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

public class WorkerThread {

    private final String threadName;
    private boolean coalesce = false;
    private HandlerThread thread;
    private Handler handler;

    public WorkerThread(String name) {
        this.threadName = name;
        startThread();
    }

    public WorkerThread(String name, boolean coalesce) {
        this(name);
        // The thread is already running before this flag is set, but nothing is queued until the
        // first run call, so the flag is in place in time.
        this.coalesce = coalesce;
    }

    public void quit() {
        try {
            if (thread != null) {
                // quitSafely exists only from API 18; it lets messages already due run before the
                // looper stops, while quit drops them.
                if (Build.VERSION.SDK_INT > 17) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            }

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    private void startThread() {
        try {
            thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper());
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("failed to init ")));
        }
    }

    public synchronized void runOnWorkerThread(Runnable runnable) {
        try {
            if ((thread == null) || (handler == null)) {
                return;
            }
            // A quit thread is not alive, so the next call starts a fresh thread and Handler
            // instead of posting to a dead looper.
            if (!thread.isAlive()) {
                Logger2.warning("HandlerThread of '%s' was dead. recreating.", threadName);
                startThread();
            }

            // in coalescing mode a queued marker message means a task is already pending
            if (coalesce && handler.hasMessages(999)) {
                return;
            }

            if (thread.isAlive()) {
                handler.post(runnable);

                if (coalesce) {
                    // Queued after the runnable on the same looper, so it is removed only after
                    // the runnable has finished; calls made while the runnable is waiting or
                    // running are dropped.
                    handler.sendEmptyMessage(999);
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("failed to runOnWorkerThread ")));
        }
    }

    public synchronized void runDelayed(Runnable runnable, int delay) {

        if ((thread == null) || (handler == null)) {
            return;
        }

        if (!thread.isAlive()) {
            Logger2.warning("HandlerThread of '%s' was dead. recreating.", threadName);
            startThread();
        }

        if (coalesce && handler.hasMessages(999)) {
            return;
        }

        // The delay is in milliseconds; with coalescing and a delay of 500, other calls are
        // dropped for about those 500 ms.
        handler.postDelayed(runnable, delay);

        if (coalesce) {
            // The marker is sent with the same delay, so it blocks other calls until the
            // delayed runnable has run.
            handler.sendEmptyMessageDelayed(999, delay);
        }

    }

	public Handler getHandler() {
		return handler;
	}
}
