/*
 * Drives a chain of pre-diagnosis steps, each of which reports success or failure here along with
 * the step that follows it. On success the chain moves to the next step. If the step asks to
 * break, or no step remains, the activity starts the real diagnosis with the path and language
 * given to this callback. On failure, a breaking step runs its own failure action and may relaunch
 * diagnosis. A non-breaking failure passes control on, and when no step is left, diagnosis is
 * stopped and exited.
 */
package app.diagnose.ui2;

import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import device.SocketLog;

/**
 * 诊断前置逻辑回调
 */
public final class DiagnoseEdgeCallback implements IDiagnoseEdgeLogicCallback {

    public final DiagnoseActivity activity;

    public final String diagnosePath;

    public final String diagnoseLanguage;

    public DiagnoseEdgeCallback(DiagnoseActivity activity, String diagnosePath, String diagnoseLanguage) {
        this.activity = activity;
        this.diagnosePath = diagnosePath;
        this.diagnoseLanguage = diagnoseLanguage;
    }

    @Override
    public void diagnoseStartSuccessfully(IDiagnoseEdgeLogic diagnoseLogic, IDiagnoseEdgeLogic nextDiagnoseLogic) {
        // Example: step A succeeds without asking to break and step B follows, so B starts. If A
        // asks to break, B is skipped and diagnosis starts at once.
        if (!diagnoseLogic.isNeedBreak() && nextDiagnoseLogic != null) {
            nextDiagnoseLogic.diagnoseStart();
        }
        else {
            activity.startDiagnose(diagnosePath, diagnoseLanguage);
        }
    }

    @Override
    public void diagnoseStartFailed(IDiagnoseEdgeLogic diagnoseLogic, IDiagnoseEdgeLogic nextDiagnoseLogic) {
        if (diagnoseLogic.isNeedBreak()) {
            diagnoseLogic.startFailedAction();
            // A relaunch takes the path and language from the activity's edge parameters, not the
            // ones this callback was built with, and passes false as the third argument.
            if (activity.diagnoseEdgeParameters.isNeedReconnect()) {
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("DiagnoseActivity", "mDiagnoseEdgeParameters: " + activity.diagnoseEdgeParameters);
                }
                activity.diagnoseLauncher.launch(activity.diagnoseEdgeParameters.getDiagnosePath(),
                        activity.diagnoseEdgeParameters.getDiagnoseLanguage(), false);
            }
        } else {
            // A failed step that does not break is treated like a skipped step, so the chain
            // continues.
            if (nextDiagnoseLogic != null) {
                nextDiagnoseLogic.diagnoseStart();
            } else {
                activity.stopDiagnose();
                activity.exitDiagnose(null);
            }
        }
    }
}
