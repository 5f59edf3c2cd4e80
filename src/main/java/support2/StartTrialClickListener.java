package support2;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.function.AppFunction;

/**
 * "Start trial" button of the trial-count tip that HomeClickHandler shows for a home tile: opens
 * the tile's diagnosis as the tile would have without the tip.
 */
public final class StartTrialClickListener implements View.OnClickListener {
    public final AppFunction appFunction;
    public final HomeFragment2 homeFragment;
    public final int activityType;
    public final Activity activity;

    public StartTrialClickListener(AppFunction appFunction, HomeFragment2 homeFragment, int activityType, Activity activity) {
        this.appFunction = appFunction;
        this.homeFragment = homeFragment;
        this.activityType = activityType;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        HomeClickHandler.openDiagnoseByFunction(appFunction, homeFragment, activityType);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
