package feedback;

import android.content.Context;

import app.diagnose.stats.ZipUtils;
import app.net2.BaseResponse;
import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;
import prefs.PreferenceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Sends the app's and the diagnosis' log files of this device to the log service (config key
 * "upload_app_log"), zipped, with the device's serial number.
 */
public final class LogFileChecker extends BaseService {

    public LogFileChecker(Context context) {
        super(context);
    }

    /**
     * Uploads the zip at zipPath; in is the caller's open stream on that file, which the caller
     * closes. True when the service accepts the file (code 0).
     */
    public final boolean uploadLogFile(InputStream in, String zipPath) throws RequestException {
        RequestParams params = new RequestParams();
        params.put("serialNo", PreferenceHelper.getInstance(context).getString("serialNo"));
        try {
            params.putFile("file", new File(zipPath));
        } catch (FileNotFoundException e) {
            throw new RequestException(e);
        }
        BaseResponse response = postRequest(getUrlByKey("upload_app_log"), params);
        return response != null && response.getCode() == 0;
    }

    /** Zips the log file beside itself (name + ".zip") and uploads the zip. */
    public final boolean zipFile(File logFile) throws RequestException, FileNotFoundException {
        if (!logFile.exists()) {
            throw new FileNotFoundException(logFile.getPath());
        }
        File zip = new File(logFile.getPath() + ".zip");
        try {
            ZipUtils.zipFiles(Collections.singletonList(logFile), zip);
        } catch (IOException e) {
            throw new RequestException(e);
        }
        return uploadLogFile(null, zip.getPath());
    }
}
