/*
 * Click handler that starts HelpModelActivity with the action OPERATION_VIDEO, then records the
 * click for analytics.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.help.HelpModelActivity;
import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HelpVideoClickListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public HelpVideoClickListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BaseActivity ba = activity.baseActivity;
        // The intent takes the activity's baseActivity field as its context, while startActivity
        // is called on the wrapped activity itself. The action string is the only data sent.
        Intent intent = new Intent(ba, HelpModelActivity.class);
        intent.setAction("OPERATION_VIDEO");
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
