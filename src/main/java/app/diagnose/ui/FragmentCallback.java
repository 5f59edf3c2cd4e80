/*
 * Forwards the DensoHealthManager ready signal to the held VehicleInfoFragment3 by confirming
 * selection 0.
 */
package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

public final class FragmentCallback implements DensoHealthManager.ActionCallback {
    public final VehicleInfoFragment3 fragment;

    public FragmentCallback(VehicleInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        fragment.confirmSelection(0);
    }
}
