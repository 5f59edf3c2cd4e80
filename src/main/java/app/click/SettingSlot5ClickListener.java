/*
 * Click handler for one slot of a CanAnalyzerSettingView. It calls the static applySlot with the
 * view, that view's pinOptions and its lowPinView, then reports the click for analytics.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingSlot5ClickListener implements View.OnClickListener {

    public final CanAnalyzerSettingView view;

    public SettingSlot5ClickListener(CanAnalyzerSettingView canAnalyzerSettingView) {
        this.view = canAnalyzerSettingView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        CanAnalyzerSettingView settingView = this.view;
        // This slot uses the same pinOptions as the highPinView slot; only the target view
        // differs.
        CanAnalyzerSettingView.applySlot(settingView, settingView.pinOptions, settingView.lowPinView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
