/*
 * Refreshes AdasFragment when a "login_change_serialno" broadcast arrives while the fragment is
 * added. For a non-empty, non-special device serial, it picks adasType from the serial's kind when
 * either stored per-type serial is empty. When both are set, it instead writes the one matching
 * the fragment's type index into "serialNo". reloadData runs for that action even when the serial
 * is empty or special.
 */
package adas2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.util5.AdasActivationManager;
import app.util5.AppUtils;

public final class SerialNoChangeReceiver extends BroadcastReceiver {
   public final AdasFragment fragment;

   public SerialNoChangeReceiver(AdasFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
	   PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
	   // Broadcasts to a detached fragment are dropped before its context and prefs are read.
	   if (!this.fragment.isAdded()) {
	            return;
	   }  
	   String action = intent.getAction();
	   Log.e("msp", "action:" + action);
	   if (action.equalsIgnoreCase("login_change_serialno")) {
			String curSer = AppUtils.getSerialNo(this.fragment.mContext);
			String curCarSer = this.fragment.prefs.getString("carSerialNo");
			String curHevSer = this.fragment.prefs.getString("heavydutySerialNo");
			
			if (!TextUtils.isEmpty(curSer) && !AppUtils.isSpecialSerialNo(curSer, this.fragment.mContext)) {
				if(TextUtils.isEmpty(curCarSer) || TextUtils.isEmpty(curHevSer) ) {
					// otherwise the ADAS type stays as it is
					if (AppUtils.isCarSerialNo(curSer, this.fragment.mContext)) {
						AdasActivationManager.adasType = 0;
					} else if (AppUtils.isHeavyDutySerialNo(curSer, this.fragment.mContext)) {
						AdasActivationManager.adasType = 1;
					}
				} else {
					int indexApplied = this.fragment.getAdasTypeIndex();
					// Index 0 selects the car serial; any other index selects the heavy-duty one.
					this.fragment.prefs.putString("serialNo", 0 == indexApplied ? curCarSer : curHevSer);
				}
			}
			this.fragment.reloadData();
	   }
   }
}
