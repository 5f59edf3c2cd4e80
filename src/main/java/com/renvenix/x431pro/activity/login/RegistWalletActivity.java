/*
 * Runs the wallet step of registration, where the user enters a phone number with a dialling code,
 * an email unless registration is phone-based, and a six-digit pay password twice. onClick checks
 * these inputs and starts background request 9000. doInBackground reads the phoneNumber, email and
 * payPassword fields that onClick has just set, so they must be filled before the request fires,
 * and asks PurseService to create a wallet by phone or by email. onSuccess shows and saves the
 * returned address or turns the response code into a toast. The skip links pass the credentials
 * received at start on to ActivateJointActivity.
 */
package com.renvenix.x431pro.activity.login;

import app.util2.LocaleUtils;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.wallet.WalletPointInstructionsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.login.listener.CountryCodeSelectedListener;

import app.common.LoginHelper;

import java.util.ArrayList;

import app.dialog.LoadingDialog;

import app.util5.StringUtils;
import app.util5.AppUtils;

import app.purse.PurseService;

import app.wallet.adapter.CountryCodeAdapter;

import app.data2.CountryPhoneCode;
import app.data2.WalletAddressResponse;

import app.common.toast.ToastUtils;

import app.account2.RegistStepBar;

import http.RequestException;

public class RegistWalletActivity extends BaseActivity {
    public EditText passwordEditText;
    public EditText confirmPasswordEditText;
    public View createAddressButton;
    public TextView skipTextView;
    /**
     * Credentials read from the launching intent and passed unchanged to ActivateJointActivity on
     * skip; both stay null if the intent had no extras.
     */
    public String userName;
    public String passWord;
    /**
     * Created on the first background request and reused after that.
     */
    public PurseService walletService;
    public LinearLayout inputPasswordLayout;
    public LinearLayout walletInfoLayout;
    public TextView walletAddressText;
    public ScrollView scrollView;
    public EditText phoneEditText;

    public Spinner countrySpinner;
    public CountryCodeAdapter countryAdapter;
    public ArrayList countryList;
    public EditText phoneCodeEditText;
    public EditText emailEditText;
    /**
     * Inputs captured in onClick and read by doInBackground for request 9000; phoneNumber holds
     * the dialling code and the number joined together.
     */
    public String phoneNumber;
    public String email;
    public String payPassword;
    /**
     * Address returned by a successful creation, shown on screen and saved through AppUtils.
     */
    public String walletAddress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regist_wallet);
        if (GDApplication.isCustomBrand) {
            hideNewSession();
        }
        initIntent();
        initViews();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to empty strings, but with no extras bundle at all the fields
            // stay null.
            userName = bundle.getString("UserName", "");
            passWord = bundle.getString("PassWord", "");
        }
    }

    private void initViews() {
        setTitle(R.string.regist_wallet);
        passwordEditText = findViewById(R.id.et_password);
        confirmPasswordEditText = findViewById(R.id.et_comfirm_password);
        createAddressButton = findViewById(R.id.btn_create_address);
        // The activity handles clicks for the create button, both skip links and the point-help
        // link itself, choosing by view id in onClick.
        createAddressButton.setOnClickListener(this);

        skipTextView = findViewById(R.id.tv_skip);
        // 跳过按钮加下划线
        skipTextView.getPaint().setFlags(skipTextView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        skipTextView.setOnClickListener(this);

        inputPasswordLayout = findViewById(R.id.ll_input_password);
        walletInfoLayout = findViewById(R.id.ll_wallet_info);
        walletAddressText = findViewById(R.id.tv_wallet_address);
        TextView finishButton = findViewById(R.id.tv_skip2);
        finishButton.setOnClickListener(this);
        scrollView = findViewById(abbi.io.abbisdk.R.id.scrollView);

        findViewById(R.id.tv_how_get_point).setOnClickListener(this);
        phoneEditText = findViewById(R.id.et_wallet_phone);

        countrySpinner = contentView.findViewById(R.id.sp_country_phone_code);
        // The same country list feeds the spinner adapter and the locale match below.
        countryList = CountryPhoneCode.getAll(baseActivity);
        countryAdapter = new CountryCodeAdapter(baseActivity, countryList);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setOnItemSelectedListener(new CountryCodeSelectedListener(this));
        phoneCodeEditText = contentView.findViewById(R.id.et_phone_code);
        String currentLanguage = LocaleUtils.getLocaleCode();
        // Selects the first country whose locale equals the current locale code and stops there;
        // if none match, the spinner keeps its default position.
        for (int i = 0; i < countryList.size(); i++) {
            if (currentLanguage.equals(((CountryPhoneCode) countryList.get(i)).getLocale())) {
                countrySpinner.setSelection(i);
                break;
            }
        }

        emailEditText = contentView.findViewById(R.id.et_wallet_email);

        // Phone-based registration never asks for an email, so the field is hidden and onClick
        // takes the phone branch, which sends an empty email.
        if (AppUtils.isPhoneRegistration(baseActivity)) {
            emailEditText.setVisibility(View.GONE);
        } else {
            emailEditText.setVisibility(View.VISIBLE);
        }

        // The right header menu leaves the registration flow and goes home.
        rightMenuClickListener = (type, anchor) -> goHome();
        LinearLayout layoutRegistStep = findViewById(R.id.layout_regist_step);
        RegistStepBar.buildStepBar(baseActivity, layoutRegistStep, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // In this switch, a break nested inside an if leaves the switch at once and skips the
        // shared error toast, while the analytics call after the switch still runs.
        switch (v.getId()) {
            case R.id.btn_create_address:
                // 点击创建地址按钮
                if(LoginHelper.requireLogin(baseActivity, 3)){
                    // Each failed check sets errorRes and falls through to the single toast after
                    // the branches; only a passing path or the empty-email case breaks out before
                    // it.
                    int errorRes;
                    if (AppUtils.isPhoneRegistration(baseActivity)) {
                        // 手机号注册
                        phoneNumber = phoneEditText.getText().toString();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            errorRes = R.string.factoryphone_null;
                        }else {
                            // The dialling code is put in front with no separator, so code "12"
                            // and number "3456" give "123456".
                            phoneNumber = phoneCodeEditText.getText() + phoneNumber;
                            // 使用空白邮箱
                            email = "";
                            payPassword = passwordEditText.getText().toString();
                            // Needs exactly six digits: "123456" passes, "12345" fails on length
                            // and "12a456" fails on digits; an empty string passes isDigitsOnly
                            // but fails the length test.
                            if (!TextUtils.isDigitsOnly(payPassword) || payPassword.length() != 6) {
                                errorRes = R.string.input_6_number_password;
                            } else {
                                String confirmPassword = confirmPasswordEditText.getText().toString();
                                if (!payPassword.equals(confirmPassword)) {
                                    errorRes = R.string.mine_twopwds_not_same;
                                } else {
                                    // Starts request 9000 and shows the loading dialog, which
                                    // onSuccess or onFailure dismisses.
                                    request(9000, true);
                                    LoadingDialog.showLoading(baseActivity);
                                    break;
                                }
                            }
                        }
                    } else {
                        // 邮箱注册
                        phoneNumber = phoneEditText.getText().toString();
                        // In email mode the phone number is optional and gets the dialling code
                        // only when one was entered, so an empty number is sent empty.
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            phoneNumber = phoneCodeEditText.getText() + phoneNumber;
                        }
                        email = emailEditText.getText().toString();
                        if (TextUtils.isEmpty(email)) {
                            // An empty email gets its own combined text toast and then breaks out,
                            // so the errorRes toast is not shown as well.
                            ToastUtils.showToastText(baseActivity, baseActivity.getString(R.string.register_hint_email) + baseActivity.getString(R.string.content_can_not_null));
                            break;
                        } else if (!StringUtils.isEmail(email)) {
                            errorRes = R.string.register_email_format;
                        } else {
                            payPassword = passwordEditText.getText().toString();
                            if (!TextUtils.isDigitsOnly(payPassword) || payPassword.length() != 6) {
                                errorRes = R.string.input_6_number_password;
                            } else {
                                String confirmPassword = confirmPasswordEditText.getText().toString();
                                if (!payPassword.equals(confirmPassword)) {
                                    errorRes = R.string.mine_twopwds_not_same;
                                } else {
                                    request(9000, true);
                                    LoadingDialog.showLoading(baseActivity);
                                    break;
                                }
                            }
                        }
                    }
                    ToastUtils.showToast(baseActivity, errorRes);
                }

                break;
            case R.id.tv_skip:
            case R.id.tv_skip2:
                // 跳转激活页面
                Intent activateIntent = new Intent(baseActivity, ActivateJointActivity.class);
                activateIntent.putExtra("UserName", userName);
                activateIntent.putExtra("PassWord", passWord);
                activateIntent.putExtra("FromRegister", true);
                startActivity(activateIntent);
                finish();
                break;
            case R.id.tv_how_get_point:
                // 前往积分说明页
                Intent helpIntent = new Intent(baseActivity, WalletPointInstructionsActivity.class);
                startActivity(helpIntent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final Object doInBackground(int tag) throws RequestException {
        switch (tag) {
            case 9000:
                if (walletService == null) {
                    walletService = new PurseService(baseActivity);
                }
                // 创建钱包地址
                if (AppUtils.isPhoneRegistration(baseActivity)) {
                    return walletService.createPurseByPhone(phoneNumber, payPassword);
                }
                return walletService.createPurseByEmail(email, phoneNumber, payPassword);
        }
        return null;
    }

    @Override
    public final void onFailure(int what, int statusCode, Object error) {
        super.onFailure(what, statusCode, error);
        LoadingDialog.dismissCurrent(baseActivity);
        switch (what) {
            case 9000:
                // A failed creation clears any saved wallet address by storing an empty string.
                AppUtils.saveWalletAddress(baseActivity, "");
                break;
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissCurrent(baseActivity);
        switch (requestCode) {
            case 9000:
                // A null result shows a generic check-failure toast and nothing is parsed.
                if (result != null) {
                    WalletAddressResponse response = (WalletAddressResponse) result;
                    // Code 0 counts as success only when data is present; code 0 without data
                    // falls to the error switch, which shows the server message if there is one.
                    boolean isSuccess = response.getCode() == 0;
                    //创建钱包地址成功 返回正确的钱包地址
                    if (isSuccess && response.getData() != null) {
                        walletAddress = response.getData().getPurse_addr();
                        // Scrolls to the top and replaces the password form with the wallet info
                        // panel, so the new address is in view.
                        scrollView.scrollTo(0, 0);
                        walletAddressText.setText(getString(R.string.wallet_address_activated) + walletAddress);
                        walletInfoLayout.setVisibility(View.VISIBLE);
                        inputPasswordLayout.setVisibility(View.GONE);
                        AppUtils.saveWalletAddress(baseActivity, walletAddress);
                    } else {
                        int errorCode = response.getCode();
                        String msg = response.getMsg();
                        // Known codes map to fixed string resources, and codes 1 and 4001 share
                        // one message; any other code shows the server's msg text, or nothing when
                        // that is empty.
                        switch (errorCode) {
                            case 1:
                            case 4001:
                                ToastUtils.showToast(baseActivity, R.string.cy_error_code_tips_402);
                                break;
                            case 4002:
                                ToastUtils.showToast(baseActivity, R.string.mine_bind_phone_error);
                                break;
                            case 3001:
                                ToastUtils.showToast(baseActivity, R.string.wallet_error_3001);
                                break;
                            case 4008:
                                ToastUtils.showToast(baseActivity, R.string.wallet_error_4008);
                                break;
                            case 4010:
                                ToastUtils.showToast(baseActivity, R.string.wallet_error_4010);
                                break;
                            case 4011:
                                ToastUtils.showToast(baseActivity, R.string.wallet_error_4011);
                                break;
                            case 4012:
                                ToastUtils.showToast(baseActivity, R.string.wallet_error_4012);
                                break;
                            case 5000:
                                ToastUtils.showToast(baseActivity, R.string.server_error);
                                break;
                            default:
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToastText(baseActivity, msg);
                                }
                                break;
                        }
                    }
                } else {
                    ToastUtils.showToast(baseActivity, R.string.check_wallet_address_failure);
                }
                break;
        }
    }
}
