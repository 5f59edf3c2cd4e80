/*
 * Lays out a BatteryInfo's function information entries as a two-column grid of report nodes, one
 * cell per entry of data.getFunctionInfoList(). onCreateLayoutHelper sets the grid geometry,
 * onCreateViewHolder inflates a single node layout for every cell, and onBindViewHolder fills each
 * cell through ItemBinder.bindNode with the entry's report name and its value plus unit.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import app.battery.BatteryInfo;
import app.inspection.ItemBinder;
import app.util5.AppUtils;

public final class FunctionInfoAdapter extends BaseReportAdapter {
    public final Context context;
    public final BatteryInfo data;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with equal weights of 50 each split the width evenly; the horizontal gap and
        // the left and right margins come from dimension resources.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setWeights(new float[]{50.0f, 50.0f});
        layoutHelper.setHGap(GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
        layoutHelper.setMarginLeft(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        layoutHelper.setMarginRight(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        return layoutHelper;
    }

    public final class FunctionNodeViewHolder extends RecyclerView.ViewHolder {
        public TextView nodeView;

        public FunctionNodeViewHolder(@NonNull View itemView) {
            super(itemView);
            nodeView = itemView.findViewById(R.id.tv_node);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, final int position) {
        FunctionNodeViewHolder holder = (FunctionNodeViewHolder) baseHolder;
        FunctionInfoDataBean functionInfoDataBean = data.getFunctionInfoList().get(position);
        // The unit flag passed to getValueAndUnit is true only when AppUtils.getUnitMode reports
        // mode 0, so the displayed value follows the unit setting in force at bind time.
        ItemBinder.bindNode(holder.nodeView, functionInfoDataBean.getReportName(), functionInfoDataBean.getValueAndUnit(AppUtils.getUnitMode(context) == 0), true, false);
    }

    public FunctionInfoAdapter(Context context, BatteryInfo data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null BatteryInfo or a null function list gives zero cells, so onBindViewHolder is
        // never asked for data in that case.
        return (data == null || data.getFunctionInfoList() == null) ? 0 : data.getFunctionInfoList().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false);
        return new FunctionNodeViewHolder(view);
    }
}
