package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import menu.MenuItem;

/** Shows menu entries (MenuItem) as grid cells: the icon above the title. */
public class MenuItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuItem> items;

    @SuppressWarnings("unchecked")
    public MenuItemAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = (List<MenuItem>) items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_menu_grid, parent, false);
        MenuItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.menu_icon)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.menu_title)).setText(item.titleRes);
        return view;
    }
}
