/*
 * Click handler for one slot of a CanAnalyzerSettingView. It calls the static applySlot with the
 * view, that view's pinOptions and its highPinView, then reports the click for analytics.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingSlot6ClickListener implements View.OnClickListener {

    public final CanAnalyzerSettingView view;

    public SettingSlot6ClickListener(CanAnalyzerSettingView canAnalyzerSettingView) {
        this.view = canAnalyzerSettingView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        CanAnalyzerSettingView settingView = this.view;
        // This slot uses the same pinOptions as the lowPinView slot; only the target view differs.
        CanAnalyzerSettingView.applySlot(settingView, settingView.pinOptions, settingView.highPinView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
