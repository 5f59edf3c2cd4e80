/*
 * Shows a one-page menu of vehicle diagnostic software for one function code and one device serial
 * number. createTabViews reads the menu JSON from the local cache, parses it into menuInfo and
 * stores the page under tab key 14. A demo file in the resource directory overrides the cached
 * JSON, and a default-language file is the fallback when nothing was found. setupViewPager wraps
 * that page in the pager. onActivityCreated then sends request 50600, doInBackground queries the
 * server, and onSuccess posts the fresh JSON to the cache bus, rebuilding the pager when no cached
 * copy existed. The search text is saved per function code, the back key collapses a second-level
 * menu, and speechGotoModel maps voice results onto tabs, menus and software.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.cloud.api.MycarApiClient;
import bus.CacheBus;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.common.resource.MenuPagerAdapter;
import app.common.resource.ResultEvent;
import pay.ClientHolder;
import helper.DeviceTypeUtils;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import common.ServerPaths;
import connection.ConnectionManager;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import event.EventBus;
import event.FileSelectedEvent;
import event.EventListener;
import app.diagnose.ui2.CarIconLaunchListener;
import app.diagnose.ui2.ClearTextListener;
import app.util2.LocaleUtils;
import logging.Logger2;
import app.diagnose.report.KeyHandler;
import menu.MenuEntry;
import http.RequestException;
import pinyin.PinyinHelper;
import app.util5.PinyinAbbrHelper;
import prefs.PreferenceHelper;
import app.remote3.RemoteDiagnoseManager;
import app.diag.SoftPackageFilter;
import aiui.SpeechCallback;
import aiui.SpeechCommandHandler;
import dravolia.SpeechCmdResult;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.ResourceHelper;
import app.util5.StringUtils;
import app.widget.SimpleTextWatcher;
import app.listener.WebRemoteManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.PublicMenuAdapter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.widget.CarViewPager;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共菜单界面
 */
public class CarIconFragmentForPublicMenu extends BaseFragment implements KeyHandler, EventListener {
    /**
     * Position of the first tab; findCurrentTabIndex passes it to buildIndexSet and
     * currentTabIndex starts at it.
     */
    public static final int ZERO_INDEX = 0;
    /**
     * Serial numbers read from preferences in onCreateFragmentView: a passenger-car one, a
     * heavy-duty one, and the one last picked in the serial dropdown.
     */
    public String carSerialNo;
    public String heavydutySerialNo;
    public String carViewSerialNo;
    /**
     * Serial number the menu is loaded for; it is part of the cache key and the server query, and
     * the serial dropdown replaces it.
     */
    public String currentSerialNo;
    public CategoryAdapter viewPagerAdapter;
    public MenuPagerAdapter iconStyleHelper;
    public CarViewPager viewPager;
    public CarViewPager secondaryViewPager;
    public LoadingDialog3 loadingHelper;
    /**
     * Tab keys for which onResume hides the search box; they are compared with the key of the
     * current tab in tabViews, not with a pager position.
     */
    private static final int RESET_FLAG = 1;
    private static final int OEM_RESET_FLAG = 44;
    private static final int THERMAL_IMAGING = 38;
    private static final int TPMS_FLAG = 18;
    private static final int DPF_FLAG = 32;
    private static final int CPF_FLAG = 19;
    private static final int REMOTE_FLAG = 31;
    /**
     * Tab titles in pager order; speechGotoModel reads the title at currentTabIndex and switches
     * pages by the index of a matching title.
     */
    public ArrayList tabNames = new ArrayList();
    public LinearLayout leftTitleView;
    public View tabContentView;
    //暂无数据布局
    public LinearLayout noDataView;
    //车型根布局
    public RelativeLayout carRootLayout;
    //搜索布局
    public RelativeLayout searchLayout;
    //搜索输入框
    public ClearEditText searchEdit;
    /**
     * Function code from the fragment arguments. It names the menu JSON file and is part of the
     * cache key, the saved-search preference key and the server query. It stays empty when the
     * argument is absent.
     */
    public String functionCode = "";
    //本地缓存字符串
    public String serverJson = "";
    //服务器返回的菜单数据
    public QueryCarMenuInfoByFunctionId menuInfo;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    /**
     * Pages keyed by tab ID; createTabViews fills it with one page under key 14, and null means
     * findCurrentTabIndex must build it first.
     */
    public SparseArray<View> tabViews = null;
    public SparseArray<View> secondTabViews = null;
    /**
     * Software-list adapters keyed by pager position; PageChangeListener refreshes the selected
     * one and speechGotoModel matches voice results against the current one.
     */
    public SparseArray<PublicCarMenuAdapter> pageMenuAdapters = new SparseArray();
    public RecyclerView firstRecyclerView;
    public RecyclerView secondRecyclerView;
    public View headerView;
    public View menuView;
    public LinearLayout contentLayout;
    public SparseArray<MenuEntry> menuEntries;
    /**
     * onResume runs its setup only while this is true; tryLoadMenu sets it to false, so the next
     * resume just restores it and returns.
     */
    public boolean firstResume = true;
    /**
     * Time in milliseconds of the last split-screen change that was acted on; onMultiWindowChange
     * ignores changes within one second of it.
     */
    public long lastWindowChangeTime = 0L;
    public String searchKey = ""; //保存的搜索关键字
    public String languageId;
    public String defaultLanguageId;
    public SimpleTextWatcher searchTextWatcher;
    //检测搜索是否修改过
    public boolean searchEdited = false;
    /**
     * Values taken from the fragment's bundle in onCreateFragmentView; a missing key leaves null.
     */
    public String carTab = "";
    public String adasType = "";
    public String typeMode;
    public boolean isTraditionOnline = false;
    /**
     * Set when createTabViews finds no menu JSON. It makes onSuccess and onFailure dismiss the
     * loading dialog, and makes a successful response rebuild the pager.
     */
    public boolean isSoftLoading = false;
    /** EOBD-only editions: commercial-vehicle (use class 2) and EOBDEVI software are hidden. */
    public boolean isEobdOnly;
    public boolean isSpecialEobd;
    /** Seconds waited so far for the vehicle icon update (UpdateVehicleDataRunnable). */
    public int updateCount;
    public Handler mUiHandler = new Handler();
    /**
     * Maps a tab title to the adapter of that tab's left-hand second-level menu list;
     * speechGotoModel looks up the current tab's title here.
     */
    public HashMap tabNameToAdapter = new HashMap<>();

    /**
     * 获取当前分类索引
     */
    public final int findCurrentTabIndex() {
        // Turns the tab ID saved in CarIconManager into a pager position: the position of that ID
        // in tabViews, else the position of ID 2, else 0. Example: with only key 14 present and a
        // saved ID of 5, both lookups give a negative index and the result is 0. When tabViews is
        // null it is built first, which brings the loading dialog and file reads of
        // createTabViews.
        CarIconManager carIconHelper = CarIconManager.getInstance(getActivity());
        int defaultTabIndex = carIconHelper.getTimeout(0);
        if (androidx.appcompat.app.v_2.isNull(tabViews)) {
            //重新构建标签索引Set集合
            new HashSet();
            CarIconManager.getInstance(getActivity()).buildIndexSet(ZERO_INDEX);
            tabViews = createTabViews(this.getIconColumnCount());
        }

        // 先看保存的ID是否匹配
        int intStartIndex = tabViews.indexOfKey(defaultTabIndex);
        if (intStartIndex < 0) {
            // 如果不匹配，使用ID为2的分类
            intStartIndex = tabViews.indexOfKey(2);
        }

        // 确保索引有效
        if (intStartIndex < 0) {
            intStartIndex = 0;
        }
        return intStartIndex;
    }

    /**
     * Icons per row. The default is 5 on displays narrower than 1920 px and 6 otherwise. The
     * "lanvoria_icon_size" preference overrides the default. A split-screen percent of 67, 50 or 33
     * overrides both, giving 4, 3 or 2. Example: a 2560 px display at 50% gives 3.
     */
    public final int getIconColumnCount() {
        int value = (((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() < 1920 ? 5 : 6);
        value = PreferenceHelper.getInstance(this.mContext).getInt("lanvoria_icon_size", value);
        // getWindowPercent is compared with exact values, so any other percent, such as 100, keeps
        // the width or preference value.
        if (this.getWindowPercent() == 67) {
            value = 4;
        } else if (this.getWindowPercent() == 50) {
            value = 3;
        } else if (this.getWindowPercent() == 33) {
            value = 2;
        }
        return value;
    }

    /**
     * Builds the only page of the menu and returns it in a new map under key 14; column is handed
     * to DbLoadCallback. It also sets serverJson, menuInfo, tabContentView, the search box and the
     * no-data views as side effects, and both callers replace tabViews with the result. The
     * loading dialog shown at the start is closed elsewhere, for example by onSuccess, onFailure
     * or PageChangeListener.onPageScrolled.
     */
    public final SparseArray createTabViews(int column) {
        LoadingDialog.showLoadingDialog(mContext, this.getResources().getString(R.string.caricon_loading), true);
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        SparseArray<View> tabViews = new SparseArray();
        String serialNo = this.currentSerialNo;
        Logger2.debug("getTabLists 设置车型数据：" + "serialNo：" + serialNo);
        // The cache key is language ID + "PUBLICMENU" + serial number + function code, the same
        // shape as the key onSuccess posts. The JSON file from the language's public menu
        // directory is passed as the third argument.
        serverJson = FileUtils.readValue(PathUtils.getCachePath(PathUtils.getBaseDir()), LocaleUtils.getLanguageId() + "PUBLICMENU" + serialNo + functionCode, FileUtils.loadJsonFile(ServerPaths.PUBLIC_MENU_DIR + languageId + "/", functionCode + ".json", serialNo, getActivity()));

        String demoJsonStr = "";
        // A non-empty PublicMenuDemo.json in the resource directory replaces whatever was read,
        // including an empty result.
        if (FileUtils.fileExists(PathUtils.getResourceDir() + "PublicMenuDemo.json")) {
            demoJsonStr = FileUtils.readFile(PathUtils.getResourceDir(), "PublicMenuDemo.json");
        }
        if (!StringUtils.isEmpty(demoJsonStr)) {
            serverJson = demoJsonStr;
        }
        // Still empty: retry with the JSON file from the default-language directory under the same
        // cache key.
        if (serverJson.equals("")) {
            Logger2.error("serverJson_ null 默认英文");
            serverJson = FileUtils.readValue(PathUtils.getCachePath(PathUtils.getBaseDir()), LocaleUtils.getLanguageId() + "PUBLICMENU" + serialNo + functionCode, FileUtils.loadJsonFile(ServerPaths.DEFAULT_PUBLIC_MENU_DIR, functionCode + ".json", serialNo, this.getActivity()));
        }
        // The euro layout carries its own search box. Otherwise a separate search view is
        // inflated, its button is hidden and the view is placed in the title bar's right menu.
        tabContentView = inflater.inflate(GDApplication.isEuroStyle ? R.layout.heavyduty_diag_caricon_fragment_euro : R.layout.heavyduty_diag_caricon_fragment, null);
        carRootLayout = tabContentView.findViewById(R.id.root_hdcar_view);
        //暂无数据布局
        noDataView = tabContentView.findViewById(R.id.root_nodata_view);
        if (GDApplication.isEuroStyle) {
            searchEdit = tabContentView.findViewById(R.id.edit_search);
        } else {
            LayoutInflater searchLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            searchLayout = (RelativeLayout) searchLayoutInflater.inflate(R.layout.search_view, null);
            searchEdit = searchLayout.findViewById(R.id.edit_search);
            searchLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            resetTitleRightMenu(searchLayout);
            searchEdit.setVisibility(View.VISIBLE);
            Drawable drawableCommon = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            drawableCommon.setBounds(0, 0, drawableCommon.getMinimumWidth(), drawableCommon.getMinimumHeight());
            searchEdit.setCompoundDrawables(drawableCommon, null, null, null);
        }
        // Restores the text saved by saveSearchKey for this function code, or for "search_key"
        // when the code is empty.
        searchKey = PreferenceHelper.getInstance(mContext).getString(getSearchKeyForFunction(functionCode));
        searchEdit.setHint(R.string.please_input_key_main);
        if (searchKey != null) {
            searchEdit.setText(searchKey);
        }
        searchEdit.setOnClearLister(new ClearTextListener(this));
        // No JSON at all: show the loading dialog and wait for request 50600; onSuccess rebuilds
        // the pager because isSoftLoading is set.
        if (serverJson.equals("")) {
            isSoftLoading = true;
            LoadingDialog.showLoadingRes(mContext, R.string.caricon_loading);
        } else {
            // Gson throws on malformed JSON, and the exception leaves this method.
            menuInfo = new Gson().fromJson(serverJson, QueryCarMenuInfoByFunctionId.class);

            // 判断是否正在加载车型，如果在加载，则异步更新数据，否则直接更新数据
            DbLoadCallback loadCallback = new DbLoadCallback(this, column);

            // While CarIconManager is busy loading vehicles, UpdateVehicleDataRunnable is handed
            // the callback and runs on a new thread; otherwise onDbLoaded runs at once on the
            // calling thread.
            if (CarIconManager.getInstance(mContext).isBusy()) {
                // 等待车型加载完毕，在进行数据更新桌面车型
                new Thread(new UpdateVehicleDataRunnable(this, loadCallback)).start();
            } else {
                loadCallback.onDbLoaded();
                Logger2.debug("无需更新，直接查询数据");
            }
        }


        // The page is stored even when no JSON was found, so the returned map holds one page
        // either way; onResume and findCurrentTabIndex see key 14.
        tabViews.put(14, tabContentView);


        return tabViews;
    }

    /**
     * languageId picks the menu directory and goes into the server query; defaultLanguageId is
     * only sent with the query. Both onCreateFragmentView and onActivityCreated call this.
     */
    public final void loadLanguageIds() {
        // 读取语言ID
        languageId = LocaleUtils.getLanguageId();
        defaultLanguageId = LocaleUtils.getDefaultLanguageId();
        Logger2.debug("functionCode:" + functionCode + "，lanId：" + languageId + "，defaultLanId：" + defaultLanguageId);
    }

    /**
     * 设置ViewPager和搜索框
     */

    public final void setupViewPager() {
        // Rebuilds the whole pager: each call re-reads the menu JSON through createTabViews,
        // creates a new CategoryAdapter and restyles the tab strip. Without a saved "serialNo"
        // preference, the icons cached in MainActivity are cleared first. It needs viewPager and
        // tabStrip from onCreateFragmentView, and runs from onActivityCreated, onSuccess,
        // onMultiWindowChange and the serial dropdown.
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        if (StringUtils.isEmpty(serialNo)) {
            if (MainActivity.cachedCarIcons != null) {
                MainActivity.cachedCarIcons.clear();
            }
        }
        new HashSet();
        CarIconManager.getInstance(getActivity()).buildIndexSet(0);
        tabViews = this.createTabViews(this.getIconColumnCount());
        viewPagerAdapter = new CategoryAdapter(tabViews, this.getActivity());
        viewPager.setAdapter(viewPagerAdapter);


        // Portrait and landscape use different tab padding and text sizes; any other orientation
        // value keeps the strip's current settings.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            tabStrip.setTabPaddingLeftRight(12);
            if (!GDApplication.isLargeTab) {
                if (AppUtils.isSmallScreen(mContext)) {
                    tabStrip.setTabPaddingTop(5);
                    tabStrip.setTextSize(16);
                } else {
                    tabStrip.setTextSize(NetworkUtils.getDimenPx(this.mContext, R.dimen.pager_sliding_tab_textsize_port));
                }

            } else {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: in landscape, a large-tab device whose strip has 6 children gets padding 5;
            // any other case gets 25.
            tabStrip.setTabPaddingLeftRight(GDApplication.isLargeTab && tabStrip.getChildCount() == 6 ? 5 : 25);
            if (GDApplication.isLargeTab) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            } else {
                // keepLandTabTextSize leaves the landscape text size untouched on non-large tabs.
                if (!GDApplication.keepLandTabTextSize) {
                    tabStrip.setTextSize(NetworkUtils.getDimenPx(this.mContext, R.dimen.pager_sliding_tab_textsize_land));
                }
            }

        }

        this.setLetfMenuVisibility(View.VISIBLE);
        tabStrip.setViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();

        // The listeners are attached only when a search box was found; the watcher only records
        // that the text was edited once.
        if (searchEdit != null) {
            searchTextWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!searchEdited) {
                        searchEdited = true;
                    }
                }
            };

            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus hides the soft keyboard for the box's window.
                    if (!hasFocus) {
                        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }
            });

            searchEdit.setOnClickListener((view) -> {
                // onPause and PageChangeListener make the box non-focusable, so a click must
                // restore focusability before requesting focus.
                if (!searchEdit.hasFocus()) {
                    searchEdit.setFocusable(true);
                    searchEdit.setFocusableInTouchMode(true);
                    searchEdit.requestFocus();
                }

                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // If showSoftInput reports failure, the keyboard is toggled instead.
                if (!im.showSoftInput(searchEdit, 0)) {
                    im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Reports the click to the analytics library after the handling above.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }


    /**
     * Found in onCreateFragmentView and hidden there, but setupViewPager still styles it and binds
     * it to viewPager.
     */
    public PagerSlidingTabStrip tabStrip = null;

    /**
     * Inflates the pager layout, reads the arguments and preferences, picks the serial number,
     * prepares the left title view and sets the selection-mode flags. Nothing is loaded here;
     * onActivityCreated builds the pager afterwards from the fields set here.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publicmenu_fragment, container, false);

        viewPager = view.findViewById(R.id.viewPager);
        tabStrip = view.findViewById(R.id.tabs_caricon);


        RelativeLayout rlArea = view.findViewById(R.id.tabs_caricon_area);
        // The category tab strip and its area stay hidden, since the menu is shown as a single
        // page.
        rlArea.setVisibility(View.GONE);
        tabStrip.setVisibility(View.GONE);

        // bundle falls back to getBundle() when there are no arguments; the title, type mode, tab
        // and target values below are read from getBundle() either way.
        bundle = this.getArguments();
        if (androidx.appcompat.app.v_2.isNull(bundle)) {
            bundle = getBundle();
        }

        PreferenceHelper sp = PreferenceHelper.getInstance(mContext);
        carSerialNo = sp.getString("carSerialNo");
        heavydutySerialNo = sp.getString("heavydutySerialNo");
        carViewSerialNo = sp.getString("CarViewSerialNo");
        setTitle(getBundle().getString("activity_title"));

        typeMode = getBundle().getString("typeMode");

        carTab = getBundle().getString("carTab");
        adasType = getBundle().getString("adasType");

        // Both default to -1 when their keys are absent.
        targetModel = getBundle().getInt("target_model", -1);
        expireStatus = getBundle().getInt("expire_status", -1);

        leftTitleView = (LinearLayout) inflater.inflate(R.layout.car_left_view, null);
        TextView titleTextView = leftTitleView.findViewById(R.id.tv_name);
        titleTextView.setText(getBundle().getString("activity_title"));
        Resources r = this.getResources();
        // Title size: dialog-title mode uses the dialog size, except on large tabs, which keep the
        // default. Otherwise, small screens use the minimum size. Example: a non-large tab in
        // dialog-title mode gets the dialog size even on a small screen.
        int fontSizeRes = R.dimen.title_left_textsize;
        if (GDApplication.useDialogTitle) {
            if (!GDApplication.isLargeTab) {
                fontSizeRes = R.dimen.dialog_txttitle_size;
            }
        } else if (DeviceTypeUtils.isSmallScreen()) {
            fontSizeRes = R.dimen.title_left_textsize_min;
        }
        titleTextView.setTextSize((int) r.getDimension(fontSizeRes));
        TextView serialNoText = leftTitleView.findViewById(R.id.tv_current_serial_number);

        UpgradeActivity.needResetPackage = true;
        // && binds tighter than ||, so the saved CarViewSerialNo is used only when it is non-empty
        // and equals either the car or the heavy-duty serial; otherwise the default serial from
        // AppUtils is used. Example: car A, heavy-duty B and saved B gives B; saved C gives the
        // default.
        if (androidx.appcompat.app.v_2.isNullOrEmpty(carViewSerialNo) || !carSerialNo.equals(carViewSerialNo) && !heavydutySerialNo.equals(carViewSerialNo)) {
            currentSerialNo = AppUtils.getDefaultSerialNo(mContext);
        } else {
            currentSerialNo = carViewSerialNo;
        }
        Logger2.trace("cycode", "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavydutySerialNo + ",currentSerial=" + currentSerialNo);

        serialNoText.setText(this.currentSerialNo);
        // The chosen serial is written back under two keys; setupViewPager reads "serialNo" to
        // decide whether to clear cached icons.
        PreferenceHelper.getInstance(mContext).putString("savedUpgradeSerialNo", currentSerialNo);
        PreferenceHelper.getInstance(mContext).putString("serialNo", currentSerialNo);

        // The dropdown arrow and click handler appear only when both serials exist and differ,
        // since otherwise there is nothing to switch between.
        if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavydutySerialNo) && !carSerialNo.equals(heavydutySerialNo)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow_down_white);
            serialNoText.setCompoundDrawablePadding(10);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            serialNoText.setCompoundDrawables(null, null, drawable, null);
            serialNoText.setOnClickListener(new SerialSelectClickListener(this, serialNoText));
        }
        // Without a functionCode argument, the field keeps its empty default and isTraditionOnline
        // stays false.
        if (bundle != null && bundle.getString("functionCode") != null) {
            functionCode = bundle.getString("functionCode");
            isTraditionOnline = bundle.containsKey("is_tradition_online");
        }
        loadLanguageIds();

        // The shared key is empty when the last save had no text or nothing was saved. The
        // per-function key is then cleared too, so createTabViews restores an empty box.
        String key = PreferenceHelper.getInstance(mContext).getStringOr("SEARCH_KEY_PublicMenu", "");
        if (key.equals("")) {
            PreferenceHelper.getInstance(mContext).putString(getSearchKeyForFunction(functionCode), "");
        }

        Logger2.debug("functionCode:" + functionCode + "，lanId：" + languageId + "，defaultLanId：" + defaultLanguageId);
        tabStrip.setIsdividerPaddingShow(false);
        Bundle b = getArguments();

        // Only the first of the three selection keys present is honoured, because of the else-if
        // chain. A web-remote selection registers the remote manager only when
        // MainActivity.isWebRemote is set.
        if (b != null) {

            if (b.containsKey("isRemoteSelectVehicles")) {
                isRemoteSelect = true;
            } else if (b.containsKey("isWebRemoteSelectVehicles")) {
                isWebRemoteSelect = true;
                if (MainActivity.isWebRemote) {
                    mRemoteManager = WebRemoteManager.getInstance(getActivity());
                    mRemoteManager.registerListener();
                    mRemoteManager.createWaitingDialog(getActivity());
                }
            } else if (b.containsKey("isNormalSelectVehicles")) {
                isNormalSelect = true;
            }

            // The technical-support argument is checked separately from the chain above and always
            // registers the remote manager with a waiting dialog.
            if (!StringUtils.isEmpty(getArguments().getString("isHW_IM_Technical"))) {
                isHwImTechnical = true;
                mRemoteManager = WebRemoteManager.getInstance(getActivity());
                mRemoteManager.registerListener();
                mRemoteManager.createWaitingDialog(getActivity());
            }

            // Select mode covers remote and web-remote selection but not normal selection;
            // onActivityCreated checks both isSelectMode and isNormalSelect.
            isSelectMode = isRemoteSelect || isWebRemoteSelect ? true : false;
        }
        return view;
    }

    /**
     * Key for the per-function saved search text. Example: "" or null gives "search_key"; "ABC"
     * gives "ABC".
     */
    public final String getSearchKeyForFunction(String functionCode) {
        String key = functionCode;
        if (androidx.appcompat.app.v_2.isNullOrEmpty(key)) {
            key = "search_key";
        }
        return key;
    }

    /**
     * Saves the search text first, then hides the box and detaches its watcher and focus listener.
     */
    @Override
    public final void onDestroyView() {
        Logger2.trace("yhx", "onDestroyView enter.");
        super.onDestroyView();
        saveSearchKey();
        this.setLetfMenuVisibility(View.VISIBLE);
        if (searchEdit != null) {
            searchEdit.setVisibility(View.GONE);
            if (searchTextWatcher != null) {
                searchEdit.removeTextChangedListener(searchTextWatcher);
                searchTextWatcher = null;
            }
            searchEdit.setOnFocusChangeListener(null);
        }
    }

    /**
     * Clears the shared client listener only when AppUtils.shouldClearClient allows it, and always
     * resets the isRemoteSelectModel preference to false.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (AppUtils.shouldClearClient(mContext)) {
            ClientHolder.getInstance().listener = null;
        }
        PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel", false);
    }

    public WebRemoteManager mRemoteManager;
    public boolean isWebRemoteSelect = false;
    public boolean isSelectMode = false;
    public boolean isNormalSelect = false;
    public boolean isHwImTechnical = false;
    public boolean isRemoteSelect = false;

    /**
     * 回调
     **/
    public interface ViewCallback {

    }

    /**
     * Saves the search text and ends the analytics page that onResume starts under the same name.
     * The box is made non-focusable while paused, and its click handler turns focusability back
     * on.
     */
    @Override
    public final void onPause() {
        super.onPause();
        saveSearchKey();

        Analytics.onPageEnd(this.getActivity(), "CarIconFragmentForAll");

        if (searchEdit != null) {
            searchEdit.clearFocus();
            searchEdit.setFocusable(false);
        }

    }

    /**
     * Writes the search text to the per-function key and to the shared "SEARCH_KEY_PublicMenu"
     * key. Without a search box, the last searchKey value is written. TextUtils.isEmpty treats
     * null as empty, so a null searchKey stores empty strings, never null.
     */
    public final void saveSearchKey() {

        if (searchEdit != null) {
            searchKey = searchEdit.getText().toString();
        }

        if (!TextUtils.isEmpty(searchKey)) {
            PreferenceHelper.getInstance(this.mContext).putString(getSearchKeyForFunction(functionCode), searchKey);
            PreferenceHelper.getInstance(this.mContext).putString("SEARCH_KEY_PublicMenu", searchKey);
        } else {
            PreferenceHelper.getInstance(this.mContext).putString(getSearchKeyForFunction(functionCode), "");
            PreferenceHelper.getInstance(this.mContext).putString("SEARCH_KEY_PublicMenu", "");
        }
    }

    /**
     * Style value per pager position; PageChangeListener hides the search box on a page whose
     * value is 2 and shows it otherwise.
     */
    public ArrayList styleList = new ArrayList<>();

    //监听ViewPager滑动
    public final PageChangeListener pageChangeListener = new PageChangeListener(this);
    public int pendingTab = 0;
    /**
     * Pager position of the shown tab. PageChangeListener updates it and the serial dropdown
     * resets it to 0. It indexes the menu list, tabNames, pageMenuAdapters and the first and
     * second level maps, so it must stay inside their ranges.
     */
    public int currentTabIndex = ZERO_INDEX;
    public int targetModel = -1;
    public int hideCount = -1;
    public int expireStatus = -1;

    public ArrayList data = new ArrayList<>();

    /**
     * These hold views, keyed by pager position: the first-level and second-level menu layouts
     * that handleBackKey switches between.
     */
    public SparseArray<View> firstLevelAdapters = new SparseArray<View>();
    public SparseArray<View> secondLevelAdapters = new SparseArray<View>();

    /**
     * Order matters here. Language IDs are reloaded before setupViewPager reads the menu files,
     * and the event subscription is in place before loading starts. Request 50600 goes out last,
     * so onSuccess finds the pager and isSoftLoading already set.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLanguageIds();
        // Makes sure the vehicle icon manager exists before subscribing to its events.
        Objects.requireNonNull(CarIconManager.getInstance(mContext));
        // 订阅 GET_LATEST_CARICON_NOHIDE_END、UPDATE_CARICON_END、CLOSE_DIALOG
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{629141, 146, 39317});
        setupViewPager();
        // In either selection mode, the host is cast to GoloFunctionActivity and given the search
        // view for its title.
        if (isSelectMode || isNormalSelect) {
            GoloFunctionActivity activity = (GoloFunctionActivity) getActivity();
            activity.addTitleLeftView(searchLayout);
        }

        if (GDApplication.isEuroStyle) {
            addRightTopButtonHome();
        }
        // The response comes back through doInBackground and then onSuccess or onFailure.
        request(50600);//请求服务器，获取公共菜单数据
    }

    /**
     * Starts the analytics page. When the network is up, it installs the title views and sets the
     * search box visibility. In each resume that passes the firstResume check, it installs the
     * back-key listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(this.getActivity(), "CarIconFragmentForAll");
        Logger2.debug("当前序列号：" + currentSerialNo);

        if (!this.firstResume) {
            this.firstResume = true;
            return;
        }

        if (AppUtils.isNetworkAvailable(mContext)) {
            // In full online mode the left title with serial number and dropdown is shown;
            // offline, simple or lite mode hides the right title menu instead.
            if (!AppUtils.isOfflineMode(mContext) && !GDApplication.isSimpleMode && !GDApplication.isLiteMode) {
                if (!GDApplication.isEuroStyle) {
                    resetTitleLeftMenu(leftTitleView);
                }
                if (this.getActivity() instanceof GoloFunctionActivity) {
                    GoloFunctionActivity goloActivity = (GoloFunctionActivity) this.getActivity();
                    goloActivity.addTitleView(leftTitleView);
                }
            } else {
                resetRightTitleMenuVisible(false);
            }

            if (searchEdit != null && !GDApplication.isEuroStyle) {
                searchEdit.setVisibility(View.VISIBLE);
                searchEdit.clearFocus();
            }

            // Hides the search box when the current tab's key is one of the flag values. With the
            // single page built by createTabViews the key is 14, which matches none, so the box
            // stays visible.
            if (searchEdit != null && tabViews != null && (tabViews.keyAt(findCurrentTabIndex()) == RESET_FLAG || tabViews.keyAt(
                findCurrentTabIndex()) == OEM_RESET_FLAG || tabViews.keyAt(findCurrentTabIndex()) == THERMAL_IMAGING || tabViews.keyAt(
                findCurrentTabIndex()) == TPMS_FLAG || tabViews.keyAt(findCurrentTabIndex()) == DPF_FLAG || tabViews.keyAt(
                findCurrentTabIndex()) == CPF_FLAG || tabViews.keyAt(findCurrentTabIndex()) == REMOTE_FLAG)) {
                searchEdit.setVisibility(View.GONE);
            }
        }
        //监听返回键
        if (!androidx.appcompat.app.v_2.isNull(getView())) {
            // The root view must be focusable in touch mode and hold focus to receive the back
            // key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return handleBackKey(CarIconFragmentForPublicMenu.this);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns true, consuming the back key, only when menu data exists, the current tab's menu
     * rule is 2 and its first-level view is hidden. It then shows the first level and hides the
     * second level and the search box. In every other case it returns false and the back key goes
     * on. currentTabIndex must be a valid index into the menu list.
     */
    public static boolean handleBackKey(CarIconFragmentForPublicMenu fragment) {
        boolean isInterceptBackPressed = false;
        //监听返回键，处理二级菜单
        if (fragment.menuInfo != null && !androidx.appcompat.app.v_2.isNullOrEmpty(fragment.menuInfo.getData().getAppFunctionMenuList())) {//获取数据正常
            if (fragment.firstLevelAdapters != null && fragment.secondLevelAdapters != null && fragment.menuInfo.getData().getAppFunctionMenuList().get(fragment.currentTabIndex).getMenuRule() == 2) {//设置了一二级菜单
                if (!androidx.appcompat.app.v_2.isNull(fragment.firstLevelAdapters.get(fragment.currentTabIndex).getVisibility()) && fragment.firstLevelAdapters.get(fragment.currentTabIndex).getVisibility() == View.GONE) {
                    Logger2.debug("二级菜单 onKey - VISIBLE");
                    fragment.firstLevelAdapters.get(fragment.currentTabIndex).setVisibility(View.VISIBLE);
                    fragment.secondLevelAdapters.get(fragment.currentTabIndex).setVisibility(View.GONE);

                    //隐藏搜索框
                    if (fragment.searchEdit != null) {
                        fragment.searchEdit.setVisibility(View.GONE);
                        fragment.searchEdit.clearFocus();
                    }
                    isInterceptBackPressed = true;
                }
            }
        }
        return isInterceptBackPressed;
    }

    /**
     * A CarIconActivity host receives carIconCallback so that it can reach this fragment.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof CarIconActivity) {
            CarIconActivity carIconActivity = (CarIconActivity) context;
            carIconActivity.callback = carIconCallback;
        }
    }

    public CarIconActivity.Callback carIconCallback = new BackCallback();

    /** The host's handle on this fragment, through which it asks for back-key handling. */
    public final class BackCallback implements CarIconActivity.Callback {
        public final CarIconFragmentForPublicMenu fragment = CarIconFragmentForPublicMenu.this;
    }


    //处理公共菜单解析结果
    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Handles request 50600. The loading dialog is closed first when the page was waiting for
        // data, even if the result is null. Code 0 with a non-empty menu list posts the whole
        // response as JSON to the cache bus. Code 409 swaps the menu layout for the no-data view,
        // and any other code is only logged.
        QueryCarMenuInfoByFunctionId rs = (QueryCarMenuInfoByFunctionId) result;
        if (isSoftLoading) {
            Logger2.debug("dismiss 关闭");
            LoadingDialog.dismissCurrent(mContext);
        }
        if (rs == null) {
            return;
        }
        switch (requestCode) {
            case 50600:
                if (rs.getCode() == 0 && !androidx.appcompat.app.v_2.isNull(rs.getData())) {
                    // The whole response is serialised, so createTabViews can parse a cached copy
                    // back into QueryCarMenuInfoByFunctionId.
                    String dataStr = new Gson().toJson(result);
                    if (!androidx.appcompat.app.v_2.isNullOrEmpty(rs.getData().getAppFunctionMenuList())) {
                        CacheBus cacheBus = CacheBus.getDefault();
                        getActivity();
                        PathUtils.getBaseDir();
                        // The cache key uses the language ID and serial number from the response,
                        // in the same shape createTabViews reads with.
                        cacheBus.post(new ResultEvent(rs.getData().getLanId() + "PUBLICMENU" + rs.getData().getSerialNo() + this.functionCode, dataStr));
                        // A page built without data is rebuilt now, re-reading the menu JSON
                        // through createTabViews.
                        if (isSoftLoading) {
                            setupViewPager();
                        }
                    }
                } else if (rs.getCode() == 409) {//空车型
                    Logger2.trace("cycode", functionCode + "获取服务器【公共菜单】 409 sn：" + currentSerialNo + "服务器空数据，提示空，产品经理自己配置");
                    // createTabViews shows a loading dialog even when cached data existed, so this
                    // branch dismisses it whether or not isSoftLoading is set. Without the two
                    // views, nothing changes.
                    if (!androidx.appcompat.app.v_2.isNull(carRootLayout) && !androidx.appcompat.app.v_2.isNull(noDataView)) {
                        carRootLayout.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        //关闭dialog
                        Logger2.debug("dismiss 关闭");
                        LoadingDialog.dismissCurrent(mContext);

                    }

                } else {
                    Logger2.trace("cycode", functionCode + "获取服务器【公共菜单】 null sn：" + currentSerialNo);
                }
                break;
        }
    }

    /**
     * When online and LoginHelper.requireLogin reports no login is needed, only firstResume is
     * cleared, so the next onResume skips its setup. Otherwise, on a phone layout where
     * AppUtils.hasPermission with 0 passes, SoftPackageFilter.checkSoftsThenEnter runs for
     * carIconIndex with a CarIconLaunchListener.
     */
    public static void tryLoadMenu(CarIconFragmentForPublicMenu fragment, int carIconIndex) {
        if (NetworkUtils.isOnline(fragment.mContext) && !LoginHelper.requireLogin(fragment.mContext, 1)) {
            fragment.firstResume = false;
        } else if (AppUtils.isPhoneLayout(fragment.getActivity()) && AppUtils.hasPermission(fragment.getActivity(), 0)) {
            SoftPackageFilter.checkSoftsThenEnter(fragment.mContext, carIconIndex, new CarIconLaunchListener(fragment, carIconIndex));
        }

    }

    //1秒内的重复分屏回调忽略
    @Override
    public final void onMultiWindowChange(int windowPercent, int lastPos) {
        // Example: calls at 0 ms, 600 ms and 1200 ms rebuild the pager at 0 and 1200. The time is
        // stored only when a call is acted on, so the one-second window counts from the last
        // rebuild.
        if (System.currentTimeMillis() - lastWindowChangeTime > 1000L) {
            lastWindowChangeTime = System.currentTimeMillis();
            Logger2.debug("分屏执行：windowPercent:" + windowPercent + ",lastWindowPercent:" + lastPos);
            setupViewPager();
        } else {
            Logger2.debug("分屏执行 1S 忽略本地回调");
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.isVisible();
    }

    /**
     * 根据语音识别结果切换分类、打开二级菜单或车型
     */
    @Override
    public final String speechGotoModel(String voiceResult) {
        // Matches a voice result in three stages and stops at the first hit: tab titles, then the
        // current tab's left menu names, then its software names. It returns "" when a match was
        // acted on, and a single space when nothing matched or there are no tabs. With tabs
        // present, secondaryViewPager, heavydutyTabStrip and the current tab's entries in
        // tabNameToAdapter and pageMenuAdapters must be set.
        Logger2.print("dahuang", "车标界面--speechGotoModel:" + voiceResult);
        String softType = SpeechCommandHandler.getInstance().softType;

        String targetName = voiceResult;

        if ("每周".equalsIgnoreCase(targetName)) {//语音识别，怕 把"美洲"识别 成 每周
            targetName = "美洲";
        }
        if (tabNames != null && tabNames.size() > 0) {
            String old_tab_name = (String) tabNames.get(currentTabIndex);
            for (int i = 0; i < tabNames.size(); i++) {

                String tabName = (String) tabNames.get(i);
                // The current tab's own title is skipped, so saying it falls through to the menu
                // and software matching.
                if (tabName.equalsIgnoreCase(targetName) && !tabName.equalsIgnoreCase(old_tab_name)) {
                    Logger2.print("dahuang", "车标界面--tabName 识别成功:" + tabName);
                    secondaryViewPager.setCurrentItem(i);
                    heavydutyTabStrip.updateTabSelection(i);
                    return "";
                }
            }

            PublicMenuAdapter menuLeftAdapter = (PublicMenuAdapter) tabNameToAdapter.get(old_tab_name);
            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> leftBeanList = menuLeftAdapter.getData();
            if (leftBeanList != null && leftBeanList.size() > 0) {
                for (int i = 0; i < leftBeanList.size(); i++) {
                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean secondMenuListDTOBean = leftBeanList.get(i);
                    if (secondMenuListDTOBean.getMenuName().equalsIgnoreCase(targetName)) {
                        Logger2.print("dahuang", "车标界面---左边二级菜单 识别成功:" + secondMenuListDTOBean.getMenuName());
                        // A match acts like a tap on that left menu row; the listener is given a
                        // null parent and view.
                        menuLeftAdapter.getOnItemClickListener().onItemClick(null, null, i);
                        return "";
                    }
                }
            }
            // Exact software name matches are collected first, case-insensitively; a substring
            // pass runs only if none are found.
            PublicCarMenuAdapter menuRightAdapter = pageMenuAdapters.get(currentTabIndex);
            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> rightBeanList = menuRightAdapter.getData();
            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> hitListFully = new ArrayList<>();
            if (rightBeanList != null && rightBeanList.size() > 0) {
                for (int i = 0; i < rightBeanList.size(); i++) {

                    QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftListBean = rightBeanList.get(i);
                    // With the HD soft type, a name may also carry the heavy_duty string as a
                    // suffix. Example: target "ABC" matches a software named "ABC" or "ABC" plus
                    // that suffix.
                    String targetName_yy = targetName;
                    if ("HD".equalsIgnoreCase(softType)) {
                        targetName_yy = targetName + mContext.getString(R.string.heavy_duty);
                    }
                    if (diagSoftListBean.getSoftName().equalsIgnoreCase(targetName) || diagSoftListBean.getSoftName().equalsIgnoreCase(targetName_yy)) {

                        // The list position is kept on the bean, so the tap after filtering goes
                        // to the right row.
                        diagSoftListBean.setSpeechIndex(i);
                        Logger2.print("dahuang", "车标界面---车型识别成功:" + diagSoftListBean.getSoftName());
                        hitListFully.add(diagSoftListBean);
                    }
                }
                if (hitListFully.size() == 0) {//完全匹配失败时按包含关系匹配
                    for (int i = 0; i < rightBeanList.size(); i++) {

                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftListBean = rightBeanList.get(i);
                        // Either string may contain the other. Example: target "ABC 2" contains
                        // "ABC", and target "AB" is contained in "ABC", so both hit.
                        if (targetName.toLowerCase().contains(diagSoftListBean.getSoftName().toLowerCase()) || diagSoftListBean.getSoftName().toLowerCase().contains(targetName.toLowerCase())) {

                            diagSoftListBean.setSpeechIndex(i);
                            Logger2.print("dahuang", "车标界面--包含-车型识别成功:" + diagSoftListBean.getSoftName());
                            hitListFully.add(diagSoftListBean);
                        }
                    }
                }
            }

            // One hit opens directly; the next branch runs only for two or more hits.
            if (hitListFully.size() == 1) {
                menuRightAdapter.getOnItemClickListener().onItemClick(null, null, hitListFully.get(0).getSpeechIndex());
                return "";
            } else if (hitListFully.size() >= 1) {
                List<String> topMenus = new ArrayList<>();
                for (int index = 0; index < hitListFully.size(); index++) {
                    // Each choice carries the package ID in parentheses so that onResult can
                    // recover it.
                    topMenus.add(hitListFully.get(index).getSoftName() + "(" + hitListFully.get(index).getSoftPackageId() + ")");
                }

                // 多个结果时显示候选列表
                SpeechCommandHandler handler = SpeechCommandHandler.getInstance();
                handler.showSelectDialog(getActivity(), new ArrayList<>(topMenus), new SpeechCallback() {

                      @Override
                      public void onComplete() {

                      }

                      @Override
                      public void onResult(String result) {
                          Logger2.debug("AI车型广播，多结果选择：" + result);
                          try {
                              // Takes the text between the first "(" and the first ")". Example:
                              // "ABC(PKG1)" sends "PKG1"; a choice without both brackets sends
                              // nothing.
                              int startIndex = result.indexOf("(");
                              int endIndex = result.indexOf(")");
                              if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
                                  String val = result.substring(startIndex + 1, endIndex);
                                  Logger2.debug(val);
                                  AppUtils.sendCommand(getActivity(), val, "0");
                              }
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                  });
                return "";
            }
        }
        // A single space, not an empty string, signals that nothing was handled.
        return " ";
    }

    @Override
    public final SpeechCmdResult speechGotoTraditionDiagnose(String voiceResult) {
        return null;
    }

    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }

    @Override
    public final void rightBottomClickEvent(int flagId, View view) {
        super.rightBottomClickEvent(flagId, view);
    }

    @Override
    public final void onBack() {

    }

    //获取服务器数据
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Request 50600 queries the server for the menu of currentSerialNo with both language IDs
        // and the function code; other codes go to the base class. The returned object is what
        // onSuccess casts to QueryCarMenuInfoByFunctionId.
        switch (requestCode) {
            //查询公共菜单
            case 50600:
                MycarApiClient api = new MycarApiClient(this.mContext);
                return api.queryCarMenuByFunctionId(this.currentSerialNo, languageId, defaultLanguageId, functionCode);
        }
        return super.doInBackground(requestCode);
    }


    //获取服务器数据失败
    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        // The loading dialog is closed here only when the page was built without data.
        super.onFailure(requestCode, state, result);
        Logger2.error("请求失败 requestCode" + requestCode + ",state:" + state + ",result:" + result);
        if (isSoftLoading) {
            Logger2.debug("dismiss 关闭");
            LoadingDialog.dismissCurrent(mContext);
        }
    }

    /**
     * In web-remote selection, the remote side receives a null result on a back press before the
     * default handling runs.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isWebRemoteSelect) {
            RemoteDiagnoseManager.getInstance().sendResult(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves the search text so that it is restored the next time createTabViews runs.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSearchKey();
    }

    /**
     * Touches that reach the root view are consumed by ConsumeTouchListener, so they don't pass to
     * views behind the fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new ConsumeTouchListener());
        super.onViewCreated(view, savedInstanceState);
    }

    public interface MenuLoadCallback {

        void onDbLoaded();

        void onMenuDataReady(QueryCarMenuInfoByFunctionId queryCarMenuInfoByFunctionId);
    }


    /**
     * Only logs the three events subscribed in onActivityCreated; no state changes here.
     */
    @Override
    public final void onEvent(Object object, int eventId, Object... args) {
        Logger2.debug("onMessageReceive，eventID：" + eventId);
        switch (eventId) {
            case 39317:
                Logger2.debug("onMessageReceive 加载车型完毕 - 关闭对话，CLOSE_DIALOG");
                // 继续输出 GET_LATEST_CARICON_NOHIDE_END 日志
            case 629141:
                Logger2.debug("onMessageReceive 加载车型完毕 - ，GET_LATEST_CARICON_NOHIDE_END");
                break;
            case 146:
                Logger2.debug("onMessageReceive 加载车型完毕，UPDATE_CARICON_END");
                break;
        }
    }


    /**
     * Character class of ASCII and full-width punctuation, plus newline and space, removed from
     * software names before pinyin conversion.
     */
    public String symbolRegex = "[\n" +
        "`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）_——+|{}【】‘；：”“’。， 、？]";

    /**
     * Filters a software list by keyword and hands the result to callback. An empty keyword passes
     * the list unchanged on the calling thread. Otherwise filtering runs on a new thread and
     * callback is called from that thread, so callers must post to the main thread before touching
     * views.
     */
    public final void filterSoftList(List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> softList, String keyword, SoftFilterCallback callback) {
        if (TextUtils.isEmpty(keyword)) {
            callback.onFiltered(softList);
        } else {
            List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> resultList = new ArrayList<>();
            Runnable filterCatchedCarIconWorker = new Runnable() {
                @Override
                public void run() {
                    for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean info : softList) {
                        // In a Chinese locale the keyword is matched against the pinyin, the
                        // initials or the name with punctuation removed; other locales match the
                        // plain name.
                        if (LocaleUtils.getLanguageCode().equalsIgnoreCase("zh")) {
                            String softName = info.getSoftName();
                            if (TextUtils.isEmpty(softName)) {
                                continue;
                            }
                            Pattern pattern = Pattern.compile(symbolRegex);
                            Matcher matcher = pattern.matcher(softName);
                            softName = matcher.replaceAll("").trim();
                            //验证软件名称是否含有拼音含有拼音则创建拼音搜索
                            String pinyin = PinyinHelper.instance.toPinyin(softName);
                            String initials = PinyinAbbrHelper.getInitials(softName);
                            // A name that yields neither pinyin nor initials is skipped.
                            if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(initials)) {
                                continue; //如果拼接失败就不遍历了
                            }

                            // Pinyin and initials compare case-insensitively, the stripped name
                            // case-sensitively. Traditional Chinese gets one more case-insensitive
                            // try on the raw name.
                            if (pinyin.toLowerCase().contains(keyword.toLowerCase()) || initials.toLowerCase().contains(
                                keyword.toLowerCase()) || softName.contains(keyword)) {
                                resultList.add(info);

                            } else if (NetworkUtils.isTraditionalChinese()) {
                                if (info.getSoftName().toLowerCase().contains(keyword.toLowerCase())) {
                                    resultList.add(info);
                                }
                            }
                        } else {

                            // RESET packages are matched on the localized string that
                            // ResourceHelper returns for the package ID and name.
                            if (info.getSoftPackageId().contains("RESET") && !TextUtils.isEmpty(info.getSoftName())) {
                                if (ResourceHelper.getAppString(
                                    mContext,
                                    info.getSoftPackageId(),
                                    info.getSoftName()).toLowerCase().contains(keyword.toLowerCase())) {
                                    resultList.add(info);

                                }
                            } else if (StringUtils.isEmpty(info.getSoftName())) {
                                //子线程弹出提示需切换到主线程
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(mContext, R.string.load_data_failed);
                                    }
                                });
                                // A software with an empty name ends the whole filtering: a toast
                                // is posted to the main thread and callback is not called for this
                                // keyword.
                                return;
                            } else if (info.getSoftName().toLowerCase().contains(keyword.toLowerCase())) {
                                resultList.add(info);
                            }

                        }
                    }
                    callback.onFiltered(resultList);
                }
            };

            new Thread(filterCatchedCarIconWorker).start();

        }
    }


    /** Result of deleting an installed software from the menu (DeleteSoftRunnable). */
    public interface DeleteCallback {
        void onDeleteSuccess();

        void onDeleteError(String msg);
    }

    public interface SoftFilterCallback {

        void onFiltered(List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> softList);
    }
}
