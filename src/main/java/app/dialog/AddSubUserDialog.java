/*
 * Dialog for adding a sub user under the current account's user id, in one of two modes. Type 0 is
 * the default and is also chosen by the tv_add_exit_user button; type 1 is chosen by
 * tv_add_new_user. The save button gates the request on validateUsername, validatePassword and,
 * for type 1, validateConfirmPassword. These keep their verdicts in the usernameValid,
 * passwordValid and confirmValid flags and show errors on the inputs. Once everything passes,
 * subUserInfo is filled and RequestManager runs request 2009251 with this dialog as the callback.
 * doInBackground posts a signed form and parses a BaseResponse2, and onSuccess and onFailure then
 * dismiss the loading dialog and report the outcome.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account2.AccountManager;
import app.common.LoginHelper;
import app.account3.UserAccountApi;
import remote.PasswordCheckResult;
import remote.UserInfo;
import app.util5.StringUtils;
import request.RequestManager;
import request.ResultCallback;
import http.RequestException;
import http.RequestParams;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.net2.BaseResponse2;

public final class AddSubUserDialog extends BaseDialog implements ResultCallback {
    /**
     * When set, receives message 2009231 after a sub user is added successfully; when null,
     * success just shows the toast and closes the dialog.
     */
    public Handler handler;
    public String confirmPassword;
    /**
     * Verdict of the last validateConfirmPassword call; consulted on save only when the type is 1.
     */
    public boolean confirmValid;
    public EditText confirmInput;
    public final View rootView;
    public EditText passwordInput;
    public final UserAccountApi requestClient;
    public TextView titleView;
    public TextView addNewUserButton;
    public TextView exitUserButton;
    public final Context ownerContext;
    public final UserInfo subUserInfo;
    /**
     * Verdict of the last validatePassword call; it is reset to false at the start of every call,
     * so a true from the other mode does not carry over.
     */
    public boolean passwordValid;
    public EditText remarkInput;
    public EditText usernameInput;
    public String password;
    /**
     * Verdict of the last validateUsername call, checked first when saving.
     */
    public boolean usernameValid;
    public String username;

    public AddSubUserDialog(Context context) {
        super(context);
        ownerContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_add_sub_user_info, null);
        setTitle(R.string.add_sub_user_title);
        usernameInput = rootView.findViewById(R.id.et_username);
        passwordInput = rootView.findViewById(R.id.et_password);
        TextView textView = rootView.findViewById(R.id.tv_error);
        // show golo user name tip all the time
        usernameInput.setError(context.getString(R.string.add_sub_golo_username_tip));

        confirmInput = rootView.findViewById(R.id.et_confirm_password);
        rootView.findViewById(R.id.btn_save).setOnClickListener(this);
        titleView = rootView.findViewById(R.id.tv_add_sub_title);
        addNewUserButton = rootView.findViewById(R.id.tv_add_new_user);
        addNewUserButton.setOnClickListener(this);
        exitUserButton = rootView.findViewById(R.id.tv_add_exit_user);
        exitUserButton.setOnClickListener(this);
        remarkInput = rootView.findViewById(R.id.et_remark_name);
        usernameInput.addTextChangedListener(new InputTextWatcher(this));
        passwordInput.addTextChangedListener(new InputTextWatcher2(this));
        confirmInput.addTextChangedListener(new KeyTextWatcher(this));

        // The sub user starts as type 0, so the confirm-password check on save does not apply
        // until tv_add_new_user is tapped.
        subUserInfo = new UserInfo();
        subUserInfo.setType(0);
        requestClient = new UserAccountApi(context);
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }

    /**
     * Validate new password
     */
    public final void validatePassword() {
        password = passwordInput.getText().toString();
        // reset password valid
        passwordValid = false;
        // Type 1 needs at least 8 characters and a passing PasswordCheckResult, which also
        // receives the current username. For example, "abc" fails on length and shows
        // password_format, while a rejected 8-character password shows the checker's own message.
        if (subUserInfo.getType() == 1) {
            String msg = null;

            PasswordCheckResult validationResult = PasswordCheckResult.check(password, usernameInput.getText().toString());
            if (password.length() >= 8) {
                if (!validationResult.valid) {
                    passwordInput.setError(validationResult.message);
                    // Returning here skips validateConfirmPassword, so confirmValid keeps its
                    // previous value.
                    return;
                } else {
                    passwordValid = true;
                    passwordInput.setError(null);
                }
                // validate confirm password when password valid.
                validateConfirmPassword();
            } else {
                msg = ownerContext.getString(R.string.password_format);
                passwordInput.setError(msg);
            }

        } else {
            // Type 0 accepts 6 to 20 characters that pass the pattern check. For example, "abcdef"
            // is valid, "abc" shows add_sub_golo_password_tip, and a 21-character password that
            // passes the pattern shows old_password_length_more.
            String msg = null;

            String illegalContent = password;
            if (password.length() >= 6) {
                if (!abbi.io.abbisdk.i0_2.matches("^[a-zA-Z0-9_@]+$", illegalContent)) {
                    msg = ownerContext.getString(R.string.old_password_format_error);
                    passwordInput.setError(msg);
                } else {
                    // check length after pattern
                    if (passwordInput.length() <= 20) {
                        passwordValid = true;
                        passwordInput.setError(null);
                    } else {
                        msg = ownerContext.getString(R.string.old_password_length_more);
                        passwordInput.setError(msg);
                    }
                }

            } else {
                msg = ownerContext.getString(R.string.add_sub_golo_password_tip);
                passwordInput.setError(msg);
            }
        }
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        BaseResponse2 resp = null;
        // Only request 2009251 is handled; any other id yields null.
        if (requestId == 2009251) {
            UserAccountApi api = requestClient;
            String userId = AccountManager.getInstance().getUserId();
            UserInfo info = subUserInfo;
            String url = api.getConfigUrl("createSubRelation");
            if (TextUtils.isEmpty(url)) {
                // Falls back to a fixed endpoint when the configured createSubRelation address is
                // empty.
                url = "https://service.example/rest/syscode/createSubRelation.json?";
            }
            RequestParams params = new RequestParams(null);
            params.put("userName", info.getUser_name());
            params.put("passWord", info.getPassword());
            params.put("mainCc", userId);
            params.put("type", String.valueOf(info.getType()));
            String token = LoginHelper.getToken();
            if (TextUtils.isEmpty(token)) {
                // Without a token no sign can be computed, so the request stops with
                // RequestException instead of being posted.
                throw new RequestException("token is empty");
            }
            // the sign covers the parameters added so far
            params.put("sign", SignUtils.sign(token, params.paramMap));
            // cc and the optional mainName therefore fall outside the sign.
            params.put("cc", userId);
            if (!TextUtils.isEmpty(info.getMainName())) {
                params.put("mainName", info.getMainName());
            }
            String json = api.postString(url, params);
            // An empty response body yields null, and onSuccess does nothing with a null result
            // beyond dismissing the loading dialog.
            return !TextUtils.isEmpty(json) ? (BaseResponse2) api.parseJson(json, BaseResponse2.class) : resp;
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                username = usernameInput.getText().toString();
                // Save stops at the first field whose flag is false, re-running that field's
                // validation to show its error and moving focus to it. The order is username, then
                // password, then the confirmation for type 1.
                if (!usernameValid) {
                    validateUsername();
                    usernameInput.requestFocus();
                } else {
                    subUserInfo.setUser_name(username);
                    password = passwordInput.getText().toString();
                    confirmPassword = confirmInput.getText().toString();
                    if (!passwordValid) {
                        validatePassword();
                        passwordInput.requestFocus();
                    } else if (subUserInfo.getType() == 1 && !confirmValid) {
                        validateConfirmPassword();
                        confirmInput.requestFocus();
                    } else {
                        // The remark text becomes mainName, which doInBackground sends only when
                        // it is non-empty.
                        subUserInfo.setMainName(remarkInput.getText().toString());
                        subUserInfo.setPassword(password);
                        LoadingDialog.showLoading(ownerContext);
                        // This dialog is passed as the ResultCallback for request 2009251, the id
                        // that doInBackground and onSuccess check for.
                        RequestManager.getInstance(ownerContext).request(2009251, true, this);
                    }
                }
                break;
            case R.id.tv_add_exit_user:
                // Switching mode re-runs both validators because the empty-name tip and the
                // password rules depend on the type. The confirm input is hidden because save
                // never checks it for type 0.
                subUserInfo.setType(0);
                validateUsername();
                validatePassword();
                confirmInput.setVisibility(View.GONE);
                titleView.setText(R.string.add_exit_sub_user_title);
                exitUserButton.setVisibility(View.GONE);
                addNewUserButton.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_add_new_user:
                // Type 1 shows the confirm input and re-validates under the 8-character password
                // rule.
                subUserInfo.setType(1);
                validateUsername();
                validatePassword();
                confirmInput.setVisibility(View.VISIBLE);
                titleView.setText(R.string.add_new_user_title);
                exitUserButton.setVisibility(View.VISIBLE);
                addNewUserButton.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        // A response that arrives after the dialog has closed is dropped.
        if (!isShowing()) return;
        // stop showing the loading.
        LoadingDialog.dismissCurrent(ownerContext);

        // A null result, as returned for an empty response body, shows nothing further.
        if (requestId == 2009251 && result != null) {
            BaseResponse2 resp = (BaseResponse2) result;
            if (resp.isSuccess()) {
                ToastUtils.showToast(ownerContext, R.string.add_sub_user_succcess);
                dismiss();
                if (handler != null) {
                    handler.sendEmptyMessage(2009231);
                }
            } else {
                // Failure codes are mapped per type. Codes not listed here show the generic
                // failure toast.
                if (subUserInfo.getType() == 0) {
                    switch (resp.getCode()) {
                        case 601:
                        case 602:
                            ToastUtils.showToast(ownerContext, R.string.add_sub_user_failure_golo);
                            return;
                        case 606:
                            ToastUtils.showToast(ownerContext, R.string.add_golo_user_error_606);
                            return;
                    }
                } else if (subUserInfo.getType() == 1) {

                    // For example, a type 1 failure with code 601 is not matched here and falls
                    // through to the generic add_sub_user_failure toast.
                    switch (resp.getCode()) {
                        case 602:
                            ToastUtils.showToast(ownerContext, R.string.register_fail_prompt_1024);
                            return;
                    }
                }
                ToastUtils.showToast(ownerContext, R.string.add_sub_user_failure);

            }
        }
    }

    @Override
    public final void onFailure(int requestId, int statusCode, Object result) {
        if (!isShowing()) return;
        LoadingDialog.dismissCurrent(ownerContext);
        // -999 and -200 both show common_network_error, and -400 shows a custom
        // common_network_unavailable toast. Any other status only dismisses the loading dialog.
        if (statusCode == -999) {
            if (ownerContext == null) return;
            ToastUtils.showToast(ownerContext, R.string.common_network_error);
        } else if (statusCode == -400) {
            if (ownerContext != null) {
                ToastUtils.showCustomToast(ownerContext, ownerContext.getString(R.string.common_network_unavailable), Toast.LENGTH_SHORT, true);
            }
        } else if (statusCode == -200) {
            if (ownerContext == null) return;
            ToastUtils.showToast(ownerContext, R.string.common_network_error);
        }
    }

    /**
     * Validate user name: user name should not be empty, and it must consist of legal symbols.
     */
    public final void validateUsername() {
        // An empty name shows a type-specific tip and marks the username as not valid.
        username = usernameInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            usernameValid = false;
            if (subUserInfo.getType() == 1) {
                usernameInput.setError(ownerContext.getString(R.string.register_username_format));
            } else {
                usernameInput.setError(ownerContext.getString(R.string.add_exit_sub_user_title));
            }
        } else {
            // Non-empty names of either type are checked by StringUtils.isValidUserName, which
            // decides usernameValid and whether the error is cleared or set.
            if (StringUtils.isValidUserName(username)) {
                usernameValid = true;
                usernameInput.setError(null);
            } else {
                usernameInput.setError(ownerContext.getString(R.string.register_username_format));
                usernameValid = false;
            }
        }
    }

    /**
     * Validate confirm password: confirm password length must be at least 8, and the confirm
     * password input must equal the new password input.
     */
    public final void validateConfirmPassword() {
        String pswd = null;
        password = passwordInput.getText().toString();
        confirmPassword = confirmInput.getText().toString();
        confirmValid = false;
        // Only the first failing check sets the message. For example, confirm "12345678" against
        // password "1234567" fails on the length mismatch, while a match leaves pswd null, so
        // setError clears the error.
        if (confirmPassword.length() < 8) {
            pswd = ownerContext.getString(R.string.password_format);
        } else if (confirmPassword.length() != password.length()) {
            pswd = ownerContext.getString(R.string.twice_password_length_inconsistent);
        } else if (!confirmPassword.equals(password)) {
            pswd = ownerContext.getString(R.string.register_password_not_match);
        } else {
            confirmValid = true;
        }
        confirmInput.setError(pswd);
    }

}
