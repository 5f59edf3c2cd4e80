/*
 * Runs the settings menu for version information, the disclaimer and an app upgrade check. The
 * upgrade item needs a network, then stops with a toast if a running download in the upgrade
 * screen already holds the stored apk name, or if the stored newest version is already in
 * SoftVersionStore; otherwise it asks updateManager to check for an update. onActivityCreated sets
 * updateManager, gives it updateHandler and reads the stored new-version flag, so it has to run
 * before that item is used.
 */
package app.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;

import app.adapter.BaseMenuAdapter;
import app.adapter.MenuAdapter;
import app.common.cache.SoftVersionStore;
import app.common.toast.ToastUtils;
import app.data.model.AppSoftMaxVersion;
import app.data.model.DownloadBean;
import app.menu.SettingsMenuProvider;
import app.mine.MineListFragment;
import app.model.MultiItemViewBean;
import app.setting.DisclaimerFragment2;
import app.setting.VersionInfoFragment;
import app.upgrade.UpgradeDownloadFragment;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.DeviceIdUtil;
import app.util5.NetworkUtils;

import abbi.io.abbisdk.c0_2;

import prefs.PreferenceHelper;

import java.util.List;

public class MainMenuFragment extends MineListFragment {

    /**
     * Index passed to replaceFragment for both content pages.
     */
    private static final int DEFAULT_INDEX = 0;
    /**
     * Created by the first getMenuItems call and kept afterwards.
     */
    public SettingsMenuProvider menuData;
    /** 软件更新管理 */
    public DeviceIdUtil updateManager = null;
    /** 是否有新APP版本 */
    public boolean hasNewApkVersion;

    @Override
    public BaseMenuAdapter createAdapter() {
        return new MenuAdapter(this.mContext, this.getMenuItems(),
                GDApplication.isMaximus2023 ? R.layout.item_muti_left_view_for_maximus2023 : R.layout.item_muti_left_view);
    }

    @Override
    public void onItemClick(MultiItemViewBean data) {
        super.onItemClick(data);

        // Ids without a case get only the base click handling.
        switch (data.getItemId()) {
            case 29:
                replaceFragment(VersionInfoFragment.class.getName(), DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "版本信息");
                break;
            case 30:
                replaceFragment(DisclaimerFragment2.class.getName(), DEFAULT_INDEX);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), "免责声明");
                break;
            case 86:
                // Without a network the check stops at a toast before any download state is
                // inspected.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, R.string.common_network_unavailable);
                    return;
                }

                // The upgrade screen is looked up by its 'UpgradeActivity' id in the local
                // activity manager; if it is absent the download checks below are skipped.
                Activity activity = mainActivity.getLocalActivityManager().getActivity("UpgradeActivity");
                if (activity != null) {
                    UpgradeDownloadFragment fragment = (UpgradeDownloadFragment) ((FeedbackActivity) activity).getSupportFragmentManager()
                            .findFragmentByTag(UpgradeDownloadFragment.class.getName());
                    // 更新框架都弹窗提示下载中的情况
                    if (fragment != null) {
                        // A download counts as running only when the fragment has a download
                        // manager with a current task.
                        boolean isDownload = fragment.downloadManager != null && fragment.downloadManager.currentTask != null;
                        if (isDownload) {
                            // 记录下载安装包的 name ，当下载的安装包为当前检测到的apk版本信息时 提示用户正在下载此安装包
                            String softName = PreferenceHelper.getInstance(mContext).getString("apk_soft_name");
                            boolean flag = false;
                            // The loop matches the stored 'apk_soft_name' against each queued
                            // item's softName and stops at the first hit; a missing list or name
                            // leaves flag false.
                            if (fragment.downloadList != null && softName != null) {
                                for (int i = 0; i < fragment.downloadList.size(); i++) {
                                    if (softName.equals(fragment.downloadList.get(i).softName)) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (flag) {
                                Toast.makeText(getActivity(), R.string.main_apk_downloading, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // The flag comes from the 'has_new_apk_version' preference read in
                // onActivityCreated; when false the user is told the app is current.
                if (hasNewApkVersion) {
                    boolean isDownload = false;
                    // 有新版apk
                    // 从配置文件中获取已检测过的最新的apk版本信息，如果有此版本信息在下载管理中也提示用户正在下载
                    String softInfo = PreferenceHelper.getInstance(mContext).getString("apk_soft_info");
                    if (!TextUtils.isEmpty(softInfo)) {
                        // 如果下载软件信息不为空
                        AppSoftMaxVersion bean = c0_2.fromJson(softInfo, AppSoftMaxVersion.class);
                        // Stored info that is empty, yields no bean, or has no version number
                        // leaves isDownload false, so a fresh check runs.
                        if (bean != null && !TextUtils.isEmpty(bean.getVersionNo())) {
                            // 判断配置文件中获取的版本是否已在下载
                            isDownload = SoftVersionStore.getInstance(mContext).contains(bean.getVersionDetailId());
                        }
                    }
                    if (isDownload) {
                        ToastUtils.show(mContext, R.string.downloading_the_apk);
                    } else {
                        // updateManager is only set in onActivityCreated, so this line relies on
                        // that having run.
                        updateManager.checkApkUpdate(true);
                    }
                } else {
                    ToastUtils.show(mContext, R.string.is_the_latest_apk);
                }
                break;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment; each message's what code goes to DeviceIdUtil.dispatchMessage with the
     * fragment context.
     */
    public final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DeviceIdUtil.dispatchMessage(mContext, msg.what);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateManager = DeviceIdUtil.getInstance(mContext);
        updateManager.handler = updateHandler;
        hasNewApkVersion = PreferenceHelper.getInstance(mContext).getBoolean("has_new_apk_version", false);
    }

    @Override
    public List<MultiItemViewBean> getMenuItems() {
        if (menuData == null) {
            menuData = new SettingsMenuProvider();
        }
        // menuData is never null at this point, so the version menu items are always returned.
        return menuData != null ? menuData.getVersionMenuItems() : null;
    }

}
