/*
 * Downloads a server-supplied list of ADAS configuration packages, extracts each finished archive
 * on a thread pool, and keeps a per-item state and percentage that a RecyclerView shows.
 * onActivityCreated reads the serial number, product list and package list, or fetches the list in
 * the background, then setupAdapter builds downloadList and startDownloads queues every item on a
 * DownloadManager2. The downloader's callback moves items between states, hands each success to a
 * DownloadTask on the executor, and retries, stops or counts each failure. Failed or stopped items
 * and extracted items are counted under the fragment's monitor until their sum reaches the list
 * size. All UI work is posted as numbered messages to a UiHandler, and the Start and Stop buttons
 * reuse the same downloader or rebuild it.
 */
package adas.download;

import abbi.io.abbisdk.g0_2;

import app.adapter2.DownloadAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AdasSoftApi;
import event.EventBus;
import app.common.LoginHelper;
import common.NetworkConfig;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;
import com.google.android.flexbox.FlexboxLayout;

import db.config.ConfigDbManager;
import core.DeviceSession;
import core.JsonParser;
import app.adas.AdasDataManager;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import download.DownloadCallback;
import download.DownloadManager2;
import download.DownloadParam;
import event.FileSelectedEvent;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.TaskCallback;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import logging.Logger2;
import obd.report.AdasSoftFileBean;
import obd.report.AdasSoftFileResponse;
import prefs.PreferenceHelper;
import storage.SessionStore;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.BigDataUploader;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * Download fragment for ADAS configuration packages
 * The main feature points include:
 * - Displays all downloadable ADAS configurations
 * - Supports batch download of ADAS configuration packages
 * - Supports stopping and restarting download tasks
 * - Provides the download progress for each configuration item.
 */
public class AdasConfigDownloadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used with Logger2 in this class and its inner classes.
     */
    public final String tag = AdasConfigDownloadFragment.class.getSimpleName();
    /**
     * Created in onActivityCreated before createDownloader and startDownloads run, because every
     * notify and refresh method posts through it.
     */
    public UiHandler handler = null;
    /**
     * finishedCount holds items in state 4 or 9, recounted from scratch by countFinished.
     * remainingCount goes up for each failed or stopped task and down when Start requeues one.
     * doneCount is their sum, which notifyAllDone compares with the list size.
     */
    public volatile Integer doneCount = 0, finishedCount = 0, remainingCount = 0;

    /**
     * Server API for the ADAS software list
     */
    public AdasSoftApi adasApi;
    /**
     * Read from the "adasProductList" bundle entry and sent with the serial number when the
     * package list is requested.
     */
    public ArrayList productList;
    /**
     * Taken from the session store under "adasSoftList" or from the server response; setupAdapter
     * copies it into downloadList.
     */
    public List<AdasSoftFileBean> softList;
    /**
     * Set on every item before it is queued, used to build the extraction directory, and passed
     * with each BigDataUploader report.
     */
    public String serialNo = "";
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView or onDestroy. Whichever
     * runs first sets it to null, so the other one skips the unregister.
     */
    public LogoutReceiver logoutReceiver = null;
    public IntentFilter logoutFilter = null;

    /**
     * The same list object is the adapter's items, is scanned by the downloader callbacks, and is
     * copied by DownloadTask. The failure callback moves entries within it under its own monitor,
     * and DownloadTask copies it under that same monitor.
     */
    public ArrayList<AdasSoftFileBean> downloadList;
    /**
     * Static, so once the single-thread setting lowers it to 1, every later pool in the process
     * also uses 1 thread.
     */
    public static int threadCount = 2;
    public DownloadAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public FlexboxLayout bottomLayout;
    /**
     * Rebuilt by createDownloader. A null callback marks it as stopped: onDownloadProgress ignores
     * events, and the Start button rebuilds the downloader instead of adding to it.
     */
    public DownloadManager2 downloader;
    /**
     * Runs the DownloadTask extraction jobs. Replaced on each createDownloader and shut down by
     * stop and onDestroy.
     */
    public ThreadPoolExecutor executor;
    public boolean enabled = true;
    /**
     * Given to the adapter in setupAdapter so its row buttons can reach this page.
     */
    public DownloadAdapter.DownloadCallback adapterListener = new FragmentDownloadCallback();

    /** What the file list's stop/continue buttons reach this page through. */
    public final class FragmentDownloadCallback implements DownloadAdapter.DownloadCallback {
        /**
         * The enclosing fragment, kept so code that holds only this callback can reach the page.
         */
        public final AdasConfigDownloadFragment fragment = AdasConfigDownloadFragment.this;
    }

    /**
     * Whether to automatically download
     */
    public boolean autoDownload;
    public MessageDialog pendingDialog;

    /**
     * Stop all downloads
     */
    public static void stopDownloads(AdasConfigDownloadFragment instance) {
        // Clearing the callback first marks the downloader as stopped before its tasks are
        // cancelled. onDownloadProgress and the Start button both test for a null callback.
        instance.downloader.callback = null;
        instance.downloader.cancelAll();
        // shutdownNow interrupts running extraction jobs and drops any queued ones.
        instance.executor.shutdownNow();

        // isTerminating is true only while an interrupted extraction is still running. Only then
        // is the stopping dialog shown and StopWaitThread started; otherwise the stop finishes
        // here.
        if (instance.executor.isTerminating()) {
            LoadingDialog.showStaticLoading(instance.mContext, instance.mContext.getString(R.string.txt_stopping));
            StopWaitThread task = new StopWaitThread(instance);
            task.start();
        }
    }

    /**
     * Downloading progress notification
     */
    public static void notifyProgress(AdasConfigDownloadFragment instance) {
        // Can be reached from extraction threads after the fragment has been detached, when no
        // message should be posted.
        if (!instance.isAdded()) {
            return;
        }
        // Message 2 carries no arguments; the UiHandler decides what to redraw.
        Message msg = instance.handler.obtainMessage(2, 0, 0);
        instance.handler.sendMessage(msg);
    }

    /**
     * Download completed notification
     */
    public static void notifyDownloadChanged(AdasConfigDownloadFragment instance) {
        if (!instance.isAdded()) {
            return;
        }
        // Posts message 1, guarded by isAdded like notifyProgress.
        Message msg = instance.handler.obtainMessage(1, 0, 0);
        instance.handler.sendMessage(msg);
    }

    /**
     * Check if all downloads have been completed
     */
    public void notifyAllDone() {
        // For example, a list of 5 with 3 items extracted and 2 failed gives 3 + 2 = 5, which
        // matches the size, so message 3 is posted. Both callers, countFinished and
        // onTaskFinished, hold the fragment's monitor while this runs.
        this.doneCount = this.finishedCount + this.remainingCount;
        if (this.doneCount == downloadList.size() && this.isAdded()) {
            Message msg = handler.obtainMessage(3, 0, 0);
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Counts a failed or stopped task and checks whether all downloads are done
     */
    public static void onTaskFinished(AdasConfigDownloadFragment instance) {
        // Locks the fragment, the same monitor countFinished and the extraction success block use,
        // so the count, the refresh and the done check can't interleave with those updates.
        synchronized (instance) {
            instance.remainingCount++;
            instance.sendRefreshMessage();
            instance.notifyAllDone();
        }
    }

    /**
     * Start downloading
     */
    public void startDownloads() {
        // 1. If the serial number is in conflict, notify and exit
        boolean isOccupied = PreferenceHelper.getInstance(this.mContext).getBoolean("isconflict", false);
        // A serial-number conflict flagged in preferences posts message 4 and queues nothing.
        if (isOccupied) {
            Message message = handler.obtainMessage(4, 0, 0);
            this.handler.sendMessage(message);
            return;
        }
        // 2. Not logged in, notify and exit
        if (TextUtils.isEmpty(LoginHelper.getAccessTokenOrToken())) {
            // An empty access token posts message 5 and queues nothing.
            Message message = handler.obtainMessage(5, 0, 0);
            this.handler.sendMessage(message);
            return;
        }
        // 3. Exit directly if there is no list
        if (downloadList == null) {
            // downloadList is null until setupAdapter has run once.
            return;
        }
        // 4. Start downloading
        for (AdasSoftFileBean downloadItem : downloadList) {
            // 4.1 Skip completed files and files being extracted
            if (6 == downloadItem.getState() || 4 == downloadItem.getState()) {
                // State 4 is set after a successful extraction or for a package flagged local, and
                // state 6 when extraction starts, so these are never downloaded again.
                continue;
            }
            String serialNo = this.serialNo;
            // Every downloader callback finds its item by comparing its url argument with
            // getFileName, so the name set here is the item's key for the rest of the run.
            downloadItem.setSerialNo(serialNo);
            String fileName = downloadItem.getDownloadFileName();
            downloadItem.setFileName(fileName);
            // Each requeued item starts again from state 0 at 0 percent, whatever state it was in
            // before.
            downloadItem.setState(0);
            downloadItem.setProgress(0);
            String url = null;
            Context context = mContext;
            // Sets up the HTTP helpers with the context, then looks up the download URL in the
            // config database for each item.
            HttpInitializer.init(context);
            HttpClient2.init(context);
            JsonParser jsonParser = JsonParser.getInstance();
            DeviceSession deviceSession = DeviceSession.getInstance();
            ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
            try {
                // If the lookup throws, the error is printed and url stays null, so the default
                // below is used.
                url = configDbManager.getUrlByKey("adas_soft_file_down_loadurl");
            } catch (RequestException e) {
                e.printStackTrace();
            }
            // Default download URL
            if (TextUtils.isEmpty(url)) {
                // Also used when the database returns an empty value.
                url = "https://dlcenter.example/adaspointdown?";
            }
            downloadItem.setDownloadUrl(url);
            // Built only after the serial number, file name, state and URL above have been set on
            // the item.
            DownloadParam downloadParam = downloadItem.toDownloadParam(this.mContext);
            downloader.addTask(downloadParam);
            downloader.getTaskCount();

        }
        // Started once, after every eligible item has been queued.
        downloader.start();
        if (downloader.getTaskCount() > 0) {
            // Stop is enabled only if something was queued. If every item was skipped as done or
            // extracting, the buttons keep their current state.
            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), true);
        }
    }

    /**
     * Create downloader
     */
    public void createDownloader() {
        if (NetworkConfig.isSingleThreadDownload()) {
            // This is the only assignment to the static count, and it can only lower it.
            threadCount = 1;
        }

        if (executor != null) {
            // Plain shutdown lets extraction jobs already queued on the old pool finish while the
            // new pool takes new ones.
            executor.shutdown();
        }
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);
        downloader = new DownloadManager2(3);

        downloader.intercept = true;

        //callback
        downloader.callback = new DownloadCallback() {

            @Override
            public void onDownloadMessage(String url, String msg) {}

            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadSuccess(String url, String outFullPath, Header[] headers, DownloadParam param) {
                // Callbacks that arrive after the fragment has been detached are dropped.
                if (!isAdded()) {
                    return;
                }
                // Finds the finished download by its file name and sets state 2, which marks it
                // downloaded but not yet extracted.
                for (int i = 0; i < downloadList.size(); i++) {
                    if (url.equals(downloadList.get(i).getFileName())){
                        AdasSoftFileBean softPackage = downloadList.get(i);
                        softPackage.setState(2);
                        String fileName = softPackage.getFileName();
                        softPackage.getCurSoftPackageId();
                        String.valueOf(softPackage.getAdasConfFileDetailId());
                        // Extraction runs on the executor, not in this callback. The DownloadTask
                        // gets the file name as its key and the path where the archive was saved.
                        executor.submit(new DownloadTask(fileName, outFullPath));
                        break;
                    }
                }
                sendRefreshMessage();
                // When the downloader reports no work left, Start is enabled and Stop is disabled;
                // otherwise Start is disabled and Stop is enabled.
                if (downloader.isFinished()) {
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), true);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), false);
                } else {
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), false);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), true);
                }
            }

            @Override
            public void onDownloadFailure(String url, String message, DownloadParam param, Header[] headers) {
                if (!isAdded()) {
                    return;
                }
                // A "403" message stops everything. Every item still in state 0 or 1 gets state 3
                // at 0 percent, one finished task is counted, the buttons switch to Start, and
                // message 17 is posted.
                if (message != null && message.equals("403")) {
                    stopDownloads(AdasConfigDownloadFragment.this);
                    for (AdasSoftFileBean downloadItem : downloadList) {
                        if (0 == downloadItem.getState() || 1 == downloadItem.getState()) {
                            downloadItem.setProgress(0);
                            downloadItem.setState(3);
                        }
                    }
                    sendRefreshMessage();
                    onTaskFinished(AdasConfigDownloadFragment.this);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), true);
                    resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), false);
                    // Notify specific error code
                    Message errorMsg = handler.obtainMessage(17, 0, 0);
                    handler.sendMessage(errorMsg);
                    return;
                }
                // A message containing "Stop" gives this item state 10 and counts it through
                // onTaskFinished. If mContext is null, this branch does nothing and the general
                // failure handling below runs instead.
                if (message != null && message.contains("Stop")) {
                    if (mContext != null) {
                        for (int i = 0; i < downloadList.size(); i++) {
                            AdasSoftFileBean softPackage = downloadList.get(i);
                            if (url.equals(softPackage.getFileName())) {
                                softPackage.setState(10);
                                sendRefreshMessage();
                                break;
                            }
                        }
                        // Once nothing is left in the downloader, the pool is also shut down.
                        // Start is enabled in both branches, but Stop is disabled only when the
                        // downloader is finished.
                        if (downloader.isFinished()) {
                            stopDownloads(AdasConfigDownloadFragment.this);
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), true);
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), false);
                        } else {
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), true);
                        }

                        onTaskFinished(AdasConfigDownloadFragment.this);
                        return;
                    }
                }

                // code stays -1 unless a header named "code" is present. If several such headers
                // exist, the last one wins.
                int code = -1;
                if (headers != null && headers.length > 0) {
                    for (int i = 0; i < headers.length; i++) {
                        if (headers[i] != null) {
                            if ("code".equals(headers[i].getName())) {
                                code = Integer.parseInt(headers[i].getValue());
                            }
                        }
                    }
                }
                //  too many file download failures
                boolean tooMuchFailure = message != null && message.contains("TooMuchFailure");
                int stopAll = 0;
                if (!tooMuchFailure && NetworkUtils.isNetworkAvailable(mContext)) {
                    // disk space full, interrupt download
                    if (message != null && message.contains("ENOSPC")) {
                        BigDataUploader.uploadBigData(2, serialNo);
                        stopAll = 1;
                    } else if (message != null && (message.contains("ETIMEDOUT") || message.contains("UnknownHostException"))) {
                        BigDataUploader.uploadBigData(4, serialNo);
                        downloader.callback = null;
                        if (mContext != null) {
                            if (downloader.isRunning()) {
                                downloader.cancelAll();
                            }

                            Message mesage = handler.obtainMessage(12, 0, 0);
                            handler.sendMessage(mesage);
                            for (AdasSoftFileBean downloadItem : downloadList) {
                                if (url.equals(downloadItem.getFileName())) {

                                    downloadItem.setProgress(0);
                                    downloadItem.setState(3);
                                    sendRefreshMessage();
                                    break;
                                }
                            }
                            return;
                        }
                    } else if (code == 645) {
                        if (mContext != null) {
                            Message mesages = handler.obtainMessage(15, 0, 0);
                            handler.sendMessage(mesages);
                            return;
                        }
                    }

                } else {
                    BigDataUploader.uploadBigData(4, serialNo);
                    if (mContext != null) {
                        for (AdasSoftFileBean downloadItem : downloadList) {
                            if (url.equals(downloadItem.getFileName())) {

                                downloadItem.setProgress(0);
                                downloadItem.setState(3);
                                sendRefreshMessage();
                                break;
                            }
                        }
                        onTaskFinished(AdasConfigDownloadFragment.this);
                        if (downloader.isFinished()) {
                            stopDownloads(AdasConfigDownloadFragment.this);

                            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), true);
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), false);
                        }
                        return;
                    }
                }

                // With stopAll set, the loop goes over the whole list. Otherwise it stops at the
                // first item whose name matches the failed url.
                for (int i = 0; i < downloadList.size(); i++) {
                    AdasSoftFileBean downloadItem = downloadList.get(i);
                    if (stopAll == 1) {
                        if (0 == downloadItem.getState() || 1 == downloadItem.getState()) {
                            downloadItem.setState(7);
                            downloadItem.setProgress(0);
                        }
                    } else {
                        if (url.equals(downloadItem.getFileName())) {
                            downloadItem.setProgress(0);
                            if (message != null && (message.contains("ETIMEDOUT") || message.contains("UnknownHostException"))) {
                                downloadItem.setState(3);
                                break;
                            } else {
                                downloadItem.setState(0);
                                // invalid token, stop current task, do not download other software package temporarily
                                if ("Token is invalid!".equals(message)) {
                                    break;
                                } else {
                                    // If it is not the last item, sort it to the last
                                    AdasSoftFileBean tailoAdapterBean = (AdasSoftFileBean) g0_2.getFromEnd(downloadList, 1);
                                    // If the item is not already at the tail, it is moved to the
                                    // end so the other items get their turn first.
                                    if (tailoAdapterBean.getFileName() != null &&
                                            !tailoAdapterBean.getFileName().equals(downloadItem.getFileName())) {
                                        boolean limitReached = false;
                                        // Class-wide throttle: a move within 200 ms of the
                                        // previous one is skipped, but the item is still requeued.
                                        // For example, after a move at t=1000, a failure at t=1150
                                        // gives 150, so no move; one at t=1250 moves the item and
                                        // stores 1250. The initial 0 makes the first difference
                                        // far larger than 200.
                                        synchronized (AdasConfigDownloadFragment.class) {
                                            long curCallTime = System.currentTimeMillis();
                                            long lastCallTime = curCallTime - AdasConfigDownloadFragment.lastCallTime;
                                            if (lastCallTime > 0 && lastCallTime < 200) {
                                                limitReached = true;
                                            } else {
                                                AdasConfigDownloadFragment.lastCallTime = curCallTime;
                                                limitReached = false;
                                            }
                                        }
                                        if (!limitReached) {
                                            // Appending before removing keeps index i pointing at
                                            // the old entry. For example, with [A,B,C] and B
                                            // failing at i=1, add gives [A,B,C,B] and remove(1)
                                            // gives [A,C,B].
                                            synchronized (downloadList) {
                                                downloadList.add(downloadItem);
                                                downloadList.remove(i);
                                            }
                                        }
                                    }
                                }
                            }

                            // If the downloader has no work left, its callback is cleared and it
                            // is cancelled. A fresh downloader and pool are then built just for
                            // this item. If it is still running, the item is added to the live
                            // queue instead.
                            if (downloader.isFinished()) {
                                downloader.callback = null;
                                downloader.cancelAll();
                                createDownloader();
                                downloader.addTask(param);
                                downloader.start();
                            } else {
                                downloader.addRunningTask(param);
                            }

                            break;
                        }
                    }
                }
                // Redraws at once with notifyDataSetChanged, without going through a handler
                // message.
                refreshAdapter();

                // invalid user information in APP
                if (message != null && message.equals("Token is invalid!")) {
                    BigDataUploader.uploadBigData(4, serialNo);
                    downloader.callback = null;
                    if (downloader.isRunning()) {
                        downloader.cancelAll();
                    }
                    Message changMsg = handler.obtainMessage(7, 0, 0);
                    handler.sendMessage(changMsg);
                    Message newMsg = handler.obtainMessage(4, 0, 0);
                    handler.sendMessage(newMsg);
                } else {
                    // For a full disk, the callback is cleared and messages 7 and then 11 are
                    // posted.
                    if (stopAll == 1) {
                        downloader.callback = null;
                        Message changMsg = handler.obtainMessage(7, 0, 0);
                        handler.sendMessage(changMsg);

                        Message newMsg = handler.obtainMessage(11, 0, 0);
                        handler.sendMessage(newMsg);
                    } else {
                        // The item was put back in the queue with state 0, so it is reported but
                        // not counted as finished.
                        BigDataUploader.uploadBigData(1, serialNo);
                        return;
                    }
                }
                onTaskFinished(AdasConfigDownloadFragment.this);
            }

            @Override
            public void onDownloadProgress(String url, int downloadedSize, int totalSize) {
                // A null callback means a stop is under way, so late progress events don't bring
                // an item back to state 1.
                if (!isAdded() || downloader.callback == null) {
                    return;
                }
                // Rounds up, so any received bytes show at least 1. For example, 1 of 1000 bytes
                // gives 0.1, shown as 1, and 1000 of 3000 gives 33.3, shown as 34.
                int percent = (int) Math.round(Math.ceil(((float) downloadedSize / totalSize) * 100));
                for (AdasSoftFileBean downloadItem : downloadList) {
                    if (url.equals(downloadItem.getFileName())) {
                        downloadItem.setProgress(percent);
                        // State 1 marks an item whose bytes are arriving. The stop paths look for
                        // it together with state 0.
                        downloadItem.setState(1);
                        break;
                    }
                }
                notifyProgress(AdasConfigDownloadFragment.this);
            }
        };
    }

    // 4 - completed
    // 5 - failed
    // 6 - started
    // 7 - interrupted

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adas_config_download, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adasApi = new AdasSoftApi(this.mContext);
        // Falls back to the fragment arguments when BaseFragment's getBundle has nothing.
        Bundle bundle = this.getBundle();
        if (bundle == null) {
            bundle = this.getArguments();
        }

        if (bundle != null) {
            if (bundle.containsKey("serial_no")) {
                serialNo = bundle.getString("serial_no", "");
            }
            if (bundle.containsKey("adasProductList")) {
                productList = (ArrayList) bundle.getSerializable("adasProductList");
            }
            SessionStore b = SessionStore.getInstance();
            String key = "adasSoftList";
            // The package list comes from the session store, not from the bundle. onDetach removes
            // that entry.
            softList = (List) b.get(key);
            if (bundle.containsKey("autoDownload")) {
                autoDownload = bundle.getBoolean("autoDownload", false);
            } else {
                autoDownload = false;
            }
        }
        // Find views
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        refreshLayout = mContentView.findViewById(R.id.refush_layput);
        recyclerView = mContentView.findViewById(R.id.recycler_view);

        //Init view
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // Creates the Start and Stop buttons, both disabled until a download is queued.
        resetBottomRightMenuByFragment(bottomLayout, this.rightBottomClickInterface, new int[]{R.string.all_start, R.string.all_stop});
        resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), false);
        resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), false);
        if (autoDownload) {
            // In auto-download mode, Stop is hidden here and in each row through
            // adapter.hideStopButton.
            resetBottomRightVisibilityByText(bottomLayout, getString(R.string.all_stop), false);
        }

        // Listen for logout
        this.logoutReceiver = new LogoutReceiver(this);
        this.logoutFilter = new IntentFilter("logout");
        mContext.registerReceiver(logoutReceiver, logoutFilter);
        handler = new UiHandler(this);
        createDownloader();
        // With no list yet, request 202304081 fetches it in doInBackground and the refresh spinner
        // is shown. Otherwise the list is built and downloading starts at once, with
        // pull-to-refresh turned off.
        if (this.softList == null || this.softList.isEmpty()) {
            // request the ADAS software list
            this.request(202304081);
            refreshLayout.setRefreshing(true);
        } else {
            setupAdapter();
            startDownloads();
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setupAdapter() {
        // A new list is being built, so all three counters start again from zero.
        finishedCount = remainingCount = doneCount = 0;

        downloadList = new ArrayList<>();
        if (softList != null && softList.size() > 0) {
            for (AdasSoftFileBean adasPackage : softList) {
                // A package flagged local is saved through AdasDataManager and marked 100 percent
                // in state 4. startDownloads then skips it and countFinished counts it.
                if (adasPackage.getLocalFlag() == 1) {
                    adasPackage.setSerialNo(serialNo);
                    AdasDataManager.getInstance().saveSoftwareFile(mContext, adasPackage);
                    adasPackage.setProgress(100);
                    adasPackage.setState(4);
                }
                downloadList.add(adasPackage);
            }
        }
        Logger2.info(tag, "downloadList=" + downloadList);
        adapter = new DownloadAdapter(mContext);
        adapter.callback = adapterListener;
        // The adapter shares this list object, so state changes on items appear on the next
        // refresh.
        adapter.items = downloadList;
        adapter.hideStopButton = this.autoDownload;
        recyclerView.setAdapter(adapter);
        // If every item is local, this alone completes the run. For example, 3 local items give
        // finishedCount 3, which equals the size, so message 3 is posted.
        countFinished();
        sendRefreshMessage();
    }

    /**
     * Synchronized on the fragment, like onTaskFinished. The count is rebuilt from scratch each
     * time, so calling it again never counts an item twice.
     */
    public synchronized void countFinished() {
        int count = 0;
        if (downloadList != null) {
            for (AdasSoftFileBean softPackage : downloadList) {
                if (4 == softPackage.getState() ||
                        9 == softPackage.getState()) ++count;
            }
        }
        this.finishedCount = count;
        sendRefreshMessage();
        notifyAllDone();
    }

    /**
     * Called by the list before it queues a file again on the running downloader: the row shows its
     * new waiting state first.
     */
    public void onBeforeAddTask() {
        sendRefreshMessage();
    }

    public void refreshAdapter() {
        // Redraws only while the fragment is visible; other callers rely on message 18 to refresh
        // later.
        if (adapter != null && this.isVisible()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, so the 200 ms move throttle in the failure callback covers every instance of this
     * fragment.
     */
    public static long lastCallTime = 0;

    /**
     * Posts a refresh message to the UI handler
     */
    public synchronized void sendRefreshMessage() {
        // Message 18 is the general refresh posted after most state changes. It is skipped once
        // the fragment is detached.
        if (!isAdded()) {
            return;
        }
        Message message = handler.obtainMessage(18, 0, 0);
        handler.sendMessage(message);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 202304081: {
                // Runs off the UI thread and returns the response that onSuccess receives for the
                // same request id.
                return adasApi.querySoftFileList(serialNo, productList);
            }
        }
        return super.doInBackground(requestId);
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);
        if (!isAdded()) {
            return;
        }
        // Dismisses any loading dialog before the result is handled.
        LoadingDialog.dismissCurrent(this.mContext);
        switch (requestId) {
            case 202304081: {
                if (result != null) {
                    // Once a response arrives, the spinner stops and pull-to-refresh is turned
                    // off, whether the response reports success or not.
                    this.refreshLayout.setRefreshing(false);
                    this.refreshLayout.setEnabled(false);
                    AdasSoftFileResponse resp = (AdasSoftFileResponse) result;
                    if (resp.isSuccess() && resp.getData() != null) {
                        this.softList = resp.getData();
                        // A fresh downloader and pool are built before the new list is shown and
                        // queued.
                        createDownloader();
                        setupAdapter();
                        startDownloads();
                    } else {
                        // A failed or empty response only shows the server's message; no list is
                        // built.
                        ToastUtils.showText(mContext, resp.getMessage());
                    }
                } else {
                    ToastUtils.showTextRes(mContext, R.string.load_data_null);
                    this.refreshLayout.setRefreshing(false);
                    this.refreshLayout.setEnabled(false);
                }
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            refreshAdapter();
        }

    }

    @Override
    public void onFailure(int requestId, int responseCode, Object result) {
        super.onFailure(requestId, responseCode, result);
        switch (requestId) {
            case 202304081: {
                if (this.refreshLayout != null) {
                    // refreshLayout is null-checked because this can run before the views have
                    // been found.
                    this.refreshLayout.setRefreshing(false);
                }
                refreshAdapter();
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        if (this.logoutReceiver != null && mContext != null) {
            // Unregistering here and again in onDestroy is guarded by the null check, so the
            // receiver is unregistered only once.
            mContext.unregisterReceiver(logoutReceiver);
            this.logoutReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels queued downloads and interrupts any extraction still running.
        downloader.cancelAll();
        executor.shutdownNow();
        if (this.logoutReceiver != null && mContext != null) {
            mContext.unregisterReceiver(logoutReceiver);
            this.logoutReceiver = null;
            Logger2.info(this.tag, "onDestroy: unregisterReceiver: mLogoutBroadcast");
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared list so the next page created doesn't reuse this one.
        SessionStore.getInstance().values.remove("adasSoftList");
        if (getActivity() instanceof AdasUpgradeActivity && autoDownload) {
            // In auto-download mode inside AdasUpgradeActivity, leaving the page posts a
            // FileSelectedEvent with this fixed value.
            EventBus.get(FileSelectedEvent.class).post(10066325);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendRefreshMessage();
    }

    @Override
    public void rightBottomClickEvent(int rId, View view) {
        try {
            if (view != null) {
                Object tag = view.getTag(R.id.view_tag_menu);
                if (tag instanceof Integer) {
                    int textId = (int) tag;
                    // Returns early when AppUtils reports a quick repeat click on the same button
                    // within the 2000 ms window.
                    if (AppUtils.isFastDoubleClick(2000, textId)) {
                        return;
                    }
                    switch (textId) {
                        case R.string.all_start: {

                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                Toast
                                        .makeText(mContext, R.string.abnormal_neterror,
                                                Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 1. downloader is not initialized or interrupted,
                            if (downloader.callback == null) {
                                // After any stop that cleared the callback, a new downloader is
                                // built, the counter is reset, and every item not done or
                                // extracting is requeued.
                                createDownloader();
                                remainingCount = 0; //reset counter
                                startDownloads(); //start download
                            } else {
                                // 2. create and start new download task separately.
                                boolean counterReset = false;
                                // While the downloader is live, only items in state 10 or 3 are
                                // requeued. Each one reverses the count its stop or failure added,
                                // until a rebuild resets the counter. For example, with
                                // remainingCount 2 and two stopped items on a running downloader,
                                // the counter goes 2, 1, 0. If the first item instead finds the
                                // downloader finished, the counter is zeroed and the second item
                                // is not subtracted.
                                for (AdasSoftFileBean downloadItem : downloadList) {
                                    if (10 == downloadItem.getState() || 3 == downloadItem.getState() ||
                                            (downloader.callback == null && downloadItem.getState() == 0)) {
                                        String fileName = downloadItem.getDownloadFileName();
                                        downloadItem.setFileName(fileName);
                                        downloadItem.setSerialNo(serialNo);
                                        downloadItem.setState(0);
                                        downloadItem.setProgress(0);
                                        String url = null;
                                        Context context = mContext;
                                        HttpInitializer.init(context);
                                        HttpClient2.init(context);
                                        JsonParser jsonParser = JsonParser.getInstance();
                                        DeviceSession deviceSession = DeviceSession.getInstance();
                                        ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                                        try {
                                            url = configDbManager.getUrlByKey("adas_soft_file_down_loadurl");
                                        } catch (RequestException e) {
                                            e.printStackTrace();
                                        }
                                        // Default download URL
                                        if (TextUtils.isEmpty(url)) {
                                            url = "https://dlcenter.example/adaspointdown?";
                                        }
                                        downloadItem.setDownloadUrl(url);
                                        DownloadParam downloadParam = downloadItem.toDownloadParam(this.mContext);
                                        if (downloader.isFinished()) {
                                            remainingCount = 0; //reset counter
                                            counterReset = true;
                                            createDownloader();
                                            downloader.addTask(downloadParam);
                                            downloader.start();
                                        } else {
                                            if (!counterReset) {
                                                remainingCount--;
                                            }
                                            downloader.addRunningTask(downloadParam);
                                        }
                                    }
                                }
                            }
                            // 3. notify adapter of data change
                            refreshAdapter();
                            // 4. Update start and stop button status.
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), false);
                            // Start is disabled and Stop enabled, even if no item was requeued.
                            resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), true);
                        }
                        break;
                        case R.string.all_stop: {
                            // Stop acts only on a live downloader. Otherwise it just resets the
                            // buttons below.
                            if (downloader.callback != null) {
                                // 1. clear downloader callback to prevent UI display
                                downloader.callback = null;
                                // 2. stop the downloader
                                downloader.cancelAll();
                                // 3. calling executor shutdownNow()
                                executor.shutdownNow();
                                // 4. wait until the executor performs the terminating action.
                                if (executor.isTerminating()) {
                                    LoadingDialog.showStaticLoading(this.mContext, this.mContext.getString(R.string.txt_stopping));
                                    new Thread() {
                                        public void run() {
                                            try {
                                                // Waits up to 10 seconds for interrupted extractions
                                                // to end, then closes the dialog and posts message
                                                // 10 with arg1 set to 1.
                                                executor.awaitTermination(10 * 1000, TimeUnit.MILLISECONDS);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            LoadingDialog.dismissCurrent(mContext);
                                            Message message = handler.obtainMessage(10, 1, 0);
                                            handler.sendMessage(message);
                                        }
                                    }.start();
                                }
                                // 5. update state
                                for (AdasSoftFileBean downloadItem : downloadList) {
                                    // Items in state 0 or 1 get state 10 and are added to
                                    // remainingCount. Start later requeues them and subtracts them
                                    // again.
                                    if (1 == downloadItem.getState() ||
                                            downloadItem.getState() == 0) {
                                        downloadItem.setState(10);
                                        remainingCount++;
                                    }
                                }
                                // 6. notify adapter of data change
                                refreshAdapter();
                            }
                        }
                        // 7. Update start and stop button status.
                        resetBottomRightEnableByText(bottomLayout, getString(R.string.all_start), true);
                        resetBottomRightEnableByText(bottomLayout, getString(R.string.all_stop), false);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the button handling is printed and the click is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Extracts a downloaded file into the configuration directory
     */
    public final class DownloadTask implements Runnable {

        /**
         * Holds the item's file name, which is matched against getFileName, not a network address.
         */
        public final String url;

        public final String filePath;

        public DownloadTask(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // Priority 19 is Android's lowest thread priority, so extraction yields to the UI.
            android.os.Process.setThreadPriority(19);
            List<AdasSoftFileBean> items;
            synchronized (downloadList) {
                // Copied under the list's monitor because the failure callback can move entries at
                // the same time.
                items = new ArrayList<>(downloadList);
            }
            for (AdasSoftFileBean downloadItem : items) {
                if (!TextUtils.isEmpty(url) && url.equals(downloadItem.getFileName())) {
                    // build file path
                    String finalPath = PathUtils.getAdasPath(mContext, serialNo);
                    Logger2.info(tag, "filePath: "+filePath);
                    String[] errMsg = new String[]{""};
                    TaskCallback callback = new DownloadProgressListener(downloadItem);
                    // Extraction counts as successful only when the returned string equals
                    // "success". DownloadProgressListener receives start, progress, finish and
                    // error callbacks for this item.
                    String result = FileUtils.unzip(filePath, finalPath, callback, errMsg);
                    if ("success".equals(result)) {
                        downloadItem.setState(4);
                        AdasDataManager.getInstance().saveSoftwareFile(mContext, downloadItem);
                        // The state is set again and the items recounted under the fragment's
                        // monitor, so the finished count and done check see this item.
                        synchronized (AdasConfigDownloadFragment.this) {
                            downloadItem.setState(4);
                            countFinished();
                        }
                    } else {
                        // State 5 marks a failed extraction, which is counted through
                        // onTaskFinished.
                        downloadItem.setState(5);
                        onTaskFinished(AdasConfigDownloadFragment.this);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Receives extraction callbacks for one item and turns them into state, percentage and refresh
     * messages.
     */
    public final class DownloadProgressListener implements TaskCallback {
        public AdasSoftFileBean softPackage;

        public DownloadProgressListener(AdasSoftFileBean softPackage) {
            this.softPackage = softPackage;
        }

        @Override
        public void onError(int status, Throwable e) {
            Logger2.error(tag, "Error code: " + status);
            boolean stopAll = false;
            if (e != null) {
                String strMsg = e.getMessage();
                Logger2.error(tag, "Error code: " + status + " strMsg: " + strMsg);
                // disk space full, interrupt download
                if (strMsg != null && strMsg.contains("ENOSPC")) {
                    stopAll = true;
                }
            }

            if (softPackage != null) {
                softPackage.setProgress(0);
                Message msg = null;
                if (stopAll) {
                    softPackage.setState(7);
                    downloader.callback = null;
                    Message changMsg = handler.obtainMessage(7, 0, 0);
                    handler.sendMessage(changMsg);
                    msg = handler.obtainMessage(11, 0, 0);
                } else {
                    softPackage.setState(5);
                }
                if (msg != null) {
                    handler.sendMessage(msg);
                }
                sendRefreshMessage();
            }
        }

        @Override
        public void onProgress(int downloadedSize, int totalSize) {
            if (softPackage != null) {
                // This uses integer math: 512 of 2048 gives 25. The product is taken as a long so
                // large archives stay in range, and totalSize must be positive.
                softPackage.setProgress((int) (100L * downloadedSize / totalSize));
                notifyProgress(AdasConfigDownloadFragment.this);
            }
        }

        @Override
        public void onFinish() {
            if (softPackage != null) {
                // Sets only the percentage; DownloadTask sets the final state after unzip returns.
                softPackage.setProgress(100);
                sendRefreshMessage();
            }
        }

        @Override
        public void start() {
            if (softPackage != null) {
                softPackage.setProgress(0);
                // State 6 makes startDownloads skip this item while it is being extracted.
                softPackage.setState(6);
                sendRefreshMessage();
            }
        }
    }
}
