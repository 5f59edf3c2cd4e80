/*
 * Backs an expandable list of data-stream items grouped by class name, where each item can be
 * checked or unchecked and the list can be narrowed by a text filter. The constructor may swap the
 * incoming groups for a statically cached list in AppConfig.dsMenus when the class names line up,
 * so earlier check states carry over. In landscape each child row holds two items, which changes
 * both the row count and how a row index maps to an item index. Clicks on items are passed to the
 * owning DataStreamSelectFragment. Group clicks toggle the expanded state, which is keyed by dsPos
 * so it survives filtering.
 */
package app.report8;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;
import app.common.AppConfig;
import app.diagnose.ui.DataStreamSelectFragment;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.PinyinAbbrHelper;
import pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public final class DsSelectAdapter extends BaseExpandableListAdapter implements Filterable {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Fragment whose selected-count label and expanded-group set are updated directly from group
     * and checkbox clicks; when it is null those clicks only do their tracking call.
     */
    public DataStreamSelectFragment selectCallback;
    public GroupViewHolder groupHolder = null;
    public ChildViewHolder childHolder = null;
    /**
     * Groups currently shown; the filter replaces this with a narrowed list, while allData keeps
     * the full list so filtering can start again from it.
     */
    public ArrayList<BasicSelectDSWithClsBean> data;
    public ArrayList<BasicSelectDSWithClsBean> allData;
    public SelectFilter filter;
    /**
     * Must be a DataStreamSelectFragment, because every click handler casts it to that type before
     * forwarding the selection.
     */
    public SelectCallback callback;


    /**
     * selectedIndex is stored in a static field rather than on the adapter, so it applies across
     * adapter instances.
     */
    public DsSelectAdapter(ArrayList<BasicSelectDSWithClsBean> data, Context context, int selectedIndex) {
        this.data = data;
        this.allData = data;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Caching is only tried when the selection does not come from JSON and there are no
        // default selections; otherwise the incoming list is used as given.
        if (!SysListTopViewUtils.getInstance().isDSSelDSFromJson() && DiagnoseProcessInfoUtil.getInstance().getArrDefaultSelected().size() == 0) {
            // keep the cached menu list only when every class name matches the incoming data
            boolean same;
            if (AppConfig.dsMenus == null) {
                AppConfig.dsMenus = data;

            } else {
                // Cheap checks come first (size, then class names at the first, middle and
                // getFromEnd entries), so a full scan runs only when these already agree.
                same = data.size() > 0 && data.size() == AppConfig.dsMenus.size()
                        && data.get(0).getClsName().equals(AppConfig.dsMenus.get(0).getClsName())
                        && ((BasicSelectDSWithClsBean) g0_2.getFromEnd(data, 1)).getClsName().equals(((BasicSelectDSWithClsBean) g0_2.getFromEnd(AppConfig.dsMenus, 1)).getClsName())
                        && data.get(data.size() / 2).getClsName().equals(AppConfig.dsMenus.get(AppConfig.dsMenus.size() / 2).getClsName());

                if (same) {
                    // The full scan compares class names index by index; a single mismatch
                    // replaces the cache with the new data.
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).getClsName().equals(AppConfig.dsMenus.get(i).getClsName())) {
                            same = false;
                            break;
                        }
                    }
                }

                if (!same) {
                    AppConfig.dsMenus = data;
                }
            }

            // When sizes and the end class names still agree, the adapter shows the cached beans,
            // so any items checked earlier appear checked again.
            if (AppConfig.dsMenus != null && data.size() > 0 && data.size() == AppConfig.dsMenus.size()) {
                //do same search data
                if (data.get(0).getClsName().equals(AppConfig.dsMenus.get(0).getClsName())
                        && ((BasicSelectDSWithClsBean) g0_2.getFromEnd(data, 1)).getClsName().equals(((BasicSelectDSWithClsBean) g0_2.getFromEnd(AppConfig.dsMenus, 1)).getClsName())) {
                    this.data = AppConfig.dsMenus;
                    this.allData = AppConfig.dsMenus;
                }
            }
        }

        AppConfig.selectedIndex = selectedIndex;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (data == null || data.size() < groupPosition) {
            return null;
        }

        if (data.get(groupPosition).getArrayListSelect().size() < childPosition) {
            return null;
        }

        return data.get(groupPosition).getArrayListSelect().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 子节点布局
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; the holder is then stored as
        // the view's tag and read back on reuse.
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_select, null);
            childHolder.container = convertView.findViewById(R.id.layout_select);
            childHolder.titleView = convertView.findViewById(R.id.tv_list_title);
            childHolder.checkBox = convertView.findViewById(R.id.cb_list_select);

            if (isSingleColumn()) {
                childHolder.container2 = convertView.findViewById(R.id.layout_select2);
                childHolder.container2.setVisibility(View.VISIBLE);
                childHolder.titleView2 = convertView.findViewById(R.id.tv_list_title2);
                childHolder.checkBox2 = convertView.findViewById(R.id.cb_list_select2);
            }

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // A recycled row may have been inflated while not in landscape, so the second slot's views
        // are looked up lazily here before use.
        if (isSingleColumn()) {
            if (childHolder.container2 == null) {
                childHolder.container2 = convertView.findViewById(R.id.layout_select2);
                childHolder.titleView2 = convertView.findViewById(R.id.tv_list_title2);
                childHolder.checkBox2 = convertView.findViewById(R.id.cb_list_select2);
            }

            childHolder.container2.setVisibility(View.VISIBLE);
        } else {
            if (childHolder.container2 != null) {
                childHolder.container2.setVisibility(View.GONE);
            }
        }

        // In landscape row r shows items 2r and 2r+1; for example row 2 shows items 4 and 5.
        int itemIndex = childPosition;
        if (isSingleColumn()) {
            itemIndex = childPosition * 2;
        }

        final int itemIndex0 = itemIndex;
        BasicSelectMenuBean menuItem = this.data.get(groupPosition).getArrayListSelect().get(itemIndex);
        String id = menuItem.getId();
        childHolder.titleView.setText(menuItem.getTitle());
        childHolder.checkBox.setVisibility(View.VISIBLE);

        // The checkbox state and the container's activated look both follow the bean's check flag,
        // so they are set again on every bind of a recycled row.
        childHolder.checkBox.setChecked(isItemChecked(groupPosition, itemIndex));
        childHolder.container.setActivated(isItemChecked(groupPosition, itemIndex));
        // Tapping the row area forwards the group and real item index (not the row index) to the
        // fragment.
        childHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    ((DataStreamSelectFragment) callback).onItemSelectionChanged(groupPosition, itemIndex0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (isSingleColumn()) {
            // With an odd item count the last row has no second item; for 5 items, row 2 pairs
            // index 4 with 5, which is out of range, so the title stays empty.
            int itemIndex2 = itemIndex0 + 1;
            boolean single2 = itemIndex2 < this.data.get(groupPosition).getArrayListSelect().size();

            String title2 = "";
            if (single2) {
                title2 = this.data.get(groupPosition).getArrayListSelect().get(itemIndex2).getTitle();
            }
            childHolder.titleView2.setText(title2);
            if (!TextUtils.isEmpty(title2)) {
                childHolder.checkBox2.setVisibility(View.VISIBLE);
                childHolder.checkBox2.setChecked(isItemChecked(groupPosition, itemIndex2));
                childHolder.container2.setActivated(isItemChecked(groupPosition, itemIndex2));
                int finalItemIndex = itemIndex2;
                childHolder.container2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (callback != null) {
                            ((DataStreamSelectFragment) callback).onItemSelectionChanged(groupPosition, finalItemIndex);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // An empty second slot gets no click listener and is deactivated, so a recycled
                // row does not keep the previous item's state.
                childHolder.checkBox2.setVisibility(View.GONE);
                childHolder.container2.setOnClickListener(null);
                childHolder.container2.setActivated(false);
            }

            childHolder.container2.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diagnoseItemBackground));

            if (!enabled) {
                childHolder.checkBox2.setEnabled(false);
            }
        }

        // The checkbox starts disabled and is only re-enabled while the adapter's enabled flag is
        // true.
        childHolder.checkBox.setEnabled(false);
        if (enabled) {
            childHolder.checkBox.setEnabled(true);
            childHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleItem(groupPosition, itemIndex0);
                    if (selectCallback != null) {
                        selectCallback.selectedCountText.setText(b0_2.builderOf("").append(selectCallback.adapter.countCheckedInList()).toString());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (enabled) {
            childHolder.checkBox.setEnabled(true);
            childHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (callback != null) {
                        ((DataStreamSelectFragment) callback).onItemSelectionChanged(groupPosition, itemIndex0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    /**
     * When false, checkboxes are rendered disabled; rows are still clickable through their
     * containers.
     */
    public boolean enabled = true;
    /**
     * Returns true in landscape, which is the two-items-per-row mode, unless forceSingleColumn is
     * set, in which case it always returns false.
     */
    public boolean isSingleColumn() {
        boolean single = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (forceSingleColumn) {
            return false;
        }
        return single;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (data == null || data.size() < groupPosition) {
            return 0;
        }

        // In two-item mode the row count rounds up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows.
        int dataLen = data.get(groupPosition).getArrayListSelect().size();

        if (isSingleColumn()) {
            dataLen = dataLen / 2 + dataLen % 2;
        }

        return dataLen;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so repeated getFilter calls share one filter instance.
        if (filter == null) {
            filter = new SelectFilter();
        }

        return filter;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (data == null || data.size() < groupPosition)
            return null;
        else
            return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        if (data == null || data.size() == 0)
            count = 0;
        else
            count = data.size();
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * When true, isSingleColumn returns false even in landscape, keeping one item per row.
     */
    public boolean forceSingleColumn = false;

    /**
     * 父节点布局
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_select_with_cls, null);
            groupHolder.titleView = convertView.findViewById(R.id.tv_list_title_cls);
            groupHolder.container = convertView.findViewById(R.id.ll_ds_select_with_cls);
            groupHolder.checkBox = convertView.findViewById(R.id.cb_list_select_cls);

            groupHolder.indicator = convertView.findViewById(R.id.ivGroupIndicator);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // The group title shows the class name of the group at this position in the current,
        // possibly filtered, list.
        BasicSelectDSWithClsBean clsBean = (BasicSelectDSWithClsBean) getGroup(groupPosition);
        groupHolder.titleView.setText(clsBean.getClsName());

        groupHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    DataStreamSelectFragment fragment = (DataStreamSelectFragment) callback;
                    // The group checkbox changes items only when the fragment has multi-select
                    // enabled; otherwise the click does nothing but tracking.
                    if (fragment.multiSelectEnabled) {
                        // uncheck all when the whole group is checked, otherwise check all
                        DsSelectAdapter fragmentAdapter = fragment.adapter;
                        int state = fragmentAdapter.getGroupSelectState(groupPosition);
                        for (BasicSelectMenuBean bean : fragmentAdapter.data.get(groupPosition).getArrayListSelect()) {
                            // A fully checked group (state 0) becomes fully unchecked; a group
                            // with none or only some items checked becomes fully checked.
                            bean.setCheck(state != 0);
                        }
                        fragmentAdapter.notifyDataSetChanged();
                        fragment.selectedCountText.setText(b0_2.builderOf("").append(fragment.adapter.countCheckedInList()).toString());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        groupHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectCallback != null) {
                    // Expansion is tracked by dsPos instead of list position, because filtering
                    // changes positions but copies dsPos into the filtered groups.
                    int dsPos = data.get(groupPosition).getDsPos();
                    DataStreamSelectFragment fragment = selectCallback;
                    ArrayList<BasicSelectDSWithClsBean> groups = data;
                    // toggle the opened state of this group, then expand or collapse every group accordingly
                    if (!fragment.expandedGroups.contains(dsPos)) {
                        fragment.expandedGroups.add(Integer.valueOf(dsPos));
                    } else {
                        fragment.expandedGroups.remove(Integer.valueOf(dsPos));
                    }
                    // After the toggle, every group is expanded or collapsed to match the set, so
                    // the list view always agrees with expandedGroups.
                    for (int i = 0; i < groups.size(); i++) {
                        if (fragment.expandedGroups.contains(groups.get(i).getDsPos())) {
                            fragment.expandableListView.expandGroup(i);
                        } else {
                            fragment.expandableListView.collapseGroup(i);
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The group checkbox shows checked as soon as any item in the group is checked, not only
        // when all are.
        if (getGroupSelectState(groupPosition) == -1) {
            groupHolder.checkBox.setChecked(false);
        } else {
            groupHolder.checkBox.setChecked(true);
        }

        // 有子视图 有展开收起, 否则不显示
        if (getChildrenCount(groupPosition) < 1) {
            // The arrow is made invisible rather than gone, so group titles stay aligned whether
            // or not a group has children.
            groupHolder.indicator.setVisibility(View.INVISIBLE);
        } else {
            if (isExpanded) {
                // The arrow image depends on both the expanded state and the dark theme flag.
                if (GDApplication.isDarkThemeEnabled) {
                    groupHolder.indicator.setImageResource(R.drawable.arrow_up_white);
                } else {
                    groupHolder.indicator.setImageResource(R.drawable.arrow_top);
                }
            } else {
                if (GDApplication.isDarkThemeEnabled) {
                    groupHolder.indicator.setImageResource(R.drawable.arrow_down_white);
                } else {
                    groupHolder.indicator.setImageResource(R.drawable.arrow_bottom);
                }
            }
        }

        return convertView;
    }

    /**
     * Views of one group row, cached in the row's tag.
     */
    public final class GroupViewHolder {
        public TextView titleView;
        public CheckBox checkBox;
        public LinearLayout container;
        public ImageView indicator;
    }

    /**
     * Views of one child row; the second slot fields are filled only once the row is bound in
     * two-item mode.
     */
    public final class ChildViewHolder {
        public TextView titleView;
        public TextView titleView2;
        public CheckBox checkBox;
        public CheckBox checkBox2;
        public LinearLayout container;
        public LinearLayout container2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, reported as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Marker type only; anything used through it is first cast to DataStreamSelectFragment.
     */
    public interface SelectCallback {
    }

    /**
     * -1=未选，0=全选，其他=未选中的数量
     */
    public int getGroupSelectState(int groupPosition) {
        // For example, a group of 5 with 2 checked returns 3, with 5 checked returns 0, and with
        // none checked returns -1.
        int selCount = 0;
        for (BasicSelectMenuBean bean : data.get(groupPosition).getArrayListSelect()) {
            if (bean.isCheck()) selCount++;
        }

        if (selCount == 0) {
            return -1;
        } else {
            return data.get(groupPosition).getArrayListSelect().size() - selCount;
        }
    }

    public int countCheckedItems() {
        int count = 0;
        // Counts over allData, so items hidden by the current filter are included.
        for (int i = 0; i < allData.size(); i++) {
            for (BasicSelectMenuBean bean : allData.get(i).getArrayListSelect()) {
                if (bean.isCheck()) count++;
            }
        }
        return count;
    }

    /**
     * 获取列表中已经选择的数量
     */
    public int countCheckedInList() {
        // Returns 0 when there is no full list; otherwise counts every checked item in allData,
        // including filtered-out ones.
        if (allData == null)
            return 0;
        int count = 0;
        for (int i = 0; i < allData.size(); i++) {
            for (BasicSelectMenuBean bean : allData.get(i).getArrayListSelect()) {
                if (bean.isCheck()) count++;
            }
        }
        return count;
    }

    /**
     * 指定索引项是否已被选择
     */
    public boolean isItemChecked(int groupPosition, int childPosition) {
        if (data != null && data.size() > 0) {
            // Indexes into the current, possibly filtered, list, so the positions must come from
            // that same list.
            return data.get(groupPosition).getArrayListSelect().get(childPosition).isCheck();
        } else {
            return false;
        }
    }

    /**
     * 指定索引项在切换选择状态
     *
     * @return 切换后选中状态
     */
    public boolean toggleItem(int groupPosition, int childPosition) {
        // Flips the bean's flag in place and refreshes the list; as filtered groups hold the same
        // beans, the change also shows in allData.
        boolean check = !data.get(groupPosition).getArrayListSelect().get(childPosition).isCheck();
        data.get(groupPosition).getArrayListSelect().get(childPosition).setCheck(check);
        notifyDataSetChanged();
        return check;
    }

    public final class SelectFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // A null or blank constraint becomes an empty string, which restores the full list.
            final String filterStr = constraint != null ? constraint.toString().trim() : "";
            List<BasicSelectDSWithClsBean> filteredItems;
            if (TextUtils.isEmpty(filterStr)) {
                filteredItems = allData;
            } else {
                filteredItems = new ArrayList<>();
                // In a Chinese locale an item matches on its title, its pinyin, or its initials;
                // other locales match on the title only.
                if (LocaleUtils.getLanguage().equalsIgnoreCase(("zh"))) {
                    for (BasicSelectDSWithClsBean item : allData) {
                        // A new group bean is built per class, keeping its name and dsPos, and is
                        // added only if at least one item matches.
                        BasicSelectDSWithClsBean target = new BasicSelectDSWithClsBean();
                        target.setDsPos(item.getDsPos());
                        target.setClsName(item.getClsName());
                        List<BasicSelectMenuBean> targetList = target.getArrayListSelect();
                        for (BasicSelectMenuBean code : item.getArrayListSelect()) {
                            boolean matched = false;
                            String title = code.getTitle();
                            if (TextUtils.isEmpty(title))
                                continue;

                            // Matching is a case-insensitive substring test; for example "rpm"
                            // matches a title "Engine RPM".
                            matched = title.toLowerCase().contains(filterStr.toLowerCase());

                            if (!matched) {
                                // The pinyin and initials checks only run when the plain title did
                                // not match, and are skipped if the conversion returns an empty
                                // string.
                                String pinyin = PinyinHelper.instance.toPinyin(title);
                                if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(filterStr.toLowerCase())) {
                                    matched = true;
                                }

                                if (!matched) {
                                    String abbr = PinyinAbbrHelper.getInitials(title);
                                    if (!TextUtils.isEmpty(abbr) && abbr.toLowerCase().contains(filterStr.toLowerCase())) {
                                        matched = true;
                                    }
                                }
                            }

                            if (matched) {
                                // The matching bean itself is added rather than a copy, so
                                // checking it in the filtered view changes the same object in
                                // allData.
                                targetList.add(code);
                            }
                        }

                        if (targetList.size() > 0) {
                            filteredItems.add(target);
                        }
                    }
                } else {
                    // Items with an empty title are skipped and never match, in this branch as in
                    // the Chinese one.
                    for (BasicSelectDSWithClsBean item : allData) {
                        BasicSelectDSWithClsBean target = new BasicSelectDSWithClsBean();
                        target.setClsName(item.getClsName());
                        target.setDsPos(item.getDsPos());
                        List<BasicSelectMenuBean> targetList = target.getArrayListSelect();
                        for (BasicSelectMenuBean code : item.getArrayListSelect()) {
                            if (TextUtils.isEmpty(code.getTitle()))
                                continue;

                            if (code.getTitle().toLowerCase().contains(filterStr.toLowerCase())) {
                                targetList.add(code);
                            }
                        }

                        if (targetList.size() > 0) { //exists filter matched item
                            filteredItems.add(target);
                        }
                    }
                }
            }

            // The count is the number of groups with matches, not the number of matching items.
            result.values = filteredItems;
            result.count = filteredItems.size();
            return result;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Any filtered list replaces data; an empty result invalidates the list instead of
            // just notifying a change.
            data = (ArrayList<BasicSelectDSWithClsBean>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
