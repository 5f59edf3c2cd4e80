/*
 * Handles a click by passing the setting view's type options and primary type view to
 * CanAnalyzerSettingView.applySlot. It then reports the click to the analytics auto-track helper.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerSettingClickListener implements View.OnClickListener {
  public final CanAnalyzerSettingView settingView;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Both arguments are read from settingView at click time, so any change made to them
        // before the click is used.
        CanAnalyzerSettingView.applySlot(this.settingView, this.settingView.typeOptions, this.settingView.primaryTypeView);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CanAnalyzerSettingClickListener(CanAnalyzerSettingView settingView) {
        this.settingView = settingView;
    }
}
