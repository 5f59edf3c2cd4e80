/*
 * Binds battery pack items into rows of name, value and unit, each with a button. Value and unit
 * come from separate bean calls, with the fragment's smallScreen flag picking their format. Row
 * colour depends only on range status: the theme text colour when it is 0, a fixed red otherwise,
 * both resolved once in the constructor.
 */
package app.battery2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.diagnose.ui.BatteryPackFragment;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

import app.util5.AppUtils;

public final class BatteryPackAdapter extends BaseAdapter {
    public final int colorText, colorRed;
    public final LayoutInflater inflater;
    public ArrayList<FunctionBatteryInfoBean> items;
    public final BatteryPackFragment dataSource;

    public BatteryPackAdapter(final Context context, final ArrayList<FunctionBatteryInfoBean> items,
                              final BatteryPackFragment dataSource) {
        this.items = items;
        this.dataSource = dataSource;
        inflater = LayoutInflater.from(context);
        colorRed = context.getResources().getColor(R.color.red_500);
        // Read from a theme attribute so in-range rows follow the active theme.
        colorText = AppUtils.getAttrColor(context, R.attr.setting_normal_text_color);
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
        PackHolder holder;
        if (convertView == null) {
            holder = new PackHolder();
            convertView = inflater.inflate(R.layout.battery_pack_info_item, null);
            holder.dsButton = convertView.findViewById(R.id.image_ds_btn);
            holder.unitView = convertView.findViewById(R.id.tv_battery_unit);
            holder.valueView = convertView.findViewById(R.id.tv_battery_value);
            holder.nameView = convertView.findViewById(R.id.tv_battery_name);
            convertView.setTag(holder);
        } else {
            holder = (PackHolder) convertView.getTag();
        }
        final FunctionBatteryInfoBean bean = items.get(position);
        // All three texts share one colour, so a status of 0 gives theme-coloured name, value and
        // unit, and any other status turns all three red.
        holder.nameView.setTextColor(bean.getRang_sta() == 0 ? colorText : colorRed);
        holder.valueView.setTextColor(bean.getRang_sta() == 0 ? colorText : colorRed);
        holder.unitView.setTextColor(bean.getRang_sta() == 0 ? colorText : colorRed);
        holder.nameView.setText(bean.getName());
        holder.valueView.setText(bean.getValue(dataSource.smallScreen));
        holder.unitView.setText(bean.getUnit(dataSource.smallScreen));
        // A new listener replaces the one from the view's earlier bind; it reads no row position
        // or item.
        holder.dsButton.setOnClickListener(new PackClickListener());
        return convertView;
    }

    public final static class PackHolder {
        public TextView unitView, valueView, nameView;
        public ImageView dsButton;
    }
}
