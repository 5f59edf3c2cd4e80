/*
 * Feeds a grid of tool entries from a list of ToolsItem, showing each item's image resource as the
 * icon background and its title string resource as text. getView inflates tools_gridview_item only
 * for new cells and keeps the two child views in a ViewHolder stored as the cell's tag, so
 * recycled cells skip findViewById.
 */
package app.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import tools.ToolsItem;

public final class ToolsGridAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, but getItem and getView read it without a check.
     */
    public List<ToolsItem> items;
    public final LayoutInflater inflater;

    /**
     * Holds the holder of whichever cell getView handled last; every call overwrites it.
     */
    public ViewHolder holder;

    /**
     * Instantiates a new tools grid adapter.
     *
     */
    public ToolsGridAdapter(Context context, ArrayList<ToolsItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Change the ImageView background of the grid item
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated without a parent view.
            convertView = inflater.inflate(R.layout.tools_gridview_item, null);
            holder.icon = convertView.findViewById(R.id.img_icon);
            holder.title = convertView.findViewById(R.id.tv_title);
            // The tag lets the else branch get the same holder back when the grid passes this view
            // in again as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sets the background rather than the image source, so the drawable is drawn to the view's
        // full bounds.
        holder.icon.setBackgroundResource(items.get(position).getImageResid());

        holder.title.setText(items.get(position).getTitleResid());
        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    public final class ViewHolder {
        public ImageView icon;

        public TextView title;
    }
}
