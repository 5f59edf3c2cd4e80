package app.diagnose.ui;

import app.diagnose4.DensoHealthManager;
import http.ResponseCallback;

/**
 * Result of the vehicle-info upload of health-check mode (30) in BaseDiagnoseFragment, as in
 * VehicleInfoFragment3: code 0 (uploaded) goes on to the purchase check and launch; any other
 * code hands the health-check result to DensoHealthManager.dealAIResultForNewUI.
 */
public final class EngineInfoCallback implements ResponseCallback {
    public final BaseDiagnoseFragment fragment;

    public EngineInfoCallback(BaseDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int code, Object data) {
        if (!fragment.isAdded()) {
            return;
        }
        if (code == 0) {
            fragment.handleDiagnoseResult(1);
        } else {
            DensoHealthManager.instance.dealAIResultForNewUI(fragment.getActivity(), fragment.packageId, fragment.vin);
        }
    }
}
