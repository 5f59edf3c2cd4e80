/*
 * RecyclerView adapter for a report section that shows one header row followed by one row per
 * fault code. Position 0 is always the header (view type 0), and every later position maps to the
 * fault list entry one index lower (view type 1). The header text is set once, when its holder is
 * created, from the fault-code label plus the repair type. Each fault row shows a code, a
 * description and a status. The code can come from the ISO form, and the description can come from
 * the translated text or the ISO text.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

import obd.report.ReportData;

public final class FaultCodeAdapter4 extends BaseReportAdapter {
    public final Context context;
    public final List<BasicFaultCodeBean> faults;
    /**
     * When true, the description comes from the translated content instead of the raw content.
     */
    public boolean showTranslation;

    public FaultCodeAdapter4(final Context context, final List<BasicFaultCodeBean> faults, final int repairType, final boolean showTranslation) {
        this.context = context;
        this.faults = faults;
        // Kept so FaultTitleHolder can append the repair-type label to the header.
        this.repairType = repairType;
        this.showTranslation = showTranslation;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The header row needs no binding here, because FaultTitleHolder fills its text in its
        // constructor.
        final int viewTypeFinal = (position == 0) ? 0 : 1;
        if (viewTypeFinal == 1) {
            // The header occupies slot 0, so position 3 binds faults.get(2).
            BasicFaultCodeBean faultCode = faults.get(position - 1);
            FaultCodeHolder faultCodeHolder = (FaultCodeHolder) holder;
            // The ISO title is used untrimmed, while the regular title is trimmed of surrounding
            // whitespace.
            final String code = faultCode.isShowISO() ? faultCode.getTitleISO() : faultCode.getTitle().trim();
            faultCodeHolder.codeView.setText(code);

            String desc;
            if (FaultCodeAdapter4.this.showTranslation) {
                desc = faultCode.getTranslateContent();
            } else {
                desc = faultCode.getContext();
            }

            // ISO description text overrides the translated or raw text only when it is non-empty.
            // Empty ISO text keeps the earlier choice.
            if (faultCode.isShowISO()) {
                if (!TextUtils.isEmpty(faultCode.getContextISO())) {
                    desc = faultCode.getContextISO();
                }
            }

            // Both the English marker and the already localized string end up as the localized
            // handbook text, so the row always shows one wording.
            if (desc.equals("CONSULT HANDBOOK") || desc.equals(context.getString(R.string.diagnose_consult_handbook))) {
                desc = context.getString(R.string.diagnose_consult_handbook);
            }

            faultCodeHolder.descView.setText(desc);

            final String status = faultCode.getStatus();
            faultCodeHolder.statusView.setText(status);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so 3 faults give 4 rows and an empty list gives just the
        // header. A null list gives no rows at all.
        return faults == null ? 0 : faults.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        switch (viewType) {
            case 0:
                return new FaultTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_faultcode_title, viewGroup, false));
            case 1:
                return new FaultCodeHolder(LayoutInflater.from(context).inflate(R.layout.item_report_faultcode_node, viewGroup, false));
        }
        // Any view type other than 0 or 1 yields null.
        return null;
    }

    public final class FaultTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FaultTitleHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            // The newUsReport flag swaps in a gray rounded background for the header.
            if (GDApplication.newUsReport) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            // Computed once per holder, so the header reflects repairType as it was when this
            // holder was created.
            titleView.setText(context.getString(R.string.fault_code) + ReportData.getRepairTypeString(context, repairType));
        }
    }

    public final class FaultCodeHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public TextView descView;
        public TextView statusView;

        public FaultCodeHolder(final View view) {
            super(view);
            codeView = view.findViewById(R.id.tv_code);
            descView = view.findViewById(R.id.tv_des);
            statusView = view.findViewById(R.id.tv_status);
        }
    }
}
