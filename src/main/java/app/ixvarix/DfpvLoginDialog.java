/*
 * Login dialog that collects a username and password, each capped at 20 characters, and hands them
 * to its DfpvLoginTask. Cancel reports false to the task's listener and closes the dialog. Login
 * checks that both fields are non-empty and shows a toast otherwise. It then stores the user id
 * and encoded password on the task, picks a device id and serial number, and starts request 500.
 * loginTask must be set before any click; DfpvLoginTask.showLoginDialog does this right after
 * creating the anonymous subclass.
 */
package app.ixvarix;

import android.content.Context;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;

public abstract class DfpvLoginDialog extends BaseDialog {
    public View contentView = null;
    public Context mContext = null;
    public String password;
    public final EditText passwordEdit;
    // Task that opened this dialog and receives the login input
    public DfpvLoginTask loginTask;
    public String username;
    public final DropdownEditText usernameEdit;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        String simulateSerial;
        if (v.getId() == R.id.btn_cancel) {
            // Cancel tells the listener the login failed, when one is registered.
            if (this.loginTask.listener != null) {
                this.loginTask.listener.onLoginResult(false);
            }
            // Clearing the task's reference stops a later onSuccess from dismissing a dialog that
            // is already gone.
            if (this.loginTask.loginDialog != null) {
                this.loginTask.loginDialog.dismiss();
                this.loginTask.loginDialog = null;
            }
        } else if (v.getId() == R.id.btn_login) {
            this.username = this.usernameEdit.getText().toString();
            this.password = this.passwordEdit.getText().toString();
            // Each early return records the click itself, because it skips the tracking call at
            // the end of the method.
            if (TextUtils.isEmpty(this.username)) {
                ToastUtils.show(this.mContext, R.string.login_input_username);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (TextUtils.isEmpty(this.password)) {
                ToastUtils.show(this.mContext, R.string.login_input_password);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                String username = this.username;
                String password = this.password;
                this.loginTask.userId = username;
                // Only the encoded form is stored on the task and later saved to preferences; the
                // dialog keeps the raw text in its own password field.
                this.loginTask.encryptedPassword = ChecksumUtils.encode(password);
                DfpvLoginTask task = this.loginTask;
                // In simulate mode a fixed device id and serial number replace the device's
                // android_id and the stored serial number.
                if (task.simulateMode) {
                    task.deviceId = "a2011ea8a6737756";
                    simulateSerial = "986090000100";
                } else {
                    task.deviceId = Settings.System.getString(task.context.getContentResolver(), "android_id");
                    // Falls back to an empty serial number when none has been saved.
                    simulateSerial = task.settings.getString("serialNo", "");
                }
                task.serialNo = simulateSerial;
                // The dialog stays open here; DfpvLoginTask.onSuccess closes it after a code 600
                // reply, but only if a listener is set.
                task.sendRequest(500);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public DfpvLoginDialog(Context context) {
        super(context);
        // Touching outside does not close the dialog, so it is closed only through the buttons or
        // the task.
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        setTitle(R.string.onlineprograming_login_dfpv);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dfpv_login, null);
        // The inflated layout supplies its own login and cancel buttons.
        hideBottomButtons();
        this.usernameEdit = this.contentView.findViewById(R.id.edit_username);
        this.usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        this.passwordEdit = this.contentView.findViewById(R.id.edit_password);
        this.passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ((Button) this.contentView.findViewById(R.id.btn_login)).setOnClickListener(this);
        ((Button) this.contentView.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }
}
