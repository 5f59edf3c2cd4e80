/*
 * On click, refreshes the DensoHealthManager timestamp and then calls checkPurchase(false) on the
 * VehicleInfoFragment it was given.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener2 implements View.OnClickListener {
    public final VehicleInfoFragment fragment;
    public ConfirmClickListener2(VehicleInfoFragment vehiclefragment) {
        fragment = vehiclefragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The timestamp update comes before the purchase check, and the click is reported to
        // analytics last.
        DensoHealthManager.instance.updateTimestamp();
        fragment.checkPurchase(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
