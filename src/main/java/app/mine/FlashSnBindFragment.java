/*
 * Binds a flash device to the logged-in user by serial number and verification code.
 * onCreateFragmentView inflates the layout, onActivityCreated wires the fields, the button and the
 * FlashBindManager, and onClick validates the input, stores it in fields and starts request 38423.
 * doInBackground reads those fields to post the binding request and parse the reply. onSuccess or
 * onFailure then closes the loading dialog and reports the outcome, leaving the screen on success.
 */
package app.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.p0_2;
import app.ait.FlashBindManager;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.net2.BaseResponse2;
import app.dialog.LoadingDialog;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import prefs.PreferenceHelper;
import device.DeviceUtils;

public class FlashSnBindFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in onActivityCreated; doInBackground needs it for the service URL, the HTTP client
     * and JSON parsing.
     */
    public FlashBindManager api;
    public View rootView;
    public ClearEditText snEdit, codeEdit;
    public PreferenceHelper prefs;
    /**
     * Re-read from the stored user_id preference on creation, before each request and after a
     * successful bind; sent as cc_user_id.
     */
    public String userId = "";
    /**
     * Set in onClick just before the request and read by doInBackground; both are cleared after a
     * successful bind.
     */
    public String sn, verifyCode;

    @Override
    public final Object doInBackground(int what) throws RequestException {
        switch (what) {
            // Request code shared with onClick, onSuccess and onFailure so they all route this
            // binding call.
            case 38423:
                String url = api.getServiceUrl("binding_flash_device_by_sn");
                Logger2.logInfo("devlog",
                        d0_2.concat("\u7ed1\u5b9a\u95ea\u6d4b\u8bbe\u5907\uff0c\u914d\u7f6e\u662f\u5426\u4e0b\u53d1 url:", url));
                // When no service URL is configured, a built-in address is used so the request can
                // still be sent.
                if (TextUtils.isEmpty(url)) {
                    url = "http://api.example/Home/OverseaApi/bindingDevice/";
                }
                RequestParams params = p0_2.requestParamsOf(null, "cc_user_id", userId, "serial_number", sn);
                params.put("verify_code", verifyCode);
                Logger2.logInfo("devlog", d0_2.concat("Flash SN\u7ed1\u5b9a\u63a5\u53e3:", url));
                Logger2.logInfo("devlog", "Flash SN\u7ed1\u5b9a\u7684\u53c2\u6570:" + params);
                String json = api.httpClient.post(url, params);
                Logger2.logInfo("devlog", d0_2.concat("Flash \u901a\u8fc7SN\u7ed1\u5b9a\u7684\u8fd4\u56dejson:", json));
                // An empty reply yields null, which onSuccess reports as a failed bind.
                return !TextUtils.isEmpty(json) ? (BaseResponse2) api.parseJson(json, BaseResponse2.class) : null;
        }
        return super.doInBackground(what);
    }

    @Override
    public final void onSuccess(int what, Object result) {
        // The loading dialog is closed first, even when the fragment is no longer attached.
        LoadingDialog.dismissCurrent(mContext);
        switch (what) {
            case 38423:
                // A detached fragment returns here with no toast and without calling the
                // superclass handler.
                if (!isAdded()) {
                    return;
                }
                BaseResponse2 bindMuchResult = (BaseResponse2) result;
                if (null != bindMuchResult) {
                    // Code 0 means success: inputs are cleared, a preference flag marks the SN
                    // list for refresh, and the screen pops one back-stack entry or, with an empty
                    // back stack, is replaced by FlashEquipmentFragment.
                    if (bindMuchResult.getCode() == 0) {
                        sn = "";
                        verifyCode = "";
                        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.ait_binding_success_tip), true);
                        userId = PreferenceHelper.getInstance(mContext).getString("user_id");
                        prefs.putBoolean("is_need_refresh_ait_sn", true);
                        int stackCount = getFragmentManager().getBackStackEntryCount();
                        if (stackCount > 0) {
                            getFragmentManager().popBackStack();
                        } else {
                            replaceFragment(FlashEquipmentFragment.class.getName(), new Bundle(), false);
                        }
                    } else {
                        // Any other code shows the failure text followed by the server's message.
                        ToastUtils.showText(mContext, mContext.getString(R.string.ait_binding_failed_tip) + " " + bindMuchResult.getMsg());
                    }
                } else {
                    ToastUtils.showTextRes(mContext, R.string.ait_binding_failed_tip);
                }
                break;
        }
        super.onSuccess(what, result);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (prefs == null) {
            prefs = PreferenceHelper.getInstance(mContext);
        }
        userId = PreferenceHelper.getInstance(mContext).getString("user_id");
        // rootView comes from onCreateFragmentView; these lookups need it already set.
        snEdit = rootView.findViewById(R.id.edit_flash_sn);
        codeEdit = rootView.findViewById(R.id.edit_verification_code);
        Button bindBtn = rootView.findViewById(R.id.btn_binding_sn);
        bindBtn.setOnClickListener(this);
        api = new FlashBindManager(mContext);
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_binding_sn) {
            // Clicks repeated within 2000 ms are ignored; every early return still reports the
            // click to the analytics helper.
            if (DeviceUtils.isFastDoubleClick(2000L, 37250)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!LoginHelper.requireLogin(mContext, 1)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String sn = snEdit.getText().toString();
            // The SN must be exactly 12 characters, so an empty entry and one of any other length
            // show the same hint.
            if (TextUtils.isEmpty(sn) || sn.length() != 12) {
                ToastUtils.showTextRes(mContext, R.string.ait_intput_sn_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            String verifyCode = codeEdit.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showTextRes(mContext, R.string.ait_input_verification_code_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!LoginHelper.requireLogin(mContext, 1)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The fields are set only after all checks pass, so doInBackground sees validated
            // values.
            this.sn = sn;
            this.verifyCode = verifyCode;
            LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
            userId = PreferenceHelper.getInstance(mContext).getString("user_id");
            request(38423);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On non-tablet layouts the title is set again after a configuration change.
        if (!DeviceUtils.isTabletLayout(mContext)) {
            setTitle(R.string.mine_flash_equipment);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mine_flash_bind, container, false);
        return rootView;
    }

    @Override
    public final void onFailure(int what, int statusCode, Object builder) {
        LoadingDialog.dismissCurrent(mContext);
        // When detached, neither the toast nor the superclass handler runs.
        if (!isAdded())
            return;
        switch (what) {
            case 38423:
                ToastUtils.showTextRes(mContext, R.string.ait_binding_failed_tip);
                break;
        }
        super.onFailure(what, statusCode, builder);
    }
}
