/*
 * Flips the checked state of a tapped log file in the data-collect history list, then updates the
 * bottom bar's select/unselect label to match.
 */
package app.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DiagnosticLogHelper.LogFileInfo;

public final class SelectAllItemClickListener implements AdapterView.OnItemClickListener {
    public final DataCollectHistoryFragment fragment;

    public SelectAllItemClickListener(DataCollectHistoryFragment dataCollectHistoryFragment) {
        this.fragment = dataCollectHistoryFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so list positions are offset by one
        LogFileInfo file = this.fragment.logFiles.get(position - 1);
        file.setChecked(!file.isChecked());
        // Starts true and becomes false at the first unchecked adapter item, so an empty item list
        // counts as all selected.
        Boolean isAllSelected = Boolean.TRUE;
        for (LogFileInfo info : this.fragment.adapter.items) {
            if (!info.isChecked()) {
                isAllSelected = Boolean.FALSE;
                break;
            }
        }

        // When every item is checked, the order of the select and unselect strings passed to the
        // label reset depends on whether the label currently reads the select text. When any item
        // is unchecked, unselect is passed first and select second.
        if (isAllSelected.booleanValue()) {
            if (this.fragment.getString(R.string.common_select).equalsIgnoreCase(this.fragment.getBottomRightViewText(this.fragment.bottomLayout,0))) {
                this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_select),this.fragment.getString(R.string.common_unselect));
            } else {
                this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect),this.fragment.getString(R.string.common_select));
            }
        } else {
            this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect),this.fragment.getString(R.string.common_select));
        }

        // Redraws the rows so the toggled checkbox shows the new state.
        this.fragment.adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
}
