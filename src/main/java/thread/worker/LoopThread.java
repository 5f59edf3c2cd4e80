/*
 * Base for a worker that calls step() repeatedly on its own thread until stopped. start() creates
 * a new thread only while stopped; stop() sets the flag, interrupts the thread and drops it. run
 * calls onStart, loops on step, and then always calls onFinish with the recorded error. failWith
 * stores an error before stopping, so onFinish receives that error instead of any exception the
 * shutdown causes.
 */
package thread.worker;

public abstract class LoopThread implements Runnable {
    public volatile Thread thread = null;

    public volatile String name = "";
    public volatile boolean stopped = false;
    public volatile boolean idle = true;
    public volatile Exception error = null;

    public LoopThread() {
        // Starts in the stopped state so the first start() launches a thread.
        stopped = true;
        name = this.getClass().getSimpleName();
    }

    public LoopThread(String name) {
        stopped = true;
        this.name = name;
    }

    public abstract void step() throws Exception;

    public void onStart() throws Exception {
    }

    public abstract void onFinish(Exception error);

    public final synchronized void stop() {
        if (thread != null && !stopped) {
            stopped = true;
            // The interrupt wakes a step blocked in sleep or wait; otherwise the loop ends when it
            // rechecks stopped after step returns.
            thread.interrupt();
            thread = null;
        }
    }

    public synchronized void failWith(Exception error) {
        this.error = error;
        stop();
    }

    public final synchronized void start() {
        if (stopped) {
            thread = new Thread(this, name);
            stopped = false;
            thread.start();
        }
    }

    @Override
    public final void run() {
        try {
            idle = false;
            onStart();

            while (!stopped) {
                step();
            }
        } catch (Exception e) {
            /**
             * we don't overwrite errors sent to the thread - this allows shutting down the thread and sending an error without allowing
             * the thread shutdown code to override the sent error
             */
            if (error == null) {
                error = e;
            }
        } finally {
            idle = true;
            onFinish(error);
            // Cleared after onFinish so a later start does not report the previous run's error.
            error = null;
        }
    }
}
