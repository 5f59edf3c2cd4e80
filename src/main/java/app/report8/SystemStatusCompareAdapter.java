/*
 * Builds a two-column comparison report of system fault status: a header row naming the compare
 * and base repair types, then one row per system from the report's SystemCompareBean. Each system
 * row shows, for both sides, either a not-equipped status or a code count with a list of fault
 * lines. The system name turns red when either side is not equipped or has codes. The comparison
 * data is read once at construction, and translateEnabled only switches the compare side's fault
 * text to its translated content.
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
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import vehicle.diagnosis.SystemCompareBean;
import vehicle.diagnosis.SystemStatusCompareBean;
import obd.report.ReportData;

public final class SystemStatusCompareAdapter extends BaseReportAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final SystemCompareBean compareData;
    /**
     * Only compare-side fault lines honour this; base-side lines always use the raw context text.
     */
    public boolean translateEnabled = false;

    public SystemStatusCompareAdapter(Context context, ReportData reportData, boolean translate) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Fetched once; a null bean or an empty system list makes the adapter show nothing.
        this.compareData = reportData.getSystemStatusCompareData();
        this.translateEnabled = translate;
    }

    @Override
    public int getItemCount() {
        SystemCompareBean systemCompareBean = this.compareData;
        // One header row plus one per system, or zero rows and no header at all when there is no
        // data. Example: 3 systems give 4 rows.
        return (systemCompareBean == null || systemCompareBean.getSystemStatusCompareBeanList() == null || this.compareData.getSystemStatusCompareBeanList().isEmpty()) ? 0 : this.compareData.getSystemStatusCompareBeanList().size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify slots rather than particular systems.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position zero; every other position is a system row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int holderType = viewType == 0 ? 0 : 1;
        if (holderType == 0) {
            return new SystemStatusTitleHolder(inflater.inflate(R.layout.item_report_system_status_compare_title, parent, false));
        }
        else if (holderType != 1) {
            return null;
        }
        return new SystemStatusItemHolder(this.inflater.inflate(R.layout.system_contents_compare_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class binding runs first, before the null check and the row type test.
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder == null) {
            return;
        }
        // Header rows need no binding here; their texts are set when the holder is constructed.
        if (viewHolder instanceof SystemStatusItemHolder) {
            SystemStatusItemHolder systemStatusItemHolder = (SystemStatusItemHolder) viewHolder;
            // Position minus one skips the header row.
            SystemStatusCompareBean systemStatusCompareBean = this.compareData.getSystemStatusCompareBeanList().get(position - 1);
            String systemName = systemStatusCompareBean.getSystemName().trim();
            systemStatusItemHolder.nameView.setText(systemName);
            if (systemStatusCompareBean.isAdasSystem()) {
                systemStatusItemHolder.adasIconView.setVisibility(View.VISIBLE);
            }
            else {
                systemStatusItemHolder.adasIconView.setVisibility(View.GONE);
            }
            StringBuilder builder = new StringBuilder();
            String string = this.context.getString(R.string.code, 0);
            // Reset to black on each bind because holders are recycled; otherwise the red from a
            // previously bound system would stay.
            systemStatusItemHolder.nameView.setTextColor(Color.BLACK);
            // A compare status of -1 shows the not-equipped text instead of a code count and lists
            // no fault lines.
            if (systemStatusCompareBean.getCompareStatus() == -1) {
                string = this.context.getString(com.launch.core.R.string.tv_status_not_equipped);
                systemStatusItemHolder.nameView.setTextColor(Color.RED);
            }
            else {
                // Example: two fault codes give the codes string with 2 and two lines joined by a
                // newline, with none after the last.
                if (systemStatusCompareBean.getCompareFaultCodeList() != null && !systemStatusCompareBean.getCompareFaultCodeList().isEmpty()) {
                    if (systemStatusCompareBean.getCompareFaultCodeList().size() == 1) {
                        string = this.context.getString(R.string.code, 1);
                    }
                    else {
                        string = this.context.getString(R.string.codes, systemStatusCompareBean.getCompareFaultCodeList().size());
                    }
                    int next;
                    for (int index = 0; index < systemStatusCompareBean.getCompareFaultCodeList().size(); index = next) {
                        BasicFaultCodeBean basicFaultCodeBean = systemStatusCompareBean.getCompareFaultCodeList().get(index);
                        String context = translateEnabled ? basicFaultCodeBean.getTranslateContent() : basicFaultCodeBean.getContext();
                        StringBuilder line = new StringBuilder();
                        // the helper's result is the index of the next entry
                        next = abbi.io.abbisdk.a0_2.appendSumAndGet(index, 1, line, ".");
                        line.append(basicFaultCodeBean.getTitle());
                        line.append(": ");
                        // The check reads getContext even when translated text is shown, so an
                        // entry whose raw text is CONSULT HANDBOOK gets the localized handbook
                        // string.
                        if (basicFaultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                            context = this.context.getString(R.string.diagnose_consult_handbook);
                        }
                        line.append(context);
                        builder.append(line.toString());
                        if (index != systemStatusCompareBean.getCompareFaultCodeList().size() - 1) {
                            builder.append("\n");
                        }
                    }
                    systemStatusItemHolder.nameView.setTextColor(Color.RED);
                }
            }
            systemStatusItemHolder.compareStatusView.setText(string);
            systemStatusItemHolder.compareDescriptionView.setText(builder.toString());
            StringBuilder builder2 = new StringBuilder();
            String string2 = this.context.getString(R.string.code, 0);
            // The base side repeats the compare logic but always uses raw fault text; either side
            // alone can turn the name red.
            if (systemStatusCompareBean.getBaseStatus() == -1) {
                string2 = this.context.getString(com.launch.core.R.string.tv_status_not_equipped);
                systemStatusItemHolder.nameView.setTextColor(Color.RED);
            }
            else {
                if (systemStatusCompareBean.getBaseFaultCodeList() != null && !systemStatusCompareBean.getBaseFaultCodeList().isEmpty()) {
                    if (systemStatusCompareBean.getBaseFaultCodeList().size() == 1) {
                        string2 = this.context.getString(R.string.code, 1);
                    }
                    else {
                        string2 = this.context.getString(R.string.codes, systemStatusCompareBean.getBaseFaultCodeList().size());
                    }
                    int next;
                    for (int index = 0; index < systemStatusCompareBean.getBaseFaultCodeList().size(); index = next) {
                        BasicFaultCodeBean basicFaultCodeBean2 = systemStatusCompareBean.getBaseFaultCodeList().get(index);
                        StringBuilder line = new StringBuilder();
                        next = abbi.io.abbisdk.a0_2.appendSumAndGet(index, 1, line, ".");
                        line.append(basicFaultCodeBean2.getTitle());
                        line.append(": ");
                        String faultText = basicFaultCodeBean2.getContext();
                        if (basicFaultCodeBean2.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                            faultText = this.context.getString(R.string.diagnose_consult_handbook);
                        }
                        line.append(faultText);
                        builder2.append(line.toString());
                        if (index != systemStatusCompareBean.getBaseFaultCodeList().size() - 1) {
                            builder2.append("\n");
                        }
                    }
                    systemStatusItemHolder.nameView.setTextColor(Color.RED);
                }
            }
            systemStatusItemHolder.baseStatusView.setText(string2);
            systemStatusItemHolder.baseDescriptionView.setText(builder2.toString());
        }
    }

    /**
     * Fills its texts once at construction from the outer adapter's compareData; since
     * getItemCount is zero without data, this header is only created when that data exists.
     */
    public final class SystemStatusTitleHolder extends RecyclerView.ViewHolder {
        public TextView baseStatusView;
        public TextView compareStatusView;
        public TextView titleView;

        public SystemStatusTitleHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_title);
            // The newUsReport flag gives the title a gray rounded background.
            if (GDApplication.newUsReport) {
                this.titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            this.compareStatusView = view.findViewById(R.id.tv_compare_status);
            this.baseStatusView = view.findViewById(R.id.tv_base_status);
            this.compareStatusView.setText(ReportData.getRepairTypeString(SystemStatusCompareAdapter.this.context, SystemStatusCompareAdapter.this.compareData.getCompareRepairType()));
            this.baseStatusView.setText(ReportData.getRepairTypeString(SystemStatusCompareAdapter.this.context, SystemStatusCompareAdapter.this.compareData.getBaseRepairType()));
            this.titleView.setText(SystemStatusCompareAdapter.this.context.getString(R.string.system_status_diag_result));
        }
    }

    public final class SystemStatusItemHolder extends RecyclerView.ViewHolder {
        public TextView baseDescriptionView;
        public TextView baseStatusView;
        public TextView compareDescriptionView;
        public TextView compareStatusView;
        public ImageView adasIconView;
        public TextView nameView;

        public SystemStatusItemHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_item_name);
            this.compareStatusView = view.findViewById(R.id.tv_item_compare_status);
            this.compareDescriptionView = view.findViewById(R.id.tv_item_compare_description);
            this.baseStatusView = view.findViewById(R.id.tv_item_base_status);
            this.baseDescriptionView = view.findViewById(R.id.tv_item_base_description);
            this.adasIconView = view.findViewById(R.id.iv_adas);
        }
    }
}
