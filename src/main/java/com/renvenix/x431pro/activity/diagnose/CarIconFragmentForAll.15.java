package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.GridSetup;
import abbi.io.abbisdk.JsonHelper;
import abbi.io.abbisdk.MenuItems;
import abbi.io.abbisdk.SdkUtils;
import abbi.io.abbisdk.SearchFilter;
import abbi.io.abbisdk.TextBuilder;
import abbi.io.abbisdk.TextConcat;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import remote.UserInfo;
import api.UserApi;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.cardata.CarIcon;
import common.EventListener;
import common.TextUtil;
import config.ConfigReader;
import db.CarIconRepository;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.dialog.SnSelectDialog;
import io.reactivex.disposables.Disposable;
import feature.FeatureManager;
import grid.IconGridHelper;
import helper.FragmentHelper;
import home.HomeData;
import home.HomeItem;
import iconadapter.BaseCarIconAdapter;
import iconadapter.CarIconGridAdapter;
import iconadapter.CarIconRecyclerAdapter;
import iconadapter.ToolsAdapter;
import launcher.ObdLauncher;
import launcher.StationLauncher;
import app.util2.LocaleUtils;
import logging.Logger2;
import mode.ConfigKeys;
import mode.ModeUtils;
import module.ModuleLoader;
import module.ModuleManager;
import app.diagnose.ui2.ObdPinCheckFragment;
import io.reactivex.Observer;
import prefs.PreferenceHelper;
import response.ProductCategoryResponse;
import host.ActivityResultHandler;
import result.ResultDispatcher;
import app.history2.HistoryFragment;
import scan.HistoryPanel;
import tabs.CarSeriesPagerAdapter;
import tabs.CategoryPagerAdapter;
import tabs.HeavyDutyPagerAdapter;
import tabs.TabIndexManager;
import tabs.TabPagerAdapter;
import threading.WorkerThreads;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util5.AppUtils;
import app.util5.CarBrandHelper;
import app.util5.PathUtils;
import app.util5.StringUtils;
import util.SystemUtils;

/**
 * 画汽车图标
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    /**
     * Static, so every instance of this fragment shares the same cached lists.
     */
    public static SparseArray<List<CarIcon>> cachedItemLists;
    public MessageDialog messageDialog;
    public CarIconGridAdapter page4Adapter;
    public View resetTopContainer;
    public boolean isHeavyDuty;
    public ObdLauncher obdLauncher;
    public CarIconGridAdapter page29Adapter;
    public IconButton leftButton;
    public boolean isCustomized;
    public GridView allCarsGrid;
    public CarIconGridAdapter heavyDutyAdapter;
    public IconButton rightButton;
    public GridView page4Grid;
    public CarIconGridAdapter usaAdapter;
    public IconButton centerButton;
    public GridView page29Grid;
    public IconButton extraButton;
    public GridView heavyDutyGrid;
    public CarIconGridAdapter euroAdapter;
    public CarIconGridAdapter favoriteAdapter;
    public HDResetAdapter hdResetAdapter;
    public GridView usaGrid;
    public CarIconGridAdapter asiaAdapter;
    public GridView otherGrid;
    public CarIconGridAdapter chinaAdapter;
    public CarIconGridAdapter historyAdapter;
    public GridView euroGrid;
    public CarIconGridAdapter resetAdapter;
    public CarIconGridAdapter hotAdapter;
    public boolean isDemo;
    public GridView asiaGrid;
    public CarIconGridAdapter page22Adapter;
    public GridView spareGrid;
    public CarIconGridAdapter newAdapter;
    public SparseArray<List<CarIcon>> carSeriesLists;
    public GridView chinaGrid;
    public CarIconGridAdapter page23Adapter;
    public CarIconGridAdapter demoAdapter;
    public GridView resetGrid;
    public CarIconGridAdapter obdCheckAdapter;
    public GridView topGrid;
    public GridView page22Grid;
    public CarIconGridAdapter eobdAdapter;
    public GridView bottomGrid;
    public GridView page23Grid;
    public CarIconGridAdapter motoAdapter;
    public GridView leftGrid;
    public GridView obdCheckGrid;
    public CarIconGridAdapter page12Adapter;
    public GridView rightGrid;
    public ClearEditText searchEditText;
    public GridView eobdGrid;
    public GridView middleGrid;
    public GridView motoGrid;
    public GridView extraGrid;
    public GridView page12Grid;
    public RecyclerView listRecyclerView;
    public GridView vehicleGrid;
    public CarIconGridAdapter passengerCarAdapter;
    public SparseArray<View> regionPageViews;
    public ToolsAdapter toolsAdapter;
    public View headerView;
    public SparseArray<View> carSeriesPageViews;
    public CarIconRecyclerAdapter allCarsRecyclerAdapter;
    public View footerView;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public GridView toolsGrid;
    public CarIconRecyclerAdapter heavyDutyRecyclerAdapter;
    public HeavydutyPagerSlidingTabStrip categoryTabStrip;
    public GridView passengerCarGrid;
    public CarIconRecyclerAdapter usaRecyclerAdapter;
    public CarIconGridAdapter extraAdapter;
    public HeavyDutyPagerAdapter heavydutyPagerAdapter;
    public View allCarsView;
    public FragmentHelper fragmentHelper;
    public TabPagerAdapter tabPagerAdapter;
    public View page4View;
    public RecyclerView usaRecyclerView;
    public LoadingDialog3 progressDialog;
    public CategoryPagerAdapter categoryPagerAdapter;
    public View vinScanView;
    public RecyclerView hdResetRecyclerView;
    public PagerSlidingTabStrip regionTabStrip;
    public View diagScanView;
    public MyViewPager mainViewPager;
    public PagerSlidingTabStrip carSeriesTabStrip;
    public View page29View;
    public IconGridHelper usaGridHelper;
    public MyViewPager heavydutyViewPager;
    public CarSeriesPagerAdapter regionPagerAdapter;
    public View heavyDutyView;
    public RelativeLayout vinObdButton;
    public MyViewPager categoryViewPager;
    public CarSeriesPagerAdapter carSeriesPagerAdapter;
    public View regionView;
    public RelativeLayout vinInputButton;
    public MyViewPager regionViewPager;
    public View usaView;
    public RelativeLayout vinQrButton;
    public MyViewPager carSeriesViewPager;
    public ModuleLoader moduleLoader;
    public View emptyView;
    public IconButton heavydutyAllButton;
    public String serialNo;
    public View euroView;
    public IconButton heavydutyRvButton;
    public HomeData homeData;
    public View asiaView;
    public IconButton heavydutyTruckButton;
    public String softwareId;
    public HomeFragment2 activityHelper;
    public View chinaView;
    public IconButton heavydutyBusButton;
    public String productSn;
    public View resetView;
    public IconButton heavydutyConstructionButton;
    public CarIconFragmentForAll.StateHolder stateHolder;
    public View page22View;
    public IconButton heavydutyAgricButton;
    public RelativeLayout rootLayout;
    public View page23View;
    public IconButton heavydutyTrailerButton;
    public boolean isLoaded;
    public View obdCheckView;
    public IconButton heavydutyEngineButton;
    public View eobdView;
    public IconButton heavydutyAbsButton;
    public LoginDialog loginDialog;
    public View pinCheckView;
    public IconButton heavydutyTransButton;
    public LoadingDialog3 loadingDialog;
    public View hdResetView;
    public CarIconRepository iconRepository;
    public boolean showSingleTab;
    public View motoView;
    public IconButton heavydutyMoreButton;
    public boolean flagR0;
    public View page12View;
    public RecyclerView leftRecyclerView;
    public View categoryView;
    public RecyclerView rightRecyclerView;
    public View bottomView;
    public LinearLayout parkingBrakeLayout;
    public UserApi userApi;
    public LinearLayout serviceResetLayout;
    public LinearLayout batteryCodingLayout;
    public View toolsView;
    public TextView batteryCodingText;
    public View passengerCarView;
    public TextView serviceResetText;
    public RelativeLayout contentLayout;
    public AdapterView<?> lastAdapterView;
    /**
     * Adapter for each tab key, keyed like the page map. buildPageViews replaces it on every call.
     */
    public SparseArray<DtcReadListener> adapterByType;
    public View carSeriesView;
    public TextView parkingBrakeText;
    public CarIconGridAdapter allCarsAdapter;
    public ModuleManager moduleManager = null;
    /**
     * Stays -1 until the VIN page picks a scan mode, 2 or 1.
     */
    public int vinScanMode = -1;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    public final Handler handler = new Handler();
    public String searchText = "";
    public boolean isPaused = false;
    public boolean isAddMode = false;
    public boolean isSearchMode = false;
    public boolean isLocalMode = false;
    public boolean flagU = false;
    public boolean flagV = false;
    public boolean flagW = false;
    public ResultDispatcher resultDispatcher = null;
    public boolean hasDiagScan = false;
    public boolean isGuardTheft = false;
    public boolean isNewEnergy = false;
    /**
     * Reused across builds of tab 15 and cleared before each fill.
     */
    public final ArrayList hdResetItems = new ArrayList<>();
    public SparseArray<View> mainPageViews = null;
    public SparseArray<View> heavydutyPageViews = null;
    public SparseArray<View> categoryPageViews = null;
    public boolean useCache = true;
    /**
     * A single listener instance handles item clicks and long clicks on all the classic grids.
     */
    public final IconItemListener iconItemListener = new IconItemListener(this);

    /**
     * Picks which tab keys to show. The guard-theft set wins over the new-energy set, which wins
     * over the default set. The argument is 4 in add mode and 0 otherwise. The default set is
     * asked with 1 instead whenever showSingleTab or flagR0 is set.
     */
    public final Set<Integer> getIndexSet() {
        Logger2.log("iconlog", TextBuilder.of("getIndexArray.isGuardTheft=").append(isGuardTheft).toString());
        new HashSet<>();
        return isGuardTheft ? TabIndexManager.getInstance(getActivity()).getGuardTheftIndexes(isAddMode ? 4 : 0)
                : isNewEnergy ? TabIndexManager.getInstance(getActivity()).getNewEnergyIndexes(isAddMode ? 4 : 0)
                : TabIndexManager.getInstance(getActivity()).getIndexes(!showSingleTab && !flagR0 ? isAddMode ? 4 : 0 : 1);
    }

    /**
     * Asks the server for the product category of productSn. It does nothing when productSn is
     * empty. With no stored user it shows the login tip and stops. The request runs on the IO
     * worker and its result is observed on the UI scheduler.
     */
    public final void loadProductCategory() {
        if (StringUtils.isEmpty(productSn)) {
            return;
        }
        loadingDialog.show();
        UserInfo user = (UserInfo) PreferenceHelper.get(mContext).getObject(UserInfo.class);
        if (user == null) {
            LoadingDialog.showLoginTip(mContext);
            return;
        }
        userApi.getProductCategory(productSn, user.getUser_id()).subscribeOn(WorkerThreads.io)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public final void onError(Throwable e) {
                // The dialog is dismissed only while the fragment still has a context.
                if (mContext != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public final void onNext(Object result) {
                ProductCategoryResponse response = (ProductCategoryResponse) result;
                loadingDialog.dismiss();
                if (response != null && response.getCode() == 0) {
                    if (response.getPdt_category() != 1) {
                        response.getPdt_category();
                    }
                } else if (response != null) {
                    response.getMessage();
                }
            }

            @Override
            public final void onComplete() {}

            @Override
            public final void onSubscribe(Disposable handle) {}
        });
    }

    /**
     * Builds one page view per tab key in indexes and returns them keyed by that tab key. lists
     * holds the icon list for each key; a null map is treated as empty, so every lookup yields
     * null. refresh decides whether the reused grid adapters receive fresh data. rebuild forces
     * the recycler-based all-cars and heavy-duty pages to be inflated again. As a side effect,
     * adapterByType is replaced with the adapters built here, keyed the same way.
     */
    public final SparseArray<View> buildPageViews(Set<Integer> indexes, SparseArray<List<CarIcon>> lists, boolean refresh,
            boolean rebuild) {
        // Base column count: 5 on narrow screens with the older home style when the system
        // language is Chinese, the region is China or the edition is domestic; 6 otherwise. The
        // orientation rules below may override it.
        boolean wideScreen = AppUtils.isWideScreen(mContext);
        // spanCount sizes the recycler grids and numColumns sizes the GridView pages. The two
        // values are tuned separately below.
        int spanCount = 6;
        int numColumns;
        if (!wideScreen && !AppUtils.isNewHomeStyle(mContext) && (LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh")
                || AppUtils.isChinaRegion(mContext) || GDApplication.isDomesticEdition())) {
            numColumns = 5;
        } else {
            numColumns = 6;
        }
        int orientation = getResources().getConfiguration().orientation;
        // Portrait (Configuration.ORIENTATION_PORTRAIT). The column count starts from the
        // caricon_count dimension, so it can differ per resource qualifier.
        if (orientation == 1) {
            numColumns = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            String country = LocaleUtils.getCountry(mContext).toLowerCase();
            // zh with an hk or tw country gets fewer, wider columns: 3 on small screens, 4
            // otherwise.
            if (LocaleUtils.getLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
                if (GDApplication.isSmallScreen()) {
                    numColumns = 3;
                } else {
                    numColumns = 4;
                }
            }
            // Small pads and these editions are pinned to 3 columns, overriding the locale rule
            // above.
            if (AppUtils.isSmallPad(mContext) || GDApplication.isMiniPad() || GDApplication.isHeavyEdition()
                    || GDApplication.isLiteEdition()) {
                numColumns = 3;
            }
            // With isLanvoria() the span follows the saved lanvoria_icon_size preference minus 2, so the
            // default 6 gives 4. Other builds use 4.
            if (GDApplication.isLanvoria()) {
                spanCount = PreferenceHelper.get(mContext).getInt("lanvoria_icon_size", 6) - 2;
            } else {
                spanCount = 4;
            }
            // Split-screen adjustment, only on API 24+ where isInMultiWindowMode exists. It
            // applies when the parent activity reports multi-window mode, or when the host is not
            // CarIconActivity and MainActivity.multiWindowMode is set. A window percent of 100
            // means full size and is left alone.
            if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                    && getActivity().getParent().isInMultiWindowMode()
                    || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode) && getWindowPercent() != 100) {
                // Half window: one column fewer (4 becomes 3) and span 3, or the preference minus
                // 1.
                if (getWindowPercent() == 50) {
                    if (GDApplication.isLanvoria()) {
                        spanCount = PreferenceHelper.get(mContext).getInt("lanvoria_icon_size", 6) - 1;
                    } else {
                        spanCount = 3;
                    }
                    numColumns--;
                } else if (getWindowPercent() == 67) {
                    // Two-thirds window: span drops by one (4 becomes 3). Columns are kept unless
                    // flagW is set, which forces 4.
                    spanCount--;
                    if (flagW) {
                        numColumns = 4;
                    }
                } else if (getWindowPercent() == 33) {
                    // One-third window: two columns fewer (4 becomes 2) and span 2, or the
                    // preference minus 2.
                    if (GDApplication.isLanvoria()) {
                        spanCount = PreferenceHelper.get(mContext).getInt("lanvoria_icon_size", 6) - 2;
                    } else {
                        spanCount = 2;
                    }
                    numColumns -= 2;
                }
            }
        } else if (orientation == 2) {
            // Landscape. With isLanvoria() only the span changes, taken straight from the preference
            // (default 6), and numColumns keeps its base value. Otherwise the span stays 6 and the
            // column count is 6 or 5 by the test below.
            if (GDApplication.isLanvoria()) {
                spanCount = PreferenceHelper.get(mContext).getInt("lanvoria_icon_size", 6);
            } else if (!isCustomized && !GDApplication.isHeavyEdition() && (AppUtils.isRedDiagnose(mContext)
                    || AppUtils.isWideScreen(mContext) || AppUtils.isNewHomeStyle(mContext)
                    || !LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh") && !AppUtils.isChinaRegion(mContext)
                    && !GDApplication.isDomesticEdition())) {
                // Six columns when neither customized nor the heavy edition, and either the
                // red-diagnose, wide-screen or new-home style applies, or the language, region and
                // edition are all non-Chinese.
                numColumns = 6;
            } else {
                numColumns = 5;
            }
        }
        // Landscape split-screen adjustment, also gated by AppUtils.isMultiWindowSupported().
        // Example at half width starting from span 6 and 6 columns: span 3 and 4 columns, or 3
        // columns with flagW.
        if (AppUtils.isMultiWindowSupported() && orientation != 1 && Build.VERSION.SDK_INT >= 24
                && (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode) && getWindowPercent() != 100) {
            if (getWindowPercent() == 50) {
                spanCount -= 3;
                numColumns -= 2;
                if (flagW) {
                    numColumns = 3;
                }
            } else if (getWindowPercent() == 67) {
                // Two-thirds: span 6 and 6 columns become 5 and 5, or 4 columns with flagW.
                spanCount--;
                numColumns--;
                if (flagW) {
                    numColumns = 4;
                }
            } else if (getWindowPercent() == 33) {
                // One-third: span 6 and 6 columns become 3 and 3, or 2 columns with flagW.
                spanCount -= 3;
                numColumns -= 3;
                if (flagW) {
                    numColumns = 2;
                }
            }
        }
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray<>();
        // The previous adapter map is emptied before the new one is assigned. Anything still
        // holding the old map then sees no adapters rather than stale ones.
        SparseArray<DtcReadListener> oldAdapters = adapterByType;
        if (oldAdapters != null) {
            oldAdapters.clear();
        }
        SparseArray iconLists;
        // A null lists argument becomes an empty map, so the per-tab lookups below return null
        // instead of throwing.
        if (lists == null) {
            iconLists = new SparseArray<>();
        } else {
            iconLists = lists;
        }
        adapterByType = new SparseArray<>();
        // Tab 1, the VIN scan page, is skipped in local mode, with flagU, or when the VIN_SCAN
        // feature is disabled.
        if (TabIndexManager.contains(indexes, 1) && !isLocalMode && !flagU
                && !FeatureManager.getInstance().isDisabled(FeatureManager.VIN_SCAN)) {
            // With VIN scanning off and not on PadX23, the tab still exists but shows an empty
            // placeholder View.
            if (!Logger2.isVinScanEnabled() && !GDApplication.isPadX23()) {
                vinScanView = new View(getActivity());
            } else {
                // getIdentifier returns 0 when the scan_vin_padv drawable is not packaged. In that
                // case a PadV build falls through to the default layout below.
                int padvScanIcon = getActivity().getResources()
                        .getIdentifier("scan_vin_padv", "drawable", getActivity().getPackageName());
                if (GDApplication.isPadX23()) {
                    vinScanView = layoutInflater.inflate(R.layout.vinscan_viewpage_padx23, null);
                    vinQrButton = (RelativeLayout) vinScanView.findViewById(R.id.img_vinscan_obd);
                } else if (GDApplication.isPadV() && padvScanIcon != 0) {
                    vinScanView = layoutInflater.inflate(R.layout.vinscan_viewpage_padv, null);
                    vinQrButton = (RelativeLayout) vinScanView.findViewById(R.id.scan_qrcodes);
                    ((ImageView) vinScanView.findViewById(R.id.image_scan_vin)).setImageResource(padvScanIcon);
                    ((ImageView) vinScanView.findViewById(R.id.image_input_vin))
                            .setImageResource(getActivity().getResources()
                            .getIdentifier("input_vin_padv", "drawable", getActivity().getPackageName()));
                } else {
                    vinScanView = layoutInflater.inflate(R.layout.vinscan_viewpage, null);
                    vinQrButton = (RelativeLayout) vinScanView.findViewById(R.id.scan_qrcodes);
                }
                vinObdButton = (RelativeLayout) vinScanView.findViewById(R.id.img_vinscan_obd);
                vinInputButton = (RelativeLayout) vinScanView.findViewById(R.id.img_vinscan_input);
                // Applies the current window percent, as both the old and the new value, to the
                // newly inflated page.
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
                vinObdButton.setOnClickListener(clickListener);
                vinInputButton.setOnClickListener(clickListener);
                // vinScanMode is 2 when QR input is enabled. The scanner check below runs
                // afterwards and overrides it with 1. Visibility 0 is View.VISIBLE.
                if (AppUtils.isVinQrEnabled()) {
                    vinScanMode = 2;
                    vinQrButton.setVisibility(0);
                    vinQrButton.setOnClickListener(clickListener);
                }
                if (AppUtils.isScanSupported(mContext) && AppUtils.hasQrScan(mContext)) {
                    vinScanMode = 1;
                    vinQrButton.setVisibility(0);
                    vinQrButton.setOnClickListener(clickListener);
                }
                if (GDApplication.isNewZero()) {
                    vinObdButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.throttle_caricon_bg_new_zero));
                    vinInputButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.throttle_caricon_bg_new_zero));
                }
                if (AppUtils.isNewHomeStyle(mContext)) {
                    Resources resources = getResources();
                    int backgroundRes;
                    if (!AppUtils.isDarkTheme(getActivity()) && !GDApplication.isNewZero()) {
                        backgroundRes = R.drawable.home_page_main_bg_land;
                    } else {
                        backgroundRes = AppUtils.getAttrResId(mContext, R.attr.backgroud);
                    }
                    vinScanView.setBackground(resources.getDrawable(backgroundRes));
                    // Both captions are centred and pinned to the bottom of their parent:
                    // WRAP_CONTENT size, rules CENTER_IN_PARENT and ALIGN_PARENT_BOTTOM.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(13);
                    params.addRule(12);
                    vinScanView.findViewById(R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
                    params1.addRule(13);
                    params1.addRule(12);
                    vinScanView.findViewById(R.id.tv_enter_vin).setLayoutParams(params1);
                }
                // This runs after the new-home branch, so its background wins when both apply. The
                // caption layout is the same.
                if (AppUtils.hasLogoBackground(mContext)) {
                    vinScanView.setBackgroundResource(AppUtils.getAttrDrawable(mContext, R.attr.mainLogosBackground));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(13);
                    params.addRule(12);
                    vinScanView.findViewById(R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
                    params1.addRule(13);
                    params1.addRule(12);
                    vinScanView.findViewById(R.id.tv_enter_vin).setLayoutParams(params1);
                }
                if (!GDApplication.isFixedLayout() && AppUtils.isVinQrEnabled()) {
                    // Spread the visible scan buttons evenly across the screen
                    ViewGroup parent = (LinearLayout) vinInputButton.getParent();
                    // Only visible children take part. If none is visible, the second loop changes
                    // nothing.
                    int childCount = parent.getChildCount();
                    int visibleCount = 0;
                    for (int k = 0; k < childCount; k++) {
                        if (parent.getChildAt(k).getVisibility() == 0) {
                            visibleCount++;
                        }
                    }
                    // The buttons run along the width in landscape and along the height in
                    // portrait.
                    int screenSize = orientation == 2 ? SystemUtils.getScreenWidth(mContext) : SystemUtils.getScreenHeight(mContext);
                    float margin = SystemUtils.dpToPx(50.0F, mContext);
                    // There are visibleCount + 1 gaps: one before each button plus a trailing one.
                    // Example: a 1920 px screen, a 50 px margin and 3 buttons give (1920 - 4*50) /
                    // 3 = 573.3 px each.
                    float itemWidth = (screenSize - (visibleCount + 1) * margin) / visibleCount;
                    // Keeps a 180:150 width-to-height ratio: 573.3 px wide gives 477.7 px, stored
                    // as 477.
                    float itemHeight = 150.0F * itemWidth / 180.0F;
                    for (int k = 0; k < childCount; k++) {
                        if (parent.getChildAt(k).getVisibility() == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getChildAt(k)
                                    .getLayoutParams();
                            layoutParams.width = (int) itemWidth;
                            layoutParams.height = (int) itemHeight;
                            if (orientation == 2) {
                                // Every visible button gets the leading gap. The trailing gap goes
                                // only on child childCount - 1, so it is added only when that last
                                // child is visible.
                                int gap = layoutParams.leftMargin = (int) margin;
                                if (k == childCount - 1) {
                                    layoutParams.rightMargin = gap;
                                }
                            } else {
                                int gap = layoutParams.topMargin = (int) margin;
                                if (k == childCount - 1) {
                                    layoutParams.bottomMargin = gap;
                                }
                            }
                            parent.getChildAt(k).setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            pageViews.put(1, vinScanView);
        } else if (!TabIndexManager.contains(indexes, 1) && AppUtils.isVinQrEnabled() && !isGuardTheft && !isAddMode) {
            vinScanView = new View(getActivity());
            pageViews.put(0, vinScanView);
        }
        // Tab 37 is an empty placeholder page.
        if (TabIndexManager.contains(indexes, 37)) {
            pageViews.put(37, new View(getActivity()));
        }
        // Tab 18 holds one locally built icon. Any tap on the grid starts the StationLauncher,
        // whatever the position.
        if (TabIndexManager.contains(indexes, 18) && !flagW) {
            // The grid and adapter are created once and reused. Columns and data are set again on
            // every call.
            if (obdCheckAdapter == null) {
                obdCheckGrid = (GridView) (obdCheckView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                // Item layout: the customized item first, then the isLanvoriaStyle() item, else the
                // glide item.
                obdCheckAdapter = new CarIconGridAdapter(mContext, this,
                        isCustomized ? R.layout.diagnose_caricon_item_customized
                        : AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide);
                obdCheckGrid.setAdapter(obdCheckAdapter);
                obdCheckGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        new StationLauncher(mContext, serialNo, CarIconFragmentForAll.this).start();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
            obdCheckGrid.setNumColumns(numColumns);
            obdCheckAdapter.setNumColumns(numColumns, null);
            ArrayList<CarIcon> list = new ArrayList<>();
            CarIcon icon = new CarIcon();
            icon.setSoftPackageId("EOBDEVI");
            icon.setName(mContext.getString(R.string.obd_check));
            icon.setDisplayName(mContext.getString(R.string.obd_check));
            icon.setTitle(mContext.getString(R.string.obd_check));
            icon.setLabel(mContext.getString(R.string.obd_check));
            icon.markLocal();
            list.add(icon);
            obdCheckAdapter.setData(list, GDApplication.showIconBadge);
            pageViews.put(18, obdCheckView);
        }
        // Tab 16: the tab strip is created and styled once. Pages, the pager adapter and the page
        // listener are rebuilt on every call.
        if (TabIndexManager.contains(indexes, 16)) {
            if (carSeriesView == null) {
                (carSeriesTabStrip = (PagerSlidingTabStrip) (carSeriesView = layoutInflater.inflate(R.layout.carseries_europro_caricon_fragment,
                        null)).findViewById(R.id.carseries_tabs_caricon))
                        .setIndicatorColorResource(R.color.red);
                carSeriesTabStrip.setUnderlineHeight(2);
                carSeriesTabStrip.setIndicatorHeight(3);
                carSeriesTabStrip.setIsdividerPaddingShow(false);
                carSeriesTabStrip.setTextSize(20);
                carSeriesTabStrip.setShouldExpand(false);
                carSeriesTabStrip.setTabPaddingLeftRight(30);
                carSeriesViewPager = (MyViewPager) carSeriesView.findViewById(R.id.carseries_viewPager);
            }
            // Pages come from the guard-theft index set, passed 4 in add mode and 0 otherwise, not
            // from indexes.
            carSeriesPageViews = buildCarSeriesPages(TabIndexManager.getInstance(mContext).getGuardTheftIndexes(isAddMode ? 4 : 0),
                    carSeriesLists, numColumns, refresh);
            carSeriesPagerAdapter = new CarSeriesPagerAdapter(carSeriesPageViews, getActivity());
            carSeriesViewPager.setAdapter(carSeriesPagerAdapter);
            carSeriesTabStrip.setViewPager(carSeriesViewPager);
            carSeriesTabStrip.setOnPageChangeListener(carSeriesPageListener);
            // Add mode is reset only after the index set above has been read with it.
            if (isAddMode) {
                TabIndexManager.getInstance(mContext).resetAddMode();
            }
            // The pager item and tab selection are restored from getCarSeriesIndex() once the
            // adapter is attached.
            carSeriesViewPager.setCurrentItem(getCarSeriesIndex());
            carSeriesTabStrip.selectTab(getCarSeriesIndex());
            carSeriesPagerAdapter.notifyDataSetChanged();
            pageViews.put(16, carSeriesView);
        }
        // Tab 19: the icon list is rebuilt on every call, in this order: the Austria entry, the
        // OBFCM entry, then the EOBD2 icon. Each is added only when its own condition holds.
        if (TabIndexManager.contains(indexes, 19) && !flagW) {
            // A new launcher replaces the previous one on each build. The click handlers reach it
            // through the field.
            obdLauncher = new ObdLauncher(mContext, serialNo, this);
            final ArrayList<CarIcon> eobdIcons = new ArrayList<>();
            if (GDApplication.isAustria()) {
                CarIcon icon = new CarIcon();
                icon.setSoftPackageId("EOBDEVI");
                icon.setName(mContext.getString(R.string.austria_obd));
                icon.setDisplayName(mContext.getString(R.string.austria_obd));
                icon.setTitle(mContext.getString(R.string.austria_obd));
                icon.setLabel(mContext.getString(R.string.austria_obd));
                icon.markLocal();
                eobdIcons.add(icon);
            }
            if (GDApplication.isEuObfcm()) {
                CarIcon icon = new CarIcon();
                icon.setSoftPackageId("OBFCM");
                icon.setName(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.setDisplayName(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.setTitle(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.setLabel(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.markLocal();
                eobdIcons.add(icon);
            }
            // EOBD2 is looked up for the stored carSerialNo and added only when the repository
            // finds it.
            final CarIcon eobd2Icon = CarIconRepository.getInstance(mContext)
                    .findIcon(PreferenceHelper.get(mContext).getString("carSerialNo"), "EOBD2");
            if (eobd2Icon != null) {
                eobdIcons.add(eobd2Icon);
            }
            if (eobdAdapter == null) {
                eobdGrid = (GridView) (eobdView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                (eobdAdapter = new CarIconGridAdapter(mContext, this,
                        isCustomized ? R.layout.diagnose_caricon_item_customized
                        : AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide)).setOnActionListener(new BaseCarIconAdapter.OnActionListener() {
                    @Override
                    public final void onAction(int position) {
                        String carSerial = PreferenceHelper.get(mContext).getString("carSerialNo");
                        String heavydutySerial = PreferenceHelper.get(mContext).getString("heavydutySerialNo");
                        final String softId = eobdIcons.get(position).softPackageId;
                        if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavydutySerial)
                                && !carSerial.equals(heavydutySerial)) {
                            new SnSelectDialog(mContext, carSerial, heavydutySerial) {
                                @Override
                                public final void onSerialSelected(String selectedSerial) {
                                    // A picked serial is refused when it is heavy-duty (prefix
                                    // 98649 excepted) or starts with 98524 or 98454. The message
                                    // depends on which icon was chosen.
                                    if (AppUtils.isHeavyDutySerial(selectedSerial, context) && !selectedSerial.startsWith("98649")
                                            || selectedSerial.startsWith("98524") || selectedSerial.startsWith("98454")) {
                                        int messageRes;
                                        if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                            messageRes = R.string.not_support_not_hd3;
                                        } else {
                                            messageRes = R.string.not_support_obfcm;
                                        }
                                        // Duration 0 is Toast.LENGTH_SHORT.
                                        Toast.makeText(context, messageRes, 0).show();
                                        return;
                                    }
                                    // The picked serial is stored in preferences, on the fragment
                                    // and on the launcher, so later launches use it.
                                    PreferenceHelper.get(CarIconFragmentForAll.this.getActivity()).putString("serialNo", selectedSerial);
                                    CarIconFragmentForAll.this.serialNo = selectedSerial;
                                    CarIconFragmentForAll.this.obdLauncher.serialNo = selectedSerial;
                                    // Marks the diagnostics list for refresh, under a separate key
                                    // in add mode.
                                    PreferenceHelper.get(context)
                                            .putBoolean(CarIconFragmentForAll.this.isAddMode ? "refresh_diagnostics_add"
                                            : "refresh_diagnostics", true);
                                    Intent intent;
                                    if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                        intent = new Intent(context, AustriaEobdSoftwareDescriptionActivity.class);
                                    } else {
                                        intent = new Intent(context, EuObfcmSoftwareDescriptionActivity.class);
                                    }
                                    context.startActivity(intent);
                                }
                            }.show(true);
                        } else {
                            // Single-serial path: the same prefix refusal is applied to the
                            // current serialNo. After that, serialNo is reloaded from preferences
                            // before the screen opens.
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                int messageRes;
                                if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                    messageRes = R.string.not_support_not_hd3;
                                } else {
                                    messageRes = R.string.not_support_obfcm;
                                }
                                Toast.makeText(mContext, messageRes, 0).show();
                                return;
                            }
                            serialNo = PreferenceHelper.get(mContext).getString("serialNo");
                            PreferenceHelper.get(mContext)
                                    .putBoolean(isAddMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                            Intent intent;
                            if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                intent = new Intent(mContext, AustriaEobdSoftwareDescriptionActivity.class);
                            } else {
                                intent = new Intent(mContext, EuObfcmSoftwareDescriptionActivity.class);
                            }
                            mContext.startActivity(intent);
                        }
                    }
                });
                eobdGrid.setAdapter(eobdAdapter);
                eobdGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tap handling. No serial at all sends broadcast_no_connector. EOBD2
                        // launches at once without a serial choice. Two different serials ask
                        // which one to use. Otherwise the stored serial is used.
                        String carSerial = PreferenceHelper.get(mContext).getString("carSerialNo");
                        String heavydutySerial = PreferenceHelper.get(mContext).getString("heavydutySerialNo");
                        final String softId = eobdIcons.get(position).softPackageId;
                        if (StringUtils.isEmpty(carSerial) && StringUtils.isEmpty(heavydutySerial)) {
                            Intent intent = new Intent("broadcast_no_connector");
                            mContext.sendBroadcast(intent);
                        } else if ("EOBD2".equals(softId)) {
                            launchIcon(eobd2Icon);
                        } else if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavydutySerial)
                                && !carSerial.equals(heavydutySerial)) {
                            new SnSelectDialog(mContext, carSerial, heavydutySerial) {
                                @Override
                                public final void onSerialSelected(String selectedSerial) {
                                    if (AppUtils.isHeavyDutySerial(selectedSerial, context) && !selectedSerial.startsWith("98649")
                                            || selectedSerial.startsWith("98524") || selectedSerial.startsWith("98454")) {
                                        int messageRes;
                                        if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                            messageRes = R.string.not_support_not_hd3;
                                        } else {
                                            messageRes = R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(context, messageRes, 0).show();
                                        return;
                                    }
                                    PreferenceHelper.get(CarIconFragmentForAll.this.getActivity()).putString("serialNo", selectedSerial);
                                    CarIconFragmentForAll.this.serialNo = selectedSerial;
                                    ObdLauncher launcher = CarIconFragmentForAll.this.obdLauncher;
                                    launcher.serialNo = selectedSerial;
                                    launcher.launch(selectedSerial, softId);
                                }
                            }.show(true);
                        } else {
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                int messageRes;
                                if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                    messageRes = R.string.not_support_not_hd3;
                                } else {
                                    messageRes = R.string.not_support_obfcm;
                                }
                                Toast.makeText(mContext, messageRes, 0).show();
                                // Tracking is called before the early return so refused taps are
                                // still recorded.
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                return;
                            }
                            serialNo = PreferenceHelper.get(mContext).getString("serialNo");
                            obdLauncher.launch(serialNo, softId);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                // The column count is applied both on the first build and on later ones.
                eobdGrid.setNumColumns(numColumns);
                eobdAdapter.setNumColumns(numColumns, null);
            } else {
                eobdGrid.setNumColumns(numColumns);
                eobdAdapter.setNumColumns(numColumns, null);
            }
            // Data is set on every call, not only when refresh is true.
            eobdAdapter.setData(eobdIcons, GDApplication.showIconBadge);
            pageViews.put(19, eobdView);
        }
        // Tab 32 needs one of the two pin-check support checks to pass for serialNo. It is hidden
        // in local mode or with flagU.
        if (TabIndexManager.contains(indexes, 32) && (DeviceUtils.isPinCheckSupported(mContext, serialNo)
                || DeviceUtils.isPinCheckSupportedV2(mContext, serialNo)) && !isLocalMode && !flagU) {
            // The view is created once from the shared ObdPinCheckFragment instance, after that
            // instance has been given the multi-window state.
            if (pinCheckView == null) {
                ObdPinCheckFragment.getInstance().setMultiWindow(isMultiWindow, this.windowPercent);
                pinCheckView = ObdPinCheckFragment.getInstance().createView(getActivity());
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
            }
            pageViews.put(32, pinCheckView);
        }
        if (TabIndexManager.contains(indexes, 44) && !isLocalMode && !flagU) {
            // Set whenever tab 44 is present, even when the view already exists.
            hasDiagScan = true;
            // Outside isLanvoria() and the alternate scan style, HistoryPanel is wired only when its
            // view is first created.
            if (!GDApplication.isLanvoria() && !AppUtils.isAltDiagScan()) {
                if (diagScanView == null) {
                    HistoryPanel.getInstance(mContext).setListener(this);
                    HistoryPanel.getInstance(mContext).attach(getActivity());
                    diagScanView = HistoryPanel.getInstance(mContext).createView();
                    HistoryPanel.getInstance(mContext).refresh();
                }
            } else {
                // On this path the listener, activity and callback are bound again on every build.
                // Only view creation and the first refresh happen once.
                HistoryFragment.getInstance(mContext).setListener(this);
                HistoryFragment.getInstance(mContext).attach(getActivity());
                HistoryFragment.getInstance(mContext).setCallback(historyCallback);
                if (diagScanView == null) {
                    diagScanView = HistoryFragment.getInstance(mContext).createView();
                    HistoryFragment.getInstance(mContext).refresh();
                }
            }
            pageViews.put(44, diagScanView);
        }
        // A saved search is restored only into an empty field, so text the user already typed is
        // kept.
        String savedSearch = PreferenceHelper.get(mContext).getString(getSearchKey());
        if (!TextUtil.isEmpty(savedSearch) && SdkUtils.isEmpty(searchEditText)) {
            searchEditText.setText(savedSearch);
        }
        // Tab 2 shows in new-energy mode, or when the device is neither heavy-duty only nor in
        // passenger-car mode.
        if (TabIndexManager.contains(indexes, 2) && (isNewEnergy || !SystemUtils.isHeavyDutyOnly() && !ModeUtils.isPassengerCarMode(mContext))) {
            if (AppUtils.isNewHomeStyle(mContext) && !isLocalMode && !flagU) {
                // The recycler page is inflated once, or again when rebuild is set. Its span count
                // and data are updated on every call.
                if (allCarsRecyclerAdapter == null || rebuild) {
                    RecyclerView recyclerView = (RecyclerView) (allCarsView = layoutInflater.inflate(R.layout.car_icon_grid_page,
                            null)).findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                    gridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                        @Override
                        public final int getSpanSize(int position) {
                            // Position 0 is the header slot: 1 span in the dark theme, 6 with the
                            // wide header, 2 otherwise. Every other cell takes 1.
                            if (position == 0) {
                                if (AppUtils.isDarkTheme(mContext)) {
                                    return 1;
                                }
                                if (AppUtils.isWideHeader(mContext)) {
                                    return 6;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    // One item more than the list holds, for the position-0 slot. For example, 30
                    // icons give 31; a missing list gives 1.
                    int itemCount = iconLists.get(2) == null ? 1 : ((List) iconLists.get(2)).size() + 1;
                    (allCarsRecyclerAdapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount)).setList((List) iconLists.get(2));
                    allCarsRecyclerAdapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconRecyclerAdapter adapter, View view, int position) {
                            onRecyclerItemLongClick(adapter, position);
                        }

                        @Override
                        public final void onItemClick(CarIconRecyclerAdapter adapter, View view, int position) {
                            onRecyclerItemClick(adapter, position, 0);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(allCarsRecyclerAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pageViews.put(2, allCarsView);
                allCarsRecyclerAdapter.setSpanCount(spanCount);
                // Demo devices refresh their demo icons when getIconLists() has a key-2 list.
                if (isDemo && getIconLists() != null && getIconLists().get(2) != null) {
                    refreshDemoIcons(false);
                }
                ClearEditText editText = searchEditText;
                // With a query in the field, the page shows the filtered list instead of the whole
                // one.
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, allCarsRecyclerAdapter, (List) iconLists.get(2));
                } else {
                    allCarsRecyclerAdapter.setData((List) iconLists.get(2), GDApplication.showIconBadge);
                }
                adapterByType.put(2, allCarsRecyclerAdapter);
            } else {
                if (allCarsAdapter == null) {
                    allCarsGrid = (GridView) (allCarsView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    // The customized item layout is used when either this fragment or the edition
                    // is customized.
                    allCarsAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            !isCustomized && !GDApplication.isCustomizedEdition()
                            ? AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide
                            : R.layout.diagnose_caricon_item_customized, allCarsGrid);
                    allCarsGrid.setAdapter(allCarsAdapter);
                    allCarsGrid.setOnItemClickListener(iconItemListener);
                    allCarsGrid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(allCarsGrid);
                }
                // With isLanvoria() the grid uses spanCount as its column count instead of
                // numColumns.
                if (GDApplication.isLanvoria()) {
                    allCarsGrid.setNumColumns(spanCount);
                    allCarsAdapter.setNumColumns(spanCount, null);
                } else {
                    allCarsGrid.setNumColumns(numColumns);
                    allCarsAdapter.setNumColumns(numColumns, null);
                }
                // Without refresh the grid keeps its current data; only its column count changes.
                if (refresh) {
                    // The EV edition in new-energy mode fills this page from the key-20 list
                    // instead of key 2.
                    if (GDApplication.isEvEdition() && isNewEnergy) {
                        allCarsAdapter.setData((List) iconLists.get(20), GDApplication.showIconBadge);
                    } else {
                        List list = (List) iconLists.get(2);
                        if (AppUtils.needsBrandSort(mContext)) {
                            CarBrandHelper.sort(list, mContext);
                        }
                        allCarsAdapter.setData(list, GDApplication.showIconBadge);
                    }
                }
                adapterByType.put(2, allCarsAdapter);
                pageViews.put(2, allCarsView);
            }
        }
        // Tab 4 is skipped when the edition uses simplified tabs.
        if (TabIndexManager.contains(indexes, 4) && !GDApplication.isSimplifiedTabs()) {
            // In the dark theme, outside local mode and flagU, the page is a recycler grid rebuilt
            // on every call.
            if (AppUtils.isDarkTheme(mContext) && !isLocalMode && !flagU) {
                pageViews.put(4, page4View = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) page4View.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isDarkTheme(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = iconLists.get(4) == null ? 1 : ((List) iconLists.get(4)).size() + 1;
                CarIconRecyclerAdapter adapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount);
                adapter.setList((List) iconLists.get(4));
                AppUtils.isDarkTheme(mContext);
                adapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemLongClick(recyclerAdapter, position);
                    }

                    @Override
                    public final void onItemClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, adapter, (List) iconLists.get(4));
                } else {
                    adapter.setData((List) iconLists.get(4), GDApplication.showIconBadge);
                }
                adapterByType.put(4, adapter);
            } else {
                if (page4Adapter == null) {
                    page4Grid = (GridView) (page4View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    page4Adapter = new CarIconGridAdapter(mContext, this,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide);
                    page4Grid.setAdapter(page4Adapter);
                    page4Grid.setOnItemClickListener(iconItemListener);
                    page4Grid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(page4Grid);
                }
                page4Grid.setNumColumns(numColumns);
                page4Adapter.setNumColumns(numColumns, null);
                // On refresh the grid is filled only when the main pager currently shows key 4.
                // keyAt works in ascending key order, so this relies on pager positions following
                // that order in mainPageViews.
                if (refresh) {
                    SparseArray<View> mainPages = mainPageViews;
                    if (mainPages != null && mainPages.keyAt(this.mainViewPager.getCurrentItem()) == 4) {
                        page4Adapter.setData((List) iconLists.get(4), GDApplication.showIconBadge);
                    }
                }
                adapterByType.put(4, page4Adapter);
                pageViews.put(4, page4View);
            }
        }
        // Tab 29 is rebuilt on every call and filled with setList rather than setData.
        if (TabIndexManager.contains(indexes, 29)) {
            pageViews.put(29, this.page29View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
            (page29Grid = (GridView) this.page29View.findViewById(R.id.gridview)).setNumColumns(numColumns);
            page29Adapter = new CarIconGridAdapter(mContext, this,
                    AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                    : R.layout.diagnose_caricon_item_glide);
            page29Grid.setAdapter(page29Adapter);
            page29Grid.setOnItemClickListener(iconItemListener);
            page29Grid.setOnItemLongClickListener(iconItemListener);
            page29Adapter.setList((List) iconLists.get(29));
            adapterByType.put(29, page29Adapter);
        }
        // Tab 3 is a single grid with region buttons in passenger-car mode, and a region pager
        // otherwise.
        if (TabIndexManager.contains(indexes, 3)) {
            if (ModeUtils.isPassengerCarMode(mContext)) {
                if (passengerCarAdapter == null) {
                    passengerCarGrid = (GridView) (passengerCarView = layoutInflater.inflate(R.layout.item_grid_diagnose_passenger_car_viewpage,
                            null)).findViewById(R.id.gridview);
                    passengerCarAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            R.layout.diagnose_caricon_item_glide, passengerCarGrid);
                    passengerCarGrid.setAdapter(passengerCarAdapter);
                    passengerCarGrid.setOnItemClickListener(iconItemListener);
                    passengerCarGrid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(passengerCarGrid);
                }
                LinearLayout selector = (LinearLayout) passengerCarView.findViewById(R.id.passenger_car_selector);
                passengerCarGrid.setNumColumns(numColumns);
                passengerCarAdapter.setNumColumns(numColumns, selector, 0.15F);
                TextView euroPart = (TextView) passengerCarView.findViewById(R.id.euro_part);
                // Each region button is tagged with the tab key of its region: Euro 6, USA 5, Asia
                // 7, China 8, all 2. The click handlers pass the same keys to selectRegion.
                euroPart.setTag(Integer.valueOf(6));
                TextView usaPart = (TextView) passengerCarView.findViewById(R.id.usa_part);
                usaPart.setTag(Integer.valueOf(5));
                TextView asiaPart = (TextView) passengerCarView.findViewById(R.id.asia_part);
                asiaPart.setTag(Integer.valueOf(7));
                TextView chinaPart = (TextView) passengerCarView.findViewById(R.id.china_part);
                chinaPart.setTag(Integer.valueOf(8));
                TextView allPart = (TextView) passengerCarView.findViewById(R.id.all_part);
                allPart.setTag(Integer.valueOf(2));
                final ArrayList regionTabs = new ArrayList<>();
                regionTabs.add(chinaPart);
                regionTabs.add(usaPart);
                regionTabs.add(euroPart);
                regionTabs.add(allPart);
                regionTabs.add(asiaPart);
                allPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.selectRegion(CarIconFragmentForAll.this, regionTabs, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                euroPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.selectRegion(CarIconFragmentForAll.this, regionTabs, 6);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                usaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.selectRegion(CarIconFragmentForAll.this, regionTabs, 5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                asiaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.selectRegion(CarIconFragmentForAll.this, regionTabs, 7);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                chinaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.selectRegion(CarIconFragmentForAll.this, regionTabs, 8);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // On refresh, the passenger grid is filled from the all-cars list under key 2.
                if (refresh) {
                    passengerCarAdapter.setData((List) iconLists.get(2), GDApplication.showIconBadge);
                }
                adapterByType.put(3, passengerCarAdapter);
                pageViews.put(3, passengerCarView);
            } else {
                if (regionView == null) {
                    (regionTabStrip = (PagerSlidingTabStrip) (regionView = layoutInflater.inflate(R.layout.carseries_europro_caricon_fragment,
                            null)).findViewById(R.id.carseries_tabs_caricon))
                            .setIndicatorColorResource(R.color.red);
                    regionTabStrip.setUnderlineHeight(2);
                    regionTabStrip.setIndicatorHeight(3);
                    regionTabStrip.setIsdividerPaddingShow(false);
                    regionTabStrip.setTextSize(20);
                    regionTabStrip.setShouldExpand(false);
                    regionTabStrip.setTabPaddingLeftRight(30);
                    regionViewPager = (MyViewPager) regionView.findViewById(R.id.carseries_viewPager);
                }
                // Region pages are built from getIconLists(), not from the lists argument.
                regionPageViews = buildRegionPages(indexes, getIconLists(), numColumns, refresh);
                regionPagerAdapter = new CarSeriesPagerAdapter(regionPageViews, getActivity());
                regionViewPager.setAdapter(regionPagerAdapter);
                regionTabStrip.setViewPager(regionViewPager);
                regionTabStrip.setOnPageChangeListener(regionPageListener);
                regionViewPager.setCurrentItem(getRegionIndex());
                regionTabStrip.selectTab(getRegionIndex());
                regionPagerAdapter.notifyDataSetChanged();
                pageViews.put(3, regionView);
            }
        }
        // Tab 14 takes one of three forms: the demo recycler page, the classic grid or heavy-duty
        // pager, or the new-home recycler page.
        if (TabIndexManager.contains(indexes, 14)) {
            if (isDemo && !isLocalMode && !flagU) {
                if (heavyDutyRecyclerAdapter == null || rebuild) {
                    ((ScrollView) (heavyDutyView = layoutInflater.inflate(R.layout.heavyduty_icon_grid_page,
                            null)).findViewById(R.id.scroll_cars)).setVisibility(0);
                    (this.heavydutyAllButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_all))
                            .setOnClickListener(clickListener);
                    (heavydutyRvButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_rv))
                            .setOnClickListener(clickListener);
                    (heavydutyTruckButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_truck))
                            .setOnClickListener(clickListener);
                    (this.heavydutyBusButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_bus))
                            .setOnClickListener(clickListener);
                    (heavydutyConstructionButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_construction))
                            .setOnClickListener(clickListener);
                    (heavydutyAgricButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_agric))
                            .setOnClickListener(clickListener);
                    (heavydutyTrailerButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_trailer))
                            .setOnClickListener(clickListener);
                    (heavydutyEngineButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_engine))
                            .setOnClickListener(clickListener);
                    (heavydutyAbsButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_abs))
                            .setOnClickListener(clickListener);
                    (heavydutyTransButton = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_trans))
                            .setOnClickListener(clickListener);
                    // All category buttons are reset, then the "all" button is marked active as
                    // the starting filter.
                    resetHeavydutyButtons();
                    this.heavydutyAllButton.setActivated(true);
                    RecyclerView recyclerView = (RecyclerView) heavyDutyView.findViewById(R.id.rcv_car_page);
                    recyclerView.setVisibility(0);
                    // List size plus one slot, as on the other recycler pages; 1 when no list
                    // exists.
                    int itemCount = iconLists.get(14) != null ? 1 + ((List) iconLists.get(14)).size() : 1;
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                    gridHelper.setSpanProvider(new HeavyDutyDemoSpanLookup());
                    (heavyDutyRecyclerAdapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount)).setList((List) iconLists.get(14));
                    heavyDutyRecyclerAdapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconRecyclerAdapter adapter, View view, int position) {
                            onRecyclerItemLongClick(adapter, position);
                        }

                        @Override
                        public final void onItemClick(CarIconRecyclerAdapter adapter, View view, int position) {
                            onRecyclerItemClick(adapter, position, 40);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(heavyDutyRecyclerAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pageViews.put(14, heavyDutyView);
                heavyDutyRecyclerAdapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText == null || SdkUtils.isEmpty(editText)) {
                    // Demo data is substituted when the list is missing, empty, or starts with an
                    // icon whose soft package id is empty. The adapter is then switched to demo
                    // mode.
                    if (isDemo && (iconLists.get(14) == null
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 0
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() != 0
                            && "".equals(((CarIcon) ((List) iconLists.get(14)).get(0)).getSoftPackageId()))) {
                        heavyDutyRecyclerAdapter.setDemo(true);
                        // This replaces the entry in iconLists, which is the caller's lists map
                        // when one was passed.
                        iconLists.put(14, getDemoHeavyDutyIcons());
                    } else if (isDemo && iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 1
                            && "HD_DEMO".equals(((CarIcon) ((List) iconLists.get(14)).get(0)).getSoftPackageId())) {
                        // A lone HD_DEMO icon gets the named demo entries appended, skipping the
                        // array's DEMO entry. Afterwards the list holds more than one entry, so a
                        // later call does not append again.
                        String[] demoNames = getResources().getStringArray(R.array.throttle_hd_list);
                        for (int k = 0; k < demoNames.length; k++) {
                            if (!demoNames[k].equals("DEMO")) {
                                CarIcon icon = new CarIcon();
                                icon.setSoftPackageId("");
                                icon.setName(demoNames[k]);
                                icon.setLabel(demoNames[k]);
                                icon.markLocal();
                                ((List) iconLists.get(14)).add(icon);
                            }
                        }
                        heavyDutyRecyclerAdapter.setDemo(true);
                    } else {
                        // Any other list is treated as real data.
                        heavyDutyRecyclerAdapter.setDemo(false);
                    }
                    heavyDutyRecyclerAdapter.setData((List) iconLists.get(14), GDApplication.showIconBadge);
                } else {
                    // With a query present, the demo substitution is skipped and the search filter
                    // runs on the list as it is.
                    searchText = "";
                    SearchFilter.apply(searchEditText, heavyDutyRecyclerAdapter, (List) iconLists.get(14));
                }
                adapterByType.put(14, heavyDutyRecyclerAdapter);
            } else if (!AppUtils.isNewHomeStyle(mContext) || isLocalMode || flagU) {
                // A heavy-duty device with a valid softwareId, outside add mode, gets the tabbed
                // heavy-duty pager, rebuilt on every call. Otherwise it gets a single reused grid.
                if (isHeavyDuty && !AppUtils.isInvalidSerial(softwareId) && !isAddMode) {
                    (heavydutyTabStrip = (HeavydutyPagerSlidingTabStrip) (heavyDutyView = layoutInflater.inflate(R.layout.heavyduty_diag_caricon_fragment,
                            null))
                            .findViewById(R.id.heavyduty_tabs_caricon))
                            .setIndicatorColorResource(R.color.red);
                    heavydutyTabStrip.setUnderlineHeight(2);
                    heavydutyTabStrip.setIndicatorHeight(3);
                    heavydutyTabStrip.setIsdividerPaddingShow(false);
                    heavydutyTabStrip.setTextSize(20);
                    heavydutyViewPager = (MyViewPager) heavyDutyView.findViewById(R.id.heavyduty_viewPager);
                    // Heavy-duty pages are built from getIconLists(), not from the lists argument.
                    heavydutyPageViews = buildHeavydutyPages(indexes, getIconLists(), numColumns, refresh);
                    getActivity();
                    heavydutyPagerAdapter = new HeavyDutyPagerAdapter(heavydutyPageViews);
                    heavydutyViewPager.setAdapter(heavydutyPagerAdapter);
                    heavydutyTabStrip.setViewPager(heavydutyViewPager);
                    heavydutyTabStrip.setOnPageChangeListener(heavydutyPageListener);
                    heavydutyViewPager.setCurrentItem(getHeavydutyIndex());
                    heavydutyTabStrip.selectTab(getHeavydutyIndex());
                    heavydutyPagerAdapter.notifyDataSetChanged();
                    pageViews.put(14, heavyDutyView);
                } else {
                    if (heavyDutyAdapter == null) {
                        heavyDutyGrid = (GridView) (heavyDutyView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                                null)).findViewById(R.id.gridview);
                        heavyDutyAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                                AppUtils.isLanvoriaStyle()
                                ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                        heavyDutyGrid.setAdapter(heavyDutyAdapter);
                        heavyDutyGrid.setOnItemClickListener(iconItemListener);
                        heavyDutyGrid.setOnItemLongClickListener(iconItemListener);
                        registerGrid(heavyDutyGrid);
                    }
                    heavyDutyAdapter.setNumColumns(numColumns, null);
                    heavyDutyGrid.setNumColumns(numColumns);
                    pageViews.put(14, heavyDutyView);
                    if (refresh) {
                        heavyDutyAdapter.setData((List) iconLists.get(14), GDApplication.showIconBadge);
                    }
                    adapterByType.put(14, heavyDutyAdapter);
                }
            } else {
                // New-home form. The slot count follows the same rule: list size plus one.
                int itemCount = iconLists.get(14) == null ? 1 : ((List) iconLists.get(14)).size() + 1;
                if (heavyDutyRecyclerAdapter == null || rebuild) {
                    RecyclerView recyclerView = (RecyclerView) (heavyDutyView = layoutInflater.inflate(R.layout.car_icon_grid_page,
                            null)).findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                    gridHelper.setSpanProvider(new HeavyDutySpanLookup());
                    (heavyDutyRecyclerAdapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount)).setList((List) iconLists.get(14));
                    heavyDutyRecyclerAdapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconRecyclerAdapter adapter, View view, int position) {
                            onRecyclerItemLongClick(adapter, position);
                        }

                        @Override
                        public final void onItemClick(CarIconRecyclerAdapter adapter, View view, int position) {
                            onRecyclerItemClick(adapter, position, 40);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(heavyDutyRecyclerAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pageViews.put(14, heavyDutyView);
                heavyDutyRecyclerAdapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText == null || SdkUtils.isEmpty(editText)) {
                    if (isDemo && (iconLists.get(14) == null
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 0
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() != 0
                            && "".equals(((CarIcon) ((List) iconLists.get(14)).get(0)).getSoftPackageId()))) {
                        heavyDutyRecyclerAdapter.setDemo(true);
                        iconLists.put(14, getDemoHeavyDutyIcons());
                    } else if (isDemo && iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 1
                            && "HD_DEMO".equals(((CarIcon) ((List) iconLists.get(14)).get(0)).getSoftPackageId())) {
                        String[] demoNames = getResources().getStringArray(R.array.throttle_hd_list);
                        for (int k = 0; k < demoNames.length; k++) {
                            if (!demoNames[k].equals("DEMO")) {
                                CarIcon icon = new CarIcon();
                                icon.setSoftPackageId("");
                                icon.setName(demoNames[k]);
                                icon.setLabel(demoNames[k]);
                                icon.markLocal();
                                ((List) iconLists.get(14)).add(icon);
                            }
                        }
                        heavyDutyRecyclerAdapter.setDemo(true);
                    } else {
                        heavyDutyRecyclerAdapter.setDemo(false);
                    }
                    heavyDutyRecyclerAdapter.setData((List) iconLists.get(14), GDApplication.showIconBadge);
                } else {
                    searchText = "";
                    SearchFilter.apply(searchEditText, heavyDutyRecyclerAdapter, (List) iconLists.get(14));
                }
                adapterByType.put(14, heavyDutyRecyclerAdapter);
            }
        }
        // Tab 15 is never shown in add mode. Its items come from the reset config read for the
        // stored heavy-duty serial, with the saved reset_configration string passed along. A
        // non-empty demo JSON takes priority over that config.
        if (TabIndexManager.contains(indexes, 15) && !isAddMode) {
            String heavydutySerial = PreferenceHelper.get(mContext).getString("heavydutySerialNo");
            String configJson = ConfigReader.read(PathUtils.getConfigDir(PathUtils.getRootPath()),
                    TextConcat.join(new StringBuilder(), ConfigKeys.RESET_PREFIX, heavydutySerial),
                    PreferenceHelper.get(mContext).getString("reset_configration"));
            String demoJson = SystemUtils.getDemoJson(mContext, "Demo_Json_special_function");
            HomeListResult result = (HomeListResult) JsonHelper.fromJson(!StringUtils.isEmpty(demoJson) ? demoJson : configJson,
                    HomeListResult.class);
            // The shared item list is cleared first, so repeated builds do not pile up duplicates.
            hdResetItems.clear();
            for (int k = 0; k < result.getHotPictures().size(); k++) {
                HomeListBean bean = (HomeListBean) result.getHotPictures().get(k);
                String functionName = bean.getFunctionName();
                String picUrl = bean.getPicUrl();
                String picTitle = bean.getPicTitle();
                String linkUrl = bean.getLinkUrl();
                String picName = bean.getPicName();
                List<MenuVirtualDiagSoft> virtualDiagSofts = bean.getVirtualDiagSofts();
                String functionRemark = bean.getFunctionRemark();
                hdResetItems.add(new HomeItem(functionName, picUrl, picTitle, linkUrl, picName, virtualDiagSofts, functionRemark));
            }
            // The view and adapter are recreated on every call. An empty list shows the no_data
            // layout.
            hdResetRecyclerView = (RecyclerView) (hdResetView = layoutInflater.inflate(R.layout.hd_reset_view, null))
                    .findViewById(R.id.rv_reset);
            (hdResetAdapter = new HDResetAdapter(R.layout.diagnose_caricon_item_glide, hdResetItems, mContext))
                    .setEmptyView(getActivity().getLayoutInflater()
                    .inflate(R.layout.no_data, null, false));
            // The column count comes from the lanvoria_icon_size preference (default 6) and is also
            // handed to the click listener.
            int iconSize = PreferenceHelper.get(mContext).getInt("lanvoria_icon_size", 6);
            hdResetRecyclerView.setLayoutManager(new GridLayoutManager(mContext, iconSize));
            hdResetRecyclerView.setAdapter(hdResetAdapter);
            hdResetAdapter.setOnItemClickListener(new HdResetItemClickListener(this, iconSize));
            pageViews.put(15, hdResetView);
        }
        // Tab 17: the grid and adapter are created once and reused.
        if (TabIndexManager.contains(indexes, 17)) {
            if (motoAdapter == null) {
                motoGrid = (GridView) (this.motoView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                motoAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                        AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide, motoGrid);
                motoGrid.setAdapter(motoAdapter);
                motoGrid.setOnItemClickListener(iconItemListener);
                motoGrid.setOnItemLongClickListener(iconItemListener);
                registerGrid(motoGrid);
            }
            // With isLanvoria() the grid uses spanCount as its column count.
            if (GDApplication.isLanvoria()) {
                motoAdapter.setNumColumns(spanCount, null);
                motoGrid.setNumColumns(spanCount);
            } else {
                motoAdapter.setNumColumns(numColumns, null);
                motoGrid.setNumColumns(numColumns);
            }
            pageViews.put(17, this.motoView);
            if (refresh) {
                // Demo substitution runs only outside local mode and flagU. Data is set on any
                // refresh.
                if (!isLocalMode && !flagU) {
                    // A missing, empty or MT_-headed list is replaced by a fresh list built from
                    // throttle_moto_list, with every entry tagged MT_.
                    if (isDemo && (iconLists.get(17) == null || iconLists.get(17) != null && ((List) iconLists.get(17)).size() == 0
                            || iconLists.get(17) != null && ((List) iconLists.get(17)).size() != 0
                            && "MT_".equals(((CarIcon) ((List) iconLists.get(17)).get(0)).getSoftPackageId()))) {
                        String[] demoNames = getResources().getStringArray(R.array.throttle_moto_list);
                        ArrayList list = new ArrayList<>();
                        for (int k = 0; k < demoNames.length; k++) {
                            CarIcon icon = new CarIcon();
                            icon.setSoftPackageId("MT_");
                            icon.setName(demoNames[k]);
                            icon.setLabel(demoNames[k]);
                            icon.markLocal();
                            list.add(icon);
                        }
                        motoAdapter.setDemo(true);
                        iconLists.put(17, list);
                    } else {
                        boolean demo;
                        // A lone MT_DEMO icon gets the other demo names appended, skipping MT_DEMO
                        // itself.
                        if (isDemo && iconLists.get(17) != null && ((List) iconLists.get(17)).size() == 1
                                && "MT_DEMO".equals(((CarIcon) ((List) iconLists.get(17)).get(0)).getSoftPackageId())) {
                            String[] demoNames = getResources().getStringArray(R.array.throttle_moto_list);
                            for (int k = 0; k < demoNames.length; k++) {
                                if (!demoNames[k].equals("MT_DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setSoftPackageId("MT_");
                                    icon.setName(demoNames[k]);
                                    icon.setLabel(demoNames[k]);
                                    icon.markLocal();
                                    ((List) iconLists.get(17)).add(icon);
                                }
                            }
                            demo = true;
                        } else {
                            demo = false;
                        }
                        motoAdapter.setDemo(demo);
                    }
                }
                motoAdapter.setData((List) iconLists.get(17), GDApplication.showIconBadge);
            }
            adapterByType.put(17, motoAdapter);
        }
        // Tab 20 uses the server page when the is_EV_server preference is set, and the local page
        // otherwise.
        if (TabIndexManager.contains(indexes, 20)) {
            if (PreferenceHelper.get(mContext).getBoolean("is_EV_server", false)) {
                addEvServerPage(layoutInflater, pageViews);
            } else {
                addEvPage(iconLists, refresh, rebuild, numColumns, spanCount, layoutInflater, pageViews);
            }
        }
        // Tabs 5 to 8 appear when the device is neither heavy-duty only nor in passenger-car mode,
        // and always in add mode.
        if (TabIndexManager.contains(indexes, 5) && !SystemUtils.isHeavyDutyOnly() && !ModeUtils.isPassengerCarMode(mContext)
                || TabIndexManager.contains(indexes, 5) && isAddMode) {
            if (AppUtils.isNewHomeStyle(mContext) && !isLocalMode && !flagU) {
                // For tab 5 the grid helper, view and adapter are created once and kept. The span
                // count and list are refreshed on every call.
                if (usaRecyclerView == null) {
                    (this.usaGridHelper = new IconGridHelper(spanCount)).prepare();
                    this.usaGridHelper.setVerticalGap(10);
                    this.usaGridHelper.setHorizontalGap(10);
                    this.usaGridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                        @Override
                        public final int getSpanSize(int position) {
                            if (position == 0) {
                                if (AppUtils.isDarkTheme(mContext)) {
                                    return 1;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    usaRecyclerView = (RecyclerView) (usaView = layoutInflater.inflate(R.layout.car_icon_grid_page,
                            null)).findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    usaRecyclerView.setLayoutManager(manager);
                    // List size plus one slot for position 0.
                    int itemCount = iconLists.get(5) == null ? 1 : ((List) iconLists.get(5)).size() + 1;
                    if (usaRecyclerAdapter == null) {
                        usaRecyclerAdapter = new CarIconRecyclerAdapter(mContext, this.usaGridHelper, itemCount);
                        usaRecyclerAdapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public final void onItemLongClick(CarIconRecyclerAdapter adapter, View view, int position) {
                                onRecyclerItemLongClick(adapter, position);
                            }

                            @Override
                            public final void onItemClick(CarIconRecyclerAdapter adapter, View view, int position) {
                                onRecyclerItemClick(adapter, position, 0);
                            }
                        });
                        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                        delegateAdapter.addAdapter(usaRecyclerAdapter);
                        usaRecyclerView.setAdapter(delegateAdapter);
                    }
                }
                // Both the helper and the adapter take the current span count, so a changed window
                // size applies.
                this.usaGridHelper.setSpanCount(spanCount);
                usaRecyclerAdapter.setList((List) iconLists.get(5));
                usaRecyclerAdapter.setSpanCount(spanCount);
                pageViews.put(5, usaView);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, usaRecyclerAdapter, (List) iconLists.get(5));
                } else {
                    usaRecyclerAdapter.setData((List) iconLists.get(5), GDApplication.showIconBadge);
                }
                adapterByType.put(5, usaRecyclerAdapter);
            } else {
                if (usaAdapter == null) {
                    usaGrid = (GridView) (usaView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    usaAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, usaGrid);
                    usaGrid.setAdapter(usaAdapter);
                    usaGrid.setOnItemClickListener(iconItemListener);
                    usaGrid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(usaGrid);
                }
                usaAdapter.setNumColumns(numColumns, null);
                usaGrid.setNumColumns(numColumns);
                pageViews.put(5, usaView);
                if (refresh) {
                    usaAdapter.setData((List) iconLists.get(5), GDApplication.showIconBadge);
                }
                adapterByType.put(5, usaAdapter);
            }
        }
        if (TabIndexManager.contains(indexes, 6) && !SystemUtils.isHeavyDutyOnly() && !ModeUtils.isPassengerCarMode(mContext)
                || TabIndexManager.contains(indexes, 6) && isAddMode) {
            // Tab 6 in new-home style is rebuilt from scratch on every call. The classic grid is
            // created once.
            if (AppUtils.isNewHomeStyle(mContext) && !isLocalMode && !flagU) {
                pageViews.put(6, this.euroView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) this.euroView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isDarkTheme(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = iconLists.get(6) == null ? 1 : ((List) iconLists.get(6)).size() + 1;
                CarIconRecyclerAdapter adapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.setList((List) iconLists.get(6));
                adapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemLongClick(recyclerAdapter, position);
                    }

                    @Override
                    public final void onItemClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, adapter, (List) iconLists.get(6));
                } else {
                    adapter.setData((List) iconLists.get(6), GDApplication.showIconBadge);
                }
                adapterByType.put(6, adapter);
            } else {
                if (euroAdapter == null) {
                    euroGrid = (GridView) (this.euroView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    euroAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, euroGrid);
                    euroGrid.setAdapter(euroAdapter);
                    euroGrid.setOnItemClickListener(iconItemListener);
                    euroGrid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(euroGrid);
                }
                euroAdapter.setNumColumns(numColumns, null);
                euroGrid.setNumColumns(numColumns);
                pageViews.put(6, this.euroView);
                if (refresh) {
                    euroAdapter.setData((List) iconLists.get(6), GDApplication.showIconBadge);
                }
                adapterByType.put(6, euroAdapter);
            }
        }
        if (TabIndexManager.contains(indexes, 7) && !SystemUtils.isHeavyDutyOnly() && !ModeUtils.isPassengerCarMode(mContext)
                || TabIndexManager.contains(indexes, 7) && isAddMode) {
            // Tab 7 follows the same pattern as tab 6.
            if (AppUtils.isNewHomeStyle(mContext) && !isLocalMode && !flagU) {
                pageViews.put(7, this.asiaView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) this.asiaView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isDarkTheme(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = iconLists.get(7) == null ? 1 : ((List) iconLists.get(7)).size() + 1;
                CarIconRecyclerAdapter adapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.setList((List) iconLists.get(7));
                adapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemLongClick(recyclerAdapter, position);
                    }

                    @Override
                    public final void onItemClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, adapter, (List) iconLists.get(7));
                } else {
                    adapter.setData((List) iconLists.get(7), GDApplication.showIconBadge);
                }
                adapterByType.put(7, adapter);
            } else {
                if (asiaAdapter == null) {
                    asiaGrid = (GridView) (this.asiaView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    asiaAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, asiaGrid);
                    asiaGrid.setAdapter(asiaAdapter);
                    asiaGrid.setOnItemClickListener(iconItemListener);
                    asiaGrid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(asiaGrid);
                }
                asiaAdapter.setNumColumns(numColumns, null);
                asiaGrid.setNumColumns(numColumns);
                pageViews.put(7, this.asiaView);
                if (refresh) {
                    asiaAdapter.setData((List) iconLists.get(7), GDApplication.showIconBadge);
                }
                adapterByType.put(7, asiaAdapter);
            }
        }
        if (TabIndexManager.contains(indexes, 8) && !SystemUtils.isHeavyDutyOnly() && !ModeUtils.isPassengerCarMode(mContext)
                || TabIndexManager.contains(indexes, 8) && isAddMode) {
            // Tab 8 follows the same pattern as tab 6.
            if (AppUtils.isNewHomeStyle(mContext) && !isLocalMode && !flagU) {
                pageViews.put(8, this.chinaView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) this.chinaView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isDarkTheme(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = iconLists.get(8) == null ? 1 : ((List) iconLists.get(8)).size() + 1;
                CarIconRecyclerAdapter adapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.setList((List) iconLists.get(8));
                adapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemLongClick(recyclerAdapter, position);
                    }

                    @Override
                    public final void onItemClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, adapter, (List) iconLists.get(8));
                } else {
                    adapter.setData((List) iconLists.get(8), GDApplication.showIconBadge);
                }
                adapterByType.put(8, adapter);
            } else {
                if (chinaAdapter == null) {
                    chinaGrid = (GridView) (this.chinaView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    chinaAdapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, chinaGrid);
                    chinaGrid.setAdapter(chinaAdapter);
                    chinaGrid.setOnItemClickListener(iconItemListener);
                    chinaGrid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(chinaGrid);
                }
                chinaAdapter.setNumColumns(numColumns, null);
                chinaGrid.setNumColumns(numColumns);
                pageViews.put(8, this.chinaView);
                if (refresh) {
                    chinaAdapter.setData((List) iconLists.get(8), GDApplication.showIconBadge);
                }
                adapterByType.put(8, chinaAdapter);
            }
        }
        // Tab 22 follows the tab 4 pattern: a recycler page rebuilt each call in the dark theme, a
        // reused grid otherwise.
        if (TabIndexManager.contains(indexes, 22)) {
            if (AppUtils.isDarkTheme(mContext) && !isLocalMode && !flagU) {
                pageViews.put(22, page22View = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) page22View.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isDarkTheme(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = iconLists.get(22) == null ? 1 : ((List) iconLists.get(22)).size() + 1;
                CarIconRecyclerAdapter adapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.setList((List) iconLists.get(22));
                adapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemLongClick(recyclerAdapter, position);
                    }

                    @Override
                    public final void onItemClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, adapter, (List) iconLists.get(22));
                } else {
                    adapter.setData((List) iconLists.get(22), GDApplication.showIconBadge);
                }
                adapterByType.put(22, adapter);
            } else {
                if (page22Adapter == null) {
                    page22Grid = (GridView) (page22View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    page22Adapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, page22Grid);
                    page22Grid.setAdapter(page22Adapter);
                    page22Grid.setOnItemClickListener(iconItemListener);
                    page22Grid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(page22Grid);
                }
                page22Adapter.setNumColumns(numColumns, null);
                page22Grid.setNumColumns(numColumns);
                pageViews.put(22, page22View);
                if (refresh) {
                    page22Adapter.setData((List) iconLists.get(22), GDApplication.showIconBadge);
                }
                adapterByType.put(22, page22Adapter);
            }
        }
        // Tab 23 always uses the reused grid form.
        if (TabIndexManager.contains(indexes, 23)) {
            if (page23Adapter == null) {
                page23Grid = (GridView) (page23View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                page23Adapter = new CarIconGridAdapter(mContext, this, isAddMode,
                        AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide, page23Grid);
                page23Grid.setAdapter(page23Adapter);
                page23Grid.setOnItemClickListener(iconItemListener);
                page23Grid.setOnItemLongClickListener(iconItemListener);
                registerGrid(page23Grid);
            }
            page23Adapter.setNumColumns(numColumns, null);
            page23Grid.setNumColumns(numColumns);
            pageViews.put(23, page23View);
            if (refresh) {
                page23Adapter.setData((List) iconLists.get(23), GDApplication.showIconBadge);
            }
            adapterByType.put(23, page23Adapter);
        }
        // itemLayout feeds the tab 12 grid. Every branch below sets the glide layout.
        int itemLayout;
        // The reset page, key 13, is never built in add mode.
        if (AppUtils.hasResetTab(mContext) && !isAddMode) {
            // Grid form: on ordinary devices, or with flagW on reset editions and reset-only
            // devices.
            if (!GDApplication.isResetEdition() && !AppUtils.isResetOnlyDevice(mContext) || GDApplication.isResetEdition() && flagW
                    || AppUtils.isResetOnlyDevice(mContext) && flagW) {
                if (resetAdapter == null) {
                    resetGrid = (GridView) (resetView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    getActivity();
                    int layoutRes = !AppUtils.isLanvoriaStyle() && !AppUtils.isDarkTheme(getActivity())
                            ? AppUtils.isEuroReset(mContext) ? R.layout.diagnose_caricon_item_euro_reset
                            : R.layout.diagnose_caricon_item_glide
                            : R.layout.diagnose_caricon_item_lanvoria;
                    (resetAdapter = new CarIconGridAdapter(mContext, this, isAddMode, layoutRes)).setResetMode(true);
                }
                // The grid and adapter are created once, but the adapter and listeners are
                // attached again on every call.
                pageViews.put(13, resetView);
                resetGrid.setAdapter(resetAdapter);
                resetGrid.setOnItemClickListener(iconItemListener);
                resetGrid.setOnItemLongClickListener(iconItemListener);
                registerGrid(resetGrid);
                if (GDApplication.isLanvoria()) {
                    resetAdapter.setNumColumns(spanCount, null);
                    resetGrid.setNumColumns(spanCount);
                } else {
                    // Wide-reset and Euro-reset layouts use a fixed 5 columns; the others follow
                    // numColumns.
                    resetGrid.setNumColumns(!GDApplication.isWideReset() && !AppUtils.isEuroReset(mContext) ? numColumns : 5);
                    resetAdapter.setNumColumns(!GDApplication.isWideReset() && !AppUtils.isEuroReset(mContext) ? numColumns : 5, null);
                }
                if (refresh) {
                    List list = (List) iconLists.get(13);
                    // When isMultiOdoHidden() holds, only the first MULODO icon is removed. The
                    // break ends the loop right after the removal, so the shifted indexes are
                    // never visited. The removal changes the list held in iconLists.
                    if (GDApplication.isMultiOdoHidden() && list != null) {
                        for (int k = 0; k < list.size(); k++) {
                            if ("MULODO".equalsIgnoreCase(((CarIcon) list.get(k)).getSoftPackageId())) {
                                list.remove(k);
                                break;
                            }
                        }
                    }
                    resetAdapter.setData(list, GDApplication.showIconBadge);
                }
                adapterByType.put(13, resetAdapter);
            }
            // The red-diagnose layout replaces whatever was stored under key 13 above, including
            // resetView and resetAdapter, and is rebuilt on every call.
            if (AppUtils.isRedDiagnose(mContext)) {
                pageViews.put(13, resetView = layoutInflater.inflate(R.layout.red_diagnose_fragment, null));
                parkingBrakeLayout = (LinearLayout) resetView.findViewById(R.id.layout_parking_brake);
                serviceResetLayout = (LinearLayout) resetView.findViewById(R.id.layout_service_reset);
                batteryCodingLayout = (LinearLayout) resetView.findViewById(R.id.layout_battery_coding);
                batteryCodingText = (TextView) resetView.findViewById(R.id.tv_battery_coding);
                serviceResetText = (TextView) resetView.findViewById(R.id.tv_service_reset);
                parkingBrakeText = (TextView) resetView.findViewById(R.id.tv_parking_brake);
                resetTopContainer = resetView.findViewById(R.id.top_container);
                (resetGrid = (GridView) resetView.findViewById(R.id.gridview_red)).setNumColumns(numColumns);
                itemLayout = R.layout.diagnose_caricon_item_glide;
                resetAdapter = new CarIconGridAdapter(mContext, this, isAddMode, R.layout.diagnose_caricon_item_glide);
                resetGrid.setAdapter(resetAdapter);
                resetGrid.setOnItemClickListener(iconItemListener);
                resetGrid.setOnItemLongClickListener(iconItemListener);
                registerGrid(resetGrid);
                resetAdapter.setNumColumns(numColumns, null);
                showRedResetItems((List) iconLists.get(13));
                adapterByType.put(13, resetAdapter);
            } else {
                itemLayout = R.layout.diagnose_caricon_item_glide;
            }
        } else {
            itemLayout = R.layout.diagnose_caricon_item_glide;
        }
        // Tab 36, the tools page. Taps dispatch on the title resource of the tapped item, so
        // entries must keep their title ids. Titles without a case do nothing.
        if (TabIndexManager.contains(indexes, 36) && !flagW) {
            if (toolsAdapter == null) {
                toolsGrid = (GridView) (toolsView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                toolsAdapter = new ToolsAdapter(mContext);
                toolsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (toolsAdapter.items.get(position).titleRes) {
                            case R.string.can_analyzer:
                                HomeFragment2.instance.openCanAnalyzer();
                                break;
                            case R.string.m_station:
                                new StationLauncher(mContext, serialNo, CarIconFragmentForAll.this).start();
                                break;
                            case R.string.mine_firmware_fix:
                                HomeFragment2.instance.openFirmwareFix();
                                break;
                            case R.string.mine_vehicle_voltage:
                                HomeFragment2.instance.openVehicleVoltage(null);
                                break;
                            case R.string.obd_pin_check:
                                HomeFragment2.instance.openObdPinCheck(0);
                                break;
                            case R.string.setting_onekey_clear_txt:
                                SystemUtils.clearSoftware(getActivity(), false);
                                break;
                            default:
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
            // A fixed 6 columns, independent of the values computed above.
            toolsGrid.setNumColumns(6);
            boolean showExtraTools = !AppUtils.isBasicVersion();
            // Voltage and pin check always come first. The station, firmware fix, CAN analyzer and
            // extra tools follow, each subject to its own edition or device check where one is
            // shown.
            ArrayList<HomeItem> list = new ArrayList<>();
            list.add(new HomeItem(R.string.mine_vehicle_voltage,
                    com.launch.core.R.drawable.vehicle_voltage));
            list.add(new HomeItem(R.string.obd_pin_check, com.launch.core.R.drawable.pin_detection));
            if (GDApplication.hasMStation()) {
                MenuItems.add(R.string.m_station, com.launch.core.R.drawable.m_stastion, list);
            }
            MenuItems.add(R.string.mine_firmware_fix, com.launch.core.R.drawable.firmware_recovery, list);
            if (AppUtils.supportsCanAnalyzer(mContext)) {
                MenuItems.add(R.string.can_analyzer, R.drawable.can_analyzer, list);
            }
            if (showExtraTools) {
                list.add(new HomeItem(R.string.str_obfcm_diagnostic,
                        com.launch.core.R.drawable.vehicle_voltage));
                list.add(new HomeItem(R.string.setting_onekey_clear_txt,
                        com.launch.core.R.drawable.software_clear));
            }
            toolsAdapter.setItems(list);
            toolsGrid.setAdapter(toolsAdapter);
            pageViews.put(36, toolsView);
        }
        // Tab 38 is an empty placeholder page and is hidden with flagW.
        if (TabIndexManager.contains(indexes, 38) && !flagW) {
            pageViews.put(38, new View(getActivity()));
        }
        // Tab 12 is a recycler page rebuilt each call in new-home style, and a reused grid
        // otherwise.
        if (TabIndexManager.contains(indexes, 12)) {
            if (AppUtils.isNewHomeStyle(mContext) && !isLocalMode && !flagU) {
                pageViews.put(12, page12View = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = (RecyclerView) page12View.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                IconGridHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanProvider(new IconGridHelper.SpanProvider() {
                    @Override
                    public final int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isDarkTheme(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int itemCount = iconLists.get(12) == null ? 1 : ((List) iconLists.get(12)).size() + 1;
                CarIconRecyclerAdapter adapter = new CarIconRecyclerAdapter(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.setList((List) iconLists.get(12));
                adapter.setOnItemClickListener(new CarIconRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemLongClick(recyclerAdapter, position);
                    }

                    @Override
                    public final void onItemClick(CarIconRecyclerAdapter recyclerAdapter, View view, int position) {
                        onRecyclerItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.setSpanCount(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isEmpty(editText)) {
                    searchText = "";
                    SearchFilter.apply(searchEditText, adapter, (List) iconLists.get(12));
                } else {
                    adapter.setData((List) iconLists.get(12), GDApplication.showIconBadge);
                }
                adapterByType.put(12, adapter);
            } else {
                if (page12Adapter == null) {
                    page12Grid = (GridView) (page12View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    page12Adapter = new CarIconGridAdapter(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria : itemLayout);
                    page12Grid.setAdapter(page12Adapter);
                    page12Grid.setOnItemClickListener(iconItemListener);
                    page12Grid.setOnItemLongClickListener(iconItemListener);
                    registerGrid(page12Grid);
                }
                page12Adapter.setNumColumns(numColumns, null);
                page12Grid.setNumColumns(numColumns);
                pageViews.put(12, page12View);
                if (refresh) {
                    page12Adapter.setData((List) iconLists.get(12), GDApplication.showIconBadge);
                }
                adapterByType.put(12, page12Adapter);
            }
        }
        // Tab 30 is skipped in local mode. Its pager is rebuilt on every call from getIconLists(),
        // not from the lists argument.
        if (TabIndexManager.contains(indexes, 30) && !isLocalMode) {
            (categoryTabStrip = (HeavydutyPagerSlidingTabStrip) (this.categoryView = layoutInflater.inflate(R.layout.heavyduty_diag_caricon_fragment,
                    null)).findViewById(R.id.heavyduty_tabs_caricon))
                    .setIndicatorColorResource(R.color.red);
            categoryTabStrip.setUnderlineHeight(2);
            categoryTabStrip.setIndicatorHeight(3);
            categoryTabStrip.setIsdividerPaddingShow(false);
            categoryTabStrip.setTextSize(20);
            categoryViewPager = (MyViewPager) this.categoryView.findViewById(R.id.heavyduty_viewPager);
            categoryPageViews = buildCategoryPages(indexes, getIconLists(), numColumns, refresh);
            categoryPagerAdapter = new CategoryPagerAdapter(categoryPageViews, getActivity());
            categoryViewPager.setAdapter(categoryPagerAdapter);
            categoryTabStrip.setViewPager(categoryViewPager);
            categoryTabStrip.setOnPageChangeListener(categoryPageListener);
            categoryViewPager.setCurrentItem(getCategoryIndex());
            categoryTabStrip.selectTab(getCategoryIndex());
            categoryPagerAdapter.notifyDataSetChanged();
            pageViews.put(30, this.categoryView);
        }
        TabIndexManager.contains(indexes, 31);
        return pageViews;
    }
}
