/*
 * When the check reports true, opens the usage-based diagnose screen with usage "4" and an empty
 * extra argument.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

public final class CompareUploadCallback implements DensoHealthManager.ResultCallback {
    @Override
    public final void onResult(boolean isUpload) {
        if (isUpload) DensoHealthManager.instance.openDiagnoseByUsage("4", "");
    }
}
