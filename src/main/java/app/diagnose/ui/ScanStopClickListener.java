/*
 * Handles the stop-scan button. If the owning fragment is scanning or has reached the end of DTC
 * scanning, the click sets a stop request on the shared top-view utility singleton and shows a
 * stop-loading dialog. In any other state the click changes nothing. Either way the click is still
 * passed to the analytics tracker.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.LoadingDialog;

public final class ScanStopClickListener implements View.OnClickListener {

	public final AdasSystemListFragment owner;

	public ScanStopClickListener(AdasSystemListFragment owner) {
		this.owner = owner;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (owner.uiShowType == SysListTopViewUtils.UIShowType_CurrScanning|| owner.uiShowType == SysListTopViewUtils.UIShowType_ScannDTCEND) {
			SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_STOP);
			LoadingDialog.showLoadingRes(owner.mContext, R.string.stop_scanning_loading);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
