/*
 * Sends a chosen fault code to MaxFixLauncher.launchDiagnostic, together with the owning
 * fragment's context, its diagnostic info texts at indices 0 and 1, and the fault code's title.
 */
package app.diagnose.ui;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import app.lanvoria.MaxFixLauncher;

public final class FaultCodeClickListener implements FaultCodeFragment2.OnFaultCodeSelectedListener {
    public final FaultCodeFragment2 owner;

    @Override
    public final void onFaultCodeSelected(BasicFaultCodeBean bundle) {
        FaultCodeFragment2 fragment = this.owner;
        MaxFixLauncher.launchDiagnostic(fragment.mContext,
                fragment.getDiagInfoText(0),
                this.owner.getDiagInfoText(1),
                bundle.getTitle());
    }

        public FaultCodeClickListener(FaultCodeFragment2 fragment2) {
            this.owner = fragment2;
        }
}
