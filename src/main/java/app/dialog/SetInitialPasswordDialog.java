/*
 * Dialog that lets a user signed in by email or phone set a first password. The constructor reads
 * the login identifier from preferences according to the login type, shows it in a locked field
 * and attaches text watchers to the two password fields; if no identifier is found, it shows a
 * toast and dismisses at once. validatePasswords keeps the confirmation error, its check indicator
 * and the save button in step with the inputs, and saving hands the trimmed passwords to a
 * SetPasswordTask. dismiss records the show-again choice unless a successful save set passwordSet.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LcEditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;

import java.util.HashMap;

/**
 * 给非用户名登陆的用户设置初始密码
 */
public final class SetInitialPasswordDialog extends BaseDialog {
    public ClearEditText newPasswordInput;
    public ClearEditText confirmPasswordInput;
    public TextView passwordLoginTip;
    public Button saveButton;
    public Button skipButton;
    /**
     * Trimmed copies of the two inputs, taken when save is clicked and read by SetPasswordTask on
     * its background thread.
     */
    public String newPassword;
    public String confirmPassword;
    public CheckBox tipCheckBox;
    public PreferenceHelper settings;
    public String userId;
    /**
     * Set to true by SetPasswordTask only after a successful save; while it is false, dismiss
     * writes the show-again preference and may send the no-connector broadcast.
     */
    public boolean passwordSet;
    public LcEditText loginIdInput;
    /**
     * Email or phone identifier read from preferences; it stays empty for any other login type,
     * and an empty value makes the constructor dismiss the dialog.
     */
    public String loginKey;
    public int loginType;
    public CheckBox newPasswordCheckBox;
    public CheckBox confirmPasswordCheckBox;
    public TextView newPasswordError;
    public TextView confirmPasswordError;

    /**
     * Moves the cursor to the end of whichever password field gains focus and asks for the soft
     * keyboard; focus changes on other view ids fall through the switch.
     */
    public final class PasswordFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.et_new_password:
                    if (hasFocus) {
                        focusAndShowKeyboard(newPasswordInput);
                    } else {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    break;
                case R.id.et_confirm_password:
                    if (hasFocus) {
                        focusAndShowKeyboard(confirmPasswordInput);
                    } else {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    break;
            }
        }
    }

    /**
     * The selection is set to the text length, so with five characters typed the cursor sits at
     * index 5, after the last one.
     */
    public final void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Field initialisers run after super(context) returns and before the constructor body, so the
     * view inflated in the constructor is not overwritten by this null.
     */
    public View contentView = null;

    public SetInitialPasswordDialog(Context context) {
        super(context);
        new HashMap<>();
        passwordSet = false;
        this.context = context;
        // Inflated without a parent; this view is what getCustomView returns to the base dialog.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_set_initial_password, null);
        setTitleVisible(false);
        // settings must be assigned before any dismiss() call below, because the dismiss override
        // writes the show-again flag through it.
        settings = PreferenceHelper.getInstance(this.context);
        userId = PreferenceHelper.getInstance(this.context).getString("user_id", "");
        newPasswordInput = contentView.findViewById(R.id.et_new_password);
        confirmPasswordInput = contentView.findViewById(R.id.et_confirm_password);
        passwordLoginTip = contentView.findViewById(R.id.non_username_pswd_login_tip);
        skipButton = contentView.findViewById(R.id.bt_skip_set_pswd);
        saveButton = contentView.findViewById(R.id.bt_save_pswd);
        // Skip button styling: custom-brand builds get white text and the brand background; beta
        // builds get a drawable looked up by name; all others get the HD or default background,
        // with white text for padxPro or tenantSwitchTwo.
        if (GDApplication.customBrandProject) {
            skipButton.setTextColor(getContext().getResources().getColor(
                    R.color.white));
            Drawable backgroundDrawable = AppUtils
                    .getCustomBrandButtonBackground(getContext());
            skipButton.setBackgroundDrawable(backgroundDrawable);
        } else if (AppUtils.isBetaBuild(getContext())) {
            Resources res = getContext().getResources();
            // getIdentifier returns 0 when no drawable with that name exists, so the background is
            // replaced only for a non-zero id.
            int btnBg = res.getIdentifier("dialog_common_btn_beta_audatexnew", "drawable", getContext().getPackageName());
            if (btnBg != 0) {
                Drawable drawable = res.getDrawable(btnBg);
                skipButton.setBackgroundDrawable(drawable);
            }
        } else {
            Drawable backgroundDrawable;
            if (GDApplication.hdProProject) {
                backgroundDrawable = AppUtils.getHdButtonBackground(getContext());
            } else {
                if (GDApplication.padxPro || GDApplication.tenantSwitchTwo) {
                    skipButton.setTextColor(getContext().getResources().getColor(
                            R.color.white));
                }
                backgroundDrawable = AppUtils.getDefaultButtonBackground(getContext(), Boolean.TRUE);
            }
            skipButton.setBackgroundDrawable(backgroundDrawable);
        }
        // Both buttons call this dialog's onClick, which tells them apart by view id.
        skipButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        loginIdInput = contentView.findViewById(R.id.et_login_id);
        // tipCheckBox is bound before the possible dismiss() below, which reads its checked state.
        tipCheckBox = contentView.findViewById(R.id.cb_tip);
// set focus change listener
        newPasswordInput.setOnFocusChangeListener(new PasswordFocusListener());
        confirmPasswordInput.setOnFocusChangeListener(new PasswordFocusListener());
        newPasswordCheckBox = contentView.findViewById(R.id.checkbox_newpass);
        confirmPasswordCheckBox = contentView.findViewById(R.id.checkbox_confirmpass);
        newPasswordError = contentView.findViewById(R.id.tv_new_password_error);
        confirmPasswordError = contentView.findViewById(R.id.tv_confirm_password_error);

        // Any login type other than 2 or 3 leaves loginKey empty and ends in the dismiss branch.
        loginType = LoginHelper.getLoginType(this.context);
        loginKey = "";
        // 2: email login, 3: phone login
        if (loginType == 2) {
            passwordLoginTip.setText(R.string.uc_email_pswd_login_tip);
            loginIdInput.setHint(R.string.mine_tv_email);
            loginKey = PreferenceHelper.getInstance(GDApplication.appContext).getString("login_email");
        } else if (loginType == 3) {
            passwordLoginTip.setText(R.string.uc_phone_pswd_login_tip);
            loginIdInput.setHint(R.string.contents_phone);
            loginKey = PreferenceHelper.getInstance(GDApplication.appContext).getString("login_phone");
        }

        Logger2.debug(TAG, "loginKey:", loginKey, " loginType:", loginType);
        if (!TextUtils.isEmpty(loginKey)) {
            // The identifier is shown but cannot take focus, so the user cannot change which
            // account receives the password.
            loginIdInput.setText(loginKey);
            loginIdInput.setFocusable(false);
            loginIdInput.setFocusableInTouchMode(false);
            // Save starts enabled only if both check indicators are already checked.
            if (bothCheckBoxesChecked()){
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
            newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
            confirmPasswordInput.addTextChangedListener(new ChangeNotifyTextWatcher(this));
        } else {
            Logger2.warn(TAG, "email is null!");
            ToastUtils.showToast(this.context, R.string.failed_to_get_user_info);
            // Dismissing from the constructor runs the override below with passwordSet still
            // false, so the show-again preference is written.
            dismiss();
        }
    }

    /**
     * When no password was saved, this stores the inverse of the tip check box under
     * is_show_set_pswd_ plus userId, so a ticked box stores false. A pending no-connector
     * broadcast is sent once, and the flag is cleared so it is not sent again.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (!passwordSet) {
            settings.putBoolean(b0_2.builderOf("is_show_set_pswd_").append(userId).toString(), !tipCheckBox.isChecked());
            if (MainActivity.pendingNoConnectorReminder) {
                Intent intent = new Intent("broadcast_no_connector");
                context.sendBroadcast(intent);
                MainActivity.pendingNoConnectorReminder = false;
                Logger2.debug(TAG, "show no connector reminder dialog");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_skip_set_pswd:
                dismiss();
                break;
            case R.id.bt_save_pswd:
                // Both values are trimmed, so leading and trailing spaces are never sent. They are
                // stored before the task starts because SetPasswordTask reads them off the main
                // thread.
                newPassword = newPasswordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // SetPasswordTask.onPostExecute dismisses this loading dialog whatever the
                    // outcome.
                    LoadingDialog.showLoading(context);
                    new SetPasswordTask(this).execute();
                } else {
                    if (context != null) {
                        ToastUtils.showLongToast(context,
                                R.string.common_network_unavailable);
                    }
                }
                break;
            default:
                break;
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static final String TAG = SetInitialPasswordDialog.class
            .getSimpleName();

    /**
     * Gate for the save button: it is true only when the new and the confirm indicators are both
     * checked.
     */
    public final boolean bothCheckBoxesChecked(){
        return confirmPasswordCheckBox.isChecked() && newPasswordCheckBox.isChecked();
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space, and clears its text; any
     * other text makes it visible.
     */
    public final void setErrorText(TextView textView, String errorText) {
        if (TextUtils.isEmpty(errorText)) {
            errorText = "";
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(errorText);
    }

    /**
     * The indicator is made non-clickable, so its state comes only from code and not from user
     * taps.
     */
    public final void setCheckState(CheckBox checkBox, int visibility, boolean isChecked) {
        checkBox.setVisibility(visibility);
        checkBox.setChecked(isChecked);
        checkBox.setClickable(false);
    }

    /**
     * Nothing is reported until the confirmation has at least 8 characters, and a length mismatch
     * is reported before content is compared. With new "abcdefgh", confirm "abcdefgi" gives the
     * not-match message, while "abcdefghi" gives the length message; only an exact match checks
     * the indicator.
     */
    public final void validatePasswords() { // 更新错误提示
        String confirmPwd = confirmPasswordInput.getText().toString();
        String newPwd = newPasswordInput.getText().toString();

        if (confirmPwd.length() >= 8) {
            if (confirmPwd.length() != newPwd.length()) {
                String lengthInconsistent = context.getString(R.string.twice_password_length_inconsistent);
                setErrorText(confirmPasswordError, lengthInconsistent);
                setCheckState(confirmPasswordCheckBox, View.VISIBLE, false);
            } else if (confirmPwd.equals(newPwd)) {
                setErrorText(confirmPasswordError, "");
                setCheckState(confirmPasswordCheckBox, View.VISIBLE, true);
            } else {
                String pwdNotMatch = context.getString(R.string.register_password_not_match);
                setErrorText(confirmPasswordError, pwdNotMatch);
                setCheckState(confirmPasswordCheckBox, View.VISIBLE, false);
            }
        } else {
            setErrorText(confirmPasswordError, "");
            // Below 8 characters the indicator is hidden with INVISIBLE, so it keeps its space,
            // and it is unchecked, so save stays disabled.
            setCheckState(confirmPasswordCheckBox, View.INVISIBLE, false);
        }

        // Save also needs the new-password indicator, which this method does not set.
        if (bothCheckBoxesChecked()){
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }
}
