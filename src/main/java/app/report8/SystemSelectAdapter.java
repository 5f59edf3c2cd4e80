/*
 * Lists systems from top system-info beans as rows showing a type name and a system name, and
 * forwards taps on the name text to an optional AdapterView.OnItemClickListener. Rows cache their
 * two TextViews in a holder stored as the view tag. The listener field is read when a click fires,
 * so it can be set at any time.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;

import java.util.ArrayList;

/**
 * 系统选择列表的适配器
 */
public final class SystemSelectAdapter extends BaseAdapter {

    /**
     * May be null; getCount then returns 0.
     */
    public ArrayList<BasicSysListTopSystemInfoBean> systemList;
    public final LayoutInflater inflater;

    public final Context context;

    public SystemSelectAdapter(Context context, ArrayList<BasicSysListTopSystemInfoBean> systemList) {
        this.systemList = systemList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read at click time, so setting it after the rows are shown still takes effect; while null,
     * taps are only tracked.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    @Override
    public final int getCount() {
        return systemList != null ? systemList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return systemList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Shared field that getView overwrites on every call with the holder of the row being bound.
     */
    public SystemItemHolder holder;

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            holder = new SystemItemHolder();
            convertView = inflater.inflate(R.layout.adas_system_select_item, parent, false);
            holder.titleText = convertView.findViewById(R.id.tv_system_title);
            holder.valueText = convertView.findViewById(R.id.tv_system_value);
            convertView.setTag(holder);
        } else {
            holder = (SystemItemHolder) convertView.getTag();
        }
        BasicSysListTopSystemInfoBean bean = systemList.get(position);
        // The system type is stored as a string and parsed as an int; a non-numeric value throws
        // NumberFormatException.
        holder.titleText.setText(AppUtils.getSystemTypeName(Integer.parseInt(bean.getSystemType())));
        holder.valueText.setText(bean.getSystemName());
        // Only the white-text style recolours the value; otherwise the value keeps the colour from
        // the layout.
        if (GDApplication.isWhiteTextStyle) {
            holder.valueText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // A new listener is attached on each bind, replacing the previous one on a recycled view,
        // so the reported position always matches the current row.
        holder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                if (itemClickListener != null) {
                    // The parent is cast to AdapterView, and the position is passed as both
                    // position and id, matching getItemId.
                    itemClickListener.onItemClick((AdapterView<?>) parent, v, position, position);
                }
                // The tracking call runs after the listener, whether or not one is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public final class SystemItemHolder {
        /**
         * 系统类型
         */
        public TextView titleText;
        /**
         * 系统名称
         */
        public TextView valueText;
    }
}
