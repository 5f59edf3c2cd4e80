/*
 * Turns download listener calls into messages on the task's callback Handler, so the task handles
 * them on that Handler's thread. Progress is sent as 1003 with the percent in arg1, success as
 * 1005 with the saved path in obj, and failure as an empty 1004.
 */
package app.meltevik;

import android.os.Message;

import app.util5.FileDownloader;

/**
 * 下载进度回调
 */
public final class DownloadProgressCallback implements FileDownloader.DownloadListener2 {
    public final MelteVikDownloadTask installer;

    public DownloadProgressCallback(MelteVikDownloadTask installer) {
        this.installer = installer;
    }

    @Override
    public void onProgress(int percent) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one on
        // every progress update.
        Message m = Message.obtain();
        m.what = 1003;
        m.arg1 = percent;
        installer.callback.sendMessage(m);
    }

    @Override
    public void onSuccess(String path) {
        Message m = Message.obtain(installer.callback, 1005, path);
        installer.callback.sendMessage(m);
    }

    @Override
    public void onFailure() {
        installer.callback.sendEmptyMessage(1004);
    }
}
