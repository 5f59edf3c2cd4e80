/*
 * Builds the settings menu list and acts on taps. A provider, picked once by device type, supplies
 * the items to the adapter. Each tap is routed by its numeric item id to a fragment swap, an
 * activity launch, a confirm dialog or a connector check. Some entries first require a login or a
 * network connection and return early when that fails. A handled tap that sets a description
 * string is then reported as a menu use, together with the device serial number.
 */
package app.settings;

import app.setting.AboutFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;

import app.adapter.BaseMenuAdapter;
import app.adapter.MenuAdapter;
import app.cache.CacheUtils;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.menu.SettingMenuProvider;
import app.menu.SettingsMenuProvider;
import app.mine.AppLogCollectFragment;
import app.mine.MineListFragment;
import app.mine.CardStatusFragment;
import app.mine.ConnectionManageFragment;
import app.mine.DefaultFragment;
import app.mine.BindingDialog;
import app.mine.DiagnoseDataFragment;
import app.mine.OrderFragment;
import app.mine.PersonalInfoFragment;
import app.mine.ResetPasswordFragment;
import app.mine.SampleDsFragment;
import app.mine.SharedManager;
import app.model.MultiItemViewBean;
import app.motor.MotorActiveFragment;
import app.dialog.DialogHelper;
import app.report5.BackupRestoreFragment;
import app.setting.DisplaySettingsFragment;
import app.setting.FreeUpgradeFragment;
import app.setting.MainHomeFragment;
import adas.download.SoftwareStatusFragment;
import app.upload2.UsageReporter;
import abbi.io.abbisdk.b0_2;
import provider.BaseMenuProvider;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.List;

public class MenuFragment extends MineListFragment {
    public static final int defaultIndex = 0;

    @Override
    public final BaseMenuAdapter createAdapter() {
       // The maximus5 flag selects the alternate item layout; otherwise the standard left-view
       // layout is used.
       int id = GDApplication.maximus5 ? R.layout.item_muti_left_view_for_maximus2023 : R.layout.item_muti_left_view;
        // getMenuItems can return null when no provider matches, and that null is handed to the
        // adapter as is.
        return new MenuAdapter(mContext, getMenuItems(), id);
    }

    /**
     * Created lazily by getMenuItems and reused afterwards; it stays null while neither device
     * check matches.
     */
    public BaseMenuProvider menuProvider;
    /**
     * Kept across taps so that case 53 can read its ready flag to decide between refreshing the
     * menu and starting a connector check.
     */
    public final NetworkUtils.ConnectorTask connectorChecker = new NetworkUtils.ConnectorTask();

    @Override
    public final List<MultiItemViewBean> getMenuItems() {
        // The device check wins over the maximus5 flag; when both are false nothing is cached, so
        // the checks run again on every call.
        if (menuProvider == null) {
            if (AppUtils.isX431Device(mContext)) {
                menuProvider = new SettingMenuProvider();
            } else if (GDApplication.maximus5) {
                menuProvider = new SettingsMenuProvider();
            }
        }
        if(menuProvider != null) {
            return menuProvider.getMenuItems(mContext);
        }
        return null;
    }



    @Override
    public final void onItemClick(MultiItemViewBean result) {
        // The superclass handles the tap first, even when the first-launch guard below then blocks
        // it.
        super.onItemClick(result);
        // While the first-launch flag is set, every item only shows a toast and returns, so
        // nothing is opened or reported.
        if (BaseActivity.isFirstLaunch){
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            return;
        }
        UsageReporter usage = UsageReporter.UsageReporterHolder.instance;
        // An empty description means no usage report at the end. Cases 14, 67 and 73, and any id
        // not listed, leave it empty.
        String desc = "";
        switch (result.getItemId()) {
            case 8:
                Bundle bundle = new Bundle();
                // Falls back through three keys: serialNo, then carSerialNo, then
                // heavydutySerialNo. The first non-empty one wins, so an empty serialNo with
                // carSerialNo "A1" passes "A1". If all three are empty, an empty value is passed.
                String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceHelper.getInstance(getActivity()).getString(
                                    "carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceHelper.getInstance(getActivity()).getString(
                                        "heavydutySerialNo");
                    }
                }
                bundle.putString("serialNo", serialNo);
                replaceFragment(OrderFragment.class.getName(), bundle,
                        1);
                desc = "我的订单";
                break;
            case 9:
                replaceFragment(CardStatusFragment.class.getName(),
                        1);
                desc = "点卡查询";
                break;
            case 10:
                // When requireLogin returns false, the return also skips the usage report.
                if (LoginHelper.requireLogin(mContext, 1)) {
                    replaceFragment(
                            PersonalInfoFragment.class.getName(),
                            1);
                    desc = "个人信息";
                }
                else
                    return;
                break;

            case 11:
                // The network is checked before the login, so an offline user gets the network
                // toast instead of a login prompt.
                if(!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.show(mContext, R.string.common_network_unavailable);
                    return;
                }
                if (LoginHelper.requireLogin(mContext, 1)) {
                    replaceFragment(
                            ResetPasswordFragment.class.getName(),
                            1);
                    desc = "修改密码";
                }
                else
                    return;
                break;
            case 12:
                // The activity is started with the intent built by createLastActivityIntent.
                AppUtils.launchActivity(getActivity(), SettingActivity.class,
                        SuperActivity.createLastActivityIntent(getActivity()));
                desc = "设置";
                break;
            case 13:
                OnlineServiceActivity.launchFrom(getActivity());
                desc = "在线客服";
                break;
            case 14:
                // No description is set, so this entry is never reported.
                NetworkUtils.handleMenuAction(getActivity(), true);
                break;
            case 17:
                replaceFragment(MainHomeFragment.class.getName(), 0);
                desc = "打印信息设置";
                break;
            case 18:
                replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
                desc = "无线打印机设置";
                break;
            case 25:
                Class<?> mClass;
                // Picks the theme screen. throttle without padiiiUsa gives the extended fragment,
                // and padiiiUsa gives ThemeSettingsFragment whatever throttle is. Neither flag
                // gives ThemeSettingFragment. For example, throttle true and padiiiUsa true lead
                // to ThemeSettingsFragment.
                if (GDApplication.throttle && !GDApplication.padiiiUsa) {
                    mClass = ThemeSettingsExtendedFragment.class;
                } else if (GDApplication.padiiiUsa) {
                    mClass = ThemeSettingsFragment.class;
                } else {
                    mClass = ThemeSettingFragment.class;
                }
                replaceFragment(mClass.getName(), 0);
                desc = "主题";
                break;
            case 26:
                replaceFragment(DefaultPageFragment.class.getName(), 0);
                desc = "默认页面";
                break;
            case 27:
                replaceFragment(FavoritesFragment.class.getName(), 0);
                desc = "收藏";
                break;
            case 28:
                replaceFragment(GeneralSettingFragment.class.getName(), 0);
                desc = "常规设置";
                break;
            case 20:
                replaceFragment(AboutFragment.class.getName(), 1);
                desc = "关于";
                break;

            case 81:
                // The description is recorded when the dialog is shown, whatever the user then
                // chooses in it.
                LoginHelper.showLogoutDialog(getActivity());
                desc = "登录";
                break;
            case 68:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    replaceFragment(ShopBossFragment.class.getName(), 1);
                    desc = "shopboss";
                } else {
                    return;
                }
                break;
            case 79:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    replaceFragment(SubscriptionFragment.class.getName(), 1);
                    desc = "manage_subscription";
                } else {
                    return;
                }
                break;
            case 4:
                replaceFragment(ConnectionManageFragment.class.getName(), 1);
                desc = "诊断接头连接管理";
                break;
            //确认后删除所有缓存
            case 82:
                // Caches are cleared only on confirm; cancel does nothing. The usage report still
                // fires right after the dialog is shown.
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        // The caches are cleared before the process is ended or restarted, so the
                        // next start finds them gone.
                        CacheUtils.clearAllCaches(MenuFragment.this.mContext);
                        // When the launcher is visible the app's own process is killed; otherwise
                        // the app is restarted through NetworkUtils.
                        if (GDApplication.isLauncherVisible()) {
                            Process.killProcess(Process.myPid());
                        } else {
                            NetworkUtils.restartApp();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }.showSimpleDialog(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                desc = "清除缓存";
                break;
            case 42:
                replaceFragment(DisplaySettingsFragment.class.getName(), 0);
                desc = "Display";
                break;
            case 40:
                replaceFragment(BindingDialog.class.getName(), 1);
                desc = "Roxie设备管理";
                break;
            case 31:
                replaceFragment(SampleDsFragment.class.getName(), 0);
                desc = "样本数据流";
                break;
            case 80:
                replaceFragment(SoftwareDataFragment.class.getName(), 0);
                desc = "manager_software_data";
                break;
            case 36:
                startActivity(new Intent(mContext,
                        VehicleVoltageActivity.class));
                desc = "车辆电压";
                break;
            case 32:
                replaceFragment(BackupRestoreFragment.class.getName(), 0);
                desc = "数据备份";
                break;
            case 35:
                replaceFragment(FreeUpgradeFragment.class.getName(), 1);
                desc = "免费升级期限";
                break;
            case 49:
                replaceFragment(AppLogCollectFragment.class.getName(), 1);
                desc = "应用日志收集管理";
                break;
            case 74:
                // Uses the same login gate as the other cases, written as an early return.
                if(!LoginHelper.requireLogin(mContext, 1))
                    return;
                replaceFragment(SoftwareStatusFragment.class.getName(), 1);
                desc = "软件状态";
                break;
            case 108: {
                replaceFragment(UserTypeManagerFragment.class.getName(),1);
                desc = "设备账号管理";
                break;
            }
            case 77:{//用户及维修厂信息
                replaceFragment(AccountShopInfoFragment.class.getName(), 1);
                desc = "用户及维修厂信息";
                break;
            }
            case 53: {
                //已连接时刷新菜单,否则先连接
                if(connectorChecker.ready){
                    BaseMenuProvider.needRefresh = true;
                    refreshMenuItems();
                }else{
                    connectorChecker.start();
                }
                replaceFragment(DefaultFragment.class.getName(), 1);
                desc = "我的接头";
                break;
            }
            case 67: {
                // The item id is stored in the shared singleton before the fragment swap. Case 73
                // stores its id after the swap. Neither case sets a description, so neither is
                // reported.
                SharedManager.getSharedInstance().setValue(67);
                replaceFragment(MotorActiveFragment.class.getName(), 1);
                break;
            }
            case 73: {
                replaceFragment(DiagnoseDataFragment.class.getName(), 1);
                SharedManager.getSharedInstance().setValue(73);
                break;
            }
        }
        // Only taps that set a non-empty description reach the usage reporter, which receives the
        // device serial number and that description.
        if(!TextUtils.isEmpty(desc)){
            usage.reportMainMenuUse(AppUtils.getSerialNumber(mContext), desc);
        }
    }


    @Override
    public final String getFragmentTitle() {
        // On that device family, a fixed prefix is put before the localized settings title; other
        // devices get the title alone.
        if (AppUtils.isX431Device(mContext)) {
            return b0_2.builderOf("X-431").append(
                    getString(R.string.tab_menu_setting)).toString();
        }
        return getString(R.string.tab_menu_setting);
    }

}
