package app.util;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named background thread pools: every caller of one name shares a pool of at most threads
 * threads, whose idle threads end after keepAliveSeconds. Tasks beyond the threads wait in order.
 */
public final class ThreadHelper {
    private static final HashMap<String, ExecutorService> pools = new HashMap<>();

    private ThreadHelper() {
    }

    /** The single-thread pool of this name. */
    public static ExecutorService get(String name) {
        return getThreadPool(name, 1, 60L);
    }

    public static synchronized ExecutorService getThreadPool(final String name, int threads, long keepAliveSeconds) {
        ExecutorService pool = pools.get(name);
        if (pool == null) {
            final AtomicInteger count = new AtomicInteger();
            ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
            executor.allowCoreThreadTimeOut(true);
            pool = executor;
            pools.put(name, pool);
        }
        return pool;
    }
}
