package support2;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;

/**
 * "Log in" button of the trial-count tip that HomeClickHandler shows for a home tile: opens the
 * login screen.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final Activity activity;

    public LoginClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        LoginHelper.startLoginActivity(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
