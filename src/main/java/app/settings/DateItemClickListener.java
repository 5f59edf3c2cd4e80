/*
 * Reacts to taps on the screenshot page's date list by storing the tapped row in the owning
 * ScreenShotFragment and rerunning its date filter, which refreshes the photo grid.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;

public final class DateItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenShotFragment owner;

    public DateItemClickListener(ScreenShotFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A repeated click is still reported to the analytics tracker, so both paths track the
        // tap; only the filtering is skipped.
        if (AppUtils.isRepeatClick()) {
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        owner.selectedDateIndex = position;
        ScreenShotFragment.filterByDate(owner);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
