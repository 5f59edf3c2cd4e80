/*
 * Submits the new password off the main thread and handles the reply back on it. doInBackground
 * sends the dialog's trimmed newPassword and confirmPassword through UserAccountApi. onPostExecute
 * hides the loading dialog. On code 0 it marks the dialog as set, clears the stored login info,
 * opens the login dialog and dismisses; otherwise it shows a toast chosen by the error code.
 */
package app.dialog;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.b0_2;
import app.account3.UserAccountApi;
import app.common.LoginHelper;
import http.RequestException;
import app.net2.BaseResponse;
import app.login.listener.StationCodeStore;
import android.os.AsyncTask;
import app.common.toast.ToastUtils;

public final class SetPasswordTask extends AsyncTask<Void, Void, BaseResponse> {
    public final SetInitialPasswordDialog dialog;

    public SetPasswordTask(SetInitialPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final BaseResponse doInBackground(Void... voids) {
        UserAccountApi api = new UserAccountApi(dialog.context);
        BaseResponse response = null;
        try {
            // A RequestException leaves response null, so onPostExecute hides the loading
            // dialog and shows the failure toast.
            response = api.setPassword(dialog.newPassword, dialog.confirmPassword);
        } catch (RequestException e) {
        }
        return response;
    }

    @Override
    public final void onPostExecute(BaseResponse response) {
        LoadingDialog.dismissCurrent(dialog.context);

        if (response != null) {
            if (response.getCode() == 0) {
                // passwordSet is raised before the dismiss() at the end, so that dismiss neither
                // overwrites the show-again flag with the tip check box state nor sends the
                // no-connector broadcast.
                dialog.passwordSet = true;
                ToastUtils.showToast(dialog.context, R.string.non_username_login_set_pswd_success);
                LoginHelper.clearLoginInfo();
                // After a successful save the show-again flag for this user is forced to false,
                // whatever the tip check box says.
                dialog.settings.putBoolean(b0_2.builderOf("is_show_set_pswd_").append(dialog.userId).toString(), false);
                
                if (!GDApplication.blockChainProject) {
                    StationCodeStore stationCodeStore = new StationCodeStore();
                    // Any exception while storing loginKey with an empty second value is printed
                    // and ignored, so the login dialog still opens.
                    try {
                        stationCodeStore.save(dialog.loginKey, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                LoginDialog loginDialog = new com.renvenix.x431pro.activity.login.LoginDialog(dialog.context).showLoginDialog();
                // The login dialog opens on the page whose title matches: the register-hint
                // password title for tenantSwitchTwo, and the password-login title otherwise.
                String title = GDApplication.tenantSwitchTwo
                        ? dialog.context.getResources().getString(R.string.register_hint_password)
                        : dialog.context.getResources().getString(R.string.password_login);
                loginDialog.selectPageByTitle(title);

                // The password fields are cleared before dismissing.
                dialog.newPasswordInput.setText("");
                dialog.confirmPasswordInput.setText("");
                dialog.dismiss();
            } else {
                // Codes 30001 and 30003 get their own messages; any other non-zero code gets the
                // same generic failure toast as a null response.
                int errorCode = response.getCode();
                if (errorCode == 30001) {
                    ToastUtils.showLongToast(dialog.context, R.string.login_password_incorrect);
                } else if (errorCode == 30003) {
                    ToastUtils.showToast(dialog.context, R.string.mine_original_pass_incorrect);
                } else {
                    ToastUtils.showToast(dialog.context, R.string.non_username_login_set_pswd_fail);
                }
            }
        } else {
            ToastUtils.showToast(dialog.context, R.string.non_username_login_set_pswd_fail);
        }
    }
}
