/*
 * Builds the settings menu screen and routes each menu row to the screen or action behind it. On
 * every resume it looks up the rows in the host activity's view and attaches this fragment as
 * their click listener. It also decides each row's visibility from build flags, stored preferences
 * and login state. A shared integer in SharedManager selects the highlighted row: clicks and
 * resumes write it, and the listener registered in onActivityCreated maps each code to one row.
 * Broadcast and account listeners keep the login label and the user-type row current, and
 * isStateSaved decides whether replaceFragment may pop the back stack.
 */
package app.settings;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.account2.AccountManager;
import app.account2.UserTypeListener;
import analytics.Analytics;
import binding.BindingUtils;
import app.cache.CacheUtils;
import app.callbacks.IntValuesListener;
import app.common.ListenerRegistry;
import app.common.LoginHelper;
import device.DeviceUtils;
import app.dialog.DialogHelper;
import app.mine.AppLogCollectFragment;
import app.mine.BindingDialog;
import app.mine.CardStatusFragment;
import app.mine.ConnectionManageFragment;
import app.mine.DiagnoseDataFragment;
import app.mine.OrderFragment;
import app.mine.PersonalInfoFragment;
import app.mine.PointCardFragment;
import app.mine.ResetPasswordFragment;
import app.mine.ReuploadFragment;
import app.mine.SampleDsFragment;
import app.mine.SharedManager;
import app.mine.DefaultFragment;
import app.motor.MotorActiveFragment;
import app.motor.MotorActivationHelper;
import abbi.io.abbisdk.s0_2;
import app.im.ChatManager;
import prefs.PreferenceHelper;
import app.report5.BackupRestoreFragment;
import app.settings.AboutFragment;
import app.setting.DisplaySettingsFragment;
import app.setting.FreeUpgradeFragment;
import app.setting.MainHomeFragment;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import adas.download.AdasEquipmentSelectFragment;
import wallet.backup.WalletFragment;
import wallet.backup.RewardHost;

/**
 * 主菜单“Settings”项
 */
public class MineFragment2 extends BaseFragment implements View.OnClickListener, IntValuesListener, UserTypeListener {
    /**
     * Phones push this into SharedManager on resume and on configuration change. No row in the
     * highlight listener maps to 0, so every row is deactivated.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * The row views stay null until the first onResume and are looked up again on every resume,
     * which is why setItemActivated checks for null.
     */
    public View generalButton, dpuLinkButton, aitEquipmentButton, personalInfoButton, freeUpgradeButton, displayButton;
    public View wifiPrintButton, sampleDsButton, carIconClearButton, backupRestoreButton, modifyPasswordButton;
    public View aboutButton, loginButton, vciManagerButton, appLogCollectButton, fixMotorButton, diagnoseDataDebugButton;
    public View adasEquipmentButton, asTechReloadButton, myOrderButton, cardStatusButton, settingButton, onlineServiceButton;
    public View defaultPageButton, printInfoButton, favoritesButton, clearCacheButton, vehicleVoltageButton;
    /**
     * Label of the login row, switched between the logout and login strings by onResume and by
     * statusReceiver; it can be null before onResume runs.
     */
    public TextView loginText;

    /**
     * Fetched lazily on the first click and reused afterwards.
     */
    public InputMethodManager inputMethodManager;
    /**
     * True from onSaveInstanceState until the next onResume. While it is true, replaceFragment
     * skips popping the back stack, because FragmentManager throws IllegalStateException for such
     * pops after state is saved.
     */
    public boolean isStateSaved;
    /**
     * Registered for "login_change_serialno" in onActivityCreated and released and nulled in
     * onDestroyView, so the next onActivityCreated builds a fresh one.
     */
    public ForwardingReceiver serialNoReceiver;
    /**
     * Handles the three actions of the filter built in onResume. It is registered once through the
     * statusReceiverRegistered guard and unregistered in onDestroy.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking hook runs before any action is handled, so every received broadcast is
            // recorded.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // The message-count broadcast is forwarded only when a user_id is stored; with the
            // empty default the broadcast is skipped.
            if ("refreshtip".equalsIgnoreCase(action)) {
                String strOnlineId = PreferenceHelper.getInstance(mContext).getString("user_id", "");
                if (!TextUtils.isEmpty(strOnlineId))
                    getActivity().sendBroadcast(new Intent("mineMessageNumChanged"));
            } else if ("login".equalsIgnoreCase(action)) {
                // Login and logout only relabel the row when onResume has already found the label.
                if (loginText != null) {
                    loginText.setText(R.string.exit_login);
                }
            } else if ("logout".equalsIgnoreCase(action)) {
                if (loginText != null) {
                    loginText.setText(R.string.login_right);
                }
            }

        }
    };
    /**
     * The wallet and reward rows are forced to GONE on every resume but keep their click handlers;
     * the user-type row's visibility is decided both in onResume and in onUserTypeChanged.
     */
    public View carsWalletButton;
    public View perfectRewardButton;
    public View userTypeManageButton;
    /**
     * Created in onActivityCreated; the VCI manager click uses it to bind the DPU link and log
     * collection rows.
     */
    public NetworkUtils.ConnectHelper connectHelper;
    /**
     * Keeps repeated onResume calls from registering statusReceiver twice; onDestroy clears it
     * after unregistering.
     */
    private boolean statusReceiverRegistered;

    /**
     * Fragment界面重新enter并且显示在activity中
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "MineFragment");
        // Paired with onSaveInstanceState, which sets the flag back to true.
        isStateSaved = false; // 此时可以调用replaceFragment
        setTitle(R.string.tab_menu_setting);

        // Tablets call refresh() on the shared selection instead of resetting it. Phones set
        // DEFAULT_CODE, which clears every highlight.
        if (DeviceUtils.isTabletDevice(mContext)) {
            SharedManager.getSharedInstance().refresh();
        } else {
            SharedManager.getSharedInstance().setValue(DEFAULT_CODE);
        }
        // During first launch the title's right menu gets a 0 resource id instead of the home
        // button, and onClick refuses every row.
        if (BaseActivity.isFirstLaunch) {
            resetTitleRightMenu(new int[]{0});
        } else {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
        MarqueeScrollView textView = getActivity().findViewById(R.id.btn_car_icon_clear);
        // When the throttle flag is set, the car icon clear row shows the customization text.
        if (GDApplication.throttle) {
            textView.setText(R.string.lanvoria_software_customization);
        }
        generalButton = getActivity().findViewById(R.id.ll_general);
        generalButton.setOnClickListener(this);
        vciManagerButton = getActivity().findViewById(R.id.ll_vci_manager);
        vciManagerButton.setOnClickListener(this);
        appLogCollectButton = getActivity().findViewById(R.id.ll_app_log_collect_manager);
        appLogCollectButton.setOnClickListener(this);
        dpuLinkButton = getActivity().findViewById(R.id.ll_dpu_link_manager);
        dpuLinkButton.setOnClickListener(this);
        aitEquipmentButton = getActivity().findViewById(R.id.ll_ait_equipment);
        aitEquipmentButton.setOnClickListener(this);
        personalInfoButton = getActivity().findViewById(R.id.ll_personal_info);
        personalInfoButton.setOnClickListener(this);
        freeUpgradeButton = getActivity().findViewById(R.id.ll_mine_free_upgrade_period);
        freeUpgradeButton.setOnClickListener(this);
        displayButton = getActivity().findViewById(R.id.ll_mine_display);
        displayButton.setOnClickListener(this);
        // asTech builds hide the display row; the block near the end of this method hides more
        // rows for the same flag.
        if (GDApplication.asTech) {
            displayButton.setVisibility(View.GONE);
        }
        // The SGW history row is always hidden here, although onClick still has a case for it.
        mContentView.findViewById(R.id.ll_renault_sgw_history).setVisibility(View.GONE);
        wifiPrintButton = getActivity().findViewById(R.id.ll_wifi_printset);
        wifiPrintButton.setOnClickListener(this);
        sampleDsButton = getActivity().findViewById(R.id.ll_sample_ds);
        sampleDsButton.setOnClickListener(this);
        // The sample data stream row appears only when the "is_enable_sample_ds" preference is
        // true; the default is false.
        sampleDsButton.setVisibility(PreferenceHelper.getInstance(getActivity()).getBoolean("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);
        carIconClearButton = getActivity().findViewById(R.id.ll_car_icon_clear);
        carIconClearButton.setOnClickListener(this);
        diagnoseDataDebugButton = getActivity().findViewById(R.id.ll_diagnose_data_debug);
        diagnoseDataDebugButton.setOnClickListener(this);
        // The diagnose-data debug row appears only when the diagnose path reported by PathUtils is
        // available.
        diagnoseDataDebugButton.setVisibility(DeviceUtils.isPathAvailable(PathUtils.getDiagnosePath()) ? View.VISIBLE : View.GONE);
        if (GDApplication.asTech) {
            ImageView asTech_reload = getActivity().findViewById(R.id.image_asTech_reload);
            asTechReloadButton = getActivity().findViewById(R.id.ll_asTech_reload);
            asTechReloadButton.setOnClickListener(this);
            asTechReloadButton.setVisibility(View.VISIBLE);
            // getIdentifier returns 0 when no drawable named reload_reports exists, so the
            // layout's own image is kept in that case.
            int resid = mContext.getResources().getIdentifier("reload_reports", "drawable", mContext.getPackageName());
            if (resid != 0) {
                asTech_reload.setImageResource(resid);
            }
        }

        fixMotorButton = getActivity().findViewById(R.id.ll_x431_fix_motor);
        fixMotorButton.setOnClickListener(this);
        // The motor row is visible only when the motor library is enabled.
        fixMotorButton.setVisibility((GDApplication.isMotorLibraryEnabled()) ? View.VISIBLE : View.GONE);

        backupRestoreButton = getActivity().findViewById(R.id.ll_backup_restore);
        backupRestoreButton.setOnClickListener(this);

        // The three actions here must match the branches in statusReceiver.onReceive.
        IntentFilter intentFilter = new IntentFilter("refreshtip");
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        // onResume runs on every return to the screen; without this guard the same receiver would
        // be registered again each time.
        if (!statusReceiverRegistered) {
            getActivity().registerReceiver(statusReceiver, intentFilter);
            statusReceiverRegistered = true;
        }

        modifyPasswordButton = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordButton.setOnClickListener(this);
        aboutButton = getActivity().findViewById(R.id.ll_about);
        aboutButton.setOnClickListener(this);
        loginButton = getActivity().findViewById(R.id.ll_login);
        loginButton.setOnClickListener(this);

        myOrderButton = getActivity().findViewById(R.id.ll_my_order);
        myOrderButton.setOnClickListener(this);
        cardStatusButton = getActivity().findViewById(R.id.ll_card_status);
        cardStatusButton.setOnClickListener(this);
        settingButton = getActivity().findViewById(R.id.ll_setting);
        settingButton.setOnClickListener(this);
        onlineServiceButton = getActivity().findViewById(R.id.ll_online_service);
        onlineServiceButton.setOnClickListener(this);
        // Online service stays hidden unless the "enable_online_service" preference is true.
        if (!PreferenceHelper.getInstance(getActivity()).getBoolean("enable_online_service", false)) {
            onlineServiceButton.setVisibility(View.GONE);
        }

        // Outside launcher mode the order and card status rows are hidden. asTech builds hide card
        // status again further down.
        if (!AppUtils.isLauncherMode(getActivity())) {
            this.myOrderButton.setVisibility(View.GONE);
            this.cardStatusButton.setVisibility(View.GONE);
        }

        defaultPageButton = getActivity().findViewById(R.id.ll_default_page);
        defaultPageButton.setOnClickListener(this);
        printInfoButton = getActivity().findViewById(R.id.ll_print_info);
        printInfoButton.setOnClickListener(this);
        favoritesButton = getActivity().findViewById(R.id.ll_favorites);
        favoritesButton.setOnClickListener(this);
        clearCacheButton = getActivity().findViewById(R.id.ll_clear_cache);
        clearCacheButton.setOnClickListener(this);

        // The login row is looked up a second time here, together with its label.
        loginText = getActivity().findViewById(R.id.btn_login);
        loginButton = getActivity().findViewById(R.id.ll_login);
        loginButton.setOnClickListener(this);
        vehicleVoltageButton = mContentView.findViewById(R.id.ll_vehicle_voltage);
        // The vehicle voltage row is shown only when the "enable_vehicle_voltage" preference is
        // true.
        vehicleVoltageButton.setVisibility(PreferenceHelper.getInstance(mContext).getBoolean("enable_vehicle_voltage", false) ? View.VISIBLE : View.GONE);

        vehicleVoltageButton.setOnClickListener(this);
        // Sets the label from the current login state; later changes arrive through the login and
        // logout broadcasts.
        if (loginText != null) {
            if (LoginHelper.isLoggedIn(getActivity())) {
                loginText.setText(R.string.exit_login);
            } else {
                loginText.setText(R.string.login_right);
            }
        }

        // 默认页面不显示
        defaultPageButton.setVisibility(View.GONE);

        // The asTech block below runs after this one. With both flags set, the car icon clear row
        // ends up GONE and backup/restore also ends up GONE.
        if (GDApplication.showCarIconClear) {
            carIconClearButton.setVisibility(View.VISIBLE);
            if (GDApplication.asTech) {
                backupRestoreButton.setVisibility(View.GONE);
            } else {
                backupRestoreButton.setVisibility(View.VISIBLE);
            }
        }
        // Always hidden on resume; it can only be reached if something else makes it visible.
        carsWalletButton = mContentView.findViewById(R.id.ll_cars_wallet);
        carsWalletButton.setVisibility(View.GONE);
        carsWalletButton.setOnClickListener(this);

        perfectRewardButton = mContentView.findViewById(R.id.ll_perfect_reward);
        perfectRewardButton.setVisibility(View.GONE);
        perfectRewardButton.setOnClickListener(this);

        userTypeManageButton = mContentView.findViewById(R.id.ll_user_type_manage);
        // The same rule is applied again in onUserTypeChanged, so the row follows account changes
        // without waiting for a resume.
        if (GDApplication.enableUserTypeManage && LoginHelper.isLoggedIn(mContext)) {
            userTypeManageButton.setVisibility(View.VISIBLE);
        } else {
            userTypeManageButton.setVisibility(View.GONE);
        }
        userTypeManageButton.setOnClickListener(this);

        if (GDApplication.asTech) {
            aitEquipmentButton.setVisibility(View.GONE);
            cardStatusButton.setVisibility(View.GONE);
            carIconClearButton.setVisibility(View.GONE);
        }

        adasEquipmentButton = mContentView.findViewById(R.id.ll_adas_equiment);
        adasEquipmentButton.setOnClickListener(this);
        // Shown only when BindingUtils reports the feature key as enabled for this context.
        if (BindingUtils.isEnabled(mContext, "OLATBEx")) {
            adasEquipmentButton.setVisibility(View.VISIBLE);
        } else {
            adasEquipmentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Null-safe because some rows are never looked up. For example, asTechReloadButton stays null
     * unless the asTech flag is set.
     */
    public final void setItemActivated(View view, boolean activated) {
        if (view != null) {
            view.setActivated(activated);
        }
    }

    /**
     * @Title: refreshLayout
     * @Description: 修改Layout界面.
     */
    public final void refreshLayout() {
        ((SettingActivityForMacto) getActivity()).refreshLayout2();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adds this fragment as a ChatManager listener; its callbacks arrive in onValuesChanged,
        // and onDestroy removes it.
        ChatManager.getInstance(getActivity()).addListener(this);

        // Registered under this class's name, which is the same key onDestroy passes to
        // unregister.
        SharedManager.getSharedInstance().register(new ListenerRegistry.ValueListener() {
            @Override
            public void onValueChanged(int newValue) {
                // Each row is activated only when the value equals its code and deactivated
                // otherwise. For example, setValue(73) from the diagnose-data click activates only
                // the diagnose-data debug row. Rows without a code, such as clear cache, favorites
                // or card status, are never activated here.
                setItemActivated(generalButton, newValue == 28);
                setItemActivated(dpuLinkButton, newValue == 4);
                setItemActivated(aitEquipmentButton, newValue == 40);
                setItemActivated(printInfoButton, newValue == 17);
                setItemActivated(personalInfoButton, newValue == 10);
                setItemActivated(freeUpgradeButton, newValue == 35);
                setItemActivated(displayButton, newValue == 42);
                setItemActivated(wifiPrintButton, newValue == 18);
                setItemActivated(sampleDsButton, newValue == 31);
                setItemActivated(carIconClearButton, newValue == 14);
                setItemActivated(backupRestoreButton, newValue == 32);
                setItemActivated(modifyPasswordButton, newValue == 11);
                setItemActivated(aboutButton, newValue == 20);
                setItemActivated(loginButton, newValue == 12);
                setItemActivated(userTypeManageButton, newValue == 108);
                setItemActivated(vciManagerButton, newValue == 53);
                setItemActivated(appLogCollectButton, newValue == 49);
                setItemActivated(fixMotorButton, newValue == 67);
                setItemActivated(myOrderButton, newValue == 8);
                setItemActivated(diagnoseDataDebugButton, newValue == 73);
                setItemActivated(adasEquipmentButton, newValue == 74);
                setItemActivated(asTechReloadButton, newValue == 83);
            }
        }, MineFragment2.class.getName());
        // Reuses an existing receiver instance; onDestroyView nulls it, so a new one is built
        // after the view is recreated.
        if (serialNoReceiver == null) {
            serialNoReceiver = new ForwardingReceiver(this);
        }
        // Registered on mContext rather than the activity, matching the unregister in
        // onDestroyView.
        mContext.registerReceiver(serialNoReceiver, new IntentFilter("login_change_serialno"));
        // Login-type changes reach onUserTypeChanged through this listener; onDestroy removes it.
        AccountManager.getInstance().addListener(this);
        connectHelper = new NetworkUtils.ConnectHelper();
    }

    @Override
    public void onValuesChanged(int code, int... values) {
        // Codes 40028 and 40031 both trigger the message-count broadcast; any other code, and the
        // extra values, are ignored.
        switch (code) {
            case 40028:
            case 40031:
                getActivity().sendBroadcast(new Intent("mineMessageNumChanged"));
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // During first launch every row only shows a toast. The click is still tracked before
        // returning, as on every other exit path.
        if (BaseActivity.isFirstLaunch) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // 点击后关闭输入法
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before any navigation.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // The click is dropped when isDoubleClick(300L) returns true; it is still tracked.
        if (NetworkUtils.isDoubleClick(300L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Every branch that reports usage goes through this singleton with the app id and a fixed
        // menu label.
        UsageReporter reporter = UsageReporter.UsageReporterHolder.instance;
        // Most rows go through s0_2.replaceFragment with this fragment and 0 or 1. Rows handled by
        // this class's own replaceFragment then call refreshLayout, and some also set the shared
        // highlight value directly.
        switch (v.getId()) {
            case R.id.ll_general://常规设置
                s0_2.replaceFragment(GeneralSettingFragment.class, this, 0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "常规设置");
                break;
            case R.id.ll_ait_equipment://设备连接
                s0_2.replaceFragment(BindingDialog.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "Roxie设备管理");
                break;
            case R.id.ll_backup_restore://数据导入导出  数据备份
                s0_2.replaceFragment(BackupRestoreFragment.class, this, 0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "数据备份");
                break;
            case R.id.ll_vci_manager://VCI管理
                // The DPU link and log collection rows are bound before the screen switches.
                connectHelper.bind(dpuLinkButton, appLogCollectButton);
                s0_2.replaceFragment(DefaultFragment.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "我的接头");
                break;
            case R.id.ll_modify_password://修改密码
                // Navigation and the usage report both happen only when requireLogin returns true.
                if (LoginHelper.requireLogin(mContext, 1)) {
                    s0_2.replaceFragment(ResetPasswordFragment.class, this, 1);
                    reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "修改密码");
                }
                break;
            case R.id.ll_clear_cache: {
                // On confirm the cache is cleared and then the process is killed if the launcher
                // is visible, or the app is restarted otherwise. Cancel does nothing.
                DialogHelper dialog = new DialogHelper() {

                    @Override
                    public void onConfirm() {
                        CacheUtils.clearCache(mContext);
                        if (GDApplication.isLauncherVisible()) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            NetworkUtils.restartApp();
                        }
                    }

                    @Override
                    public void onCancel() {
                        //nothing
                    }
                };
                dialog.showSimpleDialog(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                // Usage is reported when the dialog opens, not when the user confirms.
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "清除缓存");
                break;
            }
            case R.id.ll_app_log_collect_manager:
                s0_2.replaceFragment(AppLogCollectFragment.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "应用日志收集管理");
                break;
            case R.id.ll_car_icon_clear:// 清除车标
                // Car icon clearing is done in place, with no navigation and no usage report.
                NetworkUtils.clearCarIcon(getActivity(), true);
                break;
            case R.id.ll_diagnose_data_debug:// 诊断数据调试
                replaceFragment(DiagnoseDataFragment.class.getName(), 1);
                refreshLayout();
                // Sets 73 directly so the highlight listener activates the diagnose-data row.
                SharedManager.getSharedInstance().setValue(73);
                break;
            case R.id.ll_dpu_link_manager://诊断接头连接管理
                s0_2.replaceFragment(ConnectionManageFragment.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "诊断接头连接管理");
                break;

            case R.id.ll_default_page://默认页面
                s0_2.replaceFragment(DefaultPageFragment.class, this, 0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "默认页面");
                break;

            case R.id.ll_login://登录
                LoginHelper.showLogoutDialog(getActivity());
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "登录");
                break;

            case R.id.ll_about: // 关于界面
                s0_2.replaceFragment(AboutFragment.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "关于");
                break;
            case R.id.ll_sample_ds:// 样本数据流
                s0_2.replaceFragment(SampleDsFragment.class, this, 0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "样本数据流");
                break;
            case R.id.ll_my_order: // 我的订单
                // Tries "serialNo", then "carSerialNo", then "heavydutySerialNo", and keeps the
                // first non-empty value. If all three are empty, the empty result is still passed
                // to OrderFragment.
                Bundle bundle = new Bundle();
                String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }
                bundle.putString("serialNo", serialNo);
                // Uses the bundle overload so the serial number reaches OrderFragment; that
                // overload clears the back stack first.
                replaceFragment(OrderFragment.class.getName(), bundle, 1);
                refreshLayout();
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "我的订单");
                break;
            case R.id.ll_favorites:// 收藏
                s0_2.replaceFragment(com.renvenix.x431pro.activity.info.FavoritesFragment.class, this, 0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "收藏");
                break;
            case R.id.ll_personal_info:// 个人信息
                if (LoginHelper.requireLogin(mContext, 1)) {
                    s0_2.replaceFragment(PersonalInfoFragment.class, this, 1);
                    reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "个人信息");
                }
                break;
            case R.id.ll_print_info:// 打印信息设置
                s0_2.replaceFragment(MainHomeFragment.class, this, 0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "打印信息设置");
                break;
            case R.id.ll_asTech_reload:// ASTech
                replaceFragment(ReuploadFragment.class.getName(), 1);
                refreshLayout();
                // Sets 83 so only the ASTech reload row is highlighted.
                SharedManager.getSharedInstance().setValue(83);
                break;
            case R.id.ll_wifi_printset:// 无线打印机设置
                s0_2.replaceFragment(WifiPrintSettingFragmentForMacto.class, this,
                        0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "无线打印机设置");
                break;
            case R.id.ll_renault_sgw_history:
                replaceFragment(PointCardFragment.class.getName(), 1);
                refreshLayout();
                // 71 matches no row in the highlight listener, so every row is deactivated.
                SharedManager.getSharedInstance().setValue(71);
                break;
            case R.id.ll_x431_fix_motor:// Fix摩托
                // The motor activation screen opens only when checkUnsupported returns true; this
                // row sends no usage report.
                if (MotorActivationHelper.checkUnsupported(mContext)) {
                    s0_2.replaceFragment(MotorActiveFragment.class, this,
                            1);
                }
                break;
            case R.id.ll_mine_display:
                // Goes through this class's replaceFragment with code 0 but, unlike the other such
                // rows, does not call refreshLayout.
                replaceFragment(DisplaySettingsFragment.class.getName(), 0);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "Display");
                break;
            case R.id.ll_mine_free_upgrade_period:
                s0_2.replaceFragment(FreeUpgradeFragment.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "免费升级期限");
                break;
            case R.id.ll_online_service:// 在线客服
                // Online service opens as a separate activity instead of a fragment.
                OnlineServiceActivity.launchFrom(getActivity());
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "在线客服");
                break;
            case R.id.ll_setting:// 设置
                // The settings activity gets an intent from SuperActivity.createLastActivityIntent
                // for the current activity.
                AppUtils.launchActivity(getActivity(), SettingActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "设置");
                break;
            case R.id.ll_card_status://点卡查询
                s0_2.replaceFragment(CardStatusFragment.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "点卡查询");
                break;
            case R.id.ll_vehicle_voltage:
                // Vehicle voltage opens as a plain activity with no extras.
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "车辆电压");
                break;
            case R.id.ll_cars_wallet:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    s0_2.replaceFragment(WalletFragment.class, this, 1);
                    reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "元积分");
                }
                break;
            case R.id.ll_perfect_reward:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    s0_2.replaceFragment(RewardHost.class, this, 1);
                    reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "完善报告有奖");
                }
                break;
            case R.id.ll_user_type_manage:
                s0_2.replaceFragment(UserTypeManagerFragment.class, this, 1);
                reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "设备账号管理");
                break;

            case R.id.ll_adas_equiment:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    s0_2.replaceFragment(AdasEquipmentSelectFragment.class, this, 1);
                    reporter.reportMainMenuUse(AppUtils.getAppId(mContext), "软件状态");
                }
                break;

            default:
                break;
        }
        // Tracking runs after the switch, so every path that gets past the early returns is
        // recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated; nulling the field lets the next view
        // creation register a new receiver.
        if (serialNoReceiver != null) {
            mContext.unregisterReceiver(serialNoReceiver);
            serialNoReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // 关闭提示新消息到达广播
        super.onDestroy();

        // statusReceiver is released here, at destroy, because onResume registered it on the
        // activity.
        if (statusReceiverRegistered) {
            getActivity().unregisterReceiver(statusReceiver);
            statusReceiverRegistered = false;
        }

        ChatManager.getInstance(getActivity()).removeListener(this);

        // Uses the same class-name key as the registration, so only this fragment's highlight
        // listener is removed.
        SharedManager.getSharedInstance().unregister(MineFragment2.class.getName());

        AccountManager.getInstance().removeListener(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // The menu rows found in onResume come from this layout.
        return inflater.inflate(R.layout.fragment_setting_new, container, false);
    }

    //屏幕切换之后被隐藏
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same name.
        Analytics.onPageEnd(getActivity(), "MineFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until the next onResume, replaceFragment leaves the back stack as it is.
        isStateSaved = true;
    }

    //回退栈
    @Override
    public void replaceFragment(String clsName, int code) {
        // Forwards an empty bundle, so this path and the bundle path behave the same.
        replaceFragment(clsName, new Bundle(), code);
    }

    /**
     * 清空回退栈后替换Fragment
     * @param clsName
     * @param bundle
     */
    @Override
    public void replaceFragment(String clsName, Bundle bundle, int code) {
        // When entries exist and state is not yet saved, popBackStackImmediate(null, 1) pops every
        // entry, because a null name with the inclusive flag clears the whole stack. The new
        // fragment is then placed through BaseFragment's three-argument replaceFragment with
        // false.
        if (getFragmentManager().getBackStackEntryCount() > 0 && !isStateSaved) {
            getActivity().getFragmentManager().popBackStackImmediate(null, 1);
        }
        super.replaceFragment(clsName, bundle, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets the title is reset only while MutiActivity.layoutLocked is false.
        if (DeviceUtils.isTabletDevice(mContext)) {
            if (!MutiActivity.layoutLocked) {
                setTitle(R.string.tab_menu_setting);
            }
        }
        // Applies the same selection rule as onResume, so rotation on a phone clears every
        // highlight.
        if (DeviceUtils.isTabletDevice(mContext)) {
            SharedManager.getSharedInstance().refresh();
        } else {
            SharedManager.getSharedInstance().setValue(DEFAULT_CODE);
        }
    }

    @Override
    public void onUserTypeChanged(int userType) {
        // Returns early when the fragment is not attached, because AccountManager can call in
        // before attachment or after detachment, when its views are unusable.
        if (!isAdded()) {
            return;
        }
        // Same visibility rule as in onResume: the flag must be on and the user must be logged in.
        if (GDApplication.enableUserTypeManage && LoginHelper.isLoggedIn(mContext)) {
            userTypeManageButton.setVisibility(View.VISIBLE);
        } else {
            userTypeManageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Session refreshes from AccountManager need no change on this screen.
     */
    @Override
    public void onSessionRefresh() {

    }
}
