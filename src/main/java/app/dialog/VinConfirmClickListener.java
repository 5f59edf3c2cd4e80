package app.dialog;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;

/**
 * Confirm button of the VIN dialog: hands the entered VIN to onVinResult and closes the dialog
 * without the dismiss hook. An empty field only shows a tip and keeps the dialog open.
 */
public final class VinConfirmClickListener implements View.OnClickListener {
    public final VinInputDialog2 owner;

    public VinConfirmClickListener(VinInputDialog2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        String vin = owner.vinInput.getText().toString().trim();
        if (vin.isEmpty()) {
            ToastUtils.show(owner.context, R.string.input_vin_tip);
        } else {
            owner.dismissDialog();
            owner.onVinResult(vin);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
