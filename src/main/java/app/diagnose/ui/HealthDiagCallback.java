package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;

/**
 * When the health-check page says the vehicle is ready, the vehicle information page goes on as if
 * its diagnose button had been pressed.
 */
public final class HealthDiagCallback implements DensoHealthManager.ActionCallback {
    public final VehicleInfoFragment fragment;

    public HealthDiagCallback(VehicleInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        if (fragment.isAdded() && fragment.diagnoseButton != null) {
            fragment.onClick(fragment.diagnoseButton);
        }
    }
}
