/*
 * Shows a test plan as a table in an ExpandableListView: group 0 is the header row built from the
 * plan's titles, and group n for n ≥ 1 is data row n-1 from getArrItem. A data row with a
 * non-empty getArrItemSys entry has one child, a nested expandable fault-code list with all its
 * groups opened. Cell widths come from the title scales as percentages of the given width, and the
 * first cell's indicator toggles expansion through GroupToggleListener.
 */
package app.report8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.CustomExpandableListView;

/**
 * 该类数据源格式参考自 MultiPageCompData中对应的BasicTestPlanBean类
 *
 */
public final class TestPlanAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final BasicTestPlanBean testPlan;
    /**
     * Both counts are read once in the constructor, so later changes to the plan's lists don't
     * change the group or column count.
     */
    public int itemCount = 0;// Childitem 项个数
    public int titleCount = 0;// 标题项个数

    public int selectedGroup = -1;

    public final int width;

    public TestPlanAdapter(Context context, int width, BasicTestPlanBean testPlan) {
        this.context = context;
        this.width = width;
        inflater = LayoutInflater.from(context);
        this.testPlan = testPlan;
        itemCount = testPlan.getArrItem().size();
        titleCount = testPlan.getArrTitle().size();
    }

    /**
     * Returns the row's whole system list rather than an entry at childPosition, since each row
     * has at most one child.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0)
            return null;
        return testPlan.getArrItemSys().get(groupPosition - 1);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list and adapter are built on every call; convertView is not reused.
        final CustomExpandableListView childExpandableListView = new CustomExpandableListView(context);
        childExpandableListView.setGroupIndicator(null);
        childExpandableListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FaultCodeExpandableAdapter adapter = new FaultCodeExpandableAdapter(context, testPlan.getArrItemSys().get(groupPosition - 1));
        childExpandableListView.setAdapter(adapter);

        // 自动打开第二层二级菜单
        for (int i = 0; i < testPlan.getArrItemSys().get(groupPosition - 1).size(); i++) {
            childExpandableListView.expandGroup(i);
        }
        return childExpandableListView;
    }

    public int getChildrenCount(int groupPosition) {
        // The header row and rows with an empty system list have no child, so they can't expand.
        if (groupPosition == 0 || testPlan.getArrItemSys().get(groupPosition - 1).size() == 0) {
            return 0;
        }
        return 1;
    }

    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) {
            return testPlan.getArrTitle();
        } else {
            return testPlan.getArrItem().get(groupPosition - 1);
        }
    }

    public int getGroupCount() {
        // One extra group for the header row; with 3 data rows this returns 4.
        return itemCount + 1;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.layout_multipage_list_item, null);
            holder.container = convertView.findViewById(abbi.io.abbisdk.R.id.container);
            // Keeps the layout's own background so data rows can restore it after the view has
            // served as the header.
            holder.background = convertView.getBackground();
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Cells are rebuilt on each bind because a recycled view may have shown a different row or
        // the header.
        holder.container.removeAllViews();
        for (int i = 0; i < titleCount; i++) {
            // 参数值=某一列比例 * 总宽度 / 100 ,其目的就是每列按比例分配显示
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width * testPlan.getArrTitleScale().get(i) / 100, ViewGroup.LayoutParams.MATCH_PARENT);
            View itemView = inflater.inflate(R.layout.list_item_with_indicator, null);
            itemView.setBackgroundResource(com.launch.core.R.drawable.selector_mine_bg);
            ImageView ivIndicator = itemView.findViewById(R.id.indicator);
            TextView tv = itemView.findViewById(R.id.id);
            abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.black, tv);
            if (groupPosition == 0) {
                convertView.setBackgroundResource(com.launch.core.R.drawable.upgrade_form_title);
                ivIndicator.setVisibility(View.GONE);
                tv.setText(testPlan.getArrTitle().get(i));
            } else {
                // Restores the saved background, undoing the header background a recycled view may
                // carry.
                convertView.setBackground(holder.background);
                tv.setText(testPlan.getArrItem().get(groupPosition - 1).get(i));
                if (i == 0) {
                    if (testPlan.getArrItemSys().get(groupPosition - 1).size() == 0) {
                        ivIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        ivIndicator.setVisibility(View.VISIBLE);
                        ivIndicator.setImageDrawable(context.getResources().getDrawable(
                                isExpanded ? R.drawable.notexpandable : R.drawable.expandable));
                        ((LinearLayout) ivIndicator.getParent()).setOnClickListener(new GroupToggleListener(isExpanded, parent, groupPosition));
                    }
                } else {
                    ivIndicator.setVisibility(View.GONE);
                }
            }
            holder.container.addView(itemView, layoutParam);
        }

        // 添加点击效果
        if (selectedGroup == groupPosition) {
            for (int i = 0; i < titleCount; i++) {
                holder.container.getChildAt(i).setActivated(true);
            }
        }
        // The tag is set after building, so the else branch above can read the holder on later
        // recycles.
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public final class GroupViewHolder {
        public LinearLayout container;
        public Drawable background;
    }

}
