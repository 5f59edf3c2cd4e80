/*
 * Handles the next step on the registration-finished screen. It branches on whether the activity's
 * soft-size response exists and succeeded, and in every branch finishes the activity before
 * reporting the click.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiAftermarketActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.login.RegisterFinishActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.iot.ShareDeviceHelper;
import app.net2.BaseResponse2;
import fittings.beimai.BeimaiUtil;

public final class RegisterFinishNextListener implements View.OnClickListener {

	public final RegisterFinishActivity activity;
	
	public RegisterFinishNextListener(RegisterFinishActivity activity){
		this.activity = activity;
	}
	
	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {

		BaseResponse2 softSizeResult = activity.softSizeResult;
		// A successful response goes to the software configuration chooser, together with that
		// response and the serial number.
		if (softSizeResult != null && softSizeResult.isSuccess()) {
			Intent intent = new Intent(activity.baseActivity, ChooseSysConfigSoftActivity.class);
			intent.putExtra("ConfAllowSoftResponse", activity.softSizeResult);
			intent.putExtra("serialNo", activity.serialNo);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// A shared device skips both follow-ups and simply closes. Otherwise the shop page
			// opens when the Beimai check requires it, and a "show_update" broadcast is sent when
			// it does not.
			if (!ShareDeviceHelper.isDeviceShared(activity.baseActivity)) {
				if (BeimaiUtil.isBeimaiNewRequired()) {
					BeimaiAftermarketActivity.launch(
							activity,
							activity.baseActivity.getResources().getString(
									R.string.my_shop),
							"https://yz.beimai.net/#/myshop");
				} else {
					Intent intent = new Intent("show_update");
					activity.sendBroadcast(intent);
				}
			}
			activity.finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
