/*
 * Click handler that hides all three guide layouts of the IM activity at once and stores
 * fun_guide_info as true in its preferences, then passes the click to SensorsDataAutoTrackHelper.
 */
package app.im;

import android.view.View;

import com.renvenix.im.IMActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class DismissFunGuideListener implements View.OnClickListener {


    /**
     * Activity whose guide layouts the click hides; it is read on every click.
     */
    public final IMActivity activity;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        activity.guide1Layout.setVisibility(View.GONE);
        activity.guide2Layout.setVisibility(View.GONE);
        activity.guide3Layout.setVisibility(View.GONE);
        PreferenceHelper.getInstance(activity.baseActivity).putBoolean("fun_guide_info", true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    public DismissFunGuideListener(IMActivity activity) {
        this.activity = activity;
    }
}
