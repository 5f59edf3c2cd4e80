/*
 * Feeds a RecyclerView with a battery check table made of a title row, a fixed column-header row,
 * and then one row per FunctionBatteryInfoBean. getItemCount adds two to the list size, and
 * getItemViewType picks the row kind from the position alone. onCreateViewHolder inflates one
 * layout per kind. onBindViewHolder sets the title text from isBms and fills each data row from
 * the bean at position minus two, coloured red when getRang_sta returns 1.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.x431.R;

import java.util.List;

public final class BatteryInfoAdapter extends BaseReportAdapter {
    public final boolean isBms;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports only the two header rows.
     */
    public final List<FunctionBatteryInfoBean> items;

    public final class BatteryItemViewHolder extends RecyclerView.ViewHolder {
        public BatteryItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_data_name);
            value = itemView.findViewById(R.id.item_data_value);
            unit = itemView.findViewById(R.id.item_data_unit);
            dashLine = itemView.findViewById(R.id.line_dash);
            TextView title = itemView.findViewById(androidx.core.R.id.title);
        }

        public View dashLine;
        public TextView name;
        public TextView unit;
        public TextView value;
    }

    public final class BatteryTitleViewHolder extends RecyclerView.ViewHolder {
        public BatteryTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(androidx.core.R.id.title);
        }

        public TextView title;
    }

    public BatteryInfoAdapter(Context context, List<FunctionBatteryInfoBean> items, boolean isBms) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.isBms = isBms;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions 0 and 1 are the two fixed header rows and every later position is a data row,
        // so only view types 0, 1 and 2 are ever produced.
        if(position == 0) {
            return 0;
        } else if(position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final int getItemCount() {
        int count = items == null ? 0 : items.size();
        // The two header rows come first. With three beans the count is 5, and positions 2 to 4
        // show beans 0 to 2.
        return count + 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Type 1 has no case, so the column-header row keeps the text from its inflated
            // layout.
            case 0:
                ((BatteryTitleViewHolder)holder).title.setText(isBms ? R.string.bms_report_voltage_title : R.string.tpms_temperature);
                break;
            case 2:
                BatteryItemViewHolder itemHolder = (BatteryItemViewHolder)holder;
                FunctionBatteryInfoBean infoBean = items.get(position - 2);
                itemHolder.name.setText(infoBean.getName());
                itemHolder.value.setText(infoBean.getValue());
                itemHolder.unit.setText(infoBean.getUnit());
                // Both branches set all three text colours, so a recycled row that was red turns
                // black again when its bean is back in range.
                int color = infoBean.getRang_sta() == 1 ? context.getResources().getColor(R.color.red_500) : context.getResources().getColor(R.color.black);
                itemHolder.name.setTextColor(color);
                itemHolder.value.setTextColor(color);
                itemHolder.unit.setTextColor(color);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new BatteryTitleViewHolder(inflater.inflate(R.layout.bms_report_check_result_title, viewGroup, false));
            case 1:
                // The column-header row reuses BatteryItemViewHolder, but binding never touches
                // its fields.
                return new BatteryItemViewHolder(inflater.inflate(R.layout.bms_report_check_result_listtitle, viewGroup, false));
            case 2:
                return new BatteryItemViewHolder(inflater.inflate(R.layout.item_report_bms_result, viewGroup, false));
        }
        return null;
    }
}
