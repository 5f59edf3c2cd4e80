package app.diagnose.ui;

import diagcore.HdDiagnoseManager;

/**
 * Opens diagnosis with usage "4" only when isUpload is true. False does nothing.
 */
public final class CompareUploadCallbackTwo implements HdDiagnoseManager.ResultCallback {
    @Override
    public final void onResult(boolean isUpload) {
        if (isUpload) HdDiagnoseManager.INSTANCE.openDiagnoseByUsage("4", "");
    }
}
