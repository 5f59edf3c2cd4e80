/*
 * Click listener that turns off the used-car floating button: it saves false under
 * is_show_used_carBtn in the context's preferences so the setting persists, then hides the button
 * and reports the click to auto tracking.
 */
package repair;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

import app.util5.FloatingBtnUtil;

public final class HideUsedCarClickListener implements View.OnClickListener {

    public final Context context;

    public HideUsedCarClickListener(Context context) {
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        PreferenceHelper.getInstance(context).putBoolean("is_show_used_carBtn", false);
        FloatingBtnUtil.hideFloatButton();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
