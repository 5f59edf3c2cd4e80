/*
 * Runs downloads in two independent ways. The first is a map of SoftDownloadBean to DownloadTask
 * AsyncTasks, filled by addTask and launched by startAll. The second is a queue engine:
 * DownloadParam files are polled from taskQueue by a fixed pool of threadCount workers, each
 * fetched over HTTP with OkHttp and reported to the volatile callback. start() builds the pool
 * when it is absent or shut down, then submits one worker per idle slot. Each worker drains the
 * queue, and the last one to exit either shuts the pool down or restarts it. cancelAll sets the
 * cancelled flag, clears the queue, cancels the tracked Calls and interrupts the workers, so files
 * cut off this way are reported as "Stop".
 */
package download;

import android.content.Context;
import android.os.AsyncTask;

import app.report2.SoftDownloadBean;

import com.renvenix.x431pro.activity.GDApplication;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理类，可进行批量下载
 */
public final class DownloadManager2 {
    /**
     * Created on the first getInstance call; both constructors are public, so other instances can
     * still be built directly.
     */
    public static DownloadManager2 instance;
    /**
     * Raw map keyed by bean; calling addTask again with an equal key replaces the earlier task.
     */
    public final HashMap tasks = new HashMap();
    public  final Context context ;

    /**
     * Only the context given to the first call is kept; later calls ignore their argument and
     * return the existing instance.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }

    public DownloadManager2(Context context) {
        this.context=context;
        // Instances built with a context run a single worker.
        this.threadCount = 1;
    }

    public final void addTask(SoftDownloadBean softDownloadBean, DownloadListener2 listener) {
        tasks.put(softDownloadBean, new DownloadTask(listener, softDownloadBean, context));
    }


    public final void startAll() {
        // Each task whose running flag is false is launched on AsyncTask's shared pool, with its
        // bean passed as params[0].
        for (SoftDownloadBean fileBean : ((Set<SoftDownloadBean>) tasks.keySet())) {
            if (!((DownloadTask) this.tasks.get(fileBean)).running) {
                ((DownloadTask) this.tasks.get(fileBean)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileBean);
            }
        }
        // Also kicks the queue engine, which returns at once if no DownloadParam is queued.
        start();
    }

    public final void clearTasks() {
        // Empties the map only; DownloadTasks that are already executing keep running.
        tasks.clear();
    }


    // ---- the download engine: DownloadParam files fetched over HTTP by threadCount workers ----

    /** Failures in a row after which an intercepting engine gives up on the batch. */
    public static final int MAX_FAILURES = 3;

    /** Receives the engine's reports; null: nobody listens (late reports are dropped). */
    public volatile DownloadCallback callback;
    /** Stop the batch after MAX_FAILURES failures in a row, reporting "TooMuchFailure". */
    public boolean intercept;
    public boolean active;
    /** Set while the upgrade centre is open. */
    public boolean upgradePageOpened;
    /**
     * TRUE from start() until the last worker shuts the pool down or cancelAll runs.
     */
    public Boolean started = Boolean.FALSE;
    public final TaskQueue taskQueue = new TaskQueue();
    /** The file being fetched last (null when idle). */
    public volatile DownloadParam currentTask;
    /**
     * Set and cleared together with currentTask in work(); with several workers it holds whichever
     * file was taken last.
     */
    public volatile DownloadParam task;
    /**
     * Pool size, forced to at least 1.
     */
    public final int threadCount;
    private ExecutorService workers;
    /**
     * Counts worker runnables, not files. It is incremented before execute, so getTaskCount never
     * misses a submitted worker.
     */
    private final AtomicInteger running = new AtomicInteger();
    /**
     * Reset to zero on every success and whenever a new pool is created.
     */
    private final AtomicInteger failuresInRow = new AtomicInteger();
    /**
     * Calls in flight, guarded by the list's own monitor so that cancel paths on other threads can
     * reach them.
     */
    private final List<Call> calls = new ArrayList<>();
    /**
     * Set by cancelAll and cleared by the next start(); workers check it between files and after
     * every buffer read.
     */
    private volatile boolean cancelled;
    private OkHttpClient client;

    /** An engine with threadCount parallel downloads. */
    public DownloadManager2(int threadCount) {
        this.context = GDApplication.appContext;
        // Example: 0 or -2 becomes 1.
        this.threadCount = Math.max(1, threadCount);
    }

    public static DownloadManager2 getInstance() {
        // Returns any existing singleton; if none exists, creates one with the application context
        // and one worker.
        return getInstance(GDApplication.appContext);
    }

    /** The files waiting for a worker. */
    public static final class TaskQueue extends ConcurrentLinkedQueue<DownloadParam> {
    }

    /**
     * A null param is ignored.
     */
    public final void addTask(DownloadParam param) {
        if (param != null) {
            taskQueue.add(param);
        }
    }

    /** Adds a file to a batch that may already run; an idle engine is started for it. */
    public final void addRunningTask(DownloadParam param) {
        addTask(param);
        start();
    }

    /** Drops later entries for a file that is already queued. */
    public final void refreshQueue() {
        // The first entry for each file path is kept. The loop walks a copy, so removing entries
        // from the live queue is allowed. Example: A(p), B(q), C(p) leaves A and B.
        Set<String> seen = new LinkedHashSet<>();
        for (DownloadParam param : new ArrayList<>(taskQueue)) {
            String key = param.getFilePath();
            if (!seen.add(key)) {
                taskQueue.remove(param);
            }
        }
    }

    public final int getTaskCount() {
        // Example: 5 queued and 2 workers busy gives 7. A worker is counted even while it is
        // between files.
        return taskQueue.size() + running.get();
    }

    /** Adds one file and starts the engine. */
    public final void download(DownloadParam param) {
        addTask(param);
        start();
    }

    /** Starts the workers over the queued files; a running engine just picks up new ones. */
    public final synchronized void start() {
        // With an empty queue nothing happens: the flags and the callback are left untouched.
        if (taskQueue.isEmpty()) {
            return;
        }
        cancelled = false;
        started = Boolean.TRUE;
        // Only a fresh pool, made after a batch end or after cancelAll, resets the failure streak
        // and sends onDownloadStart.
        if (workers == null || workers.isShutdown()) {
            workers = Executors.newFixedThreadPool(threadCount);
            failuresInRow.set(0);
            DownloadCallback cb = callback;
            if (cb != null) {
                cb.onDownloadStart();
            }
        }
        // New workers are added only for idle slots and never outnumber the queued files. Example:
        // threadCount 3, 1 running, 5 queued gives 2 new workers; with 1 queued, only 1.
        int idle = threadCount - running.get();
        for (int i = 0; i < idle && i < taskQueue.size(); i++) {
            running.incrementAndGet();
            workers.execute(this::work);
        }
    }

    public final boolean isRunning() {
        // running counts workers, so this stays true while any worker is still inside its loop.
        return running.get() > 0;
    }

    public final boolean isDownloading() {
        return isRunning();
    }

    public final boolean isActive() {
        return isRunning();
    }

    public final boolean isAlive() {
        return isRunning();
    }

    /** Nothing queued and nothing being fetched. */
    public final boolean isFinished() {
        // Also true before anything has ever been queued.
        return taskQueue.isEmpty() && running.get() == 0;
    }

    /** Clears the queue and breaks off the files being fetched (reported as "Stop"). */
    public final void cancelAll() {
        // The flag is set first so workers stop taking files and leave their read loops before the
        // pool is interrupted.
        cancelled = true;
        taskQueue.clear();
        // A cancelled Call makes its blocking execute or read throw IOException, which fetch
        // reports as "Stop".
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
        }
        if (workers != null) {
            // Interrupts the workers; one sleeping on param.interval gets InterruptedException and
            // reports "Stop".
            workers.shutdownNow();
        }
        // cancelled stays true until the next start(), so the last exiting worker neither restarts
        // the pool nor calls onSaveDownloadLog.
        started = Boolean.FALSE;
    }

    public final void stop() {
        cancelAll();
    }

    /** Stops one file: drops it from the queue and breaks off its fetch (reported as "Stop"). */
    public final void stop(String fileName) {
        // Matched by fileName both in the queue and through the request tag set in fetch; other
        // files go on. fileName must not be null.
        taskQueue.removeIf(p -> fileName.equals(p.fileName));
        synchronized (calls) {
            for (Call call : calls) {
                if (fileName.equals(call.request().tag(String.class))) {
                    call.cancel();
                }
            }
        }
    }

    public final void cancel() {
        cancelAll();
    }

    public final void stopDownloading() {
        cancelAll();
    }

    public final void stopAll() {
        cancelAll();
        // Also empties the AsyncTask map, but executing DownloadTasks are not cancelled.
        clearTasks();
    }

    private OkHttpClient client() {
        // Built with a 30 s connect timeout and a 60 s read timeout.
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).build();
        }
        return client;
    }

    private void work() {
        try {
            DownloadParam param;
            // Files leave the queue in order, but with several workers they can finish out of
            // order.
            while (!cancelled && (param = taskQueue.poll()) != null) {
                currentTask = param;
                task = param;
                fetch(param);
            }
        } finally {
            // Cleared by every worker that exits, even while another worker is still fetching.
            currentTask = null;
            task = null;
            // Only the last worker to exit does the end-of-batch work.
            if (running.decrementAndGet() == 0) {
                synchronized (this) {
                    // An empty queue ends the batch. If files were added after the other workers
                    // left, the pool is restarted instead, unless a cancel happened.
                    if (workers != null && taskQueue.isEmpty()) {
                        workers.shutdown();
                        started = Boolean.FALSE;
                    } else if (!cancelled) {
                        start();
                    }
                }
                DownloadCallback cb = callback;
                // The log save is skipped after a cancel.
                if (cb != null && !cancelled) {
                    cb.onSaveDownloadLog();
                }
            }
        }
    }

    private void fetch(DownloadParam param) {
        String url = param.getRequestUrl();
        Header[] headers = null;
        DownloadCallback cb = callback;
        if (cb != null) {
            // Sent before the delay and before the directory check, so every file gets a start
            // report even if it fails later.
            cb.onDownloadStarted(url, param.id);
        }
        Call call = null;
        try {
            // Optional delay per file, in milliseconds.
            if (param.interval > 0) {
                Thread.sleep(param.interval);
            }
            File out = new File(param.getFilePath());
            File dir = out.getParentFile();
            // The exception text reaches the callback through fail().
            if (dir != null && !dir.mkdirs() && !dir.isDirectory()) { // another worker may have made it
                throw new IOException("ENOSPC: cannot create " + dir);
            }
            // The fileName tag lets stop(String) find this call.
            call = client().newCall(new Request.Builder().url(url).tag(String.class, param.fileName).get().build());
            synchronized (calls) {
                calls.add(call);
            }
            // try-with-resources closes the response on every path, including the early return
            // after a failure.
            try (Response response = call.execute()) {
                headers = toHeaders(response);
                // A non-2xx status is reported as its code, e.g. "404", and counts toward the
                // failure streak when intercept is on.
                if (!response.isSuccessful() || response.body() == null) {
                    fail(param, String.valueOf(response.code()), headers);
                    return;
                }
                // contentLength is -1 when the size is unknown; then no progress is reported
                // inside the loop.
                long total = response.body().contentLength();
                // Bytes go to a ".part" sibling, so the target name appears only after a complete
                // body.
                File part = new File(out.getPath() + ".part");
                long done = 0;
                long lastReport = 0;
                try (InputStream in = response.body().byteStream();
                     FileOutputStream os = new FileOutputStream(part)) {
                    byte[] buf = new byte[16384];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        // A cancel is noticed after at most one 16 KiB buffer, or earlier when the
                        // read itself is broken off.
                        if (cancelled) {
                            throw new IOException("Stop");
                        }
                        os.write(buf, 0, n);
                        done += n;
                        cb = callback;
                        // Reports at most once every 300 ms.
                        if (cb != null && param.showProgress && total > 0
                                && System.currentTimeMillis() - lastReport > 300) {
                            lastReport = System.currentTimeMillis();
                            cb.onDownloadProgress(param.fileName, (int) done, (int) total);
                        }
                    }
                }
                // Read as (exists && !delete) || !renameTo: an old file that can't be deleted, or
                // a failed rename, fails the file.
                if (out.exists() && !out.delete() || !part.renameTo(out)) {
                    throw new IOException("cannot write " + out);
                }
                failuresInRow.set(0);
                cb = callback;
                if (cb != null) {
                    if (param.showProgress) {
                        // The final report uses max so that an unknown total (-1) becomes
                        // done/done, i.e. 100%.
                        cb.onDownloadProgress(param.fileName, (int) done, (int) Math.max(done, total));
                    }
                    cb.onDownloadSuccess(param.fileName, out.getPath(), headers, param);
                }
            }
        } catch (InterruptedException e) {
            // Interrupted during the delay by shutdownNow.
            fail(param, "Stop", headers);
        } catch (IOException e) {
            // An IOException caused by a cancel is labelled "Stop", so it doesn't count toward the
            // streak. Any other exception is reported by its toString. headers stays null if the
            // failure came before a response.
            fail(param, cancelled || (call != null && call.isCanceled()) ? "Stop" : String.valueOf(e), headers);
        } finally {
            if (call != null) {
                synchronized (calls) {
                    calls.remove(call);
                }
            }
        }
    }

    private void fail(DownloadParam param, String message, Header[] headers) {
        // "Stop" never counts. Example with intercept on: failures 404, 500, 404 → the third is
        // reported as "TooMuchFailure: 404" and the queue is cleared, so the workers exit after
        // their current files.
        if (!"Stop".equals(message) && intercept && failuresInRow.incrementAndGet() >= MAX_FAILURES) {
            message = "TooMuchFailure: " + message;
            taskQueue.clear();
        }
        DownloadCallback cb = callback;
        if (cb != null) {
            cb.onDownloadFailure(param.fileName, message, param, headers);
        }
    }

    private static Header[] toHeaders(Response response) {
        // Copies OkHttp's headers in order into Apache BasicHeaders; a repeated name yields
        // separate entries.
        Header[] headers = new Header[response.headers().size()];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
        }
        return headers;
    }

}
