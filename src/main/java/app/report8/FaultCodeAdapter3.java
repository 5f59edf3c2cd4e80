/*
 * Builds the fault-code section of an emission report as a RecyclerView list: a title row, a
 * fault-count row, a column header row, then one row per freeze-frame entry. Row layout is decided
 * by position alone in getItemViewType, and onBindViewHolder switches on that type to fill the
 * text. Each data row joins numbering, system ID, title, content and status with " / ", falling
 * back to the "unknown" string for empty content or status.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.R;

import abbi.io.abbisdk.r0_2;
import obd.report.EmissionReportInfo;

import java.util.List;

public final class FaultCodeAdapter3 extends BaseReportAdapter {
    public final Context context;
    public final EmissionReportInfo reportSource;
    public final List<EP_FreezeBean> freezeFrames;

    public FaultCodeAdapter3(Context context, EmissionReportInfo reportSource) {
        this.context=context;
        this.reportSource = reportSource;
        // The list is taken once at construction, so the row count follows this list and not later
        // changes to the report.
        freezeFrames = reportSource.getFaultCodeInfoList();
    }

    @Override
    public final int getItemCount() {
        // With no entries only the title and count rows are shown (2 rows); with 4 entries there
        // are 7 rows, and entries sit at positions 3 to 6.
        return freezeFrames == null || freezeFrames.isEmpty() ? 2 : freezeFrames.size() + 3;
    }

    // Row 0: title, row 1: fault count, row 2: column header, then one row per fault code
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 4;
        } else if (position == 2) {
            return 5;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's binding runs first; a null holder then leaves the row untouched.
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }
        if (holder instanceof FaultTitleViewHolder) {
            ((FaultTitleViewHolder) holder).titleText.setText(R.string.fault_code);
        } else if (holder instanceof FaultNodeViewHolder) {
            String text;
            FaultNodeViewHolder nodeHolder = (FaultNodeViewHolder) holder;
            switch (getItemViewType(position)) {
                case 4:
                    // The count is appended straight after the label text, with no separator added
                    // here.
                    text = context.getString(R.string.obd_fault_code_count) + reportSource.getFaultCount();
                    nodeHolder.nodeText.setText(text);
                    break;
                case 5:
                    // The header reuses the numbering format with "x" in place of a number, then
                    // adds the column names separated by " / ".
                    text = context.getString(R.string.fault_code_numbering, "x") + " / ";
                    StringBuilder sb = new StringBuilder(text);
                    r0_2.appendStringRes(context, R.string.module, sb, " / ");
                    r0_2.appendStringRes(context, R.string.obd_fault_code2, sb, " / ");
                    r0_2.appendStringRes(context, R.string.obd_fault_content, sb, " / ");
                    sb.append(context.getString(R.string.obd_fault_status));
                    nodeHolder.nodeText.setText(sb.toString());
                    break;
                case 1:
                    // Entries start at position 3, so the entry index is position - 3 while the
                    // displayed number is position - 2; position 3 shows entry 0 as number 1.
                    EP_FreezeBean bean = freezeFrames.get(position - 3);
                    String numbering = context.getString(R.string.fault_code_numbering, String.valueOf(position - 2));
                    StringBuilder builder = new StringBuilder();
                    builder.append(numbering).append(" / ");
                    builder.append(bean.getSysID()).append(" / ");
                    builder.append(bean.getTitle()).append(" / ");
                    String unknownString = context.getString(R.string.unknown);
                    String con = TextUtils.isEmpty(bean.getContext()) ? unknownString : bean.getContext();
                    builder.append(con).append(" / ");
                    String state = TextUtils.isEmpty(bean.getStatus()) ? unknownString : bean.getStatus();
                    builder.append(state);
                    nodeHolder.nodeText.setText(builder.toString());
                    break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 0 gets the title layout; every other type, including count and header, uses the
        // node layout with a single text view.
        if (type == 0) {
            return new FaultTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false));
        } else {
            return new FaultNodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false));
        }
    }

    public final class FaultTitleViewHolder extends BaseViewHolder2 {
        public TextView titleText;

        public FaultTitleViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_title);
        }
    }

    public final class FaultNodeViewHolder extends BaseViewHolder2 {
        public TextView nodeText;

        public FaultNodeViewHolder(View v) {
            super(v);
            nodeText = v.findViewById(R.id.tv_node);
        }
    }
}
