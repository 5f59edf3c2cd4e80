/*
 * On click, runs the DialogHelper's confirm action first, then reports the click to the Sensors
 * analytics auto-tracker once that action returns.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MenuClickListener implements View.OnClickListener {

    public final DialogHelper owner;

    public MenuClickListener(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        owner.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
