/*
 * Collects a sale appraisal and submits it to the sale service: a sale record chosen in a spinner,
 * a satisfaction level, and the customer's name and address. It works as a standalone dialog or
 * embedded in a host screen, chosen by the isFragment argument. Confirm validates the text fields,
 * shows a loading dialog and queues request 103 on RequestManager, which calls doInBackground and
 * reports through onSuccess or onFailure. The fields set by the UI listeners are read in
 * doInBackground, so saleInfo has to be set by SaleSpinnerItemListener first.
 */
package app.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.SpinnerTextAdapter;
import app.ait.AitExtraManager;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.model3.NamedItem;
import app.net2.BaseResponse2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.l0_2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import device.DeviceUtils;

import java.util.ArrayList;

import prefs.PreferenceHelper;

import request.RequestManager;
import request.ResultCallback;

import http.RequestException;
import http.RequestParams;

import app.util5.AppUtils;
import app.util5.ShopInfoStore;

public class SaleAppraiseFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener, ResultCallback, View.OnClickListener {

    public View rootView;
    public View titleLayout;
    public TextView cancelView;
    public Spinner saleInfoSpinner;
    public EditText customNameEdit;
    public EditText customAddressEdit;
    /**
     * Defaults to 0, the same value as the very-satisfied button, so submitting without a choice
     * sends evaluate 0.
     */
    public int satisfaction;
    public String customName;
    public String customAddress;
    /**
     * True when embedded: the dialog's own title bar and cancel button are hidden, and a
     * successful submit does not dismiss it.
     */
    public boolean isFragment;
    public FragmentActivity hostActivity;
    public RequestManager dialogHelper;
    public AitExtraManager requester;
    public String serialNo;
    public NamedItem saleInfo;
    /**
     * Replaced by the list from the arguments; it must stay the list the spinner adapter shows, so
     * that spinner positions index it correctly.
     */
    public ArrayList saleInfoList = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // The back key and outside taps do not dismiss the dialog; only cancel or a successful
        // submit in dialog mode closes it.
        setCancelable(false);
        hostActivity = getActivity();
        dialogHelper = RequestManager.getInstance(hostActivity);
        requester = new AitExtraManager(hostActivity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sale_info, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, isFragment stays false, serialNo stays null and the spinner gets
            // the initial empty list.
            isFragment = bundle.getBoolean("isFragment", false);
            serialNo = bundle.getString("serialNo");
            saleInfoList = (ArrayList<NamedItem>) bundle.getSerializable("saleInfoList");
        }
        titleLayout = rootView.findViewById(R.id.layout_title);
        if (isFragment) {
            titleLayout.setVisibility(View.GONE);
            // Only phones put the title into the host BaseActivity; on tablets the host title is
            // left as is.
            if (!DeviceUtils.isTablet(hostActivity) &&
                    getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setTitle(R.string.sale_info);
            }
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        TextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.sale_info);

        saleInfoSpinner = rootView.findViewById(R.id.sp_sale_info);
        SpinnerTextAdapter spinnerAdapter = new SpinnerTextAdapter(saleInfoList);
        saleInfoSpinner.setAdapter(spinnerAdapter);
        saleInfoSpinner.setOnItemSelectedListener(new SaleSpinnerItemListener(this));

        RadioGroup rg = rootView.findViewById(R.id.rg_appraise);
        rg.setOnCheckedChangeListener(this);

        customNameEdit = rootView.findViewById(R.id.et_custom_name);
        customAddressEdit = rootView.findViewById(R.id.et_custom_address);

        TextView confirmView = rootView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        cancelView = rootView.findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        if (isFragment) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setBackground(AppUtils.getButtonBackground(hostActivity));
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                customName = customNameEdit.getText().toString();
                customAddress = customAddressEdit.getText().toString();
                // The name is checked before the address; the first empty one shows its prompt and
                // break skips the request, while the click is still tracked below.
                if (TextUtils.isEmpty(customName)) {
                    ToastUtils.showToast(hostActivity, R.string.input_custom_name);
                    break;
                }
                if (TextUtils.isEmpty(customAddress)) {
                    ToastUtils.showToast(hostActivity, R.string.input_custom_address);
                    break;
                }
                LoadingDialog.showLoading(hostActivity);
                // The loading dialog stays up until onSuccess or onFailure dismisses it.
                dialogHelper.request(103, true, this);
                break;
            case R.id.tv_cancle:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        switch (id) {
            case 103:
                // submit the sale appraisal, signed with the login token
                String url = requester.getUrlByKey("commit_sale_appraise");
                if (TextUtils.isEmpty(url)) {
                    // A missing configured URL falls back to this fixed address.
                    url = "https://sale.service.example/api/sale/addSaleRecord?";
                }
                String userId = PreferenceHelper.get(requester.context).getString("user_id");
                String token = LoginHelper.getAccessTokenOrToken();
                // Throwing here stops the request before any parameter is built.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    throw new RuntimeException("userId or token is empty");
                }
                RequestParams params = l0_2.requestParamsOf(null, "serialNo", serialNo);
                // userId is the selected sale record's user id, which differs from the logged-in
                // id sent later as cc.
                params.put("userId", String.valueOf(saleInfo.getUserId()));
                params.put("customerName", customName);
                params.put("customerAddress", customAddress);
                params.put("evaluate", String.valueOf(satisfaction));
                // The signature covers every parameter added so far; cc is added afterwards and
                // lies outside it, so moving cc above this line changes the signed set.
                params.put("sign", SignUtils.sign(token, params.paramMap));
                params.put("cc", userId);
                String json = requester.httpClient.post(url, params);
                // An empty body returns null, and onSuccess then only dismisses the loader without
                // showing a message.
                return !TextUtils.isEmpty(json) ? (BaseResponse2) requester.parseJson(json, BaseResponse2.class) : null;
        }
        return null;
    }

    @Override
    public final void onSuccess(int id, Object obj) {
        // Callbacks that arrive after the fragment is detached or while it is hidden return before
        // touching views or the loader.
        if (!isAdded() || isHidden()) {
            return;
        }
        LoadingDialog.dismissCurrent(hostActivity);
        switch (id) {
            case 103:
                if (obj != null) {
                    BaseResponse2 baseResponse = (BaseResponse2) obj;
                    // Codes 0 and 6 both count as success: e.g. 6 shows the success toast, stores
                    // has_sale_appraise as "true" and broadcasts action_sale_appraise with result
                    // true.
                    if (baseResponse.getCode() == 0
                            || baseResponse.getCode() == 6
                    ) {
                        ToastUtils.showToast(hostActivity, R.string.commit_success);
                        ShopInfoStore.instance.writeProperty("has_sale_appraise", String.valueOf(true));
                        // The embedded form stays on screen; only the dialog form closes itself.
                        if (!isFragment) {
                            dismissAllowingStateLoss();
                        }
                        Intent intent = new Intent("action_sale_appraise");
                        intent.putExtra("result", true);
                        hostActivity.sendBroadcast(intent);
                    } else if (baseResponse.getCode() == 11
                            || baseResponse.getCode() == 12
                    ) {
                        // Codes 11 and 12 share one specific error message; any other code gets
                        // the generic commit error.
                        ToastUtils.showToast(hostActivity, R.string.sale_commit_error_12);
                    } else {
                        ToastUtils.showToast(hostActivity, R.string.commit_error);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int id, int code, Object result) {
        if (!isAdded() || isHidden()) {
            return;
        }
        LoadingDialog.dismissCurrent(hostActivity);
        // The failure code, not the request id, selects the message: -200 and -999 share the
        // network-error toast, and -400 shows the unavailable text through the flagged toast.
        switch (code) {
            case -200:
            case -999:
                ToastUtils.showToast(hostActivity, R.string.common_network_error);
                break;
            case -400:
                ToastUtils.showToastWithFlag(hostActivity, getString(R.string.common_network_unavailable), Toast.LENGTH_SHORT, true);
                break;
            default:
                ToastUtils.showToast(hostActivity, R.string.commit_error);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Lower numbers mean higher satisfaction: 0 is very satisfied, 1 satisfied, 2
        // dissatisfied; an unknown id leaves the previous value.
        switch (checkedId) {
            case R.id.rb_disstaisfied:
                satisfaction = 2;
                break;
            case R.id.rb_staisfied:
                satisfaction = 1;
                break;
            case R.id.rb_very_staisfied:
                satisfaction = 0;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sets the host title on phones after a configuration change.
        if (!DeviceUtils.isTablet(hostActivity) && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitle(R.string.sale_info);
        }
    }

    /**
     * This override and the lifecycle overrides below only forward state to the analytics tracker
     * after calling the normal lifecycle method.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
