package login.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import app.account2.PagePopupController;
import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.net2.BaseResponse;
import app.util5.AppUtils;
import app.util5.StringUtils;
import http.RequestException;
import remote.LoginRequest;
import request.RequestManager;
import request.ResultCallback;

/**
 * Log-in with a verification code sent to a phone ("login_type" login_phone) or an e-mail
 * address (login_email).
 */
public final class MobileLoginPage extends BaseLoginPanel {
    private static final int SEND_CODE = 601;

    public boolean phoneLogin;
    public EditText accountEdit;
    public EditText codeEdit;
    public Button getCodeButton;
    public CountDownTimer countDown;

    public MobileLoginPage(ViewGroup parent, PagePopupController loginDialog, Bundle arguments, LoginDialog loginHelper) {
        super(parent, loginDialog, arguments, loginHelper);
    }

    @Override
    public void initData() {
        phoneLogin = "login_phone".equals(arguments.getString("login_type"));
    }

    @Override
    public View initViews(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_login_mobile, parent, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(phoneLogin ? R.string.mobile_login : R.string.email_login);
        accountEdit = rootView.findViewById(R.id.et_loginkey);
        accountEdit.setHint(phoneLogin ? R.string.register_hint_phone : R.string.register_hint_email);
        accountEdit.setInputType(phoneLogin ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        codeEdit = rootView.findViewById(R.id.edit_identifycode);
        getCodeButton = rootView.findViewById(R.id.btn_getidentifycode);
        getCodeButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login_password).setOnClickListener(this);
        return rootView;
    }

    private boolean accountValid(String account) {
        if (phoneLogin ? StringUtils.isPhoneNumber(account) : StringUtils.isEmail(account)) {
            return true;
        }
        ToastUtils.show(context, phoneLogin ? R.string.register_phone_format : R.string.register_email_format);
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        final String account = accountEdit.getText().toString().trim();
        if (id == R.id.btn_getidentifycode) {
            if (!accountValid(account)) {
                return;
            }
            getCodeButton.setEnabled(false);
            RequestManager.getInstance(context).request(SEND_CODE, true, new ResultCallback() {
                @Override
                public Object doInBackground(int requestCode) throws RequestException {
                    return new UserAccountApi(context).sendVerifyCode(account, AppUtils.getLanguage());
                }

                @Override
                public void onSuccess(int requestCode, Object result) {
                    BaseResponse response = (BaseResponse) result;
                    if (response != null && response.isSuccess()) {
                        ToastUtils.show(context, R.string.send_sucess);
                        startCountDown();
                    } else {
                        getCodeButton.setEnabled(true);
                        String message = response == null ? null : response.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.show(context, R.string.get_identify_code_fail_prompt);
                        } else {
                            ToastUtils.show(context, message);
                        }
                    }
                }

                @Override
                public void onFailure(int requestCode, int state, Object result) {
                    getCodeButton.setEnabled(true);
                    ToastUtils.show(context, R.string.get_identify_code_fail_prompt);
                }
            });
        } else if (id == R.id.btn_login) {
            String code = codeEdit.getText().toString().trim();
            if (!accountValid(account)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(context, R.string.verify_code_empty);
                return;
            }
            LoginRequest request = new LoginRequest();
            if (phoneLogin) {
                request.loginPhone(account);
            } else {
                request.loginEmail(account);
            }
            request.verifyCode(code);
            loginHelper.login(request, simCode != null);
        } else if (id == R.id.tv_login_password) {
            if (loginDialog != null) {
                loginDialog.setTitle2(PasswordLoginPanel.class.getName());
            }
        }
    }

    // The code can be asked for again after 60 seconds.
    private void startCountDown() {
        countDown = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(context.getString(R.string.set_verify_send, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                getCodeButton.setText(R.string.register_get_identify_code);
                getCodeButton.setEnabled(true);
            }
        };
        countDown.start();
    }

    @Override
    public View getTitleView() {
        return rootView == null ? null : rootView.findViewById(R.id.layout_title);
    }
}
