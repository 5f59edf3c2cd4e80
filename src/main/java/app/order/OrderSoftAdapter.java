package app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.warranty.SoftwareInfo;

import com.renvenix.x431.R;

import java.util.List;

/**
 * The software of an order package: name and free-update period of each.
 */
public final class OrderSoftAdapter extends RecyclerView.Adapter<OrderSoftAdapter.Holder> {
    public final Context context;
    public List<SoftwareInfo> items;

    public OrderSoftAdapter(Context context, List<SoftwareInfo> items) {
        this.context = context;
        this.items = items;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView period;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.order_soft_name);
            period = view.findViewById(R.id.order_soft_period);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_soft_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SoftwareInfo info = items.get(position);
        holder.name.setText(info.getSoftName());
        String start = info.getFreeStartTime() == null ? "" : info.getFreeStartTime();
        String end = info.getFreeEndTime() == null ? "" : info.getFreeEndTime();
        holder.period.setText(start + " - " + end);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
