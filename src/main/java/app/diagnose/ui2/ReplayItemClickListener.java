/*
 * Maps a clicked list row to a record in the fragment's adapter and starts the study replay with
 * that record's base id and URL.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.StudyReplayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net2.CarRecord;

/**
 * Opens the study replay of the clicked list item.
 */
public final class ReplayItemClickListener implements AdapterView.OnItemClickListener {
    public final ReplayLogFragment fragment;

    public ReplayItemClickListener(ReplayLogFragment replayLogFragment) {
        this.fragment = replayLogFragment;
    }

    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i;
        // Every position after the first is shifted back by one
        if (position > 0) {
            // Example: positions 0 and 1 both read item 0, and position 3 reads item 2, so the
            // first two rows open the same record.
            i = position - 1;
        } else {
            i = position;
        }
        CarRecord record = this.fragment.adapter.getItem(i);
        StudyReplayActivity.startReplay(this.fragment.getActivity(), record.getBase_id(), record.getBase_url());
        // Tracking gets the raw position, not the shifted index.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
