/*
 * Progress dialog for ECU flashing that keeps DownloadProgressDialog's behaviour but leaves the
 * download-finished hook empty.
 */
package app.listener;

import android.content.Context;

import app.dialog.DownloadProgressDialog;

public final class FlashProgressDialog extends DownloadProgressDialog {

    public FlashProgressDialog(Context context) {
        super(context);
    }

  @Override
  public final void onDownloadFinished(boolean finished) {}
}
