package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.account3.UserAccountApi;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.login.listener.ResetPasswordClickListener;
import app.net2.BaseResponse2;
import http.RequestException;

/**
 * Sets a new password for the signed-in user (request 200, sent by ResetPasswordClickListener once
 * both fields are valid and equal). The session ends afterwards and the log-in page opens.
 */
public class ResetPasswordActivity extends BaseActivity {
    public static final int SET_PASSWORD = 200;

    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public String password;
    public String confirmPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reset_password);
        setTitle(R.string.login_reset_password);
        passwordInput = findViewById(R.id.edit_password);
        confirmPasswordInput = findViewById(R.id.edit_confirm_password);
        findViewById(R.id.btn_complete).setOnClickListener(new ResetPasswordClickListener(this));
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == SET_PASSWORD) {
            return new UserAccountApi(this).setPassword(password, confirmPassword);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != SET_PASSWORD) {
            super.onSuccess(requestCode, result);
            return;
        }
        LoadingDialog.dismissCurrent(this);
        BaseResponse2 response = (BaseResponse2) result;
        if (response != null && response.isSuccess()) {
            ToastUtils.show(this, R.string.personal_infomation_update_success);
            new LoginDialog(this).logout();
            LoginHelper.startLoginActivity(this);
            finish();
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.show(this, response.getMessage());
        } else {
            ToastUtils.show(this, R.string.reset_password_fail_prompt_110101);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(this);
        super.onFailure(requestCode, state, result);
    }
}
