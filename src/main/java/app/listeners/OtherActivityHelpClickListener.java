/*
 * Click handler that casts the fragment's host activity to OtherActivity and calls
 * openDataCollectManager on it, then records the click. Unlike OtherActivityDialogClickListener it
 * does no type check, so the host must be an OtherActivity.
 */
package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OtherActivityHelpClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public OtherActivityHelpClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ((OtherActivity) fragment.getActivity()).openDataCollectManager();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
