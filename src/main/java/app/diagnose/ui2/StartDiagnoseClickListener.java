package app.diagnose.ui2;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The AI diagnosis item of the small-ecology diagnose page: the data of an earlier automatic
 * diagnosis is cleared, then the intelligent diagnosis starts (as the spoken "AI diagnosis" does).
 */
public final class StartDiagnoseClickListener implements View.OnClickListener {
    public final SmallEcologyDiagFragment fragment;

    public StartDiagnoseClickListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        DiagnoseProcessInfoUtil.getInstance().clearAutoDiagData();
        new HomeFragment2((BaseActivity) fragment.getActivity()).startDiagnose(fragment.getActivity(), false, 51);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
