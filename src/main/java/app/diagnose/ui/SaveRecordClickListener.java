/*
 * Starts saving a multi-system data-stream recording. It builds a default file name from the
 * screen title, the car software name and the current time, then opens a file-name input dialog on
 * the fragment pre-filled with that name.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;
import app.date.DateFormatter;

public final class SaveRecordClickListener implements View.OnClickListener {
    public final MultiSysDataStreamFragment owner;

    public SaveRecordClickListener(MultiSysDataStreamFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Rapid repeat clicks are ignored, so only one name dialog is created.
        if (!AppUtils.isFastDoubleClick()) {
            // Dashes, colons and spaces are removed from the time stamp, so the name part after
            // the last underscore contains no separators.
            String reportName = owner.getString(R.string.fragment_title_multi_ds) + "_" + owner.controller.getDiagInfo().getCarSoftName() + "_"
                    + DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss").replace("-", "").replace(":", "").replace(" ", "");
            // The dialog is stored on the fragment as progressDialog, which keeps a reference to
            // the dialog after this click returns.
            owner.progressDialog = new SaveFileDialog(owner, owner.mContext, owner.getString(R.string.input_ds_record_file_name), reportName);
            owner.getString(R.string.input_ds_record_file_name);
            owner.progressDialog.showInputWithoutCancel(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
