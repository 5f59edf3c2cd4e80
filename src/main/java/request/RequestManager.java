package request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import http.RequestException;

/**
 * Runs a ResultCallback's doInBackground on a worker thread and hands its result to onSuccess,
 * or its failure to onFailure, on the main thread. A running request can be cancelled by its
 * code; a cancelled request reports nothing.
 */
public final class RequestManager {
    public static final int NETWORK_UNAVAILABLE = -400;
    public static final int REQUEST_FAILED = -200;
    public static final int OTHER_ERROR = -999;

    /** The running requests by request code, shared by all callers. */
    public static WeakHashMap<Integer, FutureTask<Void>> requestMap = new WeakHashMap<>();

    private static RequestManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private RequestManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public static RequestManager init(Context context) {
        return getInstance(context);
    }

    /**
     * Starts the request. With checkNetwork and no connected network, onFailure gets
     * NETWORK_UNAVAILABLE and nothing runs. A new request with the code of a running one
     * replaces it in requestMap; both still report.
     */
    public void request(final int requestCode, boolean checkNetwork, final ResultCallback callback) {
        if (checkNetwork && !isNetworkAvailable()) {
            mainHandler.post(() -> callback.onFailure(requestCode, NETWORK_UNAVAILABLE, null));
            return;
        }
        final FutureTask<Void>[] self = new FutureTask[1];
        // The task holds its map key, so the entry stays while the task may still run.
        final Integer key = requestCode;
        FutureTask<Void> task = new FutureTask<>(() -> {
            try {
                Object result = callback.doInBackground(key);
                deliver(requestCode, self[0], () -> callback.onSuccess(requestCode, result));
            } catch (RequestException e) {
                deliver(requestCode, self[0], () -> callback.onFailure(requestCode, REQUEST_FAILED, e));
            } catch (Exception e) {
                deliver(requestCode, self[0], () -> callback.onFailure(requestCode, OTHER_ERROR, e));
            }
            return null;
        });
        self[0] = task;
        requestMap.remove(key);
        requestMap.put(key, task);
        executor.execute(task);
    }

    /** Cancels the running request of the code; it stays in requestMap until it ends or the map is cleared. */
    public void cancel(int requestCode) {
        FutureTask<Void> task = requestMap.get(requestCode);
        if (task != null) {
            task.cancel(true);
        }
    }

    private void deliver(int requestCode, FutureTask<Void> task, Runnable report) {
        mainHandler.post(() -> {
            if (requestMap.get(requestCode) == task) {
                requestMap.remove(requestCode);
            }
            if (!task.isCancelled()) {
                report.run();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
