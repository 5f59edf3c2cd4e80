/*
 * Click handler that calls openProductManual on the wrapped OtherFragment and then records the
 * click for analytics. It behaves the same as FragmentUpdateClickListener.
 */
package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FragmentUpdateClickListener2 implements View.OnClickListener {
    public final OtherFragment fragment;

    public FragmentUpdateClickListener2(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.openProductManual();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
