package datastream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.maxflight.model.DsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-data items of a black box record, each with a check box; a tap on a row flips the
 * item's check state. selectedNames is filled by the select screen from the checked items.
 */
public final class DataStreamSelectAdapter extends RecyclerView.Adapter<DataStreamSelectAdapter.ItemHolder> {
    public final Context context;
    public final List<DsBean> items;
    public final List<String> selectedNames = new ArrayList<>();

    public DataStreamSelectAdapter(Context context, List<DsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_black_box_ds_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final DsBean item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.checkBox.setChecked(item.isCheck());
        View.OnClickListener toggle = v -> {
            item.setCheck(!item.isCheck());
            notifyItemChanged(holder.getAdapterPosition());
        };
        holder.itemView.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView nameView;

        public ItemHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbox_item);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
