/*
 * Shows a form for a device serial number and SIM ICCID, prefilled from stored preferences or the
 * device, and uploads both with the IMEI to a REST endpoint. Save, or the ICCID editor's action,
 * runs submit, which validates both fields before starting request tag 100 through RequestManager.
 * doInBackground then builds and posts the parameters, and onSuccess or onFailure reports the
 * outcome with a toast. Back and outside touches do not close the dialog; it closes through Skip
 * or after an upload that returns code 0.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import http.RequestException;
import prefs.PreferenceHelper;
import request.RequestManager;
import request.ResultCallback;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import remote.RestResultWrapper;
import app.util5.AppUtils;
import app.util5.StringUtils;

/**
 * Dialog for inputting SIM ICCID and serial number information
 */
public final class IccidInputDialog extends BaseDialog implements ResultCallback {
    /**
     * Overwritten from the serial field on each submit, so doInBackground sends the value that
     * passed validation.
     */
    public String serialNo;
    /**
     * Taken from preferences first, falling back to the SIM, and replaced by the edited field text
     * once submit gets past the serial checks.
     */
    public String simIccid;
    public final EditText iccidEdit;
    public final EditText serialNumEdit;
    public final Context dialogContext;
    /**
     * Read once at construction and sent unchanged with every request.
     */
    public final String imei;
    public final RequestManager service;
    public final View view;

    public IccidInputDialog(Context context) {
        super(context);
        this.dialogContext = context;
        setTitle(R.string.send_iccid);
        setCancelable(false);
        this.service = RequestManager.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.view = inflater.inflate(R.layout.layout_input_iccid, null);
        ((Button) this.view.findViewById(R.id.btn_info_save)).setOnClickListener(this);
        Button skipButton = this.view.findViewById(R.id.btn_info_skip);
        skipButton.setOnClickListener(this);

        if (GDApplication.hdProProject) {
            skipButton.setBackgroundResource(
                    AppUtils.getThemeAttrResId(context, R.attr.hdpro_common_cancel_button_normal));
        }

        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        this.simIccid = helper.get("sim_iccid");
        // An empty stored value falls back to AppUtils.getSimIccid, so the field can still be
        // prefilled when nothing was saved.
        if (TextUtils.isEmpty(this.simIccid)) {
            this.simIccid = AppUtils.getSimIccid(context);
        }
        this.imei = AppUtils.getImei(context);
        this.serialNo = PreferenceHelper.getInstance(context).get("serialNo");

        this.serialNumEdit = this.view.findViewById(R.id.edit_serialNum);
        this.iccidEdit = this.view.findViewById(R.id.edit_iccid);

        if (!TextUtils.isEmpty(this.serialNo)) {
            this.serialNumEdit.setText(this.serialNo);
        }
        if (!TextUtils.isEmpty(this.simIccid)) {
            this.iccidEdit.setText(this.simIccid);
        }

        this.iccidEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only editor action id 6 submits. Any other id returns false, so the framework's
                // default handling runs.
                if (actionId != 6) {
                    return false;
                }
                IccidInputDialog.this.submit();
                return true;
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty serial, then serial format, then
     * empty ICCID. For example, a valid serial with a blank ICCID shows the ICCID-required toast
     * and sends nothing.
     */
    public final void submit() {
        this.serialNo = this.serialNumEdit.getText().toString();
        if (StringUtils.isEmpty(this.serialNo)) {
            ToastUtils.showToast(this.dialogContext, this.dialogContext.getString(R.string.serialnumber_txt) + this.dialogContext.getString(R.string.content_can_not_null));
        } else if (!AppUtils.isValidSerialNum(this.serialNo)) {
            ToastUtils.showToast(this.dialogContext, R.string.error_serialnum);
        } else {
            // The ICCID field is read only after the serial passes, so a failed serial check
            // leaves simIccid at its earlier value.
            this.simIccid = this.iccidEdit.getText().toString();
            if (StringUtils.isEmpty(this.simIccid)) {
                ToastUtils.showToast(this.dialogContext, this.dialogContext.getString(R.string.iccid_text) + this.dialogContext.getString(R.string.content_can_not_null));
            } else {
                // 100 is the only tag that doInBackground, onSuccess and onFailure act on.
                this.service.request(100, true, this);
            }
        }
    }

    @Override
    public final View getCustomView() {
        return this.view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Skip dismisses without sending. Save goes through submit, which keeps the dialog open on
        // any validation failure. The base onClick runs afterwards for every view.
        switch (v.getId()) {
            case R.id.btn_info_skip:
                dismiss();
                break;
            case R.id.btn_info_save:
                submit();
                break;
            default:
                break;
        }
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object doInBackground(int tag) throws RequestException {
        // Stays null for any other tag or for an empty response body, and onSuccess treats null as
        // a failure.
        RestResultWrapper result = null;
        if (tag == 100) {
            UserAccountApi api = new UserAccountApi(this.dialogContext);
            // createParams must run before the puts, because params is replaced with its result
            // here.
            api.params = api.createParams();
            api.params.put("serialNo", this.serialNo);
            api.params.put("sim", this.simIccid);
            api.params.put("imei", this.imei);
            String json = api.postString("https://api.example/rest/sim/putSystemSnSim.json", api.params);
            if (!TextUtils.isEmpty(json)) {
                result = api.parseJson(json, RestResultWrapper.class);
            }
        }
        return result;
    }

    @Override
    public void onSuccess(int tag, Object result) {
        if (tag == 100) {
            RestResultWrapper resultWrapper = (RestResultWrapper) result;
            // A missing result, a missing base result or any nonzero code counts as failure. The dialog stays open
            // so the user can retry.
            if (resultWrapper == null || resultWrapper.getRestBaseResult() == null || resultWrapper.getRestBaseResult().getCode() != 0) {
                ToastUtils.showToast(this.dialogContext, this.dialogContext.getString(R.string.send_iccid_failure));
                return;
            }
            ToastUtils.showToast(this.dialogContext, R.string.send_iccid_success);
            // Reached only when the result's code is 0; all other outcomes leave the dialog open.
            dismiss();
        }
    }

    @Override
    public void onFailure(int tag, int code, Object result) {
        if (tag == 100) {
            // A request failure shows the same toast as a nonzero code and also leaves the dialog
            // open for another try.
            ToastUtils.showToast(this.dialogContext, this.dialogContext.getString(R.string.send_iccid_failure));
        }
    }
}
