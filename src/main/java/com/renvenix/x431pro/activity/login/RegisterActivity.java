package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.login.listener.CaptchaCodeTextWatcher;
import app.login.listener.ConfirmPasswordTextWatcher;
import app.login.listener.EmailTextWatcher;
import app.login.listener.PasswordTextWatcher;
import app.login.listener.UsernameTextWatcher;
import app.net2.BaseResponse2;
import app.util5.AppUtils;
import http.RequestException;

/**
 * Registration with a user name, an e-mail address and a password. The code that the account
 * service sends to the address is checked (request 203) as soon as all its four digits are typed;
 * the account is created when every field is valid.
 */
public class RegisterActivity extends BaseActivity {
    public static final int SEND_CODE = 202;
    public static final int CHECK_CODE = 203;
    public static final int REGISTER = 204;

    public Context context;
    public EditText userNameEditText;
    public EditText emailEditText;
    public EditText passwordEditText;
    public EditText confirmPasswordEditText;
    public EditText captchaEditText;
    public Button getCodeButton;

    public String userName;
    public String email;
    public String password;
    public String confirmPassword;
    public String lastCaptchaCode;

    public boolean userNameValid;
    public boolean emailValid;
    public boolean passwordValid;
    public boolean confirmPasswordValid;
    public boolean captchaValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.layout_register_user);
        setTitle(R.string.register);
        userNameEditText = findViewById(R.id.edit_username);
        emailEditText = findViewById(R.id.edit_email);
        passwordEditText = findViewById(R.id.edit_password);
        confirmPasswordEditText = findViewById(R.id.edit_confirm_password);
        captchaEditText = findViewById(R.id.edit_identifycode);
        getCodeButton = findViewById(R.id.btn_getidentifycode);
        userNameEditText.addTextChangedListener(new UsernameTextWatcher(this));
        emailEditText.addTextChangedListener(new EmailTextWatcher(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordEditText.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        captchaEditText.addTextChangedListener(new CaptchaCodeTextWatcher(this));
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_regist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_getidentifycode) {
            if (!emailValid) {
                ToastUtils.show(this, R.string.register_email_format);
                return;
            }
            LoadingDialog.showLoading(this);
            request(SEND_CODE, true);
        } else if (id == R.id.btn_regist) {
            userName = userNameEditText.getText().toString();
            if (!userNameValid) {
                ToastUtils.show(this, R.string.register_username_format);
            } else if (!emailValid) {
                ToastUtils.show(this, R.string.register_email_format);
            } else if (!passwordValid) {
                ToastUtils.show(this, R.string.register_password_format);
            } else if (!confirmPasswordValid) {
                ToastUtils.show(this, R.string.register_password_not_match);
            } else if (!captchaValid) {
                ToastUtils.show(this, R.string.register_check_identify_code);
            } else {
                LoadingDialog.showLoading(this);
                request(REGISTER, true);
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        UserAccountApi api = new UserAccountApi(this);
        switch (requestCode) {
            case SEND_CODE:
                return api.sendVerifyCodeWithInfo(email, AppUtils.getLanguage(), "1");
            case CHECK_CODE:
                return api.verifyCode(email, lastCaptchaCode);
            case REGISTER:
                return api.register("", email, userName, "", lastCaptchaCode, password, userName, email,
                        "", "", "", "", "", "", "");
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissCurrent(this);
        BaseResponse2 response = (BaseResponse2) result;
        switch (requestCode) {
            case SEND_CODE:
                if (response != null && response.isSuccess()) {
                    ToastUtils.show(this, R.string.send_sucess);
                } else {
                    showError(response, R.string.get_identify_code_fail_prompt);
                }
                break;
            case CHECK_CODE:
                captchaValid = response != null && response.isSuccess();
                if (!captchaValid) {
                    captchaEditText.setError(getString(R.string.register_fail_prompt_300011));
                }
                break;
            case REGISTER:
                if (response != null && response.isSuccess()) {
                    ToastUtils.show(this, R.string.register_finish_2);
                    setResult(RESULT_OK);
                    finish();
                } else if (response != null && response.getCode() == 1025) {
                    ToastUtils.show(this, R.string.register_fail_prompt_1025);
                } else if (response != null && response.getCode() == 30007) {
                    ToastUtils.show(this, R.string.register_fail_prompt_30007);
                } else if (response != null && response.getCode() == 300011) {
                    ToastUtils.show(this, R.string.register_fail_prompt_300011);
                } else {
                    showError(response, R.string.commit_error);
                }
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(this);
        super.onFailure(requestCode, state, result);
    }

    private void showError(BaseResponse2 response, int fallback) {
        String message = response == null ? null : response.getMessage();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show(this, fallback);
        } else {
            ToastUtils.show(this, message);
        }
    }
}
