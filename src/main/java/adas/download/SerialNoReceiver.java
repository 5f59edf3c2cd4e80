/*
 * Reacts to the "login_change_serialno" broadcast while the fragment is added. It copies the
 * stored "serialNo" preference into fragment.selectedSerialNo, then has the fragment reload its
 * serial numbers.
 */
package adas.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceHelper;

/**
 * 登录账号切换后, 更新serialNo
 */
public final class SerialNoReceiver extends BroadcastReceiver {
    public final AdasEquipmentSelectFragment fragment;

    public SerialNoReceiver(AdasEquipmentSelectFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        // Broadcasts arriving after the fragment is detached are ignored, since the fragment's
        // context is used below.
        if (!fragment.isAdded()) {
            return;
        }

        if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
            String serialNo = PreferenceHelper.getInstance(fragment.mContext).getString("serialNo");
            if (fragment.selectedSerialNo == null || !fragment.selectedSerialNo.equals(serialNo)) {
                fragment.selectedSerialNo = serialNo;
            }
            fragment.loadSerialNos();
        }
    }
}
