/*
 * Turns a pick in a dialog into a broadcast. The picked position goes out as the select_item extra
 * of an X431_SELECT_DIAG_SOFT intent, sent through the activity of the fragment held by the
 * progress callback. The click is then reported to the analytics helper.
 */
package app.diagnose.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DiagSoftSelectListener implements DialogInterface.OnClickListener {
    public final DiagnoseProgressFragment.ProgressCallback holder;
    public DiagSoftSelectListener(DiagnoseProgressFragment.ProgressCallback holder) {
        this.holder = holder;
    }
    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("X431_SELECT_DIAG_SOFT");
        // For a list dialog, which is the tapped row's position; for a dialog button, it is one of
        // the negative button constants.
        intent.putExtra("select_item", which);
        holder.fragment.getActivity().sendBroadcast(intent);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
