package app.listeners;

import android.view.View;

import android.content.Intent;

import com.renvenix.x431pro.activity.tools.ToolsActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Tool box tile of OtherFragment: opens the tool box page (ToolsActivity).
 */
public final class ToolboxClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ToolboxClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.mContext, ToolsActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
