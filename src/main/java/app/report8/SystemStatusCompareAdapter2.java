/*
 * Feeds an expandable list that compares fault codes per vehicle system. Each group row is one
 * BasicSystemStatusBean showing its system name and an arrow, and each child row is one of that
 * system's BasicFaultCodeBean entries showing a title plus post and pre status texts. The
 * constructor fills statusLabels once, and getChildView picks two of those labels and a row
 * background from each fault code's compare status. Both view methods reuse recycled rows through
 * holder objects stored as view tags, keeping the current holder in a shared field. Styling checks
 * AppUtils.isMm5Theme() and GDApplication flags on every bind.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SystemStatusCompareAdapter2 extends BaseExpandableListAdapter {

    public final Context context;

    public final LayoutInflater inflater;

    /**
     * Post-column text chosen by the latest getChildView call and read within that same call,
     * right after its branch sets it.
     */
    public String postText;

    public String preText;

    /**
     * Holder of the group row being bound; each getGroupView call overwrites it, so it only means
     * something during that call.
     */
    public GroupHolder groupHolder = null;

    /**
     * Holder of the child row being bound; like groupHolder, it is replaced on every getChildView
     * call.
     */
    public ChildHolder childHolder = null;

    /**
     * Fault code list of the group most recently bound in getChildView, reassigned on each child
     * bind.
     */
    public ArrayList<BasicFaultCodeBean> faultCodeList;

    /**
     * Backing data kept by reference from the constructor; every count and lookup below reads it
     * directly instead of a copy.
     */
    public final ArrayList<BasicSystemStatusBean> systemStatusList;

    // Status labels keyed by compare status: 0 = none, 1 = cleared, 2 = found
    public final LinkedHashMap statusLabels = new LinkedHashMap<>();

    /**
     * Cached views of one child row, stored as the row's tag so a recycled row needs no new
     * findViewById lookups.
     */
    public final class ChildHolder {
        public TextView titleView;
        public TextView postView;
        public TextView preView;
    }

    /**
     * Cached views of one group row, stored as the row's tag the same way as ChildHolder.
     */
    public final class GroupHolder {
        public TextView nameView;
        public ImageView indicatorView;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's fault code list directly, so callers must stay within the count that
        // getChildrenCount reports.
        return this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // A null list and an empty list both count as zero children, which also makes getGroupView
        // hide the group's arrow.
        if (this.systemStatusList.get(groupPosition).getSystemFaultCodeBean() == null || this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() <= 0) {
            return 0;
        }
        return this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.systemStatusList.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.systemStatusList.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public SystemStatusCompareAdapter2(Context context, ArrayList<BasicSystemStatusBean> arrayList) {
        String clearedLabel;
        String foundLabel;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.systemStatusList = arrayList;
        this.statusLabels.clear();
        // Key 0 always comes from a resource string, while keys 1 and 2 use fixed English text
        // when AppUtils.isMm5Theme() is true at construction time.
        this.statusLabels.put(Integer.valueOf(0), context.getResources().getString(R.string.system_code_compare_null));
        boolean mm5Theme = AppUtils.isMm5Theme();
        if (mm5Theme) {
            clearedLabel = "Not Detected";
        } else {
            clearedLabel = context.getResources().getString(R.string.system_code_compare_cleared);
        }
        this.statusLabels.put(Integer.valueOf(1), clearedLabel);
        LinkedHashMap linkedHashMap = this.statusLabels;
        Integer valueOf = Integer.valueOf(2);
        if (AppUtils.isMm5Theme()) {
            foundLabel = "Detected";
        } else {
            foundLabel = context.getResources().getString(R.string.system_code_compare_found);
        }
        linkedHashMap.put(valueOf, foundLabel);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        int resolveResourceId;
        // Only a new row is inflated and styled here; a recycled row keeps the typeface or text
        // color set when it was created and only has its texts and backgrounds replaced below.
        if (view == null) {
            this.childHolder = new ChildHolder();
            view = this.inflater.inflate(R.layout.item_system_sub_status, null);
            this.childHolder.titleView = view.findViewById(R.id.tv_sys_code_compare_sub_item_title);
            this.childHolder.postView = view.findViewById(R.id.tv_sys_code_compare_sub_item_post);
            this.childHolder.preView = view.findViewById(R.id.tv_sys_code_compare_sub_item_pre);
            if (!AppUtils.isMm5Theme()) {
                ChildHolder childHolder = this.childHolder;
                // Style 2 of setTypeface is italic, applied on top of whatever typeface the layout
                // gave each view.
                childHolder.titleView.setTypeface(childHolder.titleView.getTypeface(), 2);
                ChildHolder childHolder2 = this.childHolder;
                childHolder2.postView.setTypeface(childHolder2.postView.getTypeface(), 2);
                ChildHolder childHolder3 = this.childHolder;
                childHolder3.preView.setTypeface(childHolder3.preView.getTypeface(), 2);
            } else {
                ChildHolder childHolder4 = this.childHolder;
                childHolder4.titleView.setTextColor(AppUtils.resolveColor(this.context, R.attr.diagnoseMainTextColor));
                ChildHolder childHolder5 = this.childHolder;
                childHolder5.postView.setTextColor(AppUtils.resolveColor(this.context, R.attr.diagnoseMainTextColor));
                ChildHolder childHolder6 = this.childHolder;
                childHolder6.preView.setTextColor(AppUtils.resolveColor(this.context, R.attr.diagnoseMainTextColor));
            }
            view.setTag(this.childHolder);
        } else {
            this.childHolder = (ChildHolder) view.getTag();
        }
        this.faultCodeList = this.systemStatusList.get(groupPosition).getSystemFaultCodeBean();
        // The same empty check as getChildrenCount; when it fails, the row is returned without new
        // text.
        if (this.faultCodeList != null && this.systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() > 0) {
            String titleText = this.faultCodeList.get(childPosition).getTitle() + " " + this.faultCodeList.get(childPosition).getContext();
            int compareStatus = this.faultCodeList.get(childPosition).getstaus_forCompare();
            // Label mapping by compare status: 1 puts label 1 in post and label 2 in pre, 2 puts
            // label 2 in both, and 0 puts label 2 in post and label 0 in pre.
            if (compareStatus != 0) {
                if (compareStatus == 1) {
                    this.postText = (String) this.statusLabels.get(1);
                    this.preText = (String) this.statusLabels.get(2);
                    if (AppUtils.isMm5Theme()) {
                        // Under the mm5 theme a status is shown through text color on a
                        // transparent background rather than through a colored row.
                        this.childHolder.preView.setTextColor(-65536);
                        this.childHolder.postView.setTextColor(-65536);
                        resolveResourceId = R.drawable.background_transparent;
                    } else if (GDApplication.brandedEdition || GDApplication.proEdition || GDApplication.tenantSwitchTwo) {
                        resolveResourceId = AppUtils.resolveResourceId(this.context, R.attr.sys_code_compare_cleared);
                    } else {
                        resolveResourceId = R.drawable.item_background_compare_green;
                    }
                    // All three cells get one background, so the whole row shows a single color.
                    this.childHolder.titleView.setBackgroundResource(resolveResourceId);
                    this.childHolder.preView.setBackgroundResource(resolveResourceId);
                    this.childHolder.postView.setBackgroundResource(resolveResourceId);
                } else if (compareStatus == 2) {
                    this.preText = (String) this.statusLabels.get(2);
                    this.postText = (String) this.statusLabels.get(2);
                    if (!AppUtils.isMm5Theme()) {
                        if (GDApplication.brandedEdition || GDApplication.proEdition || GDApplication.tenantSwitchTwo) {
                            resolveResourceId = AppUtils.resolveResourceId(this.context, R.attr.sys_code_compare_found);
                        } else {
                            resolveResourceId = R.drawable.item_background_compare_orange;
                        }
                    } else {
                        // Found codes under the mm5 theme reset both status texts to the main text
                        // color, which also replaces a color set on a recycled row by status 0 or
                        // 1.
                        this.childHolder.preView.setTextColor(AppUtils.resolveColor(this.context, R.attr.diagnoseMainTextColor));
                        this.childHolder.postView.setTextColor(AppUtils.resolveColor(this.context, R.attr.diagnoseMainTextColor));
                        resolveResourceId = R.drawable.background_transparent;
                    }
                    this.childHolder.titleView.setBackgroundResource(resolveResourceId);
                    this.childHolder.preView.setBackgroundResource(resolveResourceId);
                    this.childHolder.postView.setBackgroundResource(resolveResourceId);
                }
            } else {
                this.postText = (String) this.statusLabels.get(2);
                this.preText = (String) this.statusLabels.get(0);
                if (!AppUtils.isMm5Theme()) {
                    if (GDApplication.brandedEdition || GDApplication.proEdition || GDApplication.tenantSwitchTwo) {
                        // Status 0 uses the same found background as status 2, so only the pre
                        // text tells the two apart outside the mm5 theme.
                        resolveResourceId = AppUtils.resolveResourceId(this.context, R.attr.sys_code_compare_found);
                    } else {
                        resolveResourceId = R.drawable.item_background_compare_orange;
                    }
                } else {
                    ChildHolder childHolder7 = this.childHolder;
                    // Under the mm5 theme status 0 uses the same fixed text color as status 1,
                    // unlike status 2.
                    childHolder7.preView.setTextColor(-65536);
                    ChildHolder childHolder8 = this.childHolder;
                    childHolder8.postView.setTextColor(-65536);
                    resolveResourceId = R.drawable.background_transparent;
                }
                this.childHolder.titleView.setBackgroundResource(resolveResourceId);
                this.childHolder.preView.setBackgroundResource(resolveResourceId);
                this.childHolder.postView.setBackgroundResource(resolveResourceId);
            }
            // Texts are written after the branch so every handled status fills all three cells the
            // same way.
            this.childHolder.titleView.setText(titleText);
            this.childHolder.postView.setText(this.postText);
            this.childHolder.preView.setText(this.preText);
        }
        return view;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ImageView imageView;
        int collapsedArrowRes;
        ImageView imageView2;
        int expandedArrowRes;
        if (view == null) {
            this.groupHolder = new GroupHolder();
            // The group layout depends on the theme at inflation time, and a recycled row keeps
            // the layout it was first inflated with.
            view = this.inflater.inflate(AppUtils.isMm5Theme() ? R.layout.item_system_main_status_mm5 : R.layout.item_system_main_status, null);
            this.groupHolder.nameView = view.findViewById(R.id.tv_sys_code_compare_main_item_name);
            this.groupHolder.indicatorView = view.findViewById(R.id.iv_sys_code_compare_main_group_indicator);
            // The column header views are looked up in the inflated group layout and set to all
            // caps only for the mm5 layout.
            if (AppUtils.isMm5Theme()) {
                ((TextView) view.findViewById(R.id.tv_sys_code_post)).setAllCaps(true);
                ((TextView) view.findViewById(R.id.tv_sys_code_pre)).setAllCaps(true);
            }
            view.setTag(this.groupHolder);
        } else {
            this.groupHolder = (GroupHolder) view.getTag();
        }
        this.groupHolder.nameView.setText(this.systemStatusList.get(groupPosition).getSystemName());
        // A group with no fault codes keeps its arrow slot but hides it; INVISIBLE, unlike GONE,
        // keeps the view's space in the layout.
        if (getChildrenCount(groupPosition) < 1) {
            this.groupHolder.indicatorView.setVisibility(View.INVISIBLE);
        } else if (isExpanded) {
            this.groupHolder.indicatorView.setVisibility(View.VISIBLE);
            // Arrow choice runs in order: the mm5 theme first, then GDApplication.whiteArrowTheme,
            // then the default arrow; the up arrow marks an expanded group.
            if (AppUtils.isMm5Theme()) {
                imageView2 = this.groupHolder.indicatorView;
                expandedArrowRes = R.drawable.arrow_up_white_mm5;
            } else if (GDApplication.whiteArrowTheme) {
                imageView2 = this.groupHolder.indicatorView;
                expandedArrowRes = R.drawable.arrow_up_white;
            } else {
                imageView2 = this.groupHolder.indicatorView;
                expandedArrowRes = R.drawable.arrow_top;
            }
            imageView2.setImageResource(expandedArrowRes);
        } else {
            this.groupHolder.indicatorView.setVisibility(View.VISIBLE);
            // Collapsed groups follow the same theme order as expanded ones but use the
            // down-pointing arrows.
            if (AppUtils.isMm5Theme()) {
                imageView = this.groupHolder.indicatorView;
                collapsedArrowRes = R.drawable.arrow_down_white_mm5;
            } else if (GDApplication.whiteArrowTheme) {
                imageView = this.groupHolder.indicatorView;
                collapsedArrowRes = R.drawable.arrow_down_white;
            } else {
                imageView = this.groupHolder.indicatorView;
                collapsedArrowRes = R.drawable.arrow_bottom;
            }
            imageView.setImageResource(collapsedArrowRes);
        }
        return view;
    }
}
