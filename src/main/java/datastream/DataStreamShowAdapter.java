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
 * Shows the items of one black box frame (name, value, unit). The replay screen swaps dataList
 * frame by frame; the check state of each row position is kept across frames, and the screen
 * copies the checked positions into markItems to chart them.
 */
public final class DataStreamShowAdapter extends RecyclerView.Adapter<DataStreamShowAdapter.ItemHolder> {
    public final Context context;
    public List dataList;
    public boolean multiWindowMode = false;
    public final ArrayList<Integer> markItems = new ArrayList<>();
    /** Check state per row position. */
    public final ArrayList<Boolean> checkStates = new ArrayList<>();

    public DataStreamShowAdapter(Context context, List<DsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        int size = dataList == null ? 0 : dataList.size();
        for (int i = 0; i < size; i++) {
            checkStates.add(Boolean.FALSE);
        }
    }

    public boolean isChecked(int position) {
        return position < checkStates.size() && checkStates.get(position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_black_box_ds_show, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DsBean item = (DsBean) dataList.get(position);
        holder.nameView.setText(item.getName());
        holder.valueView.setText(item.getValue());
        holder.unitView.setText(item.getUnit());
        // In the one-third window the unit is dropped to leave room for the value.
        holder.unitView.setVisibility(multiWindowMode ? View.GONE : View.VISIBLE);
        while (checkStates.size() <= position) {
            checkStates.add(Boolean.FALSE);
        }
        holder.checkBox.setChecked(checkStates.get(position));
        View.OnClickListener toggle = v -> {
            int pos = holder.getAdapterPosition();
            checkStates.set(pos, !checkStates.get(pos));
            notifyItemChanged(pos);
        };
        holder.itemView.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView nameView;
        public final TextView valueView;
        public final TextView unitView;

        public ItemHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbox_item);
            nameView = view.findViewById(R.id.tv_name);
            valueView = view.findViewById(R.id.value);
            unitView = view.findViewById(R.id.unit);
        }
    }
}
