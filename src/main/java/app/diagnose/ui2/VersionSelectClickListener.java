/*
 * Click handler that shows the holder's softDialog, records a main-menu use for the holder's
 * menuName with a fixed label, and then reports the click to auto-tracking.
 */
package app.diagnose.ui2;

import android.view.View;

import app.upload2.UsageReporter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 作用：处理“续费/版本选择”类 UI 的点击回调
 */
public final class VersionSelectClickListener implements View.OnClickListener {
    private final LinkSpanHolder owner;

    public VersionSelectClickListener(LinkSpanHolder owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        owner.softDialog.show();
        // menuName is read from the holder at click time, after the dialog has been shown.
        UsageReporter.UsageReporterHolder.instance
                .reportMainMenuUse(owner.menuName, "版本选择界面弹窗续费");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
