/*
 * Shows a list of date strings as menu rows, each with an optional per-date count and a highlight
 * for the row at selectedPosition. Callers set dates, dateCounts and selectedPosition directly.
 * getView picks one of three row layouts by tenant and edition checks, then styles the selected
 * row in the way that layout expects. Dashes in dates are shown as slashes.
 */
package app.diagnose.history;

import abbi.io.abbisdk.q0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.HashMap;
import java.util.List;

import app.util5.AppUtils;

public final class HistoryMenuAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is highlighted until a caller sets a position.
     */
    public int selectedPosition = -1;
    public List<String> dates;
    /**
     * Counts are keyed by the same strings that dates holds and are looked up with each row's
     * date.
     */
    public HashMap<String, Integer> dateCounts;
    public MenuViewHolder viewHolder;
    public final Context context;

    public HistoryMenuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dates = null;
    }

    public final class MenuViewHolder {
        public View tipView;
        public TextView dateText;
        public TextView numberText;
        public LinearLayout dateBackground;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new MenuViewHolder();
            // Uses the same tenant and edition checks as the highlighting branch below, so each
            // layout gets its matching selection styling.
            if (GDApplication.tenantSwitchTwo) {
                convertView = inflater.inflate(R.layout.history_first_menu_list_item_euro2024, null);
            } else if (AppUtils.isAudatexNew(context)) {
                convertView = inflater.inflate(R.layout.history_first_menu_list_item_foraudatexnew, null);
            } else {
                convertView = inflater.inflate(R.layout.history_first_menu_list_item, null);
            }
            viewHolder.tipView = convertView.findViewById(R.id.tip);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_show_date);
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.tv_show_number);
            viewHolder.dateBackground = (LinearLayout) convertView.findViewById(R.id.view_history_date_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }
        if (dateCounts != null && dateCounts.size() > 0) {
            String vehicleNumber;
            // The count is written only when the map has entries; a date missing from the map
            // prints "  (null)" because the null Integer is concatenated as text.
            vehicleNumber = "  (" + dateCounts.get(getItem(position)) + ")";
            viewHolder.numberText.setText(vehicleNumber);
        }
        // Every dash is replaced, so "A-B-C" is shown as "A/B/C".
        viewHolder.dateText.setText(((String) getItem(position)).replace("-", "/"));
        // The first two layouts mark selection through the activated state. The default layout
        // sets the background, text and tip colours itself, and its else branch resets all three
        // so a recycled row does not keep the highlight.
        if (GDApplication.tenantSwitchTwo) {
            viewHolder.dateBackground.setActivated(selectedPosition == position);
        } else if (AppUtils.isAudatexNew(context)) {
            convertView.setActivated(selectedPosition == position);
        } else if (selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.bg_item_shadow_bottom_right_white);
            q0_2.setTextColorRes(context, R.color.yellow_orange, viewHolder.dateText);
            q0_2.setTextColorRes(context, R.color.yellow_orange, viewHolder.numberText);
            viewHolder.tipView.setBackgroundColor(context.getResources().getColor(R.color.yellow_orange));
        } else {
            convertView.setBackgroundResource(R.drawable.bg_item_shadow_bottom_right);
            q0_2.setTextColorRes(context, R.color.black, viewHolder.dateText);
            q0_2.setTextColorRes(context, R.color.black, viewHolder.numberText);
            viewHolder.tipView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return (dates != null && dates.size() > 0) ? dates.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position past the end yields an empty string instead of an exception.
        if (dates != null && dates.size() > position) {
            return dates.get(position);
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
