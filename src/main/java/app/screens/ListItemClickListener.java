/*
 * Toggles the checked state of a tapped expense record, keeps the fragment's select-all label in
 * step with the checked rows, then reports the click to analytics.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.adapter.ExpenseRecordAdapter;
import app.model4.ExpenseRecordModel;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The adapter and bottom layout are read from the fragment on each click, so the current ones
     * are used.
     */
    public final ExpenseRecordFragment fragment;

    public ListItemClickListener(ExpenseRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is one ahead of the data index, so a tap at position 1 toggles record
        // 0.
        int index = position - 1;
        ExpenseRecordAdapter recordAdapter = this.fragment.adapter;
        List<ExpenseRecordModel> list = recordAdapter.dataList;
        if (list != null && list.size() > index) {
            boolean checked = !recordAdapter.dataList.get(index).isChecked();
            recordAdapter.dataList.get(index).setChecked(checked);
            recordAdapter.notifyDataSetChanged();
        }
        // When all rows are checked the label offers unselect, otherwise select, the same rule the
        // fragment applies after merging.
        if (this.fragment.adapter.getCheckedCount() == this.fragment.adapter.getCount()) {
            ExpenseRecordFragment recordFragment = this.fragment;
            recordFragment.resetBottomRightViewTextByStrId(recordFragment.bottomLayout, recordFragment.getString(R.string.common_select), this.fragment.getString(R.string.common_unselect));
        } else {
            ExpenseRecordFragment recordFragment2 = this.fragment;
            recordFragment2.resetBottomRightViewTextByStrId(recordFragment2.bottomLayout, recordFragment2.getString(R.string.common_unselect), this.fragment.getString(R.string.common_select));
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
