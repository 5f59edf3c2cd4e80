/*
 * Handles a click on the upload dialog's exit prompt: it closes the prompt, throws away the
 * collected data, and closes the upload dialog.
 */
package app.dialog;

import android.view.View;

import app.diagnose.stats.FileUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener2 implements View.OnClickListener {
    public final DataCollectUploadDialog owner;

    public DismissClickListener2(DataCollectUploadDialog dialog) {
        this.owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        owner.exitDialog.dismiss();

        // systemNames is static, so clearing it empties the list for every
        // DataCollectUploadDialog, and the file at fileName is deleted before the owner closes.
        DataCollectUploadDialog.systemNames.clear();
        FileUtils.deleteFile(owner.fileName);
        owner.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
