/*
 * Feeds an AdapterView with name/value rows from a list of abbreviation beans that the caller
 * assigns to items directly. getView inflates one two-text row per entry and caches its TextViews
 * in a holder stored as the row's tag, so recycled rows skip the lookups. Every row reports itself
 * disabled, so rows cannot be clicked or selected.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.x431.R;

import java.util.List;

public final class AbbreviationAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Null until the caller sets it; while null, getCount returns 0 and getItem returns null.
     */
    public List<AbbreviationBean> items;

    public AbbreviationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Shared field that getView overwrites on every call; it holds the holder of the row bound
     * most recently.
     */
    public AbbreviationHolder holder;

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the row layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.item_austra_deatil_records, null);
            holder = new AbbreviationHolder();
            holder.nameText = convertView.findViewById(R.id.name);
            holder.valueText = convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (AbbreviationHolder) convertView.getTag();
        }
        // Reads items without a null check; getView is only reached for positions below getCount,
        // which is 0 while items is null.
        AbbreviationBean bean = items.get(position);
        holder.nameText.setText(bean.getName());
        holder.valueText.setText(bean.getValue());
        return convertView;
    }

    public final class AbbreviationHolder {

        public TextView nameText;
        public TextView valueText;
    }
}
