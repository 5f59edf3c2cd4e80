/*
 * Flips the checked flag of a log file in the selection dialog when its row is tapped. It then
 * copies the new state straight into that row's checkbox through the view holder kept in the row's
 * tag.
 */
package app.setting;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adapter.CarFileAdapter;
import app.diagnose4.DiagnosticLogHelper.LogFileInfo;

/**
 * 列表项点击监听器
 */
public final class LogFileItemClickListener implements AdapterView.OnItemClickListener {
    public final LogFileSelectDialog dialog;

    public LogFileItemClickListener(LogFileSelectDialog logFileSelectDialog) {
        this.dialog = logFileSelectDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes fileList directly, so list rows and fileList entries must stay
        // in the same order with no header row.
        this.dialog.fileList.get(position).setChecked(!this.dialog.fileList.get(position).isChecked());
        ((CarFileAdapter.CarFileHolder) view.getTag()).checkBox.setChecked(this.dialog.fileList.get(position).isChecked());
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
}
