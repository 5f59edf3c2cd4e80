/*
 * Shows a list of BatteryItem entries as share rows with the same item_share layout and
 * view-holder reuse as ShareAppAdapter. Each row takes its text from the item's name and its image
 * from the item's icon resource.
 */
package share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;

import app.battery.BatteryItem;

/**
 * @ClassName: ShareItemAdapter
 * @Description: 分享
 */
public final class ShareItemAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public ArrayList<BatteryItem> items;
    /**
     * Reassigned on each getView call; the holder for a given row lives in that row view's tag.
     */
    public ViewHolder holder = null;

    public ShareItemAdapter(ArrayList<BatteryItem> items, Context context) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public final class ViewHolder {
        public TextView title;
        public ImageView image;
    }

    @Override
    public final int getCount() {
        // Returns 0 for a null list; getItem then has no valid position to fetch.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_share, null);
            holder.title = convertView.findViewById(R.id.tv_share);
            holder.image = convertView.findViewById(R.id.im_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns the raw list element, so this cast holds as long as items keeps its
        // declared element type.
        BatteryItem item = (BatteryItem) getItem(position);
        holder.title.setText(item.getName());
        // getIcon is passed on as a drawable resource id.
        holder.image.setImageResource(item.getIcon());
        return convertView;
    }

}
