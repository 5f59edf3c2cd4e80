/*
 * Builds the settings menu inside MineActivity and routes each row click to a sub-screen, a
 * dialog, an external activity or a tool. A value shared through SharedManager picks which row is
 * shown as activated: the listener registered in onActivityCreated maps each code to one row.
 * onResume and onConfigurationChanged either refresh that value in compact mode or reset it to 0.
 * Row views are looked up again on every onResume, and a print-setting receiver is registered in
 * onResume and unregistered in onPause.
 */
package app.settings;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.cache.CacheUtils;
import app.common.ListenerRegistry;
import app.common.LoginHelper;
import device.DeviceUtils;
import app.diagnose.ui2.SoftwareClearFragment;
import app.dialog.DialogHelper;
import app.mine.SharedManager;
import app.mine.AppLogCollectFragment;
import app.mine.ActivateConnectorFragment;
import app.mine.ConnectionManageFragment;
import app.mine.DefaultFragment;
import app.mine.FileSendFragment;
import app.evralix.EvraLixManager;
import app.setting.MainHomeFragment;
import app.toolbox.ToolLauncher;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.Objects;

/**
 * 设置界面
 *
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The row fields stay null until the first onResume looks them up. Some rows come from the
     * activity's view tree and others from this fragment's content view.
     */
    public View clearCacheItem;
    public View cariconClearItem;
    public View appLogCollectItem;
    public View firmwareFixItem;
    public View connectorItem;
    public View activateConnectorItem;
    public View aboutItem;
    public View printInfoItem;
    public View wifiPrintSetItem;
    public View dpuLinkManagerItem;
    public View flowInformationItem;
    public View albumItem;
    /**
     * Fetched on the first click and reused afterwards.
     */
    public InputMethodManager inputMethodManager;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_fragment_mr_mogo, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.action_settings);
        // Registered under this class name, which is the key onDestroy passes to unregister.
        SharedManager.getSharedInstance().register(new ListenerRegistry.ValueListener() {
            @Override
            public final void onValueChanged(int codeNo) {
                // Each code activates exactly one row and deactivates the rest. For example, code
                // 14 activates only cariconClearItem, while 0 matches no row and clears every
                // highlight.
                setViewActivated(connectorItem, codeNo == 2);
                setViewActivated(dpuLinkManagerItem, codeNo == 4);
                setViewActivated(firmwareFixItem, codeNo == 6);
                setViewActivated(flowInformationItem, codeNo == 54);
                setViewActivated(albumItem, codeNo == 55);
                setViewActivated(cariconClearItem, codeNo == 14);
                setViewActivated(activateConnectorItem, codeNo == 5);
                setViewActivated(aboutItem, codeNo == 20);
                setViewActivated(printInfoItem, codeNo == 17);
                setViewActivated(wifiPrintSetItem, codeNo == 18);
                setViewActivated(appLogCollectItem, codeNo == 49);
            }
        }, SettingFragment.class.getName());

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In compact mode the current shared value is refreshed and the title switches to
        // httm_settings. Otherwise 0 is set, which activates no row.
        if (DeviceUtils.isCompactMode(mContext)) {
            SharedManager.getSharedInstance().refresh();
            setTitle(R.string.httm_settings);
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and paired with the unregister in onPause. Android throws
        // when unregistering a receiver that is not registered, so the two calls must stay
        // balanced.
        IntentFilter printSettingFilter = abbi.io.abbisdk.f0_2.intentFilterOf("replace_printSetFragmet");
        getActivity().registerReceiver(printSettingReceiver, printSettingFilter);

        // The shared value is pushed here before the rows below are looked up. On the first resume
        // the row fields are still null at this point, and setViewActivated skips them.
        if (DeviceUtils.isCompactMode(mContext)) {
            SharedManager.getSharedInstance().refresh();
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }

        // getActivity().findViewById searches the whole activity layout, so these rows can sit
        // outside this fragment's content view. If an id is absent, setOnClickListener throws on
        // null.
        connectorItem = getActivity().findViewById(R.id.ll_connector);
        connectorItem.setOnClickListener(this);

        appLogCollectItem = getActivity().findViewById(R.id.ll_app_log_collect_manager);
        appLogCollectItem.setOnClickListener(this);

        clearCacheItem = mContentView.findViewById(R.id.ll_clear_cache);
        clearCacheItem.setOnClickListener(this);

        firmwareFixItem = getActivity().findViewById(R.id.ll_firmware_fix);
        firmwareFixItem.setOnClickListener(this);

        cariconClearItem = getActivity().findViewById(R.id.ll_caricon_clear);
        cariconClearItem.setOnClickListener(this);

        activateConnectorItem = getActivity().findViewById(R.id.ll_activate_connector);
        activateConnectorItem.setOnClickListener(this);

        aboutItem = mContentView.findViewById(R.id.ll_about);
        aboutItem.setOnClickListener(this);

        printInfoItem = mContentView.findViewById(R.id.ll_printinfo);
        printInfoItem.setOnClickListener(this);

        wifiPrintSetItem = mContentView.findViewById(R.id.ll_wifi_printset);
        wifiPrintSetItem.setOnClickListener(this);

        dpuLinkManagerItem = mContentView.findViewById(R.id.ll_dpu_link_manager);
        dpuLinkManagerItem.setOnClickListener(this);

        flowInformationItem = mContentView.findViewById(R.id.ll_flow_information);
        flowInformationItem.setOnClickListener(this);

        albumItem = mContentView.findViewById(R.id.ll_album);
        albumItem.setOnClickListener(this);
    }

    /**
     * Null-safe, so the shared-value listener can run before onResume has assigned the row fields.
     */
    public final void setViewActivated(View view, boolean activated) {
        if (view != null) {
            view.setActivated(activated);
        }
    }

    @Override
    public void onPause() {
        // Mirrors the registration in onResume, so the receiver is active only between resume and
        // pause.
        getActivity().unregisterReceiver(printSettingReceiver);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Removes the listener under the same class-name key used in onActivityCreated. The
        // anonymous listener captures this fragment, so this stops values from reaching it after
        // destruction.
        SharedManager.getSharedInstance().unregister(SettingFragment.class.getName());
        super.onDestroy();

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The keyboard is hidden on every click, including clicks then ignored as too fast.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // A click that isFastClick(500L) flags is still tracked but triggers no action.
        if (NetworkUtils.isFastClick(500L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_dpu_link_manager:
                // Resolves to the two-argument override below, so the back stack is emptied before
                // the new screen is shown. refreshMineActivity then asks the host to refresh its
                // layout.
                this.replaceFragment(ConnectionManageFragment.class.getName(), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "诊断接头连接管理");
                break;
            case R.id.ll_app_log_collect_manager:
                this.replaceFragment(AppLogCollectFragment.class.getName(), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "应用日志收集管理");
                break;
            case R.id.ll_connector:
                this.replaceFragment(DefaultFragment.class.getName(), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "我的接头");
                break;
            case R.id.ll_clear_cache:
                // The cache is cleared only when the dialog is confirmed, and cancelling does
                // nothing. The usage report below is sent as soon as the dialog is shown, whether
                // or not the user confirms.
                new DialogHelper() {
                    @Override
                    public final void onConfirm() {
                        CacheUtils.clearAllCaches(SettingFragment.this.mContext);
                        NetworkUtils.refreshCacheState();
                    }

                    @Override
                    public final void onCancel() {
                    }
                }.showSimpleDialog(mContext, R.string.dialog_title_default, R.string.clear_cache_tip, true);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "清除缓存");
                break;
            case R.id.ll_firmware_fix:
                this.replaceFragment(FileSendFragment.class.getName(), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "固件修复");
                break;
            case R.id.ll_caricon_clear:
                // 14 is the code the listener maps to cariconClearItem.
                SharedManager.getSharedInstance().setValue(14);
                this.replaceFragment(SoftwareClearFragment.class.getName(), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "诊断软件清理");
                break;
            case R.id.ll_activate_connector:
                // Runs only when requireLogin returns true. deleteAndAddFragment bypasses this
                // class's replaceFragment overrides, so the back stack is not emptied on this
                // path.
                if (LoginHelper.requireLogin(mContext, 1)) {
                    deleteAndAddFragment(ActivateConnectorFragment.class.getName(), null);
                    this.refreshMineActivity();
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "接头激活");
                }
                break;
            case R.id.ll_about: {
                SharedManager.getSharedInstance().setValue(20);
                EvraLixManager evraLixManager = EvraLixManager.getInstance(mContext);
                Objects.requireNonNull(evraLixManager);
                // 打开外部应用的设置页面
                Intent intent = new Intent();
                ComponentName name = new ComponentName("com.mrdata.mogo",
                        "com.mrdata.mogo.activity.SettingActivity");
                // Starting an explicit component of another app throws when that app is absent.
                // The exception is printed and the usage report below still runs.
                try {
                    intent.setComponent(name);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "关于");
                break;
            }
            case R.id.ll_printinfo:
                this.replaceFragment(MainHomeFragment.class.getName(), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "打印信息设置");
                break;
            case R.id.ll_wifi_printset:
                this.replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "无线打印机设置");
                break;
            case R.id.ll_flow_information:
                SharedManager.getSharedInstance().setValue(54);
                // Builds the page address by appending the card number to a fixed query string and
                // passing the result through UrlBuilder.build(false, ...). It hands that to
                // WebViewFragment as arguments, and the three-argument override below clears the
                // back stack first.
                this.replaceFragment(WebViewFragment.class.getName(),
                        WebViewFragment.buildArguments(NetworkUtils.UrlBuilder
                                .build(false
                                        , abbi.io.abbisdk.b0_2.builderOf("http://dmp.example/dmp-clwk-h5-web?channel=x431_mr&cardno=").append(AppUtils.getCardNo(mContext)).toString())), 1);
                this.refreshMineActivity();
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "流量信息");
                break;
            case R.id.ll_album:
                SharedManager.getSharedInstance().setValue(55);
                // Launches tool 16 through ToolLauncher instead of swapping a fragment, so
                // refreshMineActivity is not called for this row.
                ToolLauncher.getInstance().launchTool(mContext, 16);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "相册");
                break;
            default:
                break;
        }

        // Tracked once per click that passed the fast-click check, whichever row matched, if any.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void replaceFragment(String fragmentName, int titleID) {
        // Both overrides pop every back-stack entry inclusively before replacing, so these
        // sub-screens never stack on one another. titleID is not used, and false is always passed
        // to the base replaceFragment.
        if (this.getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(fragmentName, new Bundle(), false);
    }

    @Override
    public final void replaceFragment(String fragmentName, Bundle bundle, int titleID) {
        if (this.getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(fragmentName, bundle, false);
    }

    /**
     * Assumes the host is a MineActivity. Any other host makes the cast throw ClassCastException.
     */
    public final void refreshMineActivity() {
        MineActivity mineActivity = (MineActivity) this.getActivity();
        mineActivity.refreshLayout2();
    }

    public final BroadcastReceiver printSettingReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            // Matches the action case-insensitively, then does the same back-stack-clearing
            // replace that the wifi print row uses.
            if ("replace_printSetFragmet".equalsIgnoreCase(action)) {
                SettingFragment.this.replaceFragment(WifiPrintSettingFragment.class.getName(), 1);
            }
        }
    };
}
