package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.captcha.Captcha;

import app.account2.RegistStepBar;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.login.listener.CloseActivityClickListener;
import app.login.listener.InputLengthTextWatcher;
import app.login.listener.SerialNumberTextWatcher;
import app.login.listener.SubmitOnEditorActionListener;
import app.login.listener.VerifyCodeHelpClickListener;
import app.net.service.ActiveServiceApi;
import app.net2.BaseResponse2;
import app.util5.StringUtils;
import http.RequestException;
import prefs.PreferenceHelper;

/**
 * Registers a connector to the signed-in account (a step of the registration flow): its
 * 12-digit serial number and the 6-digit verification code that comes with it, checked by the
 * activation service. The service activation of that connector follows.
 */
public class ActivateJointActivity extends BaseActivity {
    public static final int REGISTER_CONNECTOR = 401;

    public Context context;
    public PreferenceHelper preferences;
    public EditText serialNumberEditText;
    public EditText verifyCodeEditText;
    public Button activateButton;
    /** The slider check before the serial number is read from the connector on the tablet. */
    public Captcha captchaView;

    public String serialNumber = "";
    public String verifyCode = "";
    public int verifyCodeLength = 6;
    public String verifyCodeError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preferences = PreferenceHelper.getInstance(this);
        setContentView(R.layout.layout_activate_joint);
        setTitle(R.string.joint_activate);
        verifyCodeError = getString(R.string.joint_verify_code_error);
        serialNumberEditText = (EditText) findViewById(R.id.edit_serial_no);
        verifyCodeEditText = (EditText) findViewById(R.id.edit_verify_dcode);
        activateButton = (Button) findViewById(R.id.btn_activate);
        serialNumberEditText.addTextChangedListener(new SerialNumberTextWatcher(this));
        verifyCodeEditText.addTextChangedListener(new InputLengthTextWatcher(this));
        verifyCodeEditText.setOnEditorActionListener(new SubmitOnEditorActionListener(this));
        findViewById(R.id.tv_how_to_get).setOnClickListener(new VerifyCodeHelpClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CloseActivityClickListener(this));
        activateButton.setOnClickListener(this);
        String deviceSerialNo = preferences.getString("deviceSerialNo", "");
        if (!TextUtils.isEmpty(deviceSerialNo)) {
            serialNumberEditText.setText(deviceSerialNo);
        }
        RegistStepBar.buildStepBar(this, (LinearLayout) findViewById(R.id.layout_regist_step), this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_activate) {
            return;
        }
        serialNumber = serialNumberEditText.getText().toString().trim();
        verifyCode = verifyCodeEditText.getText().toString().trim();
        if (serialNumber.length() != 12 || !StringUtils.isSerialNoFormat(serialNumber)) {
            ToastUtils.show(this, R.string.connector_serialno_wrong);
        } else if (verifyCode.length() != verifyCodeLength) {
            ToastUtils.show(this, verifyCodeError);
        } else {
            LoadingDialog.showLoading(this);
            request(REGISTER_CONNECTOR, true);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REGISTER_CONNECTOR) {
            return new ActiveServiceApi(this).registerConnector(serialNumber, verifyCode);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REGISTER_CONNECTOR) {
            super.onSuccess(requestCode, result);
            return;
        }
        LoadingDialog.dismissCurrent(this);
        BaseResponse2 response = (BaseResponse2) result;
        if (response != null && response.isSuccess()) {
            preferences.putString("serialNo", serialNumber);
            Intent intent = new Intent(this, ActivateServiceActivity.class);
            intent.putExtra("serialNo", serialNumber);
            startActivity(intent);
            finish();
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.show(this, response.getMessage());
        } else {
            ToastUtils.show(this, R.string.error_serialnum);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(this);
        super.onFailure(requestCode, state, result);
    }
}
