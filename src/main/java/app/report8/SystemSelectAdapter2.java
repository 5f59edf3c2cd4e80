/*
 * Shows ADAS calibration functions as a list or grid of title and value cells, and forwards taps
 * to a single item click listener. The layout is chosen once in the constructor, so every cell
 * uses the same one, whether new or recycled. A tap on the whole cell and a tap on its value view
 * both call itemClickListener. Each passes the row position as both the position and the id.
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

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util5.AppUtils;
import vehicle.diagnosis.AdasCaliFuncBean;

import java.util.List;

/**
 * ADAS系统选择列表的Adapter
 */
public final class SystemSelectAdapter2 extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public List<AdasCaliFuncBean> items;
    /**
     * Refers to the holder of the cell bound last, not to any particular row.
     */
    public SystemViewHolder viewHolder;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Set in the constructor from the list-item style setting or the tenantSwitchTwo flag.
     * Changing either of these later does not change this adapter's layout.
     */
    public boolean useListLayout = false;

    public SystemSelectAdapter2(Context context, List<AdasCaliFuncBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        useListLayout = AppUtils.isListItemStyle() || GDApplication.tenantSwitchTwo;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (null == convertView) {
            viewHolder = new SystemViewHolder();
            // Inflating with the parent and false gives the cell the parent's layout parameters
            // without adding it to the parent. The adapter view adds the cell itself.
            convertView = inflater.inflate(useListLayout ?R.layout.adas_system_select_list_item
                    : R.layout.adas_system_select_item, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.tv_system_title);
            viewHolder.valueView = convertView.findViewById(R.id.tv_system_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SystemViewHolder) convertView.getTag();
        }
        final AdasCaliFuncBean item = items.get(position);
        viewHolder.titleView.setText(item.getType());
        viewHolder.valueView.setText(item.getValue());
        // When the ourAuto flag is set, the value text is drawn white. Otherwise the layout's own
        // colour is kept.
        if(GDApplication.ourAuto){
            viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The parent is cast to AdapterView, so this adapter must be attached to a
                    // list or grid view. The position is also passed as the id, which matches
                    // getItemId.
                    itemClickListener.onItemClick((AdapterView<?>) parent, v, position, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A separate listener is needed here because the value view becomes clickable and consumes
        // its own taps. Without it, those taps would reach neither listener. Both listeners report
        // the same position.
        viewHolder.valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((AdapterView<?>) parent, v, position, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // Gives zero rows when items is null, so getView and its direct items.get call are not
        // reached.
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

    public final class SystemViewHolder {
        public TextView titleView;
        public TextView valueView;
    }
}
