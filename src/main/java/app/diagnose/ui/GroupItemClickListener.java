/*
 * Handles taps on a DiagnoseDataFragment's condition list, toggling the checked item in
 * mineAdapter or warning about invalid data.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.bralevia.ConditionDataInfo;

public final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public final DiagnoseDataFragment owner;

    public GroupItemClickListener(DiagnoseDataFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one ahead of mineAdapter items, so position 3 works on item 2. Tapping the
        // enabled item that is already checked clears all checks, any other enabled item gets
        // checked, and a disabled item shows the invalid-data message instead.
        int index = position - 1;
        if(((ConditionDataInfo) owner.mineAdapter.getItem(index)).isEnable()) {
            if(owner.mineAdapter.findCheckedIndex() == index) {
                owner.mineAdapter.clearChecks();
            } else {
                owner.mineAdapter.setChecked(index);
            }
        } else {
            owner.dialogHelper.showMessage(owner.mContext, owner.mContext.getString(R.string.invalid_data), null);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
