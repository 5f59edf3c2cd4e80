/*
 * Turns a tap on a row of ChooseModeFragment's list into a handleSelection call with the matching
 * entry of modeData.items, then reports the tap to analytics.
 */
package app.mine;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final ChooseModeFragment fragment;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public ListItemClickListener(ChooseModeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is shifted down by one, so row 1 maps to items.get(0) and row n to
        // items.get(n - 1). The items list must therefore hold at least position entries.
        ChooseModeFragment.handleSelection(fragment, fragment.modeData.items.get(position - 1));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
