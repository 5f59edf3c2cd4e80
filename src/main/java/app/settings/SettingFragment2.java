/*
 * Shows the settings menu of the personal center and routes each entry to a child fragment.
 * onResume looks up the rows and sets this fragment as their click handler, and it sets each row's
 * visibility from app flags. In onClick, a tapped row clears the back stack, replaces the content,
 * refreshes the host MineActivity menu and reports menu usage. An integer selection kept in
 * SharedManager decides which row is highlighted. A broadcast receiver is registered in onResume
 * and unregistered in onPause. It keeps the login button text in step with the login state and can
 * open the wireless print settings.
 */
package app.settings;

import app.setting.AboutFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Switch;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.setting.MainHomeFragment;

import app.mine.ActivateConnectorFragment;
import app.mine.ChooseModeFragment;
import app.mine.DefaultFragment;
import app.mine.FileSendFragment;
import app.mine.OrderFragment;
import app.mine.ResetPasswordFragment;
import app.mine.SharedManager;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;

import app.common.ListenerRegistry;
import app.common.LoginHelper;

import app.cache.CacheUtils;
import app.upload2.UsageReporter;

import device.DeviceUtils;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class SettingFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Fetched lazily on the first click and cached here for later clicks.
     */
    public InputMethodManager imm;

    /**
     * The text is set from the login state on each resume and then updated by stateReceiver on
     * login and logout broadcasts.
     */
    public TextView loginButton;

    /**
     * These views are looked up again on every onResume. Several are found through the activity's
     * view tree rather than mContentView.
     */
    public View connectorView, reportView, clearCacheView, firmwareFixView,
            myOrderView, cariconClearView, activateConnectorView, aboutView, modifyPasswordView, loginView,
            printInfoView, wifiPrintSetView, autoUpdateView;

    public Switch autoUpdateSwitch;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.setting_fragment_httm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.httm_settings);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The listener is registered under this class name, the same key onDestroy uses to
        // unregister it. Each value selects at most one row: for example, 8 activates only
        // myOrderView and deactivates the other eight. A value such as 0 matches no row, so
        // nothing is highlighted.
        SharedManager.getSharedInstance().register(new ListenerRegistry.ValueListener() {

            @Override
            public void onValueChanged(int value) {
                // Highlight the menu entry that matches the selected item
                updateActivated(connectorView, value == 2);
                updateActivated(reportView, value == 1);
                updateActivated(firmwareFixView, value == 6);
                updateActivated(myOrderView, value == 8);
                updateActivated(cariconClearView, value == 14);
                updateActivated(activateConnectorView, value == 5);
                updateActivated(aboutView, value == 20);
                updateActivated(printInfoView, value == 17);
                updateActivated(wifiPrintSetView, value == 18);

            }
        }, SettingFragment2.class.getName());
    }

    /**
     * The fields stay null until onResume looks them up, and onResume changes the shared value
     * before that. The listener must therefore tolerate null views.
     */
    public final void updateActivated(final View view, boolean activated) {
        if (view != null) {
            view.setActivated(activated);
        }
    }

    /**
     * Actions are matched case-insensitively, and any other action is ignored after the analytics
     * hand-off.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("replace_printSetFragmet".equalsIgnoreCase(action)) {
                // This goes through the override below, so the back stack is cleared first.
                replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
            } else if ("login".equalsIgnoreCase(action)) {
                // Guards against a broadcast arriving before onResume has assigned the button.
                if (loginButton == null){
                    return;
                }

                loginButton.setText(R.string.exit_login);
            } else if ("logout".equalsIgnoreCase(action)) {
                if (loginButton == null){
                    return;
                }
                loginButton.setText(R.string.login_right);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registration here is paired with unregisterReceiver in onPause, so the receiver only
        // runs while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        intentFilter.addAction("replace_printSetFragmet");

        getActivity().registerReceiver(stateReceiver, intentFilter);

        // In landscape the current selection is refreshed so its row stays highlighted. In
        // portrait the value is reset to 0, which matches no row.
        if (DeviceUtils.isLandscape(mContext)) {
            SharedManager.getSharedInstance().refresh();
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }


        connectorView = getActivity().findViewById(R.id.ll_connector);
        connectorView.setOnClickListener(this);

        reportView = mContentView.findViewById(R.id.ll_report);
        reportView.setOnClickListener(this);
        // The report row is hidden when reports are already shown on the home page.
        if(GDApplication.showReportInHomePage) {
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
        }

        clearCacheView = mContentView.findViewById(R.id.ll_clear_cache);
        clearCacheView.setOnClickListener(this);

        firmwareFixView = getActivity().findViewById(R.id.ll_firmware_fix);
        firmwareFixView.setOnClickListener(this);
        // There is no else branch, so the firmware row is only ever hidden here and never
        // re-shown.
        if(GDApplication.hideFirmwareFix) {
            firmwareFixView.setVisibility(View.GONE);
        }

        myOrderView = getActivity().findViewById(R.id.ll_my_order);
        if (AppUtils.isMyOrderEnabled(mContext)) {
            myOrderView.setVisibility(View.VISIBLE);
        } else {
            myOrderView.setVisibility(View.GONE);
        }
        myOrderView.setOnClickListener(this);

        cariconClearView = getActivity().findViewById(R.id.ll_caricon_clear);
        cariconClearView.setOnClickListener(this);

        activateConnectorView = getActivity().findViewById(R.id.ll_activate_connector);
        activateConnectorView.setOnClickListener(this);

        autoUpdateView = mContentView.findViewById(R.id.ll_auto_update);
        autoUpdateSwitch = (Switch) mContentView.findViewById(R.id.switch_auto_update);
        // The default is "1", so the switch starts checked unless the stored value is exactly "0".
        // Any other stored value, such as "2", also shows as checked.
        String autoSwitch = PreferenceHelper.getInstance(mContext).getString("switch_auto_update", "1");
        autoUpdateSwitch.setChecked(!autoSwitch.equals("0"));
        // The listener writes "1" or "0" back under the same key, so the next resume restores the
        // state the user chose.
        autoUpdateSwitch.setOnCheckedChangeListener(new SettingsAutoUpdateListener(this));

        aboutView = mContentView.findViewById(R.id.ll_about);
        aboutView.setOnClickListener(this);

        modifyPasswordView = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordView.setOnClickListener(this);

        loginButton = (TextView) mContentView.findViewById(R.id.btn_login);
        loginButton.setText(
                LoginHelper.isLoggedIn(getActivity()) ?
                        R.string.exit_login :
                        R.string.login_right
        );
        loginView = mContentView.findViewById(R.id.ll_login);
        loginView.setOnClickListener(this);

        printInfoView = mContentView.findViewById(R.id.ll_printinfo);
        printInfoView.setOnClickListener(this);

        wifiPrintSetView = mContentView.findViewById(R.id.ll_wifi_printset);
        wifiPrintSetView.setOnClickListener(this);

        // The two print rows are always shown or hidden together.
        if (AppUtils.isPrintHidden()) {
            printInfoView.setVisibility(View.GONE);
            wifiPrintSetView.setVisibility(View.GONE);
        } else {
            printInfoView.setVisibility(View.VISIBLE);
            wifiPrintSetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Unregisters from the activity; onResume registers the receiver again.
        getActivity().unregisterReceiver(stateReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        SharedManager.getSharedInstance().unregister(SettingFragment2.class.getName());

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        InputMethodManager iMm = this.imm;
        // Lazily obtains the input method service; after this the field is non-null, so the next
        // line can read it directly.
        if (iMm == null) iMm = imm = (InputMethodManager) getActivity().getSystemService("input_method");

        // Hides any soft keyboard before navigating away.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // A tap within 500 ms of the previous one is dropped. Every exit path, including this one,
        // still calls trackViewOnClick once.
        if (NetworkUtils.isFastDoubleClick(500L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Most rows follow the same pattern: clear the back stack and replace the content,
            // refresh the host menu, then report usage with that row's label.
            case R.id.ll_connector:
                replaceFragment(DefaultFragment.class.getName(), 1);
                refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "我的接头");
                break;
            case R.id.ll_report:
                replaceFragment(ChooseModeFragment.class.getName(), 1);
                refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "我的报告");
                break;
            case R.id.ll_caricon_clear:
                // Clearing car icons happens in place, with no navigation or usage report.
                NetworkUtils.clearCarIcons(getActivity(), false);
                break;
            case R.id.ll_clear_cache:
                // Caches are cleared only on confirm, and cancelling does nothing. Usage is
                // reported as soon as the dialog is shown, whatever the user picks.
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        CacheUtils.clearAllCaches(mContext);
                        NetworkUtils.onCacheCleared();
                    }

                    @Override
                    public void onCancel() {
                    }
                }.showSimpleDialog(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "清除缓存");
                break;
            case R.id.ll_firmware_fix:
                replaceFragment(FileSendFragment.class.getName(), 1);
                refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "固件修复");
                break;
            case R.id.ll_activate_connector:
                // The row opens only when requireLogin returns true. It uses deleteAndAddFragment,
                // so the back-stack-clearing override below is not applied.
                if(LoginHelper.requireLogin(mContext, 1)) {
                    deleteAndAddFragment(ActivateConnectorFragment.class.getName(), null);
                    refreshMineActivity();
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "接头激活");
                }
                break;
            case R.id.ll_about:
                // Login-exempt users skip the check. Others who are not logged in leave early,
                // with the click still tracked.
                if (!AppUtils.isLoginExempt(mContext)) {
                    if(!LoginHelper.requireLogin(mContext, 1)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                replaceFragment(AboutFragment.class.getName(), 1);
                refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "关于");
                break;
            case R.id.ll_modify_password:
                if(LoginHelper.requireLogin(mContext, 1)) {

                    replaceFragment(ResetPasswordFragment.class.getName(), 1);
                    refreshMineActivity();
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "修改密码");
                }
                break;
            case R.id.ll_login:
                // This row always opens the logout dialog, whatever the current login state.
                LoginHelper.showLogoutDialog(getActivity());

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "登录");
                break;
            case R.id.ll_my_order:

                // The serial number falls back in order: serialNo, then carSerialNo, then
                // heavydutySerialNo, and the first non-empty one wins. For example, an empty
                // serialNo and a carSerialNo of "A1" give "A1", and heavydutySerialNo is never
                // read.
                Bundle arg = new Bundle();
                String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    // Fall back to the car and heavy-duty serial numbers
                    serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }
                // With no serial found, a dialog offers connector activation, and its first button
                // opens ActivateConnectorFragment with the empty bundle. Usage is reported even
                // when the login check fails.
                if (LoginHelper.requireLogin(mContext, 1)) {

                    if (TextUtils.isEmpty(serialNo)) {
                        new MessageDialog(mContext) {
                            @Override
                            public void onFirstClick(View v) {
                                replaceFragment(ActivateConnectorFragment.class.getName(), arg, 1);
                                refreshMineActivity();
                                super.onFirstClick(v);
                            }
                        }.showTitleAndMessage(com.launch.core.R.string.personal_center, R.string.txt_no_connector);
                    } else {
                        arg.putString("serialNo", serialNo);
                        replaceFragment(OrderFragment.class.getName(), arg, 1);
                        refreshMineActivity();
                    }
                }

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "我的订单");

                break;
            case R.id.ll_printinfo:
                replaceFragment(MainHomeFragment.class.getName(), 1);
                refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "打印信息设置");
                break;
            case R.id.ll_wifi_printset:

                replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
                refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "无线打印机设置");

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * The host must be a MineActivity, or the cast throws ClassCastException.
     */
    public final void refreshMineActivity() {
        ((MineActivity) getActivity()).refreshMenu();
    }

    /**
     * transitionType is ignored. A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so a
     * stack of two entries is emptied before the replacement with a fresh empty Bundle.
     */
    @Override
    public void replaceFragment(String fragmentName, int transitionType) {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(fragmentName, new Bundle(), false);
    }

    /**
     * This is the same back-stack clearing as above, but it passes the caller's bundle through.
     */
    @Override
    public void replaceFragment(String fragmentName, Bundle bundle, int transitionType) {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(fragmentName, bundle, false);
    }

    /**
     * This repeats the landscape and portrait handling from onResume after rotation. The title is
     * reset only in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (DeviceUtils.isLandscape(mContext)) {
            SharedManager.getSharedInstance().refresh();
            setTitle(R.string.httm_settings);
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }

    }

}
