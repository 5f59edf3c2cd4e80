package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import area.AreaManager;
import cache.CacheStore;
import app.diagnose.ui2.CarIconCallback;
import app.diagnose.ui2.CarIconCloseCallback;
import app.cardata.CarIcon;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import client.ClientHolder;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.google.gson.Gson;
import app.common.AppConfig;
import app.diagnose4.DiagnoseController;
import dialog.CommonDialog;
import dialog.DialogUtils;
import app.dialog.LoadingDialog;
import dialog.TipDialog;
import event.EventListener;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import app.history2.HistoryShowAllFragment;
import host.ActivityHost;
import host.ActivityResultHandler;
import iconmanager.CarIconHelper;
import app.common.resource.CarIconManager;
import app.common.resource.ResultEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import keyboard.KeyboardFragment;
import layout.ViewLayoutParams;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import loader.IconLoader;
import logging.Logger2;
import app.net2.SoftPackageSettings;
import prefs.PreferenceHelper;
import app.cert.SoftPackagePurchase;
import app.remote2.DiagSoftRepository;
import app.speech.SpeechCmdController;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

/**
 * Car icon list screen. onResume either lightly refreshes the shown lists or picks one load path:
 * ADAS package request, remote, simulate, cached or full update. It then sets up tabs, the search
 * box and the serial-change reload.
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public static SparseArray<List<CarIcon>> cachedIconLists;
    public int tabIndex;
    public CarIconAdapter2 allCarAdapter;
    public boolean initialized;
    public IconButton btnAllCars;
    public boolean isBatteryManager;
    public GridView gridFirst;
    public IconButton btnPassengerCar;
    public GridView gridSecond;
    public CarIconAdapter2 gridAdapter1;
    public boolean editMode;
    public CarIconAdapter2 gridAdapter2;
    public CarIconAdapter2 gridAdapter3;
    public GridView gridThird;
    public ClearEditText edt_search;
    public GridView gridFourth;
    public GridView gridFifth;
    public RecyclerView recyclerView;
    public View headerView;
    public CarIconAdapter3 listAdapter;
    public CarIconAdapter2 gridAdapter4;
    public CarIconHelper iconHelper;
    public View emptyView;
    public IconLoader iconLoader;
    public LoadingDialog loadingDialog;
    public RecyclerView recyclerViewSecond;
    public PagerSlidingTabStrip carSeriesTabStrip;
    public RecyclerView subRecyclerView;
    public MyViewPager viewPager;
    public View contentView;
    public ViewLayoutParams layoutParams;
    public MyViewPager carViewPager;
    public MyViewPager leftViewPager;
    public View emptyHintView;
    public MyViewPager centerViewPager;
    public View overlayView;
    public MyViewPager pagerAlternate;
    public String currentSerialNo;
    public boolean autoSwitchTab;
    public View pageView;
    public SoftPackageSettings connectInfo;
    public String heavydutySerialNo;
    public HomeFragment2 activityHelper;
    public String carSerialNo;
    public CommonDialog commonDialog;
    public RelativeLayout carIconLayout;
    public boolean autoStart;
    public TipDialog tipDialog;
    public View bottomView;
    public LoadingDialog storeDialog;
    public boolean simulateMode;
    public IconButton batteryButton;
    public boolean remoteMode;
    public View bmsLayout;
    public RecyclerView heavyRecycleView;
    public SoftPackagePurchase softPurchase;
    public DiagSoftRepository carService;
    public LinearLayout batteryLayout;
    public boolean refreshOnResume;
    public RelativeLayout bottomMenuLayout;
    public SparseArray<DtcReadListener> textItemLists;
    public CarIconAdapter2 carAdapter;
    public CarIconCloseCallback presenter = null;
    public final Handler handler = new Handler();
    public String searchKey = "";
    public boolean commonlyMode = false;
    public boolean diagnosisStarted = false;
    public boolean fromSearch = false;
    public boolean fromShortcut = false;
    public boolean showTitleLeft = false;
    public ActivityHost activityListener = null;
    public boolean isRegistered = false;
    public int brandTab = 0;
    public final ArrayList itemList = new ArrayList<>();
    public SparseArray<View> pageViews = null;
    public boolean reloadOnResume = true;
    public long clickTime = 0L;

    @Override
    public void onResume() {
        super.onResume();
        // A false reloadOnResume skips exactly one resume. It is set back to true here so the next
        // resume runs the full logic, including the title and search-box setup below.
        if (!reloadOnResume) {
            reloadOnResume = true;
            return;
        }
        refreshOnResume = PreferenceHelper.getInstance(mContext).getBoolean(commonlyMode ? "refresh_diagnostics_add"
                : "refresh_diagnostics", false);
        // The callback is attached before any load path starts, because every branch below reports
        // its icon results through iconLoadCallback.
        CarIconManager.getInstance(getActivity()).callback = iconLoadCallback;
        // This refresh flag is cleared at the end of this branch, so a single stored true causes
        // only one light refresh. The following resume does a full load.
        if (refreshOnResume) {
            // Data is already loaded, only refresh the shown lists
            if (editMode && PreferenceHelper.getInstance(getActivity()).getDisplayMode() == 2 && listAdapter != null) {
                setListVisible(false);
                listAdapter.notifyDataSetChanged();
            }
            if (allCarAdapter != null) {
                allCarAdapter.notifyDataSetChanged();
            }
            // This catch also covers a null pageViews or an index outside its keys. A failure here
            // only skips re-filtering and never aborts the refresh.
            try {
                // Only the page with key 4 re-applies the current search text to its data list
                // (list index 4). An empty search box leaves that list unfiltered.
                if (pageViews.keyAt(getCurrentPageIndex()) == 4) {
                    if (!TextUtils.isEmpty(edt_search.getText().toString())) {
                        textItemLists.get(pageViews.keyAt(getCurrentPageIndex())).onReadResult((List) getDataList().get(4),
                                edt_search.getText().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            autoStart = true;
            PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add"
                    : "refresh_diagnostics", false);
        } else {
            setupViews();
            // The helper is created once and only when hosted by a BaseActivity. With any other
            // host the trial check is skipped.
            if (activityHelper == null && getActivity() instanceof BaseActivity) {
                activityHelper = new HomeFragment2((BaseActivity) getActivity());
            }
            if (activityHelper != null) {
                activityHelper.isTrialExpired();
            }
            autoStart = false;
            if (GDApplication.adasMode && !simulateMode && !remoteMode && softPurchase != null
                    && NetworkUtils.isNetworkAvailable(mContext) && NetworkUtils.hasNetworkConnection(mContext)) {
                softPurchase.dismissTipsDialog();
                // The dialog is dismissed before show, so an instance already open from an earlier
                // step is reset rather than left showing.
                loadingDialog.dismiss();
                loadingDialog.show();
                softPurchase.requestPackages();
            } else if (remoteMode) {
                // Brand tab 1 loads through the remote settings. Any other tab requests that tab's
                // brand software list, and the result is handled by CarIconCallback.
                if (brandTab == 1) {
                    loadRemoteInfo();
                } else {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                    carService.getBrandSoftList(brandTab).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new CarIconCallback(this));
                }
            } else if (simulateMode) {
                loadSimulateInfo();
            } else {
                // need_refresh defaults to true, so a first run with no stored value takes the
                // full update branch below. That branch then stores false, and later resumes use
                // the cached path unless adasMode is on.
                if (!PreferenceHelper.getInstance(mContext).getBoolean("need_refresh", true)
                        || GDApplication.adasMode) {
                    // When the adapters already hold items, the loading dialog is not shown and
                    // the old icons stay visible while data reloads. Entries from search or a
                    // shortcut, or a missing data list, always show the dialog.
                    if (!fromSearch && !fromShortcut && getDataList() != null) {
                        if (carAdapter != null && (carAdapter.items == null || carAdapter.items.size() == 0)) {
                            loadingDialog.dismiss();
                            loadingDialog.show();
                        } else if (AppUtils.isListMode(mContext) && listAdapter != null
                                && (listAdapter.items == null || listAdapter.items.size() == 0)) {
                            // 新界面展示界面数据为空，重新获取
                            loadingDialog.dismiss();
                            loadingDialog.show();
                        }
                    } else {
                        loadingDialog.dismiss();
                        loadingDialog.show();
                    }
                    if (AppUtils.isOnlineMode(getActivity())) {
                        if (!simulateMode && !remoteMode) {
                            refreshData();
                        } else {
                            loadLocalData();
                        }
                    } else {
                        // Outside online mode, all icons are requested from CarIconManager instead
                        // of refreshData. The results arrive through iconLoadCallback.
                        CarIconManager.getInstance(getActivity()).requestAllIcons();
                    }
                } else {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                    if (AppUtils.isOnlineMode(getActivity())) {
                        CarIconManager.getInstance(mContext).requestCarIconUpdate();
                    } else {
                        CarIconManager.getInstance(mContext).updateSoft();
                    }
                    // 重置刷新标志位
                    PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
                }
            }
        }

        if (AppUtils.isVoiceControlEnabled(mContext)) {
            SpeechCmdController.getInstance().setCurrentController(this, this);
        }

        // History views are refreshed and the keyboard and show-all fragments are closed only on a
        // normal entry, not one made from a shortcut or search.
        if (isRegistered && !fromShortcut && !fromSearch) {
            DiagnoseController.getInstance()
                    .closeFragment(getActivity(), KeyboardFragment.class.getName());
            DiagnoseController.getInstance()
                    .closeFragment(getActivity(), HistoryShowAllFragment.class.getName());
            if (!GDApplication.simpleVersion && !AppUtils.isLiteVersion()) {
                HistoryPresenterFactory.getInstance(mContext).refresh();
            } else {
                HistoryFragment.getInstance(mContext).refreshView();
            }
        }

        if (!fromShortcut && !fromSearch) {
            // Entries from a shortcut or search keep their own fragment name. Only normal entries
            // reset it to the default.
            DiagnoseController.getInstance().currentFragmentName = DiagnoseController.defaultFragmentName;
        }

        // 设置顶部tablayout
        updateTabLayout(false, false);

        if (viewPager != null) {
            if (!simulateMode && !remoteMode) {
                autoSwitchTab = true;
            }
            // Area ids map to fixed tab positions: USA is 2, EUROPE 3, ASIA 4 and CHINA 5. An
            // unrecognized area id leaves the current page unchanged.
            if (GDApplication.adasMode && !simulateMode && !remoteMode) {
                // Select the tab of the area the package was bought for
                if (bundle != null && bundle.getString("package_area_id") != null) {
                    String resourceID = bundle.getString("package_area_id");
                    ReentrantLock areaLock = AreaManager.lock;
                    if (resourceID.equals("USA")) {
                        viewPager.setCurrentItem(2);
                    } else if (resourceID.equals("EUROPE")) {
                        viewPager.setCurrentItem(3);
                    } else if (resourceID.equals("ASIA")) {
                        viewPager.setCurrentItem(4);
                    } else if (resourceID.equals("CHINA")) {
                        viewPager.setCurrentItem(5);
                    }
                } else {
                    viewPager.setCurrentItem(getCurrentPageIndex());
                }
            } else {
                if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue) && bundle != null
                        && bundle.getString("open_store") != null) { // 软件中心
                    // The software center is always the last page of the adapter. Its info is
                    // loaded only while storeDialog is not showing.
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    if (!storeDialog.isShowing()) {
                        loadSoftwareInfo();
                    }
                } else {
                    viewPager.setCurrentItem(getCurrentPageIndex());
                }
            }
        }
        // This cast requires the host activity to be a GoloFunctionActivity whenever showTitleLeft
        // is true. Otherwise it throws ClassCastException.
        if (showTitleLeft && !GDApplication.compactTitle && !AppUtils.isPhoneScreen(mContext) && !GDApplication.kioskMode) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView(bottomMenuLayout);
        }
        if (AppUtils.isSearchEnabled(mContext)) {
            if (!AppUtils.isPhoneScreen(mContext) && !GDApplication.compactTitle && !GDApplication.kioskMode) {
                resetTitleRightMenu(bottomMenuLayout);
            } else {
                resetRightTitleMenuVisible(false);
            }
            if ((edt_search != null && !editMode) || showTitleLeft) {
                edt_search.setVisibility(View.VISIBLE);
            }
            // The pages with these keys hide both the search box and its title button.
            if (edt_search != null && (pageViews != null
                    && (pageViews.keyAt(getCurrentPageIndex()) == 1
                    || pageViews.keyAt(getCurrentPageIndex()) == 44
                    || pageViews.keyAt(getCurrentPageIndex()) == 38
                    || pageViews.keyAt(getCurrentPageIndex()) == 18
                    || pageViews.keyAt(getCurrentPageIndex()) == 32
                    || pageViews.keyAt(getCurrentPageIndex()) == 19
                    || pageViews.keyAt(getCurrentPageIndex()) == 31))) {
                edt_search.setVisibility(View.GONE);
                bottomMenuLayout.findViewById(com.renvenix.x431.R.id.edit_search_btn)
                        .setVisibility(View.GONE);
            }
        }
        // Battery-manager mode and the global hide flag override any visibility set above.
        if (isBatteryManager || GDApplication.hideSearchBox) {
            if (edt_search != null) {
                edt_search.setVisibility(View.GONE);
            }
        }
        if (pageViews.keyAt(getCurrentPageIndex()) == 15) {
            edt_search.setVisibility(View.GONE);
        }
        // Reload when the stored serial numbers changed
        String carSerialNoNew = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        String heavydutySerialNoNew = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        // Because && binds tighter than ||, each half reads as (old set and new empty) or (new
        // differs from old). For example, stored "B" with field "A" triggers a reload.
        // reloadForSerialChange runs while the fields still hold the old values, and they are
        // updated only afterwards.
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(carSerialNoNew) || !carSerialNoNew.equals(carSerialNo))
                || (!TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(heavydutySerialNoNew) || !heavydutySerialNoNew
                .equals(heavydutySerialNo))) {
            reloadForSerialChange();
            carSerialNo = carSerialNoNew;
            heavydutySerialNo = heavydutySerialNoNew;
        }
        // This is read after the serial check, and it is the value passed to the remote client
        // connection below.
        currentSerialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");

        if (AppUtils.isCarIconPresenterEnabled(mContext) && !AppUtils.isSimpleMode(mContext)) {
            if (!GDApplication.simpleVersion && !GDApplication.offlineMode) {
                presenter.start();
            }
        }

        if (AppUtils.isRemoteClientEnabled(mContext)) {
            ClientHolder.getInstance().listener = this;
            ClientHolder.getInstance().connect(currentSerialNo);
        }

        // Passing the same percent as both values re-applies the layout for the current window
        // size.
        onMultiWindowChange(windowPercent, windowPercent);
        if (AppUtils.isKeyNavigationEnabled(mContext)) {
            // The root view must be focusable and hold focus, or the key listener below never
            // receives the back key.
            if (!androidx.appcompat.app.v_2.S(getView())) {
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Back key returns from the second list to the first one
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (recyclerViewSecond != null && subRecyclerView != null) {
                                // When the second list is hidden, back shows it again, hides the
                                // sub list and consumes the key. Otherwise it returns false so
                                // back propagates normally.
                                if (recyclerViewSecond.getVisibility() == View.GONE) {
                                    recyclerViewSecond.setVisibility(View.VISIBLE);
                                    subRecyclerView.setVisibility(View.GONE);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }

                });
            }
        }
    }

    /**
     * Loads the car list settings of the simulate mode.
     */
    public final void loadSimulateInfo() {
        loadingDialog.dismiss();
        loadingDialog.show();
        carService.getSimulateSettings().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public void onNext(Object object) {
                // The settings are marked as simulate before filtering, so the icon filter applies
                // simulate rules for carSerialNo.
                SoftPackageSettings settings = (SoftPackageSettings) object;
                loadingDialog.dismiss();
                DialogUtils.dismissAll(mContext);
                if (settings != null) {
                    CarIconFragmentForAll.this.connectInfo = settings;
                    settings.setSimulate(true);
                    CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectInfo);
                } else
                    Toast.makeText(getActivity(), com.renvenix.x431.R.string.connect_service_failed,
                            Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable throwable) {
                if (getActivity() != null) {
                    CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectInfo);
                    Toast.makeText(getActivity(), com.renvenix.x431.R.string.connect_service_failed,
                            Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void loadRemoteInfo() {
        loadingDialog.dismiss();
        loadingDialog.show();
        carService.getRemoteSettings().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(Object object) {
                // Same flow as the simulate load but with simulate false. On error, no icons are
                // loaded here.
                SoftPackageSettings settings = (SoftPackageSettings) object;
                DialogUtils.dismissAll(mContext);
                if (settings != null) {
                    CarIconFragmentForAll.this.connectInfo = settings;
                    settings.setSimulate(false);
                    CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectInfo);
                } else
                    Toast.makeText(getActivity(), com.renvenix.x431.R.string.connect_service_failed,
                            Toast.LENGTH_SHORT).show();

                // The dialog closes whether or not settings arrived.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), com.renvenix.x431.R.string.connect_service_failed,
                            Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public final void onSuccess(int id, Object object) {
        switch (id) {
            case 50007:
                // A null result returns without logging. A non-zero code only logs, and the cached
                // menu stays untouched.
                QueryCarMenuResult mPublicCarTwoLevel = (QueryCarMenuResult) object;
                if (mPublicCarTwoLevel == null) {
                    return;
                }
                if (mPublicCarTwoLevel.getCode() == 0) {
                    String result = new Gson().toJson(object);
                    CacheStore cacheStore = CacheStore.getInstance();
                    getActivity();
                    PathUtils.init();
                    // The cache key is the language id, "PUBLICMENU", the serial number and "2".
                    cacheStore.save(
                            new ResultEvent(mPublicCarTwoLevel.getLanId() + "PUBLICMENU" + mPublicCarTwoLevel
                                    .getSerialNo() + "2", result));
                } else
                    Logger2.log("cycode", "获取服务器【一二级】 null：" + AppUtils.getSerialNo(getActivity()));
                break;
            // 热门车型
            case 50005:
                HomeListResult mHomeList = (HomeListResult) object;
                if (mHomeList == null) {
                    return;
                }
                if (mHomeList.getCode() == 0) {
                    String result = new Gson().toJson(object);
                    // Only a non-empty list is cached, keyed by the first picture's serial number.
                    // An empty list with code 0 leaves the cache unchanged.
                    if (!mHomeList.getHotPictures().isEmpty()) {
                        String serialNo = mHomeList.getHotPictures().get(0).getSerialNo();
                        CacheStore cacheStore = CacheStore.getInstance();
                        getActivity();
                        PathUtils.init();
                        cacheStore.save(new ResultEvent(AppConfig.HOT_PICTURES + serialNo, result));
                    }
                } else if (mHomeList.getCode() == 405) {
                    // A 405 caches an empty list with code 0, so readers see success with no hot
                    // pictures.
                    CacheStore cacheStore = CacheStore.getInstance();
                    getActivity();
                    PathUtils.init();
                    cacheStore.save(new ResultEvent(AppConfig.HOT_PICTURES + AppUtils.getSerialNo(getActivity()),
                            "{\"hotPictures\":[],\"code\":0,\"code_ver\":2,\"message\":\"success\"}"));
                } else if (mHomeList.getCode() == 409) {
                    // A 409 caches an empty list but keeps code 409 and the message for readers.
                    CacheStore cacheStore = CacheStore.getInstance();
                    getActivity();
                    PathUtils.init();
                    cacheStore.save(new ResultEvent(AppConfig.HOT_PICTURES + AppUtils.getSerialNo(getActivity()),
                            "{\"hotPictures\":[],\"code\":409,\"code_ver\":2,\"message\":\"配置出错，请联系产品经理确认。\"}"));
                } else {
                    Logger2.log("cycode",
                            "获取服务器【特殊功能】 null：" + AppUtils.getSerialNo(getActivity()));
                }
                break;
            default:
                break;
        }

    }

}
