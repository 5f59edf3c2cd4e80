/*
 * Tab item view holder whose isClickable override reports true for every item it wraps.
 */
package app.diagnose.ui;

import android.view.View;

import app.datastream.TabClickHandler;

public final class AlwaysVisibleViewHolder extends TabClickHandler.TabItem {
    public AlwaysVisibleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final boolean isClickable() {
        return true;
    }
}
