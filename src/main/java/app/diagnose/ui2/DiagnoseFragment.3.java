package app.diagnose.ui2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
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
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.analytics.Analytics;
import app.area.PackageAreaPicker;
import app.cardata.CarIcon;
import app.client.ClientHolder;
import app.connection.ConnectionManager;
import app.data.db.DatabaseHelper;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;
import app.diagnose.report.KeyHandler;
import app.eventbus.EventBus;
import app.eventbus.EventListener;
import app.events.FileSelectedEvent;
import app.gps.GpsChecker;
import app.gpstip.GpsSettingDialog;
import app.history2.HistoryPresenter;
import app.history2.HistoryPresenterCompat;
import app.listener.WebRemoteManager;
import logging.Logger2;
import prefs.PreferenceHelper;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.remote2.DiagSoftRepository;
import app.remote3.RemoteDiagnoseManager;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.util5.AppUtils;
import app.util5.StringUtils;
import java.util.List;
import java.util.Objects;

/**
 * This fragment builds the car icon screen with its tab strip, pager and optional search field,
 * reacts to parent configuration changes, and on Back ends remote sessions before passing the key
 * on.
 */
public class DiagnoseFragment extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public static SparseArray<List<CarIcon>> cachedCarData;
    public CarIconAdapter3 carIconAdapter;
    public PinPageChangeListener bottomMenuController;
    public GridView firstGridView;
    public SearchTextWatcher searchWatcher;
    public boolean isLoaded;
    public GridView secondGridView;
    public View firstView;
    public TipDialog gpsDialog;
    public View secondView;
    public View thirdView;
    public LoadingDialog3 firstLoadingDialog;
    public LoadingDialog3 secondLoadingDialog;
    public boolean learnMode;
    public boolean isHeavyDuty;
    public PackageAreaPicker packageAreaPicker;
    public DiagSoftRepository diagnoseService;
    public LinearLayout mstationLayout;
    public GridView thirdGridView;
    public boolean homeKeyPressed;
    public GridView fourthGridView;
    public GridView fifthGridView;
    public MyViewPager mainViewPager;
    public GridView sixthGridView;
    public MyViewPager secondViewPager;
    public String serialNo;
    public GridView seventhGridView;
    public FragmentGridPanel gridPanel;
    public String heavydutySerialNo;
    public GridView eighthGridView;
    public RelativeLayout bottomLayout;
    public String currentSoftId;
    public MessageDialog loadingDialog;
    public GridView ninthGridView;
    public DatabaseHelper databaseHelper;
    public View fourthView;
    public RefreshHandler messageHandler;
    public View fifthView;
    public boolean customizedFlag;
    public boolean hasRemoteDialog;
    public RelativeLayout topLayout;
    public MessageDialog progressDialog;
    public SystemDialogReceiver closeDialogReceiver;
    public boolean isDiagnosing;
    public ClearEditText searchEditText;
    public View sixthView;
    public TextView reports;
    public CarIconHelper carIconHelper = null;
    public int selectedIndex = -1;
    public String searchKeyword = "";
    public boolean hasCommonlyUsed = false;
    public boolean isCarSelected = false;
    public boolean hasObdCm = false;
    public boolean hasEobd = false;
    public boolean isNormalSelect = false;
    public boolean isDiagMode = false;
    public ActivityHost listPresenter = null;
    public boolean isMultiWindowDisabled = false;
    public int currentTabPosition = 0;
    public boolean isGuardTheft = false;
    public PagerSlidingTabStrip tabStrip = null;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip = null;
    public boolean dismissedByRecents = false;

    /**
     * Argument flags are read first because the layout, dialogs and tab setup below depend on
     * them, especially isDiagMode.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        if (null == serialNo) {
            customizedFlag = AppUtils.isCustomizedDevice(mContext);
        } else {
            // With a saved serial, the flag is true when the device is customized and the serial
            // is not special, or when the serial is special and the stored serial does not start
            // with the given prefix. Without a saved serial, only the customized check counts.
            customizedFlag = (AppUtils.isCustomizedDevice(mContext) && !AppUtils.isSpecialSerial(mContext)) ||
                    (AppUtils.isSpecialSerial(mContext) && !PreferenceHelper.getInstance(mContext).getString("serialNo").startsWith("98519"));
        }

        // Only the presence of CommonlyUsed matters; its value is not read.
        if(bundle != null && bundle.getString("CommonlyUsed") != null){
            hasCommonlyUsed = true;
        }
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isRemoteSelectVehicles"))){
            hasObdCm = true;
        }
        // Learn, playback and remote-select each create their own repository. When several apply,
        // the last one assigned is kept.
        if(getArguments() != null && getArguments().getString("learn") != null){
            learnMode = true;
            diagnoseService = new DiagSoftRepository(getActivity());
        }
        if(getArguments() != null && getArguments().getString("playback") != null){
            isHeavyDuty = true;
            // getInt returns 0 when "type" is absent, so playback starts on the first tab.
            currentTabPosition = getArguments().getInt("type");
            diagnoseService = new DiagSoftRepository(getActivity());
        }
        if(Boolean.parseBoolean(GDApplication.remoteSelectFlag)){
            diagnoseService = new DiagSoftRepository(getActivity());
        }
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isWebRemoteSelectVehicles"))){
            hasEobd = true;
            if(ConnectionManager.isConnected){
                WebRemoteManager.getInstance(getActivity()).createWaitingDialog(getActivity());
            }
            // isNormalSelect is read only inside the web-remote branch. The normal-select argument
            // has no effect without isWebRemoteSelectVehicles.
            if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isNormalSelectVehicles"))){
                isNormalSelect = true;
            }
        }
        // guardTheftFlag is static, so it outlives this instance. immoHandle is cleared only when
        // the flag actually flips; entering the same mode twice in a row keeps the existing
        // handle.
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("guard_theft"))){
            Logger2.log("xyz", "web enter immo.");
            isGuardTheft = true;
            if(DatabaseHelper.guardTheftFlag == false) {
                MainActivity.immoHandle    = null;
            }
            DatabaseHelper.guardTheftFlag = true;
        }else{
            isGuardTheft = false;
            if(DatabaseHelper.guardTheftFlag) {
                MainActivity.immoHandle    = null;
            }
            DatabaseHelper.guardTheftFlag = false;
        }
        // Diagnosis mode means either remote selection flag was given. It is stored so it can be
        // read through preferences; onDestroy resets it to false.
        isDiagMode = hasObdCm || hasEobd;
        PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel",isDiagMode);
        // The null check keeps one progress dialog per instance when the view is created again.
        if(isDiagMode && progressDialog == null) {
            progressDialog = new MessageDialog(this.getActivity());
            if (dismissedByRecents) {
                dismissedByRecents = false;
            }
            // isNormalSelect picks both the title and the message together.
            progressDialog.showTitleAndMessage(isNormalSelect ? R.string.common_title_tips : com.launch.core.R.string.dialog_remotediag_handler_title, isNormalSelect ? R.string.select_car_brand : R.string.please_select_remotediag_soft);
        }
        int caricon_layout = R.layout.diag_caricon_fragment;
        if (GDApplication.padxPro) {
            caricon_layout = R.layout.diag_caricon_fragment_padx;
        }
        View view = inflater.inflate(caricon_layout, container, false);
        if(GDApplication.isShowMStation()){
            mstationLayout = (LinearLayout)view.findViewById(R.id.soft_info_mstation);
            mstationLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    homeKeyPressed = true;
                    getActivity().startActivity(new Intent(getActivity(), MStationSoftwareDescriptionActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }});
        }
        mainViewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        // With throttle outside diagnosis mode, the strip comes from a separately inflated title
        // layout and the in-page tab area is hidden. In diagnosis mode the strip from the page
        // layout is used.
        if (GDApplication.throttle) {
            View viewTtitle;
            if (!isDiagMode) {
                view.findViewById(R.id.tabs_caricon_area).setVisibility(View.GONE);
                // With a null root, this layout is inflated without parent layout params.
                LinearLayout topLayout = (LinearLayout)inflater.inflate(R.layout.diag_car_icon_title_tab, null);
                resetTitleMiddleMenu(topLayout);
                viewTtitle = topLayout.findViewById(R.id.tabs_caricon_title);
            } else {
                viewTtitle = view.findViewById(R.id.tabs_caricon);
            }

            // Both possible views are cast to PagerSlidingTabStrip; a view of any other type
            // throws ClassCastException.
            tabStrip = (PagerSlidingTabStrip)viewTtitle;
            tabStrip.setCarIconTitleTheme(true);
            tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_caricon);
            RelativeLayout tabsArea = (RelativeLayout)view.findViewById(R.id.tabs_caricon_area);
            if (AppUtils.isGrayBackground(getActivity())) {
                tabsArea.setBackgroundResource(R.color.gray_backgroud);
            } else if (GDApplication.hdProProject) {
                // The tabs are hidden and paging is turned off, so the user cannot swipe to pages
                // that have no visible tab.
                tabsArea.setVisibility(View.GONE);
                mainViewPager.setScrollable(false);
            }else {
                int color = R.color.car_icon_top_layout_bg;
                if (GDApplication.padx) {
                    color = R.drawable.tab_title_background;
                }
                // padxPro keeps the layout's own background. The strip's background is cleared so
                // the area background shows through.
                if (!GDApplication.padxPro) {
                    tabsArea.setBackgroundResource(color);
                }
                tabStrip.setBackgroundResource(0);
            }
            TextView tabs_title = (TextView)view.findViewById(R.id.tabs_title);
            if (AppUtils.isHanteng(mContext)) {
                tabs_title.setText(R.string.diagnose_hanteng_title);
            }
            // These setText calls run in order and the last match wins. isCariconTitle further
            // down overrides all of them.
            if (GDApplication.isZna || AppUtils.isSpecialModel(mContext) || AppUtils.isSpecialVersion(mContext) || AppUtils.isSpecialBrand(mContext)
                    || AppUtils.isSpecialRegion(mContext) || AppUtils.isSpecialLine(mContext) || GDApplication.pros2ChinaHitech) {
                tabs_title.setText(com.example.tpns.R.string.app_name);
            }
            if (AppUtils.isCheryHolding(mContext)) {
                tabs_title.setText(getActivity().getResources().getString(R.string.diag_caricon_tabs_title_cheryholding));
            }

            if (AppUtils.isEnabledFeature(mContext) || AppUtils.isHanteng(mContext) || customizedFlag || GDApplication.pros2ChinaHitech) {
                tabStrip.setVisibility(View.GONE);
                tabs_title.setVisibility(View.VISIBLE);
            } else {
                tabStrip.setVisibility(View.VISIBLE);
                tabs_title.setVisibility(View.GONE);
            }

            // This runs after the visibility choice above, so the duty feature can show the strip
            // alongside the plain title.
            if (AppUtils.isDutyFeature(mContext)) {
                tabStrip.setVisibility(View.VISIBLE);
            }

            if (AppUtils.isCariconTitle(mContext)) {
                tabs_title.setText(R.string.diag_caricon_tabs_title);
            }

            if(AppUtils.isSearchEnabled(mContext)) {
                searchEditText = (ClearEditText) view.findViewById(R.id.edit_search_cars);
                searchEditText.setVisibility(View.VISIBLE);
                reports = (TextView) view.findViewById(R.id.reports);
                // The reports entry is offered only when neither remote selection mode is active.
                if (!hasObdCm && !hasEobd){
                    reports.setVisibility(View.VISIBLE);
                } else {
                    reports.setVisibility(View.GONE);
                }
                reports.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        AppUtils.startActivityCompat(getActivity(), ReportsActivityForRed.class, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
                // The preference may be null. Only a saved keyword is restored; otherwise the
                // field keeps its text and the field value stays null.
                if (searchKeyword != null)
                    searchEditText.setText(searchKeyword);
                searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public void onClear() {
                        searchKeyword = "";
                        PreferenceHelper.getInstance(mContext).putString(getSearchKey(), "");
                    }
                });
            }

            // If search is enabled and either htt flag is set, searchEditText is reassigned to the
            // htt field. Later code then acts on that field only.
            if (GDApplication.httM || GDApplication.httLianchi) {
                searchEditText = (ClearEditText) view.findViewById(R.id.edit_search_cars_htt);
                searchEditText.setVisibility(View.VISIBLE);
                searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
                if (searchKeyword != null)
                    searchEditText.setText(searchKeyword);
                searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                    @Override
                    public void onClear() {
                        searchKeyword = "";
                        PreferenceHelper.getInstance(mContext).putString(getSearchKey(), "");
                    }
                });
            }
        }

        tabStrip.setIsdividerPaddingShow(false);

        if(AppUtils.isSearchEnabled(mContext)) {
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
        }else{
            // A zero indicator height hides the indicator when search is off.
            tabStrip.setIndicatorHeight(0);
        }
        if (!GDApplication.padxPro && !Logger2.isTestMode()) {
            if (bottomMenuController == null) {
                bottomMenuController = new PinPageChangeListener(this);
            }
            // Removing before adding keeps at most one registration of the controller on the
            // pager.
            this.mainViewPager.removeOnPageChangeListener(bottomMenuController);
            this.mainViewPager.addOnPageChangeListener(bottomMenuController);
        }
        GpsChecker gpsChecker = GpsChecker.getInstance();
        FragmentActivity activity = getActivity();
        // The GPS hint is only shown from Android 9 on, while location is off
        boolean isOpen = false;
        // isOpen is true when location is disabled, and it stays false below API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            isOpen = !Logger2.isGpsEnabled(getActivity());
        }
        String gpsTitle = getString(R.string.gps_title);
        String gpsMessage = getString(R.string.turn_on_gps);
        GpsCallback gpsCallback = new GpsCallback(this);
        if (isOpen) {
            Bundle gpsArgs = abbi.io.abbisdk.q0_2.d("title", gpsTitle, "message", gpsMessage);
            // The key is matched exactly as spelled by whatever reads these arguments.
            gpsArgs.putBoolean("cancleOnBcak", false);
            GpsSettingDialog gpsSettingDialog = new GpsSettingDialog(activity);
            gpsSettingDialog.args = gpsArgs;
            gpsSettingDialog.show();
        }
        // The check runs whether or not the settings dialog was shown.
        gpsChecker.check(activity, gpsCallback);

        // The parent holds a single listener field, so each new view replaces the listener
        // installed by an earlier one.
        if (getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity)getActivity().getParent()).configChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public void onConfigChanged(Configuration newConfig) {
                    // Configuration changes are acted on here only while the fragment is not
                    // visible; a visible fragment returns at once.
                    if (isVisible()) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= 24) {
                        if (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()) {
                            // In multi-window mode the views are rebuilt later through the handler
                            if (AppUtils.isMultiWindowFeature()) {
                                // In multi-window mode with the feature on, the rebuild is
                                // deferred as message 1, 500 ms later, and the immediate rebuild
                                // below is skipped. A fast repeat sends nothing, so bursts of
                                // changes collapse into one message.
                                if (!isFastClick()) {
                                    messageHandler.sendEmptyMessageDelayed(1, 500);
                                }
                                return;
                            }
                        }
                    }

                    setupViews();
                    if (isMultiWindowDisabled && !GDApplication.throttle && !AppUtils.isHistoryPage()) {
                        HistoryPresenter.getInstance(mContext).onConfigurationChanged(newConfig);
                    }
                    ConfigManager.getInstance().onConfigChanged(mContext, newConfig);
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        filterCars(searchEditText.getText().toString(), false);
                    }
                    updateTabLayout(true, true);
                    if (searchEditText != null) {
                        searchEditText.clearFocus();
                    }
                }
            };
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getChannel(FileSelectedEvent.class).unregister(this);
        if (GDApplication.throttle) {
            setTopMiddleMenuVisibility(false);
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException. The
        // catch keeps onDestroy running to the cleanup below.
        try {
            mContext.unregisterReceiver(softsChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        // This uses the same condition as onConfigChanged, so the presenter variant that was in
        // use is the one released.
        if (isMultiWindowDisabled) {
            (!GDApplication.throttle && !AppUtils.isHistoryPage() ? HistoryPresenter.getInstance(mContext)
                    : HistoryPresenterCompat.getInstance(mContext)).release();
        }
        if (AppUtils.isHidePage(mContext)) {
            ClientHolder.getInstance().client = null;
        }
        // Nulling the field after unregistering prevents a second unregister.
        if (this.closeDialogReceiver != null) {
            mContext.unregisterReceiver(this.closeDialogReceiver);
            this.closeDialogReceiver = null;
        }
        if (GDApplication.adas1 && !learnMode && !isHeavyDuty) {
            if (packageAreaPicker != null) {
                packageAreaPicker.unregisterSystemDialogReceiver();
            }
        }
        if (GDApplication.guardTheft) {
            DatabaseHelper.guardTheftFlag = false;
        }
        // The cache is static and shared. Clearing it here and in onDestroyView keeps its entries
        // from outliving this screen.
        if(cachedCarData != null) {
            cachedCarData.clear();
        }
        PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel",false);
    }

    @Override
    public final void onDestroyView() {
        Logger2.log("xyz", "onDestroyView enter.");
        super.onDestroyView();
        saveSearchText();

        setLetfMenuVisibility(View.VISIBLE);
        if (searchEditText != null) {
            searchEditText.setVisibility(View.GONE);
            if (searchWatcher != null) {
                this.searchEditText.removeTextChangedListener(searchWatcher);
                searchWatcher = null;
            }
            searchEditText.setOnFocusChangeListener(null);
        }
        firstLoadingDialog.dismiss();
        if(listPresenter != null){
            listPresenter.setActivityResultHandler(null);
        }
        if (GDApplication.guardTheft) {
            DatabaseHelper.guardTheftFlag = false;
        }
        if(cachedCarData != null) {
            cachedCarData.clear();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled; the key-up and other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (loadingDialog != null) {
                loadingDialog = null;
            }

            if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                searchEditText.setText("");
            }

            if (MainActivity.remoteStopFlag) {
                Intent intent = new Intent();
                intent.setAction("StopRemotoDiagnose");
                mContext.sendBroadcast(intent);
                // Returning true here consumes the back press. The disconnect and stopRemote calls
                // below and super.onKeyDown are all skipped while remoteStopFlag is set.
                return true;
            }
            if(hasObdCm){
                ConnectionManager.getInstance().disconnect();
            }
            if (this.hasEobd) {
                RemoteDiagnoseManager.getInstance().stopRemote(null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (packageAreaPicker != null) {
            packageAreaPicker.suppressDialog = true;
        }
        saveSearchText();
        Analytics.trackPageEnd(getActivity(), "CarIconFragmentForBms");
        if(isMultiWindowDisabled){
            // requireNonNull throws NullPointerException if the chosen presenter instance is null.
            Objects.requireNonNull(!GDApplication.throttle && !AppUtils.isHistoryPage() ? HistoryPresenter.getInstance(mContext)
                    : HistoryPresenterCompat.getInstance(mContext));
        }
        if (searchEditText != null) {
            searchEditText.clearFocus();
            // After a pause the search field can no longer take focus.
            searchEditText.setFocusable(false);
        }

        // The GPS dialog is dismissed on pause only for padvEn builds.
        if (GDApplication.padvEn) {
            if (gpsDialog != null && gpsDialog.isShowing()) {
                gpsDialog.dismiss();
            }
        }
    }
}
