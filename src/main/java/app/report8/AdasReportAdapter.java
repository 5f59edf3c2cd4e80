/*
 * Shows one ADAS calibration result from a ReportData as a vertical list: a header row with
 * system, function, pass/fail state, type and report time, then one row per calibration item with
 * its title, measured value and expected value. The constructor turns the result into items, a
 * header node at index 0 plus one node per calibration item, and the binding methods read from
 * both items and adasResultInfo. Row type is chosen purely by position, so index 0 is always bound
 * as the header. When the report has no ADAS result, items stays null and the list is empty.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

import obd.report.AdasCalibrationResult;
import obd.report.DemTreeNode;
import obd.report.ReportData;

public final class AdasReportAdapter extends BaseReportAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final AdasCalibrationResult adasResultInfo;
    public ArrayList<DemTreeNode> items;
    public ReportData report;

    /**
     * Holds the three text fields of a calibration item row; binding fills them from the item's
     * title, value and expected value.
     */
    public final class AdasDemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, valueView, standardView;

        public AdasDemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
            standardView = itemView.findViewById(R.id.tv_stand_value);
        }
    }

    /**
     * Header row. Its constructor sets the title and time texts once per created holder, reading
     * the inherited enabled flag and the report field, so report must already be set when the list
     * creates holders; the adapter constructor assigns it before returning.
     */
    public final class AdasTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView systemView, resultView, typeView, titleView, timeView;

        public AdasTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            systemView = itemView.findViewById(R.id.tv_system);
            resultView = itemView.findViewById(R.id.tv_result);
            typeView = itemView.findViewById(R.id.tv_type);
            titleView = itemView.findViewById(R.id.tv_title);
            if (GDApplication.newUsReport) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            if (enabled) {
                titleView.setText(context.getString(R.string.adas_diag_result));
            } else {
                titleView.setVisibility(View.GONE);
            }
            timeView = itemView.findViewById(R.id.tv_time);
            // The report time is hidden for host reports that are not merged reports; every other
            // report shows the date label followed by getStrTime().
            if (report.isHost() && !report.isMergerReport()) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(context.getResources().getString(R.string.diagnose_report_date) + report.getStrTime());
            }
        }
    }

    /**
     * Builds the row list from report.getAdasResultInfo(); repairType is stored into the inherited
     * field.
     */
    public AdasReportAdapter(Context context, ReportData report, int repairType) {
        AdasCalibrationResult adasCalibrationResult = report.getAdasResultInfo();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adasResultInfo = adasCalibrationResult;
        if (this.adasResultInfo != null) {
            items = new ArrayList<>();
            // Header placeholder of type 1 with no data, so a result with an empty or null item
            // list still yields one header row (count 1).
            DemTreeNode demTreeNode = new DemTreeNode(1, null);
            items.add(demTreeNode);
            if (adasResultInfo.getArrayList() != null && !adasResultInfo.getArrayList().isEmpty()) {
                for (AdasCalibrationResult.AdasCalibrationItem item : adasResultInfo.getArrayList()) {
                    // Each calibration item becomes a type-0 node in source order, so the item at
                    // list index k lands at position k + 1.
                    demTreeNode = new DemTreeNode(0, item);
                    items.add(demTreeNode);
                }
            }
        }
        this.repairType = repairType;
        this.report = report;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 1), matching the node added first in the constructor;
        // every other position is an item row (type 0).
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new AdasTitleViewHolder(inflater.inflate(R.layout.item_report_adas_title, parent, false));
            default:
                return new AdasDemViewHolder(inflater.inflate(R.layout.item_report_adas, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final boolean isTitle = (position == 0);
        if (isTitle) {
            AdasTitleViewHolder titleViewHolder = (AdasTitleViewHolder) holder;
            titleViewHolder.systemView.setText(adasResultInfo.getSystemName() + " —— " + adasResultInfo.getFunctionName());
            // Only a result code of exactly 1 counts as success in green; any other value,
            // including 0, is shown as failed in red.
            if (adasResultInfo.getResult() == 1) {
                titleViewHolder.resultView.setText(R.string.success);
                titleViewHolder.resultView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                titleViewHolder.resultView.setText(R.string.failed);
                titleViewHolder.resultView.setTextColor(context.getResources().getColor(R.color.red));
            }
            titleViewHolder.typeView.setText(adasResultInfo.getAdasTypeShow());
        } else {
            // Position maps straight into items because the header node occupies index 0; for
            // example position 2 reads the second calibration item.
            DemTreeNode node = items.get(position);
            AdasCalibrationResult.AdasCalibrationItem demData = node.getDemData();
            AdasDemViewHolder demViewHolder = (AdasDemViewHolder) holder;
            demViewHolder.nameView.setText(demData.getTitle());
            demViewHolder.valueView.setText(demData.getValue());
            demViewHolder.standardView.setText(demData.getExpectedValue());
        }
    }

    @Override
    public int getItemCount() {
        // Zero when there was no ADAS result, which also keeps the bind methods from touching the
        // null adasResultInfo.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while items is unchanged.
        return position;
    }
}
