/*
 * Exit-dialog listener for WebDiagnoseFragment. Confirming finishes the activity. For a usage
 * accepted by isUsage0 it reports a failed check to jsHandler; for any other usage it sends the
 * feedback return instead. Cancel does nothing.
 */
package app.health.diagnose;

import app.diagnose4.DensoHealthManager;
import gauge.GaugeFragment;

public final class WebExitCallback implements GaugeFragment.ExitListener {
    public final WebDiagnoseFragment fragment;

    @Override // gauge.GaugeFragment.ExitListener
    public final void onCancel() {
    }

    public WebExitCallback(WebDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // gauge.GaugeFragment.ExitListener
    public final void onConfirm() {
        this.fragment.getActivity().finish();
        if (DensoHealthManager.instance.isUsage0(this.fragment.usage)) {
            DensoHealthManager.instance.jsHandler.onCheckResult(false);
            return;
        }
        DensoHealthManager.instance.sendFeedbackReturn();
    }
}
