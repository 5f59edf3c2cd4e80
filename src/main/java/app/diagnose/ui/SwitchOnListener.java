/*
 * When the result is true, opens diagnosis through DensoHealthManager with usage code "1" and an
 * empty second argument; false does nothing.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

public final class SwitchOnListener implements DensoHealthManager.ResultCallback {
    public SwitchOnListener() {
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            DensoHealthManager.instance.openDiagnoseByUsage("1", "");
        }
    }
}
