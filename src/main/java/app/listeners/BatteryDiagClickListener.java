/*
 * Click handler that asks the ToolLauncher singleton to launch the tool with code 50331648 in the
 * fragment's host activity, then records the click.
 */
package app.listeners;

import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BatteryDiagClickListener implements View.OnClickListener {
    public final OtherFragment2 fragment;

    public BatteryDiagClickListener(OtherFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // getActivity() returns null while the fragment is detached, and that value is passed on
        // as is.
        ToolLauncher.getInstance().launchTool(fragment.getActivity(),
                50331648);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
