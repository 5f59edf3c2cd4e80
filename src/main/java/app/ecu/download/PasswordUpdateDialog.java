/*
 * Shows a form for changing the service account password. The constructor inflates the form,
 * routes the update button to onClick and prefills the user name from preferences. onClick reads
 * all five fields and stops with a toast at the first failed check. Otherwise it hands the values
 * to the subclass's passwordUpdater, sends request 101 and shows a loading indicator.
 */
package app.ecu.download;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.common.toast.ToastUtils;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

/**
 * onClick casts this to GwmPasswordUpdateDialog to reach passwordUpdater. A subclass outside that
 * type throws ClassCastException once validation passes.
 */
public abstract class PasswordUpdateDialog extends BaseDialog {
    public final EditText usernameEdit;
    public final EditText oldPasswordEdit;
    public final EditText newPasswordEdit;
    public final EditText confirmPasswordEdit;
    public final EditText serviceStationEdit;
    public View contentView = null;
    public Context context = null;
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;
    /**
     * Starts as the stored user name and is replaced by the field's text on each click of the
     * update button.
     */
    public String userName;
    public String serviceStation;

    public PasswordUpdateDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        this.setTitle(R.string.modify_password_title);
        contentView = LayoutInflater.from(context).inflate(R.layout.ecu_update_pwd, null);
        // The base dialog's bottom buttons are hidden, so the layout's update button is the only
        // way to submit.
        hideBottomButtons();
        usernameEdit = contentView.findViewById(R.id.update_username);
        usernameEdit.setTypeface(Typeface.DEFAULT);
        oldPasswordEdit = contentView.findViewById(R.id.update_old_password);
        oldPasswordEdit.setTypeface(Typeface.DEFAULT);
        newPasswordEdit = contentView.findViewById(R.id.update_new_password);
        newPasswordEdit.setTypeface(Typeface.DEFAULT);
        confirmPasswordEdit = contentView.findViewById(R.id.update_confirm_password);
        confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
        serviceStationEdit = contentView.findViewById(R.id.update_service_station);
        serviceStationEdit.setTypeface(Typeface.DEFAULT);
        Button updateButton = contentView.findViewById(R.id.btn_update_password);
        updateButton.setOnClickListener(this);
        // An empty stored name leaves the field blank for the user to fill in.
        userName = PreferenceHelper.getInstance(this.context).getString("GWMECU_SERVICE_USERNAME", "");
        if (!TextUtils.isEmpty(userName)) {
            usernameEdit.setText(userName);
        }

    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The base dialog's handling runs first for every click; only the update button goes on to
        // validation.
        super.onClick(view);
        if (view.getId() == R.id.btn_update_password) {
            userName = usernameEdit.getText().toString();
            oldPassword = oldPasswordEdit.getText().toString();
            newPassword = newPasswordEdit.getText().toString();
            confirmPassword = confirmPasswordEdit.getText().toString();
            serviceStation = serviceStationEdit.getText().toString();
            // Checks run in this order: user name, old password, new password, confirmation, a
            // match between new password and confirmation, then service station. For example, new
            // "abc" with confirmation "abd" shows the mismatch toast even when the station field
            // is empty.
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.show(context, R.string.login_input_username);
                // Each early return records the click itself, because the tracking call at the end
                // is skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.show(context, R.string.mine_oldpwd_null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtils.show(context, R.string.mine_newpwd_null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                ToastUtils.show(context, R.string.mine_confirmpwd_null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                ToastUtils.show(context, R.string.mine_twopwds_not_same);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(serviceStation)) {
                ToastUtils.show(context, R.string.onlineprogramming_service_station_null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The service station text is sent as the request's checkCode. The request is sent
            // before the loading indicator is shown, and the indicator uses the request's own
            // context.
            LoginTask request = ((GwmPasswordUpdateDialog) this).passwordUpdater;
            request.username = userName;
            request.oldPassword = oldPassword;
            request.newPassword = newPassword;
            request.checkCode = serviceStation;
            request.sendRequest(101);
            LoadingDialog.showLoading(request.context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
