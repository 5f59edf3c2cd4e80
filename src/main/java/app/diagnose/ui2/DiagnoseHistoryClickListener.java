package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The diagnosis history item of the small-ecology diagnose page: opens the history of all
 * diagnoses (type 0), as the home page's history entry does.
 */
public final class DiagnoseHistoryClickListener implements View.OnClickListener {
    public final SmallEcologyDiagFragment fragment;

    public DiagnoseHistoryClickListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        new HomeFragment2((BaseActivity) fragment.getActivity()).openHistory(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
