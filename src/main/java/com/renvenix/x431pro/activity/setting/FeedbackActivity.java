/*
 * Runs the feedback screen: a pager of fragment pages that can be chosen from a tab strip or from
 * title-bar tabs, plus a serial-number selector that drives data refresh. onCreate resolves theme
 * colours and builds the page list: two log and collection pages in data-collect mode, otherwise
 * feedback, history and offline pages, plus an upload-log page on supported devices. It then wires
 * the pager, loads serial numbers, and registers a broadcast receiver and an event-bus listener.
 * The selected serial flows through updateSerialNoView into refreshData, which either resumes the
 * current page directly or shows a loading dialog that onEvent later dismisses. currentPage is set
 * by onPageSelected and read by tab styling, fragment refresh and configuration changes.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.chery.register.UploadLogFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportEuroActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.ThemeUtils;

import app.database.DatabaseManager;

import app.data.db.DatabaseHelper;

import app.dialog.LoadingDialog2;
import app.dialog.SpinnerPopup;

import app.cardata.SerialEntry;

import event.FileSelectedEvent;

import app.setting.DataCollectHistoryFragment;
import app.setting.DataLogHistoryFragment;
import app.setting.DiagnosticLogVehicleFragment;
import app.setting.FeedbackCallback;
import app.setting.FeedbackHistoryFragment;
import app.setting.FeedbackLoginReceiver;
import feedback.OfflineFeedbackFragment;

import gps.GpsChecker;

import java.util.ArrayList;
import java.util.List;

import lock.LockManager;

import logging.Logger2;

import prefs.PreferenceHelper;

import app.common.resource.CarIconManager;

import dravolia.SpeechCmdResult;

import analytics.Analytics;

import display.DensityUtils;
import event.EventBus;

import app.upload2.UsageReporter;

import app.util5.AppUtils;

import app.report2.EcuFileUtils;

/**
 * 诊断反馈界面
 */
public class FeedbackActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Index of the page shown first; onCreate applies it both to the title-tab styling and to the
     * pager's current item.
     */
    public static final int defaultPage = 0;
    /**
     * Pages in pager order, filled once in onCreate; list positions match the tab indexes used by
     * onClick, updateTabSelection and currentPage.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Currently selected serial number, seeded from preferences in onCreate; loadSerialNos falls
     * back to the first listed serial only when this is still null.
     */
    public String serialNo;
    /**
     * Serials offered in the selector popup, rebuilt by loadSerialNos; a popup item position
     * indexes straight into this list.
     */
    public final ArrayList<String> serialNos = new ArrayList<>();
    public TextView serialNoText;
    public LinearLayout titleLayout2;
    public TextView feedbackTab;
    public TextView historyTab;
    public TextView offlineTab;
    public FlexboxLayout flexLayout;
    public View serialLayout;
    public LinearLayout serialNoTitleLayout;
    /**
     * Index of the visible page, changed only in onPageSelected; refreshCurrentFragment and
     * onConfigurationChanged read it.
     */
    public int currentPage;
    /**
     * Background resource ids resolved from theme attributes in onCreate; updateTabSelection gives
     * the selected tab the pressed variant and every other tab the plain one.
     */
    public int leftBtnBg;
    public int leftBtnPressedBg;
    public int midBtnBg;
    public int midBtnPressedBg;
    public int rightBtnBg;
    public int rightBtnPressedBg;
    public int normalTextColor;
    public int selectedTextColor;
    /**
     * Created and registered in onCreate for the login and serial-change broadcasts, then
     * unregistered and cleared in onDestroy.
     */
    public FeedbackLoginReceiver receiver = null;

    /**
     * Read from the "isDataCollectManager" intent extra; when true, only two pages exist and the
     * history tab is hidden.
     */
    public boolean dataCollectMode = false;

    /**
     * 刷新数据
     */
    public void refreshData(String serialNo) {
        // The refresh-flag logic runs only when neither lock check reports locked; if either is
        // locked, the method goes straight to showing the loading dialog.
        if (!LockManager.isLocked(10000)) {
            if (!LockManager.isLocked(600012)) {
                // Shortcut: when no refresh is pending and the serial is already stored in the
                // database, the current page is resumed in place and no dialog appears. The flag
                // defaults to true, so on a fresh install the first call never takes this path.
                if (!PreferenceHelper.getInstance(baseActivity).getBoolean("need_refresh", true)
                        && DatabaseManager.getInstance(baseActivity).session.serialNumberDao.contains(serialNo)) {
                    // 刷新当前Fragment
                    refreshCurrentFragment();
                    return;
                } else if (AppUtils.isNetworkConnected(this)) {
                    CarIconManager.getInstance(baseActivity).requestCarIconUpdate();
                } else {
                    CarIconManager.getInstance(baseActivity).updateSoft();
                }
                PreferenceHelper.getInstance(baseActivity).putBoolean("need_refresh", false);
            }
        }
        // The dialog stays up until onEvent receives one of the two event ids registered in
        // onCreate, and that handler dismisses it.
        LoadingDialog2.showLoading(baseActivity);
    }

    /**
     * Rebuilds the selector list from every stored serial entry, then updates the label and
     * triggers refreshData for the resulting selection.
     */
    public void loadSerialNos() {
        serialNos.clear();
        List<SerialEntry> serialEntries = DatabaseManager.getInstance(baseActivity).session.serialNumberDao.loadAll();
        for (SerialEntry serialEntry : serialEntries) {
            // An entry is kept only if it is a primary, secondary or auxiliary serial number;
            // anything else is skipped.
            if (!AppUtils.isPrimarySerialNo(serialEntry.serialNo, baseActivity)
                    && !AppUtils.isSecondarySerialNo(serialEntry.serialNo, baseActivity)
                    && !AppUtils.isAuxiliarySerialNo(serialEntry.serialNo, baseActivity)) {
                continue;
            }
            // 过滤不显示的序列号
            if ("986499999999".equals(serialEntry.serialNo)
                    || LoginHelper.isLoggedIn(baseActivity) && NetworkUtils.isConnected(baseActivity) && !serialEntry.isActivated) {
                continue;
            }
            serialNos.add(serialEntry.serialNo);
        }
        // A serial already chosen from preferences or by the user is kept, even if the rebuilt
        // list does not contain it.
        if (serialNo == null && !serialNos.isEmpty()) {
            serialNo = serialNos.get(0);
        }
        Logger2.log("msp", "size: " + serialNos.size() + "  " + serialNo);
        updateSerialNoView();
        refreshData(serialNo);
    }

    /**
     * 刷新当前Fragment
     */
    public void refreshCurrentFragment() {
        // Reruns the page's onResume logic directly, so the page refreshes without a lifecycle
        // change; pages not yet attached to the activity are skipped.
        Fragment fragment = fragments.get(currentPage);
        if (fragment.isAdded()) {
            fragment.onResume();
        }
    }

    /**
     * Resets each title tab to its normal background, text colour and activated state, then marks
     * the tab matching index as pressed.
     */
    public void updateTabSelection(int index) {
        if (dataCollectMode) {
            // In data-collect mode only the feedback and offline tabs apply, so page index 2 is
            // folded onto 1; for example, index 2 highlights offlineTab. The local variable
            // shadows the field and leaves it unchanged.
            int currentPage=index;
            if (currentPage==2){
                currentPage=1;
            }
            feedbackTab.setBackgroundResource(leftBtnBg);
            feedbackTab.setTextColor(normalTextColor);
            feedbackTab.setActivated(false);

            offlineTab.setBackgroundResource(rightBtnBg);
            offlineTab.setTextColor(normalTextColor);
            offlineTab.setActivated(false);
            switch(currentPage){
                case 0:
                    feedbackTab.setBackgroundResource(leftBtnPressedBg);
                    feedbackTab.setTextColor(selectedTextColor);
                    feedbackTab.setActivated(true);
                    break;
                case 1:
                    offlineTab.setBackgroundResource(rightBtnPressedBg);
                    offlineTab.setTextColor(selectedTextColor);
                    offlineTab.setActivated(true);
                    break;
                default:
                    break;
            }
        } else {
            feedbackTab.setBackgroundResource(leftBtnBg);
            feedbackTab.setTextColor(normalTextColor);
            feedbackTab.setActivated(false);

            historyTab.setBackgroundResource(midBtnBg);
            historyTab.setTextColor(normalTextColor);
            historyTab.setActivated(false);

            offlineTab.setBackgroundResource(rightBtnBg);
            offlineTab.setTextColor(normalTextColor);
            offlineTab.setActivated(false);
            // An index outside 0 to 2, such as 3 for the upload-log page, leaves all three tabs
            // unselected.
            switch (index) {
                case 0:
                    feedbackTab.setBackgroundResource(leftBtnPressedBg);
                    feedbackTab.setTextColor(selectedTextColor);
                    feedbackTab.setActivated(true);
                    break;
                case 1:
                    historyTab.setBackgroundResource(midBtnPressedBg);
                    historyTab.setTextColor(selectedTextColor);
                    historyTab.setActivated(true);
                    break;
                case 2:
                    offlineTab.setBackgroundResource(rightBtnPressedBg);
                    offlineTab.setTextColor(selectedTextColor);
                    offlineTab.setActivated(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpagers);
        if (getIntent() != null) {
            // The mode must be known before the page list is built further down, because it
            // decides which fragments are created.
            dataCollectMode = getIntent().getBooleanExtra("isDataCollectManager", false);
        }
        serialNo = PreferenceHelper.getInstance(baseActivity).getString("serialNo");
        setTitle(com.launch.core.R.string.setting_onekey_feedback_txt);

        viewPager = findViewById(R.id.myviewpager);
        // Keeps up to two pages on each side of the current one alive, so with three or four pages
        // the neighbouring fragments stay created while switching.
        viewPager.setOffscreenPageLimit(2);

        serialNoTitleLayout = findViewById(R.id.ll_serialno_title);

        // The serial header layout differs between Euro and other builds; it is inflated into
        // serialNoTitleLayout before the view lookups that follow.
        if (GDApplication.isEuro) {
            LayoutInflater.from(baseActivity).inflate(
                    R.layout.layout_feedback_serialno_title_euro, serialNoTitleLayout);
        } else {
            LayoutInflater.from(baseActivity).inflate(
                    R.layout.layout_feedback_serialno_title_normal, serialNoTitleLayout);
        }

        tabStrip = findViewById(R.id.tabs_feedback);
        serialNoText = findViewById(R.id.tv_serialNo);
        flexLayout = contentView.findViewById(R.id.flexboxLayout);
        serialLayout = contentView.findViewById(R.id.ll_serial);

        // Under the dark title theme, the plain and pressed attributes are used the other way
        // round, and unselected text is white.
        if(GDApplication.isDarkTitleTheme){
            leftBtnBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_left_pressed);
            leftBtnPressedBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_left);
            midBtnBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_mid_pressed);
            midBtnPressedBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_mid);
            rightBtnBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_right_pressed);
            rightBtnPressedBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_right);
            normalTextColor=getResources().getColor(R.color.white);
            selectedTextColor=AppUtils.getAttrColor(baseActivity,R.attr.setting_normal_text_color);
        }else{
            if(!GDApplication.isLanvoria){
                leftBtnBg = AppUtils.getAttrResId(baseActivity, R.attr.diag_module_top_button_left);
                leftBtnPressedBg = AppUtils.getAttrResId(baseActivity, R.attr.diag_module_top_button_left_pressed);
                midBtnBg = AppUtils.getAttrResId(baseActivity, R.attr.diag_module_top_button_mid);
                midBtnPressedBg = AppUtils.getAttrResId(baseActivity, R.attr.diag_module_top_button_mid_pressed);
                rightBtnBg = AppUtils.getAttrResId(baseActivity, R.attr.diag_module_top_button_right);
                rightBtnPressedBg = AppUtils.getAttrResId(baseActivity, R.attr.diag_module_top_button_right_pressed);
                normalTextColor = getResources().getColor(R.color.black);
                selectedTextColor = getResources().getColor(AppUtils.getAttrResId(baseActivity, R.attr.lanvoria_theme_shade_font_color));
            }else {
                leftBtnBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_left);
                leftBtnPressedBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_left_pressed);
                midBtnBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_mid);
                midBtnPressedBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_mid_pressed);
                rightBtnBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_right);
                rightBtnPressedBg=AppUtils.getAttrResId(baseActivity,R.attr.diag_module_top_button_right_pressed);
                normalTextColor=getResources().getColor(R.color.tabhost_no_check);
                selectedTextColor=getResources().getColor(AppUtils.getAttrResId(baseActivity,R.attr.lanvoria_theme_shade_font_color));
            }
        }
        // The title-tab layout differs per product variant; each variant must contain the three
        // tv_top_ ids looked up next, because listeners are attached to them unconditionally.
        if (GDApplication.isMaxLite) {
            titleLayout2 = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_feedback_title_maxlite, null);
        } else {
            if(GDApplication.isLanvoria){
                titleLayout2 = (LinearLayout) layoutInflater.inflate(
                        R.layout.layout_feedback_title_matconew, null);
            }else {
                titleLayout2 = (LinearLayout) layoutInflater.inflate(
                        R.layout.layout_feedback_title, null);
            }
        }
        // Places the inflated tab bar in the middle of the title before its tabs are looked up and
        // wired to this activity's onClick.
        resetTitleMiddleMenu(titleLayout2);
        feedbackTab = titleLayout2.findViewById(R.id.tv_top_feedback);
        feedbackTab.setOnClickListener(this);
        historyTab = titleLayout2.findViewById(R.id.tv_top_history);
        historyTab.setOnClickListener(this);
        offlineTab = titleLayout2.findViewById(R.id.tv_top_offline);
        offlineTab.setOnClickListener(this);
        if (GDApplication.isTabSelectedStyle) {
            feedbackTab.setSelected(true);
            historyTab.setSelected(true);
            offlineTab.setSelected(true);
        }

        // Navigation uses either the title tabs or the tab strip. In Lanvoria mode the strip is
        // hidden and titleLayout2 keeps its inflated visibility. The reversed flex direction
        // applies only where the title tabs are used.
        if(GDApplication.isLanvoria){
            setTitleMiddle("");
            tabStrip.setVisibility(View.GONE);
            flexLayout.setFlexDirection(FlexDirection.ROW_REVERSE);
        }else{
            if(GDApplication.isDarkTitleTheme||GDApplication.isTitleTabMode){
                setTitleMiddle("");
                titleLayout2.setVisibility(View.VISIBLE);
                tabStrip.setVisibility(View.GONE);
                flexLayout.setFlexDirection(FlexDirection.ROW_REVERSE);
            } else {
                titleLayout2.setVisibility(View.GONE);
                tabStrip.setVisibility(View.VISIBLE);
            }
        }

        // Fragment order must match title order and the tab indexes 0 to 2 that onClick passes to
        // setCurrentItem.
        ArrayList<String> titles = new ArrayList<>();
        if (dataCollectMode) {
            fragments.add(Fragment.instantiate(baseActivity, DataLogHistoryFragment.class.getName()));
            fragments.add(Fragment.instantiate(baseActivity, DataCollectHistoryFragment.class.getName()));
            titles.add(getString(R.string.data_collection_history));
            titles.add(getString(R.string.offline_feedback_manager));
        } else {
            fragments.add(Fragment.instantiate(baseActivity, DiagnosticLogVehicleFragment.class.getName()));
            fragments.add(Fragment.instantiate(baseActivity, FeedbackHistoryFragment.class.getName()));
            fragments.add(Fragment.instantiate(baseActivity, OfflineFeedbackFragment.class.getName()));
            titles.add(getString(com.launch.core.R.string.setting_onekey_feedback_txt));
            titles.add(getString(R.string.diagloghistory_btn));
            titles.add(getString(R.string.offline_feedback_manager));
            // The upload-log page is appended as a fourth page only on supported devices; it has a
            // strip title but no title-bar tab.
            if (EcuFileUtils.isSupportedDevice(baseActivity)) {
                fragments.add(Fragment.instantiate(baseActivity, UploadLogFragment.class.getName()));
                titles.add(getString(R.string.chery_vds_upload_log));
            }
        }

        // The adapter reads titles for the tab strip, so titles is assigned before the adapter
        // goes to the pager and the strip.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.titles = titles;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Styles the title tabs for the first page up front, because onPageSelected does not fire
        // for the initial page.
        updateTabSelection(defaultPage);
        final PagerSlidingTabStrip tabStrip = this.tabStrip;
        // The strip follows the pager and forwards page changes to this activity, alongside the
        // listener added directly on the pager.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        // Classic theme re-binds the strip with its own padding, indicator and colours; other
        // themes only set the text size from a dimension converted to sp.
        if (AppUtils.isClassicTheme(baseActivity)) {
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
        if (GDApplication.isLanvoria) {
            tabStrip.setIsdividerPaddingShow(false);
        } else if (GDApplication.isEuro) {
            tabStrip.setTabBackgroundNormal(R.drawable.textview_shape_translucent15_euro2024);
            tabStrip.setSameWidth(true);
        }
        viewPager.setCurrentItem(defaultPage);

        // Serials are loaded only after the pager and fragments exist, because refreshData's
        // shortcut calls refreshCurrentFragment, which reads fragments.get(currentPage).
        loadSerialNos();
        //register receiver
        IntentFilter filter = new IntentFilter("login_change_serialno");
        filter.addAction("changeSerialnum");
        receiver = new FeedbackLoginReceiver(this);
        baseActivity.registerReceiver(receiver, filter);

        // Runs the GPS check with a callback that holds a reference to this activity.
        GpsChecker.getInstance().check(baseActivity, new FeedbackCallback(this));

        // Data-collect mode overrides the title and relabels feedbackTab for the first page after
        // the tabs are wired; historyTab is hidden because no history page exists.
        if (dataCollectMode) {
            setTitle(R.string.data_manager);
            historyTab.setVisibility(View.GONE);
            feedbackTab.setText(R.string.data_collection_history);
        }
        // Subscribes to the two event ids that onEvent treats as the end of a refresh.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{629141, 146});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key's down action; every other key, and any back press no branch
        // consumes, falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Red builds always consume back by opening a separate activity instead of leaving
            // this screen.
            if (AppUtils.isRedVersion(baseActivity)) {
                Bundle bundle = null;
                AppUtils.startActivity(this, OtherActivityForRed.class, bundle);
                return true;
            } else if (getFragmentManager().getBackStackEntryCount() == 0) {
                if (GDApplication.hasSecondaryHomepage && getParent() != null) {
                    ((MainActivity) getParent()).showTab(PreferenceHelper.getInstance(this).getString("secondary_homepage", ""));
                    return true;
                }else if((GDApplication.isCustomHome||GDApplication.isCustomHomeVariant)&&getParent()!=null){
                    ((MainActivity)getParent()).showTab(GDApplication.customHomeName);
                    return true;
                }else if(GDApplication.isRepairInfoHome&&getParent()!=null){
                    ((MainActivity)getParent()).showTab(RepairInfoActivity.class.getName());
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isAdasActivity() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "FeedbackActivity");
        setSwipeEnabled(true);
        // Right title menus are installed only in data-collect mode, or when title tabs are not
        // used. Each menu is later identified by the resource id it was created from.
        if (dataCollectMode) {
            setTitleRightMenus(R.string.bind_reward_mine_reward);
        } else if (!GDApplication.isDarkTitleTheme && !GDApplication.isTitleTabMode) {
            if (GDApplication.isHomeMenuOnly || AppUtils.isReportMenuHidden(baseActivity)) {
                setTitleRightMenus(R.drawable.select_right_top_btn_home);
            } else {
                setTitleRightMenus(R.drawable.select_right_top_btn_report, R.drawable.select_right_top_btn_home);
            }
        }
    }

    @Override
    public void onTitleRightMenuClick(int menuId, View menuView) {
        super.onTitleRightMenuClick(menuId, menuView);
        Logger2.log("kestrel", "rightClick 1");
        if (null == menuView) return;
        try {
            // Each menu view carries, as a tag, the resource id it was built from, and the switch
            // compares against that id.
            Object object = menuView.getTag(R.id.view_tag_menu);
            Logger2.log("kestrel", "rightClick 2" + object);
            if (object instanceof Integer) {
                int menuTag = (Integer) object;
                // Repeated taps on the same menu within 1500 ms are ignored.
                if (AppUtils.isFastClick(1500L, menuTag)) return;
                switch (menuTag) {
                    case R.drawable.select_right_top_btn_report:
                        if (GDApplication.isEuro) {
                            // 我的报告(欧系项目)
                            HomeFragment2 homeHelper = new HomeFragment2(this);
                            SuperActivity activity;
                            Class<?> reportClass;
                            if (GDApplication.isEuro) {
                                activity = homeHelper.activity;
                                reportClass = ReportEuroActivity.class;
                            } else {
                                activity = homeHelper.activity;
                                reportClass = ReportActivity.class;
                            }
                            // Starts the Euro report activity through the helper's activity,
                            // reporting this screen as the one to return to.
                            activity.startMainSubActivity(reportClass, SuperActivity.createLastActivityIntent(this));
                            // Records the menu use with the helper's page name and a fixed label
                            // string.
                            UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                                    AppUtils.getPageName(homeHelper.context), "\u6211\u7684\u62a5\u544a");
                        } else {
                            // 我的报告(非欧系项目)
                            new HomeFragment2(this).openMyReports();
                        }
                        break;
                    case R.drawable.select_right_top_btn_home:
                        // Inside MainActivity the host returns home; when this activity runs on
                        // its own, goHome is used instead.
                        if (getParent() != null && getParent() instanceof MainActivity) {
                            ((MainActivity) getParent()).returnHome();
                        } else {
                            goHome();
                        }
                        break;
                    case R.string.bind_reward_mine_reward:
                        startActivity(new Intent(this, BindRewardInfoActivity.class));
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure while handling the menu is printed and swallowed, so a bad tag or launch
            // never escapes the click.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard can be hidden only when a view has focus, because the window token comes
        // from that focused view.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        Analytics.onPageEnd(this, "FeedbackActivity");
        // Pairs with onResume so that swiping is enabled only while this screen is in the
        // foreground.
        setSwipeEnabled(false);
    }

    @Override
    public void onSplitSizeChanged(int portraitSize, int landscapeSize) {
        super.onSplitSizeChanged(portraitSize, landscapeSize);
        // Repositions the right title buttons for the new split sizes before the serial row's
        // visibility is updated.
        layoutTitleRightButtons();
        // In Euro builds the serial row hides when the portrait split is 50 or less; for example,
        // 40 hides it and 60 shows it. Other builds always show it.
        if (portraitSize <= 50 && GDApplication.isEuro) {
            serialLayout.setVisibility(View.GONE);
        } else {
            serialLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(Object sender, int id, Object... objects) {
        super.onEvent(sender, id, objects);
        // Either registered id ends a refresh started by refreshData: the current page is resumed
        // and the loading dialog is dismissed.
        if (id == 146 || id == 629141) {
            refreshCurrentFragment();
            LoadingDialog2.dismissLoading(baseActivity);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The only place currentPage changes, whether the page was reached by swipe, by the tab
        // strip or by setCurrentItem in onClick.
        currentPage = position;
        updateTabSelection(currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each title tab and its alternate id map to a fixed page index. The feedback and
            // offline pages also get onResume called to reload, while the history page does not.
            case R.id.tv_top_feedback:
            case R.id.tv_feedback:
                Logger2.log("kestrel", "onClick 1");
                updateTabSelection(0);
                viewPager.setCurrentItem(0);
                if (fragments.get(viewPager.getCurrentItem()) != null) {
                    fragments.get(viewPager.getCurrentItem()).onResume();
                }
                break;
            case R.id.tv_top_history:
            case R.id.tv_feedback_history:
                Logger2.log("kestrel", "onClick 2");
                updateTabSelection(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_top_offline:
            case R.id.tv_offline_mamager:
                Logger2.log("kestrel", "onClick 3");
                updateTabSelection(2);
                viewPager.setCurrentItem(2);
                if (fragments.get(viewPager.getCurrentItem()) != null) {
                    fragments.get(viewPager.getCurrentItem()).onResume();
                }
                break;
            case R.id.tv_serialNo:
                Logger2.log("kestrel", "onClick 4");
                // The popup is skipped only when the list is empty; updateSerialNoView attaches
                // this click listener only when two or more serials exist.
                if (serialNos.size() < 1) break;
                SpinnerPopup popup = new SpinnerPopup(baseActivity);
                popup.listWidth = serialNoText.getWidth();
                // Picking the serial that is already selected does nothing; picking a different
                // one updates the label and refreshes data for it. Errors are printed and
                // swallowed.
                popup.itemClickListener = (parent, view, position, id) -> {
                    try {
                        if (position >= 0) {
                            String sn = serialNos.get(position);
                            if (!sn.equals(serialNo)) {
                                serialNo = sn;
                                updateSerialNoView();
                                //更新数据
                                refreshData(serialNo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                };
                popup.show(serialNoText, serialNos);
                break;
        }
        // Reports every click to the analytics helper, including clicks that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies tab styling from currentPage after the configuration change, since
        // theme-dependent resources may have been reapplied.
        updateTabSelection(currentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the same baseActivity used for registration and nulls the field, so
        // a second call does nothing.
        if (receiver != null && baseActivity != null) {
            baseActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void updateSerialNoView() {
        serialNoText.setText(serialNo);
        // With two or more serials, the label gets spinner styling, a drop-down arrow and the
        // click handler. With one or none these are removed, so the selector cannot open.
        if (serialNos.size() > 1) {
            serialNoText.setTextAppearance(this, AppUtils.getAttrResId(this, R.attr.feedback_spinner));
            Drawable drawable = getResources().getDrawable(
                    AppUtils.getAttrResId(this, R.attr.feedback_spinner_drop_down_arrow));
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            serialNoText.setCompoundDrawables(null, null, drawable, null);
            serialNoText.setOnClickListener(this);
        } else {
            serialNoText.setCompoundDrawables(null, null, null, null);
            serialNoText.setOnClickListener(null);
        }
    }

    @Override
    public SpeechCmdResult performSpeechCommand(final String words) {
        Logger2.log("marlin", "\u8bca\u65ad\u53cd\u9988Activity\u754c\u9762--words:" + words);
        SpeechCmdResult result = new SpeechCmdResult();
        // Matching is by containment: the spoken words must be a substring of a tab label, so a
        // partial phrase selects that tab. Labels are checked in tab order, and the first match
        // triggers a simulated click.
        if (baseActivity.getString(com.launch.core.R.string.setting_onekey_feedback_txt).contains(words)) {
            result.setResult(0);
            feedbackTab.performClick();
            return result;
        } else if (baseActivity.getString(R.string.diagloghistory_btn).contains(words)) {
            result.setResult(0);
            historyTab.performClick();
            return result;
        } else if (baseActivity.getString(R.string.offline_feedback_manager).contains(words)) {
            result.setResult(0);
            offlineTab.performClick();
            return result;
        } else {
            // With no label match, each page is asked in order through speechGotoModel, which
            // requires every page to extend BaseFragment. An empty answer from any page counts as
            // handled and ends the search.
            for (int i = 0; i < fragments.size(); i++) {
                if (TextUtils.isEmpty(((BaseFragment) fragments.get(i)).speechGotoModel(words))) {
                    result.setResult(0);
                    return result;
                }
            }
        }
        // Unmatched commands return a new default result rather than the one built above.
        return new SpeechCmdResult();
    }
}
