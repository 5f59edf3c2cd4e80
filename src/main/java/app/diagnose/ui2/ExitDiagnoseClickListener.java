package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Only broadcasts the "com.renvenix.diagnose.exit" action through the owner's host context and
 * records the click. Any further handling belongs to the receivers of that broadcast.
 */
public final class ExitDiagnoseClickListener implements View.OnClickListener {
    public final DiagnoseFragment owner;

    public ExitDiagnoseClickListener(DiagnoseFragment owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        Intent intent = new Intent("com.renvenix.diagnose.exit");
        owner.context.sendBroadcast(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
