package app.bralevia;

import android.content.Context;

import app.dialog.BaseProgressDialog;

public final class DownloadProgressDialog extends BaseProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final void onDownloadFinished(boolean success) {

    }

}
