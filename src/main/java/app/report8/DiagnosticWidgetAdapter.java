/*
 * Fills a list with one row per OtherSoftItem, showing the item's title resource as text and its
 * icon resource as an image. Rows are inflated once and then reused through a holder kept in the
 * view's tag. setItems swaps the backing list and tells the list to redraw.
 */
package app.report8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import app.net2.OtherSoftItem;
import app.net2.Point2;

import java.util.List;

/**
 * 列表视图的简单adpater
 */
public final class DiagnosticWidgetAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Null until setItems is called; getCount treats null as an empty list, so no rows are drawn
     * before then.
     */
    public List<OtherSoftItem> items;

    /* 这个类里面保存了每个item里面的一个TextView和一个ImageView，这样，我们在做页面的时候就能
     * 对某个item里面的对象进行各种设置。
     */
    public WidgetViewHolder viewHolder;

    public DiagnosticWidgetAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<OtherSoftItem> item) {
        this.items = item;
        notifyDataSetChanged();//更新数据
    }


    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // views are looked up once. A recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            viewHolder = new WidgetViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.diagnostic_widget_item, null);
            viewHolder.labelView = convertView.findViewById(R.id.text);
            viewHolder.iconView = convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WidgetViewHolder) convertView.getTag();
        }
        OtherSoftItem item = items.get(position);
        viewHolder.labelView.setText(context.getString(item.titleRes));
        viewHolder.iconView.setImageResource(item.iconRes);
        return convertView;
    }

    public final class WidgetViewHolder {
        public TextView labelView;
        public ImageView iconView;
    }
}
