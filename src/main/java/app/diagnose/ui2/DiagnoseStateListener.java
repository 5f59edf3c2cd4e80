package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;

import diagstate.DiagnoseStateManager;

/**
 * Holds the DiagnoseFragment that owns this state listener.
 */
public final class DiagnoseStateListener implements DiagnoseStateManager.StateListener {
    public final DiagnoseFragment owner;

    public DiagnoseStateListener(DiagnoseFragment owner) {
        this.owner = owner;
    }
}
