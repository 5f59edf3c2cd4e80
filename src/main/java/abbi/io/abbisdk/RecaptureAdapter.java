/*
 * Binds GoalItem rows built by the inherited createRow, showing each item's type as the title, an
 * active-status icon and an action button. One flag, fixed at construction, decides for every row
 * whether the button reads "recapture" or is hidden.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecaptureAdapter extends ItemListAdapter {
    private boolean showRecapture;

    public RecaptureAdapter(Context context, List<? extends GoalItem> items, boolean showRecapture) {
        super(context, items);
        this.showRecapture = showRecapture;
    }

    @Override
    public View getView(int position, View convertedView, ViewGroup parent) {
        // Any exception while binding is logged, and the row is returned as far as it was filled.
        try {
            if (convertedView == null) {
                convertedView = createRow();
            } else {
                // A recycled row's views are looked up by id into the inherited fields, which may
                // still point at another row's views.
                titleView = convertedView.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
                imageView = convertedView.findViewById(R.id.abbi_walk_power_mode_image_view);
                actionButton = convertedView.findViewById(R.id.abbi_walk_power_mode_show_button_view);

            }
            final GoalItem item = items.get(position);
            setStatusIcon(imageView, item.isActive());
            if (titleView != null) {
                // The title shows the item's type, not its name.
                titleView.setText(item.getType());
            }
            if (actionButton != null) {
                if (showRecapture) {
                    actionButton.setText("recapture");
                } else {
                    // INVISIBLE keeps the button's space in the layout; since the flag never
                    // changes, a recycled row never needs the button made visible again.
                    actionButton.setVisibility(View.INVISIBLE);
                }
             }
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }
        return convertedView;
    }
}
