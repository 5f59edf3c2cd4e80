package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import app.cert.CarIconHelper;
import app.inspection.ItemBinder;
import obd.report.ImData;
import obd.report.ReportData;

/**
 * I/M readiness section of a diagnose report, laid out as the PDF report writes it: a title with
 * the repair phase, one row per summary item (fault-code count, MIL, voltage, protocol), then,
 * when there are monitors, a column header and one row per monitor (name, status for data type
 * "134", value).
 */
public final class ImReadinessReportAdapter extends BaseReportAdapter {
    public final Context context;
    public final ImData imData;
    public final ArrayList<BasicAITHDIMData> titleItems;
    public final List<BasicAITHDIMData> monitorItems;

    public ImReadinessReportAdapter(Context context, ImData imData, int repairType) {
        this.context = context;
        this.imData = imData;
        this.repairType = repairType;
        List<BasicAITHDIMData> all = imData == null ? null : imData.getImDataList();
        titleItems = CarIconHelper.getTitleItems(all);
        monitorItems = CarIconHelper.translateItems(context, CarIconHelper.getMonitorItems(all));
    }

    @Override
    public int getItemCount() {
        // Title, summary rows, then header and monitors only when there are monitors.
        return 1 + titleItems.size() + (monitorItems.isEmpty() ? 0 : 1 + monitorItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false));
        }
        return new NodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleText.setText(context.getString(R.string.im_readiness_result)
                    + ReportData.getRepairTypeString(context, repairType));
            return;
        }
        if (!(holder instanceof NodeViewHolder)) {
            return;
        }
        TextView nodeText = ((NodeViewHolder) holder).nodeText;
        boolean withStatus = imData != null && "134".equals(imData.getImDataType());
        int index = position - 1;
        if (index < titleItems.size()) {
            BasicAITHDIMData item = titleItems.get(index);
            String title = item.getTitle() == null ? "" : item.getTitle();
            String text;
            if ("1".equals(item.getCurrNo())) {
                text = context.getString(R.string.im_rediness_Title_1) + " " + title;
            } else if ("2".equals(item.getCurrNo())) {
                // The MIL item's title is "16" when the lamp is on and "17" when it is off.
                text = "16".equals(title) ? context.getString(R.string.im_mil_value_on)
                        : "17".equals(title) ? context.getString(R.string.im_mil_value_off) : "";
            } else if ("19".equals(item.getCurrNo())) {
                text = context.getString(R.string.im_rediness_Title_19) + " " + title;
            } else {
                text = title;
            }
            ItemBinder.setNodeText(nodeText, text);
            return;
        }
        index -= titleItems.size();
        StringBuilder sb = new StringBuilder();
        if (index == 0) {
            sb.append(context.getString(R.string.im_readiness_title_monitor));
            if (withStatus) {
                sb.append(" / ").append(context.getString(R.string.str_status));
            }
            sb.append(" / ").append(context.getString(R.string.btn_value));
        } else {
            BasicAITHDIMData item = monitorItems.get(index - 1);
            sb.append(CarIconHelper.getMonitorName(context, item));
            if (withStatus) {
                sb.append(" / ").append(CarIconHelper.getMonitorStatus(context, item));
            }
            sb.append(" / ").append(CarIconHelper.getMonitorValue(context, item));
        }
        ItemBinder.setNodeText(nodeText, sb.toString());
    }

    public final class TitleViewHolder extends BaseViewHolder2 {
        public TextView titleText;

        public TitleViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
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
