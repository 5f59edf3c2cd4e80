/*
 * Adapts a list of ShareTarget entries to rows that show a label and an icon, using the item_share
 * layout. Each row view is reused through a ViewHolder stored in its tag. Entries whose selected
 * flag is set use their own label and icon resource, and the rest load both from their ResolveInfo
 * through the PackageManager.
 */
package share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;

import sharing.ShareTarget;

public final class ShareAppAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<ShareTarget> apps;
    public final LayoutInflater inflater;
    /**
     * Holds only the holder of the most recent getView call; each row keeps its own holder in its
     * view tag.
     */
    public ViewHolder holder = null;

    public ShareAppAdapter(ArrayList<ShareTarget> apps, Context context) {
        super();
        this.apps = apps;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final class ViewHolder {
        public ImageView image;
        public TextView title;
        public Drawable icon;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, but getItem and getView still call apps directly.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout parameters from the list are not applied.
            convertView = inflater.inflate(R.layout.item_share, null);
            holder.title = convertView.findViewById(R.id.tv_share);
            holder.image = convertView.findViewById(R.id.im_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Despite its name, the selected flag only chooses the icon source: set means use the
        // stored label and iconRes; unset means load both from resolveInfo.
        if (apps.get(position).selected) {// 直接读取资源文件
            holder.title.setText(apps.get(position).label);
            holder.image.setImageResource(apps.get(position).iconRes);
        } else {// 使用ResolveInfo读取资源文件
            holder.title.setText(apps.get(position).resolveInfo.loadLabel(context
                    .getPackageManager()));
            // Loaded from the PackageManager again on every bind, because no icon is cached across
            // rows.
            holder.icon = apps.get(position).resolveInfo.loadIcon(context
                    .getPackageManager());
            holder.image.setImageDrawable(holder.icon);
        }
        return convertView;
    }

}
