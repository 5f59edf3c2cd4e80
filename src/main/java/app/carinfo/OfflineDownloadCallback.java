/*
 * Tracks the download and unpacking of offline ECU packages for an EcuRefreshFragment. Each
 * download event finds the SkyEcu in the fragment's downloadQueue whose package name equals the
 * event path, then updates its progress and state and refreshes the adapter. Successful zip
 * downloads go to UnzipTask on the fragment's executor. UnzipTask reports unzip progress through
 * DownloadProgressListener, which posts messages to the fragment's uiHandler. Failures are sorted
 * by error text and a "code" header: some stop the download manager, others put the item back in
 * the queue, and most paths call increaseProcessedCount on the fragment.
 */
package app.carinfo;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.cloud.model.SkyEcu;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.TaskCallback;

import org.apache.http.Header;

import download.DownloadCallback;
import download.DownloadManager2;
import download.DownloadParam;
import logging.Logger2;
import app.util5.BigDataUploader;

/**
 * Holds no state of its own besides the fragment, and every callback reads and changes the
 * fragment's queue, adapter, handler and download manager directly.
 */
public final class OfflineDownloadCallback extends DownloadCallback {
    public final EcuRefreshFragment activity;

    public OfflineDownloadCallback(EcuRefreshFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String path, String localPath, Header[] header, DownloadParam param) {
        Log.i("sky", "onSuccess");
        SkyEcu s = null;
        // Linear search by package name that stops at the first match; if nothing matches, the
        // event is ignored and the adapter is not refreshed.
        for (int i = 0; i < activity.downloadQueue.size(); i++) {
            if (path.equals(activity.downloadQueue.get(i).getOfflineEcuPackage().getName())) {
                s = activity.downloadQueue.get(i);
                break;
            }
        }
        if (s != null) {
            s.setState(2);
            activity.ecuAdapter.notifyDataSetChanged();
            // The check is a plain suffix test on "zip", with no dot required. Other files are
            // marked downloaded at once and do not call increaseProcessedCount here.
            if (s.getOfflineEcuPackage().getName().endsWith("zip")) {
                activity.executor.submit(new UnzipTask(path, localPath));
            } else {
                s.setDownload(true);
            }
        }
    }

    @Override
    public final void onSuccessNotified(String path, String localPath) {
        Log.i("sky", "onSuccess  11");
    }

    @Override
    public final void onFailure(String path, String error, DownloadParam param, Header[] headers) {
        Log.i("sky", "onFailure");
        // Set only by the ENOSPC branch; it makes the loop below reset every queued entry instead
        // of just the failed one.
        boolean noQuotaExceptionFound = false;
        int responseCode = -1;
        // Scans all headers, so a later "code" header overrides an earlier one; responseCode stays
        // -1 when there is none.
        if (headers != null && headers.length > 0) {
            for (int i = 0; i < headers.length; i++) {
                if ("code".equals(headers[i].getName())) {
                    responseCode = Integer.parseInt(headers[i].getValue());
                }
            }

        }
        // The branches are tested in this order, so an error containing several markers takes the
        // first one that matches. The early returns happen only while mContext is non-null;
        // otherwise control falls through to the generic loop below.
        if (error != null && error.contains("TooMuchFailure")) {
            BigDataUploader.uploadBigData(4, null);
            if (activity.mContext != null) {
                for (SkyEcu s : activity.downloadQueue) {
                    if (path.equals(s.getOfflineEcuPackage().getName())) {
                        s.setProgress(0);
                        s.setState(3);
                        activity.ecuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                EcuRefreshFragment.increaseProcessedCount(activity);
                return;
            }
        } else if (error != null && error.contains("ENOSPC")) {
            noQuotaExceptionFound = true;
            BigDataUploader.uploadBigData(2, null);
        } else if (error != null && (error.contains("ETIMEDOUT")||error.contains("UnknownHostException"))) {
            BigDataUploader.uploadBigData(4, null);
            // This path detaches the callback and returns without calling increaseProcessedCount,
            // unlike the TooMuchFailure branch.
            activity.downloadManager.callback = null;
            if (activity.mContext != null) {
                if (activity.downloadManager.isDownloading()) {
                    activity.downloadManager.stopDownloading();
                }
                Message message = activity.uiHandler.obtainMessage(12, 0, 0);
                activity.uiHandler.sendMessage(message);
                for (SkyEcu s : activity.downloadQueue) {
                    if (path.equals(s.getOfflineEcuPackage().getName())) {
                        s.setProgress(0);
                        s.setState(3);
                        activity.ecuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                return;
            }

        } else if (responseCode == 645) {
            BigDataUploader.uploadBigData(3, null);
            activity.downloadManager.callback = null;
            if (activity.mContext != null) {
                // Unlike the timeout branch, this branch stops the manager without first checking
                // isDownloading.
                activity.downloadManager.stopDownloading();
                for (SkyEcu s : activity.downloadQueue) {
                    if (path.equals(s.getOfflineEcuPackage().getName())) {
                        s.setProgress(0);
                        s.setState(3);
                        activity.ecuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                return;
            }
        }

        for (int i = 0; i < activity.downloadQueue.size(); i++) {
            SkyEcu s = activity.downloadQueue.get(i);
            // ENOSPC case: every entry's progress is zeroed, only entries in state 0 or 1 move to
            // state 7, and the loop does not break.
            if (noQuotaExceptionFound) {
                s.setProgress(0);
                if (s.getState().intValue() == 0 || s.getState().intValue() == 1) {
                    s.setState(7);
                }
            } else {
                if (path.equals(s.getOfflineEcuPackage().getName())) {
                    s.setProgress(0);
                    // Reached only when the timeout branch above did not return because mContext
                    // was null.
                    if (error != null && (error.contains("ETIMEDOUT") || error.contains("UnknownHostException"))) {
                        s.setState(3);
                        break;
                    }
                    s.setState(0);
                    if (!"Token is invalid!".equals(error)) {
                        // move the failed item to the end of the queue and schedule it again
                        if (!activity.downloadQueue.get(activity.downloadQueue.size() - 1).getOfflineEcuPackage().getName().equals(s.getOfflineEcuPackage().getName())) {
                            activity.downloadQueue.add(s);
                            activity.downloadQueue.remove(i);
                        }
                        DownloadManager2 manager = activity.downloadManager;
                        DownloadManager2.TaskQueue taskQueue = manager.taskQueue;
                        // Puts the same param back on the task queue. If the manager thread is not
                        // alive, the code sets started to true before start() and resets it if
                        // start() throws, as Thread.start does on a thread that already ran.
                        if (taskQueue != null && param != null) {
                            taskQueue.add(param);
                            if (!manager.isAlive()) {
                                manager.started = Boolean.TRUE;
                                try {
                                    manager.start();
                                } catch (IllegalThreadStateException e) {
                                    e.printStackTrace();
                                    manager.started = Boolean.FALSE;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        activity.ecuAdapter.notifyDataSetChanged();
        // Each of the three outcomes below calls increaseProcessedCount exactly once. The
        // invalid-token outcome also stops the manager, and the no-space outcome only detaches the
        // callback.
        if (error != null && error.equals("Token is invalid!")) {
            BigDataUploader.uploadBigData(4, null);
            activity.downloadManager.callback = null;
            if (activity.downloadManager.isDownloading()) {
                activity.downloadManager.stopDownloading();
            }
            EcuRefreshFragment.increaseProcessedCount(activity);
        } else {
            if (!noQuotaExceptionFound) {
                BigDataUploader.uploadBigData(1, null);
                EcuRefreshFragment.increaseProcessedCount(activity);
            } else {
                activity.downloadManager.callback = null;
                EcuRefreshFragment.increaseProcessedCount(activity);
            }
        }

    }


    @Override
    public final void onProgress(String path, int downloadedSize, int fileSize) {

        for (SkyEcu s : activity.downloadQueue) {
            if (path.equals(s.getOfflineEcuPackage().getName())) {
                // Float division rounded up. For example, 1 of 3 bytes gives 33.33, which becomes
                // 34.
                s.setProgress((int) Math.round(Math.ceil((float) downloadedSize / fileSize * 100)));
                s.setState(1);
                break;
            }
        }
        activity.ecuAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onSaveDownloadLog() {
        Log.i("sky", "onSaveDownLoadLog");
    }

    /**
     * Unpacks one downloaded archive on the executor thread into refreshDirName plus the file name
     * without its extension, with a trailing slash.
     */
    public final class UnzipTask implements Runnable {
        public final String fileName;
        public final String filePath;

        public UnzipTask(String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
            // Walks the whole queue without breaking, so every entry with the same package name is
            // unpacked from the same file.
            for (SkyEcu s : activity.downloadQueue) {
                if (!TextUtils.isEmpty(fileName) && fileName.equals(s.getOfflineEcuPackage().getName())) {
                    Logger2.debug("sky", "filePath: " + filePath + "  fileName:" + fileName);
                    Logger2.debug("sky", "解压路径: " + EcuRefreshFragment.refreshDirName + EcuRefreshFragment.stripExtension(fileName));
                    String message = FileUtils.unzip(filePath, EcuRefreshFragment.refreshDirName + EcuRefreshFragment.stripExtension(fileName) + "/", true, new DownloadProgressListener(s));
                    Logger2.debug("sky", "filePath: " + filePath + " message: " + message);
                    // Only the exact string "success" from FileUtils.unzip counts as done; any
                    // other message sets state 5.
                    if (("success").equals(message)) {
                        s.setDownload(true);
                        s.setState(4);
                        // Locking on the fragment makes countDownloaded calls from concurrent
                        // unzip tasks run one at a time, alongside any other code that locks on
                        // the fragment.
                        synchronized (activity) {
                            s.setState(4);
                            activity.countDownloaded();
                        }
                    } else {
                        s.setState(5);
                        EcuRefreshFragment.increaseProcessedCount(activity);
                    }
                }
            }
        }

    }

    /**
     * Turns unzip progress callbacks for one item into progress and state changes, plus message 9
     * on uiHandler so the list is redrawn on the UI thread.
     */
    public final class DownloadProgressListener implements TaskCallback {

        public SkyEcu item;

        public DownloadProgressListener(SkyEcu item) {
            this.item = item;
        }

        @Override
        public final void onError(int errorCode, Throwable throwable) {
            Logger2.error("sky", "Error code: " + errorCode);
            // A missing space condition is recognised only by ENOSPC appearing in the throwable's
            // message. A null throwable or null message counts as an ordinary error.
            boolean isNoQuotaException = false;
            if (throwable != null) {
                String strMsg = throwable.getMessage();
                Logger2.error("sky", "Error code: " + errorCode + " strMsg: " + strMsg);
                if (strMsg != null && strMsg.contains("ENOSPC")) {
                    isNoQuotaException = true;
                }
            }
            if (item != null) {
                item.setProgress(0);
                Message message;
                // When space runs out, the code sends message 9 and then message 11, and detaches
                // the download callback. Other errors send only message 9 with state 5.
                if (isNoQuotaException) {
                    item.setState(7);
                    activity.downloadManager.callback = null;
                    message = activity.uiHandler.obtainMessage(9, 0, 0);
                    activity.uiHandler.sendMessage(message);
                    message = activity.uiHandler.obtainMessage(11, 0, 0);
                } else {
                    item.setState(5);
                    message = activity.uiHandler.obtainMessage(9, 0, 0);
                }
                activity.uiHandler.sendMessage(message);
            }
        }

        @Override
        public final void onProgress(int downloadedSize, int fileSize) {
            if (item != null) {
                // The multiplication is done in long so that large sizes do not overflow int
                // before the division. The result is truncated: for example, 50 of 200 gives 25.
                item.setProgress((int) (downloadedSize * 100L / fileSize));
                Message message = activity.uiHandler.obtainMessage(9, 0, 0);
                activity.uiHandler.sendMessage(message);
            }
        }

        @Override
        public final void onFinish() {
            if (item != null) {
                item.setProgress(100);
                Message message = activity.uiHandler.obtainMessage(9, 0, 0);
                activity.uiHandler.sendMessage(message);
            }
        }

        @Override
        public final void start() {
            if (item != null) {
                item.setProgress(0);
                // Unzipping restarts the visible progress at 0 and sets state 6 until onFinish
                // sets it to 100 or onError sets a failure state.
                item.setState(6);
                Message message = activity.uiHandler.obtainMessage(9, 0, 0);
                activity.uiHandler.sendMessage(message);
            }
        }
    }
}
