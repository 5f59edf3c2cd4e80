/*
 * Lists SortableGroup entries as report rows, each showing the group title. In display mode 1, a
 * group with entries is styled as an error row with a count, a dot icon and a content view built
 * from its first entry. GDApplication.newUsReport picks the row layout and name color, and
 * GDApplication.throttle picks the content layout. Rows are reused through a holder kept in the
 * view tag, so every bind clears the error area and hides the value and status views before
 * filling the row again.
 */
package app.report8;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import abbi.io.abbisdk.h0_2;
import logging.Logger2;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import obd.report.SortableGroups;

import java.util.List;
import java.util.Objects;

public final class SystemCodeAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List<SortableGroups.SortableGroup> items;
    /* 这个类里面保存了每个item里面的控件，这样，我们在做页面的时候就能
     * 对某个item里面的对象进行各种设置。
     */
    public CodeViewHolder viewHolder;
    public final Context context;
    /**
     * getView handles only mode 1; in any other mode no error content is added and the name view
     * is left as it was.
     */
    public int displayMode = 1;

    /**
     * The raw List is stored by reference without type checks; getView reads its elements as
     * SortableGroup through the generic field.
     */
    public SystemCodeAdapter(Context context, List list, SortableGroups before, SortableGroups later) {
        this.context = context;
        this.items = list;
        this.displayMode = 1;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Logs each requested position under the "devlog" tag before returning it as the id.
        Logger2.debug("devlog", h0_2.concat("position:", position));
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //尚未装载布局
            if (GDApplication.newUsReport) {
                convertView = this.inflater.inflate(R.layout.item_report_system_code_new, null);
            } else {
                convertView = this.inflater.inflate(R.layout.item_report_system_code, null);
            }
            //创建并装载
            viewHolder = new CodeViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_systemname);
            viewHolder.valueView = convertView.findViewById(R.id.tv_systemvalue);
            viewHolder.statusView = convertView.findViewById(R.id.tv_status_value);
            viewHolder.errorLayout = convertView.findViewById(R.id.ll_error_info);
            ImageView adasIcon = convertView.findViewById(R.id.iv_adas);
            convertView.setTag(viewHolder);
        } else {
            //已经化，获取存储的句柄
            viewHolder = (CodeViewHolder) convertView.getTag();
        }
        //不显示数值和状态
        viewHolder.valueView.setVisibility(View.GONE);
        viewHolder.statusView.setVisibility(View.GONE);

        SortableGroups.SortableGroup item = items.get(position);
        String carModelName = item.title.trim();
        // Cleared on each bind because a recycled row still holds the children added for its
        // previous group; without this, views would pile up.
        viewHolder.errorLayout.removeAllViews();
        if (item.items != null && !item.items.isEmpty() && displayMode == 1) {
            View mergeTitleView = inflater.inflate(R.layout.item_report_merge_title, null);
            viewHolder.errorLayout.addView(mergeTitleView);
            // For example, a group titled "ABS" with 3 entries shows "ABS " followed by the
            // reoort_error_number string formatted with 3.
            carModelName += " " + context.getString(R.string.reoort_error_number, item.items.size());
            viewHolder.nameView.setTextSize(16);
            viewHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            Drawable drawable = context.getResources().getDrawable(R.drawable.shape_dot_error);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.nameView.setCompoundDrawables(drawable, null, null, null);
            viewHolder.nameView.setCompoundDrawablePadding(8);
            if (item.items.size() > 0) {
                // Only the first entry of the group becomes a content view, however many entries
                // the group has.
                SortableGroups.SortableGroup.SortableItem contentItem = item.items.get(0);

                View contentView;
                if (GDApplication.throttle) {
                    contentView = this.inflater.inflate(R.layout.item_report_system_code_textview_new, null);
                } else {
                    contentView = this.inflater.inflate(R.layout.item_report_merge_textview, null);
                }
                LinearLayout ll_report = contentView.findViewById(R.id.ll_report);
                TextView contentTextView = contentView.findViewById(R.id.tv_item_report_content);
                TextView beforeTextView = contentView.findViewById(R.id.tv_item_report_state_before);
                TextView laterTextView = contentView.findViewById(R.id.tv_item_report_state_later);
                // The before and later state labels both get the same system_code_compare_cleared
                // text.
                laterTextView.setText(context.getString(R.string.system_code_compare_cleared));
                beforeTextView.setText(context.getString(R.string.system_code_compare_cleared));
                // 内容项不能为空
                Objects.requireNonNull(contentItem);
                viewHolder.errorLayout.addView(contentView);
            }

        }
        if (displayMode == 1) {
            viewHolder.nameView.setText(carModelName);
            // Red is used for the new US report style and black otherwise. The color is set on
            // each bind so a recycled row does not keep an old one.
            if (GDApplication.newUsReport) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }

    public final class CodeViewHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView statusView;
        public LinearLayout errorLayout;
    }

}
