/*
 * Runs the DFPV platform login as network request 500. showLoginDialog opens a DfpvLoginDialog
 * bound to this task, and the dialog fills userId, encryptedPassword, deviceId and serialNo before
 * calling sendRequest(500). doInBackground passes those four values to PlatformAction.login, and
 * onSuccess handles the LoginResponse. On code 600 it saves the token, user id and encoded
 * password and reports true; other outcomes only show a toast.
 */
package app.ixvarix;

import android.content.Context;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

import app.callback.UpdateCallback;
import http.RequestException;
import app.login.listener.NetworkRequestCallback;
import vm.LoginResponse;
import prefs.PreferenceHelper;
import dfpv.PlatformAction;

public final class DfpvLoginTask extends NetworkRequestCallback {
    public final PlatformAction apiClient;
    public DfpvLoginDialog loginDialog = null;
    public String deviceId;
    public UpdateCallback listener;
    public final PreferenceHelper settings;
    /**
     * Read once from the dfpv_simulate preference in the constructor; the dialog uses it to choose
     * fixed or real device identifiers.
     */
    public boolean simulateMode = false;
    public String userId;
    public String encryptedPassword;
    public String serialNo;

    @Override
    public final void onSuccess(int requestCode, Object data) {
        int LOGIN_NOTACITVE;
        if (requestCode == 500) {
            if (data != null) {
                LoginResponse response = (LoginResponse) data;
                // 600 is the success code; the token comes from the response body.
                if (response.getCode() == 600) {
                    this.settings.putString("DFPVSERVICE_TOKEN", response.getBody());
                    this.settings.putString("DFPVSERVICE_USERID", this.userId);
                    this.settings.putString("DFPVSERVICE_PASSWORD", this.encryptedPassword);
                    if (this.listener != null) {
                        this.listener.onLoginResult(true);
                        // The dialog is dismissed only inside the listener check, so with no
                        // listener a successful login leaves it open.
                        if (this.loginDialog != null) {
                            this.loginDialog.dismiss();
                            return;
                        }
                        return;
                    }
                    return;
                } else if (response.getCode() == 602) {
                    // Codes 602, 603 and 609 map to fixed messages; any other code shows the
                    // server's own message text.
                    LOGIN_NOTACITVE = R.string.onlineprogramming_login_error;
                } else if (response.getCode() == 603) {
                    LOGIN_NOTACITVE = R.string.onlineprogramming_username_notactive;
                } else if (response.getCode() == 609) {
                    LOGIN_NOTACITVE = R.string.onlineprogramming_username_notmatch;
                } else {
                    NToast.shortToast(this.context, response.getMessage());
                    return;
                }
                NToast.shortToast(this.context, LOGIN_NOTACITVE);
                return;
            }
            // Null data reaches here when doInBackground caught an exception, and it is shown as a
            // network error.
            LOGIN_NOTACITVE = R.string.common_network_error;
            NToast.shortToast(this.context, LOGIN_NOTACITVE);
        }
    }

    public DfpvLoginTask(Context context, UpdateCallback mCallback) {
        super(context);
        this.listener = mCallback;
        this.apiClient = new PlatformAction(context);
        this.settings = PreferenceHelper.getInstance(this.context);
        this.simulateMode = this.settings.getBoolean("dfpv_simulate", false);
    }

    public final DfpvLoginDialog showLoginDialog() {
        // DfpvLoginDialog is abstract, so an empty anonymous subclass is created, then wired back
        // to this task before it is shown.
        this.loginDialog = new DfpvLoginDialog(this.context) {
        };
        this.loginDialog.loginTask = this;
        this.loginDialog.applyButtonTheme(2);
        this.loginDialog.show();
        return this.loginDialog;
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Only request 500 does work; any other code yields null.
        if (requestCode != 500) {
            return null;
        }
        try {
            return this.apiClient.login(this.userId, this.encryptedPassword, this.deviceId, this.serialNo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object responseData) {
        // No login-specific handling; the base class decides what a failed request does.
        super.onFailure(requestCode, errorCode, responseData);
    }
}
