/*
 * Click handler that calls the static OtherFragment.openFaqPage for its fragment and then records
 * the click. FragmentResetClickListener2 does exactly the same, so either one can be attached.
 */
package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FragmentResetClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public FragmentResetClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        OtherFragment.openFaqPage(fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
