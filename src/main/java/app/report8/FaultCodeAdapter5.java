/*
 * Lists fault codes under a fixed title row in a RecyclerView: position 0 is the header and each
 * later position shows the code at position - 1. A null list still yields the header alone.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;

import java.util.List;

public final class FaultCodeAdapter5 extends BaseReportAdapter{
    public List<BasicFaultCodeBean> faultCodes;
    public final LayoutInflater inflater;

    public FaultCodeAdapter5(Context context, List<BasicFaultCodeBean> faultCodes) {
        inflater = LayoutInflater.from(context);
        this.faultCodes = faultCodes;
    }


    @Override
    public int getItemCount() {
        // For example, 3 codes give 4 items, with the codes at positions 1 to 3.
        return faultCodes != null ? faultCodes.size()+1 : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 0 and 1 exist, matching the two cases in onCreateViewHolder and
        // onBindViewHolder.
        return position == 0? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = getItemViewType(position);
        switch (type){
            case 0:
                FaultTitleHolder titleHolder = (FaultTitleHolder) holder;
                titleHolder.titleView.setText(R.string.fault_code);
                break;
            case 1:
                FaultItemHolder item = (FaultItemHolder) holder;
                // The name column joins title and context with one space, so title "T1" and
                // context "desc" show as "T1 desc"; the status goes into its own column.
                item.faultName.setText(faultCodes.get(position - 1).getTitle()+" "+faultCodes.get(position - 1).getContext());
                item.faultStatus.setText(faultCodes.get(position - 1).getStatus());
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return new FaultTitleHolder(inflater.inflate(R.layout.bms_report_check_result_title, parent, false));
            case 1:
                return new FaultItemHolder(inflater.inflate(R.layout.item_report_bms_faultcode, parent, false));
        }
        // Reached only for a view type that getItemViewType does not produce.
        return null;
    }

    public final class FaultTitleHolder extends RecyclerView.ViewHolder{
        public TextView titleView;

        public FaultTitleHolder(View itemView) {
            super(itemView);
            // The title is looked up with an id from the androidx core resources, so the title
            // layout has to use that id.
            titleView = itemView.findViewById(androidx.core.R.id.title);
        }
    }

    public final class FaultItemHolder extends RecyclerView.ViewHolder{
        public TextView faultName;
        public TextView faultStatus;

        public FaultItemHolder(View itemView) {
            super(itemView);
            faultName = itemView.findViewById(R.id.item_fault_name);
            faultStatus = itemView.findViewById(R.id.item_fault_status);
        }
    }
}
