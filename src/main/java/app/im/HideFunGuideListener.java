/*
 * Click handler that moves the IM guide on: it hides the first guide layout and shows the third,
 * leaves the second as it is, writes no preference, then reports the click to tracking.
 */
package app.im;

import android.view.View;

import com.renvenix.im.IMActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HideFunGuideListener implements View.OnClickListener {


    public final IMActivity activity;



    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        activity.guide1Layout.setVisibility(View.GONE);
        activity.guide3Layout.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HideFunGuideListener(IMActivity activity) {
        this.activity = activity;
    }
}
