/*
 * Relays download events to the fragment's messageHandler as message codes: 1003 with the percent
 * in arg1, 1004 on failure and 1005 on success, so the UI work runs on the handler's thread.
 */
package wallet.backup;

import android.os.Message;

import app.util5.FileDownloader;

public final class DownloadCallback implements FileDownloader.DownloadListener2 {

    public final WalletBackupFragment fragment;

    public DownloadCallback(WalletBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String filePath) {
        fragment.messageHandler.sendEmptyMessage(1005);
    }

    @Override
    public void onFailure() {
        fragment.messageHandler.sendEmptyMessage(1004);
    }

    @Override
    public void onProgress(int percent) {
        Message msg = Message.obtain();
        msg.what = 1003;
        msg.arg1 = percent;
        fragment.messageHandler.sendMessage(msg);
    }
}
