package app.diagnose.ui;

import app.diagnose4.HealthDiagnoseManager;

public final class SwitchOffListener implements HealthDiagnoseManager.ResultCallback {
    public SwitchOffListener() {
    }

    @Override
    public final void onResult(boolean z) {
        // Reports usage "4" only when the callback result is true.
        if (z) {
            HealthDiagnoseManager.instance.openDiagnoseByUsage("4", "");
        }
    }
}
