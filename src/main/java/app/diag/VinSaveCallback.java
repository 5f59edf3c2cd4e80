/*
 * Stores a received VIN on the helper, in the global DiagnoseConstants.VIN_CODE, on the diagnose
 * controller and on its current report, then resumes the helper's pendingCallback with null.
 * pendingCallback must already be set when a VIN arrives.
 */
package app.diag;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import app.diagnose4.DiagnoseController;

public final class VinSaveCallback implements VehicleDiagnoseHelper.VinResultCallback {
    public final VehicleDiagnoseHelper controller;

    public VinSaveCallback(VehicleDiagnoseHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onVinResult(String vin) {
        this.controller.lastVin = vin;
        DiagnoseConstants.VIN_CODE = this.controller.lastVin;
        DiagnoseController.getInstance().onVinReceived(this.controller.lastVin);
        DiagnoseController.getInstance().getCurrentReport().setVin(this.controller.lastVin);
        this.controller.pendingCallback.onResult(null);
    }
}
