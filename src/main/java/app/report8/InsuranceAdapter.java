/*
 * Renders the insurance information section of a report as a fixed list of eight rows. A title row
 * comes first, followed by seven labeled fields read from the InsuranceInformation that the
 * constructor takes out of the ReportData. getItemViewType splits rows into the title at position
 * 0 and fields everywhere else, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder maps each field position to one label string and one getter. The title holder
 * sets its own text when it is created, so binding only touches field rows.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.inspection.ItemBinder;
import obd.report.InsuranceInformation;
import obd.report.ReportData;
import app.util5.AppUtils;

/**
 * Report insurance information section.
 */
public final class InsuranceAdapter extends BaseReportAdapter {

    public final InsuranceInformation insuranceInfo;
    public final Context context;

    public InsuranceAdapter(Context context, ReportData reportData) {
        this.context = context;
        insuranceInfo = reportData.getInsuranceBean();
    }

    @Override
    public int getItemCount() {
        // One title row plus seven fields at positions 1 to 7. Adding a field means raising this
        // count and adding a case in onBindViewHolder.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 (title) and every other position is type 1 (field); for example,
        // position 3 gives 1.
        return (position == 0 ? 0 : 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View titleView = LayoutInflater.from(context).
                        inflate(R.layout.item_report_type_title_normal, parent, false);
                return new InsuranceTitleViewHolder(titleView);
            case 1:
                View contentView;
                // The newUsReport flag is checked before the tablet test, so when it is set the US
                // layout is used on tablets too.
                if (GDApplication.newUsReport) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_report_insurance_node_usa, parent, false);
                } else if (AppUtils.isTablet(context)) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_report_insurance_node_table, parent, false);
                } else {
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_report_insurance_node, parent, false);
                }
                return new InsuranceItemViewHolder(contentView);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }

        // Title rows are skipped here because their text is fixed in the holder constructor.
        if (holder instanceof InsuranceItemViewHolder) {
            InsuranceItemViewHolder viewHolder = (InsuranceItemViewHolder) holder;

            // The position picks the field; for example, position 5 binds the city/state/zip label
            // with getCityStateZip().
            switch (position) {
                case 1:
                    ItemBinder.setLabeledText(viewHolder.labelView, context.getString(R.string.insured_name_colon),
                            insuranceInfo.getInsuredName(), false, false);
                    break;
                case 2:
                    ItemBinder.setLabeledText(viewHolder.labelView, context.getString(R.string.contact_information_colon),
                            insuranceInfo.getContactInformation(), false, false);
                    break;
                case 3:
                    ItemBinder.setLabeledText(viewHolder.labelView, context.getString(R.string.insurance_company_colon),
                            insuranceInfo.getInsuranceCompany(), false, false);
                    break;
                case 4:
                    ItemBinder.setLabeledText(viewHolder.labelView, context.getString(R.string.diagnose_report_address),
                            insuranceInfo.getInsuredAddress(), false, false);
                    break;
                case 5:
                    ItemBinder.setLabeledText(viewHolder.labelView, context.getString(R.string.city_state_zip_colon),
                            insuranceInfo.getCityStateZip(), false, false);
                    break;
                case 6:
                    ItemBinder.setLabeledText(viewHolder.labelView, context.getString(R.string.claim_number_colon),
                            insuranceInfo.getClaimNumber(), false, false);
                    break;
                case 7:
                    ItemBinder.setLabeledText(viewHolder.labelView, context.getString(R.string.primary_impact_colon),
                            insuranceInfo.getPrimaryImpact(), false, false);
                    break;
            }
        }
    }

    public final class InsuranceTitleViewHolder extends ViewHolder {

        public TextView titleView;

        public InsuranceTitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            // When the newUsReport flag is set, the title also gets the gray rounded background,
            // matching the US row layout chosen in onCreateViewHolder.
            if (GDApplication.newUsReport) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            titleView.setText(R.string.insurance_information);
        }
    }

    public final class InsuranceItemViewHolder extends ViewHolder {

        public TextView labelView;

        public InsuranceItemViewHolder(View view) {
            super(view);
            // Every field row writes its label and value into this single view.
            labelView = view.findViewById(R.id.tv_node);
        }
    }
}
