/*
 * When the result is true, opens diagnosis through DensoHealthManager with usage code "4" and an
 * empty second argument; false does nothing.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

public final class SwitchOffListener implements DensoHealthManager.ResultCallback {
    public SwitchOffListener() {
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            DensoHealthManager.instance.openDiagnoseByUsage("4", "");
        }
    }
}
