/*
 * Shows VIN check results, one card per list entry: a consistency icon, the VIN, and a nested
 * vertical list of property rows fed by a new CarPropertyAdapter. Only the first card shows the
 * verification tips text; a null entry hides the tips and returns before anything else is bound.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import nordemex.NordeMexCarInfoAll;
import nordemex.NordeMexCarPropertyInfo;

import java.util.List;

/**
 * Vin码侦测
 */
public final class NordeMexReportAdapter extends BaseReportAdapter {

    public final Context context;
    public final List<NordeMexCarInfoAll> results;

    public NordeMexReportAdapter(Context context, List<NordeMexCarInfoAll> results){
        this.context = context;
        this.results = results;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same card layout, so viewType is ignored.
        int layout = R.layout.view_vin_diag_report;
        return new NordeMexViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public final int getItemCount() {
        return results != null ? results.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        NordeMexCarInfoAll carInfoAll = results.get(position);
        NordeMexViewHolder holder1 = (NordeMexViewHolder) holder;
        // Tips visibility is set in every branch because holders are recycled; a card reused at
        // another position must not keep the tips visible.
        if (carInfoAll != null) {
            // first item position == 0
            if(position == 0){
                holder1.verifyTipsText.setVisibility(View.VISIBLE);
            } else {
                holder1.verifyTipsText.setVisibility(View.GONE);
            }
        } else {
            holder1.verifyTipsText.setVisibility(View.GONE);
            // Null entries return early, so the icon, VIN and list keep whatever the recycled card
            // showed before.
            return;
        }
        // Result
        if (carInfoAll.isAllConsistent()) {
            holder1.checkResultImage.setImageResource(R.drawable.vin_diag_result_consistent);
        } else {
            holder1.checkResultImage.setImageResource(R.drawable.vin_diag_result_inconsistent);
        }
        // Show VIN
        String vin = carInfoAll.getVin();
        // Property list
        List<NordeMexCarPropertyInfo> infoList = carInfoAll.getCarInfoList();
        holder1.vinText.setText(vin);
        // A fresh vertical layout manager is set on every bind, replacing the one left on a
        // recycled card.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder1.carList.setLayoutManager(manager);
        // The divider is added only once per RecyclerView; without the count check, each rebind of
        // a recycled card would stack another divider.
        if (holder1.carList.getItemDecorationCount() == 0) {
            holder1.carList.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        }
        // Each bind builds a new child adapter over this entry's property list; a null list gives
        // an empty child list.
        CarPropertyAdapter adapter = new CarPropertyAdapter(context, infoList);
        holder1.carList.setAdapter(adapter);
    }

    public final class NordeMexViewHolder extends BaseViewHolder2 {

        /**
         * 车辆属性列表
         */
        public RecyclerView carList;
        /**
         * VIN码
         */
        public TextView vinText;

        public ImageView checkResultImage;
        public TextView verifyTipsText;

        public NordeMexViewHolder(View itemView) {
            super(itemView);
            carList = itemView.findViewById(R.id.rv_vin_diag_report);
            vinText = itemView.findViewById(R.id.vin_diag_report_vin_tv);
            verifyTipsText = itemView.findViewById(R.id.vin_diag_report_show_verify_result_tips_tv);
            checkResultImage = itemView.findViewById(R.id.vin_diag_check_result);
        }
    }
}
