/*
 * Lists point-earning records, one row per PointDetail, showing its creation time, its rule text
 * and its value after a "+" sign. Rows are recycled through a ViewHolder kept as the view tag, and
 * a null list gives zero rows.
 */
package app.wallet.adapter;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.data2.PointDetail;

import java.util.Date;
import java.util.List;

import app.util5.AppUtils;

import logging.Logger2;

public final class PointDetailAdapter extends BaseAdapter {
    public final Context context;
    public final List<PointDetail> items;

    public PointDetailAdapter(Context context, List<PointDetail> items) {
        this.context = context;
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_detail, null);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.description = convertView.findViewById(R.id.tv_des);
            holder.value = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item at position must exist. Its create_time must parse as a long or Long.parseLong
        // throws; for example "1500" becomes 1500000 ms before being formatted as yyyy-MM-dd
        // HH:mm:ss.
        PointDetail pointDetail = items.get(position);
        // create_time is in seconds
        holder.time.setText(AppUtils.formatDate(Long.parseLong(pointDetail.getCreate_time()) * 1000l, "yyyy-MM-dd HH:mm:ss"));
        // Logs the raw creation value next to the current epoch milliseconds under the "msp" tag;
        // the row's content does not depend on it.
        Logger2.debug("msp", b0_2.builderOf("createTime: ").append(pointDetail.getCreate_time()).append("  ").append(new Date().getTime()).toString());
        holder.description.setText(pointDetail.getRule());
        // The "+" is added for every value, including zero or an empty value.
        holder.value.setText(b0_2.builderOf("+").append(pointDetail.getValue()).toString());
        return convertView;
    }

    public final class ViewHolder {
        public TextView time;
        public TextView description;
        public TextView value;
    }
}
