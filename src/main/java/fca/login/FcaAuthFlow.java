/*
 * Runs the login step of an FCA session on top of FcaLoginManager and reports each outcome as a
 * JSON string through sendFeedback. authenticate takes one of three paths: show the credential
 * dialog when isLoginNeeded, refresh the token when isExpired, or copy the stored tokens into
 * fcaApi and report success at once. Login and refresh failures both go through
 * handleLoginFailure, which keeps the mode for StepCallback. logType carries the region chosen in
 * the dialog into each sendResult report.
 */
package fca.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import logging.Logger2;
import prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class FcaAuthFlow extends FcaLoginManager {
    public int errorCode = -1;
    public int errorDesc = -1;
    public int logType = 0;
    /**
     * Dialog opened by showLoginDialog. logout dismisses it only while it is showing.
     */
    public FcaLoginDialog loginDialog2;
    public String loginUrl;

    public FcaAuthFlow(Context context) {
        super(context);
    }

    public final void authenticate(int mode) {
        if (isLoginNeeded()) {
            showLoginDialog(mode);
            return;
        }
        if (isExpired()) {
            LoadingDialog.showLoading(context);
            // Kept so that a failed refresh can hand the same mode to the retry dialog.
            final int regionMode = mode;
            fcaApi.refreshToken(refreshToken, new FcaAuthClient.LoginListener() {
                @Override
                public void onSuccess(SessionInfo byAccessToken) {
                    LoadingDialog.dismissCurrent(context);
                    saveLoginToken(byAccessToken);
                    sendResult(0, "success", logType);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    LoadingDialog.dismissCurrent(context);
                    // Only code -1 gets the localized network-failure text prepended, separated by
                    // a blank line. Any other code shows the message as given.
                    String errorDesc22 = errorCode == -1 ? context.getString(R.string.login_fail_network) + " \n\n" + errorMessage : errorMessage;
                    handleLoginFailure(FcaAuthFlow.this, errorCode, errorDesc22, regionMode);
                }
            });
            return;
        }
        // The token is still valid, so the cached values are pushed into fcaApi and success is
        // reported without any network call.
        fcaApi.idToken = idToken;
        fcaApi.expiresIn = expiresIn;
        fcaApi.refreshToken = refreshToken;
        sendResult(0, "success", logType);
    }

    @Override
    public final void logout() {
        super.logout();
        if (loginDialog2 != null && loginDialog2.isShowing()) {
            loginDialog2.dismiss();
            loginDialog2 = null;
        }
    }

    public final void showLoginDialog(final int mode) {
        // "0" is sent when the dialog opens, and "1" only when the user skips.
        notifyRemoteState("0");
        loginDialog2 = new FcaLoginDialog(context, mode);
        loginDialog2.registUrl = fcaApi.registrationUrl;
        loginDialog2.passwordUrl = fcaApi.resetPasswordUrl;
        // Prefilled with the credentials that LoginClickListener saved on the last submit.
        loginDialog2.accountEdit.setText(usernameUsa);
        loginDialog2.passwordEdit.setText(passwordUsa);
        loginDialog2.setFirstButton(R.string.btn_confirm, false, new LoginClickListener(this, mode));
        loginDialog2.setSecondButton(R.string.skip, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skipping still records the selected region as logType before reporting code -2
                // with the localized cancel text.
                logType = loginDialog2.regionCode;
                loginDialog2.dismiss();
                sendResult(-2, context.getString(R.string.cancel), logType);
                notifyRemoteState("1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loginDialog2.show();
    }


    /**
     * getErrorMessage turns errorDesc into display text, shown with a retry button. The user's
     * choice is handled by StepCallback, which is built with the original mode and description.
     */
    public static void handleLoginFailure(FcaAuthFlow owner, int errorCode, String errorDesc, int modeSaved) {
        String errorMessage = owner.getErrorMessage(errorCode, errorDesc);
        owner.showConfirmDialog(owner.context, R.string.dialog_title_default, R.string.down_retry_txt, errorMessage, true, new StepCallback(owner, modeSaved, errorDesc));
    }

    public final void sendResult(int code, String msg, int logType) {
        // Fixed-shape report. For example, sendResult(-2, text, 1) gives
        // {"mode":"0x9601","code":-2,"code_msg":text,"log_type":1}.
        JSONObject result = new JSONObject();
        try {
            result.put("mode", "0x9601");
            result.put("code", code);
            result.put("code_msg", msg);
            result.put("log_type", logType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debug("haizhi", "-----返回给诊断的数据--------:" + result);
        sendFeedback(result.toString());
    }

    public final void feedBackStep(String mode, int code, String msg, String rspParam) {
        JSONObject result = new JSONObject();
        try {
            result.put("mode", mode);
            result.put("code", code);
            result.put("code_msg", msg);
            JSONObject dataObj = new JSONObject();
            // Empty or null rspParam gives {}. Invalid JSON throws after mode, code and code_msg
            // are already set, so the report is still sent but without rsp_param.
            if (!TextUtils.isEmpty(rspParam)) {
                dataObj = new JSONObject(rspParam);
            }
            result.put("rsp_param", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("haizhi", "-----feedBackStep---err-----:" + e);
        }

        String feedBackDataString = result.toString();
        Logger2.debug("haizhi", "-----返回给诊断的数据--------:" + result);
        sendFeedback(feedBackDataString);
    }

    public final void clearSession(String mode, int code, String msg) {
        // The persisted expiry is set to "0" and the persisted tokens and in-memory idToken are
        // emptied, all before the failure is reported with an empty rsp_param.
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_EXPIRES_KEY", "0");
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_IDTOKEN", "");
        PreferenceHelper.getInstance(context).putString("FCA_LOGIN_REFRESH_TOKEN", "");
        idToken = "";
        feedBackStep(mode, code, msg, "");
    }
}
