/*
 * Reacts to a country being picked in an adapter view on the registration screen. The selected
 * position indexes the activity's countryNames, and that name is matched case-insensitively
 * against each ItemInfo's display text. A match stores the nation code, writes the display name to
 * a nation.dat path and notifies the activity. The selection is always passed to the analytics
 * tracker.
 */
package app.login.listener;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.login.RegistActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import remote.ItemInfo;

import app.diagnose.stats.FileUtils;

import support.ClickTracker;

public final class ConfigChangeListener implements AdapterView.OnItemSelectedListener {
    public final RegistActivity activity;

    public ConfigChangeListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    @SensorsDataInstrumented
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.countryList != null) {
            for (ItemInfo itemInfo : this.activity.countryList) {
                // The position must be below countryNames' size; the loop does not break, so every
                // matching entry repeats the store, write and callback.
                if (!this.activity.countryNames.isEmpty() && this.activity.countryNames.get(position).equalsIgnoreCase(itemInfo.getDisplay())) {
                    this.activity.nationCode = itemInfo.getNcode();
                    String nationFilePath = ClickTracker.buildPath(new StringBuilder(), "nation.dat");
                    FileUtils.writeStringToFile(itemInfo.getDisplay(), nationFilePath, false);
                    this.activity.onNationSelected();
                }
            }
        }
        // Runs even when countryList is null, so tracking never depends on a match.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
