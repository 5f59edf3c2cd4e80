/*
 * Toggles the single checked row of the owner fragment's onlineAdapter when a list row is clicked.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final DiagnoseDataFragment owner;

    public MenuItemClickListener(DiagnoseDataFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 位置减一，对应适配器中的下标
        position -= 1;
        // Clicking the checked row clears it. For example, list position 3 maps to index 2, which
        // is cleared if already checked and otherwise becomes the checked row.
        if (owner.onlineAdapter.findCheckedIndex() == position) {
            owner.onlineAdapter.clearChecks();
        } else {
            owner.onlineAdapter.setChecked(position);
        }
        // The tracking call gets the original list position back.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position+1);
    }
}
