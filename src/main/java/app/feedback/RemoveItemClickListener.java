/*
 * Removes the item at a fixed position from the adapter's list when clicked, refreshes the grid,
 * then reports the click to the analytics tracker.
 */
package app.feedback;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;
    public final int position;

    public RemoveItemClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ImageGridAdapter adapter = this.adapter;
        int position = this.position;
        // The position is fixed when the listener is built, so it indexes the list as it stands at
        // click time, not the item the row first showed.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
