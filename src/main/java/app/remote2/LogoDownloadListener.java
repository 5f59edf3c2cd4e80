package app.remote2;

import java.io.File;

import app.error.CodedException;

import download.BaseMenuProvider;

import results.DownloadResult;

public final class LogoDownloadListener extends BaseMenuProvider {

    public final DownloadConfLogoTask task;
    public final String logoPath;

    public LogoDownloadListener(DownloadConfLogoTask task, String logoPath) {
        this.task = task;
        this.logoPath = logoPath;
    }

    @Override
    public final void onFailure(CodedException e, String content) {
        if (task.callback != null) {
            task.callback.onResult(3, task.progress, -1, null, "");
        }
    }

    @Override
    public final void onSuccess(DownloadResult<File> f) {
        new Thread(new LogoSaveNotifier(this, f)).start();
    }

    @Override
    public final void onLoading(long l, long l1) {
    }

    @Override
    public final void onStart() {
    }
}
