/*
 * Click handler that calls openProductManual on the wrapped OtherFragment and then records the
 * click for analytics. FragmentUpdateClickListener2 behaves the same.
 */
package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FragmentUpdateClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public FragmentUpdateClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.openProductManual();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
