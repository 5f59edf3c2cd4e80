/*
 * Runs the online support screen. It shows a loading dialog and sends request 40017, and both the
 * success and the failure handler then build the pager pages and load the serial numbers. A
 * successful response supplies the chat room arguments, so these must be set before the pages are
 * built. Page slot 2 holds a feedback-type fragment that three top tabs swap between the one-key
 * feedback, history and offline list views, keeping their highlight states mutually exclusive. A
 * broadcast receiver and an event subscription, both set up in onCreate, hand control back to this
 * activity; the receiver is unregistered in onDestroy.
 */
package com.renvenix.x431pro.activity.onlineSupport;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.cloud.api.CallbackDispatcher;


import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.setting.BindRewardInfoActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.AppConfig;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import app.common.ThemeUtils;

import customer.CustomerResponse;

import app.data.db.DatabaseHelper;

import app.database.DatabaseManager;

import app.dialog.LoadingDialog2;
import app.dialog.SpinnerPopup;

import app.report2.EcuFileUtils;

import app.cardata.SerialEntry;

import event.FileSelectedEvent;

import app.setting.DiagnosticLogVehicleFragment;
import app.setting.FeedbackHistoryFragment;
import feedback.OfflineFeedbackFragment;

import display.DensityUtils;
import event.EventBus;

import java.util.ArrayList;
import java.util.List;

import gps.GpsChecker;

import lock.LockManager;

import logging.Logger2;

import message.model.ChatRoom;

import app.mine.ChooseModeFragment;

import http.RequestException;

import app.friend2.ChatRoomFragment;
import com.renvenix.x431pro.activity.WebViewFragment;

import ui.pager.FragmentPageAdapter;

import prefs.PreferenceHelper;

import app.report5.HealthReportFragment2;

import app.common.resource.CarIconManager;

import analytics.Analytics;

import app.support.LoginChangeReceiver;
import app.support.OnlineSupportItemClickListener;
import app.support.SerialCallback;

import app.common.toast.ToastUtils;

import app.chery.register.UploadLogFragment;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * @description 在线支持界面
 */
public class OnlineSupportActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Base page index; initFragments opens the pager at DEFAULT_INDEX + 2, the feedback slot.
     */
    public static final int DEFAULT_INDEX = 0;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public FragmentPageAdapter adapter;
    /**
     * Pager pages in display order: 0 web service page, 1 chat room, 2 feedback slot, 3 upload log
     * (only on supported devices). Index 2 is rebuilt by switchFragment, and currentPage indexes
     * into this list.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled only in initFragments, kept parallel to fragments, and not rebuilt by switchFragment.
     */
    public final ArrayList<String> fragmentTitles = new ArrayList<>();
    public TextView serialNoView;
    public LinearLayout feedbackSwitchLayout;
    public LinearLayout serialLayout;
    public LinearLayout feedbackTopLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout historyLayout;
    public RelativeLayout offlineListLayout;
    public ImageView feedbackIcon;
    public ImageView offlineListIcon;
    public ImageView historyIcon;
    public TextView feedbackLabel;
    public TextView offlineListLabel;
    public TextView historyLabel;
    /**
     * Selected serial number, first read from preferences in onCreate; loadSerialNumbers falls
     * back to the first listed serial when this is still null.
     */
    public String serialNo;
    public final ArrayList<String> serialNoList = new ArrayList<>();
    /**
     * Stays null unless request 40017 succeeds with a customer id; onPageSelected shows a failure
     * toast when the chat page is selected while this is null.
     */
    public Bundle chatRoomArgs = null;
    public LoginChangeReceiver serialNoReceiver = null;
    public LinearLayout feedbackHistoryProcessLayout;
    /**
     * Last successful response to request 40017, kept for its customer data.
     */
    public CustomerResponse customerResponse;

    /**
     * Rebuilds serialNoList from every stored serial entry that passes the filters below, picks a
     * default selection, refreshes the serial view, and then refreshes service info for the
     * selected serial.
     */
    public final void loadSerialNumbers() {
        serialNoList.clear();
        List<SerialEntry> allserialNoList = DatabaseManager.getInstance(baseActivity).session.serialNumberDao.loadAll();
        for (SerialEntry serial : allserialNoList) {
            // Keeps only serials recognized as device, dongle or tool serial numbers; anything
            // else is skipped.
            if ((!AppUtils.isDeviceSerialNo(serial.serialNo, baseActivity) && !AppUtils.isDongleSerialNo(serial.serialNo, baseActivity) && !AppUtils.isToolSerialNo(serial.serialNo, baseActivity))) {
                continue;
            }
            boolean flag = FileUtils.flag;

            // This exact serial is always excluded from the list.
            if ("986499999999".equals(serial.serialNo)) {
                continue;
            }
            // Disabled entries are hidden only when the user is logged in and the region check
            // reports China; otherwise they stay listed.
            if (LoginHelper.isLoggedIn(baseActivity)
                    && AppUtils.isChinaRegion(baseActivity)
                    && !serial.enabled) {
                continue;
            }
            serialNoList.add(serial.serialNo);
        }
        // A stored selection is kept even if it was filtered out; only a null selection falls back
        // to the first entry, and an empty list leaves it null.
        if (null == serialNo && !serialNoList.isEmpty()) {
            serialNo = serialNoList.get(0);
        }
        Logger2.info("msp", "size: " + serialNoList.size() + "  " + serialNo);
        // The view is updated before the refresh so the text and dropdown state match the list
        // just built.
        updateSerialNoView();
        refreshServiceInfo(serialNo);
    }

    /**
     * Uses the local soft data when possible, otherwise triggers a car icon update, and shows the
     * loading dialog unless it takes the fast path.
     */
    public final void refreshServiceInfo(String serialNo) {
        // If either lock check reports locked, the whole refresh is skipped and only the loading
        // dialog is shown.
        if (!LockManager.isLocked(10000) && !LockManager.isLocked(600012)) {
            // Fast path: when the need_refresh flag (default true) is already cleared and the
            // local soft list for this serial is non-empty, the current page is just re-resumed
            // and no loading dialog is shown.
            if (!PreferenceHelper.getInstance(baseActivity).getBoolean("need_refresh", true)
                    && !DatabaseHelper.getInstance(baseActivity).queryAllSoft(serialNo).isEmpty()) {
                resumeCurrentFragment();
                return;
            }
            // With a network the icon update is requested remotely; offline it falls back to
            // updateSoft.
            if (AppUtils.isNetworkAvailable(this)) {
                CarIconManager.getInstance(baseActivity).requestCarIconUpdate();
            } else {
                CarIconManager.getInstance(baseActivity).updateSoft();
            }
            // Clearing the flag lets the next call take the fast path once local soft data exists.
            PreferenceHelper.getInstance(baseActivity).putBoolean("need_refresh", false);
        }
        // The dialog stays up until onEvent receives message 146 or 629141.
        LoadingDialog2.showLoading(baseActivity);
    }

    /**
     * The serial text becomes a dropdown only when there is a choice. With 2 or more serials it
     * gets a themed style, a trailing arrow and this activity as click listener; with 0 or 1
     * serials the arrow and listener are removed, so the popup cannot open.
     */
    public final void updateSerialNoView() {
        serialNoView.setText(serialNo);
        if (serialNoList.size() > 1) {
            int styleResId = AppUtils.getThemeResId(this, R.attr.feedback_spinner);
            serialNoView.setTextAppearance(this, styleResId);
            Drawable drawable = getResources().getDrawable(AppUtils.getThemeResId(this, R.attr.feedback_spinner_drop_down_arrow));
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            serialNoView.setCompoundDrawables(null, null, drawable, null);
            serialNoView.setOnClickListener(this);
        } else {
            serialNoView.setCompoundDrawables(null, null, null, null);
            serialNoView.setOnClickListener(null);
        }
    }

    /**
     * 初始化Fragment
     */
    public final void initFragments() {
        //在线咨询WebView页面
        fragments.add(Fragment.instantiate(baseActivity, WebViewFragment.class.getName(), WebViewFragment.buildArguments(NetworkUtils.UrlBuilder.build(AppConfig.Urls.onlineService))));
        // Each page is added together with its title, so fragments index i and fragmentTitles
        // index i describe the same tab.
        fragmentTitles.add(getResources().getString(R.string.robot));
        //自定义消息界面
        fragments.add(Fragment.instantiate(baseActivity, ChatRoomFragment.class.getName(), chatRoomArgs));
        // When the customer request failed, chatRoomArgs is still null here and the chat fragment
        // is created without arguments.
        fragmentTitles.add(getResources().getString(R.string.custom_consult));
        //一键反馈界面
        fragments.add(Fragment.instantiate(baseActivity, DiagnosticLogVehicleFragment.class.getName()));
        fragmentTitles.add(getResources().getString(com.launch.core.R.string.setting_onekey_feedback_txt));

        //上传日志
        if (EcuFileUtils.isSupportedDevice(baseActivity)) {
            // The upload log page is appended only on supported devices, making it the fourth
            // page; switchFragment applies the same check so the page count stays the same.
            fragments.add(Fragment.instantiate(baseActivity, UploadLogFragment.class.getName()));
            fragmentTitles.add(getString(R.string.chery_vds_upload_log));
        }
        // The adapter gets the shared fragments list and the titles list, and this activity
        // listens for page changes to keep currentPage in sync.
        adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        adapter.pageTitles = fragmentTitles;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(OnlineSupportActivity.this);
        // The V3 platform gets compact tabs with a blue 8-pixel indicator and equal widths; other
        // platforms only set a larger text size.
        if (AppUtils.isPlatformV3(baseActivity)) {
            tabStrip.setTabPaddingTop(15);
            tabStrip.setTabPaddingLeftRight(5);
            tabStrip.setShouldExpand(false);
            tabStrip.setViewPager(viewPager);
            tabStrip.setIsdividerPaddingShow(false);
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setTextColorResource(ThemeUtils.getThemeColor(baseActivity));
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
            tabStrip.setSameWidth(true);
        } else {
            tabStrip.setTextSize(DensityUtils.pxToSp(this, getResources().getDimension(R.dimen.textsize_large_M)));
        }
        // Binding and listener are (re)applied for both branches, so the strip works whether or
        // not the V3 block ran.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        // Closes the loading dialog opened in onCreate, now that the pages exist.
        LoadingDialog2.dismissLoading(baseActivity);
        // Opens on index 2, the feedback slot, and shows the feedback tab bar that goes with it.
        viewPager.setCurrentItem(DEFAULT_INDEX + 2);
        setTabBarVisible(true);
    }

    /**
     * Handles the three feedback tabs and the serial number dropdown, then reports the click to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ry_feedback_offline_list:
                // Rebuilds slot 2 only when the current page is not already the requested fragment
                // type, so tapping the active tab does nothing.
                if (!(fragments.get(currentPage) instanceof OfflineFeedbackFragment))  {
                    switchFragment(OfflineFeedbackFragment.class.getName());
                    setOfflineListTabSelected(true);
                }
                break;
            case R.id.ry_feedback_history:
                if (!(fragments.get(currentPage) instanceof FeedbackHistoryFragment))  {
                    switchFragment(FeedbackHistoryFragment.class.getName());
                    setHistoryTabSelected(true);
                }
                break;
            case R.id.ry_feedback:
                if (!(fragments.get(currentPage) instanceof DiagnosticLogVehicleFragment))  {
                    switchFragment(DiagnosticLogVehicleFragment.class.getName());
                    setFeedbackTabSelected(true);
                }
                break;
            case R.id.tv_serialNo:
                // The list and popup share the serial view's width; picking an entry is handled by
                // OnlineSupportItemClickListener with this activity.
                if (serialNoList.size() >= 1) {
                    SpinnerPopup popup = new SpinnerPopup(baseActivity);
                    popup.listWidth = serialNoView.getWidth();
                    popup.itemClickListener = new OnlineSupportItemClickListener(this);
                    popup.show(serialNoView, serialNoList);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets up views and listeners, then starts the work that completes asynchronously in onSuccess
     * or onFailure.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_support);
        // The dialog opened here is closed by initFragments or onFailure, and request 40017 runs
        // through doInBackground.
        LoadingDialog2.showLoading(baseActivity);
        request(40017, true);
        setTitleMiddle(getResources().getString(R.string.online_support));
        viewPager = findViewById(R.id.vp_online_support);
        tabStrip = findViewById(R.id.tabs_online_support);
        feedbackSwitchLayout = findViewById(R.id.ly_feedback_switch);
        feedbackHistoryProcessLayout = findViewById(R.id.ly_feedback_histroy_process);
        serialNoView = findViewById(R.id.tv_serialNo);
        serialNoView.setOnClickListener(this);
        serialLayout = findViewById(R.id.ly_serial);
        feedbackTopLayout = findViewById(R.id.ly_feedback_top);
        feedbackLayout = findViewById(R.id.ry_feedback);
        historyLayout = findViewById(R.id.ry_feedback_history);
        offlineListLayout = findViewById(R.id.ry_feedback_offline_list);
        feedbackIcon = findViewById(R.id.iv_feedback);
        historyIcon = findViewById(R.id.iv_history);
        offlineListIcon = findViewById(R.id.iv_offline_list);
        feedbackLabel = findViewById(R.id.tv_feedback);
        historyLabel = findViewById(R.id.tv_history);
        offlineListLabel = findViewById(R.id.tv_offline_list);
        feedbackLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        offlineListLayout.setOnClickListener(this);

        // 初始化默认序列号
        serialNo = PreferenceHelper.getInstance(baseActivity).getString("serialNo");
        // 注册广播，当切换序列号时更新列表
        IntentFilter intentFilter = new IntentFilter("login_change_serialno");
        // One receiver instance handles both the login_change_serialno and changeSerialnum
        // actions.
        intentFilter.addAction("changeSerialnum");
        serialNoReceiver = new LoginChangeReceiver(this);
        // Registered on baseActivity, so onDestroy unregisters it there as well.
        baseActivity.registerReceiver(serialNoReceiver, intentFilter);

        // Starts a location request whose result goes to SerialCallback with this activity.
        GpsChecker.getInstance().requestLocation(baseActivity, new SerialCallback(this));
        // Subscribes to file selection events with ids 629141 and 146; onEvent reacts to exactly
        // these ids.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{629141, 146});
    }

    /**
     * The serial selector and the feedback tab bars are shown or hidden together.
     */
    public final void setTabBarVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        feedbackSwitchLayout.setVisibility(visibility);
        serialLayout.setVisibility(visibility);
        feedbackTopLayout.setVisibility(visibility);
    }

    /**
     * Index of the selected page, written only by onPageSelected; the default 0 applies until the
     * pager reports a selection.
     */
    public int currentPage;

    /**
     * Keeps currentPage and the top bars in sync. Feedback-type pages show the bar and highlight
     * their tab, while every other page hides the bar.
     */
    @Override
    public final void onPageSelected(int position) {
        currentPage = position;


        Fragment fragment = fragments.get(position);
        if (fragment instanceof DiagnosticLogVehicleFragment) {
            setTabBarVisible(true);
            setFeedbackTabSelected(true);
        } else if (fragment instanceof FeedbackHistoryFragment) {
            setTabBarVisible(true);
            setHistoryTabSelected(true);
        } else if (fragment instanceof OfflineFeedbackFragment) {
            setTabBarVisible(true);
            setOfflineListTabSelected(true);
        } else {
            // The chat page without arguments means the customer lookup produced no chat room,
            // which is reported with a toast.
            if (fragment instanceof ChatRoomFragment && chatRoomArgs == null) {
                ToastUtils.show(GDApplication.appContext, R.string.new_im_share_fail);
            }
            setTabBarVisible(false);
        }
        // Refreshes the adapter on every page change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the background side of the request flow; only request 40017 performs a network call,
     * and other ids return null.
     */
    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        if (40017 == requestId) {
            CallbackDispatcher sendHttpRequest = new CallbackDispatcher(baseActivity);
            return sendHttpRequest.execute();
        }
        return null;
    }

    /**
     * Builds the chat room arguments from a usable response, then builds the pages and loads
     * serials in both the usable and unusable cases.
     */
    @Override
    public final void onSuccess(int requestId, Object result) {
        if (40017 == requestId) {
            if (result != null) {
                customerResponse = (CustomerResponse) result;
                // Arguments are created only when code is 0, data is present and the customer id
                // is non-null; any other response leaves chatRoomArgs null.
                if (customerResponse.getCode() == 0 && customerResponse.getData() != null) {
                    if (customerResponse.getData().getCustomerId() != null) {
                        // The title adds an offline marker unless online equals 1; for example,
                        // online 0 adds the suffix and online 1 adds nothing.
                        String name = getString(R.string.technical_support) + (customerResponse.getData().getOnline() == 1 ? "" : "(离线)");
                        ChatRoom chatRoom = new ChatRoom(customerResponse.getData().getCustomerId(), name, config.AppConfig.ChatType.single);
                        chatRoomArgs = new Bundle();
                        chatRoomArgs.putParcelable("ChatRoom", chatRoom);
                        chatRoomArgs.putInt("roles", 0);
                        chatRoomArgs.putInt("launch_model", 0);
                        chatRoomArgs.putBoolean("isCust", true);
                        chatRoomArgs.putBoolean("close", false);
                        chatRoomArgs.putBoolean("isonline", customerResponse.getData().getOnline() == 1);
                        // Set to false here, before initFragments creates the chat fragment with
                        // these arguments.
                        ChatRoomFragment.needRefresh = false;
                    }
                }
            }
            // Must follow the block above so the chat fragment is created with the arguments just
            // built.
            initFragments();
            loadSerialNumbers();
        }
    }

    /**
     * On failure the pages are still built, but the chat page gets null arguments; the base class
     * then handles the error as well.
     */
    @Override
    public final void onFailure(int requestId, int errorCode, Object message) {
        if (requestId == 40017) {
            LoadingDialog2.dismissLoading(baseActivity);
            initFragments();
            loadSerialNumbers();
        }
        super.onFailure(requestId, errorCode, message);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Hides the soft keyboard if a view has focus, ends the analytics page and disables swiping
     * while the screen is not in front.
     */
    @Override
    public final void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The page name matches the one started in onResume, so start and end events pair up.
        Analytics.onPageEnd(this, "FeedbackActivity");
        setSwipeEnabled(false);
    }

    /**
     * Restarts analytics and swiping, and rebuilds the title bar's right-hand menus on each
     * resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "FeedbackActivity");
        setSwipeEnabled(true);


        // No right-hand menus are set when access is limited or reports are disabled; with
        // mrAdaptation only the home button appears.
        if (!GDApplication.limitAccessOnly && !GDApplication.reportDisabled) {
            if (GDApplication.mrAdaptation) {
                setTitleRightMenus(R.drawable.select_right_top_btn_home);
            } else {
                setTitleRightMenus(R.drawable.select_right_top_btn_report, R.drawable.select_right_top_btn_home);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Dispatches title bar buttons by the integer tag stored under view_tag_menu, not by the id
     * argument.
     */
    @Override
    public final void onTitleRightMenuClick(int id, View v) {
        super.onTitleRightMenuClick(id, v);
        try {
            if (v == null) return;
            Object tag = v.getTag(R.id.view_tag_menu);
            // Views without an integer tag are ignored.
            if (!(tag instanceof Integer)) return;
            int menuBtnTag = (int) tag;
            // A second tap on the same button within 1500 ms is ignored.
            if (AppUtils.isDoubleClick(1500L, menuBtnTag)) {
                return;
            }
            if (menuBtnTag == R.drawable.select_right_top_btn_home) { //点击home键
                // When hosted inside MainActivity, that activity switches to its home page;
                // otherwise goHome is used.
                if (getParent() != null && getParent() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getParent();
                    mainActivity.showHomePage();
                } else {
                    goHome();
                }
            } else if (menuBtnTag == R.drawable.select_right_top_btn_report) { //点击 报告图标
                Intent intent;
                // Report routing order: health report page first, then choose-mode page when httM
                // is set, then the red or V3 report activity, then the broadcast or default report
                // activity.
                if (AppUtils.isHealthReportEnabled(baseActivity)) { //体检报告页面
                    intent = new Intent(baseActivity, ReportSigleActivity.class);
                    intent.putExtra("fragment_name", HealthReportFragment2.class.getName());
                    intent.putExtra("title", baseActivity.getString(R.string.health_report));
                    baseActivity.startActivity(intent);
                    return;
                }
                if (GDApplication.httM) {
                    intent = new Intent(baseActivity, ReportSigleActivity.class);
                    intent.putExtra("fragment_name", ChooseModeFragment.class.getName());
                    intent.putExtra("title", getString(R.string.mine_myreport_title));
                } else if ((AppUtils.isRedEdition(baseActivity) ||
                        AppUtils.isPlatformV3(baseActivity))) { //红版和V3平台的报告页面处理
                    intent = new Intent(baseActivity, ReportsActivityForRed.class);
                } else {
                    // When neither the main menu nor the home page shows reports, a broadcast
                    // carrying the last-activity extra is sent and no activity is started here.
                    if (!AppUtils.isMainMenuReportEnabled() && !GDApplication.showReportInHomePage) {
                        intent = new Intent("action_show_report");
                        SuperActivity.putLastActivityExtra(this, intent);
                        sendBroadcast(intent);
                        return;
                    }
                    intent = new Intent(baseActivity, ReportActivity.class);
                }
                startActivity(intent);
            } else if (menuBtnTag == R.string.bind_reward_mine_reward) {
                Intent intent = new Intent(this, BindRewardInfoActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换第三页的Fragment
     */
    public final void switchFragment(String fragName) {
        // 先移除适配器中已有的Fragment，再重建页面
        FragmentPageAdapter pageAdapter = adapter;
        // The adapter's own list is cleared and the adapter refreshed before any fragment is
        // removed.
        pageAdapter.fragments.clear();
        pageAdapter.notifyDataSetChanged();
        FragmentPageAdapter currentAdapter = adapter;
        // Fragments registered under the adapter's tab tags are removed in one transaction.
        if (currentAdapter.tabTags != null) {
            FragmentManager fragmentManager = currentAdapter.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < currentAdapter.tabTags.size(); i++) {
                transaction.remove(currentAdapter.fragmentManager.findFragmentByTag(currentAdapter.tabTags.get(i)));
            }
            transaction.commit();
            // Runs the removal at once instead of later, so the fragment manager is empty before
            // the new pages are added; the tags are then cleared.
            fragmentManager.executePendingTransactions();
            currentAdapter.tabTags.clear();
        }
        currentAdapter.notifyDataSetChanged();
        // Rebuilds the same page order as initFragments, with only slot 2 replaced by the
        // requested class; the titles list is untouched.
        fragments.clear();
        fragments.add(Fragment.instantiate(baseActivity, WebViewFragment.class.getName(), WebViewFragment.buildArguments(NetworkUtils.UrlBuilder.build(AppConfig.Urls.onlineService))));
        fragments.add(Fragment.instantiate(baseActivity, ChatRoomFragment.class.getName(), chatRoomArgs));
        // The fragment is created from its class name with no arguments.
        fragments.add(Fragment.instantiate(baseActivity, fragName));
        if (EcuFileUtils.isSupportedDevice(baseActivity)) {
            fragments.add(Fragment.instantiate(baseActivity, UploadLogFragment.class.getName()));
        }
        // After the refresh the tabs are redrawn and the pager returns to currentPage, the slot
        // the tab click came from.
        adapter.notifyDataSetChanged();
        tabStrip.populateTabs();
        viewPager.setCurrentItem(currentPage);
        setTabBarVisible(true);
    }

    /**
     * 收到订阅的事件后刷新当前页面
     */
    @Override
    public final void onEvent(Object arg, int msgid, Object... args) {
        // Only the two subscribed ids re-resume the current page and close the loading dialog
        // opened by refreshServiceInfo.
        super.onEvent(arg, msgid, args);
        if (msgid == 146 || msgid == 629141) {
            resumeCurrentFragment();
            LoadingDialog2.dismissLoading(baseActivity);
        }
    }

    /**
     * Refreshes the visible page by calling its onResume directly; does nothing before the pages
     * are built, and skips fragments not yet attached.
     */
    public final void resumeCurrentFragment() {
        if (fragments.isEmpty())
            return;
        Fragment fragment = fragments.get(currentPage);
        if (fragment.isAdded()) {
            fragment.onResume();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters only once, and clears the field so a repeated call does not unregister
        // again.
        if (serialNoReceiver != null && baseActivity != null) {
            baseActivity.unregisterReceiver(serialNoReceiver);
            serialNoReceiver = null;
        }
    }

    /**
     * Set feedback section tab selected
     *
     * @param selected 是否选中
     */
    public final void setFeedbackTabSelected(boolean selected) {
        // Selecting highlights this tab and deselects the other two; the nested calls pass false,
        // which never recurses, so the calls always end.
        if (selected) {
            feedbackLayout.setBackgroundResource(R.drawable.feedback_round_rect_bk);
            feedbackIcon.setImageResource(R.drawable.feedback_icon_white);
            feedbackLabel.setTextColor(getResources().getColor(R.color.white));
            setOfflineListTabSelected(false);
            setHistoryTabSelected(false);
        } else {
            feedbackLayout.setBackgroundResource(0);
            feedbackIcon.setImageResource(R.drawable.feedback_icon_gray);
            feedbackLabel.setTextColor(getResources().getColor(R.color.black));
        }
    }


    /**
     * Set feedback history section tab selected
     *
     * @param selected 是否选中
     */
    public final void setHistoryTabSelected(boolean selected) {
        // Same scheme as the feedback tab, and also shows the history process bar only while
        // history is selected.
        if (selected) {
            historyLayout.setBackgroundResource(R.drawable.feedback_round_rect_bk);
            historyIcon.setImageResource(R.drawable.feedback_history_white);
            historyLabel.setTextColor(getResources().getColor(R.color.white));
            setOfflineListTabSelected(false);
            setFeedbackTabSelected(false);
            feedbackHistoryProcessLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setBackgroundResource(0);
            historyIcon.setImageResource(R.drawable.feedback_history_gray);
            historyLabel.setTextColor(getResources().getColor(R.color.black));
            feedbackHistoryProcessLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Set offline list section tab selected
     *
     * @param selected 是否选中
     */
    public final void setOfflineListTabSelected(boolean selected) {
        // Same scheme as the other tabs; deselecting only restores the gray icon, black text and
        // empty background.
        if (selected) {
            offlineListLayout.setBackgroundResource(R.drawable.feedback_round_rect_bk);
            offlineListIcon.setImageResource(R.drawable.feedback_offline_list_white);
            offlineListLabel.setTextColor(getResources().getColor(R.color.white));
            setHistoryTabSelected(false);
            setFeedbackTabSelected(false);
        } else {
            offlineListLayout.setBackgroundResource(0);
            offlineListIcon.setImageResource(R.drawable.feedback_offline_list_gray);
            offlineListLabel.setTextColor(getResources().getColor(R.color.black));
        }
    }

}
