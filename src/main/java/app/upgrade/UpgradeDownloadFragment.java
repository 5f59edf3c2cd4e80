package app.upgrade;

import android.content.Context;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.data.model.DownloadBean;
import app.diagnose.stats.FileUtils;
import app.dialog.BaseDialog;
import app.download.DownloadTaskInfo;
import app.remote2.DiagSoftRepository;
import storage.SessionStore;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeDownloadCallback;

import download.DownloadCallback;
import download.DownloadManager2;
import download.DownloadParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.http.Header;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * The upgrade centre's download page: fetches the software the upgrade list stored in the session
 * ("downloadList"), checks each file's MD5 (Md5Verifier / DownloadObserver, one check at a time),
 * unpacks vehicle software into X431/&lt;serial&gt;/DIAGNOSTIC/VEHICLES/&lt;package&gt;/&lt;version&gt; and offers
 * a downloaded app update for installing. Row states are those of DownloadBean.
 */
public class UpgradeDownloadFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "UpgradeDownloadFragment";
    /** Parallel downloads; also the size of the unpacking pool. */
    public static int threadCount = 2;

    public Handler handler;
    /** Message 4: a file failed for a reason other than network or token. */
    public Handler uiHandler;
    public Context hostActivity;
    public String serialNo;
    /** The serial the failures are reported for. */
    public String reportSource;

    public ArrayList<DownloadBean> downloadList;
    public List<DownloadBean> softList;
    public final Map<String, DownloadBean> downloadMap = new LinkedHashMap<>();

    public DownloadManager2 downloader;
    public DownloadManager2 downloadManager;
    public ThreadPoolExecutor downloadExecutor;
    public ExecutorService uploadExecutor;

    /** MD5 checks running; a finished download waits in pendingInstallQueue while one runs. */
    public int installQueueSize;
    public final Queue<DownloadTaskInfo> pendingInstallQueue = new LinkedList<>();
    /** The app update waiting for installation (fileName, filePath, softPackageID, softId). */
    public final HashMap<String, String> pendingInstallParams = new HashMap<>();

    public boolean waitingInstall;
    public boolean needRefresh;
    public boolean firstShow = true;
    public boolean isRunningTask;

    public long startTime;
    public long trafficBaseline;
    public Timer speedTimer;

    public DownloadListAdapter adapter;
    public ListView listView;
    public TextView speedView;
    public TextView countView;
    public Button startButton;
    public Button stopButton;

    public LogoutReceiver logoutReceiver;
    public BaseDialog installNoticeDialog;
    public BaseDialog updateDialog;

    // ---- messages ----

    public final class UiHandler extends Handler {
        public UiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    refreshList();
                    refreshCounts();
                    break;
                case 5:
                    // Not signed in (or the token was refused): stop and ask for a login.
                    stopDownloads();
                    markStopped(3);
                    refreshList();
                    new SuccessMessageCallback(UpgradeDownloadFragment.this, mContext).showLoginDialog();
                    break;
                case 6:
                    startDownloads();
                    break;
                case 9:
                    markStopped(3);
                    refreshList();
                    ToastUtils.showToast(mContext, R.string.abnormal_neterror);
                    updateButtons();
                    break;
                case 10:
                case 13:
                    if (msg.what == 13) {
                        markStopped(10);
                    }
                    refreshList();
                    updateButtons();
                    break;
                case 14:
                    if (speedView != null) {
                        speedView.setText(getString(R.string.upgrade_download_speed, Math.max(0, msg.arg1)));
                    }
                    break;
                case 15:
                    onAllFinished();
                    break;
                case 16:
                    showInstallDialog();
                    break;
                default:
                    break;
            }
        }
    }

    public final synchronized void sendRefreshMessage() {
        if (handler != null && isAdded()) {
            handler.sendMessage(handler.obtainMessage(1, 0, 0));
        }
    }

    // ---- lifecycle ----

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_download, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();
        handler = new UiHandler();
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4 && isAdded()) {
                    ToastUtils.showToast(mContext, R.string.upgrade_download_failed);
                }
            }
        };
        serialNo = PreferenceHelper.getInstance(mContext).getString("savedUpgradeSerialNo");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        }
        reportSource = serialNo;
        listView = mContentView.findViewById(R.id.upgrade_download_list);
        speedView = mContentView.findViewById(R.id.upgrade_download_speed);
        countView = mContentView.findViewById(R.id.upgrade_download_count);
        startButton = mContentView.findViewById(R.id.btn_upgrade_download_start);
        stopButton = mContentView.findViewById(R.id.btn_upgrade_download_stop);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        Object stored = SessionStore.getInstance().get("downloadList");
        downloadList = new ArrayList<>();
        if (stored instanceof List) {
            for (Object item : (List<?>) stored) {
                if (item instanceof DownloadBean) {
                    downloadList.add((DownloadBean) item);
                }
            }
        }
        softList = downloadList;
        downloadMap.clear();
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadBean bean = downloadList.get(i);
            bean.downloadKey = bean.packageKey + "_" + bean.versionNo + "_" + i;
            bean.state = 0;
            bean.progress = 0;
            downloadMap.put(bean.downloadKey, bean);
        }
        adapter = new DownloadListAdapter();
        listView.setAdapter(adapter);

        logoutReceiver = new LogoutReceiver(this);
        mContext.registerReceiver(logoutReceiver, new IntentFilter("logout"));

        downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);
        uploadExecutor = Executors.newSingleThreadExecutor();
        initDownloader();
        refreshCounts();
        startDownloads();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            sendRefreshMessage();
        }
    }

    @Override
    public void onDestroy() {
        stopDownloads();
        if (downloadExecutor != null) {
            downloadExecutor.shutdownNow();
        }
        releaseResources();
        if (logoutReceiver != null && mContext != null) {
            try {
                mContext.unregisterReceiver(logoutReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            logoutReceiver = null;
        }
        super.onDestroy();
    }

    // ---- downloading ----

    /** A new engine whose reports come to this page. */
    public final void initDownloader() {
        downloader = new DownloadManager2(threadCount);
        downloadManager = downloader;
        downloader.callback = new EngineCallback();
    }

    /** Queues every entry that is not done or being checked, and starts the engine. */
    public final void startDownloads() {
        if (TextUtils.isEmpty(LoginHelper.getAccessTokenOrToken())) {
            handler.sendMessage(handler.obtainMessage(5, 0, 0));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, R.string.abnormal_neterror);
            return;
        }
        if (downloader == null || downloader.callback == null) {
            initDownloader();
        }
        int queued = 0;
        for (DownloadBean bean : downloadList) {
            if (bean.state == 4 || bean.state == 6 || bean.state == 9 || bean.state == 13 || bean.state == 1) {
                continue;
            }
            bean.state = 0;
            bean.progress = 0;
            downloader.addTask(toParam(mContext, serialNo, bean.cdnUrl, bean.url, bean.fileName, bean.packageKey, bean.versionNo, bean.md5, bean.downloadKey, bean.detailId));
            queued++;
        }
        if (queued > 0) {
            startTime = System.currentTimeMillis();
            trafficBaseline = getTotalRxKb();
            if (speedTimer == null) {
                speedTimer = new Timer("upgrade-speed", true);
                speedTimer.schedule(new SpeedTimerTask(this), 1000, 1000);
            }
            downloader.startAll();
        }
        sendRefreshMessage();
        updateButtons();
    }

    /** The engine's parameters for a software file of the connector serialNo (also DiagnoseController's download). */
    public static DownloadParam toParam(Context context, String serialNo, String cdnUrl, String url, String fileName, String packageKey,
                                        String versionNo, String md5, String id, String fileId) {
        DownloadParam param = new DownloadParam();
        param.context = context;
        param.url = TextUtils.isEmpty(cdnUrl) ? url : cdnUrl;
        param.fileName = TextUtils.isEmpty(fileName) ? packageKey + "_" + versionNo + ".zip" : fileName;
        param.savePath = PathUtils.join(PathUtils.getDownloadPath(), serialNo == null ? "" : serialNo);
        param.md5 = md5;
        param.id = id;
        param.fileId = fileId;
        return param;
    }

    /** Stops the engine; what was being fetched stays in its state until the caller marks it. */
    public final void stopDownloads() {
        if (downloader != null) {
            downloader.callback = null;
            downloader.stop();
        }
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
    }

    /** Rows still waiting or downloading become state (3 failed, 10 paused). */
    public final void markStopped(int state) {
        for (DownloadBean bean : downloadList) {
            if (bean.state == 0 || bean.state == 1) {
                bean.state = state;
                bean.progress = 0;
            }
        }
    }

    public final DownloadBean findBean(DownloadParam param) {
        return param == null || param.id == null ? null : downloadMap.get(param.id);
    }

    /** Checks a downloaded file's MD5; the result goes to a DownloadObserver. */
    public static void startDownloadedInstall(UpgradeDownloadFragment fragment, DownloadTaskInfo info) {
        if (info == null) {
            return;
        }
        Observable.create(new Md5Verifier(fragment, info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadObserver(fragment, info, info.getBean()));
    }

    /** Failed entries stay where they are when this is set. */
    public static boolean isSortDisabled() {
        return false;
    }

    /** What the engine reports, turned into row states. */
    public final class EngineCallback extends DownloadCallback {
        public final UpgradeDownloadCallback reporter = new UpgradeDownloadCallback(UpgradeDownloadFragment.this);

        @Override
        public void onDownloadStarted(String url, String id) {
            DownloadBean bean = id == null ? null : downloadMap.get(id);
            if (bean != null) {
                bean.state = 1;
                reporter.onDownloadStarted(url, bean.softPackageId != null ? bean.softPackageId : bean.packageKey);
            }
        }

        @Override
        public void onDownloadProgress(String fileName, int downloadedSize, int totalSize) {
            for (DownloadBean bean : downloadList) {
                if (bean.state == 1 && fileName != null && fileName.equals(toFileName(bean)) && totalSize > 0) {
                    bean.progress = (int) Math.min(100, Math.ceil(downloadedSize * 100.0 / totalSize));
                }
            }
            sendRefreshMessage();
        }

        @Override
        public void onDownloadSuccess(String fileName, String outFullPath, Header[] headers, DownloadParam param) {
            DownloadBean bean = findBean(param);
            if (bean == null) {
                return;
            }
            bean.state = 4;
            bean.progress = 100;
            DownloadTaskInfo info = new DownloadTaskInfo();
            info.setBean(bean);
            info.setDownloadParam(param);
            info.setFilePath(outFullPath);
            info.setHeaders(headers == null ? new Header[0] : headers);
            handler.post(() -> {
                if (installQueueSize < 1) {
                    startDownloadedInstall(UpgradeDownloadFragment.this, info);
                } else {
                    pendingInstallQueue.add(info);
                }
            });
            sendRefreshMessage();
        }

        @Override
        public void onDownloadFailure(String fileName, String message, DownloadParam param, Header[] headers) {
            DownloadBean bean = findBean(param);
            if (bean != null) {
                bean.progress = 0;
                bean.state = message != null && message.contains("Stop") ? 10 : 3;
            }
            String reason = message;
            if (headers != null) {
                for (Header header : headers) {
                    if ("code".equals(header.getName()) && "645".equals(header.getValue())) {
                        reason = "645";
                    }
                }
            }
            final String failure = reason;
            final String id = bean == null ? fileName : bean.softPackageId;
            handler.post(() -> reporter.onDownloadFailed(id, failure));
            sendRefreshMessage();
        }

        @Override
        public void onSaveDownloadLog() {
            if (handler != null) {
                handler.post(() -> {
                    updateButtons();
                    checkAllFinished();
                });
            }
        }
    }

    public static String toFileName(DownloadBean bean) {
        return TextUtils.isEmpty(bean.fileName) ? bean.packageKey + "_" + bean.versionNo + ".zip" : bean.fileName;
    }

    // ---- after the MD5 check ----

    /**
     * Finishes one checked file: an app update is offered for installing, vehicle software is
     * unpacked into its version folder and the archive removed.
     */
    public final class VerifyTask implements Runnable {
        public final String fileName;
        public final String filePath;
        public final String softPackageId;
        public final String softId;

        public VerifyTask(String fileName, String filePath, String softPackageId, String softId) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.softPackageId = softPackageId;
            this.softId = softId;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            DownloadBean bean = null;
            for (DownloadBean item : downloadList) {
                if (fileName != null && fileName.equals(toFileName(item)) && item.state == 13) {
                    bean = item;
                    break;
                }
            }
            if (bean == null) {
                return;
            }
            if (bean.type == 1 || (filePath != null && filePath.toLowerCase().endsWith(".apk"))) {
                bean.state = 9;
                handler.sendMessage(handler.obtainMessage(16, 0, 0));
            } else if (install(mContext, serialNo, TextUtils.isEmpty(bean.packageKey) ? softPackageId : bean.packageKey,
                    TextUtils.isEmpty(bean.versionNo) ? "" : bean.versionNo, bean.versionDetailId, filePath)) {
                bean.state = 4;
                bean.progress = 100;
            } else {
                bean.state = 11;
            }
            sendRefreshMessage();
            handler.post(UpgradeDownloadFragment.this::checkAllFinished);
        }
    }

    /** Unpacks a checked software file into its version folder and asks for its licence; false: not unpacked (also DiagnoseController's). */
    public static boolean install(Context context, String serialNo, String pkg, String version, String versionDetailId, String filePath) {
        String target = PathUtils.join(PathUtils.getSoftPackagePath(context, serialNo), pkg, version);
        String result = FileUtils.unzip(filePath, target, true, null);
        if (!"success".equals(result)) {
            Logger2.log(TAG, "unpack failed for " + filePath + ": " + result);
            return false;
        }
        Logger2.log(TAG, "unpacked " + pkg + " " + version + " to " + target);
        // the car list (read once at the start) gets the new software, so the pages find it at once
        DatabaseHelper.getInstance(context).updateIcons(serialNo, false);
        // The software runs only with its licence file, asked for per version.
        new DiagSoftRepository(context).downloadNewSoftLicense(0, serialNo, pkg, version, versionDetailId, target,
                (type, index, state, message, data) -> Logger2.log(TAG, "licence for " + pkg + " " + version
                        + (type == 4 ? ": received" : ": not granted (" + message + ")")));
        return true;
    }

    /** Records the start of a download in the download log when that log is switched on. */
    public final class UploadTask implements Runnable {
        public final String sourcePath;
        public final String softPackageID;

        public UploadTask(String sourcePath, String softPackageID) {
            this.sourcePath = sourcePath;
            this.softPackageID = softPackageID;
        }

        @Override
        public void run() {
            if (mContext == null || !PreferenceHelper.getInstance(mContext).getBoolean("enable_upload_downloadlog", false)) {
                return;
            }
            File log = new File(PathUtils.getDownloadPath(), "download_log.txt");
            try (FileWriter writer = new FileWriter(log, true)) {
                writer.write(System.currentTimeMillis() + "\t" + serialNo + "\t" + softPackageID + "\t" + sourcePath + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void releaseResources() {
        if (uploadExecutor != null) {
            uploadExecutor.shutdown();
        }
    }

    public final void checkAllFinished() {
        if (!isAdded() || downloadList.isEmpty() || installQueueSize > 0 || !pendingInstallQueue.isEmpty()) {
            return;
        }
        for (DownloadBean bean : downloadList) {
            if (bean.state != 4 && bean.state != 3 && bean.state != 11 && bean.state != 10 && bean.state != 9) {
                return;
            }
        }
        if (downloader != null && !downloader.isFinished()) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(15, 0, 0));
    }

    /** Every entry has ended: the result dialog closes the page when dismissed. */
    public final void onAllFinished() {
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
        if (waitingInstall || (updateDialog != null && updateDialog.isShowing())) {
            return;
        }
        int failed = 0;
        for (DownloadBean bean : downloadList) {
            if (bean.state == 3 || bean.state == 11) {
                failed++;
            }
        }
        if (failed > 0) {
            UpgradeTipDialog dialog = new UpgradeTipDialog(this, mContext);
            dialog.setTitle(R.string.tab_menu_upgrade);
            dialog.setMessage(getString(R.string.upgrade_download_some_failed, failed));
            dialog.setFirstButton(R.string.btn_confirm, true, null);
            updateDialog = dialog;
            dialog.show();
        } else {
            FinishUpdateDialog dialog = new FinishUpdateDialog(this, mContext);
            dialog.setTitle(R.string.tab_menu_upgrade);
            dialog.setMessage(R.string.upgrade_download_all_done);
            dialog.setFirstButton(R.string.btn_confirm, true, null);
            updateDialog = dialog;
            dialog.show();
        }
    }

    /** Offers to install the downloaded app update. */
    public final void showInstallDialog() {
        final String path = pendingInstallParams.get("filePath");
        if (TextUtils.isEmpty(path) || (installNoticeDialog != null && installNoticeDialog.isShowing())) {
            return;
        }
        waitingInstall = true;
        UpgradeInstallDialog dialog = new UpgradeInstallDialog(this, mContext);
        dialog.setTitle(R.string.tab_menu_upgrade);
        dialog.setMessage(R.string.upgrade_install_tip);
        dialog.setFirstButton(R.string.btn_confirm, true, v -> {
            waitingInstall = false;
            NetworkUtils.installApk(mContext, path);
        });
        dialog.setSecondButton(R.string.btn_cancel, true, v -> waitingInstall = false);
        installNoticeDialog = dialog;
        dialog.show();
    }

    /** The system reports an app installed (added) or removed; our own update ends here. */
    public final void handleInstallResult(String packageName, boolean added) {
        if (packageName == null || mContext == null) {
            return;
        }
        if (packageName.endsWith(mContext.getPackageName())) {
            for (DownloadBean bean : downloadList) {
                if (bean.state == 9 && bean.type == 1) {
                    bean.state = added ? 4 : 3;
                }
            }
            if (added) {
                String path = pendingInstallParams.remove("filePath");
                if (path != null) {
                    new File(path).delete();
                }
                pendingInstallParams.clear();
            }
            waitingInstall = false;
            sendRefreshMessage();
            checkAllFinished();
        }
    }

    // ---- page ----

    public final void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void refreshCounts() {
        if (countView == null) {
            return;
        }
        int done = 0;
        for (DownloadBean bean : downloadList) {
            if (bean.state == 4 || bean.state == 9) {
                done++;
            }
        }
        countView.setText(getString(R.string.upgrade_download_count, done, downloadList.size()));
    }

    public final void updateButtons() {
        if (startButton == null) {
            return;
        }
        boolean running = downloader != null && downloader.isRunning();
        boolean restartable = false;
        for (DownloadBean bean : downloadList) {
            if (bean.state == 3 || bean.state == 10 || bean.state == 11) {
                restartable = true;
                break;
            }
        }
        startButton.setEnabled(!running && restartable);
        stopButton.setEnabled(running);
    }

    /** Bytes received by this app so far, in KB (0 where the system does not count them). */
    public final long getTotalRxKb() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
    }

    public final void popBackStack() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_upgrade_download_start) {
            for (DownloadBean bean : downloadList) {
                if (bean.state == 11) {
                    bean.state = 3;
                }
            }
            startDownloads();
        } else if (id == R.id.btn_upgrade_download_stop) {
            stopDownloads();
            markStopped(10);
            refreshList();
            updateButtons();
        }
    }

    /** Back while files are still being fetched asks first: leave the upgrade centre or go back to its list. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && downloader != null && downloader.isRunning()) {
            ExitUpgradeDialog dialog = new ExitUpgradeDialog(this, mContext);
            dialog.setTitle(R.string.tab_menu_upgrade);
            dialog.setMessage(R.string.upgrade_exit_tip);
            dialog.setFirstButton(R.string.btn_confirm, true, new ConfirmClickListener(dialog));
            dialog.setSecondButton(R.string.btn_cancel, true, new SecondButtonClickListener(dialog));
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** One row per queued software: name, version, state and progress. */
    public final class DownloadListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return downloadList == null ? 0 : downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_download, parent, false);
            DownloadBean bean = downloadList.get(position);
            ((TextView) view.findViewById(R.id.upgrade_item_name)).setText(bean.softName);
            ((TextView) view.findViewById(R.id.upgrade_item_version)).setText(bean.versionNo);
            ((TextView) view.findViewById(R.id.upgrade_item_state)).setText(stateText(bean.state));
            ((ProgressBar) view.findViewById(R.id.upgrade_item_progress)).setProgress(bean.progress);
            return view;
        }
    }

    public final int stateText(int state) {
        switch (state) {
            case 1:
                return R.string.upgrade_state_downloading;
            case 3:
                return R.string.upgrade_state_failed;
            case 4:
                return R.string.upgrade_state_done;
            case 6:
                return R.string.upgrade_state_verified;
            case 9:
                return R.string.upgrade_state_install;
            case 10:
                return R.string.upgrade_state_paused;
            case 11:
                return R.string.upgrade_state_check_failed;
            case 13:
                return R.string.upgrade_state_unpacking;
            default:
                return R.string.upgrade_state_waiting;
        }
    }
}
