/*
 * Handles the result of the VIN scan request: when request 4899 comes back OK with extras, it
 * reads the "result" string and, if it is non-empty and the helper has a dialog helper, hands the
 * VIN on and closes the VIN input dialog.
 */
package app.diag;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import device.DeviceUtils;
import host.ActivityResultHandler;

public final class ScanResultHandler implements ActivityResultHandler {
    public final VehicleDiagnoseHelper controller;

    public ScanResultHandler(VehicleDiagnoseHelper controller) {
        this.controller = controller;
    }

    @Override
    public long getHandlerId() {
        return 0;
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent intent) {
        // 4899: request code of the VIN scan
        if (requestCode == 4899) {
            String emptyResult = "";
            // -1 is Activity.RESULT_OK, so a cancelled result, or one without extras, gives the
            // empty string, which the isEmpty check below then drops.
            String scannedVin = (resultCode != -1 || intent.getExtras() == null)
                    ? emptyResult
                    : intent.getExtras().getString("result");
            if (!DeviceUtils.isEmpty(scannedVin) && this.controller.dialogHelper != null) {
                this.controller.dialogHelper.onVinResult(scannedVin);
                // The VIN is forwarded first; only then is the dialog hidden and its reference
                // cleared.
                this.controller.setVinDialogVisible(false);
                this.controller.vinInputDialog = null;
            }
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }
}
