package proxy;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor the ADAS device controllers run on: one background thread, so the commands to the
 * device go out one at a time in the order they were made.
 */
public final class ExecutorProvider {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "adas-device");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorProvider() {
    }

    public static Executor executor() {
        return EXECUTOR;
    }
}
