package app.listeners;

import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Music player tile of OtherFragment: starts the music player tool (ToolLauncher item 393216).
 */
public final class MusicPlayerClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public MusicPlayerClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ToolLauncher.getInstance().launchTool(fragment.getActivity(), 393216);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
