/*
 * Starts binding from a BindingDialog. It closes the dialog's bindDialog, shows a loading dialog
 * with the binding tip and reads the stored user_id preference into the dialog's userId. Only then
 * does it issue request 38421, so userId is always set first.
 */
package app.mine;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import prefs.PreferenceHelper;

public final class StartBindingClick implements View.OnClickListener {
	public final BindingDialog dialog;

	public StartBindingClick(BindingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		dialog.bindDialog.dismiss();
		LoadingDialog.showLoadingDialog(dialog.mContext, dialog.mContext.getString(R.string.ait_binding_start_tip), true);
		dialog.userId = PreferenceHelper.getInstance(dialog.mContext).getString("user_id");
		dialog.request(38421);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
