/*
 * Shows a dialog where a sub-account's remark name can be edited and its end date picked, and
 * sends the update to the server when confirmed. Confirming copies the remark into the UserInfo
 * object, then asks RequestManager to run request 2103061 with this dialog as the callback.
 * doInBackground reads the UserInfo fields, posts them and parses a BaseResponse2, and onSuccess
 * or onFailure then reacts to the outcome. A successful update closes the dialog and, if a Handler
 * was set, sends it message 2009231.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.l0_2;
import app.account3.UserAccountApi;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.net2.BaseResponse2;
import http.RequestException;
import request.RequestManager;
import http.RequestParams;
import request.ResultCallback;
import prefs.PreferenceHelper;
import remote.UserInfo;
import app.util5.AppUtils;

import java.util.Calendar;

public final class SubUserEditDialog extends BaseDialog implements ResultCallback {
    public final Context dialogContext;
    /**
     * The content view of the dialog.
     */
    public final View contentView;
    public TextView subUserNameText;
    public TextView endDateText;
    public final UserAccountApi apiClient;
    public final UserInfo subUser;
    public EditText remarkEdit;
    /**
     * Notified when the sub-account has been updated.
     */
    public Handler handler;
    public DatePickerDialog datePickerDialog;

    /**
     * Create a dialog for editing a sub-account.
     */
    public SubUserEditDialog(Context context, UserInfo info) {
        super(context);
        dialogContext = context;
        subUser = info;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_modify_sub_user_info, null);
        setTitle(R.string.tip_txt);
        subUserNameText = contentView.findViewById(R.id.tv_sub_user_name);
        endDateText = contentView.findViewById(R.id.tv_end_date);
        endDateText.setOnClickListener(this);
        contentView.findViewById(R.id.iv_end_date).setOnClickListener(this);
        subUserNameText.setText(info.getSubName());
        // An end time of 0 or less leaves the end-date text as laid out, with no formatted date.
        if (info.getEndTime() > 0) {
            endDateText.setText(AppUtils.formatDate(info.getEndTime(), "yyyy-MM-dd"));
        }
        // An invalid sub-account shows its end date in grey; a valid one uses the theme's normal
        // setting text colour.
        if (!info.isValid()) {
            endDateText.setTextColor(context.getResources().getColor(R.color.grey_01));
        } else {
            endDateText.setTextColor(AppUtils.getThemeColor(context, R.attr.setting_normal_text_color));
        }
        remarkEdit = contentView.findViewById(R.id.et_remark_name);
        if (!TextUtils.isEmpty(info.getMainName())) {
            remarkEdit.setText(info.getMainName());
        }
        apiClient = new UserAccountApi(context);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.cancel);
        firstButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        BaseResponse2 response = null;
        // Request code for updating the sub-account.
        if (requestCode == 2103061) {
            // Every field is read from subUser at this point, so changes made in onClick, such as
            // the remark name, must be applied before the request is started.
            UserAccountApi api = apiClient;
            String subCc = subUser.getSubCc();
            long endTime = subUser.getEndTime();
            String id = subUser.getId();
            String mainName = subUser.getMainName();
            String url = api.getServiceUrl("update_sub_account");
            // Falls back to a fixed endpoint when no service URL is configured for
            // update_sub_account.
            if (TextUtils.isEmpty(url)) {
                url = "https://api.vendor.example/rest/syscode/updateSubAccount.json?";
            }
            RequestParams params = l0_2.requestParamsOf(null, "subCc", subCc);
            String userId = PreferenceHelper.getInstance(api.context).getString("user_id");
            String token = LoginHelper.getToken();
            // Without a stored user ID and login token the method throws RequestException, so
            // nothing is posted.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                throw new RequestException("token is empty");
            }
            // The signature covers only the parameters added so far.
            String sign = SignUtils.sign(token, params.paramMap);
            // The main account's user ID is sent both as mainCc and as cc.
            params.put("mainCc", userId);
            params.put("endTime", String.valueOf(endTime));
            params.put("id", id);
            params.put("sign", sign);
            params.put("cc", userId);
            // An empty remark is not sent at all.
            if (!TextUtils.isEmpty(mainName)) {
                params.put("mainName", mainName);
            }
            String json = api.postString(url, params);
            // An empty reply yields null, which onSuccess ignores; otherwise the JSON is parsed as
            // BaseResponse2.
            return !TextUtils.isEmpty(json) ? (BaseResponse2) api.parseJson(json, BaseResponse2.class) : response;
        }
        // Any other request code produces no result.
        return null;
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_end_date:
            case R.id.iv_end_date:
                // The picker allows dates from now to three years ahead, and first shows the same
                // day one year ahead.
                Calendar now = Calendar.getInstance();
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 3);
                // Created once and reused, so its starting date is fixed on the first opening,
                // while the min and max are reset from the current time on every opening.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(dialogContext, new EndDateSetListener(this, now),
                            now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                }
                datePickerDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
                datePickerDialog.getDatePicker().setMinDate(start.getTimeInMillis());
                datePickerDialog.show();
                break;
            case R.id.button1:
                // The remark is stored on subUser first because doInBackground reads it from
                // there.
                subUser.setMainName(remarkEdit.getText().toString());
                RequestManager.getInstance(dialogContext).request(2103061, true, this);
                break;
            case R.id.button2:
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Results arriving after the dialog was closed are dropped, so no dialog change, toast or
        // message is produced.
        if (!isShowing()) {
            return;
        }
        // Closes any loading dialog for this context before the result is handled.
        LoadingDialog.dismissCurrent(dialogContext);
        if (requestCode == 2103061 && result != null) {
            BaseResponse2 response = (BaseResponse2) result;
            // Only a response reporting success closes the dialog; any other response keeps it
            // open with a failure toast so the user can retry.
            if (response.isSuccess()) {
                dismiss();
                if (handler != null) {
                    // Tell the owner that the sub-account was updated.
                    handler.sendEmptyMessage(2009231);
                }
            } else {
                ToastUtils.show(dialogContext, R.string.modify_sub_user_failure);
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        if (!isShowing()) {
            return;
        }
        LoadingDialog.dismissCurrent(dialogContext);
        // Error codes -999 and -200 show the network-error toast, -400 shows the
        // network-unavailable toast, and every other code is silent.
        switch (errorCode) {
            case -999:
            case -200:
                if (dialogContext == null) {
                    return;
                }
                ToastUtils.show(dialogContext, R.string.common_network_error);
                break;
            case -400:
                if (dialogContext != null) {
                    ToastUtils.showWithDuration(dialogContext, dialogContext.getString(R.string.common_network_unavailable), 0, true);
                }
                break;
            default:
                break;
        }
    }
}
