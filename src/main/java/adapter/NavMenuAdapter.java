package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.adas.R;
import com.belvorix.adas.bean.NavMenuItem;

/** The ADAS section list: one row per section, the current one selected; a tap runs its action. */
public final class NavMenuAdapter extends ListAdapter<NavMenuItem, NavMenuAdapter.Holder> {

    public NavMenuAdapter() {
        super(new DiffUtil.ItemCallback<NavMenuItem>() {
            @Override
            public boolean areItemsTheSame(NavMenuItem oldItem, NavMenuItem newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(NavMenuItem oldItem, NavMenuItem newItem) {
                return oldItem.getTitle().equals(newItem.getTitle()) && oldItem.getSelected() == newItem.getSelected();
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adas_nav_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NavMenuItem item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.title.setSelected(item.getSelected());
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
