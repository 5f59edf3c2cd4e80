/*
 * Handles the confirm button of the FCA login dialog: it validates the input, saves the
 * credentials and starts the login request, whose answer goes to LoginResultCallback. The checks
 * run in the order account, password, region. Only the first one that fails shows a toast, and the
 * dialog stays open for correction.
 */
package fca.login;

import android.view.View;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import prefs.PreferenceHelper;
import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LoginClickListener implements View.OnClickListener {
    public final FcaAuthFlow flow;
    public final int mode;

    public LoginClickListener(FcaAuthFlow flow, int mode) {
        this.flow = flow;
        this.mode = mode;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        boolean isGo = false;
        if (abbi.io.abbisdk.g0_2.isEmpty(flow.loginDialog2.accountEdit)) {
            ToastUtils.showToast(flow.loginDialog2.context58, R.string.login_input_username);
        } else if (abbi.io.abbisdk.g0_2.isEmpty(flow.loginDialog2.passwordEdit)) {
            ToastUtils.showToast(flow.loginDialog2.context58, R.string.login_input_password);
        } else {
            if (flow.loginDialog2.regionCode == 3) {  // 3--不默认选中，即为没有选中
                ToastUtils.showToast(flow.loginDialog2.context58, flow.loginDialog2.context58.getString(R.string.not_empty, flow.loginDialog2.context58.getString(R.string.region).replace(":", "")));
            } else {
                isGo = true;
            }
        }

        if (isGo) {
            // logType is set before the network check, so it reflects the chosen region even if no
            // request is sent.
            flow.logType = flow.loginDialog2.regionCode;

            if (!NetworkUtils.isNetworkAvailable(flow.context)) {
                // With no network the click ends here, with the dialog still open and no toast.
                // The analytics call is made before returning because the final one is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            flow.usernameUsa = flow.loginDialog2.accountEdit.getText().toString();
            flow.passwordUsa = flow.loginDialog2.passwordEdit.getText().toString();
            // The credentials are persisted before the request, so they are prefilled next time
            // even if login fails.
            PreferenceHelper.getInstance(flow.context).putString("FCA_LOGIN_USERNAME_USA", flow.usernameUsa);
            PreferenceHelper.getInstance(flow.context).putString("FCA_LOGIN_PASSWORD_USA", flow.passwordUsa);
            // The dialog is closed before the request. A failure later shows a separate retry
            // dialog rather than reopening this one.
            flow.loginDialog2.dismiss();

            LoadingDialog.showLoading(flow.context);
            // The mode travels inside this listener to LoginResultCallback, which needs it for the
            // retry path.
            flow.fcaApi.login(flow.usernameUsa, flow.passwordUsa, new LoginResultCallback(LoginClickListener.this));
        }


        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
