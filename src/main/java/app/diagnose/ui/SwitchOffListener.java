package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

public final class SwitchOffListener implements DensoHealthManager.ResultCallback {
    public SwitchOffListener() {
    }

    @Override
    public final void onResult(boolean z) {
        // Reports usage "4" only when the callback result is true.
        if (z) {
            DensoHealthManager.instance.openDiagnoseByUsage("4", "");
        }
    }
}
