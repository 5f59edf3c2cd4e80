package app.remote2;

import app.download.DownloadResult;
import app.error.CodedException;

import java.io.File;

public final class DownloadCallback extends g80.g_2 {
    public final LicenseDownloadTask task;

    public DownloadCallback(LicenseDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void t(DownloadResult<File> result) {
        new Thread(new LicenseUnpacker(this, result)).start();
    }

    @Override
    public final void s() {
    }

    @Override
    public final void p(CodedException code, String arg1) {
        if (this.task.responseCallback != null) {
            this.task.responseCallback.onResponse(3, this.task.progress, -1, null, this.task.softName);/*失败回调*/
        }
    }

    @Override
    public final void r(long arg1, long arg2) {
    }
}
