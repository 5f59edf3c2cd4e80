package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import app.inspection.ItemBinder;
import obd.report.ReportData;

/**
 * Closing block of the emission report, as the PDF report ends it: tester, inspection date, report
 * number, then the signature line. Four rows, no title.
 */
public final class EmissionReportAdapter extends BaseReportAdapter {
    public final Context context;
    public final ReportData report;

    public EmissionReportAdapter(Context context, ReportData report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof NodeViewHolder)) {
            return;
        }
        TextView nodeText = ((NodeViewHolder) holder).nodeText;
        switch (position) {
            case 0:
                ItemBinder.setItemText(nodeText, context.getString(R.string.obd_tester),
                        report.getStrTester() == null ? "" : report.getStrTester(), false, false);
                break;
            case 1:
                // The inspection date is the emission info's report time; without the info only
                // the label shows.
                ItemBinder.setItemText(nodeText, context.getString(R.string.my_customer_car_date),
                        report.getAdiliEmissionReportInfo() == null ? "" : report.getAdiliEmissionReportInfo().getReportTime(), false, false);
                break;
            case 2:
                ItemBinder.setItemText(nodeText, context.getString(R.string.report_number),
                        TextUtils.isEmpty(report.getReportNo()) ? "" : report.getReportNo(), false, false);
                break;
            case 3:
                ItemBinder.setNodeText(nodeText, context.getString(R.string.obd_signature));
                break;
        }
    }

    public final class NodeViewHolder extends BaseViewHolder2 {
        public TextView nodeText;

        public NodeViewHolder(View view) {
            super(view);
            nodeText = view.findViewById(R.id.tv_node);
        }
    }
}
