/*
 * Click handler for one slot of a CanAnalyzerSettingView. It calls the static applySlot with the
 * view, that view's dataBaudOptions and its primaryFilterView, then reports the click for
 * analytics.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingSlot4ClickListener implements View.OnClickListener {

    public final CanAnalyzerSettingView view;

    public SettingSlot4ClickListener(CanAnalyzerSettingView canAnalyzerSettingView) {
        this.view = canAnalyzerSettingView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        CanAnalyzerSettingView settingView = this.view;
        // Both fields are read from the view at click time, so the current option set and target
        // view are used.
        CanAnalyzerSettingView.applySlot(settingView, settingView.dataBaudOptions, settingView.primaryFilterView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
