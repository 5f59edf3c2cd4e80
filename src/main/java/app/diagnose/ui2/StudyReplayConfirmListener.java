package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The confirm button of the study-replay tip: starts the replay with the arguments of the tapped
 * package, then reports the click for tracking.
 */
public final class StudyReplayConfirmListener implements View.OnClickListener {
    public final DiagnoseFragment fragment;
    public final Bundle arguments;

    public StudyReplayConfirmListener(DiagnoseFragment fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        fragment.startAutoDiagnosisEntry(arguments);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
