/*
 * Expandable list of reward records grouped by date. Each group is a RewardDateBean showing a
 * year-month and a count in brackets, and its children are the bean's RewardListBean entries.
 * getChildView fills a cached ChildHolder and shows or hides each optional field's label row
 * depending on whether the entry has that value. Groups and children use their positions as ids.
 * The group list must be non-null from construction on.
 */
package app.adapter;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;

import app.date.DateFormatter;
import logging.Logger2;
import reward.RewardDateBean;
import reward.RewardListBean;

public final class RewardExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Like groupHolder, reassigned on every bind and only valid for the row bound last.
     */
    public ChildHolder childHolder = null;
    public final Context context;
    public GroupHolder groupHolder = null;
    public final ArrayList<RewardDateBean> groups;
    public final LayoutInflater inflater;

    public final class GroupHolder {
        public TextView countView;
        public TextView dateView;
    }

    public final class ChildHolder {
        public LinearLayout accountLabel;
        public TextView accountView;
        public LinearLayout brandLabel;
        public TextView brandView;
        public TextView feeView;
        public LinearLayout serialLabel;
        public TextView serialView;
        public LinearLayout timeLabel;
        public TextView timeView;
        public TextView titleView;
        public ImageView typeIcon;
        public LinearLayout vinLabel;
        public TextView vinView;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * Reports stable ids even though ids are positions, so they stay meaningful only while the
     * list is unchanged.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public RewardExpandableAdapter(Context context2, ArrayList<RewardDateBean> arrayList) {
        context = context2;
        inflater = LayoutInflater.from(context2);
        groups = arrayList;
        // Logs the whole group list; a null list throws here.
        Logger2.debug(arrayList.toString());
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        RewardDateBean child = (RewardDateBean) getGroup(groupPosition);
        if (view == null) {
            groupHolder = new GroupHolder();
            view = inflater.inflate(R.layout.item_bind_reward_group, null);
            groupHolder.dateView = view.findViewById(R.id.tv_reward_item_date);
            groupHolder.countView = view.findViewById(R.id.tv_reward_item_num);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        // Keeps the first seven characters, e.g. a value of the form yyyy-MM-dd shows as yyyy-MM;
        // a shorter date string throws StringIndexOutOfBoundsException.
        groupHolder.dateView.setText(child.getDate().substring(0, 7));
        TextView textView = groupHolder.countView;
        // Num 5 is shown as "(5)".
        StringBuilder countText = b0_2.builderOf("(");
        countText.append(child.getNum());
        countText.append(")");
        textView.setText(countText.toString());
        return view;
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the child list directly, unlike getChildrenCount, which tolerates a null list.
        return groups.get(groupPosition).getRewardListBean().get(childPosition);
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            childHolder = new ChildHolder();
            view = inflater.inflate(R.layout.item_bind_reward_child, null);
            childHolder.typeIcon = view.findViewById(R.id.iv_reward_item_type);
            childHolder.titleView = view.findViewById(R.id.tv_reward_item_title);
            childHolder.brandView = view.findViewById(R.id.tv_reward_item_brand);
            childHolder.brandLabel = view.findViewById(R.id.ll_reward_item_brand_label);
            childHolder.vinView = view.findViewById(R.id.tv_reward_item_vin);
            childHolder.vinLabel = view.findViewById(R.id.ll_reward_item_vin_label);
            childHolder.serialView = view.findViewById(R.id.tv_reward_item_sn);
            childHolder.serialLabel = view.findViewById(R.id.ll_reward_item_sn_label);
            childHolder.timeView = view.findViewById(R.id.tv_reward_item_time);
            childHolder.timeLabel = view.findViewById(R.id.ll_reward_item_time_label);
            childHolder.accountView = view.findViewById(R.id.tv_reward_item_account);
            childHolder.accountLabel = view.findViewById(R.id.ll_reward_item_account_label);
            childHolder.feeView = view.findViewById(R.id.tv_reward_item_fee);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }
        RewardListBean rewardListBean = groups.get(groupPosition).getRewardListBean().get(childPosition);
        // File type "1" gets the AI diagnosis icon and any other value the home-page diagnosis
        // icon; getFile_type must not return null for equals to run.
        if (rewardListBean.getFile_type().equals("1")) {
            childHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ai_diag));
        } else {
            childHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.home_page_diag));
        }
        // Each optional field below is hidden when empty and made visible again otherwise, so
        // recycled child rows never keep a stale visibility.
        if (TextUtils.isEmpty(rewardListBean.getFile_name())) {
            childHolder.titleView.setVisibility(View.GONE);
        } else {
            childHolder.titleView.setVisibility(View.VISIBLE);
            childHolder.titleView.setText(rewardListBean.getFile_name());
        }
        if (TextUtils.isEmpty(rewardListBean.getCar_brand())) {
            childHolder.brandLabel.setVisibility(View.GONE);
        } else {
            childHolder.brandLabel.setVisibility(View.VISIBLE);
            childHolder.brandView.setText(rewardListBean.getCar_brand());
        }
        if (TextUtils.isEmpty(rewardListBean.getVin())) {
            childHolder.vinLabel.setVisibility(View.GONE);
        } else {
            childHolder.vinLabel.setVisibility(View.VISIBLE);
            childHolder.vinView.setText(rewardListBean.getVin());
        }
        if (TextUtils.isEmpty(rewardListBean.getSerial_number())) {
            childHolder.serialLabel.setVisibility(View.GONE);
        } else {
            childHolder.serialLabel.setVisibility(View.VISIBLE);
            childHolder.serialView.setText(rewardListBean.getSerial_number());
        }
        // A pay time of "0" is treated as unset; otherwise it goes through toTimestamp, parseLong
        // and formatDate in that order.
        if (TextUtils.isEmpty(rewardListBean.getPay_time()) || rewardListBean.getPay_time().equals("0")) {
            childHolder.timeLabel.setVisibility(View.GONE);
        } else {
            childHolder.timeLabel.setVisibility(View.VISIBLE);
            childHolder.timeView.setText(DateFormatter.formatDate(Long.parseLong(DateFormatter.toTimestamp(rewardListBean.getPay_time()))));
        }
        // The account row hides only when both nickname and account are empty, and the nickname is
        // shown in preference to the account.
        if (TextUtils.isEmpty(rewardListBean.getNick_name()) && TextUtils.isEmpty(rewardListBean.getAlipay_account())) {
            childHolder.accountLabel.setVisibility(View.GONE);
        } else {
            childHolder.accountLabel.setVisibility(View.VISIBLE);
            TextView accountView = childHolder.accountView;
            if (!TextUtils.isEmpty(rewardListBean.getNick_name())) {
                accountView.setText(rewardListBean.getNick_name());
            } else {
                accountView.setText(rewardListBean.getAlipay_account());
            }
        }
        // The fee's visibility is decided by the user name, not by the fee; the text is the fee
        // followed by the unit string.
        if (TextUtils.isEmpty(rewardListBean.getUser_name())) {
            childHolder.feeView.setVisibility(View.GONE);
        } else {
            childHolder.feeView.setVisibility(View.VISIBLE);
            childHolder.feeView.setText(rewardListBean.getPay_fee() + context.getResources().getString(R.string.bind_reward_item_unit));
        }
        return view;
    }

    public int getChildrenCount(int groupPosition) {
        // A null or empty child list counts as 0 children.
        if (groups.get(groupPosition).getRewardListBean() == null || groups.get(groupPosition).getRewardListBean().size() <= 0) {
            return 0;
        }
        return groups.get(groupPosition).getRewardListBean().size();
    }
}
