/*
 * Renders goal items as either section headers or item rows. An item whose name is "-1" becomes a
 * text header showing its type. Any other item becomes a row from the inherited createItemView,
 * with its type as the title and its icon bound to its active flag. Each call builds a new view
 * whether or not a recycled one is passed, and stores that row's title, icon and button views in
 * the inherited fields.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class OtherElementsAdapter extends ItemListAdapter {
    /**
     * Header most recently built; createHeaderView replaces it on each call.
     */
    private TextView headerView;

    public OtherElementsAdapter(Context context, List<CampaignItem> campaignItemList) {
        super(context, campaignItemList);
    }

    private TextView createHeaderView() {
        int padding = ViewUtils2.dpToPx(15);

        headerView = new TextView(context);
        // Placeholder text that getView overwrites with the item's type.
        headerView.setText("Other screen elements");
        headerView.setTextSize(Colors.fontSize);
        headerView.setId(R.id.abbi_walk_power_mode_list_header_view);
        headerView.setPadding(padding, padding, padding, padding);

        return headerView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (null == convertView) {
                // Entries must be GoalItem. Any other CampaignItem throws ClassCastException,
                // which is caught and logged, and the passed-in view is returned.
                GoalItem goalItem = (GoalItem) items.get(position);

                if ((goalItem.getName() != null) && (goalItem.getName().equals("-1"))) {

                    convertView = createHeaderView();
                    // findViewById also matches the view itself, so this returns the header just
                    // built.
                    headerView = convertView.findViewById(R.id.abbi_walk_power_mode_list_header_view);
                    headerView.setText(goalItem.getType());
                } else {
                    convertView = createItemView();
                    titleView = convertView.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
                    iconView = convertView.findViewById(R.id.abbi_walk_power_mode_image_view);
                    actionButton = convertView.findViewById(R.id.abbi_walk_power_mode_show_button_view);
                    bindIcon(iconView, goalItem.isActive());

                    titleView.setText(goalItem.getType());
                }
            } else {
                GoalItem goalItem = (GoalItem) items.get(position);

                if ((goalItem.getName() != null) && (goalItem.getName().equals("-1"))) {

                    convertView = createHeaderView();
                    headerView = convertView.findViewById(R.id.abbi_walk_power_mode_list_header_view);
                    headerView.setText(goalItem.getType());
                } else {
                    convertView = createItemView();
                    titleView = convertView.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
                    iconView = convertView.findViewById(R.id.abbi_walk_power_mode_image_view);
                    actionButton = convertView.findViewById(R.id.abbi_walk_power_mode_show_button_view);
                    bindIcon(iconView, goalItem.isActive());

                    titleView.setText(goalItem.getType());
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return convertView;


    }
}
