/*
 * Opens the version selection dialog. It then reports a main-menu usage event with the fragment's
 * title and a fixed label, and finally passes the click to analytics tracking.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.upload2.UsageReporter;

/**
 * 当点击“版本选择标题”时的回调。
 */
public class VersionTitleClickListener implements View.OnClickListener {
    public final SoftwareDetailFragment fragment;

    public VersionTitleClickListener(SoftwareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.showVersionDialog();
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(fragment.title, "版本选择界面标题续费");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
