/*
 * Handles a tap on a tester row: it records the chosen tester and closes the dialog. When a
 * diagnose controller is present, it then calls back the home fragment or asks the controller to
 * show a dialog, and finally hides the keyboard.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.setting.MainHomeFragment;
import device.DeviceUtils;

public final class ReportItemClickListener2 implements AdapterView.OnItemClickListener {
    /**
     * Dialog instance
     */
    public final TesterInfoDialog dialog;

    /**
     * Constructor
     *
     * @param dialog Dialog instance
     */
    public ReportItemClickListener2(final TesterInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
        // Cleared before dismiss() runs, so the flag is already false while the dialog closes.
        dialog.needSendAdasMessage = false;
        dialog.dismiss();
        // The tapped position indexes the dialog's testers list directly, so that list must line
        // up with the adapter rows.
        dialog.testerStore.setLastTester(dialog.testers.get(position));
        if (dialog.diagnoseController != null) {
            if (dialog.adasListener != null && dialog.adasListener instanceof MainHomeFragment) {
                dialog.adasListener.onSelectReportFormatBack();
            } else {
                dialog.diagnoseController.showDialog(0x01);
            }
        }
        DeviceUtils.hideSoftInput(dialog.contentView);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
