/*
 * Runs on its own thread to pack the app's logs into a zip and upload it, reporting the outcome to
 * a Handler as an empty message. It first writes app log info, then zips the logs into a debug
 * zip, clearing logs and retrying when that zip is not under the size limit. The debug zip and the
 * app log file are then zipped together into a timestamped archive in the upload folder, which is
 * streamed to LogFileChecker. Message codes are 0 for success, -1 for a rejected upload, -2, -3
 * and -4 for a missing file, a request error or another exception, and -5 when the logs stay too
 * large.
 */
package app.mine;

import android.content.Context;
import android.os.Handler;

import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import device.LogManager;
import device.SocketLog;
import http.RequestException;
import feedback.LogFileChecker;
import app.mine.AppLogCollectFragment.AppLogInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * 日志上传
 */
public final class LogUploadThread extends Thread {
    /*Uploaded log file Zip name*/
    public final String appName;
    public final Context context;
    /**
     * May be null; every message send checks it first.
     */
    public final Handler handler;
    /**
     * Set to false by the constructor; chooses between zipping only the current log file and
     * zipping the whole log folder, and is passed to writeAppLogInfo.
     */
    public final boolean uploadDebugLog;

    public LogUploadThread(String name, Context context, Handler handler) {
        this.appName = name;
        this.context = context;
        this.uploadDebugLog = false;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String appName = this.appName;
        Context context = this.context;
        boolean uploadDebugLog = this.uploadDebugLog;
        Handler handler = this.handler;
        LogManager logManager = LogManager.getInstance();
        // The debug zip sits next to the log folder, at the folder path plus .zip.
        String debugLogZipName = logManager.logFolderPath + ".zip";
        String timeStamp =
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        // The name is the upload folder, a separator, the app name, an underscore, a 14-digit
        // yyyyMMddHHmmss stamp and .zip, so uploads in different seconds get different names.
        final String appLogZipPath =
                String.format("%s%s%s_%s%s", logManager.uploadFolderPath,
                        File.separator, appName, timeStamp, ".zip");
        // Opened only after zipping, and closed in finally on every path.
        FileInputStream fis = null;
        try {
            AppLogInfo.writeAppLogInfo(context, uploadDebugLog, appName);
            int testCount = 0;
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("APPLogUploadManager", "Debug Log Folder Zip Path=" + debugLogZipName);
                SocketLog.logDebug("APPLogUploadManager", "App Log Zip Path=" + appLogZipPath);
            }
            // 压缩包过大时清理调试日志后重试，两次仍失败时 testCount 为 3
            while (testCount++ < 2) {
                if (uploadDebugLog) {
                    Vector<File> zipDebugFile = new Vector<>();
                    zipDebugFile.add(new File(logManager.getCurrentLogFilePath()));
                    ZipUtils.zipFiles(zipDebugFile,
                            new File(debugLogZipName));
                } else {
                    ZipUtils.zipDirectory(logManager.logFolderPath, debugLogZipName);
                }
                // The accompanying log message names the limit as 25M.
                boolean fileLengthLessThanTheAimValue = FileUtils.isFileLengthLessThanTheAimValue(debugLogZipName);
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("APPLogUploadManager", "isFileLengthLessThanTheAimValue 25M:" + fileLengthLessThanTheAimValue);
                }
                if (fileLengthLessThanTheAimValue) {
                    break;
                } else {
                    // The first oversize pass cleans the log folder with true; the second pauses
                    // logging around a cleanup with false and then resumes it.
                    if (testCount == 1) {
                        LogManager.cleanLogFolder(logManager.logFolderPath, true);
                    }
                    if (testCount == 2) {
                        LogManager.getInstance().pauseLogging();
                        LogManager.cleanLogFolder(logManager.logFolderPath, false);
                        LogManager.getInstance().resumeLogging();
                    }
                    if (SocketLog.verboseEnabled) {
                        SocketLog.logDebug("APPLogUploadManager", "!fileLengthValid Debug Log test count:" + testCount);
                    }
                }
            }
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("APPLogUploadManager", "Debug Log test count:" + testCount);
            }
            // Trace: a first zip under the limit breaks with testCount 1, a second with 2; after
            // two oversize passes the loop check 2 < 2 fails but still increments, leaving 3.
            if (testCount == 3) {
                if (handler != null)
                    handler.sendEmptyMessage(-5);
                return;
            }
            // The final archive bundles the debug zip with the app log file written at the start.
            Vector<File> zipAppLogFile = new Vector<>();
            zipAppLogFile.add(new File(debugLogZipName));
            zipAppLogFile.add(new File(AppLogInfo.getLogFilePath()));
            ZipUtils.zipFiles(zipAppLogFile,
                    new File(appLogZipPath));

            fis = new FileInputStream(new File(appLogZipPath));
            LogFileChecker fcinfo = new LogFileChecker(context);
            // A true result is sent as 0, a false one as -1.
            final boolean result = fcinfo.uploadLogFile(fis, appLogZipPath);
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("APPLogUploadManager", "App Log Zip File upload result=" + result);
            }
            if (result) {
                if (handler != null)
                    handler.sendEmptyMessage(0);
            } else {
                if (handler != null)
                    handler.sendEmptyMessage(-1);
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before RequestException and the generic Exception,
            // so each maps to its own code.
            if (handler != null)
                handler.sendEmptyMessage(-2);
            e.printStackTrace();
        } catch (RequestException e) {
            if (handler != null)
                handler.sendEmptyMessage(-3);
            e.printStackTrace();
        } catch (Exception e) {
            if (handler != null)
                handler.sendEmptyMessage(-4);
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
