/*
 * Shows battery readings as an expandable list: each group header carries a title and optional
 * abnormal markers, and each group's single child is a grid of per-item tiles. getGroupView fills
 * the header from the group bean, while getChildView builds a fresh inner BatteryGridAdapter over
 * that group's item list and picks the grid's column count by screen size. The inner adapter reads
 * the outer instance's context, colours, dataSource and specialDevice flag, so it is always tied
 * to an outer adapter. Tile colours follow each item's range status, and max and min items then
 * override the icon and value colour.
 */
package app.battery2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.diagnose.ui.BatteryPackFragment;
import battery.ui.BatteryAnalysisView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionGroupBatterybean;
import com.renvenix.x431.R;

import device.DeviceUtils;

import java.util.ArrayList;

public final class BatteryGroupAdapter
        extends
        BaseExpandableListAdapter {
    /**
     * Resolved once in the constructor so each tile bind only picks an int.
     */
    public final int colorBlack, colorOrange, colorWhite;
    public final LayoutInflater inflater;
    public final Context context;
    public final boolean showAbnormal;
    /**
     * Not final and may be null: getGroupCount treats null as zero groups, while getGroup and
     * getChildView index it directly.
     */
    public ArrayList<FunctionGroupBatterybean> groups;
    public final BatteryPackFragment dataSource;
    /**
     * Cached from dataSource at construction; the grid adapter uses it to shrink tile text only
     * when a tile view is first inflated.
     */
    public final boolean specialDevice;
    /**
     * When true, getGroupView overrides the header size it first sets from
     * BatteryAnalysisView.titleTextSize.
     */
    public final boolean highlightTitle;

    /**
     * dataSource must be non-null because isSpecialDevice is called on it here.
     */
    public BatteryGroupAdapter(final Context context, final ArrayList<FunctionGroupBatterybean> groups,
                               final BatteryPackFragment dataSource, final boolean showAbnormal,
                               final boolean highlightTitle) {
        this.groups = groups;
        this.context = context;
        this.showAbnormal = showAbnormal;
        this.dataSource = dataSource;
        this.specialDevice = dataSource.isSpecialDevice();
        this.highlightTitle = highlightTitle;
        inflater = LayoutInflater.from(context);
        colorBlack = context.getResources().getColor(R.color.black);
        colorOrange = context.getResources().getColor(R.color.orange_503);
        colorWhite = context.getResources().getColor(R.color.white);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Returns one battery item of the group, although the single child row drawn by
        // getChildView shows the group's whole list.
        return groups.get(groupPosition).getFunctionBatteryInfoBeanArrayList().get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             View convertView,
                             final ViewGroup parent) {
        final GridHolder holder;
        if (convertView == null) {
            holder = new GridHolder();
            convertView = inflater.inflate(R.layout.battery_icon_item_apdater, null);
            holder.grid = convertView.findViewById(R.id.no_scrooll_gridview);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        // A new grid adapter is built on every bind, so a recycled row always shows the list of
        // the group now being bound rather than the one it showed before.
        final BatteryGridAdapter adapter = new BatteryGridAdapter(groups.get(groupPosition)
                .getFunctionBatteryInfoBeanArrayList());
        holder.grid.setAdapter(adapter);
        // Large screens get BatteryAnalysisView.landscapeColumns, others portraitColumns; it is
        // reapplied on each bind so recycled grids follow the current check.
        if (DeviceUtils.isLargeScreen(context)) {
            holder.grid.setNumColumns(BatteryAnalysisView.landscapeColumns);
        } else {
            holder.grid.setNumColumns(BatteryAnalysisView.portraitColumns);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Always one child, the grid holding every item of the group, so an expanded group shows
        // one grid row even when its item list is empty.
        return 1;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             final ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.battery_icon_group_item, null);
            holder.titleView = convertView.findViewById(R.id.tv_title_item_info);
            holder.abnormalView = convertView.findViewById(R.id.tv_abnormal);
            holder.abnormalIcon = convertView.findViewById(R.id.image_abnormal);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The base size is set first on every bind and highlightTitle then overrides it, e.g. with
        // highlighting on a large screen the title ends at 16sp, on other screens at 12sp.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BatteryAnalysisView.titleTextSize);
        final FunctionGroupBatterybean bean = groups.get(groupPosition);
        // Both abnormal views follow the adapter-wide flag, not any field of the group bean.
        holder.abnormalView.setVisibility(showAbnormal ? View.VISIBLE : View.GONE);
        holder.abnormalIcon.setVisibility(showAbnormal ? View.VISIBLE : View.GONE);
        holder.titleView.setText(bean.getGroup_title_info());
        if (highlightTitle) {
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DeviceUtils.isLargeScreen(context) ? 16 : 12);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow a group when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Tiles are display-only; the grid child cannot be selected.
        return false;
    }

    /**
     * Non-static so it can use the outer adapter's context, colours, specialDevice and dataSource.
     */
    public final class BatteryGridAdapter extends BaseAdapter {

        public final LayoutInflater inflater;
        public final ArrayList<FunctionBatteryInfoBean> items;

        public BatteryGridAdapter(final ArrayList<FunctionBatteryInfoBean> items) {
            super();
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            // A position at or past the end gives null rather than throwing.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.battery_vol_temp_item, null);
                holder.icon = convertView.findViewById(R.id.image_battery_icon);
                holder.valueView = convertView.findViewById(R.id.tv_battery_value);
                holder.nameView = convertView.findViewById(R.id.tv_battery_name);
                convertView.setTag(holder);
                // Sizes are set only on inflation; recycled tiles keep them, which holds because
                // specialDevice never changes after construction.
                if (specialDevice) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BatteryAnalysisView.infoTextSize);
                }
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            final FunctionBatteryInfoBean bean = items.get(position);
            // The fragment's smallScreen flag chooses how the value and unit are formatted.
            holder.valueView.setText(bean.getValueAndUnit(dataSource.smallScreen));
            holder.nameView.setText(bean.getName());
            // Range status 0 gives a white icon with black name and value; any other status gives
            // a yellow icon, orange name and white value.
            holder.icon.setImageResource(bean.getRang_sta() == 0 ? R.drawable.battery_write_bg
                    : R.drawable.battery_yellow_bg);
            holder.nameView.setTextColor(bean.getRang_sta() == 0 ? colorBlack : colorOrange);
            holder.valueView.setTextColor(bean.getRang_sta() == 0 ? colorBlack : colorWhite);
            // Checked after the range colouring so it wins, e.g. an out-of-range max item ends
            // with a red icon, white value and still-orange name; max is tested first, so an item
            // flagged both ways shows red.
            if (bean.isMAXBean()) {
                holder.icon.setImageResource(R.drawable.battery_red2_bg);
                holder.valueView.setTextColor(colorWhite);
            } else if (bean.isMinBean()) {
                holder.icon.setImageResource(R.drawable.battery_blue_bg);
                holder.valueView.setTextColor(colorWhite);
            }
            return convertView;
        }

        public final class ItemHolder {
            public ImageView icon;
            public TextView valueView, nameView;
        }

    }

    public final static class GridHolder {
        public GridView grid;
    }

    public final static class GroupHolder {
        public TextView titleView;
        public TextView abnormalView;
        public ImageView abnormalIcon;
    }
}
