/*
 * Feeds a RecyclerView with a system status table for a diagnostic report. Position 0 is a title
 * row and each later position shows one BasicSystemStatusBean, so the item count is the number of
 * systems plus one. Each system row shows its name in red when it has fault codes and in black
 * otherwise, plus a code count and a numbered list of fault titles with descriptions. Descriptions
 * use the translated text when useTranslation is set. The title row joins a fixed caption with the
 * repair type passed to the constructor.
 */
package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import obd.report.ReportData;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断报告的适配器，
 */
public final class SystemStatusAdapter4 extends BaseReportAdapter {

    public final LayoutInflater inflater;
    public final List<BasicSystemStatusBean> systems;
    public final Context context;
    //是否使用翻译结果
    public boolean useTranslation;

    public SystemStatusAdapter4(Context context, List<BasicSystemStatusBean> systems, int repairType, boolean isUseTranslation) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.systems = systems;
        // Stored in the inherited repairType field, which TitleViewHolder reads when it builds the
        // caption.
        this.repairType = repairType;
        this.useTranslation = isUseTranslation;
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;


    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is a title row; every later position is a system row.
        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case TYPE_TITLE:
                itemView = inflater.inflate(R.layout.item_report_system_status_table_title, parent, false);
                return new TitleViewHolder(itemView);
            case TYPE_ITEM:
                itemView = inflater.inflate(R.layout.system_contents_table_list_item, parent, false);
                return new StatusViewHolder(itemView);
            default:
                break;
        }
        // Reached only for view types other than the two that getItemViewType returns.
        return null;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class bind runs first for every holder, title rows included. Title rows need
        // nothing more, since their text is set once in the holder constructor.
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }
        if (holder instanceof StatusViewHolder) {
            StatusViewHolder viewHolder = (StatusViewHolder) holder;
            // Subtracts one to skip the title row: with three systems there are four positions,
            // and position 3 binds systems.get(2).
            int index = position - 1;
            BasicSystemStatusBean item = systems.get(index);
            String title = item.getSystemName().trim();
            if (item.isAdasSystem()) {
                viewHolder.adasIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.adasIcon.setVisibility(View.GONE);
            }
            String statusDesc;
            String descriptionDesc = "";
            ArrayList<BasicFaultCodeBean> faultCodeBeans = item.getSystemFaultCodeBean();
            if (faultCodeBeans == null || faultCodeBeans.isEmpty()) {
                // Counts use the singular for 0 and 1 and the plural beyond that, so 0 gives "0
                // Code", 1 gives "1 Code" and 4 gives "4 Codes".
                statusDesc = "0 Code";
                viewHolder.nameView.setTextColor(Color.BLACK);
            } else {
                if (item.getSystemFaultCodeBean().size() == 1) {
                    statusDesc = "1 Code";
                } else {
                    statusDesc = item.getSystemFaultCodeBean().size() + " Codes";
                }
                for (int i = 0; i < item.getSystemFaultCodeBean().size(); i++) {
                    BasicFaultCodeBean faultCodeBean = item.getSystemFaultCodeBean().get(i);
                    String faultDesc = "";
                    if (useTranslation) {
                        faultDesc = faultCodeBean.getTranslateContent();
                    } else {
                        faultDesc = faultCodeBean.getContext();
                    }
                    // Each line is numbered from 1. For example, two codes give "1.T1: d1" and
                    // "2.T2: d2" joined by a newline, with no newline after the last.
                    descriptionDesc += (i + 1) + "." + faultCodeBean.getTitle() + ": ";
                    // The handbook check reads the untranslated context even when translation is
                    // on, and replaces the text with the localized diagnose_consult_handbook
                    // string.
                    if (faultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                        faultDesc = context.getString(R.string.diagnose_consult_handbook);
                    }
                    descriptionDesc += faultDesc;
                    if (i != item.getSystemFaultCodeBean().size() - 1) {
                        descriptionDesc += "\n";
                    }
                }
                viewHolder.nameView.setTextColor(Color.RED);
            }
            viewHolder.nameView.setText(title);
            viewHolder.statusView.setText(statusDesc);
            viewHolder.descriptionView.setText(descriptionDesc);
        }
    }

    @Override
    public final int getItemCount() {
        // Starts at 1 so the title row is counted even when systems is null or empty.
        int count = 1;
        if (systems != null) {
            count += systems.size();
        }
        return count;
    }


    public final class StatusViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView descriptionView;
        public ImageView adasIcon;


        public StatusViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
            statusView = itemView.findViewById(R.id.tv_item_status);
            descriptionView = itemView.findViewById(R.id.tv_item_description);
            adasIcon = itemView.findViewById(R.id.iv_adas);
        }
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;


        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // TitleViewHolder is an inner class, so it reads the adapter's context and repairType
            // directly. The caption is set once, when the holder is created.
            if (GDApplication.newUsReport) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            titleView.setText(context.getString(R.string.system_status_diag_result) +
                    ReportData.getRepairTypeString(context, repairType));

        }
    }


}
