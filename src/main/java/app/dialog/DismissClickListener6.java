/*
 * Click handler bound to an ApkDownloadDialog: on click it first closes that dialog's
 * skipDownloadDialog, then calls skipDownload(true) on the dialog, and finally reports the click
 * to the analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener6 implements View.OnClickListener {
    public DismissClickListener6(ApkDownloadDialog owner) {
        this.owner = owner;
    }

    public final ApkDownloadDialog owner;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.owner.skipDownloadDialog.dismiss();
        this.owner.skipDownload(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
