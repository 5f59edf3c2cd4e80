package app.diagnose.ui;

import app.diagnose4.HealthDiagnoseManager;

public final class SwitchOnListener implements HealthDiagnoseManager.ResultCallback {
    public SwitchOnListener() {
    }

    @Override
    public final void onResult(boolean z) {
        // Reports usage "1" only when the callback result is true.
        if (z) {
            HealthDiagnoseManager.instance.openDiagnoseByUsage("1", "");
        }
    }
}
