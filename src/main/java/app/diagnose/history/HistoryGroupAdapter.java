/*
 * Drives a two-level expandable list of history entries. Title strings are grouped by the part
 * before their last '-', and each group's children are the distinct parts before the first space.
 * buildGroups sorts the titles newest-first with ReverseOrderComparator and turns them into
 * ReportGroup objects; updateTitles rebuilds the groups and then queues a refresh. The selection
 * is held as a group index and a child index, set through setSelection and read back as a string
 * by getSelectedTitle. The row views follow that selection by expanding or collapsing groups on
 * the attached expandableListView, and they pick layouts and colors from application-wide theme
 * flags read in the constructor.
 */
package app.diagnose.history;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.report7.ReportGroup;
import app.util5.AppUtils;

public final class HistoryGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the ReportGroup objects built by buildGroups. It is cleared and refilled on each
     * rebuild, so positions are only valid for the current titles.
     */
    public final ArrayList groups = new ArrayList();
    public final LayoutInflater inflater;
    /**
     * When both selectedGroup and selectedChild are -1, nothing is selected. A group index with
     * selectedChild at -1 means the group itself is selected.
     */
    public int selectedGroup = -1;//默认不展开
    public int selectedChild = -1;//默认不展开
    public final Context context;
    public List<String> titles;
    /**
     * The owner must assign this before group rows can expand or collapse themselves. While it is
     * null, getGroupView only styles the row.
     */
    public ExpandableListView expandableListView;
    public boolean throttleMode = false; // 是否是油门模式,油门版、投屏版、混合模式
    /**
     * groupHolder and childHolder refer to whichever row was bound last; each row keeps its own
     * holder in its view tag.
     */
    public GroupViewHolder groupHolder = null;
    public ChildViewHolder childHolder = null;
    public ArrayList currentSublist;
    public final boolean useLanvoriaText;
    public int lanvoriaTextColor;
    public boolean classicMode = false;

    public final Handler handler;

    public HistoryGroupAdapter(final Context context, List<String> titles) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.titles = titles;
        // Groups are built before the handler exists, which works because buildGroups does not
        // notify the list.
        buildGroups();

        // A Handler created without a Looper argument binds to the Looper of the constructing
        // thread, so the message sent by updateTitles runs notifyDataSetChanged on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };

        // Flags are read once here. A view already inflated keeps the layout that was chosen when
        // it was inflated.
        throttleMode = GDApplication.isThrottleVersion || GDApplication.isThrottleMixVersion;
        classicMode = GDApplication.isPadX23;

        // Matco主题
        useLanvoriaText = GDApplication.isLanvoria;
        if (useLanvoriaText) {
            lanvoriaTextColor = AppUtils.getAttrColor(context, R.attr.lanvoria_text_color);
        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ReportGroup) groups.get(groupPosition)).getSublist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            if (classicMode) {
                convertView = inflater.inflate(R.layout.item_history_data_sub_padx23, null);
            } else {
                convertView = throttleMode ? inflater.inflate(R.layout.item_history_data_sub_throttle, null) : inflater.inflate(R.layout.item_history_date_sub, null);
            }
            childHolder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // Guards against binding a position that no longer exists after groups was rebuilt; the
        // row is returned without new content.
        if (groups.size() <= groupPosition) {
            return convertView;
        }

        currentSublist = ((ReportGroup) groups.get(groupPosition)).getSublist();

        // A null or empty sublist leaves whatever text the recycled row already had.
        if (currentSublist != null && currentSublist.size() > 0) {
            String title = (String) currentSublist.get(childPosition);
            title = formatDate(title);
            childHolder.dayText.setText(title);
        }

        boolean isActivated = false;
        // A child is highlighted only when both indexes match. In throttleMode colors are left to
        // the layout and only the activated state is set.
        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            //选择机制
            if (!throttleMode) {
                if (GDApplication.isEuro2024Theme) {
                    q0_2.setTextColorRes(context, R.color.white, childHolder.dayText);
                    childHolder.dayText.setBackgroundResource(R.color.classic_red);
                } else {
                    childHolder.dayText.setTextColor(context.getResources().getColor(AppUtils.getAttrResId(context, R.attr.lanvoria_theme_shade_font_color)));
                    childHolder.dayText.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.im_item_bg_pressed));
                }
            }

            isActivated = true;
        } else {
            if (!throttleMode) {
                if (GDApplication.isEuro2024Theme) {
                    childHolder.dayText.setBackgroundResource(R.color.transparent);
                    childHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    childHolder.dayText.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.im_item_bg));
                    childHolder.dayText.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
            isActivated = false;
        }

        convertView.setActivated(isActivated);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty sublist reports zero children.
        if (((ReportGroup) groups.get(groupPosition)).getSublist() != null && ((ReportGroup) groups.get(groupPosition)).getSublist().size() > 0) {
            return ((ReportGroup) groups.get(groupPosition)).getSublist().size();
        } else {
            return 0;
        }
    }

    /**
     * 标题格式化
     *
     * @param title 原标题，格式为：yyyy-MM-dd
     * @return 新格式的标题，如果是美式设备，则为 MM/dd/yyyy
     */
    public String formatDate(String title) {
        // Only strings containing '-' are reordered, and only when the device uses the US date
        // format. For example, yyyy-MM-dd becomes MM/dd/yyyy and a two-part yyyy-MM group title
        // becomes MM/yyyy. Any other part count, or a string without '-', comes back unchanged.
        if (!TextUtils.isEmpty(title) && title.contains("-")) {
            try {
                if (AppUtils.isUsDateFormat(context)) {
                    String[] parts = title.split("-");
                    if (parts.length == 3) {
                        return parts[1] + "/" + parts[2] + "/" + parts[0];
                    } else if (parts.length == 2) {
                        return parts[1] + "/" + parts[0];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return title;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups != null) {
            return groups.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            if (classicMode) {
                convertView = inflater.inflate(R.layout.item_history_data_padx23, null);
            } else {
                convertView = throttleMode ? inflater.inflate(R.layout.item_history_data_throttle, null) : inflater.inflate(R.layout.item_history_date, null);
            }
            groupHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            groupHolder.expandIcon = (ImageView) convertView.findViewById(R.id.ic_expand);
            RelativeLayout expandLayoutBtn = convertView.findViewById(R.id.ic_expand_btn);
            if (GDApplication.isEuro2024Theme) {
                groupHolder.expandIcon.setImageResource(R.drawable.selector_expand_division_euro2024);
            }
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        if (groups.size() <= groupPosition) {
            return convertView;
        }

        // Starts from the list's own expanded state; the selection checks below may override it.
        groupHolder.expandIcon.setActivated(isExpanded);

        if (expandableListView != null) {
            // With no selection, every group collapses as it is drawn. A selected group with no
            // child selected is expanded and marked active. Any other row is only marked inactive,
            // so its expansion stays as the user left it.
            if (selectedGroup == -1 && selectedChild == -1) {
                expandableListView.collapseGroup(groupPosition);
                groupHolder.expandIcon.setActivated(false);
                convertView.setActivated(false);
            } else {
                if (selectedGroup == groupPosition && selectedChild == -1) {
                    expandableListView.expandGroup(groupPosition);
                    groupHolder.expandIcon.setActivated(true);
                    convertView.setActivated(true);
                } else {
                    convertView.setActivated(false);
                }
            }
        }
        // The label is the formatted title above the record count in parentheses. The Euro2024
        // theme puts both on one line in white text.
        String title = formatDate(((ReportGroup) groups.get(groupPosition)).getTitle())
                + "\n( " + ((ReportGroup) groups.get(groupPosition)).getNumbers() + " )";
        if (GDApplication.isEuro2024Theme) {
            groupHolder.dateText.setTextColor(context.getResources().getColor(R.color.white));
            title = formatDate(((ReportGroup) groups.get(groupPosition)).getTitle())
                    + " ( " + ((ReportGroup) groups.get(groupPosition)).getNumbers() + " )";
        } else {
            if (useLanvoriaText) {
                // The highlight color marks the selected group even when one of its children is
                // selected, because only selectedGroup is compared.
                groupHolder.dateText.setTextColor(selectedGroup == groupPosition ? lanvoriaTextColor : context.getResources().getColor(R.color.black));
            } else {
                if (!throttleMode) {
                    groupHolder.dateText.setTextColor(selectedGroup == groupPosition ? context.getResources().getColor(R.color.yellow_orange) : context.getResources().getColor(R.color.black));
                }
            }
        }
        groupHolder.dateText.setText(title);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void buildGroups() {
        // Each rebuild starts from empty, so repeated calls do not add duplicate groups.
        groups.clear();
        if (titles != null)
            Collections.sort(titles, new ReverseOrderComparator());
        if (titles != null && titles.size() > 0) {
            String value = "";
            for (String title : titles) {
                // The group key is everything before the last '-'; for a title shaped like
                // yyyy-MM-dd HH:mm:ss that is yyyy-MM. Every title needs a '-' here and a space
                // below, or substring throws. With titles of one format the sort makes equal keys
                // adjacent, so comparing each key with the previous one is enough to skip
                // duplicates.
                String group = title.substring(0, title.lastIndexOf("-"));
                if (group.equals(value))
                    continue;
                ReportGroup reportGroup = new ReportGroup();
                reportGroup.setTitle(group);
                groups.add(reportGroup);
                value = group;
            }

            for (Object o : groups) {
                ReportGroup reportGroup = (ReportGroup) o;
                ArrayList<String> subTitles = new ArrayList<>();
                String value2 = "";
                int itemCount = 0;
                for (String title : titles) {
                    // The day key is everything before the first space, such as yyyy-MM-dd. Each
                    // title whose day key starts with the group key adds one to the count, but
                    // only a day that differs from the previous one adds a child. For example,
                    // three titles on two days of one month give two children and a count of
                    // three.
                    String show_time = title.substring(0, title.indexOf(" "));
                    if (show_time.startsWith(reportGroup.getTitle())) {
                        ++itemCount;
                        if (value2.equals(show_time))
                            continue;
                        subTitles.add(show_time);
                        value2 = show_time;
                    }
                }
                reportGroup.setSublist(subTitles);
                reportGroup.setNumbers(itemCount);
            }
        }
    }

    /**
     * 获取上次选择的数据
     *
     * @return String
     */
    public String getSelectedTitle() {
        String result = "";
        // An empty or out-of-range state clears the selection, which also refreshes the list, and
        // returns an empty string.
        if (null == groups || groups.isEmpty()) {
            setSelection(-1, -1);
            return result;
        }
        if (selectedGroup == -1) {
            setSelection(-1, -1);
            return result;
        } else {
            // With no child selected, the group title is returned. A child index outside the
            // sublist also falls back to the group title and keeps the group selection.
            if (selectedChild == -1) {
                if (selectedGroup >= 0 && selectedGroup < groups.size()) {
                    result = ((ReportGroup) groups.get(selectedGroup)).getTitle();
                } else {
                    setSelection(-1, -1);
                    result = "";
                    return result;
                }
            } else {
                if (selectedGroup >= 0 && selectedGroup < groups.size()) {
                    if (((ReportGroup) groups.get(selectedGroup)).getSublist() != null && selectedChild >= 0 && selectedChild < ((ReportGroup) groups.get(selectedGroup)).getSublist().size()) {
                        result = ((ReportGroup) groups.get(selectedGroup)).getSublist().get(selectedChild);
                    } else {
                        result = ((ReportGroup) groups.get(selectedGroup)).getTitle();
                    }
                } else {
                    setSelection(-1, -1);
                    result = "";
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Description:刷新列表.
     */
    public void updateTitles(List<String> list) {
        // Groups are rebuilt at once, while the refresh is posted to the handler instead of being
        // called directly.
        this.titles = list;
        buildGroups();
        handler.sendMessage(new Message());
    }

    /**
     * 设置选择的位置
     * @param position 组位置
     * @param positionChil 子项位置
     */
    public void setSelection(int position, int positionChil) {
        // Passing -1 for both clears the selection. Every call triggers a full redraw, which in
        // turn expands or collapses groups in getGroupView.
        this.selectedGroup = position;
        this.selectedChild = positionChil;
        notifyDataSetChanged();
    }

    public final class GroupViewHolder {
        public TextView dateText;
        public ImageView expandIcon;
    }

    public final class ChildViewHolder {
        public TextView dayText;
    }

}
