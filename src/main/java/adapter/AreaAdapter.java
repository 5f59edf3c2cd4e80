package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import pinyin.AreaEntry;

/**
 * The area (province) list: each row shows the name, under its index letter when it is the first
 * row of that letter.
 */
public final class AreaAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public List<AreaEntry> items;

    public AreaAdapter(Context context, List<AreaEntry> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items == null ? new ArrayList<AreaEntry>() : items;
    }

    /** Shows another list (a search result) in place of the current one. */
    public final void updateList(List<AreaEntry> list) {
        this.items = list == null ? new ArrayList<AreaEntry>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_area_item, parent, false);
        }
        AreaEntry entry = items.get(position);
        TextView letterView = convertView.findViewById(R.id.tv_area_letter);
        boolean firstOfLetter = position == 0 || !entry.letter.equals(items.get(position - 1).letter);
        letterView.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        letterView.setText(entry.letter);
        ((TextView) convertView.findViewById(R.id.tv_area_name)).setText(entry.name);
        return convertView;
    }
}
