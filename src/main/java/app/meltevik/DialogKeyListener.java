/*
 * Handles keys on the download progress dialog: back closes the dialog and flags the running
 * download as cancelled. Every key is reported as handled.
 */
package app.meltevik;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

  public final MelteVikDownloadTask installer;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            installer.progressDialog.dismiss();
            // The downloader is null-checked before its cancelled flag is set.
            if (installer.downloader != null) {
                installer.downloader.cancelled = true;
            }
        }
        // Returns true for every key, so the dialog's default key handling never runs.
        return true;
    }

    public DialogKeyListener(MelteVikDownloadTask installer) {
        this.installer = installer;
    }
}
