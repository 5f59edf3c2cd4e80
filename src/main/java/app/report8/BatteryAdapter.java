/*
 * Shows one battery group as a collapsible RecyclerView list: a header row with the group title
 * and an arrow, then, when expanded, a column-title row and one row per battery cell.
 * getItemCount, getItemViewType and onBindViewHolder share one position scheme, where position 0
 * is the header, 1 is the column titles, and 2 onward index the cell list offset by two. The
 * expanded flag, toggled by the header arrow, decides whether the extra rows exist at all.
 * showDetails chooses whether each cell value appears in the voltage column or the temperature
 * column, never both.
 */
package app.report8;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.battery.BatteryCellInfo;
import app.battery.BatteryGroupInfo;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BatteryAdapter extends BaseReportAdapter {
    public final Context context;
    public final BatteryGroupInfo batteryInfo;
    /**
     * Shared by every holder of this adapter; when false the list shrinks to the header row alone.
     */
    public boolean expanded;
    /**
     * Chooses the column: true puts each cell's value under voltage, false under temperature, and
     * the title row follows the same choice.
     */
    public boolean showDetails;


    public BatteryAdapter(Context context, BatteryGroupInfo batteryInfo, boolean expanded, boolean showDetails) {
        this.context = context;
        this.batteryInfo = batteryInfo;
        this.expanded = expanded;
        this.showDetails = showDetails;
    }

    /**
     * Hides the view when text is null or empty; otherwise it sets text and colour but leaves
     * visibility untouched, so callers that reuse holders must set visibility themselves.
     */
    public void setTextOrHide(TextView tv, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setTextColor(color);
        }
    }

    @Override
    public int getItemCount() {
        // Collapsed, or with no group data, only the header row exists. Expanded with 3 cells
        // gives 3 + 2 = 5 rows: the header, the column titles, and cells at positions 2 to 4.
        return expanded?(batteryInfo != null ? batteryInfo.getBatteryInfoList().size()+2 : 1):1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from 2 up is a cell row; the count above keeps those positions inside the
        // cell list.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each type produced by getItemViewType (0, 1 or 2) gets its own layout and holder class.
        switch (viewType) {
            case 0:
                holder = new BatteryGroupHolder(LayoutInflater.from(context).inflate(R.layout.battery_module_list_item, parent, false));
                break;
            case 1:
                holder = new BatteryNodeTitleHolder(LayoutInflater.from(context).inflate(R.layout.battery_node_title, parent, false));
                break;
            case 2:
                holder = new BatteryModuleHolder(LayoutInflater.from(context).inflate(R.layout.battery_module_node_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                BatteryGroupHolder groupHolder = (BatteryGroupHolder) holder;
                groupHolder.titleView.setText(batteryInfo.getGroupTitleInfo());
                break;
            case 1:
                BatteryNodeTitleHolder titleHolder = (BatteryNodeTitleHolder) holder;
                titleHolder.titleLayout.setVisibility(expanded? View.VISIBLE: View.GONE);
                titleHolder.voltageView.setVisibility(showDetails ? View.VISIBLE : View.GONE);
                titleHolder.tempView.setVisibility(showDetails ? View.GONE : View.VISIBLE);
                break;
            case 2:
                BatteryModuleHolder item = (BatteryModuleHolder) holder;
                // Cell rows are offset by the header and title rows, so position 2 reads cell 0.
                BatteryCellInfo info = batteryInfo.getBatteryInfoList().get(position - 2);
                Resources resources = context.getResources();
                // A rang_sta of 1 draws the whole row in red; any other value draws it black.
                int tvColor = info.getRang_sta() == 1 ? resources.getColor(R.color.red_500) : resources.getColor(R.color.black);
                // Made visible first because setTextOrHide can hide but never show, so a recycled
                // holder hidden for an earlier cell with no name is reset.
                item.nameView.setVisibility(View.VISIBLE);
                setTextOrHide(item.nameView, info.getBatteryName(), tvColor);
                // Both value columns get the same text; the two visibility lines that follow pick
                // the one to show from showDetails and whether the value is non-empty.
                setTextOrHide(item.voltageView, info.getValueAndUnit(), tvColor);
                setTextOrHide(item.tempView, info.getValueAndUnit(), tvColor);
                item.voltageView.setVisibility(showDetails && !TextUtils.isEmpty(info.getValueAndUnit()) ? View.VISIBLE : View.GONE);
                item.tempView.setVisibility(!showDetails && !TextUtils.isEmpty(info.getValueAndUnit()) ? View.VISIBLE : View.GONE);
                item.tableLayout.setVisibility(expanded? View.VISIBLE: View.GONE);
                break;
        }
    }

    public final class BatteryGroupHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView arrowView;

        public BatteryGroupHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_module_name);
            arrowView = itemView.findViewById(R.id.image_arrow);
            // The icon reflects the state at creation: down when expanded, up when collapsed.
            arrowView.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Flipping the adapter-wide flag and then notifying a full data change makes
                    // RecyclerView re-read getItemCount, adding or removing the title and cell
                    // rows in one pass.
                    expanded=!expanded;
                    arrowView.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
                    notifyDataSetChanged();
                    // The click is reported to the analytics tracker after the list has been
                    // updated.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public final class BatteryModuleHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView voltageView;
        public TextView tempView;
        public LinearLayout tableLayout;

        public BatteryModuleHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_module_name);
            voltageView = itemView.findViewById(R.id.item_vol_value);
            tempView = itemView.findViewById(R.id.item_temp_value);
            tableLayout = itemView.findViewById(R.id.ll_table_list);
        }
    }

    public final class BatteryNodeTitleHolder extends RecyclerView.ViewHolder {
        public LinearLayout titleLayout;
        public TextView voltageView;
        public TextView tempView;


        public BatteryNodeTitleHolder(View itemView) {
            super(itemView);
            voltageView = itemView.findViewById(R.id.node_voltage);
            tempView = itemView.findViewById(R.id.node_temp);
            titleLayout = itemView.findViewById(R.id.lin_title);
        }
    }
}
