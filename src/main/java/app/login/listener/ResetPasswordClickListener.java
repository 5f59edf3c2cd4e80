/*
 * Validates the new and confirmation passwords on a reset-password screen when its button is
 * clicked. Both are read into the activity, then checked in order: password empty, password
 * invalid, confirmation empty, confirmation invalid, mismatch. The first failure shows its toast
 * and stops; if all pass, a loading dialog opens and request 200 is sent. The click is tracked in
 * every case.
 */
package app.login.listener;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.ResetPasswordActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

import app.common.toast.ToastUtils;

import app.util5.StringUtils;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;

    public ResetPasswordClickListener(ResetPasswordActivity activitys) {
        activity = activitys;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.activity.password = this.activity.passwordInput.getText().toString();
        this.activity.confirmPassword = this.activity.confirmPasswordInput.getText().toString();
        // Order decides which message wins: for password "abc" (if isValidPassword rejects it) the
        // password error shows even when the confirmation is blank.
        if (TextUtils.isEmpty(this.activity.password)) {
            ToastUtils.show(this.activity.baseActivity, R.string.reset_password_input_password);
        } else if (!StringUtils.isValidPassword(this.activity.password)) {
            ToastUtils.show(this.activity.baseActivity, R.string.reset_password_password_error);
        } else if (TextUtils.isEmpty(this.activity.confirmPassword)) {
            ToastUtils.show(this.activity.baseActivity, R.string.reset_password_input_confirm_password);
        } else if (!StringUtils.isValidPassword(this.activity.confirmPassword)) {
            ToastUtils.show(this.activity.baseActivity, R.string.reset_password_confirm_password_error);
        } else if (this.activity.password.equals(this.activity.confirmPassword)) {
            LoadingDialog.showLoading(this.activity.baseActivity);
            this.activity.request(200, true);
        } else {
            ToastUtils.show(this.activity.baseActivity, R.string.register_password_not_match);
        }
        // Runs after every branch, including the failures.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
