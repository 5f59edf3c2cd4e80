/*
 * Runnable that asks a group data manager for group info for the holder fragment's groupId. When a
 * non-null response comes back, it stores the notice flag, sets the notice button background and
 * shows the nickname in the holder's views. A request exception is only printed.
 */
package app.friend2;

import android.view.View;

import com.renvenix.x431.R;

import bean.GroupNoticeInfo;
import http.RequestException;
import group.GroupDataManager;
import app.callback.ResponseCallback;

public final class NoticeLoader implements Runnable {
    public final NoticeFragment holder;

    public NoticeLoader(NoticeFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // An interrupted thread skips the request entirely, so no callback will touch the holder's
        // views.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        GroupDataManager dataManager = new GroupDataManager(holder.mContext);
        try {
        	dataManager.loadGroupInfo(holder.groupId, new ResponseCallback() {
				@Override
				public void onResponse(int serialNo, int action, int code, String msg,
						Object data) {
					GroupNoticeInfo bean = (GroupNoticeInfo) data;
					if (bean != null) {
						// Notices count as enabled only when the close flag is the string "0"; any
						// other value, such as "1", leaves them disabled and picks the
						// not-notified background.
						holder.noticeEnabled = bean.getIs_close_notice().equals("0");
						View noticeView = holder.noticeEnabled? holder.noticeButton: holder.noticeButton;
						noticeView.setBackgroundResource(holder.noticeEnabled? R.drawable.my_group_noti: R.drawable.my_group_not_noti);
						holder.nickNameText.setText(bean.getNick_name());
					}
				}
			});
        } catch(final RequestException e) {
        	e.printStackTrace();
        }
    }
}
