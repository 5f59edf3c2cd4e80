package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.account2.RegistStepBar;
import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.login.listener.BackClickListener;
import app.login.listener.ConfigChangeListener;
import app.net2.BaseResponse2;
import app.register.RegisterFlowConfig;
import app.util5.AppUtils;
import app.util5.StringUtils;
import http.RequestException;
import remote.ItemInfo;
import remote.ItemListResult;
import remote.LoginRequest;

/**
 * The first step of the registration flow (RegistStepBar): country, then a phone number (China)
 * or an e-mail address with the code the account service sends to it, and a password. After the
 * account is made the user is logged in and the flow goes on to the print information or the
 * connector activation.
 */
public class RegistActivity extends BaseActivity {
    public static final int LOAD_COUNTRIES = 300;
    public static final int SEND_CODE = 301;
    public static final int REGISTER = 302;
    /** The country code of China, where accounts are registered with a phone number. */
    public static final String CHINA = "86";

    public Context context;
    public List<ItemInfo> countryList;
    public List<String> countryNames = new ArrayList<>();
    public String nationCode = "";
    /** 1: phone number, 2: e-mail address. */
    public int registerType = 2;

    public Spinner countrySpinner;
    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public Button getCodeButton;

    public String phoneNumber;
    public boolean phoneValid;
    public boolean codeRequested;
    public int countdownSeconds = 60;
    public final Handler countdownHandler = new Handler(Looper.getMainLooper());
    public Runnable countdownTick;

    public String account;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.layout_regist);
        setTitle(R.string.register);
        countrySpinner = findViewById(R.id.spinner_country);
        phoneInput = findViewById(R.id.edit_phone);
        codeInput = findViewById(R.id.edit_identifycode);
        passwordInput = findViewById(R.id.edit_password);
        confirmPasswordInput = findViewById(R.id.edit_confirm_password);
        getCodeButton = findViewById(R.id.btn_getidentifycode);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_regist).setOnClickListener(this);
        phoneInput.addTextChangedListener(new BackClickListener(this));
        countrySpinner.setOnItemSelectedListener(new ConfigChangeListener(this));
        RegistStepBar.buildStepBar(this, (LinearLayout) findViewById(R.id.layout_regist_step), this);
        onNationSelected();
        request(LOAD_COUNTRIES, true);
    }

    /** Phone registration for China, e-mail registration elsewhere. */
    public void onNationSelected() {
        registerType = CHINA.equals(nationCode) ? 1 : 2;
        phoneInput.setHint(registerType == 1 ? R.string.register_hint_phone : R.string.register_hint_email);
        phoneInput.setInputType(registerType == 1 ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        codeRequested = false;
        countdownSeconds = 60;
        resetCountdown(this);
        getCodeButton.setEnabled(true);
        getCodeButton.setText(R.string.register_get_identify_code);
    }

    /** Stops the code countdown of the activity. */
    public static void resetCountdown(RegistActivity activity) {
        if (activity.countdownTick != null) {
            activity.countdownHandler.removeCallbacks(activity.countdownTick);
            activity.countdownTick = null;
        }
    }

    private void startCountdown() {
        resetCountdown(this);
        countdownSeconds = 60;
        getCodeButton.setEnabled(false);
        countdownTick = new Runnable() {
            @Override
            public void run() {
                if (countdownSeconds <= 0) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(R.string.register_get_identify_code);
                    countdownTick = null;
                    return;
                }
                getCodeButton.setText(getString(R.string.set_verify_send, String.valueOf(countdownSeconds)));
                countdownSeconds--;
                countdownHandler.postDelayed(this, 1000L);
            }
        };
        countdownHandler.post(countdownTick);
    }

    private boolean accountValid() {
        account = phoneInput.getText().toString().trim();
        if (registerType == 1 ? StringUtils.isPhoneNumber(account) : StringUtils.isEmail(account)) {
            return true;
        }
        ToastUtils.show(this, registerType == 1 ? R.string.register_phone_format : R.string.register_email_format);
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_getidentifycode) {
            if (accountValid()) {
                LoadingDialog.showLoading(this);
                request(SEND_CODE, true);
            }
        } else if (id == R.id.btn_regist) {
            if (!accountValid()) {
                return;
            }
            password = passwordInput.getText().toString();
            if (!codeRequested || TextUtils.isEmpty(codeInput.getText().toString())) {
                ToastUtils.show(this, R.string.register_check_identify_code);
            } else if (!StringUtils.isValidPassword(password)) {
                ToastUtils.show(this, R.string.register_password_format);
            } else if (!password.equals(confirmPasswordInput.getText().toString())) {
                ToastUtils.show(this, R.string.register_password_not_match);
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
            case LOAD_COUNTRIES:
                return api.getCountryList(AppUtils.getLanguage());
            case SEND_CODE:
                return api.sendVerifyCodeWithInfo(account, AppUtils.getLanguage(), "1");
            case REGISTER: {
                String code = codeInput.getText().toString().trim();
                boolean phone = registerType == 1;
                return api.register(nationCode, phone ? "" : account, "", phone ? account : "", code, password,
                        "", phone ? "" : account, "", "", "", "", phone ? account : "", "", "");
            }
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case LOAD_COUNTRIES: {
                ItemListResult countries = (ItemListResult) result;
                if (countries != null && countries.getData() != null) {
                    countryList = countries.getData();
                    countryNames.clear();
                    for (ItemInfo item : countryList) {
                        countryNames.add(item.getDisplay());
                    }
                    countrySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, countryNames));
                }
                break;
            }
            case SEND_CODE: {
                LoadingDialog.dismissCurrent(this);
                BaseResponse2 response = (BaseResponse2) result;
                if (response != null && response.isSuccess()) {
                    codeRequested = true;
                    ToastUtils.show(this, R.string.send_sucess);
                    startCountdown();
                } else if (response != null && response.getCode() == 30007) {
                    ToastUtils.show(this, R.string.register_fail_prompt_30007);
                } else {
                    ToastUtils.show(this, R.string.get_identify_code_fail_prompt);
                }
                break;
            }
            case REGISTER: {
                LoadingDialog.dismissCurrent(this);
                BaseResponse2 response = (BaseResponse2) result;
                if (response != null && response.isSuccess()) {
                    logInAndContinue();
                } else if (response != null && response.getCode() == 300011) {
                    ToastUtils.show(this, R.string.register_fail_prompt_300011);
                } else if (response != null && response.getCode() == 30007) {
                    ToastUtils.show(this, R.string.register_fail_prompt_30007);
                } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.show(this, response.getMessage());
                } else {
                    ToastUtils.show(this, R.string.commit_error);
                }
                break;
            }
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

    // The new account logs in; the next step of the flow opens once it is signed in.
    private void logInAndContinue() {
        LoginRequest loginRequest = new LoginRequest().loginPassword(password);
        if (registerType == 1) {
            loginRequest.loginPhone(account);
        } else {
            loginRequest.loginEmail(account);
        }
        new LoginDialog(this) {
            @Override
            public void onSuccess(int requestCode, Object result) {
                super.onSuccess(requestCode, result);
                if (requestCode == LOGIN && LoginDialog.isLoggedIn(RegistActivity.this)) {
                    Class<?> next = RegisterFlowConfig.isPrintInfoEnabled() ? PrintEditInfoActivity.class
                            : ActivateJointActivity.class;
                    Intent intent = new Intent(RegistActivity.this, next);
                    intent.putExtra("username", account);
                    startActivity(intent);
                    finish();
                }
            }
        }.login(loginRequest, false);
    }

    @Override
    public void onDestroy() {
        resetCountdown(this);
        super.onDestroy();
    }
}
