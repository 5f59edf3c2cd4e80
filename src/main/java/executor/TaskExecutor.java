package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's pool for short background jobs (file copies, downloads of small files). */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
