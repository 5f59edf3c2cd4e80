/*
 * Handles the delete icon of one log file row. When the adapter's context is
 * SendDiagnosticLogActivity1, it removes the entry at the captured position from that activity's
 * selectedFiles, then refreshes its file list adapter and car info views.
 */
package app.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final LogFileAdapter adapter;

    public final int position;

    public RemoveItemClickListener(LogFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {

        if(adapter.context instanceof SendDiagnosticLogActivity1) {
            ((SendDiagnosticLogActivity1) adapter.context).selectedFiles.remove(position);
            ((SendDiagnosticLogActivity1) adapter.context).fileListAdapter.notifyDataSetChanged();
            ((SendDiagnosticLogActivity1) adapter.context).refreshCarInfoViews();
        }
        // The click is reported to Sensors Data tracking in every case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
