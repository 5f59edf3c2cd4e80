package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm button of the feedback prompt shown by FeedbackClickListener: opens the feedback
 * screen in the hosting OtherActivity.
 */
public final class FeedbackOpenClickListener implements View.OnClickListener {
    public final OtherFragment owner;

    public FeedbackOpenClickListener(OtherFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ((OtherActivity) owner.getActivity()).startActivityOf(FeedbackActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
