/*
 * Binds a list of DtcItem entries to a list view, one row per item showing getDtc and getState.
 * The list is set directly on the public items field. getCount treats a null list as empty, and
 * getView reuses recycled rows through a holder kept in each row's tag.
 */
package app.diagnose.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import vm.DtcItem;

public final class DtcActionAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public List<DtcItem> items;
    public DtcItemViewHolder holder;

    public DtcActionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view asks for no positions before items is
        // assigned.
        if (items != null) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its two text views are cached in its tag only once. Recycled rows
        // read that holder back, so holder always points at the row being bound.
        if (convertView == null) {
            // 缓存
            holder = new DtcItemViewHolder();
            convertView = inflater.inflate(R.layout.history_diag_show_action_test_listview_item, null);
            // 项目名称
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_show_dtc_name);
            // 状态
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_show_dtc_status);
            convertView.setTag(holder);
        } else {
            holder = (DtcItemViewHolder) convertView.getTag();
        }

        //设置值
        if (items != null) {
            holder.nameText.setText(items.get(position).getDtc());
            holder.statusText.setText(items.get(position).getState());
        }
        return convertView;
    }

    public final class DtcItemViewHolder {
        public TextView nameText;
        public TextView statusText;
    }
}
