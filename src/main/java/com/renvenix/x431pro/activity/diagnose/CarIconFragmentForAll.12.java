package com.renvenix.x431pro.activity.diagnose;

import adapters.CarIconAdapter;
import app.report8.FragmentGridPanel;
import analytics.Analytics;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.cardata.CarIcon;
import app.diagnose.ui2.CarIconCloseCallback;
import app.diagnose.ui2.CarPageChangeListener;
import caricon.GpsResultCallback;
import client.ClientHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import connection.ConnectionManager;
import device.DisplayUtils;
import dialogs.LoadingDialog;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.data.db.DatabaseHelper;
import eventbus.EventBus;
import eventbus.EventListener;
import events.FileSelectedEvent;
import gps.GpsChecker;
import gpsdialog.GpsTipDialog;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.diagnose.report.KeyHandler;
import logging.LogUtils;
import prefs.PreferenceHelper;
import app.cert.SoftPackagePurchase;
import app.remote3.RemoteDiagnoseManager;
import app.remote2.DiagSoftRepository;
import resource.ResourceHolder;
import support.LayoutParamsHelper;
import app.util5.AppUtils;
import app.util5.StringUtils;
import app.listener.WebRemoteManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    
    // ========== Constants ==========
    private static final String ARGUMENT_COMMONLY = "CommonlyUsed";
    private static final String ARGUMENT_IS_REMOTE_SELECT_VEHICLES = "isRemoteSelectVehicles";
    private static final String ARGUMENT_IS_WEB_REMOTE_SELECT_VEHICLES = "isWebRemoteSelectVehicles";
    private static final String ARGUMENT_LEARN = "learn";
    private static final String ARGUMENT_PLAYBACK = "playback";
    private static final String ARGUMENT_IS_NORMAL_SELECT_VEHICLES = "isNormalSelectVehicles";
    private static final String ARGUMENT_IS_HW_IM_TECHNICAL = "isHW_IM_Technical";
    
    private static final String ARGUMENT_GUARD_THEFT = "guard_theft";
    private static final String ARGUMENT_NEW_ENERGY = "newEnergy";
    private static final String ARGUMENT_TYPE = "type";
    
    // ========== Views ==========
    public View contentView;
    public View emptyView;
    public View tipView;
    public GridView carGridView;
    public GridView secondGridView;
    public GridView categoryGrid;
    public GridView thirdGridView;
    public GridView fifthGridView;
    public RecyclerView listRecyclerView;
    public RecyclerView detailRecyclerView;
    public RecyclerView gridRecyclerView;
    public MyViewPager viewPager;
    public MyViewPager leftViewPager;
    public MyViewPager centerViewPager;
    public MyViewPager pagerAlternate;
    public PagerSlidingTabStrip tabStrip = null;
    public ClearEditText searchEditText;
    public TextView reportsText;
    public RelativeLayout bottomBar;
    public RelativeLayout carIconLayout;
    public LinearLayout titleTabLayout;
    public LinearLayout mStationLayout;
    public LinearLayout batteryCodingLayout;
    public View pageView;
    public IconButton btnHeavydutyAll;
    public IconButton btnHeavydutyBus;
    
    // ========== Adapters ==========
    public CarIconAdapter carIconAdapter;
    public CarIconAdapter evListAdapter;
    public FragmentGridPanel gridPanel;
    public FragmentGridPanel secondGridPanel;
    public SoftPackagePurchase softPurchase;
    public CarPageChangeListener pageChangeListener;
    
    // ========== Managers & Services ==========
    public LoadingDialog loadingDialog;
    public MessageDialog remoteTipDialog;
    public MessageDialog tipDialog;
    public LoginDialog alertDialog;
    public WebRemoteManager configManager;
    public DiagSoftRepository carService;
    public CarIconCloseCallback presenter = null;
    public ResourceHolder resourceHolder;
    
    // ========== State & Data ==========
    public String carSerialNo;
    public String currentSerialNo;
    public static SparseArray<List<CarIcon>> sharedIconGroups;
    public final ArrayList pendingItems = new ArrayList<>();
    public int selectedIndex = -1;
    public int currentTab;
    public int playbackType = 0;
    public String searchKeyword = "";
    public SearchTextWatcher searchTextWatcher;
    public final Handler handler = new Handler();
    
    // ========== Flags ==========
    public boolean isHeavyDutyMode = false;
    public boolean isGuardTheft = false;
    public boolean isNewEnergy = false;
    public boolean isRegistered = false;
    public boolean isLoaded;
    public boolean useTitleInsteadOfTabs;
    public boolean isLearnMode;
    public boolean isPlaybackMode;
    public boolean isRemoteSelectVehicles = false;
    public boolean isWebRemoteSelect = false;
    public boolean isNormalSelect = false;
    public boolean isRemoteSelectModel = false;
    public boolean isHwImTechnical = false;
    public boolean commonlyMode = false;
    public boolean diagnosisStarted = false;
    public boolean dismissedByRecent = false;
    
    // ========== Receivers ==========
    public SystemDialogReceiver systemDialogReceiver;
    
    // ========== Listeners ==========
    public ActivityHost activityListener = null;
    
    // ========== Lifecycle Methods ==========
    
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no stored serial number, the choice rests on hidesBrandTabs alone. With a serial,
        // titles replace tabs when brand tabs are hidden and the prefix check fails, or when the
        // prefix check passes and the serial does not start with "98519". For example, with
        // hidesBrandTabs false, checksSerialPrefix true and serial "12345", the result is true;
        // with a serial starting "98519" it is false.
        useTitleInsteadOfTabs = PreferenceHelper.getInstance(mContext).getString("serialNo") == null ? AppUtils.hidesBrandTabs(
                mContext) :
                (AppUtils.hidesBrandTabs(mContext) && !AppUtils.checksSerialPrefix(mContext)) || (AppUtils.checksSerialPrefix(mContext)
                        && !PreferenceHelper.getInstance(mContext).getString("serialNo").startsWith("98519"));
        if (this.bundle != null && this.bundle.getString(ARGUMENT_COMMONLY) != null) {
            this.commonlyMode = true;
        }
        // The refresh flag for the current mode is reset to false on creation. In this class only
        // the M-Station click sets it true. Commonly-used mode has its own key, so the two flows
        // never clear each other's flag.
        PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add"
                        : "refresh_diagnostics",
                false);
        if (getArguments() != null && !StringUtils.isEmpty(
                getArguments().getString(ARGUMENT_IS_REMOTE_SELECT_VEHICLES))) {
            isRemoteSelectVehicles = true;
        }
        if (getArguments() != null && getArguments().getString(ARGUMENT_LEARN) != null) {
            isLearnMode = true;
            carService = new DiagSoftRepository(getActivity());
        }
        if (getArguments() != null && getArguments().getString(ARGUMENT_PLAYBACK) != null) {
            isPlaybackMode = true;
            playbackType = getArguments().getInt(ARGUMENT_TYPE);
            carService = new DiagSoftRepository(getActivity());
        }
        if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue)) {
            carService = new DiagSoftRepository(getActivity());
        }
        if (getArguments() != null && !StringUtils.isEmpty(
                getArguments().getString(ARGUMENT_IS_WEB_REMOTE_SELECT_VEHICLES))) {
            isWebRemoteSelect = true;
            if (!StringUtils.isEmpty(getArguments().getString(ARGUMENT_IS_HW_IM_TECHNICAL))) {
                isHwImTechnical = true;
            }
            // configManager is created and its listener registered only in web mode or for HW IM
            // technical. Otherwise it stays null.
            if (ConnectionManager.isWebMode || isHwImTechnical) {
                configManager = WebRemoteManager.getInstance(getActivity());
                configManager.registerListener();
                configManager.createWaitingDialog(getActivity());
            }
            // isNormalSelect is read only inside the web remote branch. The normal-select argument
            // has no effect unless the web remote argument is also present.
            if (getArguments() != null && !StringUtils.isEmpty(
                    getArguments().getString(ARGUMENT_IS_NORMAL_SELECT_VEHICLES))) {
                isNormalSelect = true;
            }
        }
        // softCache is cleared only when the static immoMode actually flips, so a cache built
        // under the other mode is not reused. Re-entering in the same mode keeps it. Every
        // creation writes immoMode, so the most recently created instance decides the global mode.
        if (getArguments() != null && !StringUtils.isEmpty(
                getArguments().getString(ARGUMENT_GUARD_THEFT))) {
            LogUtils.log("CarIcon", "web enter immo.");
            isGuardTheft = true;
            if (!DatabaseHelper.immoMode) {
                MainActivity.softCache = null;
            }
            DatabaseHelper.immoMode = true;
        } else {
            isGuardTheft = false;
            if (DatabaseHelper.immoMode) {
                MainActivity.softCache = null;
            }
            DatabaseHelper.immoMode = false;
        }
        // Same rule as immo mode. The cache is dropped only when newEnergyMode changes, and the
        // last created instance sets the global flag.
        if (getArguments() != null && !StringUtils.isEmpty(
                getArguments().getString(ARGUMENT_NEW_ENERGY))) {
            LogUtils.log("CarIcon", "newEnergy.");
            isNewEnergy = true;
            if (!DatabaseHelper.newEnergyMode) {
                MainActivity.softCache = null;
            }
            DatabaseHelper.newEnergyMode = true;
        } else {
            isNewEnergy = false;
            if (DatabaseHelper.newEnergyMode) {
                MainActivity.softCache = null;
            }
            DatabaseHelper.newEnergyMode = false;
        }
        // The persisted flag is written on every creation and reset to false in onDestroy.
        isRemoteSelectModel = isRemoteSelectVehicles || isWebRemoteSelect;
        PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel", isRemoteSelectModel);
        // The tip dialog is created at most once per instance. isNormalSelect picks between the
        // generic tips title and the remote-diagnosis title, and between the matching messages.
        if (isRemoteSelectModel && remoteTipDialog == null) {
            remoteTipDialog = new MessageDialog(getActivity());
            if (dismissedByRecent) dismissedByRecent = false;
            remoteTipDialog.showTitleAndMessage(
                    isNormalSelect ? R.string.common_title_tips : com.launch.core.R.string.dialog_remotediag_handler_title,
                    isNormalSelect ? R.string.select_car_brand
                            : R.string.please_select_remotediag_soft);
        }
        View rootView = inflater.inflate(
                GDApplication.isPadxPro ? R.layout.diag_caricon_fragment_padx
                        : R.layout.diag_caricon_fragment,
                container, false);
        
        if (GDApplication.isShowMStation()) {
            mStationLayout = (LinearLayout) rootView.findViewById(
                    R.id.soft_info_mstation);
            mStationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PreferenceHelper.getInstance(mContext).putBoolean(
                            commonlyMode ? "refresh_diagnostics_add"
                                    : "refresh_diagnostics",
                            true);
                    getActivity().startActivity(new Intent(getActivity(),
                            MStationSoftwareDescriptionActivity.class));
                }
            });
        }
        
        viewPager = (MyViewPager) rootView.findViewById(R.id.viewPager);
        // Outside remote selection, the in-layout tab area is hidden (8 is View.GONE) and the
        // strip comes from the separately inflated title layout. Remote selection keeps the
        // in-layout strip.
        if (GDApplication.isTitleTabMode) {
            View titleTabStrip;
            if (!isRemoteSelectModel) {
                ((RelativeLayout) rootView.findViewById(R.id.tabs_caricon_area))
                        .setVisibility(8);
                titleTabLayout = (LinearLayout) inflater.inflate(
                        R.layout.diag_car_icon_title_tab, null);
                resetTitleMiddleMenu(titleTabLayout);
                titleTabStrip = titleTabLayout.findViewById(R.id.tabs_caricon_title);
            } else {
                titleTabStrip = rootView.findViewById(R.id.tabs_caricon);
            }
            tabStrip = (PagerSlidingTabStrip) titleTabStrip;
            tabStrip.setCarIconTitleTheme(true);
            tabStrip.setTextSize(20);
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs_caricon);
            if (DisplayUtils.shouldCenterTabs(mContext)) {
                RelativeLayout.LayoutParams params = LayoutParamsHelper.create(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.CENTER_IN_PARENT);
                tabStrip.setLayoutParams(params);
            }
            RelativeLayout tabsArea = (RelativeLayout) rootView.findViewById(
                    R.id.tabs_caricon_area);
            if (AppUtils.usesGrayTabBackground(getActivity())) {
                tabsArea.setBackgroundResource(R.color.gray_backgroud);
            } else {
                int tabBgRes = R.color.car_icon_top_layout_bg;
                if (GDApplication.isPadx) {
                    tabBgRes = R.drawable.tab_title_background;
                }
                if (!GDApplication.isPadxPro) {
                    tabsArea.setBackgroundResource(tabBgRes);
                }
                // Clearing the strip background lets the tab area background show through. On PadX
                // Pro the area keeps the background from the layout.
                tabStrip.setBackgroundResource(0);
            }
            TextView tabsTitle = (TextView) rootView.findViewById(R.id.tabs_title);
            if (AppUtils.usesCustomDiagnoseTitle(mContext)) {
                tabsTitle.setText(R.string.diagnose_hanteng_title);
            }
            if (GDApplication.usesAppNameTitle || AppUtils.isPrivateLabelProduct(mContext) || AppUtils.isOemTitleProduct(
                    mContext) || AppUtils.isBrandedTitleProduct(mContext) || AppUtils.isDealerTitleProduct(mContext)
                    || AppUtils.isCustomTitleProduct(mContext) || GDApplication.isTitleOnlyEdition) {
                // The title setters run in order, so a later match overrides an earlier one. The
                // car-icon tabs title set further down wins over all of them.
                tabsTitle.setText(com.example.tpns.R.string.app_name);
            }
            if (AppUtils.usesHoldingTitle(mContext)) {
                tabsTitle.setText(getActivity().getResources().getString(
                        R.string.diag_caricon_tabs_title_cheryholding));
            }
            if (AppUtils.usesTitleOnly(mContext) || AppUtils.usesCustomDiagnoseTitle(mContext) || useTitleInsteadOfTabs
                    || GDApplication.isTitleOnlyEdition) {
                tabStrip.setVisibility(8);
                tabsTitle.setVisibility(0);
            } else {
                tabStrip.setVisibility(0);
                tabsTitle.setVisibility(8);
            }
            // This can show the strip again after the branch above hid it, leaving both strip and
            // title visible.
            if (AppUtils.forcesTabStrip(mContext)) {
                tabStrip.setVisibility(0);
            }
            if (AppUtils.usesCarIconTabsTitle(mContext)) {
                tabsTitle.setText(R.string.diag_caricon_tabs_title);
            }
            if (AppUtils.isSearchEdition(mContext)) {
                searchEditText = (ClearEditText) rootView.findViewById(
                        R.id.edit_search_cars);
                searchEditText.setVisibility(0);
                reportsText = (TextView) rootView.findViewById(R.id.reports);
                // The reports entry is hidden in remote selection, commonly-used mode or once
                // diagnosis has started.
                if (isRemoteSelectVehicles || isWebRemoteSelect || diagnosisStarted || commonlyMode) {
                    reportsText.setVisibility(8);
                } else {
                    reportsText.setVisibility(0);
                }
                reportsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        AppUtils.launchActivity(getActivity(), ReportsActivityForRed.class, null);
                    }
                });
                // The keyword is restored from preferences under getSearchKey(). The field is
                // filled only when a stored value exists.
                searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
                if (searchKeyword != null) {
                    searchEditText.setText(searchKeyword);
                }
                searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public final void onClear() {
                        searchKeyword = "";
                        PreferenceHelper.getInstance(mContext).putString(getSearchKey(), "");
                    }
                });
            }
            // If both search editions apply, this assignment replaces the searchEditText set
            // above. Only this field gets the clear listener that is kept.
            if (GDApplication.showsAltSearch || GDApplication.showsAltSearchLite) {
                searchEditText = (ClearEditText) rootView.findViewById(
                        R.id.edit_search_cars_htt);
                searchEditText.setVisibility(0);
                searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
                if (searchKeyword != null) {
                    searchEditText.setText(searchKeyword);
                }
                searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public final void onClear() {
                        searchKeyword = "";
                        PreferenceHelper.getInstance(mContext).putString(getSearchKey(), "");
                    }
                });
            }
        }
        
        tabStrip.setIsdividerPaddingShow(false);
        if (AppUtils.isSearchEdition(mContext)) {
            // The indicator is visible only in the search edition. Elsewhere a height of 0 hides
            // it.
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
        } else {
            tabStrip.setIndicatorHeight(0);
        }
        
        // The listener is removed before it is added, so repeated view creation on the same
        // instance never registers it twice. One listener instance is kept for the fragment's
        // lifetime.
        if (!GDApplication.isPadxPro && !LogUtils.isSimpleMode()) {
            if (pageChangeListener == null) {
                pageChangeListener = new CarPageChangeListener(this);
            }
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        
        GpsChecker gpsChecker = GpsChecker.getInstance();
        FragmentActivity activity = getActivity();
        // From Android 9 on, ask to turn on location when it is off
        boolean needGps = Build.VERSION.SDK_INT >= 28 && !LogUtils.isLocationEnabled(getActivity());
        String title = getString(R.string.gps_title);
        String message = getString(R.string.turn_on_gps);
        GpsResultCallback gpsCallback = new GpsResultCallback(this);
        if (needGps) {
            Bundle dialogArgs = abbi.io.abbisdk.q0_2.d("title", title, "message", message);
            dialogArgs.putBoolean("cancleOnBcak", false);
            GpsTipDialog gpsTipDialog = new GpsTipDialog(activity);
            gpsTipDialog.args = dialogArgs;
            gpsTipDialog.show();
        }
        // The location check runs whether or not the tip dialog was shown.
        gpsChecker.check(activity, gpsCallback);
        updateViews();
        return rootView;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.get(FileSelectedEvent.class).unregister(this);
        if (GDApplication.isTitleTabMode) {
            setTopMiddleMenuVisibility(false);
        }
        // unregisterReceiver throws when the receiver was never registered. The catch lets the
        // rest of the teardown still run.
        try {
            mContext.unregisterReceiver(firstLoadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tipDialog != null) {
            tipDialog = null;
        }
        // The history instance released here is chosen by the same condition that onPause uses.
        if (isRegistered) {
            if (GDApplication.isTitleTabMode || AppUtils.usesAltHistory()) {
                HistoryFragment.getInstance(mContext).release();
            } else {
                HistoryPresenterFactory.getInstance(mContext).release();
            }
        }
        if (AppUtils.isClientMode(mContext)) {
            ClientHolder.getInstance().callback = null;
        }
        if (systemDialogReceiver != null) {
            mContext.unregisterReceiver(systemDialogReceiver);
            // Nulling the field prevents a second unregister call on the same receiver.
            systemDialogReceiver = null;
        }
        if (GDApplication.isAdasEdition && !isLearnMode && !isPlaybackMode && softPurchase != null) {
            softPurchase.unregisterSystemDialogReceiver();
        }
        // immoMode is reset on destroy only when guardTheft is set. In every other case the mode
        // written at creation persists.
        if (GDApplication.guardTheft) {
            DatabaseHelper.immoMode = false;
        }
        PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel", false);
    }
    
    @Override
    public final void onDestroyView() {
        LogUtils.log("CarIcon", "onDestroyView enter.");
        super.onDestroyView();
        // State is saved before the search watcher and listeners are detached.
        saveState();
        setLetfMenuVisibility(View.VISIBLE);
        if (searchEditText != null) {
            searchEditText.setVisibility(View.GONE);
            // The watcher is removed and nulled so a recreated view can attach a fresh one without
            // double callbacks.
            if (searchTextWatcher != null) {
                searchEditText.removeTextChangedListener(searchTextWatcher);
                searchTextWatcher = null;
            }
            searchEditText.setOnFocusChangeListener(null);
        }
        loadingDialog.dismiss();
        if (activityListener != null) {
            activityListener.setActivityResultHandler(null);
        }
        if (GDApplication.guardTheft) {
            DatabaseHelper.immoMode = false;
        }
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is handled here. Every other key goes straight to the super
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tipDialog != null) {
                tipDialog = null;
            }
            if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                searchEditText.setText("");
            }
            // During a remote diagnosis, back only broadcasts the stop request and consumes the
            // event. Remote cancel, the callback reset and the super handling are all skipped in
            // that case.
            if (MainActivity.isRemoteDiagnosing) {
                Intent intent = new Intent();
                intent.setAction("StopRemotoDiagnose");
                mContext.sendBroadcast(intent);
                return true;
            }
            if (isRemoteSelectVehicles) {
                ConnectionManager.getInstance().cancelRemote();
            }
            if (isWebRemoteSelect) {
                RemoteDiagnoseManager.getInstance().setCallback(null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        if (softPurchase != null) {
            // Dialogs from the purchase helper are suppressed while the fragment is paused.
            softPurchase.suppressDialog = true;
        }
        saveState();
        Analytics.onPageEnd(getActivity(), "CarIconFragmentForAll");
        if (isRegistered) {
            if (GDApplication.isTitleTabMode || AppUtils.usesAltHistory()) {
                // This throws NullPointerException if the history instance getter returns null.
                Objects.requireNonNull(HistoryFragment.getInstance(mContext));
            } else {
                Objects.requireNonNull(HistoryPresenterFactory.getInstance(mContext));
            }
        }
        // A showing login dialog is dismissed on pause only in the PadV EN edition.
        if (GDApplication.isPadvEn && alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        updateViews();
    }
    
}
