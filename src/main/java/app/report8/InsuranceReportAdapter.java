/*
 * Shows a fixed four-row customer block for one report: a title row, then the customer, insurance
 * company and insurance number rows. getItemViewType maps position 0 to the title type and every
 * other position to the node type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder picks the value by position.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.inspection.ItemBinder;
import obd.report.ReportData;

public final class InsuranceReportAdapter extends BaseReportAdapter {

    public Context context;
    public ReportData report;

    public InsuranceReportAdapter(Context context, ReportData report){
        this.context = context;
        this.report = report;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the only title; positions 1 to 3 are node rows.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new InsuranceTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false));
            case 1:
                return new InsuranceNodeHolder(LayoutInflater.from(context).inflate(R.layout.item_report_insurance_node, parent, false));
            default:
                break;
        }
        // Reached only for a type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public final int getItemCount() {
        // Fixed at 4 to match the three node positions handled in onBindViewHolder plus the title.
        return 4;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if(holder == null){
            return;
        }
        // The title row is fully set in its holder constructor, so only node rows are bound here.
        if(holder instanceof  InsuranceNodeHolder){
            InsuranceNodeHolder holder1 = (InsuranceNodeHolder) holder;
            switch (position) {
                case 1:
                    ItemBinder.setItemText(holder1.nodeText, context.getString(com.launch.core.R.string.diagnose_report_customer), report.getStrCustomer(), false,false);
                    break;
                case 2:
                    // Company and number labels get a colon appended here, while the customer
                    // label string is used as it is.
                    ItemBinder.setItemText(holder1.nodeText, context.getString(R.string.insurance_company) + ":", report.getInsurance_company(), false,false);
                    break;
                case 3:
                    ItemBinder.setItemText(holder1.nodeText, context.getString(R.string.insurance_number) + ":", report.getInsurance_number(), false,false);
                    break;
            }
        }
    }

    public final class InsuranceTitleHolder extends RecyclerView.ViewHolder {

        /**
         * 客户信息
         */
        public TextView titleText;

        public InsuranceTitleHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
            // The new report style gives the title a gray rounded background; the text is always
            // the user detail string.
            if(GDApplication.isNewReportStyle){
                titleText.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            titleText.setText(R.string.user_detail);
        }
    }

    public final class InsuranceNodeHolder extends RecyclerView.ViewHolder {

        public TextView nodeText;

        public InsuranceNodeHolder(View view) {
            super(view);
            nodeText = view.findViewById(R.id.tv_node);
        }
    }
}
