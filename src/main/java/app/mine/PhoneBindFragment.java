package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;
import app.util2.LocaleUtils;
import app.util5.StringUtils;
import http.RequestException;
import prefs.PreferenceHelper;
import remote.UserInfo;

/**
 * Binds a mobile phone number to the signed-in account: the number gets a verification code
 * (request 2108, BindPhoneClick), then the 4-character code is checked by the account service,
 * which binds the number (request 2110, PhoneBindClickListener).
 */
public class PhoneBindFragment extends BaseFragment {
    public static final int REQUEST_SEND_CODE = 2108;
    public static final int REQUEST_BIND_PHONE = 2110;

    public EditText phoneInput;
    public EditText codeEdit;
    public Button sendCodeButton;
    public Button confirmButton;
    /** The number the code was sent to. */
    public String phoneNumber;
    public VerifyCountdown countdown;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bind_user_phone_eamil, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_but_binding_mobile_phone);
        ((TextView) mContentView.findViewById(R.id.tv_key_title)).setText(R.string.register_hint_phone);
        phoneInput = mContentView.findViewById(R.id.et_key);
        codeEdit = mContentView.findViewById(R.id.edit_identifycode);
        sendCodeButton = mContentView.findViewById(R.id.btn_getidentifycode);
        confirmButton = mContentView.findViewById(R.id.btn_complete);
        confirmButton.setText(R.string.mine_but_binding_mobile_phone);
        confirmButton.setEnabled(false);
        UserInfo userInfo = PreferenceHelper.getInstance(mContext).get(UserInfo.class);
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getMobile())) {
            phoneInput.setText(userInfo.getMobile());
        }
        sendCodeButton.setOnClickListener(new BindPhoneClick(this));
        confirmButton.setOnClickListener(new PhoneBindClickListener(this));
        codeEdit.addTextChangedListener(new CodeLengthWatcher(this));
        countdown = new VerifyCountdown(this, sendCodeButton);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        UserAccountApi api = new UserAccountApi(mContext);
        switch (requestCode) {
            case REQUEST_SEND_CODE:
                return api.sendVerifyCodeWithInfo(phoneNumber, LocaleUtils.getLanguage(), "3");
            case REQUEST_BIND_PHONE:
                // With no code requested on this page, the number in the field is bound.
                if (phoneNumber == null) {
                    phoneNumber = phoneInput.getText().toString();
                }
                return api.bindMobile(phoneNumber, codeEdit.getText().toString());
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        BaseResponse2 response = (BaseResponse2) result;
        switch (requestCode) {
            case REQUEST_SEND_CODE:
                if (response != null && response.isSuccess()) {
                    countdown.start(60);
                    ToastUtils.showToast(mContext, mContext.getString(R.string.mine_set_verify_phone_tips, phoneNumber));
                } else {
                    showError(response, R.string.get_identify_code_fail_prompt);
                }
                break;
            case REQUEST_BIND_PHONE:
                if (response != null && response.getCode() == 0) {
                    countdown.stop();
                    UserInfo userInfo = PreferenceHelper.getInstance(mContext).get(UserInfo.class);
                    if (userInfo != null) {
                        userInfo.setMobile(phoneNumber);
                        userInfo.setPhone_number_verified(String.valueOf(true));
                        PreferenceHelper.getInstance(mContext).save(userInfo);
                    }
                    ToastUtils.showToast(mContext, R.string.regist_merchant_bind_succese);
                    popBackStack();
                } else {
                    showError(response, R.string.regist_merchant_bind_failed);
                }
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onDestroyView() {
        if (countdown != null) {
            countdown.stop();
        }
        super.onDestroyView();
    }

    private void showError(BaseResponse2 response, int fallback) {
        if (response != null && !StringUtils.isEmpty(response.getMsg())) {
            ToastUtils.showToast(mContext, response.getMsg());
        } else {
            ToastUtils.showToast(mContext, fallback);
        }
    }
}
