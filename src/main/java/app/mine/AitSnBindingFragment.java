/*
 * Binds a device to the stored user from a language choice, a 12-character serial number and a
 * verification code, using AitManager. onActivityCreated finds the views, fills parallel language
 * name and code lists from resources, and registers the fragment with the host activity for key
 * events; onPause unregisters it. A click validates the input, stages it in fields and issues
 * request REQUEST_BIND_SN, which doInBackground reads. A result code of 0 clears those fields and
 * issues request 38418 to reload bound devices, after which the fragment pops the back stack or is
 * replaced by BindingDialog.
 */
package app.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ait.AitManager;
import app.common.KeyListenerHost;
import app.diagnose.ui2.CarIconFragment;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.net2.BaseResponse2;
import app.dialog.LoadingDialog;
import logging.Logger2;
import http.RequestException;
import prefs.PreferenceHelper;
import display.DensityUtils;
import device.DeviceUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;

public class AitSnBindingFragment extends BaseFragment implements View.OnClickListener, KeyListenerHost.OnKeyDownListener {
    /**
     * Request code passed to request() and matched in doInBackground, onSuccess and onFailure; it
     * must stay distinct from 38418, the device-list request, because both share the same
     * switches.
     */
    private static final int REQUEST_BIND_SN = 38419;
    private static final String TAG = "AITSNBindingFragment";
    public LinearLayout roxieManageLayout;
    public View rootView = null;
    public PreferenceHelper userPrefs = null;
    /**
     * Read again from preferences before each request, so doInBackground always sends the current
     * user_id.
     */
    public String userId = "";
    public AitManager requestService = null;
    /**
     * selectedLanguage, serialNumber and verificationCode are staged by onClick for the bind
     * request and reset to empty after a successful bind.
     */
    public String selectedLanguage;
    public String serialNumber;
    public String verificationCode;
    /**
     * languageNames fill the drop-down and languageCodes hold what is sent; onClick takes the code
     * at the drop-down's selected position, so both resource arrays must match in length and
     * order.
     */
    public final ArrayList<String> languageNames = new ArrayList<>();
    public final ArrayList<String> languageCodes = new ArrayList<>();
    public ListDropDownEditText languageSelect = null;
    public ClearEditText snEdit = null;
    public ClearEditText verificationCodeEdit = null;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept because onActivityCreated finds every view through it.
        View inflateView = inflater.inflate(R.layout.mine_ait_bind, container, false);
        this.rootView = inflateView;
        return inflateView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // userPrefs is only assigned when still null, while userId is always read from a fresh
        // getInstance call.
        if (this.userPrefs == null) {
            this.userPrefs = PreferenceHelper.getInstance(this.mContext);
        }
        this.userId = PreferenceHelper.getInstance(this.mContext).getString("user_id");
        this.languageSelect = this.rootView.findViewById(R.id.edit_select_language);
        this.snEdit = this.rootView.findViewById(R.id.edit_ait_sn);
        this.verificationCodeEdit = this.rootView.findViewById(R.id.edit_verification_code);
        ((Button) this.rootView.findViewById(R.id.btn_binging_sn)).setOnClickListener(this);
        this.requestService = new AitManager(this.mContext);
        this.languageSelect.setView(this.languageSelect);
        // On isMaximus5 the management layout fills its parent with 30 dp margins on every side,
        // and a title bar shows the fragment title in upper case.
        if (GDApplication.isMaximus5) {
            this.roxieManageLayout = this.rootView.findViewById(R.id.ly_roxie_manage);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int margin = DensityUtils.dpToPx(30.0f);
            params.setMargins(margin, margin, margin, margin);
            this.roxieManageLayout.setLayoutParams(params);
            ((RelativeLayout) this.rootView.findViewById(R.id.ry_bind_serialno_top_title)).setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.bind_serialno_top_tv)).setText(getFragmentTitle().toUpperCase());
        }
        String[] languageNamesArray = this.mContext.getResources().getStringArray(R.array.ait_language_array);
        if (languageNamesArray != null) {
            // addAll appends the entries in array order, which keeps name i paired with code i.
            Collections.addAll(this.languageNames, languageNamesArray);
        }
        String[] languageCodesArray = this.mContext.getResources().getStringArray(R.array.ait_language_en_array);
        if (languageCodesArray != null) {
            Collections.addAll(this.languageCodes, languageCodesArray);
        }
        this.languageSelect.setList(this.languageNames);
        // The host activity must implement KeyListenerHost; if the cast fails, the stack trace is
        // printed and the fragment gets no key events.
        try {
            ((KeyListenerHost) getActivity()).setKeyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener on pause stops the activity from sending keys to a fragment that
        // is no longer in front.
        try {
            ((KeyListenerHost) getActivity()).setKeyListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key detaches this fragment. A failure is logged, and the key still goes
        // to the base handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        try {
            // A null manager or a commit after state is saved throws; either one is logged here
            // instead of crashing.
            FragmentManager fm = getFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.detach(this);
            transaction.commit();
        } catch (Exception e) {
            Logger2.error(TAG, Log.getStackTraceString(e));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading dialog is dismissed first for every request code, including codes this
        // switch ignores.
        LoadingDialog.dismissCurrent(this.mContext);
        switch (requestCode) {
            // Device-list request that follows a successful bind; its result is not read. With
            // back stack entries the previous page is restored, otherwise BindingDialog replaces
            // this fragment.
            case 38418:
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                    break;
                } else {
                    replaceFragment(BindingDialog.class.getName(), new Bundle(), false);
                    break;
                }
            case REQUEST_BIND_SN:
                // If the fragment is no longer added, it shows no toast and skips super.onSuccess.
                if (!isAdded()) {
                    return;
                }
                BaseResponse2 bindResult = (BaseResponse2) result;
                // A null result counts as failure and only code 0 as success; any other code shows
                // the failure tip plus the server message, e.g. code 3 with msg "expired" gives
                // "<tip> expired".
                if (bindResult == null) {
                    ToastUtils.showMessage(this.mContext, R.string.ait_binding_failed_tip);
                    break;
                } else if (bindResult.getCode() == 0) {
                    // The staged inputs are cleared, and the success text stays on screen as a
                    // loading dialog while request 38418 runs; the is_need_refresh_ait_sn
                    // preference is then set to true.
                    this.selectedLanguage = "";
                    this.serialNumber = "";
                    this.verificationCode = "";
                    LoadingDialog.showLoadingDialog(this.mContext, this.mContext.getString(R.string.ait_binding_success_tip), true);
                    request(38418);
                    this.userId = PreferenceHelper.getInstance(this.mContext).getString("user_id");
                    this.userPrefs.putBoolean("is_need_refresh_ait_sn", true);
                    break;
                } else {
                    ToastUtils.showMessage(this.mContext, this.mContext.getString(R.string.ait_binding_failed_tip) + " " + bindResult.getMsg());
                    break;
                }
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 38418:
                return this.requestService.getAitBindingDevices(this.userId);
            case REQUEST_BIND_SN:
                return this.requestService.bindAitDeviceBySn(this.userId, this.serialNumber, this.verificationCode, this.selectedLanguage);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onFailure(int requestCode, int responseCode, Object arg) {
        LoadingDialog.dismissCurrent(this.mContext);
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case 38418:
                ToastUtils.showMessage(this.mContext, R.string.personal_infomation_load_failed);
                break;
            case REQUEST_BIND_SN:
                ToastUtils.showMessage(this.mContext, R.string.ait_binding_failed_tip);
                break;
        }
        super.onFailure(requestCode, responseCode, arg);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_ait_equipment);
    }

    @Override
    public int getSelectItem() {
        // The selected item comes from a CarIconFragment found by tag, else from a BindingDialog,
        // and defaults to 40 when neither is a BaseFragment.
        Fragment f = getFragmentManager().findFragmentByTag(CarIconFragment.class.getName());
        if (f == null || !(f instanceof BaseFragment)) {
            f = getFragmentManager().findFragmentByTag(BindingDialog.class.getName());
            if (f == null || !(f instanceof BaseFragment)) {
                return 40;
            }
        }
        return ((BaseFragment) f).getSelectItem();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Checks run in this order: fast double click within 2000 ms, login, language chosen
        // (position -1 means none), serial length, non-empty code, login again. Every early return
        // records the click with trackViewOnClick, as the last line does on the normal path.
        if (view.getId() == R.id.btn_binging_sn) {
            if (DeviceUtils.isFastDoubleClick(2000L, 37250)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (!LoginHelper.requireLogin(this.mContext, 1)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (this.languageSelect.getSelectItemPostion() == -1) {
                ToastUtils.showMessage(this.mContext, R.string.ait_input_language_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                String selectedLanguage = this.languageCodes.get(this.languageSelect.getSelectItemPostion());
                String serialNumber = this.snEdit.getText().toString();
                // The length must be exactly 12 and the text is not trimmed, so "ABC123" (6) fails
                // and so do leading or trailing spaces.
                if (TextUtils.isEmpty(serialNumber) || serialNumber.length() != 12) {
                    ToastUtils.showMessage(this.mContext, R.string.ait_intput_sn_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    String verificationCode = this.verificationCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(verificationCode)) {
                        ToastUtils.showMessage(this.mContext, R.string.ait_input_verification_code_tip);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else if (!LoginHelper.requireLogin(this.mContext, 1)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else {
                        // The fields are written only after every check passes, so a rejected
                        // click leaves the previously staged values untouched.
                        this.selectedLanguage = selectedLanguage;
                        this.serialNumber = serialNumber;
                        this.verificationCode = verificationCode;
                        LoadingDialog.showLoadingDialog(this.mContext, this.mContext.getString(R.string.ait_binding_start_tip), true);
                        this.userId = PreferenceHelper.getInstance(this.mContext).getString("user_id");
                        request(REQUEST_BIND_SN);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
