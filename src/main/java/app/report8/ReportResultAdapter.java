/*
 * Shows a report's overall test result as a two-row list: a title row, then one row holding the
 * result label and its localized outcome. Position 0 uses the title holder and position 1 uses the
 * node holder. The outcome text is chosen from the result code in the report's emission report
 * info.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import app.inspection.ItemBinder;
import obd.report.ReportData;

/**
 * 测试报告结果Adapter
 */
public final class ReportResultAdapter extends BaseReportAdapter {
    public final Context context;
    public final ReportData report;

    public ReportResultAdapter(Context context, ReportData report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public int getItemCount() {
        // Only positions 0 and 1 exist, which is why the node binding checks for position 1 alone.
        return 1 + 1; // 标题头1 + 内容1
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false));
            case 1:
                return new NodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false));
            default:
                // Not reached for the two types that getItemViewType returns.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder == null) return;

        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleText.setText(R.string.result2);
        } else if (holder instanceof NodeViewHolder) {
            NodeViewHolder nodeViewHolder = (NodeViewHolder) holder;
            // Stays empty when the emission report info is null or its result code is not 0, 1 or
            // 2, so in those cases the row shows the result label with nothing after it.
            String reportResult = "";

            if (report.getAdiliEmissionReportInfo() != null){
                // Code 0 selects str_pass, 1 selects str_unpass and 2 selects str_unrated; any
                // other code matches no case.
                switch (report.getAdiliEmissionReportInfo().getReportResult()) {
                    case 0:
                        reportResult =  context.getString(R.string.str_pass);
                        break;
                    case 1:
                        reportResult =  context.getString(R.string.str_unpass);
                        break;
                    case 2:
                        reportResult =  context.getString(R.string.str_unrated);
                        break;
                }
            }

            if (position == 1) {// 检测结果
                // The label and outcome are joined directly, so the row reads as the result label
                // immediately followed by, for example, the pass string, with no separator added
                // here.
                ItemBinder.setNodeText(nodeViewHolder.nodeText, context.getString(R.string.result) + reportResult);
            }
        }
    }

    public final class NodeViewHolder extends BaseViewHolder2 {
        public TextView nodeText;

        public NodeViewHolder(View view) {
            super(view);
            nodeText = view.findViewById(R.id.tv_node);
        }
    }

    public final class TitleViewHolder extends BaseViewHolder2 {
        public TextView titleText;

        public TitleViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
        }
    }
}
