/*
 * On click, opens serial-number selection for vehicle diagnosis with a SerialChooseListener bound
 * to the home fragment's shared instance, then reports the click through ClickTracker and the
 * UsageReporter singleton under a fixed label.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.diag.VehicleDiagnoseHelper;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.SerialChooseListener;
import support.ClickTracker;
import app.upload2.UsageReporter;

public final class VinDetectClickListener implements View.OnClickListener {
    public final Activity activity;

    public VinDetectClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        // HomeFragment2.sInstance is read at click time, so it must be set by then.
        VehicleDiagnoseHelper.chooseSerialNo(activity, new SerialChooseListener(HomeFragment2.sInstance));
        // Unlike the other listeners here, tracking goes through ClickTracker rather than the
        // Sensors Data annotation.
        ClickTracker.trackClick(activity, UsageReporter.UsageReporterHolder.instance, "VIN检测", v);
    }
}
