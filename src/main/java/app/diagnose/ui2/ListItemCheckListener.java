/*
 * Flips the checked flag of a feedback entry when its list row is tapped, then redraws the list.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Toggles the checked state of the clicked feedback item. */
public final class ListItemCheckListener implements AdapterView.OnItemClickListener {
        public final LearnFeedBackListFragment owner;

        public ListItemCheckListener(LearnFeedBackListFragment owner) {
            this.owner = owner;
        }

        @Override
        @SensorsDataInstrumented
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions above 0 are shifted down by one to map rows to feedBackList indexes; for
            // example, position 3 toggles entry 2. Position 0 stays 0, so the index never becomes
            // negative.
            int index = position;
            if (position > 0) {
                index = position -1;
            }
            owner.feedBackList.get(index).setCheck(!owner.feedBackList.get(index).isCheck());
            owner.adapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }
