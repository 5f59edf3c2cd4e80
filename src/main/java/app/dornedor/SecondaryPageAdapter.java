/*
 * List adapter that shows each AdasDataModel's show text in one TextView per row. Row views are
 * recycled. The TextView is cached in an ItemHolder stored as the view's tag, so it is looked up
 * only once per inflated row.
 */
package app.dornedor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.adas2.AdasDataModel;

import java.util.List;

public final class SecondaryPageAdapter extends BaseAdapter {

    public final List<AdasDataModel> items;
    public final LayoutInflater inflater;

    public SecondaryPageAdapter(Context context, List<AdasDataModel> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated against the parent but not attached, since the list view adds the returned
            // row itself.
            convertView = inflater.inflate(R.layout.list_item_adas_secondary_page, parent, false);
            holder = new ItemHolder();
            holder.label = convertView.findViewById(R.id.tv_show_name);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position).getShowText());
        return convertView;
    }

    public final class ItemHolder {

        public TextView label;
    }
}
