/*
 * Grid adapter drawing count page-indicator images. Only the image at activeIndex is marked
 * activated. Both fields are read only while views are bound, so changes show up once the grid
 * rebinds its views.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.x431.R;

public final class PageIndicatorAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public PageIndicatorHolder holder = null;
    public int count;
    /**
     * Defaults to the first page.
     */
    public int activeIndex = 0;

    public PageIndicatorAdapter(Context context, int count) {
        this.count = count;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new PageIndicatorHolder();
            // Inflated without a parent, so the root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.item_grid_image, null);
            holder.imageView = convertView.findViewById(R.id.image_page);
            convertView.setTag(holder);
        } else {
            holder = (PageIndicatorHolder) convertView.getTag();
        }
        //当前页时此项activated=true,否则为false
        holder.imageView.setActivated(activeIndex == position);
        return convertView;
    }

    public final class PageIndicatorHolder {
        public ImageView imageView;
    }

}
