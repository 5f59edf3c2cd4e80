/*
 * On click, reports a main-menu use with the owner's serial number and a fixed label, then opens
 * renewal for that serial in the dialog's context with the flag false. Last, it records the click
 * for analytics.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.upload2.UsageReporter;

import app.util5.AppUtils;

public final class RenewClickListener implements android.view.View.OnClickListener {
    public final UpgradeNoticeDialog owner;

    public RenewClickListener(UpgradeNoticeDialog upgradeNoticeDialog) {
        this.owner = upgradeNoticeDialog;
    }

    @SensorsDataInstrumented
    public final void onClick(View v) {
        String serialNo = this.owner.serialNo;
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(serialNo, "\u4f18\u60e0\u7eed\u8d39");
        AppUtils.openRenewal(this.owner.dialogContext, this.owner.serialNo, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
