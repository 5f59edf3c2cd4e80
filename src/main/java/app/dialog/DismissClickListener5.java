/*
 * Click listener for the No button of the skip-download prompt. It closes only that prompt and
 * leaves the download dialog open.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * @category “否”按钮监听器，关闭跳过下载的提示框
 *
 */
public final class DismissClickListener5 implements View.OnClickListener {

    public final ApkDownloadDialog dialog;

    public DismissClickListener5(ApkDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // Relies on skipDownloadDialog being set, which ApkDownloadDialog.dismiss does before
        // attaching this listener.
        dialog.skipDownloadDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
