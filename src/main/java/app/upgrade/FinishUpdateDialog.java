/*
 * Dialog whose dismissal ends the update flow: once closed, it asks the download fragment to
 * refresh, broadcasts the "softs_update_finished" action to registered receivers, and finishes the
 * host activity.
 */
package app.upgrade;

import android.content.Context;
import android.content.Intent;

import app.dialog.CommonDialog;

public final class FinishUpdateDialog extends CommonDialog {
    public final UpgradeDownloadFragment fragment;

    public FinishUpdateDialog(UpgradeDownloadFragment upgradeDownloadFragment, Context context) {
        super(context);
        this.fragment = upgradeDownloadFragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        boolean toBeUpdate = UpgradeDownloadFragment.threadCount > 0;
        this.fragment.sendRefreshMessage();
        Intent intent = new Intent("softs_update_finished");
        mContext.sendBroadcast(intent);
        // Runs last, after the refresh request and the broadcast have been sent.
        this.fragment.getActivity().finish();
    }
}
