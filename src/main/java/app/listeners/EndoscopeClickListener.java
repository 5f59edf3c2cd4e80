/*
 * Click handler that launches tool code 524288 through the ToolLauncher singleton in the host
 * activity of any androidx Fragment, then records the click. OtherFragment2 attaches it to its
 * endoscope tile.
 */
package app.listeners;

import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class EndoscopeClickListener implements View.OnClickListener {
    public final androidx.fragment.app.Fragment fragment;

    public EndoscopeClickListener(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View viw) {
        ToolLauncher.getInstance().launchTool(fragment.getActivity(),
                524288);
        SensorsDataAutoTrackHelper.trackViewOnClick(viw);
    }
}
