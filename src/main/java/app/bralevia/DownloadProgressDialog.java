/*
 * Download dialog whose finish hook does nothing; ConditionDataTask sets status and dismisses it
 * itself.
 */
package app.bralevia;

import android.content.Context;

public final class DownloadProgressDialog extends app.dialog.DownloadProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    public final void onDownloadFinished(boolean success) {

    }

}
