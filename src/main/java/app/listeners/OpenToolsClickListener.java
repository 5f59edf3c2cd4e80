/*
 * Click handler that asks the wrapped activity to start ToolsActivity through its
 * startMainSubActivity helper, passing null as the second argument. It then records the click; the
 * analytics call runs only if the start returns without throwing.
 */
package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OpenToolsClickListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public OpenToolsClickListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        activity.startMainSubActivity(ToolsActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
