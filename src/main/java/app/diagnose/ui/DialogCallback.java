/*
 * Once the API request reports completion, starts diagnosis on the owning fragment by calling
 * launchDiagnosis with false.
 */
package app.diagnose.ui;

import app.diagnose.ui2.ApiRequester;

public final class DialogCallback implements ApiRequester.RequestCallback {
    public final BaseDiagnoseFragment owner;

    public DialogCallback(BaseDiagnoseFragment baseDiagnoseFragment) {
        this.owner = baseDiagnoseFragment;
    }

    @Override
    public final void onDone() {
        this.owner.launchDiagnosis(false);
    }
}
