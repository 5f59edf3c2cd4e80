/*
 * Builds the personal-center menu list and routes each tapped entry to a screen, an action or a
 * dialog. getMenuItems picks a menu provider by device type or build flag, and createAdapter picks
 * a matching row layout; both feed the list kept by MineListFragment. onItemClick switches on the
 * item id. Most branches open a fragment and then report the use under the current user id, and
 * some first require login or a network. The fields keep state across clicks: the provider once
 * chosen, the timestamp and counter behind a hidden data-dump gesture on one entry, and a
 * connector task reused by another.
 */
package adas.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.motor.MotorActiveFragment;

import app.diagnose.stats.FileUtils;

import app.data.db.DatabaseHelper;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.activity.info.FavoritesFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;

import app.setting.AboutFragment;
import app.setting.DisplaySettingsFragment;
import app.setting.FreeUpgradeFragment;
import app.setting.MainHomeFragment;

import provider.BaseMenuProvider;

import app.mine.ActivateConnectorFragment;
import app.mine.AppLogCollectFragment;
import app.mine.BindingDialog;
import app.mine.CardStatusFragment;
import app.mine.ChooseModeFragment;
import app.mine.ConnectionManageFragment;
import app.mine.DiagnoseDataFragment;
import app.mine.MineListFragment;
import app.mine.DefaultFragment;
import app.mine.OrderFragment;
import app.mine.PersonalInfoFragment;
import app.mine.ResetPasswordFragment;
import app.mine.SampleDsFragment;
import app.mine.SharedManager;

import app.adapter.BaseMenuAdapter;
import app.adapter.MenuAdapter;

import app.common.LoginHelper;
import app.util5.NetworkUtils;

import app.upload2.UsageReporter.UsageReporterHolder;

import java.util.List;

import app.settings.DefaultPageFragment;
import app.settings.GeneralSettingFragment2;
import app.settings.SoftwareDataFragment;
import app.settings.SubscriptionFragment;
import app.settings.UserTypeManagerFragment;

import app.dialog.DialogHelper;

import app.menu.MineMenuProvider;
import app.menu.PadMenuProvider;

import app.report5.BackupRestoreFragment;

import app.model.MultiItemViewBean;

import prefs.PreferenceHelper;

import app.util5.AppUtils;
import app.util5.PathUtils;

import logging.Logger2;

import app.common.toast.ToastUtils;

import app.cache.CacheUtils;

import app.database.DatabaseManager;

/**
 * Menu screen built on MineListFragment; the list, adapter and click hook override that base, and
 * the mutable fields below hold per-instance state for as long as the fragment lives.
 */
public class MenuFragment extends MineListFragment {

    /**
     * Chosen lazily on the first getMenuItems call and reused afterwards. It stays null when the
     * device is neither a pad nor the isEuro2024 build, so the choice is retried on every call in
     * that case.
     */
    public BaseMenuProvider itemSource;
    // 上一次点击的时间
    public long lastClickTime = 0;
    /** Checks whether a connector is set up; the connector item starts it or, once ready, refreshes the menu. */
    public final NetworkUtils.ConnectorTask connectorTask = new NetworkUtils.ConnectorTask();
    /**
     * Count of consecutive taps on entry 5 that each came within five seconds of the previous tap.
     * It returns to zero on a slower tap and after it reaches eight.
     */
    public int clickCount = 0;

    @Override
    public final String getFragmentTitle() {
        return getString(com.launch.core.R.string.personal_center);
    }

    @Override
    public final List<MultiItemViewBean> getMenuItems() {
        // The pad check comes before the isEuro2024 flag, so a pad in that build still gets
        // PadMenuProvider.
        if (itemSource == null) {
            if (NetworkUtils.isPad(mContext)) {
                itemSource = new PadMenuProvider();
            } else if (GDApplication.isEuro2024) {
                itemSource = new MineMenuProvider();
            }
        }
        if (itemSource != null) {
            return itemSource.getMenuItems(mContext);
        }
        // Without a provider there are no items, and createAdapter passes this null straight on to
        // the adapter.
        return null;
    }

    @Override
    public final BaseMenuAdapter createAdapter() {
        // Layout selection uses the same pad-then-isEuro2024 order as getMenuItems but falls back
        // to a default layout instead of null. getMenuItems is called afresh here, so the adapter
        // receives whatever list the provider returns at creation time.
        if (NetworkUtils.isPad(mContext)) {
            return new MenuAdapter(mContext, getMenuItems(), R.layout.item_muti_left_view_for_pad9);
        } else if (GDApplication.isEuro2024) {
            return new MenuAdapter(mContext, getMenuItems(), R.layout.item_multi_left_view_euro2024);
        } else {
            return new MenuAdapter(mContext, getMenuItems(), R.layout.item_muti_left_view);
        }
    }

    @Override
    public final void onItemClick(MultiItemViewBean data) {
        // The base handling runs before the first-launch guard, so it still happens when the click
        // is then refused.
        super.onItemClick(data);
        // While BaseActivity.isFirstLaunch is set, every entry is blocked with a toast and nothing
        // below runs.
        if (BaseActivity.isFirstLaunch) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            return;
        }
        int itemId = data.getItemId();
        // Ids with no matching case do nothing beyond the base handling, because the switch has no
        // default branch.
        switch (itemId) {
            case 20: // 关于
                replaceFragment(AboutFragment.class.getName(), 1);
                // Reporting follows the navigation call; each entry sends a fixed label string
                // together with the current user id.
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "关于");
                break;
            case 40:
                replaceFragment(BindingDialog.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "Roxie设备管理");
                break;
            case 42: // 设置
                replaceFragment(DisplaySettingsFragment.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "Display");
                break;
            case 27:
                replaceFragment(FavoritesFragment.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "收藏");
                break;
            case 31:
                replaceFragment(SampleDsFragment.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "样本数据流");
                break;
            case 110:
                // Card activation is delegated to NetworkUtils, and the current fragment is left
                // in place.
                NetworkUtils.activateSoftwareCard(mContext);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "激活软件卡");
                break;
            case 8: { // 我的订单
                Bundle args = new Bundle();
                // The serial number falls back through three preference keys in order: serialNo,
                // then carSerialNo, then heavydutySerialNo. If all three are empty, the empty
                // result of the last lookup is still passed to OrderFragment.
                String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }
                args.putString("serialNo", serialNo);
                replaceFragment(OrderFragment.class.getName(), args, 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "我的订单");
                break;
            }
            case 111:
                // When requireLogin returns false the method returns at once, so neither
                // navigation nor reporting happens. Entries 10, 11 and 79 get the same effect with
                // an if block instead of a return.
                if (!LoginHelper.requireLogin(mContext, 1)) return;
                replaceFragment(CertInfoFragment.class.getName(), 1);
                // backToMainMenu runs after the certificate screen has been requested; entry 5
                // uses the same two-call sequence.
                backToMainMenu();
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "在线证书管理");
                break;
            case 13: // 在线客服
                // Opens an activity through its static launcher instead of replacing a fragment.
                OnlineServiceActivity.launchFrom(getActivity());
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "在线客服");
                break;
            case 10: { // 平板与其他设备使用不同的个人信息页面
                if (LoginHelper.requireLogin(mContext, 1)) {
                    // Pads open FlashUpgradeFragment and other devices open PersonalInfoFragment;
                    // the report label is the same for both.
                    Class<?> targetFragmentClass = NetworkUtils.isPad(mContext) ?
                            FlashUpgradeFragment.class : PersonalInfoFragment.class;
                    replaceFragment(targetFragmentClass.getName(), 1);
                    UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "个人信息");
                }
                break;
            }
            case 5: // 接头激活
                replaceFragment(ActivateConnectorFragment.class.getName(), 1);
                backToMainMenu();
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "接头激活");
                // 每次点击间隔在5s内且连续点击8次时，把数据库数据写入文件
            long clickTime = System.currentTimeMillis();
            if(clickTime - lastClickTime < 5000){
                clickCount++;
                Logger2.w("clickCount：" + clickCount);

                // The counter is reset before the write, so another eight quick taps produce a
                // fresh dump.
                if (clickCount == 8) {
                    clickCount = 0;
                    String carNo = AppUtils.getSerialNo(mContext);
                    Logger2.w("我的报告 - 连续点击了8次 - 打印数据库数据");
                    // Three text dumps are concatenated and written to a cache entry under the
                    // data directory, keyed by the serial number: the car icon descriptions, the
                    // database helper's dump for that serial, and the car logo table.
                    FileUtils.writeCache(PathUtils.getDataDir(), "CarDB_INFO", carNo,
                            DatabaseManager.getInstance(mContext).session.carIconDao.describeIcons(carNo, "个人中心")
                                    + DatabaseHelper.getInstance(mContext).dump(carNo, "个人中心")
                                    + DatabaseManager.getInstance(mContext).session.carLogoDao.dumpCarLogos());
                }
            }else{
                clickCount = 0;
                Logger2.w("clickCount：" + clickCount);
            }
            // Updated on every tap, fast or slow, so each interval is measured from the tap just
            // before it.
            lastClickTime = clickTime;
            break;
            case 69:
                if(!LoginHelper.requireLogin(mContext, 1)) return;
                replaceFragment(SoftwareStatusFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "软件状态");
                break;
            case 14:
                // Shows only the network dialog; this entry sends no usage report.
                NetworkUtils.showNetworkDialog(getActivity(), true);
                break;
            case 11: //修改密码
                if(LoginHelper.requireLogin(mContext, 1)){
                    replaceFragment(ResetPasswordFragment.class.getName(), 1);
                    UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "修改密码");
                }
                break;
            case 1: //我的报告
                replaceFragment(ChooseModeFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "我的报告");
                break;
            case 81:
                // The report is sent as soon as the logout dialog is shown, before the user
                // answers it.
                LoginHelper.showLogoutDialog(getActivity());
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "登录");
                break;
            case 49:
                replaceFragment(AppLogCollectFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "应用日志收集管理");
                break;
            case 17: // 打印设置
                replaceFragment(MainHomeFragment.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "打印信息设置");
                break;
            case 32:
                replaceFragment(BackupRestoreFragment.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "数据备份");
                break;
            case 82://清除缓存
                // The cache is cleared only on confirm; cancel does nothing.
                DialogHelper dialog = new DialogHelper() {
                    @Override
                    public void onConfirm() {
                       CacheUtils.clearAllCaches(mContext);
                        // After clearing, the app either kills its own process, when
                        // GDApplication.isLauncherVisible() is true, or calls
                        // NetworkUtils.exitApp().
                        if (GDApplication.isLauncherVisible()) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            NetworkUtils.exitApp();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                dialog.showSimpleDialog(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                // The report is sent when the dialog opens, whether or not the user then confirms.
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "清除缓存");
                break;
            case 74:
                if (!LoginHelper.requireLogin(mContext, 1)) return;
                replaceFragment(AdasEquipmentSelectFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "ADAS设备选择");
                break;
            case 12:
                // On pads, settings open as a fragment inside this screen. On other devices
                // SettingActivity is launched with an intent that
                // SuperActivity.createLastActivityIntent builds from the current activity.
                if (NetworkUtils.isPad(mContext)) {
                    replaceFragment(GeneralSettingFragment2.class.getName());
                } else {
                    AppUtils.launchActivity(getActivity(), SettingActivity.class,
                            SuperActivity.createLastActivityIntent(getActivity()));
                }
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "设置");
                break;
            case 80:
                replaceFragment(SoftwareDataFragment.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "manager_software_data");
                break;
            case 79:
                if (LoginHelper.requireLogin(mContext, 1)) {
                    replaceFragment(SubscriptionFragment.class.getName(), 1);
                    UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "manage_subscription");
                }
                break;
            case 108: {
                replaceFragment(UserTypeManagerFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "设备账号管理");
                break;
            }
            case 67:
                // Entries 67 and 73 store their own id in SharedManager and send no usage report.
                // Entry 109 stores its id only when a network is available.
                SharedManager.getSharedInstance().setValue(67);
                replaceFragment(MotorActiveFragment.class.getName(), 1);
                break;
            case 35:
                replaceFragment(FreeUpgradeFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "免费升级期限");
                break;
            case 36:
                // Opens a separate activity rather than a fragment in this screen.
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "车辆电压");
                break;
            case 109:
                // Without a network the web page is not opened and a retry toast is shown;
                // SharedManager is updated only when the network check passes.
                if(NetworkUtils.isNetworkAvailable(mContext)) {
                    SharedManager.getSharedInstance().setValue(109);
                    Bundle bundle1 = WebViewFragment.buildArguments("https://gateway.example/portal/#/sgwLogin");
                    // The bundle also carries the selecting item id under bundle_key_select_item.
                    bundle1.putInt("bundle_key_select_item", 109);
                    replaceFragment(WebViewFragment.class.getName(), bundle1, 1);
                    UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "安全网关身份认证");
                } else {
                    ToastUtils.showShort(mContext, R.string.onlineprogramming_network_error_retry);
                }
                break;
            case 73:
                replaceFragment(DiagnoseDataFragment.class.getName(), 1);
                // Here the id is stored after the replacement call, the reverse of the order used
                // for entry 67.
                SharedManager.getSharedInstance().setValue(73);
                break;
            case 9:
                replaceFragment(CardStatusFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "点卡查询");
                break;
            case 53: { // 我的接头
                NetworkUtils.ConnectorTask task = this.connectorTask;
                // When the connector task already reports ready, the static
                // BaseMenuProvider.needRefresh flag is set and the menu items are reloaded.
                // Otherwise the task is started. DefaultFragment is shown in both cases.
                if (task.ready) {
                    BaseMenuProvider.needRefresh = true;
                    refreshMenuItems();
                } else {
                    task.start();
                }
                replaceFragment(DefaultFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "我的接头");
                break;
            }
            case 4:
                replaceFragment(ConnectionManageFragment.class.getName(), 1);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "诊断接头连接管理");
                break;
            case 26:
                replaceFragment(DefaultPageFragment.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "默认页面");
                break;
            case 18:
                replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
                UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(mContext), "无线打印机设置");
                break;
        }
    }
}
