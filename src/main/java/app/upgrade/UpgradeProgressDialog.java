/*
 * Common dialog tied to the download fragment; any dismissal, including Dialog.cancel(), which
 * calls dismiss(), asks the fragment to refresh.
 */
package app.upgrade;

import android.content.Context;

import app.dialog.CommonDialog;

public final class UpgradeProgressDialog extends CommonDialog {
    public final UpgradeDownloadFragment fragment;

    public UpgradeProgressDialog(UpgradeDownloadFragment upgradeDownloadFragment, Context context) {
        super(context);
        this.fragment = upgradeDownloadFragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        boolean toBeUpdate = UpgradeDownloadFragment.threadCount > 0;
        // Sent only after super.dismiss() has closed the dialog.
        this.fragment.sendRefreshMessage();
    }
}
