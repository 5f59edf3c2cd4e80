/*
 * Renders a data stream section of a report as a vlayout section: position 0 is a header and
 * positions 1 to n show the entries of the model's list with sub items. The header is built in
 * TitleViewHolder's constructor with a caption naming the repair type. Each entry binds its name,
 * value, standard value and unit, and entries with sub items appear as name-only group rows. In
 * both the header and the rows, the standard-value column is shown only when getHaveStandValue()
 * is "1".
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import obd.report.DataStreamModel;
import obd.report.ReportData;

import java.util.ArrayList;
import java.util.List;

public final class ReportDataStreamAdapter extends BaseReportAdapter {
    public final Context context;

    public final ArrayList items;

    public final DataStreamModel reportSource;

    public ReportDataStreamAdapter(Context context, DataStreamModel dataStreamModel, int i) {
        this.context = context;
        this.reportSource = dataStreamModel;
        this.items = dataStreamModel.getListWithSub();
        // Read by TitleViewHolder to build the header caption.
        this.repairType = i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Applies the base class scale first.
        super.onBindViewHolder(viewHolder, position);
        int i2 = 0;
        // Position 0 is the header, which is fully set up when created, so there is nothing to
        // bind for it.
        if (position != 0) {
            i2 = 1;
        }
        if (i2 == 1) {
            // Subtracts one for the header row, so position 1 maps to items[0].
            BasicDataStreamBean basicDataStreamBean = (BasicDataStreamBean) this.items.get(position - 1);
            final NodeViewHolder nodeViewHolder = (NodeViewHolder ) viewHolder;
            nodeViewHolder.name.setText(TextUtils.isEmpty(basicDataStreamBean.getTranslation_title()) ? basicDataStreamBean.getTitle() : basicDataStreamBean.getTranslation_title());
            if (!TextUtils.isEmpty(basicDataStreamBean.getValuestatus())) {
                // A status of "0" colours the row black and any other non-empty status colours it
                // red; an empty status leaves the colours as they were.
                int color = this.context.getResources().getColor("0".equalsIgnoreCase(basicDataStreamBean.getValuestatus()) ? R.color.black : R.color.red);
                nodeViewHolder.name.setTextColor(color);
                nodeViewHolder.value.setTextColor(color);
                nodeViewHolder.standValue.setTextColor(color);
                nodeViewHolder.unit.setTextColor(color);
            }
            // An entry with sub items acts as a group heading: the name is shown in black and the
            // other columns are blanked.
            if (basicDataStreamBean instanceof BasicDataStreamWithSubItemBean) {
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, nodeViewHolder.name);
                nodeViewHolder.value.setText("");
                nodeViewHolder.standValue.setText("");
                nodeViewHolder.unit.setText("");
                return;
            }
            nodeViewHolder.value.setText(basicDataStreamBean.getValue());
            if ("1".equals(this.reportSource.getHaveStandValue())) {
                // 0 is View.VISIBLE and 8 is View.GONE, matching the header's standard-value
                // column.
                nodeViewHolder.standValue.setVisibility(0);
                nodeViewHolder.standValue.setText(basicDataStreamBean.getStandardvalue());
            } else {
                nodeViewHolder.standValue.setVisibility(8);
            }
            nodeViewHolder.unit.setText(basicDataStreamBean.getUnit());
        }
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        // Adds one for the header; a null list shows nothing, not even the header.
        return list.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_data_stream_title, viewGroup, false));
        }
        // Only types 0 and 1 are produced by getItemViewType.
        if (viewType != 1) {
            return null;
        }
        return new NodeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_data_stream_node, viewGroup, false));
    }


    public final  class NodeViewHolder extends BaseReportAdapter.BaseViewHolder2 {

        public TextView name;

        public TextView value;

        public TextView standValue;

        public TextView unit;

        public NodeViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.tv_name);
            this.value = view.findViewById(R.id.tv_value);
            this.standValue = view.findViewById(R.id.tv_stand_value);
            this.unit = view.findViewById(R.id.tv_unit);
        }
    }

    public final class TitleViewHolder extends BaseReportAdapter.BaseViewHolder2 {

        public TextView title;

        public TextView standValue;

        public TitleViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.tv_title);
            // The new US report style gives the caption a rounded gray background.
            if (GDApplication.newUsReport) {
                this.title.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            TextView nameView = view.findViewById(R.id.tv_name);
            TextView valueView = view.findViewById(R.id.tv_value);
            this.standValue = view.findViewById(R.id.tv_stand_value);
            TextView unitView = view.findViewById(R.id.tv_unit);
            this.standValue.setVisibility("1".equals(ReportDataStreamAdapter.this.reportSource.getHaveStandValue()) ? View.VISIBLE : View.GONE);
            // The caption is the data stream result label followed by the repair type text for
            // repairType.
            this.title.setText(ReportDataStreamAdapter.this.context.getString(R.string.data_stream_diag_result) + ReportData.getRepairTypeString(ReportDataStreamAdapter.this.context, ReportDataStreamAdapter.this.repairType));
        }
    }
}
