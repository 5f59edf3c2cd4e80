/*
 * Lists symptom comparison results in a RecyclerView. Row 0 is a header that labels the two repair
 * counts being compared, and each later row shows one DataCompareItem's title, compared value and
 * base value. getItemViewType gives the header type for position 0 and the node type for every
 * other position. onBindViewHolder maps node position p to compareData.items at p - 1. The
 * comparison data is read once from ReportData when the adapter is built.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import obd.report.ReportData;
import vehicle.diagnosis.CompareCountHolder;
import vehicle.diagnosis.DataCompareItem;

public final class SymptomCompareAdapter extends BaseReportAdapter {
    public final CompareCountHolder compareData;
    public final Context context;

    public SymptomCompareAdapter(Context context, ReportData data) {
        this.context = context;
        // Fixed for the adapter's life. The header texts are set from it when a title holder is
        // created, and they are not refreshed on bind.
        compareData = data.getSymptomCompareData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns view types 0 and 1, which match the two cases here.
        switch (viewType) {
            case 0:
                return new TitleViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_report_symptom_compare_title, parent, false));

            case 1:
                return new NodeViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_report_symptom_compare_node, parent, false));

            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;

            default:
                return 1;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }
        if (holder instanceof NodeViewHolder) {
            NodeViewHolder nodeHolder = (NodeViewHolder) holder;
            // Example: with three items, positions 1 to 3 read items 0 to 2. Position 0 is the
            // title row and never reaches this branch.
            DataCompareItem nodeItem = compareData.items.get(position - 1);
            nodeHolder.nameText.setText(nodeItem.getTitle());
            nodeHolder.compareText.setText(nodeItem.getCompareValue());
            nodeHolder.baseText.setText(nodeItem.getBaseValue());
        }
    }

    @Override
    public int getItemCount() {
        // A header is never shown on its own. Null data, a null list or an empty list gives zero
        // rows. Otherwise there is one header plus one row per item, so 3 items give 4 rows.
        return (null == compareData || null == compareData.items || compareData.items.isEmpty()) ? 0 : (compareData.items.size()+1);
    }


    /**
     * 公用item标题布局
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView compareTitleText;
        public TextView baseTitleText;

        /**
         * Fills its texts once, at creation. Each count is turned into a label by
         * ReportData.getRepairTypeString, and the title gets a gray rounded background only when
         * the newUsReport flag is set. As an inner class it reads the adapter's context and
         * compareData directly.
         */
        public TitleViewHolder(View root) {
            super(root);
            titleText = root.findViewById(R.id.tv_title);
            compareTitleText = root.findViewById(R.id.tv_compare_title);
            baseTitleText = root.findViewById(R.id.tv_base_title);
            if (GDApplication.newUsReport) {
                titleText.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            titleText.setText(R.string.report_symptoms_title);
            compareTitleText.setText(ReportData.getRepairTypeString(context, compareData.compareCount));
            baseTitleText.setText(ReportData.getRepairTypeString(context, compareData.baseCount));
        }
    }

    /**
     *公用item节点布局
     */
    public final class NodeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView compareText;
        public TextView baseText;

        public NodeViewHolder(View parent) {
            super(parent);
            nameText = parent.findViewById(R.id.tv_name);
            compareText = parent.findViewById(R.id.tv_compare_value);
            baseText = parent.findViewById(R.id.tv_base_value);
        }
    }
}
