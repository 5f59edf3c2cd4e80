/*
 * Ends an environment-protection upload by closing the loading dialog and then passing the success
 * flag and message to EnvProtectionFragment.showUploadResult.
 */
package app.diagnose.ui2;

import app.dialog.LoadingDialog;

public final class EnvUploadResultListener implements app.diagnose2.ResultCallback {
    public final EnvProtectionFragment owner;

    public EnvUploadResultListener(EnvProtectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean isSuccess, String message) {
        LoadingDialog.dismissCurrent(owner.mContext);
        EnvProtectionFragment.showUploadResult(owner, isSuccess, message);
    }
}
