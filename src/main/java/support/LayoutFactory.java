package support;

import android.content.Context;

import java.util.HashMap;

import app.inspection.CommonCheckItem;

/**
 * A step shared by the inspection check lists: the item gets its sub-item label (the position or
 * part checked, from a string resource) and an empty result map (result shown to the user ->
 * status string id) that the caller fills.
 */
public final class LayoutFactory {

    private LayoutFactory() {
    }

    public static HashMap<String, Integer> createResultMap(Context context, int subItemRes, CommonCheckItem item) {
        item.setInspection_sub_item(context.getString(subItemRes));
        return new HashMap<>();
    }

    public static HashMap<String, Integer> withSubItem(Context context, int subItemRes, CommonCheckItem item) {
        return createResultMap(context, subItemRes, item);
    }

    /** Layout params of the given size with one RelativeLayout rule (CENTER_VERTICAL...). */
    public static android.widget.RelativeLayout.LayoutParams withRule(int width, int height, int verb) {
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width, height);
        params.addRule(verb);
        return params;
    }
}
