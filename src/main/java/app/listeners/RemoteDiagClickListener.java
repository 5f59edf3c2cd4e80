/*
 * Click handler that calls openRemoteDiagnose on the fragment's menuHelper, then records the
 * click. menuHelper must already be set, which OtherFragment2.onActivityCreated does.
 */
package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RemoteDiagClickListener implements View.OnClickListener {
    public final OtherFragment2 fragment;

    public RemoteDiagClickListener(OtherFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.menuHelper.openRemoteDiagnose();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
