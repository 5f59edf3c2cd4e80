package vinadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import java.util.List;

import app.report.DiagnosticItem;

/**
 * The rows of a multi-system VIN check: each system with the VIN it reported and whether it
 * matches. With withHeader the first row names the columns.
 */
public final class VinReportDetailAdapter extends RecyclerView.Adapter<VinReportDetailAdapter.ItemHolder> {
    public final List<DiagnosticItem> items;
    public final Context context;
    public final boolean withHeader;

    public VinReportDetailAdapter(List<DiagnosticItem> items, Context context, boolean withHeader) {
        this.items = items;
        this.context = context;
        this.withHeader = withHeader;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.vin_diag_report_car_property_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (withHeader && position == 0) {
            holder.system.setText(R.string.tv_fault_system);
            holder.vin.setText("VIN");
            holder.result.setText("");
            return;
        }
        DiagnosticItem item = items.get(withHeader ? position - 1 : position);
        holder.system.setText(item.getSysName());
        holder.vin.setText(item.getVin());
        holder.result.setText(item.getDetectResult());
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        return withHeader ? count + 1 : count;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView system;
        public final TextView vin;
        public final TextView result;

        public ItemHolder(View itemView) {
            super(itemView);
            system = itemView.findViewById(R.id.vin_diag_car_property);
            vin = itemView.findViewById(R.id.vin_diag_car_original_data);
            result = itemView.findViewById(R.id.vin_diag_verify_result);
            itemView.findViewById(R.id.vin_diag_car_real_data).setVisibility(View.GONE);
        }
    }
}
