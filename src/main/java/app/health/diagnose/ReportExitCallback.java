/*
 * Exit-dialog listener for WebReportFragment. Confirming finishes the host activity; cancelling
 * does nothing, so the report stays open.
 */
package app.health.diagnose;

import gauge.GaugeFragment;

public final class ReportExitCallback implements GaugeFragment.ExitListener {
    public final WebReportFragment fragment;

    @Override // gauge.GaugeFragment.ExitListener
    public final void onCancel() {
    }

    public ReportExitCallback(WebReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override // gauge.GaugeFragment.ExitListener
    public final void onConfirm() {
        this.fragment.getActivity().finish();
    }
}
