/*
 * Holds a DiagnoseFragment as an AdasDataManager.ResultCallback; only a field and a constructor
 * are declared here.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;

import app.adas.AdasDataManager;

public final class DiagnoseStateListener implements AdasDataManager.ResultCallback {
    public final DiagnoseFragment owner;

    public DiagnoseStateListener(DiagnoseFragment owner) {
        this.owner = owner;
    }
}
