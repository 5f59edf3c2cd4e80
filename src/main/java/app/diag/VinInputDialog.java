/*
 * Input dialog on the layout_dialog_inputvin layout that acts only on confirm. The entered VIN is
 * first written to the static DiagnoseConstants.VIN_CODE and then passed, with the Activity, to
 * openEnergyVehicleCheck. Cancel does nothing.
 */
package app.diag;

import android.app.Activity;
import android.content.Context;

import app.dialog.InputDialog;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;

// VIN 输入弹窗
public final class VinInputDialog extends InputDialog {
    public final Activity activity;

    public VinInputDialog(Context context, String title, String content, Activity activity) {
        super(context, title, content, R.layout.layout_dialog_inputvin);
        this.activity = activity;
    }

    @Override
    public final void onCancelInput(String input) {
    }

    @Override
    public final void onConfirmInput(String vinCode) {
        DiagnoseConstants.VIN_CODE = vinCode;
        new VehicleDiagnoseHelper().openEnergyVehicleCheck(this.activity, vinCode);
    }
}
