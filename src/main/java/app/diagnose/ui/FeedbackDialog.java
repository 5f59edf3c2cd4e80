package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

/**
 * Health-check mode (30) of BaseDiagnoseFragment: when the health-check web page reports the
 * vehicle ready, diagnosis goes on through the purchase check, as after a vehicle was chosen.
 */
public final class FeedbackDialog implements DensoHealthManager.ActionCallback {
    public final BaseDiagnoseFragment fragment;

    public FeedbackDialog(BaseDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        if (fragment.isAdded()) {
            fragment.handleDiagnoseResult(1);
        }
    }
}
