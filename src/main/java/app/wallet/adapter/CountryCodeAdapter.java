/*
 * Feeds a spinner with country phone codes. getView and getDropDownView both go through
 * getItemView and differ only in the layout they inflate. Each row shows one country name: the
 * Chinese name when AppUtils.isChinese is true, otherwise the default name. getCount treats a null
 * list as zero rows, while getItem and getItemView index the list directly.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.data2.CountryPhoneCode;

import java.util.List;

import app.util5.AppUtils;

public final class CountryCodeAdapter extends BaseAdapter {
    public final List<CountryPhoneCode> items;
    public final Context context;

    public CountryCodeAdapter(Context context, List<CountryPhoneCode> items) {
        this.items = items;
        this.context = context;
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
        return getItemView(R.layout.item_spinner_country_phone_code, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(R.layout.item_spinner_dropdown_country_phone_code, position, convertView, parent);
    }

    /**
     * Inflates layoutRes only when no recycled view is passed in, and stores the text view in a
     * ViewHolder kept as the view tag so recycled rows skip findViewById. The row at position must
     * exist in items.
     */
    public final View getItemView(int layoutRes, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row to it.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.textview1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountryPhoneCode item = items.get(position);
        // Chinese locale shows the Chinese country name
        boolean zh = AppUtils.isChinese();
        holder.text.setText(zh ? item.getZh_name() : item.getName());
        return convertView;
    }

    public final class ViewHolder {
        public TextView text;
    }
}
