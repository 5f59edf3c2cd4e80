package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.adapter.MoreAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import common.LoginPolicy;
import config.PreferenceHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import dialog.NoticeDialog;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.report5.BraleViaFragment;
import app.report8.DiagnosticWidgetAdapter;
import log.AppLogger;
import app.net2.OtherSoftItem;
import net.ResultCallback;
import remote.UserInfo;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.DeviceIdUtil;
import util.NetworkUtils;
import app.util5.UrlUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the home screen's grid pages into viewCache and launches the main-menu features. Each
 * launch is reported to UsageReporter under a fixed menu label.
 */
public final class HomeFragment2 implements ResultCallback {

    public final Context context;
    public final BaseActivity activity;

    public RelativeLayout containerLayout;
    public SparseArray<View> viewCache;
    public ArrayList itemList;
    public HomeGridAdapter gridAdapter;
    public GridView diagnoseGrid;
    public GridView gridLeft;
    public PagerSlidingTabStripOther tabStrip;
    public MyViewPager viewPager;
    public NoticeDialog currentDialog;

    public RecyclerView recyclerView;
    public HomeMenuBinder adapterHolder;

    public boolean busy = false;

    /**
     * Forwards only the message code to DeviceIdUtil; the rest of the message is ignored.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            DeviceIdUtil.handleMessage(context, message.what);
        }
    };

    // -----------------------------------------------------------------------
    // Feature actions
    // -----------------------------------------------------------------------

    public final void openCustomerCenter(String title) {
        // Returns without feedback when offline or when the login check fails.
        if (!NetworkUtils.isConnected(context)) return;
        if (!LoginHelper.checkLogin(context, 1)) return;

        // Stays null if the package lookup below throws; the web page is opened with it anyway.
        String url = null;
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            UserInfo userInfo = (UserInfo) PreferenceHelper.getInstance(context).getObject(UserInfo.class);
            url = NetworkUtils.UrlBuilder.build(false,
                    "https://crm.example/crm_h5",
                    "user_id", userInfo.getUser_id(),
                    "app_id", "YOUR_APP_ID",
                    "token", PreferenceHelper.getInstance(context).getString("token"),
                    "ver", version,
                    "access_token", LoginHelper.getAccessToken());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NormalWebActivity.startWebPageWithFlag((Activity) context, url, title, false);
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context), "客户管理");
    }

    public final void openDataCollectManager() {
        Intent intent = new Intent();
        intent.putExtra("isDataCollectManager", true);
        activity.startMainSubActivity(FeedbackActivity.class, intent);
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context), "数据采集管理模块");
    }

    public final void openObdPinCheck(int slot) {
        AppUtils.startModule(activity, OBDPinCheckActivity.class, null);
        // Set after the module is started, so the slot is recorded even though the launch has
        // already been requested.
        ExitNavigator.exitSlotC = slot;
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context), "引脚检测");
    }

    public final void addGridPage(List items, int pageKey) {
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.other_activity_for_padiii_plus, null);
        GridView grid = page.findViewById(R.id.gridView);
        DiagnosticWidgetAdapter adapter = new DiagnosticWidgetAdapter(context);
        // The items are assigned directly, so notifyDataSetChanged is needed for the grid to show
        // them.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        grid.setBackgroundColor(context.getResources().getColor(R.color.all_bg));
        grid.setAdapter(adapter);
        grid.setNumColumns(6);
        grid.setOnItemClickListener(new GridItemClickListener(this, adapter));
        viewCache.put(pageKey, page);
    }

    public final void openHdCalibration() {
        // Each check returns early; the calibration module is entered only when all three pass.
        if (isTrialExpired()) return;
        if (isDiscontinued()) return;
        if (AppUtils.isRestricted(context)) return;
        DiagnoseController.getInstance().enterDiagModule(activity, "HD_CALIBRATION", 0, null);
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context), "重卡标定");
    }

    public final void setupListPage(List items, boolean includeBanner, boolean showHdProList) {
        boolean isHdProEnabled = GDApplication.isHdPro;
        // The five-column recycler layout is used only for HD Pro in home mode "1" when the list
        // view is not requested. Every other case falls through to the grid.
        if (isHdProEnabled && UrlUtils.getHomeMode(context).equals("1") && !showHdProList) {
            RelativeLayout page = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.other_activity_for_hdpro, null);
            recyclerView = page.findViewById(R.id.rv_more);
            BaseQuickAdapter<OtherSoftItem, BaseViewHolder> adapter = new MoreAdapter(items, context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MoreItemClickListener(this, items));
            // This branch always stores its page under key 0.
            viewCache.put(0, page);
        } else {
            // The existing list is cleared and refilled instead of replaced, so the same instance
            // is handed to gridAdapter.
            if (itemList == null) {
                itemList = new ArrayList();
            } else {
                itemList.clear();
            }
            itemList.addAll(items);
            containerLayout = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.other_activity_for_padiii_plus, null);
            diagnoseGrid = containerLayout.findViewById(R.id.gridView);
            if (GDApplication.useGridSpacing) {
                diagnoseGrid.setPadding(20, 30, 20, 30);
                diagnoseGrid.setVerticalSpacing(30);
            }
            gridAdapter = new HomeGridAdapter(context);
            diagnoseGrid.setAdapter(gridAdapter);
            gridAdapter.items = itemList;
            diagnoseGrid.setOnItemClickListener(new PageItemClickListener(this));
            // Key 0 is used when the banner is included and key 2 when it is not. The key 0 page
            // from the HD Pro branch is overwritten in the banner case.
            viewCache.put(!includeBanner ? 2 : 0, containerLayout);
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 163 when the login check fails and 160 otherwise, including when only the tip dialog
     * was shown.
     */
    public final int openFeedback(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        if (LoginPolicy.isLoginRequired(activity)) {
            if (!LoginHelper.checkLogin(activity, 1)) return 163;
            // The tip is shown when the preference has never been written.
            if (PreferenceHelper.getInstance(activity).getBoolean("is_show_diaglog_tip", true)) {
                MessageDialog dialog = new FeedbackPromptDialog(activity, activity);
                dialog.setConfirmButton(R.string.btn_confirm, true,
                        new ConfirmClickListener(this, activity, intent));
                if (GDApplication.useDialogMode) {
                    dialog.setDisplayMode(1);
                }
                dialog.show();
            } else {
                // A top-level activity starts the feedback screen itself. An embedded one hands it
                // to the hosting BaseActivity instead.
                if (activity.getParent() == null) {
                    activity.startActivity(intent);
                } else {
                    this.activity.startMainSubActivity(
                            FeedbackActivity.class, SuperActivity.createLastActivityIntent(activity));
                }
            }
        } else {
            if (activity.getParent() == null) {
                activity.startActivity(intent);
            } else {
                this.activity.startMainSubActivity(
                        FeedbackActivity.class, SuperActivity.createLastActivityIntent(activity));
            }
        }
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context), "诊断反馈");
        return 160;
    }

    public final void openFaultCodeHelp(String title) {
        String url = NetworkUtils.UrlBuilder.build(false,
                "http://repairdata.example/newmain/detail?dataType=6&source=app",
                "style", "" + NetworkUtils.UrlBuilder.getStyle(context),
                "theme", "1");
        NormalWebActivity.startWebPageWithFlag((Activity) context, url, title, false);
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context), "故障码帮助");
    }

    @Override
    public final void onSuccess(int resultType, Object result) {
        // Only result type 4883 is handled; other results leave the loading dialog showing.
        if (resultType != 4883) return;
        LoadingDialog.dismissCurrent(context);
        // The result must be a Boolean; false opens the software package for the stored serial
        // number, true opens the upgrade page.
        if (!(Boolean) result) {
            String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            new HomeFragment2(activity).openSoftwarePackage(serialNo);
        } else {
            AppLogger.info("dev", abbi.io.abbisdk.b0_2.e("mContext=").append(context).toString());
            Context ctx = context;
            // Works only when context is MainActivity or a child activity hosted by it; any other
            // context fails the cast.
            MainActivity mainActivity = (MainActivity) (ctx instanceof MainActivity
                    ? (MainActivity) ctx
                    : ((Activity) ctx).getParent());
            mainActivity.openPage(UpgradeActivity.class, null);
        }
    }

    public final void openFlashDataManagement(Object... extra) {
        if (!NetworkUtils.isConnected(context)) return;
        if (!LoginHelper.checkLogin(context, 1)) return;

        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", BraleViaFragment.class.getName());
        bundle.putString("title",
                context.getString(R.string.flash_data_management));

        Intent intent = new Intent(context, CommonModelActivity.class);
        // Only the first extra is read, and only when it is a FunctionCodeInfo; anything else is
        // ignored.
        if (extra.length > 0 && extra[0] instanceof FunctionCodeInfo) {
            FunctionCodeInfo codeInfo = (FunctionCodeInfo) extra[0];
            intent.putExtra("functionCode", codeInfo.getFunctionCode());
            intent.putExtra("activityType", codeInfo.getActivityType());
        }
        // The fragment name and title are added after the function code, so all of them travel in
        // the same intent.
        intent.putExtras(bundle);
        context.startActivity(intent);
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context),
                context.getString(R.string.flash_data_management));
    }

    public final void openOrderOrReceive(String orderType) {
        activity.openEcologyPage(orderType);
        // Any orderType other than "0" is reported under the second label.
        UsageReporter.Holder.instance.reportMainMenuUse(AppUtils.getAppId(context),
                orderType.equals("0") ? "工单" : "接车");
    }
}
