/*
 * Builds and drives a settings menu screen: onResume looks up each menu row in the host layout and
 * sets its visibility from build flags, preferences and login state, wiring this fragment as the
 * click listener of most rows. onClick sends a tapped row to a child fragment or an activity, and
 * most branches report which menu entry was used. Row highlighting follows a shared index: the
 * listener registered in onActivityCreated activates the one row whose number matches the index
 * and deactivates the rest. Receivers and listeners are paired with lifecycle callbacks. The tip
 * receiver lives from onResume to onPause, the serial-number receiver until onDestroyView, and the
 * chat, shared-index and account listeners until onDestroy.
 */
package app.settings;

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
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.ScreenShotActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import abbi.io.abbisdk.s0_2;
import adas.download.AdasEquipmentSelectFragment;
import app.account2.AccountManager;
import app.account2.UserTypeListener;
import analytics.Analytics;
import binding.BindingUtils;
import app.callbacks.IntValuesListener;
import app.common.LoginHelper;
import app.common.ListenerRegistry;
import app.im.ChatManager;
import app.mine.ActivateConnectorFragment;
import app.mine.AppLogCollectFragment;
import app.mine.BindingDialog;
import app.mine.CardStatusFragment;
import app.mine.ConnectionManageFragment;
import app.mine.FileSendFragment;
import app.mine.OrderFragment;
import app.mine.PersonalInfoFragment;
import app.mine.ResetPasswordFragment;
import app.mine.SampleDsFragment;
import app.mine.SharedManager;
import app.mine.DefaultFragment;
import app.motor.MotorActivationHelper;
import app.motor.MotorActiveFragment;
import prefs.PreferenceHelper;
import app.report5.BackupRestoreFragment;
import app.setting.MainHomeFragment;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util2.LocaleUtils;
import connector.LinkSupport;
import device.DeviceUtils;
import wallet.backup.RewardHost;
import wallet.backup.WalletFragment;

/**
 * Acts as the click listener for the menu rows, as an IntValuesListener for value changes, and as
 * a UserTypeListener so the account-management row can be shown or hidden again when the user type
 * changes.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, IntValuesListener ,
        UserTypeListener{
    /**
     * Passed as the last argument of s0_2.replaceFragment by the general, icon size, default page,
     * theme, print, favorites, sample and backup entries; the other fragment entries pass 1.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Menu row views; each stays null until onResume assigns it, which is why setViewActivated
     * checks for null.
     */
    public View generalView, connectorView, dpuLinkView, activateView, firmwareFixView,
            myOrderView, cardStatusView, personInfoView, modifyPasswordView,
            settingView, onlineServiceView;
    /**
     * More menu rows; aitEquipmentView is assigned only when the ait equipment feature is enabled,
     * so it can stay null for the fragment's whole life.
     */
    public View iconSizeView, colorThemeView, defaultPageView, printInfoView,
            wifiPrintView, favoritesView, loginView, cariconClearView,vciManagerView,sampleDsView,
            appLogCollectView, userTypeManageView,backupRestoreView,aitEquipmentView,vehicleVoltageView;
    public View carsWalletView,perfectRewardView,fixMotorView,shopbossView, adasView;
    /**
     * Fetched on the first handled click and reused after that.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Text of the login row; onResume sets it from the login state and tipReceiver flips it on
     * login and logout broadcasts.
     */
    public TextView loginButton;
    /**
     * True from onSaveInstanceState until the next onResume; replaceFragment reads it to leave the
     * back stack alone once state has been saved.
     */
    public boolean isStateSaved;

    /**
     * Receiver for the "login_change_serialno" action; it is registered in onActivityCreated and
     * released in onDestroyView.
     */
    public VehicleVoltageReceiver serialNoReceiver;
    public View screenShotView;
    /**
     * Created in onActivityCreated; the VCI manager click calls bind on it, so that click must not
     * arrive before onActivityCreated has run.
     */
    public NetworkUtils.ConnectorHelper connectorHelper;

    /**
     * Registers the listeners that last until onDestroy, plus the serial-number receiver that
     * lasts until onDestroyView. The shared-index listener is keyed by this class name, and
     * onDestroy unregisters it with the same key.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChatManager.getInstance(getActivity()).addListener(this);
        SharedManager.getSharedInstance().register(new ListenerRegistry.ValueListener() {
            @Override
            public void onValueChanged(int index) {
                setViewActivated(generalView, index == 28);
                setViewActivated(connectorView, index == 2);
                setViewActivated(dpuLinkView, index == 4);
                setViewActivated(activateView, index == 5);
                setViewActivated(firmwareFixView, index == 6);
                setViewActivated(myOrderView, index == 8);
                setViewActivated(cardStatusView, index == 9);
                setViewActivated(personInfoView, index == 10);
                setViewActivated(modifyPasswordView, index == 11);
                setViewActivated(settingView, index == 12);
                setViewActivated(onlineServiceView, index == 13);
                setViewActivated(iconSizeView, index == 24);
                setViewActivated(colorThemeView, index == 25);
                setViewActivated(defaultPageView, index == 26);
                setViewActivated(printInfoView, index == 17);
                setViewActivated(wifiPrintView, index == 18);
                setViewActivated(favoritesView, index == 27);
                setViewActivated(sampleDsView, index == 31);
                setViewActivated(cariconClearView, index == 14);
                setViewActivated(backupRestoreView, index == 32);
                setViewActivated(vehicleVoltageView, index == 36);
                setViewActivated(carsWalletView, index == 37);
                setViewActivated(perfectRewardView, index == 38);
                setViewActivated(aitEquipmentView, index == 40);
                setViewActivated(userTypeManageView, index == 108);
                setViewActivated(vciManagerView,index == 53);
                setViewActivated(appLogCollectView,index == 49);
                setViewActivated(fixMotorView,index == 67);
                setViewActivated(shopbossView,index == 68);
                setViewActivated(adasView,index == 74);
            }
        }, MineFragment.class.getName());

        // Reuses an existing receiver; onDestroyView sets the field to null, so after the view is
        // created again a fresh receiver is built here.
        if (serialNoReceiver == null) {
            serialNoReceiver = new VehicleVoltageReceiver(this);
        }
        // Registered on mContext and later unregistered on the same context in onDestroyView.
        mContext.registerReceiver(serialNoReceiver, new IntentFilter("login_change_serialno"));
        AccountManager.getInstance().addListener(this);
        connectorHelper = new NetworkUtils.ConnectorHelper();
    }

    /**
     * Sets the activated state used for highlighting. A null view is skipped because the listener
     * can fire before onResume has looked up the rows.
     */
    public void setViewActivated(View view, boolean isSelected) {
        if (view != null) {
            view.setActivated(isSelected);
        }
    }

    /**
     * Every exit path calls trackViewOnClick on the clicked view, so the analytics click record is
     * made whether the click is handled or dropped.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // While the first launch is running, every menu click only shows a toast.
        if (BaseActivity.isFirstLaunch) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the soft keyboard attached to the clicked view's window before any navigation.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // A click that NetworkUtils.isFastClick flags within its 300 ms window is tracked and then
        // dropped.
        if(NetworkUtils.isFastClick(300L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each handled id opens one screen, and most branches then report a fixed label to the
        // usage reporter. An id with no case only reaches the tracking call.
        switch (v.getId()) {
            case R.id.ll_general:
                s0_2.replaceFragment(GeneralSettingFragment.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "常规设置");
                break;
            case R.id.ll_connector:
                s0_2.replaceFragment(DefaultFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "我的接头");
                break;
            case R.id.ll_vci_manager:
                // Binds the helper to the DPU link and log collection rows, then opens the same
                // screen and reports the same label as the connector entry.
                connectorHelper.bind(dpuLinkView, appLogCollectView);
                s0_2.replaceFragment(DefaultFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "我的接头");
                break;
            case R.id.ll_app_log_collect_manager:
                s0_2.replaceFragment(AppLogCollectFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "应用日志收集管理");
                break;
            case R.id.ll_dpu_link_manager:
                s0_2.replaceFragment(ConnectionManageFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "诊断接头连接管理");
                break;
            case R.id.ll_activate_connector:
                s0_2.replaceFragment(ActivateConnectorFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "接头激活");
                break;
            case R.id.ll_firmware_fix:
                s0_2.replaceFragment(FileSendFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "固件修复");
                break;
            case R.id.ll_modify_password:
                // Entries guarded by LoginHelper.checkLogin open only when it returns true;
                // otherwise no screen opens and no usage report is sent.
                if (LoginHelper.checkLogin(mContext, 1)) {
                    s0_2.replaceFragment(ResetPasswordFragment.class, this, 1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "修改密码");
                }
                break;
            case R.id.ll_card_status:
                s0_2.replaceFragment(CardStatusFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "点卡查询");
                break;
            case R.id.ll_my_order:
                // Takes the first non-empty serial number in the order serialNo, carSerialNo,
                // heavydutySerialNo. For example, if serialNo is empty and carSerialNo holds a
                // value, that value goes into the bundle and heavydutySerialNo is never read. When
                // all three are empty, the value of the last lookup is passed.
                Bundle mBundle = new Bundle();
                String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }
                mBundle.putString("serialNo", serialNo);
                // Uses this class's replaceFragment override, which clears the back stack first,
                // and then asks the host activity to refresh.
                replaceFragment(OrderFragment.class.getName(), mBundle, 1);
                notifySettingActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "我的订单");
                break;
            case R.id.ll_personinfo:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    s0_2.replaceFragment(PersonalInfoFragment.class, this, 1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "个人信息");
                }
                break;
            case R.id.ll_setting:
                // Opens a separate activity, passing the intent built by
                // SuperActivity.createLastActivityIntent as the extra argument.
                AppUtils.launchActivity(getActivity(), SettingActivity.class,
                        SuperActivity.createLastActivityIntent(getActivity()));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "设置");
                break;
            case R.id.ll_online_service:
                OnlineServiceActivity.launchFrom(getActivity());
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "在线客服");
                break;
            case R.id.ll_icon_size:
                s0_2.replaceFragment(IconSizeFragment.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "图标大小");
                break;
            case R.id.ll_default_page:
                s0_2.replaceFragment(DefaultPageFragment.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "默认页面");
                break;
            case R.id.ll_color_theme:
                // Chooses the theme screen. Throttle without padiiiUsa gives
                // ThemeSettingsExtendedFragment, and padiiiUsa gives ThemeSettingsFragment
                // whatever throttle is. With neither flag, the result is ThemeSettingFragment. For
                // example, throttle and padiiiUsa both true picks ThemeSettingsFragment.
                s0_2.replaceFragment(GDApplication.throttle && !GDApplication.padiiiUsa ? ThemeSettingsExtendedFragment.class
                        : (GDApplication.padiiiUsa ? ThemeSettingsFragment.class
                                : ThemeSettingFragment.class), this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "主题");
                break;
            case R.id.ll_wifi_printset:
                s0_2.replaceFragment(WifiPrintSettingFragmentForMacto.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "无线打印机设置");
                break;
            case R.id.ll_print_info:
                s0_2.replaceFragment(MainHomeFragment.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "打印信息设置");
                break;
            case R.id.ll_login:
                // The login row always goes through showLogoutDialog, whatever the current login
                // state.
                LoginHelper.showLogoutDialog(getActivity());
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "登录");
                break;
            case R.id.ll_favorites:
                s0_2.replaceFragment(FavoritesFragment.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "收藏");
                break;
            case R.id.ll_sample_ds:
                s0_2.replaceFragment(SampleDsFragment.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "样本数据流");
                break;
            case R.id.ll_caricon_clear:
                // Unlike most entries, this one sends no usage report.
                NetworkUtils.openCarIconClear(getActivity(),true);
                break;
            case R.id.ll_vehicle_voltage:
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "车辆电压");
                break;
            case R.id.ll_user_type_manage:
                s0_2.replaceFragment(UserTypeManagerFragment.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "设备账号管理");
                break;
            case R.id.ll_backup_restore:
                s0_2.replaceFragment(BackupRestoreFragment.class, this, DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "数据备份");
                break;
            case R.id.ll_ait_equipment:
                s0_2.replaceFragment(BindingDialog.class, this, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "Roxie设备管理");
                break;
            case R.id.ll_cars_wallet:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    s0_2.replaceFragment(WalletFragment.class, this, 1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "元积分");
                }
                break;
            case R.id.ll_perfect_reward:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    s0_2.replaceFragment(RewardHost.class, this, 1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "完善报告有奖");
                }
                break;
            case R.id.ll_adas_equiment:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    s0_2.replaceFragment(AdasEquipmentSelectFragment.class, this, 1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "软件状态");
                }
                break;
            case R.id.ll_screen_shot:
                startActivity(new Intent(mContext, ScreenShotActivity.class));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "屏幕截图");
                break;
            case R.id.ll_shopboss:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    s0_2.replaceFragment(ShopBossFragment.class, this, 1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "shopboss");
                }
                break;
            case R.id.ll_x431_fix_motor:
                // Proceeds only when MotorActivationHelper.checkUnsupported returns true. It then
                // sets the shared index to 67, the number the listener maps to fixMotorView, and
                // opens the screen through the back-stack-clearing replaceFragment. No usage
                // report is sent here.
                if (MotorActivationHelper.checkUnsupported(mContext)) {
                    SharedManager.getSharedInstance().setValue(67);
                    replaceFragment(MotorActiveFragment.class.getName(), 1);
                    notifySettingActivity();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Casts the host to SettingActivityForMacto and calls refreshLayout2. It therefore requires
     * that activity as host, and getActivity() must be non-null at the time of the call.
     */
    public void notifySettingActivity() {
        SettingActivityForMacto m = (SettingActivityForMacto) getActivity();
        m.refreshLayout2();
    }

    /**
     * Empty: a session refresh causes no action on this screen.
     */
    @Override
    public void onSessionRefresh() {
    }

    /**
     * Types 40028 and 40031 both send a "mineMessageNumChanged" broadcast with no extras. Any
     * other type does nothing, and the count values are never read.
     */
    @Override
    public void onValuesChanged(int type, int... count) {
        switch (type) {
            case 40028:
            case 40031:
                Intent intent = new Intent("mineMessageNumChanged");
                getActivity().sendBroadcast(intent);
                break;
        }
    }

    /**
     * Reapplies the title and the shared index after a configuration change. The title is set only
     * in a split layout while MutiActivity.layoutLocked is false. A split layout refreshes the
     * shared index; a single pane sets it to 0, a number that no row in the listener matches.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isSplitLayout(mContext)
                && !MutiActivity.layoutLocked) {
            setTitle(R.string.tab_menu_setting);
        }

        if (DeviceUtils.isSplitLayout(mContext)) {
            SharedManager.getSharedInstance().refresh();
        }else {
            SharedManager.getSharedInstance().setValue(0);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment machinery attaches the
        // returned view.
        return inflater.inflate(R.layout.fragment_setting_lanvoria, container, false);
    }

    /**
     * Unregisters the serial-number receiver once and clears the field. A second call then finds
     * null and skips unregisterReceiver, which throws for a receiver that is not registered.
     */
    @Override
    public void onDestroyView() {
        if (serialNoReceiver != null) {
            mContext.unregisterReceiver(serialNoReceiver);
            serialNoReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Removes the three listeners added in onActivityCreated, using the same class-name key for
     * the shared-index listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance(getActivity()).removeListener(this);
        SharedManager.getSharedInstance().unregister(MineFragment.class.getName());
        AccountManager.getInstance().removeListener(this);
    }

    /**
     * Runs on every resume, so each row's listener and visibility are set again from the current
     * preferences, login state and flags; where two lines set the same row, the later one wins.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "MineFragment");
        // Cleared so replaceFragment may pop the back stack again once the fragment is back in the
        // foreground.
        isStateSaved = false;
        setTitle(R.string.tab_menu_setting);

        // Same rule as onConfigurationChanged: a split layout refreshes the shared index, and a
        // single pane resets it to 0.
        if (DeviceUtils.isSplitLayout(mContext)) {
            SharedManager.getSharedInstance().refresh();
        }else {
            SharedManager.getSharedInstance().setValue(0);
        }

        // aitEquipmentView is looked up only here, so when the feature is off the row keeps its
        // layout visibility and gets no click listener.
        if (AppUtils.isAitEquipmentEnabled(mContext)) {
            aitEquipmentView = (View) getActivity().findViewById(R.id.ll_ait_equipment);
            aitEquipmentView.setOnClickListener(this);
            aitEquipmentView.setVisibility(View.VISIBLE);
        }

        // During the first launch 0 is passed as the only right-menu entry; otherwise the home
        // button drawable is used.
        if (BaseActivity.isFirstLaunch) {
            resetTitleRightMenu(new int[]{0});
        } else {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }

        // Under throttle, the car icon clear row shows the software customization label instead of
        // its layout text.
        MarqueeScrollView caricon = (MarqueeScrollView) getActivity().findViewById(R.id.btn_caricon_clear);
        if (GDApplication.throttle){
            caricon.setText(R.string.lanvoria_software_customization);
        }

        generalView = getActivity().findViewById(R.id.ll_general);
        generalView.setOnClickListener(this);
        connectorView = getActivity().findViewById(R.id.ll_connector);
        connectorView.setOnClickListener(this);
        // The connector row is hidden on every resume, though its click listener is still set.
        connectorView.setVisibility(View.GONE);
        vciManagerView = getActivity().findViewById(R.id.ll_vci_manager);
        vciManagerView.setOnClickListener(this);
        appLogCollectView = getActivity().findViewById(R.id.ll_app_log_collect_manager);
        appLogCollectView.setOnClickListener(this);
        fixMotorView = getActivity().findViewById(R.id.ll_x431_fix_motor);
        fixMotorView.setOnClickListener(this);
        // The motor row is visible only when the motor library is enabled.
        fixMotorView.setVisibility(GDApplication.isMotorLibraryEnabled() ? View.VISIBLE : View.GONE);

        dpuLinkView = getActivity().findViewById(R.id.ll_dpu_link_manager);
        dpuLinkView.setOnClickListener(this);
        // The row is shown when none of the four hide conditions holds (DPU link hidden, maxlite,
        // link manager hidden, link manager locked). It is also shown whenever the dual wifi
        // preference is true, whatever those conditions are. For example, maxlite true with the
        // preference true shows the row, while maxlite true with the preference false hides it.
        if ((!AppUtils.isDpuLinkHidden(mContext) && !GDApplication.maxlite && !LinkSupport.isLinkManagerHidden(mContext)
                && !LinkSupport.isLinkManagerLocked(mContext))
                || PreferenceHelper.getInstance(mContext).getBoolean(
                "is_support_dual_wifi_with_display_link_setting", false)) {
            dpuLinkView.setVisibility(View.VISIBLE);
        } else {
            dpuLinkView.setVisibility(View.GONE);
        }

        activateView = getActivity().findViewById(R.id.ll_activate_connector);
        activateView.setOnClickListener(this);
        // Restricted models hide the activate row; otherwise it keeps its layout visibility.
        if (AppUtils.isRestrictedModel()) {
            activateView.setVisibility(View.GONE);
        }

        firmwareFixView = getActivity().findViewById(R.id.ll_firmware_fix);
        firmwareFixView.setOnClickListener(this);
        // The firmware repair row is hidden on every resume.
        firmwareFixView.setVisibility(View.GONE);

        myOrderView = getActivity().findViewById(R.id.ll_my_order);
        boolean isInGloble = AppUtils.isGlobalVersion(mContext);
        // Set here from the global-version check and hidden again further down for non-global
        // builds, so a non-global build always ends with GONE.
        myOrderView.setVisibility(isInGloble ? View.VISIBLE : View.GONE);
        myOrderView.setOnClickListener(this);

        cardStatusView = getActivity().findViewById(R.id.ll_card_status);
        // Visible unless LocaleUtils hides card status; the non-global check below can still hide
        // it.
        cardStatusView.setVisibility(LocaleUtils.isCardStatusHidden() ? View.GONE : View.VISIBLE);
        cardStatusView.setOnClickListener(this);

        personInfoView = getActivity().findViewById(R.id.ll_personinfo);
        personInfoView.setOnClickListener(this);

        modifyPasswordView = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordView.setOnClickListener(this);

        settingView = getActivity().findViewById(R.id.ll_setting);
        settingView.setOnClickListener(this);

        onlineServiceView = getActivity().findViewById(R.id.ll_online_service);
        onlineServiceView.setOnClickListener(this);
        cariconClearView = getActivity().findViewById(R.id.ll_caricon_clear);
        cariconClearView.setOnClickListener(this);

        backupRestoreView = getActivity().findViewById(R.id.ll_backup_restore);
        backupRestoreView.setOnClickListener(this);

        // Registered on each resume and unregistered in onPause. The two calls must stay balanced,
        // or the receiver is registered twice or unregistered while not registered.
        IntentFilter filter = new IntentFilter("refreshtip");
        filter.addAction("login");
        filter.addAction("logout");
        getActivity().registerReceiver(tipReceiver, filter);

        // Online service stays hidden unless the "enable_online_service" preference is true; a
        // missing preference counts as false.
        if (!PreferenceHelper.getInstance(getActivity()).getBoolean(
                "enable_online_service", false)) {
            onlineServiceView.setVisibility(View.GONE);
        }
        if (!AppUtils.isGlobalVersion(getActivity())) {
            myOrderView.setVisibility(View.GONE);
            cardStatusView.setVisibility(View.GONE);
        }

        iconSizeView = getActivity().findViewById(R.id.ll_icon_size);
        iconSizeView.setOnClickListener(this);

        colorThemeView = getActivity().findViewById(R.id.ll_color_theme);
        colorThemeView.setOnClickListener(this);
        if (GDApplication.maxlite) {
            colorThemeView.setVisibility(View.GONE);
        }

        defaultPageView = getActivity().findViewById(R.id.ll_default_page);
        defaultPageView.setOnClickListener(this);

        printInfoView = getActivity().findViewById(R.id.ll_print_info);
        printInfoView.setOnClickListener(this);

        wifiPrintView = getActivity().findViewById(R.id.ll_wifi_printset);
        wifiPrintView.setOnClickListener(this);

        favoritesView = getActivity().findViewById(R.id.ll_favorites);
        favoritesView.setOnClickListener(this);

        sampleDsView = getActivity().findViewById(R.id.ll_sample_ds);
        // The sample data stream row needs the "is_enable_sample_ds" preference; restricted models
        // hide it again further down.
        sampleDsView.setVisibility(PreferenceHelper.getInstance(getActivity()).getBoolean("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);
        sampleDsView.setOnClickListener(this);

        loginButton = (TextView) getActivity().findViewById(R.id.btn_login);
        loginView = getActivity().findViewById(R.id.ll_login);
        loginView.setOnClickListener(this);

        // Looked up in this fragment's own content view, not through the activity like the rows
        // above.
        vehicleVoltageView = mContentView.findViewById(R.id.ll_vehicle_voltage);
        // Visible only when all three hold: the voltage preference is on, the model is not
        // restricted, and the device type supports voltage. Any one false hides the row.
        vehicleVoltageView.setVisibility((PreferenceHelper.getInstance(mContext).getBoolean("enable_vehicle_voltage", false)
                && !AppUtils.isRestrictedModel() && AppUtils.isVoltageSupported(AppUtils.getDeviceType(mContext))) ? View.VISIBLE : View.GONE);
        vehicleVoltageView.setOnClickListener(this);

        userTypeManageView = mContentView.findViewById(R.id.ll_user_type_manage);
        userTypeManageView.setOnClickListener(this);

        final String favoritesValue = GDApplication.favoritesValue;
        // Shown only when the feature flag is on and the user is logged in. onUserTypeChanged
        // later re-evaluates this the same way.
        if (GDApplication.userTypeFeatureEnabled && LoginHelper.isLoggedIn(mContext)) {
            userTypeManageView.setVisibility(View.VISIBLE);
        } else {
            userTypeManageView.setVisibility(View.GONE);
        }

        // Null-checked because the login view may lack this button; tipReceiver updates the text
        // later on login and logout broadcasts.
        if (loginButton != null) {
            loginButton.setText(LoginHelper.isLoggedIn(getActivity()) ? R.string.exit_login
                    : R.string.login_right);
        }

        // The default page row is hidden on every resume, whatever the flags.
        defaultPageView.setVisibility(View.GONE);

        // Lanvoria settings are applied after the defaults above. Under throttle, favorites and login
        // are hidden even when otherwise visible.
        if (GDApplication.lanvoria) {
            // Under the lanvoria flag the car icon clear row is forced visible. Backup and restore
            // is shown only when none of maxflex, maxlite and maxprohd is set.
            cariconClearView.setVisibility(View.VISIBLE);
            if (!GDApplication.maxflex && !GDApplication.maxlite && !GDApplication.maxprohd) {
                backupRestoreView.setVisibility(View.VISIBLE);
            }
            if (GDApplication.throttle) {
                favoritesView.setVisibility(View.GONE);
                loginView.setVisibility(View.GONE);
            }
        }

        // Runs after the preference-based visibility above, so a restricted model hides the sample
        // row even when the preference enables it.
        if (AppUtils.isRestrictedModel()) {
            sampleDsView.setVisibility(View.GONE);
        }

        // The wallet and reward rows are hidden here but keep their click listeners.
        carsWalletView = mContentView.findViewById(R.id.ll_cars_wallet);
        carsWalletView.setVisibility(View.GONE);
        carsWalletView.setOnClickListener(this);
        perfectRewardView = mContentView.findViewById(R.id.ll_perfect_reward);
        perfectRewardView.setVisibility(View.GONE);
        perfectRewardView.setOnClickListener(this);

        // On maxflex, three row labels are truncated at the end with an ellipsis.
        if (GDApplication.maxflex) {
            TextView btnDpu = (TextView)mContentView.findViewById(R.id.btn_dpu_link_manager);
            btnDpu.setEllipsize(TextUtils.TruncateAt.END);
            TextView btnWifiPrint = (TextView)mContentView.findViewById(R.id.btn_wifiprint_setting);
            btnWifiPrint.setEllipsize(TextUtils.TruncateAt.END);
            TextView btnCaricon = (TextView)mContentView.findViewById(R.id.btn_caricon_clear);
            btnCaricon.setEllipsize(TextUtils.TruncateAt.END);
        }


        screenShotView = mContentView.findViewById(R.id.ll_screen_shot);
        // The screenshot row gets visibility and a click listener only under maxlite; otherwise it
        // keeps its layout visibility and its clicks do not reach onClick.
        if (GDApplication.maxlite) {
            screenShotView.setVisibility(View.VISIBLE);
            screenShotView.setOnClickListener(this);
        }

        shopbossView = (View) mContentView.findViewById(R.id.ll_shopboss);
        shopbossView.setOnClickListener(this);
        adasView = (View) mContentView.findViewById(R.id.ll_adas_equiment);
        adasView.setOnClickListener(this);
        // The ADAS row is shown only when BindingUtils.isEnabled returns true for the given key.
        if (BindingUtils.isEnabled(mContext, "OLATBEx")) {
            adasView.setVisibility(View.VISIBLE);
        } else {
            adasView.setVisibility(View.GONE);
        }


    }

    /**
     * Handles the three actions registered in onResume, comparing them without regard to case; any
     * other action does nothing.
     */
    public BroadcastReceiver tipReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Analytics hook for the broadcast, called before any handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("refreshtip".equalsIgnoreCase(action)) {
                // Rebroadcasts only when a non-empty user_id is stored; a missing id falls back to
                // the default and sends nothing.
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getStringOrDefault("user_id", ""))) {
                    Intent refreshIntent = new Intent("mineMessageNumChanged");
                    getActivity().sendBroadcast(refreshIntent);
                }

            } else if ("login".equalsIgnoreCase(action)) {
                // Null-checked because the receiver is registered in onResume before loginButton
                // is looked up.
                if (loginButton != null) {
                    loginButton.setText(R.string.exit_login);
                }

            } else if ("logout".equalsIgnoreCase(action)) {
                if (loginButton != null) {
                    loginButton.setText(R.string.login_right);
                }

            }
        }
    };

    /**
     * Unregisters tipReceiver to balance the registration in onResume, and ends the analytics page
     * started there.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(tipReceiver);
        Analytics.onPageEnd(getActivity(), "MineFragment");
    }

    /**
     * Marks state as saved, so later replaceFragment calls leave the back stack alone until the
     * next onResume.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isStateSaved = true;
    }

    /**
     * Delegates with an empty Bundle.
     */
    @Override
    public void replaceFragment(String fragmentClass, int direction) {
        replaceFragment(fragmentClass, new Bundle(), direction);

    }

    /**
     * When the back stack has entries and state is not yet saved, pops every entry at once, so the
     * stack is empty before the new fragment goes in. Popping after state is saved would throw
     * IllegalStateException. The direction argument is not passed on; super always receives false.
     */
    @Override
    public void replaceFragment(String fragmentClass, Bundle argsBundle, int direction) {
        if (getFragmentManager().getBackStackEntryCount() > 0 && !isStateSaved) {
            getActivity().getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(fragmentClass, argsBundle, false);
    }

    /**
     * Returns early when the fragment is not attached. Otherwise it applies the same rule as
     * onResume: the row is visible only when the user-type feature flag is on and the user is
     * logged in. newUserType is not read.
     */
    @Override
    public void onUserTypeChanged(int newUserType) {
        if (!isAdded()) {
            return;
        }
        userTypeManageView.setVisibility(GDApplication.userTypeFeatureEnabled
                && LoginHelper.isLoggedIn(mContext) ? View.VISIBLE : View.GONE);
    }

}
