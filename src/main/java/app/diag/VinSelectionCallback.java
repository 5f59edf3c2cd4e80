/*
 * Takes the bundle from a VIN-to-vehicle lookup: with more than one candidate vehicle it lets the
 * user pick one, otherwise it uses the bundle's autoCode. In both cases it hands the code, VIN and
 * autoStart flag to VehicleDiagnoseHelper.checkVehiclePurchase. On failure it opens a VIN diagnose
 * screen instead, using the global DiagnoseConstants.VIN_CODE rather than this instance's vin.
 */
package app.diag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import app.dialog.VehicleSelectDialog;
import app.diagnose.report.BundleCallback;
import app.util5.AppUtils;

public final class VinSelectionCallback implements BundleCallback {
    public final VehicleDiagnoseHelper controller;
    public final Activity activity;
    public final String vin;
    public final boolean autoStart;

    public VinSelectionCallback(VehicleDiagnoseHelper controller, Activity activity, String vin) {
        this.controller = controller;
        this.activity = activity;
        this.vin = vin;
        // This constructor always sets autoStart to false, and that value is passed unchanged to
        // each checkVehiclePurchase call.
        this.autoStart = false;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // More than one vehicle matches the VIN: let the user pick one
        if (bundle.containsKey("vehicles_list")
                && bundle.getParcelableArrayList("vehicles_list").size() > 1) {
            showVehicleSelectDialog(bundle);
        } else {
            // A missing list or a list of one vehicle falls through to here and uses the bundle's
            // autoCode.
            VehicleDiagnoseHelper.checkVehiclePurchase(
                    this.controller, this.activity, bundle.getString("autoCode"), this.vin, this.autoStart);
        }
    }

    private void showVehicleSelectDialog(Bundle bundle) {
        new VehicleSelectDialog(this.activity, bundle) {
            @Override
            public void onSelectComplete(String str) {
                VehicleDiagnoseHelper.checkVehiclePurchase(
                        controller,
                        activity,
                        str,
                        vin,
                        autoStart);
            }
        }.show();
    }

    @Override
    public void onFailed() {
        Activity activity = this.activity;
        // Inside DiagnoseActivity the VIN diagnose opens directly; otherwise DiagnoseActivity is
        // started with the VIN placed under "VIN_CODE" inside a "VIN_INFO" bundle extra.
        if (activity instanceof DiagnoseActivity) {
            AppUtils.openVinDiagnose(activity, DiagnoseConstants.VIN_CODE, 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("VIN_CODE", DiagnoseConstants.VIN_CODE);
            Intent intent = new Intent();
            intent.putExtra("VIN_INFO", bundle);
            AppUtils.startActivity(this.activity, DiagnoseActivity.class, intent);
        }
    }
}
