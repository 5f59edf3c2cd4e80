package app.friend2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.ChatSettingsHelper;

import com.renvenix.im.db.DbManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import model.GroupInfo;

/**
 * A group's notice settings: whether the group's messages are notified, and this user's nickname
 * in the group. The group service's values are loaded by NoticeLoader; the switch mutes or unmutes
 * the group here. Argument: "group_id".
 */
public class NoticeFragment extends BaseFragment {
    public String groupId;
    public boolean noticeEnabled = true;
    public View noticeButton;
    public TextView nickNameText;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_notice_fragment, container, false);
        noticeButton = view.findViewById(R.id.btn_group_notice);
        nickNameText = view.findViewById(R.id.tv_group_nick_name);
        Bundle args = getArguments();
        groupId = args == null ? null : args.getString("group_id");
        if (groupId != null) {
            noticeEnabled = !ChatSettingsHelper.getInstance(mContext).isRoomBlocked(groupId);
        }
        showNotice();
        noticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNoticeEnabled(!noticeEnabled);
            }
        });
        if (groupId != null) {
            new Thread(new NoticeLoader(this), "NoticeLoader").start();
        }
        return view;
    }

    public void showNotice() {
        noticeButton.setBackgroundResource(noticeEnabled ? R.drawable.my_group_noti : R.drawable.my_group_not_noti);
    }

    /** Mutes or unmutes the group's notifications, and keeps the choice with the stored group. */
    public void setNoticeEnabled(boolean enabled) {
        noticeEnabled = enabled;
        ChatSettingsHelper.getInstance(mContext).setRoomBlocked(groupId, !enabled);
        GroupInfo group = DbManager.getInstance(mContext).getGroupDao().queryByGroupId(groupId);
        if (group != null) {
            group.setNotify(enabled);
            DbManager.getInstance(mContext).getGroupDao().saveGroup(group);
        }
        showNotice();
    }
}
