/*
 * Click handler that starts online diagnosis through the host activity's dataCollectController. It
 * does nothing beyond analytics when the host is not an OtherActivity or the controller is null.
 */
package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OtherActivityDialogClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public OtherActivityDialogClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // instanceof is also false for a null activity, so a detached fragment falls through to
        // the analytics call as well.
        if (fragment.getActivity() instanceof OtherActivity) {
            HomeFragment2 c = ((OtherActivity) fragment.getActivity()).dataCollectController;
            if (c != null) {
                c.startOnlineDiagnosis();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
