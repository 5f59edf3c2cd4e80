/*
 * Checks the file saved by a logo download and reports the result through the owning
 * DownloadConfLogoTask's callback. A missing or empty file is reported as status 3 with the parsed
 * "code" header value. Otherwise status 5, code 0 and the logo path are reported.
 */
package app.remote2;

import java.io.File;

import org.apache.http.Header;

import com.lidroid.xutils.http.ResponseInfo;

public final class LogoSaveNotifier implements Runnable {

    public final LogoDownloadListener listener;
    public final ResponseInfo result;

    public LogoSaveNotifier(LogoDownloadListener listener, ResponseInfo result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        // 5 covers both a present file and a null result. Only the empty-file branch changes it.
        int downloadStatus = 5;
        if (result.result != null && ((File) result.result).getAbsoluteFile() != null) {
            Header[] headers = result.response == null ? null : result.response.getAllHeaders();
            int code = -1;
            // The null check lets a response without headers through with code -1. When several
            // "code" headers appear, the last one wins.
            for (int i = 0; headers != null && i < headers.length; i++) {
                if ("code".equals(headers[i].getName())) {
                    try {
                        code = Integer.parseInt(headers[i].getValue());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        code = -1;
                    }
                }
            }
            // A non-empty existing file falls through to the status-5 report below. code is used
            // only in the failure branch.
            if (((File) result.result).getAbsoluteFile() == null || (((File) result.result).getAbsoluteFile().exists() && ((File) result.result).getAbsoluteFile().length() > 0)) {

            } else {
                downloadStatus = 3;
                if (listener.task.callback != null) {
                    listener.task.callback.onResponse(downloadStatus, listener.task.progress, code, null, "");
                }
                return;
            }

        }

        if (listener.task.callback != null) {
            listener.task.callback.onResponse(downloadStatus, listener.task.progress, 0, "", listener.logoPath);
        }
    }
}
