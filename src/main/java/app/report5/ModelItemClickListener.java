/*
 * Handles taps on PlaybackFragment's list of string entries. The tapped string is compared with
 * selectedDate; if it differs, it becomes the new selectedDate, selectedMake is cleared, the row
 * is highlighted and filterByCarType is called with it.
 */
package app.report5;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ModelItemClickListener implements AdapterView.OnItemClickListener {

    public final PlaybackFragment owner;

    public ModelItemClickListener(PlaybackFragment owner){
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String m = (String) owner.makeAdapter.getItem(position);
        // Tapping the entry that is already selected changes nothing; only the tracking call runs.
        if(!m.equals(owner.selectedDate)){
            //日期改变时撤销选车
            owner.selectedDate  = m;
            owner.selectedMake = null;
            owner.makeAdapter.setSelectedPosition(position);
            owner.filterByCarType(m);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
