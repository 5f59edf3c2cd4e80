/*
 * Lists the fault codes of a DtcShowBean in a RecyclerView below a header row. The constructor
 * flattens the bean once into FaultCodeItem entries: a header first, then either one entry per
 * BasicFaultCodeBean or a single no-codes entry. getItemViewType reads each entry's type, and
 * onCreateViewHolder picks a layout for it. onBindViewHolder fills the header from the bean's
 * title and text, or switches the shared row layout between the no-codes message and the code
 * details.
 */
package app.report8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;

import app.adas.DtcShowBean;

import java.util.ArrayList;

public final class FaultCodeAdapter extends RecyclerView.Adapter {
    public DtcShowBean dtcInfo;
    public ArrayList<FaultCodeItem> items;

    // type: 0 = header, 1 = fault code, 2 = no fault codes
    public final class FaultCodeItem {
        public int type;
        /**
         * Null for header and no-codes entries, and set only when type is 1.
         */
        public BasicFaultCodeBean faultCode;
    }

    public final class FaultCodeViewHolder extends RecyclerView.ViewHolder {
        public FaultCodeViewHolder(View view, int type) {
            super(view);
            if(type == 0) {
                tipTitle = view.findViewById(R.id.tv_tip_title);
                tipText = view.findViewById(R.id.tv_tip_txt);
            } else {
                noDtc = view.findViewById(R.id.tv_no_dtc);
                dtcLayout = view.findViewById(R.id.layout_dtc);
                dtcCode = view.findViewById(R.id.tv_dtc_code);
                dtcDesc = view.findViewById(R.id.tv_dtc_des);
                dtcStatus = view.findViewById(R.id.tv_dtc_status);
            }
        }

        public LinearLayout dtcLayout;
        public TextView noDtc;
        public TextView dtcCode;
        public TextView dtcDesc;
        public TextView dtcStatus;
        public TextView tipTitle;
        public TextView tipText;
    }

    public FaultCodeAdapter(DtcShowBean dtcInfo) {
        this.dtcInfo = dtcInfo;
        // The header entry is added first in every case, so the list always holds at least two
        // entries.
        items = new ArrayList<FaultCodeItem>();
        FaultCodeItem item = new FaultCodeItem();
        item.type = 0;
        items.add(item);
        // A null bean, a null code list and an empty code list all produce the single no-codes
        // entry after the header.
        if (dtcInfo == null || dtcInfo.getArrDTC() == null || dtcInfo.getArrDTC().isEmpty()) {
            item = new FaultCodeItem();
            item.type = 2;
            items.add(item);
            return;
        }
        for (BasicFaultCodeBean fault : dtcInfo.getArrDTC()) {
            item = new FaultCodeItem();
            item.type = 1;
            item.faultCode = fault;
            items.add(item);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // This parameter receives the view type despite its name. Types 1 and 2 inflate the same
        // row layout, and binding then shows either the code details or the no-codes text within
        // it.
        switch(position) {
            case 1:
                return new FaultCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_faultcode_check_before_fun, parent, false), 1);
            case 0:
                return new FaultCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_faultcode_check_head, parent, false), 0);
            case 2:
                return new FaultCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_faultcode_check_before_fun, parent, false), 2);
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        FaultCodeViewHolder viewHolder = (FaultCodeViewHolder) holder;
        if(type == 0) {
            // With no bean, both header texts are set to null, which a TextView shows as empty.
            viewHolder.tipTitle.setText(dtcInfo == null ? null : dtcInfo.getShowDTC_Title());
            viewHolder.tipText.setText(dtcInfo == null ? null : dtcInfo.getShowDTC_Txt());
        } else if(type == 2) {
            viewHolder.noDtc.setVisibility(View.VISIBLE);
            viewHolder.dtcLayout.setVisibility(View.GONE);
        } else {
            FaultCodeItem item = items.get(position);
            BasicFaultCodeBean fault = item.faultCode;
            // Both visibilities are set explicitly because types 1 and 2 share one layout that
            // holds both the message and the details.
            viewHolder.noDtc.setVisibility(View.GONE);
            viewHolder.dtcLayout.setVisibility(View.VISIBLE);
            viewHolder.dtcCode.setText(fault.getTitle());
            viewHolder.dtcDesc.setText(fault.getContext());
            viewHolder.dtcStatus.setText(fault.getStatus());
        }
    }
}
