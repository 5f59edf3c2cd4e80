package xy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.adas.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** The device state menu: one row per item, the selected row marked; a tap selects the row and opens its item. */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private final List<MenuItem> items;
    private final Function1<MenuItem, ?> onClick;
    private int selectedPosition;

    public MenuAdapter(List<MenuItem> items, Function1<MenuItem, ?> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adas_item_menu_dialog_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MenuItem item = items.get(position);
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.iconRes);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (p != RecyclerView.NO_POSITION) {
                setSelectedPosition(p);
                onClick.invoke(items.get(p));
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_name);
            icon = view.findViewById(R.id.icon);
        }
    }
}
