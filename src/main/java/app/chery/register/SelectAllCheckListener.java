/*
 * Applies the select-all checkbox to every non-forced row of the fragment's adapter, then
 * refreshes the list.
 */
package app.chery.register;

import android.widget.CompoundButton;

import app.report2.EcuUpgradeItem;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FlashUpgradeFragment owner;

    public SelectAllCheckListener(FlashUpgradeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<EcuUpgradeItem> list = owner.adapter.items;
        // A null or empty list changes nothing and skips the refresh.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                boolean isforceUpdate = list.get(i).isForceUpdate();
                // Forced rows keep their state either way: checking select-all over [forced
                // unchecked, normal unchecked] checks only the second row, and unchecking leaves a
                // checked forced row checked.
                if (isChecked) {
                    if (!isforceUpdate) {
                        list.get(i).setChecked(true);
                    }
                } else {
                    if (!isforceUpdate && list.get(i).isChecked()) {
                        list.get(i).setChecked(false);
                    }
                }
            }
            // The list is redrawn once, after every row's flag is updated.
            owner.adapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
