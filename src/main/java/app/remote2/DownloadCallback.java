/*
 * Receives the result of a license download started by LicenseDownloadTask. Success hands the file
 * to LicenseUnpacker on a new thread; failure reports 3 with state -1 and the task's progress.
 */
package app.remote2;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public final class DownloadCallback extends RequestCallBack<File> {
    public final LicenseDownloadTask task;

    public DownloadCallback(LicenseDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(ResponseInfo<File> result) {
        new Thread(new LicenseUnpacker(this, result)).start();
    }

    /**
     * No start or loading progress is reported.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailure(HttpException code, String arg1) {
        if (this.task.responseCallback != null) {
            this.task.responseCallback.onResponse(3, this.task.progress, -1, null, this.task.softName);/*失败回调*/
        }
    }

    @Override
    public final void onLoading(long arg1, long arg2, boolean isUploading) {
    }
}
