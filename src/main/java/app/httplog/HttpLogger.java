package app.httplog;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.lifecycle.f_2;

import app.diagnose.stats.FileUtils;
import app.http2.HttpRequestInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import executor.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import logging.Logger2;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * Record and upload request error logs of network interface
 */
public final class HttpLogger {
    public static PackageInfo packageInfo;

    /**
     * Formatting the parameters of the incoming error log
     *
     * @param httpRequest param
     * @return string
     */
    public static String formatParams(Request httpRequest) {
        // Builds "key : value" pairs joined by " , ". Returns an empty string when the request has
        // no params.
        Headers callback = httpRequest.headers();
        String strParams = "";
        if (callback != null) {
            StringBuilder stringBuilder = new StringBuilder();
            int len = callback.size();
            for (int i = 0; i < len; i++) {
                stringBuilder.append(callback.name(i) + " : "
                        + callback.value(i));
                if (i != len - 1) {
                    stringBuilder.append(" , ");
                }
            }
            strParams = stringBuilder.toString();
        }
        return strParams;
    }

    /**
     * Saving failure logs The save limit exceeds this limit, and it cannot be saved.
     *
     * @param httpRequestInfo model of request
     */
    public static void saveFailLog(HttpRequestInfo httpRequestInfo, Context context) {
        // A null context ends the call here, so nothing is saved and the upload step is skipped.
        if (context == null) {
            Logger2.info("b", "saveHttpRequestFailLog HttpRequestInfo is null!");
            return;
        }
        try {
            // The file is written only when the free-space figure from FileUtils exceeds 50.
            // Otherwise the log is dropped, but the upload attempt below still runs.
            if (FileUtils.getExternalFreeSpace() > 50) {
                String logString = httpRequestInfo.format();
                String logFilesDir = getLogDirectory();
                File saveDir = new File(logFilesDir);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                // The format of the file name
                // The name of the file is set with the time of the log
                Date date = new Date();
                // Names have second resolution. Two failures saved within the same second get the
                // same name, and the later FileOutputStream replaces the earlier file.
                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
                        Locale.ENGLISH);
                String logFileName = "httpLog_" + df.format(date) + ".log";
                // getLogDirectory ends with a slash, so plain concatenation forms a valid path.
                FileOutputStream fos = new FileOutputStream(logFilesDir
                        + logFileName);

                try {
                    // getBytes() without an argument uses the platform default charset.
                    fos.write(logString.getBytes());
                } finally {
                    fos.close();
                }
            } else {
                Logger2.info("b", "The external storage space is insufficient or unavailable, and the httpLog fails to be saved.");
            }
            // Attempting to upload an unreported error log
            uploadPendingLogs(context);
        } catch (Exception e) {
            // Every failure is only logged, so callers never see an exception from this method.
            e.printStackTrace();
            Logger2.info("b", "saveOKHttpLog exception:", e.getMessage());
        }
    }

    /**
     * Get the error log file storage directory
     *
     * @return 文件夹路径
     */
    public static String getLogDirectory() {
        // Keep the trailing slash, because saveFailLog appends the file name directly.
        return PathUtils.getBasePath() + "/HttpLog" + "/";
    }

    /**
     * The same error status code is returned for the same network interface, regardless of whether the storage or report
     *
     * @param url  The url of the network interface
     * @param code Error status code
     * @return true if this url already recorded this error code
     */
    public static boolean isDuplicateError(String url, int code) {
        // An empty url is never treated as a duplicate
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // The map is created lazily and lives for the process. This method never removes entries,
        // so each url/code pair reports false only on its first call. The method is not
        // synchronized, and volatile only publishes the map reference.
        if (urlErrorCodes == null) {
            urlErrorCodes = new HashMap<String, HashSet<Integer>>();
        }
        if (urlErrorCodes.containsKey(url)) {
            Logger2.debug("b", "contains url");
            HashSet<Integer> hashSet = urlErrorCodes.get(url);
            // A url mapped to null gets a fresh set, which is stored back below.
            if (hashSet == null) {
                hashSet = new HashSet<>();
            }
            // Already recorded, skip storing or uploading
            if (hashSet.contains(code)) {
                Logger2.debug("b", "Same error message, no storage or upload, url: ", url, " code:", code);
                return true;
            } else {
                // Has this url, but not the error code
                hashSet.add(code);
                // Reset error code set
                urlErrorCodes.put(url, hashSet);
                Logger2.debug("b", "add code");
                return false;
            }
        } else {
            // To add this url, the corresponding error code is also stored in the set and saved to the HashMap.
            HashSet<Integer> hashSet = new HashSet();
            hashSet.add(code);
            urlErrorCodes.put(url, hashSet);
            Logger2.debug("b", "add url and code");
            return false;
        }
    }

    public static volatile HashMap<String, HashSet<Integer>> urlErrorCodes;

    /**
     * Upload the saved log files when the network is available
     */
    public static void uploadPendingLogs(Context context) {
        // When offline nothing is queued, and saved files stay on disk for a later call.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        File logFileFolder = new File(getLogDirectory());
        if (!logFileFolder.exists()) {
            return;
        }
        // The folder and context are handed to f_2 on the shared Executor, so this call returns
        // without waiting.
        TaskExecutor.getInstance().execute(new f_2(logFileFolder, context, 2));
    }
}
