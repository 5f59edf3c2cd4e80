package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.adas.R;
import com.belvorix.adas.bean.MenuItem;

/**
 * The ADAS button rows: one button per item, with its title and its icon, enabled as the item
 * says; a tap runs its action.
 */
public final class MenuAdapter extends ListAdapter<MenuItem, MenuAdapter.Holder> {

    public MenuAdapter() {
        super(new DiffUtil.ItemCallback<MenuItem>() {
            @Override
            public boolean areItemsTheSame(MenuItem oldItem, MenuItem newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(MenuItem oldItem, MenuItem newItem) {
                return oldItem.getTitle().equals(newItem.getTitle()) && oldItem.getEnable() == newItem.getEnable();
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adas_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MenuItem item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(item.getIconId() != null ? item.getIconId() : 0, 0, 0, 0);
        holder.title.setEnabled(item.getEnable());
        holder.title.setOnClickListener(v -> item.getOnclick().invoke());
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = (TextView) view;
        }
    }
}
