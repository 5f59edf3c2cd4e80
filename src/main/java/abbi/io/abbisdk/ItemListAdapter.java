package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the power mode's lists of goals and elements. Rows are built in code: a status dot, the
 * title (with the type under it in check rows), and a button or a check box. The row widgets last
 * built or bound are kept in the fields for the subclass to fill.
 */
public abstract class ItemListAdapter extends BaseAdapter {

    protected final Context context;
    private final List<? extends GoalItem> allItems;
    protected List<? extends GoalItem> items;
    protected HashMap<Long, Boolean> checkedStates;
    protected TextView titleView;
    protected TextView typeView;
    protected ImageView iconView;
    protected ImageView imageView;
    protected CheckBox checkBox;
    protected Button actionButton;

    public ItemListAdapter(Context context, List<? extends GoalItem> items) {
        this.context = context;
        this.allItems = items;
        this.items = items;
    }

    /** Shows only the items whose name or type contains the text; "" shows all. */
    public void filter(String text) {
        if (text == null || text.isEmpty() || allItems == null) {
            items = allItems;
        } else {
            String query = text.toLowerCase();
            java.util.List<GoalItem> shown = new java.util.ArrayList<>();
            for (GoalItem item : allItems) {
                if (item.getName() != null && item.getName().toLowerCase().contains(query)
                        || item.getType() != null && item.getType().toLowerCase().contains(query)) {
                    shown.add(item);
                }
            }
            items = shown;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A small dot of the given colour. */
    protected Drawable createIconDrawable(String color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor(color));
        int size = ViewUtils2.dpToPx(10);
        dot.setSize(size, size);
        return dot;
    }

    /** Green for an active item, red for an inactive one. */
    protected void bindIcon(ImageView icon, boolean active) {
        if (icon != null) {
            icon.setImageDrawable(createIconDrawable(active ? "#FF00EB97" : "#FFFF6060"));
        }
    }

    protected void setStatusIcon(ImageView icon, boolean active) {
        bindIcon(icon, active);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ViewUtils2.dpToPx(15);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    private ImageView icon() {
        ImageView icon = new ImageView(context);
        icon.setId(R.id.abbi_walk_power_mode_image_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils2.dpToPx(10), ViewUtils2.dpToPx(10));
        params.rightMargin = ViewUtils2.dpToPx(10);
        icon.setLayoutParams(params);
        return icon;
    }

    private TextView title() {
        TextView title = new TextView(context);
        title.setId(R.id.abbi_walk_power_mode_promotion_title_row_list);
        title.setTextColor(Color.parseColor(Colors.darkGrayColor));
        title.setTextSize(Colors.fontSize);
        return title;
    }

    private Button button() {
        Button button = new Button(context);
        button.setId(R.id.abbi_walk_power_mode_show_button_view);
        button.setText("show");
        button.setTextColor(Color.parseColor(Colors.primaryColor));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setFocusable(false);
        return button;
    }

    /** Icon, title and a "show" button. */
    protected View createItemView() {
        LinearLayout row = row();
        iconView = icon();
        row.addView(iconView);
        titleView = title();
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        actionButton = button();
        row.addView(actionButton);
        return row;
    }

    /** Icon, title and a button. */
    protected View createRow() {
        View row = createItemView();
        imageView = iconView;
        return row;
    }

    /** Icon, title over type, and a check box. */
    protected View createCheckRow() {
        LinearLayout row = row();
        iconView = icon();
        row.addView(iconView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = title();
        texts.addView(titleView);
        typeView = new TextView(context);
        typeView.setId(R.id.abbi_walk_power_mode_promotion_type_row_list);
        typeView.setTextColor(Color.parseColor(Colors.translucentGrayColor));
        texts.addView(typeView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        checkBox = new CheckBox(context);
        checkBox.setId(R.id.abbi_walk_power_mode_check_box_view);
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        row.addView(checkBox);
        return row;
    }
}
