package thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The program's shared pool of background threads for short jobs. */
public final class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /** Runs the task on a pool thread. */
    public Future<?> submitRunnable(Runnable task) {
        return pool.submit(task);
    }
}
