/*
 * Click handler that asks the wrapped OtherFragment to add a fragment, identified by
 * HomePageFragment's class name, and then reports the click to SensorsDataAutoTrackHelper; the
 * report is skipped if addFragment throws.
 */
package app.listeners;

import android.view.View;

import app.toolbox.HomePageFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AddFragmentClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public AddFragmentClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.addFragment(HomePageFragment.class.getName());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
