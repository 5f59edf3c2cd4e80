/*
 * Click handler that calls openDefaultPage on the fragment's menuHelper and then records the
 * click. OtherFragment2 attaches it to its tire-pressure tile and creates menuHelper in
 * onActivityCreated.
 */
package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TirePressureClickListener implements View.OnClickListener {
    public final OtherFragment2 fragment;

    public TirePressureClickListener(OtherFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.menuHelper.openDefaultPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
