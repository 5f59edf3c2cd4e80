/*
 * Keeps a single TextView badge showing the unread chat count. The constructor registers the
 * receiver for "mineMessageNumChanged" only when a badge view is given. The receiver then shows
 * the count when it is positive and hides the view at zero, but only while a user id is stored.
 */
package app.upload2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.im.ChatManager;

import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import core.ActivityStack;
import prefs.PreferenceHelper;

public final class MineMessageBadge {
    public final BaseActivity activity;
    public final TextView badgeView;

    public MineMessageBadge(Activity activity, TextView badgeView) {
        this.activity = (BaseActivity) activity;
        this.badgeView = badgeView;
        IntentFilter filter = new IntentFilter();
        // Without a badge view the filter holds no action, so the receiver is registered but
        // matches no broadcast.
        if (null != badgeView) {
            filter.addAction("mineMessageNumChanged");
        }
        this.activity.registerReceiver(receiver, filter);

    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("mineMessageNumChanged")) {
                // With no stored user id the broadcast is ignored and the badge keeps its previous
                // state.
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString("user_id", ""))) {
                    int mineMessageNum = ChatManager.getInstance(activity).getUnreadCount();
                    // mine message
                    if (null != badgeView) {
                        if (mineMessageNum > 0) {
                            badgeView.setVisibility(View.VISIBLE);
                            badgeView.setText(String.valueOf(mineMessageNum));
                        } else {
                            // A count of zero or less hides the badge instead of showing the
                            // number.
                            badgeView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                // Finishes the activity, drops it from ActivityStack and ends the process
                // outright.
                activity.finish();
                ActivityStack.getInstance().remove(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    };

}
