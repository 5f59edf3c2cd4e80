/*
 * Shows goal items as check rows with a title, a category, a colored icon for the active state,
 * and a check-box that mirrors checkedStates. New rows come from createCheckRow. For recycled
 * rows, the child views are looked up again by id into the inherited fields before binding.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class PromotionCheckAdapter extends ItemListAdapter {

    public PromotionCheckAdapter(Context context, List<GoalItem> goalList, HashMap<Long, Boolean> checkedStates) {
        super(context, goalList);
        this.checkedStates = checkedStates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createCheckRow();
        } else {
            titleView = convertView.findViewById(R.id.abbi_walk_power_mode_promotion_title_row_list);
            typeView = convertView.findViewById(R.id.abbi_walk_power_mode_promotion_type_row_list);
            iconView = convertView.findViewById(R.id.abbi_walk_power_mode_image_view);
            checkBox = convertView.findViewById(R.id.abbi_walk_power_mode_check_box_view);

        }

        GoalItem item = items.get(position);

        if (titleView != null)
            titleView.setText(item.getType());
        if (typeView != null)
            typeView.setText(item.getCategory());

        if (iconView != null) {
            iconView.setImageDrawable(item.isActive() ? createIconDrawable("#FF00EB97") : createIconDrawable("#FFFF6060"));
        }

        //We enable it only when checkedStates is not null.
        if ((checkedStates != null) && (checkBox != null)) {
            // Names must parse as decimal longs here, or parseLong throws. For the name "42", the
            // box is checked only if the map holds true for 42. A missing or null entry unchecks
            // it, which clears any state left on a recycled row.
            Long id = Long.parseLong(item.getName());
            checkBox.setChecked(checkedStates.containsKey(id) && (checkedStates.get(id) != null) && checkedStates.get(id));
        }


        return convertView;
    }
}
