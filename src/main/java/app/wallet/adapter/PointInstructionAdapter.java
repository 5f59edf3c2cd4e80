/*
 * Shows instruction steps, one row per PointInstructions, each with an optional title, an optional
 * description and an image. When its text is empty, the title or description view is set to GONE,
 * so the row collapses instead of leaving a blank gap. Views are recycled through a ViewHolder
 * kept as the view tag, and a null list gives no rows.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.data2.PointInstructions;

import java.util.List;

import app.util5.StringUtils;

public final class PointInstructionAdapter extends BaseAdapter {
    public final Context context;
    public final List<PointInstructions> items;

    public PointInstructionAdapter(Context context, List<PointInstructions> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout params of the XML root are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_instructions, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.tv_point_title);
            holder.des = convertView.findViewById(R.id.tv_point_des);
            holder.photo = convertView.findViewById(R.id.photo_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PointInstructions pointInstructions = items.get(position);
        // Both branches set visibility because a recycled row can carry the state of an earlier
        // item; without the VISIBLE call, a title hidden for one item would stay hidden after
        // reuse.
        if (!StringUtils.isEmpty(pointInstructions.getTitle())) {
            holder.title.setText(pointInstructions.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // The description follows the same rule as the title: it is shown with its text when that
        // text is non-empty and set to GONE otherwise.
        if (!StringUtils.isEmpty(pointInstructions.getDes())) {
            holder.des.setText(pointInstructions.getDes());
            holder.des.setVisibility(View.VISIBLE);
        } else {
            holder.des.setVisibility(View.GONE);
        }
        // getDrawableId is passed straight to setImageResource for every row, so it has to be a
        // drawable resource id.
        holder.photo.setImageResource(pointInstructions.getDrawableId());
        return convertView;
    }

    public final class ViewHolder {
        public TextView title;
        public TextView des;
        public ImageView photo;
    }
}
