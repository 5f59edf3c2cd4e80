/*
 * Gives the report file list single-choice behaviour. Tapping an unchecked row unchecks every row
 * and then checks it, while tapping the checked row unchecks it and leaves none selected.
 */
package app.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Item click listener for log/report file list
 */
public final class ReportFileItemListener implements AdapterView.OnItemClickListener {
    public final SelectLogFileFragment fragment;

    public ReportFileItemListener(SelectLogFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean enable;
        // For example, with row 0 checked, tapping row 2 clears every row and then checks row 2;
        // tapping row 2 again leaves all rows unchecked.
        if (this.fragment.reportFiles.get(position).isCheck()) {
            enable = false;
        } else {
            for (int i = 0; i < this.fragment.reportFiles.size(); i++) {
                this.fragment.reportFiles.get(i).setCheck(false);
            }
            enable = true;
        }
        this.fragment.reportFiles.get(position).setCheck(enable);
        this.fragment.logAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
}
