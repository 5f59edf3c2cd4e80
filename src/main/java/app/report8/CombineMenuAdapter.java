/*
 * Shows a list of title/value rows, one per BasicCombineMenuBean, reusing recycled row views
 * through a ViewHolder stored as the view's tag. getView fills the holder's two TextViews from the
 * bean at the given position and sets the row's view id to that position.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

/**
 * 组合菜单适配器
 *
 */
public final class CombineMenuAdapter extends BaseAdapter {
    /**
     * Backing list; getCount and getView read it directly, so it must be non-null before the list
     * is shown.
     */
    public ArrayList<BasicCombineMenuBean> items;
    public final LayoutInflater inflater;
    public ViewHolder currentHolder = null;

    public CombineMenuAdapter(ArrayList items, Context context) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated only when no recycled view is passed in, and the holder goes
        // into the tag so the else branch can recover it later.
        if (convertView == null) {
            currentHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_combinemenu, null);
            currentHolder.title = convertView.findViewById(androidx.core.R.id.title);
            currentHolder.value = convertView.findViewById(R.id.value);
            convertView.setTag(currentHolder);

        } else {
            currentHolder = (ViewHolder) convertView.getTag();
        }
        currentHolder.title.setText(items.get(position).getTitle());
        currentHolder.value.setText(items.get(position).getValue());
        convertView.setId(position);
        return convertView;
    }

    public final class ViewHolder {
        public TextView title;
        public TextView value;
    }
}
