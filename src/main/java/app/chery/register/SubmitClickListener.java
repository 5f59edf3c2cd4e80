/*
 * Handles the registration dialog's submit button. When a picker dialog is set, it checks the
 * name, phone, ERP and attached files in that order and shows a tip for the first one that is
 * missing. Otherwise it builds a UserInfo from the fields, the stored serial number and the file
 * list. With a network, it hands this to the register task's presenter, sends request 106 and
 * shows a loading dialog. Every exit reports the click to analytics.
 */
package app.chery.register;

import android.text.TextUtils;
import android.view.View;

import app.report2.UserInfo;
import app.report2.VdsRegisterTask;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.NetworkUtils;

public final class SubmitClickListener implements View.OnClickListener {

  public final RegisterDialog dialog;

  @Override
  @SensorsDataInstrumented
  public final void onClick(final View view) {

    // Without a picker dialog nothing is validated or sent.
    if (dialog.pickerDialog != null) {

      UserInfo userInfo = new UserInfo();
      if (TextUtils.isEmpty(dialog.usernameInput.getText())) {
        ToastUtils.show(dialog.context, R.string.chery_vds_register_username_tips);
        // Each early return reports the click itself, because the call at the end is skipped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }

      if (TextUtils.isEmpty(dialog.phoneInput.getText())) {
        ToastUtils.show(dialog.context, R.string.chery_vds_register_userphone_tips);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
      if (TextUtils.isEmpty(dialog.erpInput.getText())) {
        ToastUtils.show(dialog.context, R.string.login_input_erp);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }

      if (dialog.fileList.size() <= 0) {
        ToastUtils.show(dialog.context, R.string.chery_vds_register_new_addfile_tips);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }

      userInfo.serialNo = PreferenceHelper.getInstance(dialog.getContext()).getString("serialNo");
      userInfo.userErp = dialog.erpInput.getText().toString();
      userInfo.userName = dialog.usernameInput.getText().toString();
      userInfo.userPhone = dialog.phoneInput.getText().toString();
      // roles is the dialog's own list object, not a copy.
      userInfo.roles = dialog.fileList;

      VdsRegisterTask.RegisterHandler.RegisterCallback pickerCallback =
          (VdsRegisterTask.RegisterHandler.RegisterCallback) dialog.pickerDialog;
      // When there is no network only a toast is shown, and no request or loading dialog follows.
      if (!NetworkUtils.isNetworkAvailable(pickerCallback.owner.presenter.context)) {
        ToastUtils.show(pickerCallback.owner.presenter.context, R.string.common_network_unavailable);
      } else {
        VdsRegisterTask presenter = pickerCallback.owner.presenter;
        // registerParams and dealerCode must be set before sendRequest so the request sees them.
        // dealerCode takes the ERP value.
        presenter.registerParams = userInfo;
        presenter.dealerCode = userInfo.userErp;
        presenter.sendRequest(106);
        LoadingDialog.showLoadingRes(pickerCallback.owner.presenter.context, R.string.chery_vds_registerting);
      }
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public SubmitClickListener(final RegisterDialog dialog) {
    this.dialog = dialog;
  }
}
