/*
 * Shows software licenses in ListView rows with serial number, software name and end dates.
 * serialDays maps a serial number to a month count. When the map has any entries, each row shows
 * its free-use end time moved back by that many months, next to the original end time. When the
 * map is empty, only the original end time is shown. Callers fill licenses and serialDays directly
 * before the list is drawn.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.model.SoftInfo;

import com.renvenix.x431.R;

import time.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * 软件列表Adapter
 */
public final class LicenseListAdapter extends BaseAdapter {
    /**
     * items
     */
    public List<SoftInfo> licenses;

    /**
     * inflater
     */
    public final LayoutInflater inflater;

    /**
     * viewHolder
     */
    public LicenseViewHolder holder;

    /**
     * Keys are serial numbers and values must be Integers, since getExtraMonths casts them to int.
     */
    public final HashMap serialDays = new HashMap();

    @SuppressLint("UseSparseArrays")
    public LicenseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        licenses = new ArrayList();
    }

    /**
     * 获取总条数
     */
    public final int getCount() {
        return licenses != null ? licenses.size() : 0;
    }

    /**
     * 获取对象
     */
    public final Object getItem(int position) {
        // Positions at or past the end return null.
        return licenses != null && licenses.size() > position ? licenses.get(position) : null;
    }

    /**
     * 获取Item ID
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 获取自定义View
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        SoftInfo softInfo = licenses.get(position);
        if (convertView == null) {
            holder = new LicenseViewHolder();
            convertView = inflater.inflate(R.layout.diagsoftreward_list_item, null);
            holder.serialText =  convertView.findViewById(R.id.tv_serialNo);
            holder.softNameText=  convertView.findViewById(R.id.tv_vehicle_name);
            holder.warrantyText=  convertView.findViewById(R.id.tv_warranty_date);
            holder.feedEndText=  convertView.findViewById(R.id.tv_feed_end_date);
            convertView.setTag(holder);
        } else {
            holder = (LicenseViewHolder) convertView.getTag();
        }
        if (softInfo != null) {
            holder.serialText.setText(softInfo.getSerialNo());
            holder.softNameText.setText(softInfo.getSoftName());

            Log.e("msp", softInfo.getSoftName()+"-"+softInfo.getSerialNo()+"-"+getExtraMonths(softInfo.getSerialNo()));

            // Once any serial has an entry, every row takes this branch and shows the second date
            // field, even for serials without an entry.
            if (serialDays != null && !serialDays.isEmpty()) {
                String text;
                int monthDiff = getExtraMonths(softInfo.getSerialNo());
                // The stored value is subtracted: a value of 3 gives showMonths -3, so the shown
                // date is three months before the free-use end time.
                int showMonths = -monthDiff;
                if (showMonths != 0) {
                    String freeUseEndTime = softInfo.getFreeUseEndTime();
                    try {
                        // 日期格式为 yyyy-MM-dd，按月偏移
                        GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(freeUseEndTime.substring(0, 4)),
                                Integer.parseInt(freeUseEndTime.substring(5, 7)) - 1,
                                Integer.parseInt(freeUseEndTime.substring(8, 10)));
                        // The parsed month is reduced by one because Calendar months start at 0;
                        // add carries across years, so month 2 minus 3 months lands in the
                        // previous year.
                        calendar.add(Calendar.MONTH, showMonths);
                        text = DateFormatter.dateFormat.format(calendar.getTime());
                    } catch (Exception e1) {
                        try {
                            // When the end time is null or not in yyyy-MM-dd form, falls back to
                            // the time held by DateFormatter.calendar, then to an empty string.
                            text = DateFormatter.dateFormat.format(DateFormatter.calendar.getTime());
                        } catch (Exception e2) {
                            text = "";
                        }
                    }
                } else {
                    // A zero or missing entry shows the end time unchanged.
                    text = softInfo.getFreeUseEndTime();
                }
                holder.feedEndText.setVisibility(View.VISIBLE);
                holder.warrantyText.setText(text);
                holder.feedEndText.setText(softInfo.getFreeUseEndTime());
            } else {
                // Hidden again here because recycled rows may have been made visible.
                holder.feedEndText.setVisibility(View.GONE);
                holder.warrantyText.setText(softInfo.getFreeUseEndTime());
            }
        }

        return convertView;
    }


    /**
     * 获取序列号对应的月数，没有则返回0
     */
    public final int getExtraMonths(String serialNo) {
        int days = 0;
        if (serialDays != null && serialDays.containsKey(serialNo)) {
            // The stored value is unboxed from Integer, so any other value type would throw
            // ClassCastException.
            days = (int) serialDays.get(serialNo);
        }
        return days;
    }

    public final class LicenseViewHolder {
        public TextView serialText;
        public TextView warrantyText;
        public TextView softNameText;
        public TextView feedEndText;
    }
}
