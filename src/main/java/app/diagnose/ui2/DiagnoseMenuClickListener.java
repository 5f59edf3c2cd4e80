/*
 * Click listener for diagnose menu entries that turns the entry's tag into a command id and sends
 * it through the activity.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DiagnoseMenuClickListener implements View.OnClickListener {

    public final DiagnoseActivity activity;

    public DiagnoseMenuClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag must be an Integer stored under view_tag_menu; a missing tag fails with a
        // NullPointerException on unboxing.
        int tagIndex = (int) view.getTag(R.id.view_tag_menu);
        // The tag is an offset from a fixed base, so tag 3 sends command 45571.
        int commandId = 45568 + tagIndex;

        activity.sendCommand(commandId, new byte[0]);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
