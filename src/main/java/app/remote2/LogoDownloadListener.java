/*
 * Download callback for DownloadConfLogoTask. A failure goes straight to the task's callback with
 * status 3 and code -1. A success hands the ResponseInfo to LogoSaveNotifier on a new thread,
 * which checks the saved file and reports the logo path.
 */
package app.remote2;

import java.io.File;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public final class LogoDownloadListener extends RequestCallBack<File> {

    public final DownloadConfLogoTask task;
    public final String logoPath;

    public LogoDownloadListener(DownloadConfLogoTask task, String logoPath) {
        this.task = task;
        this.logoPath = logoPath;
    }

    @Override
    public final void onFailure(HttpException e, String content) {
        if (task.callback != null) {
            task.callback.onResponse(3, task.progress, -1, null, "");
        }
    }

    @Override
    public final void onSuccess(ResponseInfo<File> f) {
        // The file checks run off the thread that delivers this callback.
        new Thread(new LogoSaveNotifier(this, f)).start();
    }

    @Override
    public final void onLoading(long l, long l1, boolean isUploading) {
    }

    @Override
    public final void onStart() {
    }
}
