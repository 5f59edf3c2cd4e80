/*
 * Click listener that asks the given OtherFragment to swap in ObdLocationFragment, identified by
 * its class name, and then records the click.
 */
package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.launcher.ObdLocationFragment;

public final class ReplaceFragmentClickListener implements View.OnClickListener {
    public final OtherFragment owner;

    public ReplaceFragmentClickListener(final OtherFragment lsnr) {
        owner = lsnr;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.replaceFragment(ObdLocationFragment.class.getName());
        // Tracking runs after the replacement call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
