/*
 * Answers a DiagnoseActivity prompt. Confirming starts the login through
 * FcaAuthManager.requestLmpLogin with the stored vehicle and locale values and a fixed authType,
 * and cancelling reports -3 with the localized login-failure text to the same ResponseCallback.
 */
package fca.login;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import http.ResponseCallback;

/**
 * 诊断页确认后执行 FCA 登录。
 */
public final class FcaLoginAction implements DiagnoseActivity.DiagnoseCallback {
    public final FcaAuthManager loginHelper;
    public final DiagnoseActivity activity;
    public final String vin;
    public final String culture;
    public final String authType;
    public final String language;
    public final ResponseCallback callback;

    /**
     * 构造登录动作。
     */
    public FcaLoginAction(
            FcaAuthManager loginHelper,
            DiagnoseActivity activity,
            String vin,
            String culture,
            String language,
            ResponseCallback callback) {
        this.loginHelper = loginHelper;
        this.activity = activity;
        this.vin = vin;
        this.culture = culture;
        this.authType = "FCA_SGW";
        this.language = language;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        loginHelper.requestLmpLogin(activity, vin, culture, authType, language, callback);
    }

    @Override
    public void onCancel() {
        // -3 signals that the user declined; the callback receives a message string as its data.
        callback.onResult(-3, activity.getString(R.string.login_fail));
    }
}
