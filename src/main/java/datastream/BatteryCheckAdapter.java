package datastream;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;

import vehicle.diagnosis.BatteryPackCheckBean;

/**
 * The battery group cells of BatteryCheckFragment: each shows the group number and the group's
 * check values (one "name:value unit" line each), in red when a value is out of range (status 1).
 */
public final class BatteryCheckAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<BatteryPackCheckBean> items;

    public BatteryCheckAdapter(Context context, ArrayList<BatteryPackCheckBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.battery_check_item, parent, false);
        BatteryPackCheckBean bean = items.get(position);
        TextView snView = view.findViewById(R.id.tv_battery_sn);
        TextView itemView = view.findViewById(R.id.tv_battery_check_item);
        snView.setText(context.getString(R.string.battery_group_name) + " " + bean.getBatterySn());
        itemView.setText(bean.getCheckItem());
        itemView.setTextColor(bean.getStatus() != 0 ? Color.RED : 0xFF333333);
        return view;
    }
}
