/*
 * Dialog key listener tied to the wallet backup download, which also flags the fragment's
 * downloader as cancelled on back.
 */
package wallet.backup;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 软键盘返回按钮时关闭对话框
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final WalletBackupFragment fragment;

    public BackKeyListener(WalletBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.fragment.progressDialog.dismiss();
            if (null != fragment.downloader) {
                // The flag is set only when a downloader exists; the dialog is dismissed
                // regardless.
                fragment.downloader.cancelled = true;
            }
        }
        // Returning true consumes every key, not just back, while the dialog is showing.
        return true;
    }
}
