/*
 * Downloads every file of one SoftDownloadBean as an AsyncTask. doInBackground picks whole-package
 * or diff mode. For each UrlBean it either reuses a complete copy cached in the temporary path or
 * fetches the file with downloadFile, then records the time in preferences. It returns an Integer
 * code: onPostExecute turns 0 into onFinish(true), -1 into onFinish(false) and 2 into onCancel,
 * and ignores 1. Progress is the cumulative downloadedBytes over the bean's file size, sent to the
 * listener through onProgressUpdate. The running and stopRequested flags guard against re-entry
 * and stop the work; resetFlags clears them after a reported outcome.
 */
package download;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.report2.DiagLogger;
import app.report2.EcuFileUtils;
import app.report2.SoftDownloadBean;
import app.report2.SoftDownloadBean.UrlBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import prefs.PreferenceHelper;

import app.util5.TrustedHttpClient;

import app.model2.ServerConfig;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.internal.connection.RealCall;

/**
 * 任务
 */
public final class DownloadTask extends AsyncTask<Object, Integer, Object> {
    /**
     * Called on the main thread for start, progress, finish and cancel.
     */
    public final DownloadListener2 listener;
    public final Context context;
    public final SoftDownloadBean fileBean;
    /**
     * Summed over every file this task writes, including re-downloads after a failed copy, and
     * never reset, so the percentage covers the whole bean.
     */
    public long downloadedBytes;
    /**
     * Written on the background thread and read by DownloadManager2.startAll from another thread,
     * hence volatile.
     */
    public volatile boolean running = false;
    /**
     * When true, doInBackground returns -1 at once and downloadFile gives up at the next buffer.
     */
    public boolean stopRequested;

    @Override
    public final Object doInBackground(Object[] params) {
        // The bean passed to executeOnExecutor is used for the work, while the fileBean field
        // feeds progress and the listener; startAll passes the same object for both.
        SoftDownloadBean fileBean = (SoftDownloadBean) params[0];
        // Code 1 matches no case in onPostExecute, so the listener hears nothing and the flags
        // stay as they are.
        if (running) {
            return 1;
        } else if (stopRequested) {
            return -1;
        }
        // Stays true until resetFlags runs after a result of -1, 0 or 2.
        running = true;
        if (fileBean != null) {
            //完整包下载
            if (fileBean.isIsinitialPacket() || fileBean.isWholePackage()) {
                List<UrlBean> wholeurlBeans = fileBean.getUrlBeans();
                File file = new File(fileBean.getPath());
                // Only direct children are deleted; listFiles gives null when the path is not a
                // directory.
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File oldFile : files) {
                            oldFile.delete();
                        }
                    }
                }
                if (wholeurlBeans != null && wholeurlBeans.size() > 0) {
                    for (int index = 0; index < wholeurlBeans.size(); index++) {
                        // Checked before each file. After AsyncTask.cancel, the returned 2 goes to
                        // onCancelled instead of onPostExecute.
                        if (isCancelled()) {
                            return 2;
                        }
                        UrlBean urlBean = wholeurlBeans.get(index);
                        // Skipped entries also get no timestamp.
                        if (!urlBean.isNoNeeDownload()) {
                            DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "doInBackground...wholepath=" + urlBean.getFilePath() + "---filename=" + urlBean.getFileName(), false);
                            File fileDirectory = new File(urlBean.getFilePath());
                            // The mkdirs result is only logged; a real failure shows up later,
                            // when downloadFile can't create or open the target.
                            if (!fileDirectory.exists()) {
                                if (fileDirectory.mkdirs()) {
                                    DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建刷写路径成功", false);
                                } else {
                                    DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建刷写路径失败", false);
                                }
                            }
                            // With no temporary path, the file is downloaded straight to its
                            // target.
                            if (TextUtils.isEmpty(urlBean.getTemporaryPath())) {
                                if (!downloadFile(new File(urlBean.getFilePath(), urlBean.getFileName()), urlBean.getUrl())) {
                                    return -1;
                                }
                            } else {
                                File temfileDirectory = new File(urlBean.getTemporaryPath());
                                if (!temfileDirectory.exists()) {
                                    if (temfileDirectory.mkdirs()) {
                                        DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建临时存储路径成功", false);
                                    } else {
                                        DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建临时存储路径失败", false);
                                    }
                                }
                                File desFile = new File(urlBean.getFilePath(), urlBean.getFileName());
                                File defaultFile = new File(urlBean.getTemporaryPath(), urlBean.getFileName());
                                // A cached file is copied to the target. If the copy fails, the
                                // cache is deleted and the target is downloaded directly.
                                if (defaultFile.exists()) {
                                    boolean isSuccess = EcuFileUtils.copyFile(defaultFile, desFile);
                                    if (!isSuccess) {
                                        defaultFile.delete();
                                        boolean isDwonLoadSuccess = downloadFile(desFile, urlBean.getUrl());
                                        if (!isDwonLoadSuccess) {
                                            return -1;
                                        }
                                    }
                                } else {
                                    // The download lands under "temp" + name and is renamed to the
                                    // plain name only after a successful copy. So a plain name in
                                    // the temporary folder always marks a complete earlier
                                    // download that can be reused.
                                    File fintemFile = new File(urlBean.getTemporaryPath(), "temp" + urlBean.getFileName());
                                    if (fintemFile.exists()) {
                                        try {
                                            // A leftover from a broken-off run is replaced by an
                                            // empty file.
                                            fintemFile.delete();
                                            fintemFile.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    boolean isWholeDwonLoadSuccess = downloadFile(fintemFile, urlBean.getUrl());
                                    if (isWholeDwonLoadSuccess) {
                                        boolean isWholeSuccess = EcuFileUtils.copyFile(fintemFile, desFile);
                                        if (!isWholeSuccess) {
                                            fintemFile.delete();
                                            boolean isDwonLoadSuccess = downloadFile(desFile, urlBean.getUrl());
                                            if (!isDwonLoadSuccess) {
                                                return -1;
                                            }
                                        } else {
                                            //2.下载成功才改成名字
                                            fintemFile.renameTo(defaultFile);
                                        }
                                    } else {
                                        // The partial temp file is deleted, so the next run
                                        // downloads it again.
                                        DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", fileBean.getEcu() + "控制器文件" + urlBean.getFileName() + "下载失败", false);
                                        fintemFile.delete();
                                        return -1;
                                    }
                                }
                            }
                            //保存文件的新时间
                            PreferenceHelper.getInstance(context).putLong(urlBean.getFileName(), System.currentTimeMillis());
                        }
                    }
                    //下载完成
                    publishProgress(100);
                    // Reached only with a non-empty list; a null or empty list falls through to
                    // -1.
                    return 0;
                }
                //diff包下载
            } else {
                // Diff mode: each map value has its own UrlBean list, processed in the map's
                // iteration order.
                Map<String, SoftDownloadBean> diffMaps = fileBean.getDiffSoftDownloadBean();
                if (diffMaps != null && diffMaps.size() > 0) {
                    for (Map.Entry<String, SoftDownloadBean> entry : diffMaps.entrySet()) {
                        SoftDownloadBean value = entry.getValue();
                        List<UrlBean> diffDownlod = value.getUrlBeans();
                        if (diffDownlod != null && diffDownlod.size() > 0) {
                            for (int index = 0; index < diffDownlod.size(); index++) {
                                if (isCancelled()) {
                                    return 2;
                                }
                                UrlBean urlBean = diffDownlod.get(index);
                                // No isNoNeeDownload check here: every entry is copied or fetched.
                                DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "doInBackground...diffpath=" + urlBean.getFilePath() + "---filename=" + urlBean.getFileName(), false);
                                File fileDirectory = new File(urlBean.getFilePath());
                                if (!fileDirectory.exists()) {
                                    if (fileDirectory.mkdirs()) {
                                        DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建刷写路径成功", false);
                                    } else {
                                        DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建刷写路径失败", false);
                                    }
                                }
                                File temfileDirectory = new File(urlBean.getTemporaryPath());
                                // mkdirs also returns false when the folder already exists, so the
                                // failure entry is logged in that case too.
                                if (temfileDirectory.mkdirs()) {
                                    DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建临时存储路径成功", false);
                                } else {
                                    DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建临时存储路径失败", false);
                                }
                                File desFile = new File(urlBean.getFilePath(), urlBean.getFileName());
                                //1.真实文件
                                File defaultFile = new File(urlBean.getTemporaryPath(), urlBean.getFileName());
                                //如果该文件存在
                                if (defaultFile.exists()) {
                                    //2.真实文件本地已存在，需要进行复制
                                    boolean isDiffCoppySuccess = EcuFileUtils.copyFile(defaultFile, desFile);
                                    // Same fallback as in whole-package mode: if the copy fails,
                                    // the cache is dropped and the target is downloaded.
                                    if (!isDiffCoppySuccess) {
                                        defaultFile.delete();
                                        boolean isDiffDwonLoadSuccess = downloadFile(desFile, urlBean.getUrl());
                                        if (!isDiffDwonLoadSuccess) {
                                            return -1;
                                        }
                                    }
                                } else {
                                    //1.临时文件
                                    File fintemFile = new File(urlBean.getTemporaryPath(), "temp" + urlBean.getFileName());
                                    //如果该文件存在
                                    if (fintemFile.exists()) {
                                        try {
                                            fintemFile.delete();
                                            fintemFile.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    //2.真实文件不存在，需要进行下载
                                    boolean isDiffWholePackDwonLoadSuccess = downloadFile(fintemFile, urlBean.getUrl());
                                    if (isDiffWholePackDwonLoadSuccess) {
                                        //3.真实文件
                                        boolean issdiffWholePackCoppySuccess = EcuFileUtils.copyFile(fintemFile, desFile);
                                        if (!issdiffWholePackCoppySuccess) {
                                            fintemFile.delete();
                                            boolean isDiffDwonLoadSuccess = downloadFile(desFile, urlBean.getUrl());
                                            if (!isDiffDwonLoadSuccess) {
                                                return -1;
                                            }
                                        } else {
                                            // The rename marks the cached copy as complete for
                                            // later runs.
                                            fintemFile.renameTo(defaultFile);
                                        }
                                    } else {
                                        DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", fileBean.getEcu() + "控制器文件" + urlBean.getFileName() + "下载失败", false);
                                        //需删除文件
                                        fintemFile.delete();
                                        // Any single file failing makes the whole bean fail with
                                        // -1.
                                        return -1;
                                    }
                                }
                                //保存文件的新时间
                                PreferenceHelper.getInstance(context).putLong(urlBean.getFileName(), System.currentTimeMillis());
                            }
                        }
                    }
                    //下载完成
                    publishProgress(100);
                    // An empty or null map falls through to -1.
                    return 0;
                }
            }
        }
        // Reached for a null bean or empty file lists, so these count as a failure.
        return -1;
    }

    /**
     * Returns true only when a 2xx response body has been fully written to desFile. Returns false
     * on another status, on a stop request, or on any exception, which is logged.
     */
    public final boolean downloadFile(File desFile, String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //如果该文件不存在就创建一个
            if (!desFile.exists()) {
                // createNewFile fails when the parent folder is missing; the result is only
                // logged, and the FileOutputStream below then throws.
                if (desFile.createNewFile()) {
                    DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建下载文件成功", false);
                } else {
                    DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "创建下载文件失败", false);
                }
            }
            OkHttpClient httpClient;
            // Uses the shared client when ready and in release mode; otherwise uses one from
            // createTrustAllClient with a 60 s connect timeout and read timeout 0, which in OkHttp
            // means none.
            if (EcuFileUtils.isStateReady() && ServerConfig.releaseMode) {
                httpClient = TrustedHttpClient.getInstance().getClient();
            } else {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
                clientBuilder.readTimeout(0, TimeUnit.SECONDS);
                httpClient = TrustedHttpClient.createTrustAllClient(clientBuilder);
            }
            // Both preference values are sent as headers on every request.
            String cookie = PreferenceHelper.getInstance(context).getString("CHERY_TEST_COKIE");
            String securityToken = PreferenceHelper.getInstance(context).getString("CHERY_TEST_TOKEN");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.header("Cookie", cookie);
            requestBuilder.header("SecurityToken", securityToken);
            requestBuilder.url(url);
            requestBuilder.get();
            requestBuilder.addHeader("Connection", "keep-alive");
            // OkHttp's newCall returns a RealCall, so this cast holds.
            Response response = ((RealCall) httpClient.newCall(requestBuilder.build())).execute();

            DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "download..url=" + url + "--successful=" + response.isSuccessful(), false);
            if (response.isSuccessful()) {
                is = response.body().byteStream();
                // The target is opened without append, so any earlier content is overwritten.
                fos = new FileOutputStream(desFile);
                byte[] buf = new byte[10240];
                int len;
                long lastUpdate = 0;
                while ((len = is.read(buf)) != -1) {
                    // Returning here leaves a partial file; the finally block still closes both
                    // streams.
                    if (stopRequested) {
                        return false;
                    }
                    fos.write(buf, 0, len);
                    downloadedBytes += len;
                    // Example: file size 1,000,000 and downloadedBytes 250,000 → 25. min caps
                    // values above 100 once retries push the byte count past the size. Reports
                    // come at most every 500 ms, and none when the size is 0 or less.
                    if (fileBean.getFileSize() > 0 && System.currentTimeMillis() - lastUpdate > 500) {
                        lastUpdate = System.currentTimeMillis();
                        publishProgress((int) Math.min(((float) downloadedBytes / fileBean.getFileSize()) * 100, 100));
                    }
                }
                // Closed here and again in finally; closing a stream twice is harmless.
                is.close();
                fos.flush();
                fos.close();
                return true;
            }
            // Only non-2xx responses reach this close, and then false is returned.
            response.close();
        } catch (Exception e) {
            // Catches every Exception, including runtime ones, so a failed download never escapes
            // as a crash of the background work.
            DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", e.getMessage(), false);
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public DownloadTask(DownloadListener2 listener, SoftDownloadBean fileBean, Context context) {
        super();
        this.listener = listener;
        this.context = context;
        this.fileBean = fileBean;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so onStart fires even when the work then
        // returns 1 or -1 at once.
        listener.onStart(fileBean);
    }

    @Override
    public final void onProgressUpdate(Integer... progress) {
        Integer[] progressArray = progress;

        if (listener != null) {
            // The single value is a percentage from 0 to 100.
            listener.onProgress(fileBean, progressArray[0]);
        }
        super.onProgressUpdate(progressArray);
    }

    @Override
    public final void onPostExecute(Object result) {
        DiagLogger.getInstance(context).writeLog("HZS_DownloadTask", "onPostExecute..." + result, false);
        // doInBackground always returns an Integer, so this unboxing holds. Code 1 falls to
        // default without resetting the flags.
        switch ((Integer) result) {
            case -1: {
                resetFlags();
                listener.onFinish(fileBean, false);
                break;
            }
            case 0: {
                resetFlags();
                //这里是不是要告诉一下这是啥更新包
                listener.onFinish(fileBean, true);
                break;
            }
            case 2: {
                resetFlags();
                // onCancel gets no bean, so the listener must know from its own state which
                // download it was.
                listener.onCancel();
                break;
            }
            default:
                break;
        }
        super.onPostExecute(result);

    }

    public final void resetFlags() {
        // Clearing running lets startAll's check see the task as idle again.
        stopRequested = false;
        running = false;
    }

    @Override
    public final void onCancelled(Object result) {
        // Runs instead of onPostExecute after a cancel. The flags are not reset here, so running
        // stays true and startAll skips this task.
        super.onCancelled(result);
        if (listener != null) {
            listener.onCancel();
        }
    }

}
