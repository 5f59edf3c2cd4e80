/*
 * Builds a list dialog of seven repair categories and maps the tapped row to a numeric category
 * ID, which it passes with the row text to a CategorySelectListener before closing. The list shows
 * categories 1 through 6 first and category 0 last, and getCategoryName performs the reverse
 * lookup from ID to display text. Both orderings must be kept in step when categories change.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public final class RepairCategoryDialog extends BaseDialog {

    public interface CategorySelectListener {

        /**
         * Execute when the category is selected.
         *
         * @param text     The text to display.
         * @param category The item category ID.
         */
        void onCategorySelected(String text, int category);
    }

    /**
     * Container view.
     */
    public View contentView;

    /**
     * Item adapter.
     */
    public final ArrayAdapter adapter;

    /**
     * Create a category selection dialog.
     */
    public RepairCategoryDialog(Context context, final CategorySelectListener listener) {
        super(context);
        Resources resources = context.getResources();

        // Inflated without a parent and returned from getCustomView.
        contentView = LayoutInflater.from(context).inflate(R.layout.catergry_layout_diag, null);
        ListView nameList = contentView.findViewById(R.id.list_view);
        ArrayList<String> categories = new ArrayList<>();
        categories.add(resources.getString(R.string.repair_category_1));
        categories.add(resources.getString(R.string.repair_category_2));
        categories.add(resources.getString(R.string.repair_category_3));
        categories.add(resources.getString(R.string.repair_category_4));
        categories.add(resources.getString(R.string.repair_category_5));
        categories.add(resources.getString(R.string.repair_category_6));
        // Category 0 is added last because the click handler maps the final row to ID 0 by its
        // position.
        categories.add(resources.getString(R.string.repair_category_0));
        adapter = new ArrayAdapter(context, R.layout.simple__text_item_center, categories);
        nameList.setAdapter(adapter);
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int category;
                // Row-to-ID rule: the last row maps to 0 and every other row to position + 1. With
                // seven rows, position 0 gives 1, position 5 gives 6 and position 6 gives 0.
                if (position == adapter.getCount() - 1) { // Last item.
                    category = 0;
                } else {
                    category = position + 1;
                }
                listener.onCategorySelected((String) adapter.getItem(position), category);
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    /**
     * Returns the display text for a category ID using the same strings as the list. IDs outside 0
     * to 6 are not in the map, so the result is null. The map is rebuilt from the application
     * context on every call.
     */
    public static String getCategoryName(int category) {
        Resources resources = GDApplication.appContext.getResources();
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, resources.getString(R.string.repair_category_1));
        map.put(2, resources.getString(R.string.repair_category_2));
        map.put(3, resources.getString(R.string.repair_category_3));
        map.put(4, resources.getString(R.string.repair_category_4));
        map.put(5, resources.getString(R.string.repair_category_5));
        map.put(6, resources.getString(R.string.repair_category_6));
        map.put(0, resources.getString(R.string.repair_category_0));
        return map.get(category);
    }
}
