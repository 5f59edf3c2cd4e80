/*
 * Feeds an AdapterView with one row per scanned system, showing the system name and a scan state.
 * Rows are recycled through the view tag, which holds a SystemViewHolder. A system with fault
 * codes shows the state text followed by its fault code count, with both texts in red. Other
 * systems show the plain text in black.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;

import java.util.ArrayList;

/**
 * Function<br>
 * System Status Adapter<br>
 */
public final class SystemStatusAdapter3 extends BaseAdapter {
    public final ArrayList<BasicSystemStatusBean> systems;
    public final Context context;

    public SystemStatusAdapter3(Context context, ArrayList<BasicSystemStatusBean> systems) {
        this.systems = systems;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null system list gives an empty list rather than failing.
        return systems == null ? 0 : systems.size();
    }

    @Override
    public Object getItem(int position) {
        return systems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemViewHolder viewHolder;
        // A new row is inflated and its views looked up once, while recycled rows take the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_system_name, parent, false);
            viewHolder = new SystemViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_system_name);
            viewHolder.stateView = convertView.findViewById(R.id.tv_system_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SystemViewHolder) convertView.getTag();
        }

        BasicSystemStatusBean item = systems.get(position);
        viewHolder.nameView.setText(item.getSystemName());

        String str = context.getString(R.string.scan_completed);
        int color;
        ArrayList<BasicFaultCodeBean> faultCodes = item.getSystemFaultCodeBean();
        // For example, two fault codes give the completed text followed by "( ", the DTC count
        // label, a space and "2 )".
        if (faultCodes != null && faultCodes.size() > 0) {
            color = R.color.red_500;
            str = b0_2.builderOf(str, "( ")
                    .append(context.getString(R.string.Historical_records_DTC_Num_txt)).append(" ")
                    .append(faultCodes.size())
                    .append(" )")
                    .toString();

            q0_2.setTextColorRes(context, color, viewHolder.stateView);
            q0_2.setTextColorRes(context, color, viewHolder.nameView);
        } else {
            // Black is set explicitly because a recycled row may still carry the red of an earlier
            // faulty system.
            color = R.color.black;
            q0_2.setTextColorRes(context, color, viewHolder.nameView);
            q0_2.setTextColorRes(context, color, viewHolder.stateView);
        }
        viewHolder.stateView.setText(str);
        return convertView;
    }

    public final class SystemViewHolder {
        public TextView nameView;
        public TextView stateView;
    }
}
