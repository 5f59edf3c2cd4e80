/*
 * Shows a fixed five-row list describing the OBD device behind a report: one title row followed by
 * four label and value rows. Position 0 is view type 0 and gets a title holder, and every other
 * position is type 1 and gets a node holder. onBindViewHolder fills each node row by its position,
 * reading from the report's serial number and its emission report info.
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
 * OBD报告Adapter
 */
public final class ObdReportAdapter extends BaseReportAdapter {
    public final Context context;
    public final ReportData report;

    public ObdReportAdapter(Context context, ReportData report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public int getItemCount() {
        // The row count does not depend on the report; positions 1 to 4 match the cases in
        // onBindViewHolder.
        return 1 + 4; // 标题头1 + 内容4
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

        // The base class binding runs before this guard, which keeps a null holder from being cast
        // or filled.
        if (holder == null) return;

        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleText.setText(R.string.obd_equipment);
        } else if (holder instanceof NodeViewHolder) {
            NodeViewHolder nodeViewHolder = (NodeViewHolder) holder;
            String label;
            String value;
            switch (position) {
                case 1: // 品牌
                    label = context.getString(R.string.obd_compary);
                    // A fixed literal, not read from the report.
                    value = "Acme";
                    break;
                case 2: //型号
                    label = context.getString(R.string.obd_model);
                    value = report.getAdiliEmissionReportInfo().getAppName(context);
                    break;
                case 3: //sn
                    label = context.getString(R.string.obd_sn);
                    value = report.getStrSerialNo();
                    break;
                case 4: // 版本
                    label = context.getString(R.string.obd_firmware_version);
                    // The firmware version is looked up with the serial number, so the values in
                    // rows 3 and 4 both depend on getStrSerialNo.
                    value = report.getAdiliEmissionReportInfo().getFirmwareVersion(context, report.getStrSerialNo());
                    break;
                default:
                    // Any other position leaves the node row untouched.
                    return;
            }
            ItemBinder.setLabelValue(nodeViewHolder.nodeText, label, value, false, false);
        }
    }

    /**
     * Holder for the four content rows; its text view receives the combined label and value.
     */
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
