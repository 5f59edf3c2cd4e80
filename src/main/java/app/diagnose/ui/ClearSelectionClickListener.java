/*
 * Click listener that clears the channel selection in its owner fragment. It resets the selected
 * index, swaps the two button backgrounds, points the adapter back at the default channel and
 * redraws the list, then reports (-1, -1) to the selector.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearSelectionClickListener implements View.OnClickListener {
    public final ChannelSelectFragment owner;
    public ClearSelectionClickListener(ChannelSelectFragment ctx) { this.owner = ctx; }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
    owner.selectedIndex = -1;
    owner.defaultButton.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_gray);
    owner.activeButton.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_gray);
    owner.adapter.currentChannel = owner.defaultChannel;
    owner.adapter.selectedPosition = -1;
    owner.adapter.notifyDataSetChanged();
    // -1 for both arguments tells the selector nothing is chosen; this runs after the adapter has
    // been reset.
    owner.channelSelector.onSelect(-1, -1);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
