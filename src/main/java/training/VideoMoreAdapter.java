/*
 * Adapts a list of VideoIcon entries to grid cells that show only each entry's name. Cells are
 * recycled through a ViewHolder stored as the view tag. The owner assigns the list directly to
 * items and must then call notifyDataSetChanged.
 */
package training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

public final class VideoMoreAdapter extends BaseAdapter {

    public final LayoutInflater inflater;

    public List<VideoIcon> items;
    public ViewHolder holder;

    public VideoMoreAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A list that has not yet been assigned counts as zero items, so the grid draws nothing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null instead of throwing for a position at or beyond the list size.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated without attaching it to the parent, and its holder is saved as
        // the tag. A recycled cell reuses that tag and skips the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_training_video_more_item, parent, false);
            ImageView iconView = convertView.findViewById(R.id.iv_vedio);
            holder.nameText = convertView.findViewById(R.id.tv_vedio_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, since the grid calls getView only for positions below getCount.
        VideoIcon vedioItem = items.get(position);
        holder.nameText.setText(vedioItem.name);
        return convertView;
    }

    public final class ViewHolder {
        public TextView nameText;
    }
}
