package app.listeners;

import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Translate tile of OtherFragment: starts the translate tool (ToolLauncher item 768).
 */
public final class TranslateClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public TranslateClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ToolLauncher.getInstance().launchTool(fragment.getActivity(), 768);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
