/*
 * Handles the card lookup reply that MotorActivationHelper.activate requests, and decides how the
 * motor library gets opened. On code "600" with result "0" it builds a search model name and fills
 * in the package id and VIN from the current diagnose report when the helper lacks them. It then
 * either opens the library URL at once or asks for a VIN in a dialog, whose answer comes back
 * through the helper's pendingCallback. Code "-1" shows a toast, "603" offers the activation
 * screen, and any other code shows a failure dialog.
 */
package app.motor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MineModelActivity;

import app.common.toast.ToastUtils;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose4.DiagnoseController;
import app.util5.DialogManager;

import device.DeviceUtils;

public final class ActivationCallback implements MotorActivationHelper.RequestCallback {
	public final int requestType;
	public final String modelCode;
	public final MotorActivationHelper helper;

	public ActivationCallback(MotorActivationHelper helper, int requestType, String modelCode) {
		super();
		this.helper = helper;
		this.requestType = requestType;
		this.modelCode = modelCode;
	}

	@Override
	public final void onResult(String code, String loading, String s, String message) {
		// requestCardInfo passes the reply's "result" field as loading, or "" when that field is
		// absent, so a "600" reply without it ends in the generic failure dialog below.
		if ("600".equals(code) && "0".equals(loading)) {
			// The helper's context must be an Activity here, or this cast throws
			// ClassCastException.
			Activity activity = (Activity) helper.context;
			int finalRequestType = requestType;
			final String ss = helper.serialNo;
			String modelName = modelCode;

			// The HONDA check below depends on packageId, so it is filled from the current report
			// first when it is empty.
			if (modelName != null && modelName.contains("(")) {
				if (TextUtils.isEmpty(helper.packageId)) {
					if (DiagnoseController.getInstance().getCurrentReport() != null) {
						String originPackageId = DiagnoseController.getInstance().getCurrentReport().getPackageId();
						helper.packageId = DeviceUtils.cleanPackageId(originPackageId);
					}
				}
				// 本田车型取括号内的名称
				if ("HONDA".equalsIgnoreCase(helper.packageId)
						|| "EV_HONDA".equalsIgnoreCase(helper.packageId)) {
					// For HONDA or EV_HONDA, the text after the first "(" is kept and every ")" is
					// removed, e.g. "ACCORD(CR2)" becomes "CR2".
					modelName = modelName.substring(modelName.indexOf("(") + 1);
					modelName = modelName.replace(")", "");
				}
			}
			// The search term is capped at five characters, e.g. "CIVIC HYBRID" becomes "CIVIC".
			if (modelName != null && modelName.length() > 5) {
				modelName = modelName.substring(0, 5);
			}
			if (TextUtils.isEmpty(helper.vin)) {
				if (DiagnoseController.getInstance().getCurrentReport() != null) {
					helper.vin = DiagnoseController.getInstance().getCurrentReport().getVin();
				}
			}
			if (helper.loader == null) {
				helper.loader = new VehicleDiagnoseHelper();
			}
			// Without a VIN, the callback is parked in helper.pendingCallback with the serial and
			// model name captured here; setVin2 later hands it the entered VIN.
			if (TextUtils.isEmpty(helper.vin)) {
				helper.pendingCallback = new SelectionCallback(helper, ss, modelName);
				helper.loader.showVinInputDialog(activity, finalRequestType, true, helper.pendingCallback);
			} else {
				helper.openMotorUrl(helper.context, ss, helper.vin, modelName);
			}

		} else if ("-1".equals(code)) {
			ToastUtils.showText(helper.context, message);
		} else {
			// A new DialogManager replaces any earlier one on the helper, and showLoadError later
			// reuses it.
			helper.dialog = new DialogManager();
			// The 603 dialog's OK button opens MineModelActivity hosting MotorActiveFragment in
			// activation mode for the helper's current serial number.
			if ("603".equals(code)) {
				String shwoMsg = helper.context.getString(R.string.motor_tip)
						+ "\n\n" + message;
				helper.dialog.showDialogWithText(helper.context,
					helper.context
									.getString(R.string.connector_activate),
									helper.context.getString(R.string.button_ok), shwoMsg, false, true,
						new DialogManager.DialogButtonListener() {

							@Override
							public void onConfirm() {
								Context ctx = helper.context;
								String serialNumber = helper.serialNo;
								Bundle bundle = new Bundle();
								bundle.putString("serialNumber", serialNumber);
								bundle.putString("fragmentName", MotorActiveFragment.class.getName());
								bundle.putBoolean("isActiveLogic", true);
								Intent intent = new Intent(ctx, MineModelActivity.class);
								// CLEAR_TOP together with SINGLE_TOP reuses a MineModelActivity
								// already on the stack instead of stacking a new one.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtras(bundle);
								ctx.startActivity(intent);
							}

							@Override
							public void onCancel() {

							}

						});
			} else {
				helper.dialog.showMessage(helper.context,
					helper.context.getString(R.string.get_data_fail) + "\n\n" + message, null);
			}
		}
	}
}
