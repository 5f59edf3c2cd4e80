/*
 * Shows a list of diagnosable systems, with the selected one drawn activated and entered ones in
 * bold. selectedIndex starts at 0 and changes only when an enabled row is tapped. That tap also
 * sends the system's ID, converted from hex to bytes, to DiagnoseActivity with command 2, then
 * redraws the list so the activation moves. Systems that cannot be clicked are drawn disabled and
 * have no listener.
 */
package app.report8;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

import java.util.ArrayList;

public final class SystemListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<BasicSystemStatusBean> systems;
    /**
     * Index of the activated row; it defaults to 0, so the first system appears selected before
     * any tap.
     */
    public int selectedIndex = 0;
    /**
     * A scratch holder shared by all rows and replaced on each getView call.
     */
    public SystemItemHolder holder;

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            holder = new SystemItemHolder();
            View contentView = NetworkUtils.cachedView;
            int resource;
            if (GDApplication.maximus5) {
                resource = R.layout.item_muti_left_view_for_maximus2023;
            } else {
                resource = R.layout.item_muti_left_view;
            }
            // Inflated without a parent. The ll_item container's layout params are then adjusted
            // in code, and the cast below requires its parent to be a LinearLayout.
            convertView = LayoutInflater.from(context).inflate(resource, null);
            holder.container = convertView.findViewById(R.id.ll_item);
            holder.nameView = convertView.findViewById(R.id.tv_title);
            convertView.findViewById(R.id.iv_pic).setVisibility(View.GONE);
            convertView.setTag(holder);
            // The height becomes wrap content with no start or end margin, while the minimum
            // height from mine_item_height keeps rows with short names at a steady height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.setMarginStart(0);
            params.setMarginEnd(0);
            holder.container.setLayoutParams(params);
            holder.container.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.mine_item_height));

        } else {
            holder = (SystemItemHolder) convertView.getTag();
        }
        String name = systems.get(position).getSystemName();
        holder.nameView.setText(name);
        // Set on every bind, because a recycled view may still be activated from a previous
        // position.
        if (position == selectedIndex) {
            convertView.setActivated(true);
        } else {
            convertView.setActivated(false);
        }


        holder.nameView.setTypeface(systems.get(position).isEntered() ? Typeface.defaultFromStyle(Typeface.BOLD)
                : Typeface.defaultFromStyle(Typeface.NORMAL));

        // Clearing the listener matters for recycled rows, which may still hold one from an
        // enabled system.
        if (!systems.get(position).isCanClick()) {
            holder.nameView.setEnabled(false);
            holder.container.setOnClickListener(null);
        } else {
            holder.nameView.setEnabled(true);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    selectedIndex = position;
                    BasicSystemStatusBean sysStatusBean = systems.get(selectedIndex);
                    // The command is sent only when the adapter's context is a DiagnoseActivity;
                    // otherwise the tap only moves the highlighted row.
                    if (context != null && context instanceof DiagnoseActivity) { // pass the selected system id to the activity
                        final byte[] systemIDBytes = ByteHexHelper
                                .hexStringToBytes(sysStatusBean.getSystemID());
                        ((DiagnoseActivity) context).sendSystemCommand(
                                2, systemIDBytes);
                    }
                    // Redraws all rows so the old selection loses its activated state and the new
                    // one gains it.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    @Override
    public final int getCount() {

        // A null list gives zero rows, so getView is never asked for a position.
        if (systems != null) {
            return systems.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        return systems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public SystemListAdapter(Context context, ArrayList<BasicSystemStatusBean> systems) {
        this.context = context;
        this.systems = systems;
    }

    public final class SystemItemHolder {
        public LinearLayout container;
        public TextView nameView;
    }

}
