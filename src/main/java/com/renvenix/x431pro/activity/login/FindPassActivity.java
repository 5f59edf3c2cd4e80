/*
 * Shows a contact field, phone or email depending on AppUtils.isPhoneVersion, and sends a
 * verification code to it through UserAccountApi. Button clicks call request with a type number,
 * and doInBackground, onSuccess and onFailure switch on that same number. The contact field,
 * written in onClick, is the state the background call reads. Type 202 sends the code; type 201
 * has no branch in doInBackground, which returns null for it.
 */
package com.renvenix.x431pro.activity.login;

import app.util2.LocaleUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account3.UserAccountApi;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse;
import app.common.toast.ToastUtils;

import http.RequestException;

import app.util5.AppUtils;

/**
 * Name：FindPassActivity
 * Description: 找回密码页面
 */
public class FindPassActivity extends BaseActivity {
    public Button getCodeButton;
    public EditText contactInput;
    public View verificationLayout;
    public String contact;
    /**
     * Built in onCreate with baseActivity as its context.
     */
    public UserAccountApi passwordService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_findpass);
        setTitle(R.string.login_find_password);
        passwordService = new UserAccountApi(baseActivity);
        verificationLayout = findViewById(R.id.layout_verificationCode);
        EditText verificationCodeInput = findViewById(R.id.edit_verificationCode);
        contactInput = findViewById(R.id.edit_contact);
        getCodeButton = findViewById(R.id.btn_getcode);
        ((Button) findViewById(R.id.btn_next)).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Hint and button text follow the variant, so the user enters a phone number or an email
        // address as the service expects.
        if (AppUtils.isPhoneVersion()) {
            contactInput.setHint(R.string.register_hint_phone);
            getCodeButton.setText(R.string.retrieve_password_get_code_phone);
        } else {
            contactInput.setHint(R.string.mine_tv_email);
            getCodeButton.setText(R.string.retrieve_password_get_code_email);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode: {
                // Type 201 falls through to the default branch in doInBackground; onFailure still
                // dismisses the loading dialog for it.
                request(201, true);
                break;
            }
            case R.id.btn_next:
                // The contact is read when Next is clicked, before request, so the background call
                // sends the value present at that moment.
                contact = contactInput.getText().toString();
                // With an empty contact the method returns early, so the tracking call has to
                // be repeated before that return.
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.showProgress(baseActivity, R.string.common_loading_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This loading dialog is dismissed in onSuccess or onFailure for type 202.
                LoadingDialog.showLoading(baseActivity);
                request(202, true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final Object doInBackground(int requestType) throws RequestException {
        switch (requestType) {
            case 202:
                // Sends the contact with the current language code and the fixed argument "0".
                return passwordService.sendVerifyCodeWithInfo(contact, LocaleUtils.getLanguageCode(), "0");
            default:
                break;
        }
        return null;
    }

    @Override
    public final void onSuccess(int requestType, Object o) {
        switch (requestType) {
            case 202:
                LoadingDialog.dismissCurrent(baseActivity);
                // A null result closes the dialog but shows nothing to the user.
                if (o == null) {
                    return;
                }
                // Only response code 0 gives the success toast; any other code shows nothing here.
                boolean isValid = ((BaseResponse) o).getCode() == 0;
                if (isValid) {
                    ToastUtils.showToast(baseActivity, "success");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int requestType, int resultCode, Object o) {
        // The base handling runs first, then the loading dialog is dismissed for either request
        // type.
        super.onFailure(requestType, resultCode, o);
        switch (requestType) {
            case 201:
            case 202:
                LoadingDialog.dismissCurrent(baseActivity);
                break;
            default:
                break;
        }
    }

}
