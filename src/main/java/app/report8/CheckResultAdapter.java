/*
 * Lays out a battery check result as a RecyclerView list in a fixed order: row 0 is a title, row 1
 * a list heading, then every abnormal check item, then every normal one. Abnormal rows are drawn
 * in red with a red dashed line, and normal rows in green with a green dashed line. The row count
 * and the mapping from position to item both depend on this order, so getItemCount,
 * getItemViewType and onBindViewHolder must change together.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import abbi.io.abbisdk.CommandFormatter;
import app.battery.CheckItem;
import app.battery.CheckResultInfo;

import java.util.List;

public final class CheckResultAdapter extends BaseReportAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public final CheckResultInfo checkInfo;

    public CheckResultAdapter(Context context, CheckResultInfo checkInfo) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.checkInfo = checkInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each of the three view types has its own layout, but all of them use CheckResultHolder.
        // getItemViewType returns only 0, 1 or 2, so the null return is not reached.
        switch (viewType) {
            case 0:
                return new CheckResultHolder(inflater.inflate(R.layout.bms_report_check_result_title, parent, false));
            case 1:
                return new CheckResultHolder(inflater.inflate(R.layout.bms_report_check_result_listtitle, parent, false));
            case 2:
                return new CheckResultHolder(inflater.inflate(R.layout.item_report_bms_result, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = getItemViewType(position);
        // Only data rows receive item text and colours in this method; the two heading rows get no
        // item data here.
        if (viewType == 2) {
            CheckResultHolder itemHolder = (CheckResultHolder) holder;
            List<CheckItem> exceptionData = checkInfo.getExceptionCheckInfoList();
            int abnormalCount = 0;
            if (exceptionData != null) {
                abnormalCount = exceptionData.size();
            }
            // Positions 2 through 1+abnormalCount index the abnormal list. For example, with 3
            // abnormal and 2 normal items, positions 2 to 4 show abnormal items 0 to 2.
            if (exceptionData != null && position < 2 + abnormalCount) {
                int abnormalPosition = position - 2;
                itemHolder.nameView.setText(exceptionData.get(abnormalPosition).getName());
                itemHolder.valueView.setText(exceptionData.get(abnormalPosition).getValue());
                itemHolder.unitView.setText(exceptionData.get(abnormalPosition).getUnit());
                // Colours and the dash drawable are set on every bind, so a recycled row does not
                // keep the other group's colours.
                CommandFormatter.setTextColor(context, R.color.red, itemHolder.nameView);
                CommandFormatter.setTextColor(context, R.color.red, itemHolder.valueView);
                CommandFormatter.setTextColor(context, R.color.red, itemHolder.unitView);

                itemHolder.dashLine.setBackground(context.getResources().getDrawable(R.drawable.line_dash_red));
            } else {
                List<CheckItem> normalData = checkInfo.getNormalCheckInfoList();
                if (normalData == null) {
                    return;
                }
                if (position < 2 + abnormalCount) {
                    return;
                }
                // Continuing the example, position 5 gives 5 - 3 - 2 = 0, the first normal item,
                // and position 6 gives the second.
                int normalPosition = position - abnormalCount - 2;
                itemHolder.nameView.setText(normalData.get(normalPosition).getName());
                itemHolder.valueView.setText(normalData.get(normalPosition).getValue());
                itemHolder.unitView.setText(normalData.get(normalPosition).getUnit());
                CommandFormatter.setTextColor(context, R.color.color_green_1bab30, itemHolder.nameView);
                CommandFormatter.setTextColor(context, R.color.color_green_1bab30, itemHolder.valueView);
                CommandFormatter.setTextColor(context, R.color.color_green_1bab30, itemHolder.unitView);

                itemHolder.dashLine.setBackground(context.getResources().getDrawable(R.drawable.line_dash_green));
            }

        }
    }

    @Override
    public int getItemCount() {
        // Starts at 2 for the title and heading rows, which are counted even when checkInfo or
        // both lists are null. For example, 3 abnormal plus 2 normal items gives 7.
        int count = 2;
        if (checkInfo != null) {
            if (checkInfo.getNormalCheckInfoList() != null) {
                count += checkInfo.getNormalCheckInfoList().size();
            }
            if (checkInfo.getExceptionCheckInfoList() != null) {
                count += checkInfo.getExceptionCheckInfoList().size();
            }
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id follows a slot, not an item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * One holder class serves all three layouts; its fields are only read for data rows.
     */
    public final class CheckResultHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView unitView;
        public View dashLine;

        public CheckResultHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_data_name);
            valueView = itemView.findViewById(R.id.item_data_value);
            unitView = itemView.findViewById(R.id.item_data_unit);
            dashLine = itemView.findViewById(R.id.line_dash);
        }
    }
}
