/*
 * Binds a list of CommonCheckItem objects to list rows that show a deal method, a result option,
 * an inspection sub-item and a colored importance label. The constructor reads three colors and
 * three label strings once. getView then inflates one of two row layouts, chosen by
 * GDApplication.IS_PADX23, caches the row's four TextViews in a CheckItemViewHolder stored as the
 * view tag, and fills them from the item at that position. The items list is assigned from outside
 * through the public field, and getCount treats a null list as empty.
 */
package xf;

import app.inspection.CommonCheckItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

public final class CheckItemAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final String normalText;
    public final String suggestText;
    public final String dealText;
    /**
     * Null until a caller sets it, so getCount returns 0 and the list shows no rows until then.
     */
    public List<CommonCheckItem> items;
    public int normalColor;
    public int suggestColor;
    public int redColor;
    /**
     * Shared across calls: each getView overwrites it with the holder of the row being bound, so
     * it refers to the right row only during that call.
     */
    public CheckItemViewHolder holder;

    public CheckItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = null;
        this.normalColor = context.getResources().getColor(R.color.xiaos_common_check_normal);
        this.suggestColor = context.getResources().getColor(R.color.yellow_normal);
        this.redColor = context.getResources().getColor(R.color.ecology_check_red_result);
        this.normalText = context.getString(R.string.result_normal);
        this.suggestText = context.getString(R.string.status_suggest_deal);
        this.dealText = context.getString(R.string.status_deal);
    }
    /**
     * - How many items are in the data set represented by this Adapter.
     * */
    @Override
    public final int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        if (items != null && items.size() >= position) {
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
        // getItem returns Object, so the cast is needed to read the item's fields.
        CommonCheckItem commonCheckItem = (CommonCheckItem) getItem(position);
        if (convertView == null) {
            holder = new CheckItemViewHolder();
            if (GDApplication.IS_PADX23) {
                convertView = inflater.inflate(
                        R.layout.ecology_common_custom_check_item_padx23, null);
            } else {
                convertView = inflater.inflate(
                        R.layout.ecology_common_custom_check_item, null);
            }

            holder.suggestView = convertView.findViewById(R.id.tv_check_suggest);
            holder.resultView = convertView.findViewById(R.id.tv_check_result);
            holder.partView = convertView.findViewById(R.id.tv_check_part);
            holder.importanceView = convertView.findViewById(R.id.tv_importance);
            TextView modifyButton = convertView.findViewById(R.id.btn_modify);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            // Assumes every convertView handed back was created by this method, since only those
            // carry a CheckItemViewHolder tag.
            holder = (CheckItemViewHolder) convertView.getTag();

        }
        // Importance ids are matched against string resource ids. Any other value clears
        // importanceView, so a reused row shows no importance label for the item.
        switch (commonCheckItem.getImportance_id()) {
            case R.string.status_deal:
                holder.importanceView.setTextColor(redColor);
                holder.importanceView.setText(dealText);
                break;
            case R.string.status_normal:
                holder.importanceView.setTextColor(normalColor);
                holder.importanceView.setText(normalText);
                break;
            case R.string.status_suggest_deal:
                holder.importanceView.setTextColor(suggestColor);
                holder.importanceView.setText(suggestText);
                break;
            default:
                holder.importanceView.setText("");
                break;
        }
        // These three fields are set on every call, so a recycled row never keeps text from the
        // item it showed before.
        holder.suggestView.setText(commonCheckItem.getDeal_method());
        holder.resultView.setText(commonCheckItem.getResult_option());
        holder.partView.setText(commonCheckItem.getInspection_sub_item());
        return convertView;
    }

    public final class CheckItemViewHolder {
        public TextView suggestView;
        public TextView resultView;
        public TextView partView;
        public TextView importanceView;
    }
}
