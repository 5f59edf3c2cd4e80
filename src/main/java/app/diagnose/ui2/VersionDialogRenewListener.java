/*
 * Click handler that starts renewal on the software detail fragment that owns the subscriber. It
 * then reports the menu use under the subscriber's version key with a fixed label, and finally
 * tracks the click.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.upload2.UsageReporter;

/**
 * 版本选择界面弹窗续费
 */
public final class VersionDialogRenewListener implements View.OnClickListener {

    public final SoftVersionSubscriber host;

    public VersionDialogRenewListener(SoftVersionSubscriber host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SoftwareDetailFragment f = host.owner;
        f.startRenew();
        // The report is keyed by host.versionKey rather than a device serial number.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(host.versionKey, "版本选择界面弹窗续费");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
