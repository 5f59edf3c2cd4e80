/*
 * Drives the home screen: a ViewPager holding either the home page alone or, when more than 15 app
 * functions exist, four pages that loop as a carousel with a dot indicator, plus the title bar, a
 * one-time guide and several startup fetches. A presenter created in onCreate holds the context,
 * receivers, dialogs and grid logic. This activity forwards back-key handling, event-bus events
 * and title clicks into that presenter. Device-connect broadcasts may start an automatic
 * diagnosis, gated by the paused flag that onPause and onResume maintain. Results of request 50005
 * are written to a cache keyed by serial number or app code, and three builders return fixed lists
 * of tile items.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.account2.AccountManager;
import analytics.Analytics;
import app.cloud.api.MycarApiClient;
import app.common.AppConfig;
import common.JsonUtils;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.ThemeUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.DialogHelper;
import dialog.NoticeDialogs;
import event.EventBus;
import event.FileSelectedEvent;
import app.function.AppFunction;
import app.util2.AppHelper;
import app.util2.LocaleUtils;
import launcher.LauncherHelper;
import logging.AppLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net2.OtherSoftItem;
import util.runtime.PlatformUtils;
import prefs.PreferenceHelper;
import io.reactivex.Observable;
import http.RequestException;
import io.reactivex.schedulers.Schedulers;
import app.diagnose.stats.FileUtils;
import thread.ThreadPoolManager;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.ProductNameUtil;
import app.util5.StringUtils;
import utils.WebLauncher;
import app.toolbox.AppFunctionInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatRoom;

/**
 * 首页
 */
public class HomePageActivityNew extends BaseActivity {

    /**
     * Index of the leading copy page; when the pager settles here it is moved to the real page
     * that this copy mirrors.
     */
    public static final int START_PAGE = 0;

    /**
     * Real first page; in the four-page shape a separate MainHomeFragment sits at the end as its
     * looping copy.
     */
    public MainHomeFragment homeFragment;
    /**
     * Real second page, only created when more than 15 functions exist; a separate
     * HomeAppsFragment copy is placed at index 0.
     */
    public HomeAppsFragment otherFragment;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * 指示器dot的容器
     */
    public LinearLayout indicatorContainer;
    /**
     * 指示器dot集合
     */
    public ImageView[] indicatorViews;
    /**
     * 指示器dot
     */
    public ImageView indicatorView;
    /**
     * Raw-typed list of the fragments backing the pager; it holds either [home] or [apps copy,
     * home, apps, home copy], and onAppListLoaded only switches between these two shapes.
     */
    public ArrayList pages = new ArrayList();
    /**
     * True between onPause and onResume; connectReceiver will not start an automatic diagnosis
     * while it is set.
     */
    public boolean paused = false;
    /**
     * The guide overlays and their buttons are only looked up on the launch that shows the guide,
     * so they stay null on every other launch.
     */
    public RelativeLayout guide1Layout;
    public RelativeLayout guide2Layout;
    public RelativeLayout guide3Layout;
    public Button guideNextButton1;
    public Button guideNoMoreButton1;
    public Button guideNextButton2;
    public Button guideNoMoreButton2;
    public Button guideKnowButton3;
    /**
     * Set in onCreate; the startup block, event handling, back key, pause, resume and destroy all
     * reach the context, receivers and dialogs through it.
     */
    public HomeFragment2 presenter;

    /**
     * Issues the special-functions query for action 50005 in doInBackground.
     */
    public MycarApiClient homeListRequester;
    /**
     * Locale string last sent with that query; it is refreshed on each call before the request
     * goes out.
     */
    public String requestKey;

    /**
     * Its function list sizes the pager at creation, and its allFunctions data is observed so
     * later changes reshape the pager.
     */
    public AppFunctionInfoViewModel viewModel;
    public Dialog homeDialog;
    /**
     * Set by the presenter once the tabs and pager of the "other" panel are bound.
     */
    public boolean tabsReady;
    /**
     * Edit state of the new home layout; the presenter resets it when the grids are rebuilt.
     */
    public boolean editMode;

    public final void setTabsReady(boolean ready) {
        tabsReady = ready;
    }

    public final void setEditMode(boolean edit) {
        editMode = edit;
    }

    /**
     * Reshapes the pager when the observed function list crosses the 15-item threshold. With 16 or
     * more items a one-page pager grows to four pages and the dots are rebuilt. With 15 or fewer a
     * four-page pager shrinks back to the home page alone and the dots are cleared. A null list,
     * or a list whose size already matches the current shape, changes nothing.
     */
    public final void onAppListLoaded(List<AppFunction> appList) {
        if (appList == null)  return;

        boolean shouldShowMore = appList.size() > 15;
        // Only the one-page shape is grown, so repeated updates above 15 never add the pages a
        // second time.
        if (shouldShowMore && pages.size() == 1) {
            otherFragment = new HomeAppsFragment();
            // Index 0 gets its own HomeAppsFragment as the looping copy of otherFragment, and the
            // trailing MainHomeFragment copies homeFragment.
            pages.add(0, new HomeAppsFragment());
            pages.add(otherFragment);
            pages.add(new MainHomeFragment());
            pagerAdapter.notifyDataSetChanged();
            refreshIndicators();
        } else if (!shouldShowMore && pages.size() == 4) {
            // Removal runs from the highest index down so no removal shifts an index still to be
            // removed: taking 3, 2, then 0 from [copy, home, apps, copy] leaves only home. On the
            // raw list the int argument selects remove(int index), not remove(Object).
            pages.remove(3);
            pages.remove(2);
            pages.remove(0);
            pagerAdapter.notifyDataSetChanged();
            // With a single page no dots are shown, so the container is emptied instead of
            // rebuilt.
            indicatorContainer.removeAllViews();
        }
    }

    /**
     * Rebuilds one dot per page and lights index 1, the first real page. The first and last dots
     * are GONE because those pages are looping copies, so with four pages only dots 1 and 2
     * appear. With one page its single dot is both first and last, so no indicator is visible.
     */
    public final void refreshIndicators() {
        // 引导圆点
        indicatorContainer.removeAllViews();
        // A fresh array on every rebuild keeps indicatorViews the same length as pages, which the
        // page listener indexes by position.
        indicatorViews = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            indicatorView = new ImageView(this.baseActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, one on each side between neighbouring dots.
            layoutParams.setMargins(1, 0, 1, 0);
            indicatorView.setLayoutParams(layoutParams);
            indicatorViews[i] = indicatorView;
            if (i == 0 || i == pages.size() - 1) {
                indicatorViews[i].setVisibility(View.GONE);
            }
            if (i == 1) {
                indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_red_check));
            } else {
                indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_uncheck));
            }
            indicatorContainer.addView(indicatorView);
        }
    }

    /**
     * Builds the screen in a fixed order: theme and locale, view model, event registration, title
     * and content, optional guide, presenter, pager and dots, presenter startup, receivers, then
     * background fetches. The content has to be set before the findViewById lookups, and the
     * presenter has to exist before its startup block and receiver registration use it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Theme and locale are applied ahead of super.onCreate so they are already in effect while
        // the base class runs its own creation.
        ThemeUtils.applyTheme(this);
        LocaleUtils.applyLocale(this);
        super.onCreate(savedInstanceState);

        viewModel =(new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance((Application) GDApplication.appContext)))
                .get(AppFunctionInfoViewModel.class);
        // Observed with this activity as lifecycle owner, so onAppListLoaded only runs while the
        // activity is at least started and stops after it is destroyed.
        viewModel.allFunctions.observe(this, this::onAppListLoaded);

        // 注册事件 2456 的监听
        EventBus dispatcher = EventBus.get(FileSelectedEvent.class);
        // The listener table is edited under the dispatcher's lock so this registration does not
        // interleave with other threads using it; code 2456 is handled in onEvent.
        synchronized (dispatcher) {
            dispatcher.listeners.add(2456, this);
        }

        // Falls back to the scanner name string when no product name has been saved.
        String productName = PreferenceHelper.getInstance(this.baseActivity).getString("productName", this.baseActivity.getString(R.string.x_431_scanner));

        String apkVersion = "";
        // If the package lookup fails, the version stays empty and the title ends in a bare " V".
        try {
            apkVersion = this.baseActivity.getPackageManager().getPackageInfo(this.baseActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 标题栏
        String title = productName + " V" + apkVersion;
        // The inflated pager layout passed here becomes the content that the pager and indicator
        // lookups further down rely on.
        setTitleAndContent(
                title, splitHelper.createSimpleView(0),
                layoutInflater.inflate(R.layout.layout_viewpager_with_dot, null),
                R.string.login_right
        );
        setTitleLeftVisible(false);

        // 引导
        if (GDApplication.supportGuide) {
            // The flag is written before the guide is shown, so the guide appears on one launch
            // only, even if the user leaves without pressing any of its buttons.
            if (!PreferenceHelper.getInstance(this.baseActivity).getBoolean("fun_guide_info", false)) {
                PreferenceHelper.getInstance(this.baseActivity).putBoolean(
                        "fun_guide_info", true);
                //引导功能
                guide1Layout = (RelativeLayout) this.findViewById(R.id.guide_1);
                guide2Layout = (RelativeLayout) this.findViewById(R.id.guide_2);
                guide3Layout = (RelativeLayout) this.findViewById(R.id.guide_3);
                guideNextButton1 = (Button) this.findViewById(R.id.guide_next_1);
                guideNoMoreButton1 = (Button) this.findViewById(R.id.guide_nomore_watch_1);
                guideNextButton2 = (Button) this.findViewById(R.id.guide_next_2);
                guideNoMoreButton2 = (Button) this.findViewById(R.id.guide_nomore_watch_2);
                guideKnowButton3 = (Button) this.findViewById(R.id.guide_know_3);
                // Only the first overlay is made visible here; the button listeners take over from
                // there.
                guide1Layout.setVisibility(View.VISIBLE);
                guideNextButton1.setOnClickListener(new GuideNextClickListener(this));
                guideNoMoreButton1.setOnClickListener(new ErpTipDialogImpl(this));
                guideNextButton2.setOnClickListener(new ShowPrimaryPanelClickListener(this));
                guideNoMoreButton2.setOnClickListener(new HideSecondaryPanelClickListener(this));
                guideKnowButton3.setOnClickListener(new HidePrimaryPanelClickListener(this));
            }
        }

        presenter = new HomeFragment2(this);
        // Clears any search text left from an earlier session each time the home page is created.
        PreferenceHelper.getInstance(this.baseActivity).putString("search_key", "");

        homeListRequester = new MycarApiClient(this.baseActivity);

        // 首页
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        indicatorContainer = this.findViewById(R.id.ll_page_indicators);
        indicatorContainer.setVisibility(View.VISIBLE);

        homeFragment = new MainHomeFragment();
        // With more than 15 functions, for example 20, pages becomes [apps copy, home, apps, home
        // copy]; with 15 or fewer, for example 10, it is just [home]. The count is read once on
        // each side of the home page insertion.
        if (viewModel.loadAppFunctions().size() > 15) {
            otherFragment = new HomeAppsFragment();
            pages.add(new HomeAppsFragment());
        }

        // 功能超过15个时，首尾各加一页用于循环滑动
        pages.add(homeFragment);
        if (viewModel.loadAppFunctions().size() > 15) {
            pages.add(otherFragment);
            pages.add(new MainHomeFragment());
        }
        // Later changes to pages are announced to this adapter through notifyDataSetChanged in
        // onAppListLoaded.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), pages);

        refreshIndicators();

        // A limit of 4 on each side covers every page of the largest shape, so all fragments stay
        // alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // Starts on index 1, the real home page, when the looping copies exist.
        viewPager.setCurrentItem(1);
        // Implements the loop: selecting a page updates the dots and relayouts a page whose window
        // split changed, and when scrolling stops on a copy page the pager jumps to the matching
        // real page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected position, read once scrolling has gone idle.
            private int currentPage;

            @Override
            public void onPageSelected(int position) {
                currentPage = position;// 记录当前的位置
                // Rebuilding first resets every dot; the branches below then light the correct
                // one.
                refreshIndicators();
                // Position 0 shows the copy of the last real page, so dot size-2 is lit, which is
                // dot 2 with four pages.
                if (position == START_PAGE) {
                    for (int i = 0; i < pages.size(); i++) {
                        if (i == pages.size() - 2) {
                            indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_red_check));
                        } else {
                            indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_uncheck));
                        }
                    }
                } else if (position == pages.size() - 1) {
                    // The last position shows the copy of the first real page, so dot 1 is lit.
                    for (int i = 0; i < pages.size(); i++) {
                        if (i == 1) {
                            indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_red_check));
                        } else {
                            indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_uncheck));
                        }
                    }
                } else {
                    // A real page lights its own dot.
                    for (int i = 0; i < pages.size(); i++) {
                        if (position == i) {
                            indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_red_check));
                        } else {
                            indicatorViews[i].setBackground(getResources().getDrawable(R.drawable.home_page_indicator_uncheck));
                        }
                    }
                }

                // A page is relaid out only when the shared split size differs from the size it
                // last laid out for. Position 2 is only reachable in the four-page shape, where
                // otherFragment is set.
                if (position == 1) {
                    if (SuperActivity.splitSize != homeFragment.lastWindowPercent) {
                        homeFragment.updateLayoutForWindow();
                    }
                } else if (position == 2) {
                    if (SuperActivity.splitSize != otherFragment.lastWindowPercent) {
                        otherFragment.updateColumnCount();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle. Once a swipe settles on index 0 or the last index, the pager
                // jumps to the real page with the same content: with four pages, 0 goes to 2 and 3
                // goes to 1. Passing false skips the animation so the jump is not seen.
                switch (state) {
                    case 0:
                        // 滑到首尾的占位页时，跳回对应的真实页面
                        if (currentPage == 0) {
                            viewPager.setCurrentItem(pages.size() - 2, false);
                        } else if (currentPage == pages.size() - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                }
            }
        });

        // Presenter startup: removes the parent's upgrade activity, subscribes to event codes for
        // data that has not yet arrived, and shows a saved message when one exists.
        HomeFragment2 homePresenter = presenter;
        ((MainActivity) homePresenter.activity.getParent()).getLocalActivityManager().destroyActivity("UpgradeActivity", true);
        // An empty saved soft-info string means the version data has yet to arrive, so the
        // activity listens for 39318 and 10066322 and the static flag is raised.
        String apkSoftInfo = PreferenceHelper.getInstance(homePresenter.context).getString("apk_soft_info");
        AppLogger.info("homepresenter", "HomePagePresenter onCreateLogic enter.apkVersion=" + apkSoftInfo);
        if (TextUtils.isEmpty(apkSoftInfo)) {
            EventBus.get(FileSelectedEvent.class).register(homePresenter.activity, new int[]{39318, 10066322});
            HomeFragment2.isApkVersionFetched = true;
        }
        // Nothing in this block runs while the presenter is busy or its exit dialog is on screen.
        if (!homePresenter.homeLogic.isBusy()) {
            DialogHelper exitDialog = homePresenter.exitDialog;
            if (exitDialog == null || !exitDialog.isShowing()) {
                String messageTitle = PreferenceHelper.getInstance(homePresenter.context).getString("latest_message_title");
                String messageDetailId = PreferenceHelper.getInstance(homePresenter.context).getString("latest_message_detail_id");
                AppLogger.info("homepresenter", "messageTitle=" + messageTitle + ",messageDetail=" + messageDetailId);
                // A saved title together with a detail id opens the message dialog at once. If
                // either is missing, the activity subscribes to 39319, 10066322 and 146 instead,
                // and onEvent reacts when those fire.
                if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetailId)) {
                    (homePresenter.dialogHelper = new OpenMessageDetailAction(homePresenter, homePresenter.context, messageTitle, messageDetailId))
                            .showMessage(messageTitle);
                } else {
                    EventBus.get(FileSelectedEvent.class).register(homePresenter.activity, new int[]{39319, 10066322, 146});
                    HomeFragment2.isAdFetched = true;
                }
            }
        }
        // The presenter's receiver is registered on the presenter's context, and onDestroy
        // unregisters it on that same context.
        IntentFilter presenterFilter = new IntentFilter();
        presenterFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        presenterFilter.addAction("AD_INTERNAL_FUNCTION");
        presenterFilter.addAction("in_or_out_window");
        presenterFilter.addAction("oto_out");
        presenterFilter.addAction("home_click");
        presenterFilter.addAction("login_and_change_serialno");
        presenterFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        homePresenter.context.registerReceiver(homePresenter.actionReceiver, presenterFilter);

        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("DPUDeviceConnectSuccessBackground");
        // connectReceiver is registered twice: the device-connect action without export, and the
        // status action with export so broadcasts from other apps reach it. A single
        // unregisterReceiver call removes every filter registered for that receiver.
        ContextCompat.registerReceiver(this.baseActivity, connectReceiver, mFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(AppConfig.statusBroadcastAction);
        ContextCompat.registerReceiver(this.baseActivity, connectReceiver, statusFilter, ContextCompat.RECEIVER_EXPORTED);
        PreferenceHelper.getInstance(this.baseActivity).putBoolean("IS_HIDE_SWITCH_AUTO_CONNECT", true);
        
        // 需要判断产品是否支持部分系统定制的能力项，如果不支持，就不获取服务器数据了
        final BaseActivity context = this.baseActivity;
        // When the system property is false nothing is fetched. Otherwise the customization work
        // runs on the thread pool rather than the main thread.
        if (!PlatformUtils.getBoolean("ro.support_system_custom")) {
            AppLogger.warn("SysCustomizeTools", "dealSysCustomizeRes not support system customize!");
        } else {
            // 处理部分系统定制数据
            ThreadPoolManager.getInstance().submitRunnable(new Runnable() {
                @Override
                public void run() {
                    SysCustomizeTools.dealSysCustomizeRes(context);
                }
            });
        }

        // Unpaid orders are fetched only when the app is not restricted, the saved login state is
        // "1" and a serial number is stored. The fetch runs on the io scheduler and the observer
        // runs on the main thread.
        if (!AppUtils.isRestricted()) {
            String isLogin = PreferenceHelper.getInstance(this.baseActivity).getString("login_state", "0");
            if (isLogin != null && isLogin.equals("1")) {
                String currentSn = PreferenceHelper.getInstance(this.baseActivity).getString(
                        "serialNo");
                if (!StringUtils.isEmpty(currentSn)) {
                    io.reactivex.Observable.create(new OrderListFetcher(this, currentSn))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new UnpaidOrderObserver(this));
                }
            }
        }

        // Unread messages use the same restriction and login gate but do not need a serial number.
        if (!AppUtils.isRestricted()) {
            String isLogin = PreferenceHelper.getInstance(this.baseActivity).getString("login_state", "0");
            if (isLogin != null && isLogin.equals("1")) {
                io.reactivex.Observable.create(new UnreadMessageLoader(this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new NoticeDialogObserver(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the plate scanner of the cloud diagnosis tile (request 4881), as the other home page's
        com.renvenix.x431pro.activity.other.OtherActivity.onPlateResult(presenter, requestCode, resultCode, data);
    }

    /**
     * Only action 50005 does any work: the locale is refreshed, saved into requestKey and sent
     * with the app code and device id to the special-functions query. Every other code returns
     * null, although the device id is read for all of them. A RequestException from the query
     * propagates to the caller.
     */
    @Override
    public final Object doInBackground(int actionCode) throws RequestException {
        String deviceId = NetworkUtils.getDeviceId();
        Object result = null;
        switch (actionCode) {
            case 50005: {
                LocaleUtils.refresh();
                requestKey = LocaleUtils.getLocale();
                result = homeListRequester.querySpecialFunctions(
                        AppUtils.getAppCode(this), deviceId, requestKey);
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Only action 50005 is handled, and a null result is ignored. Code 0 stores the whole result
     * as JSON, 405 and 409 store fixed JSON bodies, and any other code is only logged.
     */
    @Override
    public final void onSuccess(int actionCode, Object result) {
        switch (actionCode) {
            case 50005: {
                // The cast relies on doInBackground having returned the special-functions result
                // for this same code.
                HomeListResult homeListResult = (HomeListResult) result;
                if (null == homeListResult) {
                    return;
                }
                // A code-0 result must carry a hot-picture list. When that list is empty, nothing
                // is written.
                if (homeListResult.getCode() == 0) {
                    String homeListResultStr = new Gson().toJson(result);
                    if (!homeListResult.getHotPictures().isEmpty()) {
                        String currentSN = homeListResult.getHotPictures().get(0).getSerialNo();
                        // The code-0 entry is keyed by tsCacheKey plus the serial of the first hot
                        // picture, while the 405 and 409 entries are keyed by tsCacheKey plus the
                        // app code.
                        FileUtils.writeCache(PathUtils.getRootPath(),
                                "GLOBALCACHE_INFO",
                                AppConfig.tsCacheKey + currentSN,
                                homeListResultStr
                        );
                    }
                } else if (homeListResult.getCode() == 405) {
                    // 服务器中文件已经清空
                    FileUtils.writeCache(
                            PathUtils.getRootPath(), "GLOBALCACHE_INFO",
                            AppConfig.tsCacheKey + AppUtils.getAppCode(this),
                            "{\"hotPictures\":[],\"code\":0,\"code_ver\":2,\"message\":\"success\"}"
                    );
                } else if (homeListResult.getCode() == 409) {
                    // 配置出错，请联系产品经理确认
                    FileUtils.writeCache(
                            PathUtils.getRootPath(), "GLOBALCACHE_INFO",
                            AppConfig.tsCacheKey + AppUtils.getAppCode(this),
                            "{\"hotPictures\":[],\"code\":409,\"code_ver\":2,\"message\":\"配置出错，请联系产品经理确认。\"}"
                    );
                } else {
                    // Other codes leave the cache untouched and only log the app code.
                    AppLogger.info("speccode", "获取服务器【特殊功能】 null ：" + AppUtils.getAppCode(this));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static helper that builds a single-chat ChatRoom from a fixed room number and name. It sends
     * the room as the ChatRoom extra of a "show_golo_message" broadcast from the given page's base
     * activity.
     */
    public static void openChatRoom(HomePageActivityNew homePageActivityNew) {
        // 唯一标识
        String mRoomNumber = "504197741";
        // 显示的ChatRoom名字（单发时是收发件人的昵称）
        String mRoomName = "SoftwareSupport";
        // 区分聊天类型的字段，单发
        config.AppConfig.ChatType mType = config.AppConfig.ChatType.single;
        ChatRoom chatRoom = new ChatRoom(mRoomNumber, mRoomName, mType);

        // 跳转到聊天
        Intent intent = new Intent("show_golo_message");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ChatRoom", chatRoom);
        homePageActivityNew.baseActivity.sendBroadcast(intent);
    }

    /**
     * The base class sees every click first. Button 0 opens the member center page once login is
     * ensured. Button 1 refreshes the home data when logged in, or opens the login screen
     * otherwise. Any other index does nothing more.
     */
    @Override
    public final void onTitleRightMenuClick(int whichButton, View clickView) {
        super.onTitleRightMenuClick(whichButton, clickView);
        switch (whichButton) {
            case 0: {
                final BaseActivity baseActivity = this.baseActivity;
                // When requireLogin returns false, nothing opens. The URL comes from config with a
                // built-in template as fallback, and it opens through the presenter's static
                // instance under the memberCenter title.
                if (LoginHelper.requireLogin(baseActivity, 1)) {
                    String memberCenterUrl = NetworkUtils.getConfigValue(
                            baseActivity,
                            "key_member_center",
                            "https://points.example/#/accumulate_points?originType=pad&unionid={user_id}&token={token}&access_token={access_token}&bg_color={bg_color}&neededHeadFooter=1&isFullScreen=1"
                    );
                    HomeFragment2.sInstance.openWebPage(
                            baseActivity.getString(R.string.memberCenter),
                            memberCenterUrl
                    );
                }
                break;
            }
            case 1: {
                String isLogin = PreferenceHelper.getInstance(this.baseActivity).getString("login_state", "0");
                // Login state is a string preference in which "1" means logged in; a missing value
                // defaults to "0".
                if (isLogin != null && isLogin.equals("1")) {
                    // 已登录态
                    presenter.onResumeRefresh();
                } else {
                    // 未登录态，跳转登录
                    Intent intentLogin = new Intent(this.baseActivity, LoginActivity.class);
                    // CLEAR_TOP reuses a login screen already in the task and finishes the
                    // activities above it instead of stacking a second one.
                    intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentLogin);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reacts to event-bus codes after the base class has seen them. 146 shows the latest notice,
     * 2456 opens a named page, 39318 refreshes, 39319 shows a saved message, and 10066322 redraws
     * the open panel or redoes the resume.
     */
    @Override
    public final void onEvent(Object sender, int eventCode, Object... appendObjs) {
        super.onEvent(sender, eventCode, appendObjs);
        HomeFragment2 homePresenter = presenter;
        switch (eventCode) {
            case 146:
                NoticeDialogs.showLatestNotice(homePresenter.context);
                break;
            case 2456: {
                // 先关闭“其他”页面，再打开指定的页面
                Context context = homePresenter.context;
                // The "other" panel is hidden only when the presenter's context is a
                // HomePageActivityNew; a missing view is skipped.
                if (context instanceof HomePageActivityNew) {
                    View otherView = (LinearLayout) ((HomePageActivityNew) context).findViewById(R.id.other);
                    if (otherView != null) {
                        otherView.setVisibility(View.GONE);
                    }
                }
                // The first extra must be a non-null String: any other type fails the cast, and a
                // switch on null throws NullPointerException. Unknown names fall to default and
                // are ignored.
                String target = (String) appendObjs[0];
                // Several names share a target: both profile names open the personal center, the
                // feedback and diagnostic-log names open feedback, and both upgrade names open the
                // upgrade page.
                switch (target) {
                    case "HistoryFragment":
                        homePresenter.openHistory(0);
                        break;
                    case "ProfileFragmentForThrottle":
                        homePresenter.openPersonalCenter();
                        break;
                    case "OtherFragment":
                        homePresenter.openOtherModule();
                        break;
                    case "ToolsFragmentNew":
                        homePresenter.openToolsBox();
                        break;
                    case "CarIconFragmentForAll":
                        // This case differs from AutoDiagnoseFragment only in the flag passed to
                        // resolveCode.
                        homePresenter.resolveCode(false);
                        break;
                    case "VehicleVoltageActivity":
                        homePresenter.openVehicleVoltage(null);
                        break;
                    case "TestableModelsActivity":
                        TestableModelsActivity.launchFromFunction(homePresenter.activity);
                        break;
                    case "OtherFragmentInHome":
                        ((MainActivity) homePresenter.activity.getParent()).showActivity(HomePageActivityNew.class, null);
                        // Brings the home page to the front in the parent, then rebuilds its grids
                        // with -1, the same argument the back key uses when the presenter is not
                        // busy.
                        homePresenter.setupHomeGrids(-1);
                        break;
                    case "FriendListFragment":
                        homePresenter.openRemoteDiagnose();
                        break;
                    case "RepairInfoFragment":
                        homePresenter.openRepairInfo();
                        break;
                    case "FeedbackActivity":
                    case "DiagnosticLogVehicleListFragment":
                        homePresenter.openFeedback(homePresenter.activity);
                        break;
                    case "HomePage":
                        ((MainActivity) homePresenter.activity.getParent()).showActivity(HomePageActivityNew.class, null);
                        break;
                    case "AutoDiagnoseFragment":
                        homePresenter.resolveCode(true);
                        break;
                    case "ReportActivity":
                        ((MainActivity) homePresenter.activity.getParent()).showActivity(ReportActivity.class, null);
                        break;
                    case "CarIconFragmentForReset":
                        homePresenter.openSpecialFunctionWithConfig();
                        break;
                    case "UpgradeFragment":
                    case "UpgradeFragmentForPro":
                        homePresenter.openUpgrade();
                        break;
                    case "CarIconFragmentForOnline":
                        homePresenter.tryOnlineProgramming();
                        break;
                    case "InfoActivity":
                        InfoActivity.start(homePresenter.activity);
                        break;
                    case "HelpActivity":
                        ((MainActivity) homePresenter.activity.getParent()).showActivity(HelpActivity.class, null);
                        break;
                    case "MineFragment":
                        homePresenter.openPersonalCenter();
                        break;
                    default:
                        break;
                }
                break;
            }
            // Refreshes only when the home page is the parent's current local activity, so an
            // event that arrives while another screen is shown is dropped.
            case 39318: {
                Activity activity = homePresenter.activity;
                if (activity != null && activity.getParent() != null) {
                    Activity currentActivity = ((MainActivity) homePresenter.activity.getParent()).getLocalActivityManager()
                            .getCurrentActivity();
                    if (currentActivity instanceof HomePageActivityNew) {
                        homePresenter.onResumeRefresh();
                    }
                }
                break;
            }
            // Uses the same current-activity check and also needs an idle presenter. An exit
            // dialog on screen ends the case at once, and the message dialog opens only when both
            // saved values exist.
            case 39319: {
                Activity activity = homePresenter.activity;
                if (activity != null && activity.getParent() != null) {
                    Activity currentActivity = ((MainActivity) homePresenter.activity.getParent()).getLocalActivityManager()
                            .getCurrentActivity();
                    if (currentActivity instanceof HomePageActivityNew && !homePresenter.homeLogic.isBusy()) {
                        DialogHelper exitDialog = homePresenter.exitDialog;
                        if (exitDialog != null && exitDialog.isShowing()) {
                            break;
                        }
                        String messageTitle = PreferenceHelper.getInstance(homePresenter.context).getString("latest_message_title");
                        String messageDetailId = PreferenceHelper.getInstance(homePresenter.context).getString("latest_message_detail_id");
                        AppLogger.info("homepresenter", "messageTitle=" + messageTitle + ",messageDetail=" + messageDetailId);
                        if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetailId)) {
                            (homePresenter.dialogHelper = new MessageDetailButtonDialog(homePresenter, homePresenter.context, messageTitle, messageDetailId))
                                    .showMessage(messageTitle);
                        }
                    }
                }
                break;
            }
            // If the page title is neither repair info nor info center, onResume is called to redo
            // the full resume refresh. Otherwise only the quaternary grid's adapter is notified,
            // so the open panel redraws in place; a null grid is skipped.
            case 10066322: {
                Context context = homePresenter.context;
                if (context instanceof HomePageActivityNew) {
                    HomePageActivityNew homePage = (HomePageActivityNew) context;
                    int titleId = homePage.titleResId;
                    if (titleId != R.string.home_item_name_repairinfo
                            && titleId != R.string.home_info_center_text) {
                        homePage.onResume();
                        break;
                    }
                    GridView gridView = homePresenter.gridQuaternary;
                    if (gridView != null) {
                        ((HomeFragment2.HomeGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets paused right after the base call, so connectReceiver stops starting diagnoses from this
     * point. The extra "HomePage" page end is reported only when the "other" panel is hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        AppHelper.setHomePageForeground(this.baseActivity, false);
        Analytics.onPageEnd(this, "HomePageActivityNew");
        HomeFragment2 homePresenter = presenter;
        Context context = homePresenter.context;
        if (context instanceof HomePageActivityNew) {
            View otherView = (LinearLayout) ((HomePageActivityNew) context).findViewById(R.id.other);
            if (otherView != null && otherView.getVisibility() == View.GONE) {
                Analytics.onPageEnd((HomePageActivityNew) homePresenter.context, "HomePage");
            }
        }
    }

    /**
     * Restarts page analytics, clears paused, and marks the home page as foreground. It redraws
     * the title: a logged-in user gets the member center and user icons, and everyone else gets
     * the member center icon and the login text. This method also runs when onEvent and onKeyDown
     * call it directly.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "HomePageActivityNew");
        paused = false;
        // Records the home screen as the current extension module each time it is shown.
        PreferenceHelper.getInstance(this.baseActivity).putString("extension_modules", "extension_home");
        AppHelper.setHomePageForeground(this.baseActivity, true);

        // 登录状态，已登录则显示头像，未登录则显示"未登录"
        String isLogin1 = PreferenceHelper.getInstance(this.baseActivity).getString("login_state", "0");
        if (isLogin1 != null && isLogin1.equals("1")) {
            setTitleRightMenus(
                    AccountManager.getInstance().getMemberCenterIcon(this.baseActivity),
                    AccountManager.getInstance().getUserIcon(this.baseActivity)
            );
        } else {
            setTitleRightMenus(
                    AccountManager.getInstance().getMemberCenterIcon(this.baseActivity),
                    R.string.login_right
            );
        }

        // Outside pad mode, the right title items just set are hidden again.
        if (!AppUtils.isPadMode()) {
            setTitleRightItemsVisible(false, 0);
        }
        // The presenter refreshes its data on every resume.
        presenter.onResumeRefresh();

        // Unless the country code equals the no-website code, the official website is opened on
        // every resume: a fixed address in the Europe region, and elsewhere the configured value
        // with a built-in default. getCountryCode is dereferenced, so it must not return null.
        if (!AppUtils.getCountryCode(this.baseActivity).equals(AppConfig.noWebsiteCountry)) {
            final Context context = this.baseActivity;
            String websiteTitle;
            String websiteUrl;
            if (AppUtils.isEuropeRegion(context)) {
                websiteTitle = context.getString(R.string.icon_official_website);
                websiteUrl = "http://www.official-eu.example";
            } else {
                websiteTitle = context.getString(R.string.icon_official_website);
                websiteUrl = NetworkUtils.getConfigValue(
                        context, "launch_official_website_url", "https://www.official.example/"
                );
            }
            WebLauncher.openUrl(context, websiteTitle, websiteUrl);
        }
    }

    /**
     * Every back key-down is consumed. With the "other" panel visible, it either closes the panel
     * and restores the title, or rebuilds the grids. Otherwise it brings the home page forward and
     * pops a fragment, leaves diagnosis, hands the key to the launcher, or asks whether to exit.
     * All other keys go to the base class.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            HomeFragment2 homePresenter = presenter;
            String emptyTitle = "";
            Context context = homePresenter.context;
            HomePageActivityNew homePage;
            View otherView;
            if (context instanceof HomePageActivityNew) {
                homePage = (HomePageActivityNew) context;
                otherView = (LinearLayout) homePage.findViewById(R.id.other);
            } else {
                homePage = null;
                otherView = null;
            }
            // Passed to setupHomeGrids when the presenter is busy; -1 is used when it is not.
            int returnPage = 3;
            if (otherView != null && otherView.getVisibility() != View.GONE) {
                if (homePage != null) {
                    BaseActivity activity = homePresenter.activity;
                    if (activity != null) {
                        // The "other" entry of the home layout config, searched below for the
                        // resource entry names of the two panel titles.
                        String otherConfig = JsonUtils.getValue(NetworkUtils.getHomeLayoutConfig(activity), "other");
                        // Since && binds tighter than ||, the panel closes when the presenter is
                        // not busy and any of these holds: home_other is not 2 (default 1), the
                        // config is empty, the config names neither title, the title id is 0, or
                        // the title is neither one. Example: home_other 2, a config naming info
                        // center, title info center and not busy fails every test, so the grids
                        // are rebuilt with -1. When busy, they are rebuilt with 3 and busy is
                        // cleared.
                        int titleId;
                        // 关闭“其他”页面并恢复首页标题
                        if ((PreferenceHelper.getInstance(homePresenter.context).getInt("home_other", 1) != 2
                                || StringUtils.isEmpty(otherConfig)
                                || !otherConfig.contains(homePresenter.context.getResources()
                                .getResourceEntryName(R.string.home_info_center_text))
                                && !otherConfig.contains(homePresenter.context.getResources()
                                .getResourceEntryName(R.string.home_item_name_repairinfo))
                                || (titleId = homePage.titleResId) == 0
                                || titleId != R.string.home_item_name_repairinfo
                                && titleId != R.string.home_info_center_text) && !homePresenter.busy) {
                            Analytics.onPageEnd(homePage, "OtherFragmentInHome");
                            // The title is rewritten unless the app keeps its home title or the
                            // device uses a custom one. It becomes the product name plus " V" and
                            // the version. The diagnose edition uses a fixed string instead, a
                            // custom title uses the app_home_title resource, and Pro5 devices get
                            // a suffix. hideTitle blanks the whole title.
                            if (!AppUtils.isKeepHomeTitle(homePresenter.context)
                                    && !NetworkUtils.isCustomTitleDevice(homePresenter.context)) {
                                String homeTitle = ProductNameUtil.getProductName(homePresenter.context);
                                String versionName;
                                try {
                                    versionName = homePresenter.context.getPackageManager()
                                            .getPackageInfo(homePresenter.context.getPackageName(), 0).versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    // When the version cannot be read, the title ends in a bare "
                                    // V".
                                    versionName = "";
                                }
                                if (GDApplication.isDiagnoseEdition) {
                                    homeTitle = "\u6545\u969c\u8bca\u65ad";
                                } else if (AppUtils.hasCustomHomeTitle(homePresenter.context)) {
                                    homeTitle = homePresenter.context.getResources()
                                            .getString(homePresenter.context.getResources()
                                                    .getIdentifier("app_home_title", "string", homePresenter.context.getPackageName()));
                                } else if (AppUtils.isPro5(homePresenter.context)) {
                                    homeTitle = homeTitle + " Pro5";
                                }
                                homePage.setTitleMiddle(!GDApplication.hideTitle ? homeTitle + " V" + versionName : emptyTitle);
                            }
                            // Builds that need it redo the full resume refresh before the panel is
                            // hidden.
                            if (GDApplication.needRefreshOnBack()) {
                                Context homeContext = homePresenter.context;
                                if (homeContext instanceof HomePageActivityNew) {
                                    ((HomePageActivityNew) homeContext).onResume();
                                }
                            }
                            otherView.setVisibility(View.GONE);
                            if (!GDApplication.isDiagnoseEdition) {
                                homePage.setTitleRightVisible(true);
                            }
                            // When neither user-entry switch is on, the right title items are left
                            // as they are.
                            if (!GDApplication.showUserEntry && !AppUtils.isUserEntryEnabled(homePresenter.context)) {
                                return true;
                            }
                            String isLogin = PreferenceHelper.getInstance(homePresenter.context).getString("login_state", "0");
                            // A logged-in user has the right title items hidden again after the
                            // panel closes.
                            if (isLogin != null && isLogin.equals("1")) {
                                homePage.setTitleRightItemsVisible(false);
                            }
                            return true;
                        }
                        homePresenter.setupHomeGrids(!homePresenter.busy ? -1 : returnPage);
                        // Clearing busy means the next back press is judged afresh.
                        homePresenter.busy = false;
                    }
                }
            } else {
                ((MainActivity) homePresenter.activity.getParent()).showActivity(HomePageActivityNew.class, null);
                // Home is brought forward in the parent first, then a non-empty fragment back
                // stack is popped before any exit logic runs.
                if (homePresenter.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    homePresenter.activity.getSupportFragmentManager().popBackStack();
                } else if (GDApplication.isDiagnoseEdition) {
                    if (MainActivity.isDiagnosing) {
                        DiagnoseController.getInstance().exitDiagnose(homePresenter.activity);
                    } else {
                        LauncherHelper.getInstance(homePresenter.context).handleBack(3);
                    }
                } else if ((!GDApplication.isHomeLauncher() || GDApplication.showExitDialog)
                        && !AppUtils.hasCustomHomeTitle(homePresenter.context)) {
                    (homePresenter.exitDialog = new ExitConfirmDialog(homePresenter))
                            .showDialogWithListeners(homePresenter.context, R.string.common_exit_dialog_title,
                                    R.string.common_exit_dialog_content, true);
                }
            }
            // The key is consumed even when the visible-panel path finds no activity and does
            // nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Unregisters the presenter's receiver on the context it was registered with, then
     * connectReceiver. An exception from the second call is only printed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter.context.unregisterReceiver(presenter.actionReceiver);

        try {
            unregisterReceiver(connectReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two actions. On a device connect, it first adopts the device name as serialNo when
     * that name matches one of the stored car, heavy-duty or combined serials. It then starts a
     * diagnosis only if the multitask view is not shown, the app is in the foreground, no
     * diagnosis is running, the page is not paused and serialNo equals the device name. The status
     * action is only logged.
     */
    public final BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The analytics tracking hook is called before the action is read.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("DPUDeviceConnectSuccessBackground")) {
                boolean isMultitaskShow = PreferenceHelper.getInstance(baseActivity).getBoolean("IS_MULTITASK_SHOW", false);
                Log.i("autoconnect","is_multitask_show:"+isMultitaskShow+" isAppRunInBackground:"+GDApplication.appRunInBackground+" isDiag:"+MainActivity.isDiagnosing+" isPause:"+paused+" curSN:"+PreferenceHelper.getInstance(baseActivity).getString("serialNo")+" deviceName:"+intent.getStringExtra("deviceName")+" SWITCH_AUTO_CONNECT:"+PreferenceHelper.getInstance(baseActivity).getString("switch_auto_connect")+" SWITCH_AUTO_CONNECT_DIAGNOSE_MODE:"+PreferenceHelper.getInstance(baseActivity).getString("switch_auto_connect_diagnose_mode"));

                // Read before the device name so a matching stored serial can replace it; the
                // later checks read the preference again and see the updated value.
                String currentSn = PreferenceHelper.getInstance(baseActivity).getString("serialNo");
                // 刷新设备 SN
                String deviceName = intent.getStringExtra("deviceName");
                // Nothing changes when the device name already equals serialNo or matches none of
                // the three stored serials.
                if (!currentSn.equals(deviceName)) {
                    String carSerialNo = PreferenceHelper.getInstance(baseActivity).getString("carSerialNo");
                    String heavydutySerialNo = PreferenceHelper.getInstance(baseActivity).getString("heavydutySerialNo");
                    String carAndHeavydutySerialNo = PreferenceHelper.getInstance(baseActivity).getString("carAndHeavydutySerialNo");
                    if (carSerialNo.equals(deviceName) ||
                            heavydutySerialNo.equals(deviceName) ||
                            carAndHeavydutySerialNo.equals(deviceName)) {
                        PreferenceHelper.getInstance(baseActivity).putString("serialNo", deviceName);
                    }
                }

                /*
                    界面不在后台且未在诊断时，才自动连接到新设备进行诊断
                 */
                if (!isMultitaskShow) {
                    if (!GDApplication.appRunInBackground) {
                        if (!MainActivity.isDiagnosing) {
                            if (!paused) {
                                // Appending an empty string turns a null serialNo into the text
                                // "null" rather than throwing.
                                if ((PreferenceHelper.getInstance(baseActivity).getString("serialNo") + "").equals(intent.getStringExtra("deviceName"))) {
                                    // Both switches count as on unless they are stored as exactly
                                    // "0", so a missing value enables them. switch_auto_connect
                                    // gates the whole start, and switch_auto_connect_diagnose_mode
                                    // chooses startDiagnose with 0, 0, 9 over
                                    // startDiagnoseDefault.
                                    if (!"0".equals(PreferenceHelper.getInstance(baseActivity).getString("switch_auto_connect"))) {
                                        if (!"0".equals(PreferenceHelper.getInstance(baseActivity).getString("switch_auto_connect_diagnose_mode"))) {
                                            DiagnoseController.getInstance().startDiagnose(HomePageActivityNew.this, 0, 0, 9);
                                        } else {
                                            DiagnoseController.getInstance().startDiagnoseDefault(HomePageActivityNew.this);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (action.equals(AppConfig.statusBroadcastAction)) {
                // The status is logged only when the extra is present.
                if (intent.hasExtra("status")) {
                    AppLogger.info("homePage", "SYS_CUSTOMIZE_SET_STATUS=" + intent.getStringExtra("status"));
                }
            }
        }
    };

    /**
     * Returns a newly built list of six tiles in a fixed order, each a string and drawable
     * resource pair drawn from two resource classes.
     */
    public final List<OtherSoftItem> buildPersonalItems() {
        ArrayList<OtherSoftItem> tempItems = new ArrayList<>();
        tempItems.add(new OtherSoftItem(
                com.launch.core.R.string.personal_center,
                com.launch.core.R.drawable.personal_center
        ));
        tempItems.add(new OtherSoftItem(
                com.launch.core.R.string.diagnostic_history,
                R.drawable.home_page_diag_record
        ));
        tempItems.add(new OtherSoftItem(
                R.string.test_car_model,
                R.drawable.home_page_car_model
        ));
        tempItems.add(new OtherSoftItem(
                R.string.launch_repair_infomation,
                com.launch.core.R.drawable.newui_launch_repair_infomation
        ));
        tempItems.add(new OtherSoftItem(
                R.string.database_query_and_renewal,
                com.launch.core.R.drawable.newui_query_and_renew
        ));
        tempItems.add(new OtherSoftItem(
                R.string.home_maintance_text,
                R.drawable.home_page_maintenance_information
        ));
        return tempItems;
    }

    /**
     * Returns eight info-area tiles, built afresh on each call, so changes a caller makes do not
     * carry over to later results.
     */
    public final List<OtherSoftItem> buildInfoItems() {
        ArrayList<OtherSoftItem> tempItems = new ArrayList<>();
        tempItems.add(new OtherSoftItem(
                R.string.train_video_product_introduction,
                com.launch.core.R.drawable.newui_product_description
        ));
        tempItems.add(new OtherSoftItem(
                R.string.product_manual,
                R.drawable.home_page_product_manual
        ));
        tempItems.add(new OtherSoftItem(
                R.string.help_common_question_answer,
                R.drawable.home_page_frequently_asked_questions
        ));
        tempItems.add(new OtherSoftItem(
                R.string.homepage_smalleco_car,
                com.launch.core.R.drawable.newui_pick_up_icon
        ));
        tempItems.add(new OtherSoftItem(
                R.string.homepage_smalleco_order,
                com.launch.core.R.drawable.newui_work_order_icon
        ));
        tempItems.add(new OtherSoftItem(
                com.launch.core.R.string.home_tool_text,
                R.drawable.home_page_box
        ));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_wallet,
                com.launch.core.R.drawable.tools_wallet_normal
        ));
        tempItems.add(new OtherSoftItem(
                R.string.wallet_recommend,
                com.launch.core.R.drawable.home_page_recommend
        ));
        return tempItems;
    }

    /**
     * Returns eleven tool tiles, newly built on each call, so callers may change the returned list
     * without affecting later results.
     */
    public final List<OtherSoftItem> buildToolItems() {
        ArrayList<OtherSoftItem> tempItems = new ArrayList<>();
        tempItems.add(new OtherSoftItem(
                R.string.home_tablet_setting,
                com.launch.core.R.drawable.tools_system_setting_normal));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_files,
                com.launch.core.R.drawable.tools_file_manager));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_ota_upgrade,
                com.launch.core.R.drawable.tools_ota_upgrade_normal));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_du_recorder,
                com.launch.core.R.drawable.tools_screen_recording));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_video_player,
                com.launch.core.R.drawable.tools_video_player_normal));

        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_team_viewer_qucicksupport,
                com.launch.core.R.drawable.tools_team_viewer_normal_quicksupport));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_team_viewer,
                com.launch.core.R.drawable.tools_team_viewer_normal));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_calculator,
                com.launch.core.R.drawable.tools_calculator_normal));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_email,
                com.launch.core.R.drawable.tools_mail_normal));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_photograph,
                R.drawable.tools_photograph_normal));
        tempItems.add(new OtherSoftItem(
                R.string.tool_item_name_album,
                com.launch.core.R.drawable.tools_album_normal));
        return tempItems;
    }
}
