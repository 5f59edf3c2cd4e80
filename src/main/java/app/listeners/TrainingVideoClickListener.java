package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Training video tile of OtherFragment: opens the training videos.
 */
public final class TrainingVideoClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public TrainingVideoClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.openTrainingVideos();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
