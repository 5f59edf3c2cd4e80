/*
 * Binds a phone number or email address to the signed-in account through a verification code.
 * onCreate builds the API helper and loads the cached UserInfo, and onResume reads the bind type,
 * wires the views and pre-fills the input. onClick checks the input, copies it into the account
 * and verifyCode fields and starts a request by id. doInBackground reads those fields to make the
 * matching API call, and onSuccess either starts the resend countdown or saves the updated
 * UserInfo and leaves the screen. Server errors go to handleErrorCode and transport errors to
 * onFailure.
 */
package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse;
import app.net2.BaseResponse2;
import app.util5.StringUtils;
import app.util2.LocaleUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;
import remote.UserInfo;
import http.RequestException;

public class BindContactFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only the value 1 selects the phone flow; 0 and every other value take the email flow.
     */
    public int bindType;
    /**
     * Set from the input fields in onClick and later read by doInBackground, so each request uses
     * the text as it was at click time.
     */
    public String account;
    public String verifyCode;

    public TextView titleText;
    public EditText inputEdit;
    public EditText codeEdit;
    public Button getCodeButton;
    public Button completeButton;
    public UserInfo userInfo;

    public UserAccountApi dbHelper;
    /**
     * Created again on every onResume, tied to the get-code button, and started only after a code
     * is sent successfully.
     */
    public VerifyCodeCountdown countdownTimer;

    public static final int BIND_TYPE_NONE = 0;
    private static final int BIND_TYPE_PHONE = 1;

    /**
     * Each operation has its own id so doInBackground and onSuccess can route on it.
     */
    private static final int REQUEST_ID_SEND_CODE = 2407021;
    private static final int REQUEST_ID_BIND_PHONE = 2407022;
    private static final int REQUEST_ID_BIND_EMAIL = 2407023;

    public BindContactFragment() {
        bindType = BIND_TYPE_NONE;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        final int id = v.getId();

        // The send-code path checks format: an empty input shows a prompt, a badly formed phone or
        // email shows an error, and only a valid value sends a request.
        if (id == R.id.btn_getidentifycode) {
            account = inputEdit.getText().toString();

            if (bindType == BIND_TYPE_PHONE) {
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(mContext, R.string.mine_et_mobile_phone_Prompt);
                } else if (StringUtils.isPhoneNumber(account)) {
                    request(REQUEST_ID_SEND_CODE);
                } else {
                    ToastUtils.showErrorToast(mContext, mContext.getResources().getString(R.string.mine_bind_phone_error));
                }
            } else if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(mContext, R.string.mine_et_email_prompt);
            } else if (StringUtils.isEmail(account)) {
                request(REQUEST_ID_SEND_CODE);
            } else {
                ToastUtils.showErrorToast(mContext, mContext.getResources().getString(R.string.mine_bind_email_error));
            }
        } else if (id == R.id.btn_complete) {
            account = inputEdit.getText().toString();
            verifyCode = codeEdit.getText().toString();

            // Completing checks only that the account and code are present, not their format,
            // before it sends the bind request.
            if (bindType == BIND_TYPE_PHONE) {
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(mContext, R.string.mine_et_mobile_phone_Prompt);
                    // Each early return records the click itself, because it skips the tracking
                    // call at the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            } else if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(mContext, R.string.mine_et_email_prompt);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (StringUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast(mContext, R.string.verify_code_empty);
            } else {
                // The loading dialog is shown only for bind requests, but onSuccess and onFailure
                // dismiss it after every request.
                LoadingDialog.showLoading(mContext);
                request(bindType == BIND_TYPE_PHONE ? REQUEST_ID_BIND_PHONE : REQUEST_ID_BIND_EMAIL);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields must be set here, before onResume reads userInfo and before any request
        // runs.
        dbHelper = new UserAccountApi(mContext);
        userInfo = PreferenceHelper.getInstance(mContext).get(UserInfo.class);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.layout_bind_user_phone_eamil, container, false);
        return mContentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A bundle from getBundle wins; the fragment arguments are read only when it is null, and
        // bindType keeps its old value if neither has the key.
        Bundle arguments = getBundle();

        if (null == arguments) {
            arguments = getArguments();
        }

        if ((arguments != null) && arguments.containsKey("bindType")) {
            bindType = arguments.getInt("bindType", BIND_TYPE_NONE);
        }

        titleText = mContentView.findViewById(R.id.tv_key_title);
        inputEdit = mContentView.findViewById(R.id.et_key);
        codeEdit = mContentView.findViewById(R.id.edit_identifycode);
        getCodeButton = mContentView.findViewById(R.id.btn_getidentifycode);
        getCodeButton.setOnClickListener(this);
        completeButton = mContentView.findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);

        // The input is pre-filled only when it is empty, so text typed before a pause survives a
        // resume.
        if (bindType == BIND_TYPE_PHONE) {
            titleText.setText(R.string.register_hint_phone);
            completeButton.setText(R.string.mine_but_binding_mobile_phone);

            if (!StringUtils.isEmpty(userInfo.getMobile()) && TextUtils.isEmpty(inputEdit.getText())) {
                inputEdit.setText(userInfo.getMobile());
            }
        } else {
            titleText.setText(R.string.register_hint_email);
            completeButton.setText(R.string.mine_but_binding_email);

            if (!StringUtils.isEmpty(userInfo.getEmail()) && TextUtils.isEmpty(inputEdit.getText())) {
                inputEdit.setText(userInfo.getEmail());
            }
        }

        countdownTimer = new VerifyCodeCountdown(this, getCodeButton);
    }

    /**
     * Shows a message for a failed server response, chosen by its code. Code 30030 shows nothing.
     */
    public final void handleErrorCode(BaseResponse2 result, int type) {
        switch (result.getCode()) {
            case 1022:
                ToastUtils.showToast(mContext, R.string.register_fail_prompt_1025);
                break;

            case 1023:
                ToastUtils.showToast(mContext, R.string.verify_code_empty);
                break;

            case 30030:
                // this code shows no message
                break;

            case 30031:
                ToastUtils.showToast(mContext, R.string.retrieve_password_operate_frequently);
                break;

            case 30040:
                ToastUtils.showToast(mContext, R.string.more_than_sending_number);
                break;

            // Example: with type 0 the toast says the contact is already bound; with type 1 it
            // shows register_fail_prompt_30007.
            case 30038:
            case 110001:
                int i = R.string.register_fail_prompt_30007;
                if (type == BIND_TYPE_NONE) {
                    i = R.string.mine_toast_bind_already;
                }

                ToastUtils.showErrorToast(mContext, i);
                break;

            default:
                // Unknown codes fall back from the server message to the HTTP error message, and
                // show nothing if both are empty.
                if (!StringUtils.isEmpty(result.getMsg())) {
                    ToastUtils.showToast(mContext, result.getMsg());
                } else if (!StringUtils.isEmpty(result.getHttpErrorMsg())) {
                    ToastUtils.showToast(mContext, result.getHttpErrorMsg());
                }

                break;
        }
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case REQUEST_ID_SEND_CODE:
                return dbHelper.sendVerifyCodeWithInfo(account, LocaleUtils.getLanguage(), "3");

            case REQUEST_ID_BIND_PHONE:
                return dbHelper.bindMobile(account, verifyCode);

            case REQUEST_ID_BIND_EMAIL:
                return dbHelper.bindEmail(account, verifyCode);

            default:
                break;
        }
        // An unknown id yields null, which onSuccess ignores because its switch has no default.
        return null;
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        // Leaves early once the fragment is detached, so mContext and the views are not touched
        // after it leaves its activity.
        if (!isAdded()) {
            return;
        }

        LoadingDialog.dismissCurrent(mContext);

        switch (requestId) {
            case REQUEST_ID_SEND_CODE:
                String verifyTips;

                if (null != result) {
                    BaseResponse response = (BaseResponse) result;

                    if (response.isSuccess()) {
                        // A successful send starts a 60-step countdown on the get-code button. The
                        // phone message includes the account, and the email message does not.
                        countdownTimer.start(60);
                        verifyTips = (bindType == BIND_TYPE_PHONE) ?
                                mContext.getString(R.string.mine_set_verify_phone_tips, account) : mContext.getString(R.string.mine_set_verify_email_tips);
                        ToastUtils.showToast(mContext, verifyTips);
                        return;
                    }

                    handleErrorCode(response, bindType);
                } else {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.get_identify_code_fail_prompt));
                }

                break;

            case REQUEST_ID_BIND_PHONE:
                if (null != result) {
                    BaseResponse response = (BaseResponse) result;

                    // A bind counts as done only when the code is 0. The cached UserInfo then gets
                    // the new value and a verified flag of "true", is saved, and the screen
                    // closes.
                    if (response.getCode() == 0) {
                        ToastUtils.showToast(mContext, R.string.regist_merchant_bind_succese);
                        userInfo.setMobile(account);
                        userInfo.setPhone_number_verified(String.valueOf(true));
                        PreferenceHelper.getInstance(mContext).save(userInfo);
                        popBackStack();
                    } else {
                        handleErrorCode(response, bindType);
                    }
                } else {
                    ToastUtils.showToast(mContext, R.string.regist_merchant_bind_failed);
                }
                break;

            case REQUEST_ID_BIND_EMAIL:
                if (null != result) {
                    BaseResponse response = (BaseResponse) result;

                    if (response.getCode() == 0) {
                        ToastUtils.showToast(mContext, R.string.regist_merchant_bind_succese);
                        userInfo.setEmail(account);
                        userInfo.setEmail_verified(String.valueOf(true));
                        PreferenceHelper.getInstance(mContext).save(userInfo);
                        popBackStack();
                    } else {
                        handleErrorCode(response, bindType);
                    }
                } else {
                    ToastUtils.showToast(mContext, R.string.regist_merchant_bind_failed);
                }
                break;
        }
    }

    @Override
    public final void onFailure(int requestId, int error, Object message) {
        if (!isAdded()) {
            return;
        }

        LoadingDialog.dismissCurrent(mContext);

        // Only -999, -200 and -400 show a message; other error values only dismiss the loading
        // dialog.
        switch (error) {
            case -999:
            case -200:
                if (mContext != null) {
                    ToastUtils.showErrorToast(mContext, R.string.common_network_error);
                }
                break;

            case -400:
                if (mContext != null) {
                    ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                }
                break;
        }
    }
}
