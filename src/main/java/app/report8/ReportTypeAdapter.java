/*
 * Fixed two-row RecyclerView adapter for a report: position 0 is a title row and position 1 a node
 * row showing the report's remark. getItemViewType maps positions to view types 0 and 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder chooses text by holder
 * class and position after the BaseReportAdapter binding runs.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import obd.report.ReportData;
import app.inspection.ItemBinder;

public final class ReportTypeAdapter extends BaseReportAdapter {

    public final ReportData report;
    public final Context context;

    public ReportTypeAdapter(Context context, ReportData report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so each of its results has a case here.
        switch (viewType) {
            case 0:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false));
            case 1:
                return new NodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binding runs first, before either holder's text is set.
        super.onBindViewHolder(holder, position);
        if (holder == null) return;
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleVH = (TitleViewHolder) holder;
            titleVH.titleText.setText(R.string.diagloghistory_inputContent);
        } else if (holder instanceof NodeViewHolder) {
            NodeViewHolder nodeVH = (NodeViewHolder) holder;
            // Only position 1 gets remark text: bindNodeText receives the remark label and the
            // report's getStrRemark value, with both flags false.
            switch (position) {
                case 1:
                    ItemBinder.bindNodeText(nodeVH.nodeText, context.getString(R.string.diagloghistorydetail_remark),
                                             report.getStrRemark(), false, false);
                    break;
                default:
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the report contains.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public final class TitleViewHolder extends BaseViewHolder2 {
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    public final class NodeViewHolder extends BaseViewHolder2 {
        public TextView nodeText;

        public NodeViewHolder(View itemView) {
            super(itemView);
            nodeText = itemView.findViewById(R.id.tv_node);
        }
    }

}
