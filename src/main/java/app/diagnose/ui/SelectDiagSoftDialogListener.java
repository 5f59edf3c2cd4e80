package app.diagnose.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Cancel of the vehicle software choice: closes the list and tells the diagnosis that none was
 * chosen ("select_item" -1).
 */
public final class SelectDiagSoftDialogListener implements DialogInterface.OnClickListener {
    public final DiagnoseProgressFragment.ProgressCallback holder;

    public SelectDiagSoftDialogListener(DiagnoseProgressFragment.ProgressCallback holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("X431_SELECT_DIAG_SOFT");
        intent.putExtra("select_item", -1);
        holder.fragment.getActivity().sendBroadcast(intent);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
