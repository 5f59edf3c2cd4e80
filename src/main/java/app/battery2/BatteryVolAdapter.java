/*
 * Binds battery items into icon tiles showing a name and a value with its unit, marking
 * out-of-range items and highlighting max and min items. It uses the same tile layout and colour
 * rules as the grid inside BatteryGroupAdapter, except that an in-range name takes the theme text
 * colour. Special-device text sizing is asked of the fragment each time a tile is inflated rather
 * than cached.
 */
package app.battery2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.diagnose.ui.BatteryPackFragment;
import battery.ui.BatteryAnalysisView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

import app.util5.AppUtils;

public final class BatteryVolAdapter extends BaseAdapter {
    /**
     * colorText comes from a theme attribute and colours in-range names; colorBlack colours
     * in-range values; orange and white mark out-of-range items.
     */
    public final int colorOrange, colorWhite, colorBlack, colorText;
    public final LayoutInflater inflater;
    public ArrayList<FunctionBatteryInfoBean> items;
    public final BatteryPackFragment dataSource;

    public BatteryVolAdapter(final Context context, final ArrayList<FunctionBatteryInfoBean> items,
                             final BatteryPackFragment dataSource) {
        this.items = items;
        this.dataSource = dataSource;
        inflater = LayoutInflater.from(context);
        colorOrange = context.getResources().getColor(R.color.orange_503);
        colorWhite = context.getResources().getColor(R.color.white);
        colorBlack = context.getResources().getColor(R.color.black);
        colorText = AppUtils.getAttrColor(context, R.attr.theme_TextColor);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // A position at or past the end gives null rather than throwing.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        VolHolder holder;
        if (convertView == null) {
            holder = new VolHolder();
            convertView = inflater.inflate(R.layout.battery_vol_temp_item, null);
            holder.nameView = convertView.findViewById(R.id.tv_battery_name);
            holder.valueView = convertView.findViewById(R.id.tv_battery_value);
            holder.icon = convertView.findViewById(R.id.image_battery_icon);
            // Applied only on inflation, so recycled tiles keep whatever size they were created
            // with; both name and value get infoTextSize here.
            if (dataSource.isSpecialDevice()) {
                holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BatteryAnalysisView.infoTextSize);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BatteryAnalysisView.infoTextSize);
            }
            convertView.setTag(holder);
        } else {
            holder = (VolHolder) convertView.getTag();
        }
        final FunctionBatteryInfoBean bean = items.get(position);
        holder.nameView.setText(bean.getName());
        holder.valueView.setText(bean.getValueAndUnit(dataSource.smallScreen));
        // Range status 0 gives a white icon, theme-coloured name and black value; any other status
        // gives a yellow icon, orange name and white value.
        holder.icon.setImageResource(bean.getRang_sta() == 0 ? R.drawable.battery_write_bg
                : R.drawable.battery_yellow_bg);
        holder.nameView.setTextColor(bean.getRang_sta() == 0 ? colorText : colorOrange);
        holder.valueView.setTextColor(bean.getRang_sta() == 0 ? colorBlack : colorWhite);
        // Runs after the range colouring so it wins, e.g. an in-range min item ends with a blue
        // icon, white value and theme-coloured name; max is tested first.
        if (bean.isMAXBean()) {
            holder.icon.setImageResource(R.drawable.battery_red2_bg);
            holder.valueView.setTextColor(colorWhite);
        } else if (bean.isMinBean()) {
            holder.icon.setImageResource(R.drawable.battery_blue_bg);
            holder.valueView.setTextColor(colorWhite);
        }
        return convertView;
    }

    public final static class VolHolder {
        public TextView nameView, valueView;
        public ImageView icon;
    }
}
