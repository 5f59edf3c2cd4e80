package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.GridSetup;
import abbi.io.abbisdk.SdkUtils;
import abbi.io.abbisdk.TextBuilder;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.q0_2;
import analytics.Analytics;
import analytics.AnalyticsHelper;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.callback6.ProgressListener;
import app.cardata.CarIcon;
import app.cert.SoftPackageOrder;
import app.cert.SoftPackagePurchase;
import app.certificate.VehicleCertificate;
import app.chery.register.RegisterDialog;
import app.cloud.api.MycarApiClient;
import app.common.AppConfig;
import app.common.DialogItemClickListener;
import app.common.ItemSortComparator;
import app.common.LoginHelper;
import app.common.ProductNameComparator;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.common.resource.MenuPagerAdapter;
import app.common.resource.ResultEvent;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diag.SoftPackageFilter;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.diagnose.stats.FileUtils;
import app.diagnose.ui2.CaptureLauncher;
import app.diagnose.ui2.CarIconCallback;
import app.diagnose.ui2.CarIconCallback2;
import app.diagnose.ui2.CarIconClickListener;
import app.diagnose.ui2.CarIconCloseCallback;
import app.diagnose.ui2.CarIconDismissListener;
import app.diagnose.ui2.CarIconRefreshTask;
import app.diagnose.ui2.CarPageChangeListener;
import app.diagnose.ui2.CheryAuthCallback;
import app.diagnose.ui2.DeferredDiagnoseTask;
import app.diagnose.ui2.MerchantLoginCallback;
import app.diagnose.ui2.ObdPinCheckFragment;
import app.diagnose.ui2.ScanClickListener2;
import app.diagnose.ui2.TouchLogListener;
import app.diagnose.ui2.GridScrollListener;
import app.diagnose.ui2.SoftIdRegistry;
import app.diagnose.ui2.StudyReplayTipDialog;
import app.diagnose.ui2.StudyModelYearFragment;
import app.diagnose.ui2.UpdateBroadcastDialog;
import app.diagnose.ui2.VirtualSoftItemClickListener4;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.DialogHelper;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.dialog.QrPayDialog;
import app.dialog.SnSelectDialog;
import app.dialog.TipDialog;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import app.history2.HistoryShowAllFragment;
import app.listener.WebRemoteManager;
import app.net2.OtherSoftItem;
import app.net2.SoftPackageSettings;
import app.pridator.PridatorUtils;
import app.remote2.DiagSoftRepository;
import app.remote3.RemoteDiagnoseManager;
import app.report2.EcuFileUtils;
import app.report2.VdsRegisterTask;
import app.report8.CarIconAdapter;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import app.report8.DiagnosticWidgetAdapter;
import app.report8.FragmentGridPanel;
import app.speech.SpeechCmdController;
import app.upload2.UsageReporter;
import app.util.AppHelper;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.CarBrandHelper;
import app.util5.CarPackageInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.ResourceHelper;
import app.util5.StringUtils;
import app.util5.ThirdPartyDataUtil;
import app.vehicle.PlateImageTask;
import app.widget.SimpleTextWatcher;
import callback.ResultCallback;
import carmenu.SpanSizeProvider;
import pay.ClientHolder;
import app.model4.DiagCarPriceModel;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import app.database.CarIconComparator;
import common.TextHelper;
import device.DeviceUtils;
import app.dialog.CommonDialog;
import display.DensityUtils;
import dravolia.SpeechCmdResult;
import event.EventBus;
import event.EventListener;
import event.FileSelectedEvent;
import app.diagnose.ui2.SoftwareDetailFragment;
import gps.GpsChecker;
import gpsdialog.GpsTipDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import http.RequestException;
import http.ResponseCallback;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import app.keyboard.KeyboardFragment;
import app.cert.MStationLauncher;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import logging.Logger2;
import store.VehicleInfoStore;
import prefs.PreferenceHelper;
import remote.HeavydutyRemoteDiagnoseManager;
import remote.RemoteCommandSender;
import remote.UserInfo;
import app.data.model.SoftCheckInfo;
import app.util5.ShopInfoStore;
import utils.HeavydutyClassifyHelper;

/**
 * Fragment that holds the vehicle-icon grids, tabs and pagers, and receives key events, activity
 * results and events through the three interfaces it implements. Nearly every field is public, so
 * other classes may read or replace any of them.
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    /**
     * Static, so this cache is shared by every instance of the fragment and outlives any one of
     * them. SparseArray is not synchronized, so touching it from more than one thread needs
     * outside locking.
     */
    public static SparseArray<List<CarIcon>> cachedItemLists;


    /**
     * Static like the cache above, with the same sharing and threading rules.
     */
    public static SparseArray<List<CarIcon>> cachedOtherItemLists;




    public int currentTab;


    public CarIcon selectedItem;


    public FragmentGridPanel rvPanel;


    public View resultLayout;


    public boolean isNewEnergy;


    public Handler refreshHandler;


    public SoftPackageOrder softPackageOrder;


    public FragmentGridPanel heavydutyTruckPanel;


    public IconButton btnTruck;


    public boolean isGuardTheft;


    public GridView heavydutyAllGrid;


    public FragmentGridPanel busPanel;


    public IconButton btnAllCars;


    public GridView rvGrid;


    public FragmentGridPanel constructionPanel;


    public IconButton btnPassengerCar;


    public GridView heavydutyTruckGrid;


    public FragmentGridPanel agricPanel;


    public boolean editMode;


    public IconButton btnMechanics;


    public GridView busGrid;


    public FragmentGridPanel trailerPanel;


    public FragmentGridPanel allCarsPanel;


    public FragmentGridPanel resetAdapter;


    public GridView constructionGrid;


    public FragmentGridPanel enginePanel;


    public VehicleDiagnoseHelper vehicleDiagnoseHelper;


    public FragmentGridPanel truckPanel;


    public GridView agricGrid;


    public FragmentGridPanel absPanel;


    public FragmentGridPanel passengerCarPanel;


    public GridView trailerGrid;


    public FragmentGridPanel transPanel;


    public GridView chinaGrid;


    public FragmentGridPanel mechanicsPanel;


    public boolean autoStart;


    public GridView engineGrid;


    public View evPanel;


    public GridView australiaGrid;


    public FragmentGridPanel commonPanel;


    /**
     * Per-instance lists keyed by int. Unlike the two static caches, these start over with each
     * new fragment.
     */
    public SparseArray<List<CarIcon>> itemLists;


    public GridView absGrid;


    public View bmsPanel;


    public GridView japanGrid;


    public FragmentGridPanel recentPanel;


    public GridView transGrid;


    public FragmentGridPanel obdPanel;


    public GridView koreaGrid;


    public GridView allCarsGrid;


    public GridView evGrid;


    public FragmentGridPanel firmwarePanel;


    public GridView otherGrid;


    public GridView truckGrid;


    public CategoryAdapter categoryAdapter;


    public GridView bmsGrid;


    public FragmentGridPanel resetPanel;


    public View overlayView;


    public GridView passengerCarGrid;


    public GridView obdGrid;


    public FragmentGridPanel specialPanel;


    public View errorView;


    public GridView mechanicsGrid;


    public ClearEditText searchEditText;


    public GridView firmwareGrid;


    public FragmentGridPanel favoritePanel;


    public View emptyHintView;


    public GridView commonGrid;


    public TextView titleText;


    public GridView resetGrid;


    public FragmentGridPanel searchPanel;


    public View loadingView;


    public GridView recentGrid;


    public GridView specialGrid;


    public FragmentGridPanel americaPanel;


    public View dividerView;


    public RecyclerView recyclerView;


    public GridView favoriteGrid;


    public FragmentGridPanel europePanel;


    public FragmentGridPanel asiaPanel;


    public View contentView;


    public SparseArray<View> pageViews;


    public GridView searchGrid;


    public DiagnosticWidgetAdapter diagnosticWidgetAdapter;


    public FragmentGridPanel chinaPanel;


    public View headerView;


    public SparseArray<View> heavydutyPageViews;


    public GridView americaGrid;


    public CarIconAdapter3 evListAdapter;


    public FragmentGridPanel australiaPanel;


    public View footerView;


    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;


    public GridView europeGrid;


    public CarIconAdapter3 bmsListAdapter;


    public FragmentGridPanel japanPanel;


    public View emptyView;


    public HeavydutyPagerSlidingTabStrip carTabStrip;


    public GridView asiaGrid;


    public CarIconAdapter3 resetListAdapter;


    public FragmentGridPanel koreaPanel;


    public View tipView;


    public MenuPagerAdapter menuPagerAdapter;


    public View allCarsPage;


    public CarIconAdapter3 searchListAdapter;




    public MessageDialog messageDialog;




    public View truckPage;


    public RecyclerView evRecyclerView;






    public View passengerCarPage;


    public RecyclerView bmsRecyclerView;


    public String carSerialNo;


    public PagerSlidingTabStrip carSeriesTabStrip;


    public View mechanicsPage;


    public RecyclerView resetRecyclerView;


    public MyViewPager viewPager;


    public PagerSlidingTabStrip secondaryTabStrip;


    public View commonPage;


    public GridLayoutHelper viewLayoutParams;


    public MyViewPager carViewPager;


    public CategoryAdapter carCategoryAdapter;


    public View recentPage;


    public RelativeLayout searchBar;




    public CategoryAdapter heavydutyCategoryAdapter;


    public View heavydutyAllPage;


    public RelativeLayout tabBar;




    public View rvPage;


    public RelativeLayout headerBar;




    public CarPageChangeListener carPageChangeListener;


    public View heavydutyTruckPage;


    public IconButton btnHeavydutyAll;


    public String heavydutySerialNo;


    public boolean autoSwitchTab;


    public View busPage;


    public IconButton btnHeavydutyRv;


    public SoftPackageSettings softPackageSettings;


    public View constructionPage;


    public IconButton btnHeavydutyTruck;


    public String currentSerialNo;


    public HomeFragment2 homeFragment;


    public View agricPage;


    public IconButton btnHeavydutyBus;


    public String softPackageId;


    public View trailerPage;


    public IconButton btnHeavydutyConstruction;






    public View enginePage;


    public IconButton btnHeavydutyAgric;


    public RelativeLayout bottomBar;


    public View absPage;


    public IconButton btnHeavydutyTrailer;


    public boolean allowSearch;


    public View transPage;


    public IconButton btnHeavydutyEngine;


    public boolean enableSearch;


    public View evPage;


    public IconButton btnHeavydutyAbs;




    public View bmsPage;


    public IconButton btnHeavydutyTrans;




    public View obdPage;


    public IconButton evButton;


    public LoadingDialog3 loadingDialog;


    public boolean dataLoaded;


    public View firmwarePage;


    public IconButton bmsButton;


    public boolean initialized;


    public View resetPage;


    public RecyclerView heavydutyRecyclerView;


    public View specialPage;


    public RecyclerView searchRecyclerView;


    public SoftPackagePurchase softPackagePurchase;


    public View favoritePage;


    public LinearLayout oilResetLayout;


    public LoginDialog loginDialog;


    public View searchPage;


    public LinearLayout brakeResetLayout;




    public View americaPage;


    public LinearLayout batteryCodingLayout;


    public boolean viewCreated;


    public View europePage;


    public TextView oilResetText;


    public DatabaseHelper databaseHelper;


    public View asiaPage;


    public TextView brakeResetText;


    public RelativeLayout topBar;


    public AdapterView<?> currentAdapterView;


    public SparseArray<DtcReadListener> readListeners;


    public View chinaPage;


    public TextView batteryCodingText;


    public LinearLayout searchLayout;


    public FragmentGridPanel heavydutyAllPanel;


    /**
     * Declared without a type argument, so the compiler does not check element types.
     */
    public ArrayList selectedItems;


    public CarIconCloseCallback presenter = null;


    /**
     * A value of -1 marks that no index has been chosen yet, since it is never a valid list
     * position.
     */


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Posted
     * work runs on that thread, and building the fragment on a thread without a Looper throws.
     */
    public final Handler handler = new Handler();


    public String searchKeyword = "";


    public boolean bmsSearchActive = false;


    public boolean commonlyMode = false;


    public boolean diagnosisStarted = false;




    public boolean searching = false;


    public boolean pageChanged = false;


    public boolean tabChanged = false;


    /**
     * Stays null until assigned, so callers must check it first.
     */
    public ActivityHost activityListener = null;


    public boolean isRegistered = false;


    public int selectedTabPosition = 0;


    public boolean pendingRefresh = false;


    public boolean pendingReload = false;


    public boolean pendingUpdate = false;


    /**
     * Final fixes only the reference; the list contents can still change. It is untyped like
     * selectedItems.
     */
    public final ArrayList pendingItems = new ArrayList<>();


    public OtherSoftItem otherSoftItem = null;


    public MerchantLoginCallback merchantLoginCallback = null;


    /**
     * Starts null and may still be null when progress arrives, which is why the listener checks it
     * before use.
     */
    public PagerSlidingTabStrip tabStrip = null;


    /**
     * These three view caches start null rather than empty, so each use must check for null or
     * create the cache first.
     */




    public SparseArray<View> diagnoseViews = null;


    // State 0 hides the tab strip, state 1 shows it; only while GDApplication.throttle is set.
    public final ProgressListener progressListener = new ProgressListener() {
        // Only 0 and 1 have an effect; any other percentage returns without changing the view.
        @Override
        public final void onProgress(int progressPercent) {
            View view;
            int visibility;
            if (progressPercent != 0) {
                // A value of 1 with throttle off returns here without reaching the tab strip.
                if (progressPercent != 1 || !GDApplication.throttle) {
                    return;
                }
                // The field is read on every call rather than captured when the listener is built,
                // so a strip assigned later is still found.
                view = CarIconFragmentForAll.this.tabStrip;
                if (view == null) {
                    return;
                }
                visibility = View.VISIBLE;
            } else {
                // The zero case checks throttle on its own because the combined test above only
                // runs for non-zero values.
                if (!GDApplication.throttle) {
                    return;
                }
                view = CarIconFragmentForAll.this.tabStrip;
                if (view == null) {
                    return;
                }
                visibility = View.GONE;
            }
            // Both branches end in this one call, so each run changes at most one visibility.
            view.setVisibility(visibility);
        }
    };


    /**
     * Field initializers run in source order, so this is set after the listener above is built.
     * The listener never reads it, so the order does not matter there.
     */
    public boolean allowSearchDefault = true;



    public GridView carGridView;


    public GridView gridCars;




    public GridView heavydutyGridView;


    public GridView gridTrailer;


    public View bmsView;




    public FragmentGridPanel bmsAdapter;


    public CarIconAdapter2 secondaryCarAdapter;




    public DatabaseHelper carDataManager;


    public MessageDialog carInfoHolder;


    public MessageDialog dialog;





    /**
     * Single listener for all category, scan and VIN buttons, dispatched by view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        // Clears the previous class selection before activating the chosen button, so only one
        // class button is active. Every class lists into adapterG.
        private void switchClass(String classType, IconButton selectedButton) {
            clearCarTypeActivated();
            selectedButton.setActivated(true);
            // Phone layout is simply the opposite of the tablet check, and it is passed to every
            // query.
            boolean phoneLayout = !AppUtils.isTabletLayout(getActivity());
            // Only "CARS" goes through queryCarList. Every other class code goes through
            // queryClassList, both filtered by carSerialNo.
            List<CarIcon> items = "CARS".equals(classType)
                    ? carDataManager.queryIcons(carSerialNo, phoneLayout)
                    : carDataManager.queryListByClass(classType, carSerialNo, phoneLayout);
            // A null search box always takes the plain path with the app typeface.
            if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                adapterG.onReadResult(items, searchEditText.getText().toString());
            } else {
                adapterG.refreshItems(items, GDApplication.appTypeface);
            }
        }

        // Every case leaves the switch with break, never return, so the tracking call at the end
        // runs for every click, including the early exit of the VIN scan case.
        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_diagnose_car_all:
                    switchClass("CARS", btnAllCars);
                    break;
                case R.id.btn_diagnose_car_passengercar:
                    switchClass("CLA_PASSENGERCAR", btnPassengerCar);
                    break;
                case R.id.btn_diagnose_car_truck:
                    switchClass("CLA_TRUCK", btnTruck);
                    break;
                case R.id.btn_diagnose_car_mechanics:
                    switchClass("CLA_MECHANICS", btnMechanics);
                    break;
                case R.id.btn_heavyduty_all:
                    clearHeavydutyActivated();
                    btnHeavydutyAll.setActivated(true);
                    // This overwrites carSerialNo, which switchClass also reads, so later car
                    // class queries use the heavy duty serial until something resets it.
                    carSerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                    List<CarIcon> heavydutyItems = carDataManager.getAreaIcons("HEAVYDUTY", carSerialNo, false);
                    // In demo mode, an empty or demo-only list is shown with placeholder entries
                    if (editMode && heavydutyItems.isEmpty()) {
                        // The adapter is reused across clicks, so heavyDuty is set on every path.
                        // It is true only when placeholder entries are shown, so a previous click
                        // never leaves it stale.
                        heavyDutyRecyclerAdapter.heavyDuty = true;
                        heavydutyItems = createThrottleList();
                    } else if (editMode) {
                        // A lone "HD_DEMO" entry gets every name from throttle_hd_list except
                        // "DEMO" appended in place. This requires queryBySoftType to return a
                        // mutable list, or add throws.
                        if (heavydutyItems.size() == 1 && "HD_DEMO".equals(heavydutyItems.get(0).softPackageId)) {
                            String[] hdNames = getResources().getStringArray(R.array.throttle_hd_list);
                            for (int i = 0; i < hdNames.length; ++i) {
                                if (!"DEMO".equals(hdNames[i])) {
                                    CarIcon item = new CarIcon();
                                    item.softPackageId = "";
                                    item.name = hdNames[i];
                                    item.sname = hdNames[i];
                                    item.isDownload = true;
                                    heavydutyItems.add(item);
                                }
                            }
                            heavyDutyRecyclerAdapter.heavyDuty = true;
                        } else {
                            heavyDutyRecyclerAdapter.heavyDuty = false;
                        }
                    } else {
                        heavyDutyRecyclerAdapter.heavyDuty = false;
                    }
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        abbi.io.abbisdk.h0_2.filterBySearchText(searchEditText, heavyDutyRecyclerAdapter, heavydutyItems);
                    } else {
                        heavyDutyRecyclerAdapter.setDataWithTypeface(heavydutyItems, GDApplication.appTypeface);
                    }
                    break;
                case R.id.btn_heavyduty_truck:
                    clearHeavydutyActivated();
                    btnHeavydutyTruck.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_rv:
                    clearHeavydutyActivated();
                    btnHeavydutyRv.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_bus:
                    clearHeavydutyActivated();
                    btnHeavydutyBus.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_abs:
                    clearHeavydutyActivated();
                    btnHeavydutyAbs.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_engine:
                    clearHeavydutyActivated();
                    btnHeavydutyEngine.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_trans:
                    clearHeavydutyActivated();
                    btnHeavydutyTrans.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_construction:
                    clearHeavydutyActivated();
                    btnHeavydutyConstruction.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_agric:
                    clearHeavydutyActivated();
                    btnHeavydutyAgric.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_trailer:
                    clearHeavydutyActivated();
                    btnHeavydutyTrailer.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.scan_qrcodes:
                    // Only 1 and 2 are handled. The initial -1, or any other value, just logs and
                    // does nothing.
                    if (vinScanMode == 1) {
                        Intent intent = new Intent(getActivity(), CustomScanCodeActivity.class);
                        intent.putExtra("decode_mode", 333);
                        // This is started from the activity rather than the fragment, so request
                        // code 17 comes back to the activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 17);
                    } else if (vinScanMode == 2) {
                        showCarTypeDialog(CarIconFragmentForAll.this);
                    } else {
                        Logger2.log("dev-a", "二维码，系统参数异常");
                    }
                    break;
                case R.id.btn_bms:
                    // Both are cleared first, so afterwards exactly one of the BMS and EV buttons
                    // is active.
                    evButton.setActivated(false);
                    bmsButton.setActivated(false);
                    bmsButton.setActivated(true);
                    // BMS lists in the grid and EV lists in the recycler view, so each case shows
                    // its own view and hides the other.
                    recyclerView.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                    // BMS and EV query with currentSerialNo, not carSerialNo, so the heavy duty
                    // overwrite above does not affect them.
                    List<CarIcon> bmsItems = carDataManager.filterBmsIcons(currentSerialNo, carDataManager.queryIcons(currentSerialNo, !AppUtils.isTabletLayout(mContext)));
                    // In demo mode, an empty list is filled with placeholder entries
                    if (editMode && bmsItems.isEmpty()) {
                        String[] bmsNames = getResources().getStringArray(R.array.throttle_bms_list);
                        // A new list replaces the empty one. Each placeholder carries "BMS" as
                        // both package and area id.
                        bmsItems = new ArrayList<>();
                        for (int i = 0; i < bmsNames.length; ++i) {
                            CarIcon item = new CarIcon();
                            item.softPackageId = "BMS";
                            item.areaId = "BMS";
                            item.name = bmsNames[i];
                            item.sname = bmsNames[i];
                            item.isDownload = true;
                            bmsItems.add(item);
                        }
                        // bmsPlaceholder is reset on every click, so it is true only while the
                        // list holds placeholders.
                        bmsAdapter.placeholderMode = true;
                    } else {
                        bmsAdapter.placeholderMode = false;
                    }
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        bmsAdapter.onReadResult(bmsItems, searchEditText.getText().toString());
                    } else {
                        // Unlike the car and heavy duty lists, the BMS list is set without passing
                        // the app typeface.
                        bmsAdapter.onFinished(bmsItems);
                    }
                    break;
                case R.id.btn_ev:
                    Logger2.log("dev-b", "click btn_ev.");
                    evButton.setActivated(false);
                    bmsButton.setActivated(false);
                    evButton.setActivated(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    categoryGrid.setVisibility(View.GONE);
                    List<CarIcon> evItems = carDataManager.getEvIcons(currentSerialNo, !AppUtils.isTabletLayout(mContext), 0);
                    // In demo mode, an empty list is filled with placeholder entries
                    if (editMode && evItems.isEmpty()) {
                        String[] evNames = getResources().getStringArray(R.array.throttle_ev_list);
                        evItems = new ArrayList<>();
                        for (int i = 0; i < evNames.length; ++i) {
                            CarIcon item = new CarIcon();
                            // Unlike BMS placeholders, EV placeholders set no areaId.
                            item.softPackageId = "EV";
                            item.name = evNames[i];
                            item.sname = evNames[i];
                            item.isDownload = true;
                            evItems.add(item);
                        }
                        // For the EV adapter, heavyDuty marks the placeholder state and is cleared
                        // whenever real items were found.
                        evListAdapter.heavyDuty = true;
                    } else {
                        evListAdapter.heavyDuty = false;
                    }
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        abbi.io.abbisdk.h0_2.filterBySearchText(searchEditText, evListAdapter, evItems);
                    } else {
                        evListAdapter.setDataWithTypeface(evItems, GDApplication.appTypeface);
                    }
                    break;
                case R.id.img_vinscan_obd:
                    // The VIN scan click silently does nothing when offline, when blocked, or when
                    // the scan is disabled or the permission check fails.
                    if (NetworkUtils.isOfflineMode() || AppUtils.isScanDeviceConnected(mContext)
                            || !(AppUtils.isDeviceLoggedIn(getActivity()) && AppUtils.hasPermission(getActivity(), 0))) {
                        break;
                    }
                    SoftPackageFilter.checkSoftsThenEnter(mContext, 0, (code, obj) -> {
                        // The callback ignores its code and object. Its only effect is the tip
                        // dialog when the version check fails.
                        if (!DeviceUtils.hasRequiredVersion(getActivity(), 18, 0)) {
                            String message = getActivity().getString(R.string.vin_scanapk);
                            AppUtils.showTipDialog(getActivity(), message, null);
                        }
                    });
                    break;
                case R.id.img_vinscan_input:
                    openEntryFragment(CarIconFragmentForAll.this);
                    break;
            }
            // The tracking call runs after the switch for every click id, handled or not.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };





    public IconButton topIconButton;






    public FragmentGridPanel mainGridAdapter;




    public FragmentGridPanel bmsGridAdapter;




    public boolean useSearchButton;


    public FragmentGridPanel heavydutyGridAdapter;


    public GridView mainGridView;


    public FragmentGridPanel extraGridAdapter;


    public GridView subGridView;


    public TextView titleTextView;


    public GridView extraGridView;






    public MyViewPager bmsViewPager;


    public MyViewPager heavydutyViewPager;


    public MyViewPager extraViewPager;


    public boolean skipNextStatistics;




    public IconButton menuIconButton;


    public View topView;




    public boolean isType4Loaded;


    public View bottomView;


    public LoadingDialog3 progressDialog;




    public boolean isStopped;


    public IconButton extraIconButton;


    public boolean isHiddenState;






    public LinearLayout buttonLayout;


    public View noDataView;




    public SparseArray<DtcReadListener> adapterByType;


    public RelativeLayout titleLayout;




    public int currentPosition = -1;


    public boolean isSubMode = false;


    public boolean showBottomMenuOnType4 = false;


    public boolean isLoaded = false;


    public boolean isRefreshing = false;


    public boolean isSearchExpanded = false;


    public boolean checkRemoteManager = false;



    // Main category pager: updates the search box, the selected serial number and the statistics
    public final ViewPager.OnPageChangeListener mainPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            // Page 0 with key 0 is handled elsewhere. Returning here skips everything below,
            // including the special layout and the bottom menu.
            if (position == 0 && pageViews.keyAt(0) == 0) {
                showCarTypeDialog(CarIconFragmentForAll.this);
                return;
            }
            // The search, serial and statistics updates need loaded data. The special layout and
            // bottom menu below run either way.
            if (autoStart || getDataList() != null) {
                if (searchEditText != null) {
                    searchEditText.clearFocus();
                    searchEditText.setFocusable(false);
                }
                if (DeviceUtils.isSearchSupported(mContext) && searchEditText != null) {
                    int key = pageViews.keyAt(position);
                    // On these keys the search box is hidden. In search-button mode its buttons
                    // are hidden too and the text is cleared, so no stale filter stays applied.
                    if (key == 1 || key == 44 || key == 38 || key == 18
                            || key == 32 || key == 19 || key == 15 || key == 31) {
                        searchEditText.setVisibility(View.GONE);
                        if (useSearchButton) {
                            carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
                            if (titleLayout != null) {
                                titleLayout.setVisibility(View.VISIBLE);
                            }
                            carIconLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                            searchEditText.setText("");
                        }
                    } else if (key == 13 && DeviceUtils.isSearchHiddenOnKey13(mContext)) {
                        searchEditText.setVisibility(View.GONE);
                    } else if (useSearchButton && !isSearchExpanded) {
                        carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                    } else {
                        searchEditText.setVisibility(View.VISIBLE);
                    }
                }
                // The type 4 page is filled only on its first visit; isType4Loaded stops later
                // visits from reloading it. Depending on the check on searchEditText, it is filled
                // either by a search with the box text or with the full list.
                if (!isType4Loaded && pageViews.keyAt(position) == 4 && getDataList() != null
                        && page4Adapter != null) {
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        // searchKeyword is cleared before the search runs, so that list is not
                        // filtered twice by an older keyword.
                        searchKeyword = "";
                        page4Adapter.onReadResult(getDataList().get(4), searchEditText.getText().toString());
                    } else {
                        page4Adapter.refreshItems(getDataList().get(4), GDApplication.appTypeface);
                    }
                    isType4Loaded = true;
                } else {
                    refreshSearchKeyByPosition(position, false);
                }
                if (checkRemoteManager) {
                    // Makes sure the remote diagnose manager instance exists
                    if (!GDApplication.isHeavydutyEdition && !DeviceUtils.isHeavydutyDevice()) {
                        RemoteDiagnoseManager.getInstance(mContext);
                    } else {
                        HeavydutyRemoteDiagnoseManager.getInstance(mContext);
                    }
                }
                // Key 14 makes the heavy-duty serial number the active "serialNo" and marks the
                // heavy-duty area as selected.
                if (pageViews.keyAt(position) == 14) {
                    heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
                    PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
                    if (searchEditText != null) {
                        searchEditText.clearFocus();
                    }
                } else {
                    int key = pageViews.keyAt(position);
                    // Keys 1, 4, 2, 44, 18, 32, 19 and 31 leave the stored "serialNo" unchanged.
                    // Every other key switches it to the car serial number.
                    if (key != 1 && key != 4 && key != 2 && key != 44
                            && key != 18 && key != 32 && key != 19 && key != 31) {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                    } else if (key == 2 && (GDApplication.isTruckEdition || GDApplication.isHeavydutyEdition)) {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                    }
                }
                if (pageViews.keyAt(position) == 44) {
                    if (!GDApplication.isHeavydutyEdition && !DeviceUtils.isHeavydutyDevice()) {
                        RemoteDiagnoseManager.getInstance(mContext).refresh();
                        RemoteDiagnoseManager.getInstance(mContext).reset();
                    } else {
                        HeavydutyRemoteDiagnoseManager.getInstance(mContext).refresh();
                    }
                }
                // The tab is reported to CarIconManager for every page, whatever its key.
                CarIconManager.getInstance(getActivity()).setTimeout(pageViews.keyAt(position), getSearchType());
                if (pageViews.keyAt(position) == 38) {
                    if (!NetworkUtils.isLoggedIn(mContext)) {
                        loginDialog = new com.renvenix.x431pro.activity.login.LoginDialog(mContext).showLoginDialog();
                    } else if (NetworkUtils.isMemberActive(mContext)) {
                        // Ignore repeated taps within three seconds
                        boolean clickedTooFast;
                        // The check and the update of lastClickTime happen under the fragment's
                        // monitor. Two taps at the same moment therefore cannot both pass. Taps at
                        // 10,000 and 12,500 ms: the second is ignored. An ignored tap does not
                        // move lastClickTime, so a tap at 13,100 ms passes (elapsed 3,100). An
                        // elapsed time of zero or less counts as a fresh tap and restarts the
                        // window.
                        synchronized (CarIconFragmentForAll.this) {
                            long now = System.currentTimeMillis();
                            long elapsed = now - lastClickTime;
                            if (elapsed > 0L && elapsed < 3000L) {
                                clickedTooFast = true;
                            } else {
                                lastClickTime = now;
                                clickedTooFast = false;
                            }
                        }
                        if (clickedTooFast) {
                            // A throttled tap returns here, so the statistics, special layout and
                            // bottom menu updates below are skipped for this selection.
                            return;
                        }
                        // progressDialog must be non-null here. Software info is not loaded again
                        // while a load is already showing its dialog.
                        if (!progressDialog.isShowing()) {
                            loadProductCategory();
                        }
                    } else {
                        String category = PreferenceHelper.getInstance(mContext)
                                .getString(abbi.io.abbisdk.b0_2.builderOf("pdt_category").append(currentSerialNo)
                                        .toString());
                        if (!"1".equals(category)) {
                            "2".equals(category);
                        }
                        Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }
                }
                // Nothing is recorded while the fragment is stopped or hidden, or when statistics
                // are off.
                if (GDApplication.isStatisticsEnabled && !isStopped && !isHiddenState && softPackagePurchase != null) {
                    // skipNextStatistics suppresses exactly one record and then clears itself. It
                    // is consumed even when the key is not 5 to 8.
                    if (!skipNextStatistics) {
                        if (pageViews.keyAt(position) == 6) {
                            softPackagePurchase.promptEuropePurchase();
                        } else if (pageViews.keyAt(position) == 5) {
                            softPackagePurchase.promptUsaPurchase();
                        } else if (pageViews.keyAt(position) == 7) {
                            softPackagePurchase.promptAsiaPurchase();
                        } else if (pageViews.keyAt(position) == 8) {
                            softPackagePurchase.promptChinaPurchase();
                        }
                    } else {
                        skipNextStatistics = false;
                    }
                }
            }
            // In the special edition the special layout is visible only on the key 18 page.
            if (GDApplication.isSpecialEdition() && mStationLayout != null) {
                if (pageViews.keyAt(position) == 18) {
                    mStationLayout.setVisibility(View.VISIBLE);
                } else {
                    mStationLayout.setVisibility(View.GONE);
                }
            }
            // Outside sub mode the bottom menu is shown only on the key 4 page, and only when
            // showBottomMenuOnType4 is set.
            if (!isSubMode) {
                setBottomMenuVisibility(showBottomMenuOnType4 && pageViews.keyAt(position) == 4);
            } else {
                updateSelectButtonState(CarIconFragmentForAll.this);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };


    /**
     * Time of the last accepted tap on the key 38 page. It is read and written only under the
     * fragment's monitor.
     */
    public long lastClickTime = 0L;


    public final ViewPager.OnPageChangeListener bmsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            if (searchEditText != null) {
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);
            }
            // The selected BMS key is stored before the search, so CarIconManager already sees the
            // new page.
            CarIconManager.getInstance(getActivity()).pageSize = diagnoseViews.keyAt(position);
            Logger2.log("dbg", abbi.io.abbisdk.h0_2.concat("bmsViewPagerListener.onPageSelected enter.position=", position));
            if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)
                    && diagnoseViews != null && diagnoseViews.size() != 0) {
                // The search uses the index from getMainPageIndex rather than the position passed
                // in.
                DtcReadListener adapter = adapterByType.get(diagnoseViews.keyAt(getCurrentPageIndex()));
                adapter.onReadResult(getDataList().get(diagnoseViews.keyAt(getCurrentPageIndex())),
                        searchEditText.getText().toString());
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };


    public final ViewPager.OnPageChangeListener subPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            if (searchEditText != null) {
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);
            }
            // Sub pages 0 to 4 map to data types 2, 5, 6, 7 and 8. Other positions load nothing.
            // Each load needs a non-null adapter, list and entry.
            switch (position) {
                case 0:
                    if (gridAdapter0 != null && getDataList() != null && getDataList().get(2) != null) {
                        gridAdapter0.refreshItems(getDataList().get(2), GDApplication.appTypeface);
                    }
                    break;
                case 1:
                    if (gridAdapter1 != null && getDataList() != null && getDataList().get(5) != null) {
                        gridAdapter1.refreshItems(getDataList().get(5), GDApplication.appTypeface);
                    }
                    break;
                case 2:
                    if (gridAdapter2 != null && getDataList() != null && getDataList().get(6) != null) {
                        gridAdapter2.refreshItems(getDataList().get(6), GDApplication.appTypeface);
                    }
                    break;
                case 3:
                    if (gridAdapter3 != null && getDataList() != null && getDataList().get(7) != null) {
                        gridAdapter3.refreshItems(getDataList().get(7), GDApplication.appTypeface);
                    }
                    break;
                case 4:
                    if (gridAdapter4 != null && getDataList() != null && getDataList().get(8) != null) {
                        gridAdapter4.refreshItems(getDataList().get(8), GDApplication.appTypeface);
                    }
                    break;
            }

            CarIconManager.getInstance(getActivity()).cacheLimit = regionPageViews.keyAt(position);
            if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)
                    && regionPageViews != null && regionPageViews.size() != 0) {
                // Any exception from the search is printed and swallowed, so a failed filter does
                // not break the page switch.
                try {
                    DtcReadListener adapter = adapterByType.get(regionPageViews.keyAt(getHeavydutyPosition()));
                    SparseArray<List<CarIcon>> dataList = getDataList();
                    adapter.onReadResult(dataList.get(regionPageViews.keyAt(getHeavydutyPosition())),
                            searchEditText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };



    public int defaultIndex = 2;




    public TextView hintTextView;


    public RecyclerView recyclerView2;




    public RecyclerView detailRecyclerView;


    public CategoryAdapter adapterD1;






    public GridView gridFirstView;


    public GridView grid7View;







    public GridView gridObdView;




    public boolean flagW = false;


    public View emptyView3;



    public GridView gridItemView;


    public View grid22Page;



    public View bmsLayout;


    public FragmentGridPanel adapterA2;


    public FragmentGridPanel adapterE;


    public FragmentGridPanel adapterH;


    public FragmentGridPanel adapterI;


    public FragmentGridPanel adapterG;


    public FragmentGridPanel adapterI2;


    public FragmentGridPanel adapterJ;


    public FragmentGridPanel adapterK2;


    public FragmentGridPanel adapterK;



    public final ViewPager.OnPageChangeListener mainPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Clear focus before switching
            if (searchEditText != null) {
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);
            }
            // In commonly mode, ViewPager positions are one ahead of the tab numbers, so page 0 is
            // filled like tab 1 (cache key 5). Tabs 0 to 4 read cache keys 2, 5, 6, 7 and 8; any
            // higher tab reloads nothing.
            final int param = commonlyMode ? position + 1 : position;
            if (param == 0) {
                if (altGridAdapter0 != null && getDataList() != null && getDataList().get(2) != null) {
                    altGridAdapter0.refreshItems(getDataList().get(2), GDApplication.appTypeface);
                }
            } else if (param == 1) {
                if (altGridAdapter1 != null && getDataList() != null && getDataList().get(5) != null) {
                    altGridAdapter1.refreshItems(getDataList().get(5), GDApplication.appTypeface);
                }
            } else if (param == 2) {
                if (altGridAdapter2 != null && getDataList() != null && getDataList().get(6) != null) {
                    altGridAdapter2.refreshItems(getDataList().get(6), GDApplication.appTypeface);
                }
            } else if (param == 3) {
                if (altGridAdapter3 != null && getDataList() != null && getDataList().get(7) != null) {
                    altGridAdapter3.refreshItems(getDataList().get(7), GDApplication.appTypeface);
                }
            } else if (param == 4) {
                if (altGridAdapter4 != null && getDataList() != null && getDataList().get(8) != null) {
                    altGridAdapter4.refreshItems(getDataList().get(8), GDApplication.appTypeface);
                }
            }

            // This uses the raw pager position, not the shifted tab number, so carSeriesPageViews
            // keys must line up with the pages as shown.
            CarIconManager.getInstance(getActivity()).iconVersion = carSeriesPageViews.keyAt(position);
            if (commonlyMode) {
                updateSelectButtonState(CarIconFragmentForAll.this);
            }

            // The search results are re-filtered for the new page only when g0_2.isEmpty reports false
            // for the field.
            if (searchEditText != null && !g0_2.isEmpty(searchEditText)) {
                refreshImmoSearch();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };



    public final ViewPager.OnPageChangeListener heavydutyPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Clear focus before switching
            if (searchEditText != null) {
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);
            }
            // cacheLimit is written before the early returns below, so it follows the page even
            // when no refresh happens.
            int keyIndex = heavydutyPageViews.keyAt(position);
            CarIconManager.getInstance(getActivity()).cacheLimit = keyIndex;
            Logger2.debug("dbg", h0_2.concat("heavydutyViewPagerListener.onPageSelected enter.position=", position));
            if (searchEditText == null || g0_2.isEmpty(searchEditText)) {
                return;
            }
            if (pageViews == null || pageViews.size() == 0) {
                return;
            }
            // Errors from the index arithmetic or the refresh are only logged, so a bad page
            // layout does not leave this callback.
            try {
                int position2;
                if (pageViews.keyAt(0) != 1) {
                    // When the first page key is not 1, the list index is shifted by size - 1. For
                    // example, with 4 pages, page 0 maps to list 3.
                    position2 = position + (pageViews.size() - 1);
                } else {
                    // The three steps reduce to position + indexOfKey(14) - 1. For keys {1, 3,
                    // 14}, offset goes 3, then 0, then 1, so page 0 refreshes list 1. If key 14 is
                    // absent, indexOfKey gives -1 and the offset is -2.
                    int offset = pageViews.indexOfKey(14) + 1;
                    offset = pageViews.size() - offset;
                    offset = pageViews.size() - 2 - offset;
                    position2 = position + offset;
                }
                refreshCarList(position2);

            } catch (Exception e) {
                Logger2.error("dbg", e);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };



    public final Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            // searchEditText must be non-null when this runs, because it is read before the null
            // check below.
            filterCars(searchEditText.getText().toString(), true);
            searchScheduled = false;

            if (searchEditText != null) {
                // Focus is cleared and then requested again, so the field ends up focused and
                // touch-focusable after filtering.
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);

                if (!searchEditText.hasFocus()) {
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                }
            }
        }

    };



    public final Runnable showKeyboardRunnable = new Runnable() {

        @Override
        public void run() {
            if (!searchEditText.hasFocus()) {
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            boolean shown = imm.showSoftInput(searchEditText, 0);
            // If the soft keyboard did not open, focus handling falls back to setSearchFocus with
            // false.
            if (!shown) {
                showSoftKeyboard(searchEditText, false);
            }
        }

    };



    public final BroadcastReceiver carIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Logger2.debug("dbg", d0_2.concat("action=", action));
            if (action.equals("softs_updated")) {
                String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                // The caches are cleared and a reload is requested only when the stored car or
                // heavy-duty serial number differs from the one this fragment holds. A blank
                // stored value counts as a difference when a value is held.
                if (((!TextUtils.isEmpty(CarIconFragmentForAll.this.carSerialNo) && TextUtils.isEmpty(carSerialNo))
                        || !carSerialNo.equals(CarIconFragmentForAll.this.carSerialNo))
                        || ((!TextUtils.isEmpty(CarIconFragmentForAll.this.heavydutySerialNo) && TextUtils
                        .isEmpty(heavydutySerialNo)) || !heavydutySerialNo
                        .equals(CarIconFragmentForAll.this.heavydutySerialNo))) {
                    resetUpdateRequestParams();
                    // The new serial numbers are taken over only after the caches are cleared, so
                    // the next broadcast compares against them.
                    CarIconFragmentForAll.this.carSerialNo = carSerialNo;
                    CarIconFragmentForAll.this.heavydutySerialNo = heavydutySerialNo;
                    // When software data is updated, send a pre-loaded request

                    if (AppUtils.isTabletMode(getActivity())) {
                        CarIconManager.getInstance(getActivity()).requestCarIconUpdate();
                    } else {
                        CarIconManager.getInstance(getActivity()).updateSoft();
                    }

                    // The flag is reset after the reload request, because the request above
                    // already covers the pending update.
                    PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
                }

            } else if (action.equals("login")) {
                // After login, the held dialog is dropped. The later key-back branch then finds
                // nothing to show again.
                if (carInfoHolder != null && carInfoHolder.isShowing()) {
                    carInfoHolder.cancel();
                    carInfoHolder.dismiss();
                    carInfoHolder = null;
                }

            } else if (action.equals("LoginActivityKeyBack")) {
                if (carInfoHolder != null && !carInfoHolder.isShowing()) {
                    carInfoHolder.show();
                }

            } else if (action.equals("login_change_serialno")) { // Software or hardware changed
                // Serial-number changes are handled only while this fragment's view is on screen.
                if (mContentView == null || !mContentView.isShown()) {
                    return;
                }
                currentSerialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");

                if (viewPager != null) {
                    int position = viewPager.getCurrentItem();
                    // Page key 14 is the heavy-duty page, and its serial number becomes the active
                    // one. Every other page uses the car serial number.
                    if (pageViews != null && pageViews.keyAt(position) == 14) {
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                                true);
                        PreferenceHelper.getInstance(mContext).putString("serialNo",
                                heavydutySerialNo);
                    } else {
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                                false);

                        PreferenceHelper.getInstance(mContext).putString("serialNo",
                                carSerialNo);
                    }
                }
                // loadingDialog must already exist here. It is dismissed first, then shown again
                // for the reload below.
                loadingDialog.dismiss();
                loadingDialog.show();

                // Each adapter that exists is reset and redrawn, so stale icons from the old
                // serial number do not stay visible until the reload arrives.
                if (allCarsAdapter != null) {
                    j0_2.clearItems(allCarsAdapter);
                    allCarsAdapter.notifyDataSetChanged();
                }
                if (getDataList() != null) {
                    // List 4 is replaced with an empty list instead of being cleared through an
                    // adapter.
                    getDataList().put(4, new ArrayList<>());
                }
                if (adapterA2 != null) {
                    j0_2.clearItems(adapterA2);
                    adapterA2.notifyDataSetChanged();
                }
                if (usaAdapter != null) {
                    j0_2.clearItems(usaAdapter);
                    usaAdapter.notifyDataSetChanged();
                }
                if (adapterE != null) {
                    j0_2.clearItems(adapterE);
                    adapterE.notifyDataSetChanged();
                }
                if (adapterK2 != null) {
                    j0_2.clearItems(adapterK2);
                    adapterK2.notifyDataSetChanged();
                }
                if (euroAdapter != null) {
                    j0_2.clearItems(euroAdapter);
                    euroAdapter.notifyDataSetChanged();
                }
                if (asiaAdapter != null) {
                    j0_2.clearItems(asiaAdapter);
                    asiaAdapter.notifyDataSetChanged();
                }
                if (chinaAdapter != null) {
                    j0_2.clearItems(chinaAdapter);
                    chinaAdapter.notifyDataSetChanged();
                }
                if (adapterI2 != null) {
                    j0_2.clearItems(adapterI2);
                    adapterI2.notifyDataSetChanged();
                }
                if (adapterG != null) {
                    j0_2.clearItems(adapterG);
                    adapterG.notifyDataSetChanged();
                }
                if (adapterJ != null) {
                    j0_2.clearItems(adapterJ);
                    adapterJ.notifyDataSetChanged();
                }
                if (adapterH != null) {
                    j0_2.clearItems(adapterH);
                    adapterH.notifyDataSetChanged();
                }
                if (adapterK != null) {
                    j0_2.clearItems(adapterK);
                    adapterK.notifyDataSetChanged();
                }
                if (adapterI != null) {
                    j0_2.clearItems(adapterI);
                    adapterI.notifyDataSetChanged();
                }

                // Which request is sent depends on AppUtils.isEnabled and, when enabled, on
                // commonly mode.
                if (AppUtils.isTabletMode(getActivity())) {
                    if (commonlyMode) {
                        CarIconManager.getInstance(getActivity()).requestEnergyIcons();
                    } else {
                        CarIconManager.getInstance(getActivity()).requestSortedIcons();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestAllIcons();

                }

            } else if (action.equals("softs_added")) { // Car series added
                if (AppUtils.isTabletMode(getActivity())) {
                    // Either flag selects a full data refresh over a plain icon load.
                    if (isLearnMode || isPlaybackMode) {
                        refreshData();
                    } else {
                        loadIconsForMode();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestAllIcons();

                }
            }
        }
    };








    public FileUtils.SortCallback sortMenuListener = new FileUtils.SortCallback() {
        @Override
        public void onSortTypeSelected(Integer which) {
            // Choice 1 opens the selected item, choice 0 toggles its favourite flag, and any other
            // choice is ignored. Both handled choices require selectedItem to be set.
            if (which != 0) {
                if (which == 1) {
                    showItemActions(selectedItem, 0, true);
                }
            } else {
                int sortType = PreferenceHelper.getInstance(getActivity()).getSortType();
                // Toggle the favourite flag of the selected item and re-sort or reload the list
                if (selectedItem.getIsTop().intValue() == 0) {
                    selectedItem.isTop = 1;
                    if (sortType != 0) {
                        // Favouriting under sort type 1 or 2 only re-sorts list 2 in place, while
                        // unfavouriting reloads instead. Any other non-zero sort type changes only
                        // the stored flag.
                        if (sortType == 1 || sortType == 2) {
                            List<CarIcon> list = getDataList().get(2);
                            boolean sortEnabled = FileUtils.debugMode;
                            if (list != null) {
                                // This property is process-wide and stays set after the sort, so
                                // it affects every later sort in the process.
                                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                                Collections.sort(list, new ItemSortComparator());
                            }
                        }
                    } else {
                        loadIconsForMode();
                    }
                } else {
                    selectedItem.isTop = 0;
                    if (sortType != 0) {
                        if (sortType == 1 || sortType == 2) {
                            loadIconsForMode();
                        }
                    } else {
                        loadIconsForMode();
                    }
                }
                // The toggled flag is persisted for every sort type, including the cases that skip
                // re-sorting.
                carDataManager.updateCarIcon(selectedItem);
                allCarsRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };





	public boolean selectionEnabled;






	public FragmentGridPanel searchAdapter;


	public FragmentGridPanel recentAdapter;




	public SparseArray<List<CarIcon>> hiddenCarLists;




	public GridView gridView;






	public FragmentGridPanel commonAdapter;


	public GridView recentGridView;


	public GridView commonGridView;


	public GridView brandGridView;


	public FragmentGridPanel onlineAdapter;


	public SparseArray<View> searchViewCache;


	public CarIconAdapter3 quickListAdapter;




	public View bmsSearchView;


	public CategoryAdapter subPagerAdapter;


	public MyViewPager rightViewPager;


	public View secondEmptyView;


	public MyViewPager searchViewPager;


	public View pageView;


	public String packageId;


	public RelativeLayout carIconLayout;






	public int selectedPosition = -1;



	public final CarIconManager.IconCallback iconLoadCallback = new CarIconManager.IconCallback() {
		@Override
		public void onStart() {
		}

		@Override
		public synchronized void onIconsLoaded(final SparseArray<List<CarIcon>> groups) {
			// The heavy font is created inside the emitter, and all view work waits for onNext,
			// which ignores the emitted value.
			io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
				@Override
				public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
					if (NetworkUtils.isHeavyFontEnabled()) {
						GDApplication.appTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
					}
					emitter.onNext("");
				}
			}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
				@Override
				public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
				}

				@Override
				public void onNext(Object value) {
					LoadingDialog.dismissCurrent(mContext);
					autoStart = true;
					// The result can arrive after the fragment is detached, and mContext and
					// getString are not usable then.
					if (isAdded()) {
						// A null result only closes the dialog and leaves the current tabs
						// unchanged.
						if (groups == null) {
							loadingDialog.dismiss();
						} else {
							if (AppUtils.isHiddenIconsEnabled(mContext)) {
								CarIconManager mgr = CarIconManager.getInstance(mContext);
								// The hidden lists are created lazily on the shared manager, so
								// this fragment and the manager refer to the same SparseArray.
								if (mgr.hiddenIconLists == null) {
									mgr.hiddenIconLists = new SparseArray<>();
								}
								hiddenCarLists = mgr.hiddenIconLists;
							}
							if (AppUtils.isJacSplitEnabled(mContext)) {
								Context context = mContext;
								List<CarIcon> list = groups.get(2);
								// Replaces the JACCARZY icon by separate SIHAO and REFINE icons sharing its package data
								if (list != null) {
									CarIcon jacIcon = null;
									boolean found = false;
									// The loop removes the match from the list it walks. jacIcon
									// holds the last match removed.
									for (int i = 0; i < list.size(); i++) {
										if (list.get(i).softPackageId.equalsIgnoreCase("JACCARZY")) {
											jacIcon = list.get(i);
											list.remove(list.get(i));
											found = true;
										}
									}
									// Both new icons copy id, package, version, serial, purchase
									// state and sortIndex from the removed icon, so either one
									// opens the same package. Only the names and iconName differ,
									// and both are appended at the end of group 2.
									if (found && jacIcon != null) {
										CarIcon sihaoIcon = new CarIcon();
										sihaoIcon.icon = "icon_sihao";
										sihaoIcon.name = context.getString(R.string.SIHAO);
										sihaoIcon.nameZh = context.getString(R.string.SIHAO_zh);
										sihaoIcon.sname = context.getString(R.string.SIHAO);
										sihaoIcon.carId = jacIcon.carId;
										sihaoIcon.softPackageId = jacIcon.softPackageId;
										sihaoIcon.areaId = jacIcon.areaId;
										sihaoIcon.maxVersion = jacIcon.maxVersion;
										sihaoIcon.versionList = jacIcon.versionList;
										sihaoIcon.vehiclePath = jacIcon.vehiclePath;
										sihaoIcon.isDownload = jacIcon.isDownload;
										sihaoIcon.languageList = jacIcon.languageList;
										sihaoIcon.carType = jacIcon.carType;
										sihaoIcon.serialNo = jacIcon.serialNo;
										sihaoIcon.isOnline = jacIcon.isOnline;
										sihaoIcon.isFavorites = jacIcon.isFavorites;
										list.add(sihaoIcon);
										CarIcon refineIcon = new CarIcon();
										refineIcon.icon = "icon_refine";
										refineIcon.name = context.getString(R.string.REFINE);
										refineIcon.nameZh = context.getString(R.string.REFINE_zh);
										refineIcon.sname = context.getString(R.string.REFINE);
										refineIcon.carId = jacIcon.carId;
										refineIcon.softPackageId = jacIcon.softPackageId;
										refineIcon.areaId = jacIcon.areaId;
										refineIcon.maxVersion = jacIcon.maxVersion;
										refineIcon.versionList = jacIcon.versionList;
										refineIcon.vehiclePath = jacIcon.vehiclePath;
										refineIcon.isDownload = jacIcon.isDownload;
										refineIcon.languageList = jacIcon.languageList;
										refineIcon.carType = jacIcon.carType;
										refineIcon.serialNo = jacIcon.serialNo;
										refineIcon.isOnline = jacIcon.isOnline;
										refineIcon.isFavorites = jacIcon.isFavorites;
										list.add(refineIcon);
									}
								}
							}
							// Exactly one of the three caches receives the groups. commonlyMode
							// wins even when select or embedded mode is also set.
							if (commonlyMode) {
								cachedItemLists = groups;
							} else if (isRemoteSelectVehicles || isWebRemoteSelect) {
								cachedOtherItemLists = groups;
							} else {
								MainActivity.carIconGroups = groups;
							}
							if (isRemoteSelectVehicles || isWebRemoteSelect) {
								// In select or embedded mode, when group 4 starts with the
								// "Commonly_used_add" entry, its first two entries are dropped;
								// the size check of at least 2 keeps both remove(0) calls in
								// range.
								if (getDataList() != null
										&& getDataList().get(4) != null
										&& getDataList().get(4).size() >= 2
										&& getDataList().get(4).get(0).softPackageId.equals("Commonly_used_add")) {
									getDataList().get(4).remove(0);
									getDataList().get(4).remove(0);
								}
							}
							removeHiddenEntries();
							enableSearch = false;
							Set<Integer> indexSet = getIndexSet();
							// pageViews must be created before icons load. It is cleared so that
							// tabs from an earlier load do not remain.
							pageViews.clear();
							// With adas1 set and no region bought (all four counters 0), every
							// group-4 icon gets its hits reset to 0 and is saved, and the group is
							// then replaced by an empty list. A null softPackagePurchase skips this step.
							if (GDApplication.adas1) {
								if (getDataList().get(4) != null && getDataList().get(4).size() > 0) {
									if (softPackagePurchase != null && softPackagePurchase.europeBought == 0 && softPackagePurchase.usaBought == 0 && softPackagePurchase.asiaBought == 0 && softPackagePurchase.chinaBought == 0) {
										List<CarIcon> adasCarIcon = getDataList().get(4);
										for (int i = 0; i < adasCarIcon.size(); i++) {
											adasCarIcon.get(i).hits = 0;
											carDataManager.updateCarIcon(adasCarIcon.get(i), adasCarIcon.get(i).serialNo, false);
										}
										getDataList().put(4, new ArrayList<>());
									}
								}
							}
							SparseArray<View> viewCache;
							int searchIdx = -1;
							if (abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
								viewCache = buildPageViews(indexSet, getDataList(), true, false);
							} else {
								if (AppUtils.shouldHideRightMenu(mContext) || GDApplication.isCompactUi || GDApplication.isSimpleUi) {
									if (!editMode) {
										resetRightTitleMenuVisible(false);
									}
								}
								viewCache = buildPageViews(indexSet, getDataList(), false, false);
								// Picks the starting tab. The key for the saved tab type is tried
								// first, then key 2, then position 0. indexOfKey returns a
								// negative value for a missing key. For example, a saved key 9
								// that is absent, with key 2 at position 1, gives position 1.
								int targetKey = CarIconManager.getInstance(getActivity()).getTimeout(getSearchType());
								int foundIdx = viewCache.indexOfKey(targetKey);
								if (foundIdx < 0) {
									foundIdx = viewCache.indexOfKey(2);
								}
								if (foundIdx < 0) {
									foundIdx = 0;
								}
								searchIdx = foundIdx;
							}
							for (int i = 0; i < viewCache.size(); i++) {
								int key = viewCache.keyAt(i);
								pageViews.put(key, viewCache.valueAt(i));
							}
							// The typed search filters the new pages once pageViews holds them.
							if (searchIdx >= 0) {
								refreshSearchKeyByPosition(searchIdx, false);
							}
							// The pager and tab strip are rebuilt only in these modes. Otherwise
							// the existing adapter is kept and only notified at the end.
							if (isNewEnergy || commonlyMode || isRemoteSelectVehicles || isWebRemoteSelect) {
								if (commonlyMode) {
									tabStrip.setTabPaddingLeftRight(50);
									tabStrip.setShouldExpand(false);
									updateSelectButtonState(CarIconFragmentForAll.this);
								}
								// isNewEnergy is a one-shot flag. Clearing it stops the next load
								// from rebuilding the pager for this reason again.
								isNewEnergy = false;
								// The index is read before the adapter is replaced, so the same
								// tab stays selected after the swap.
								int idx = getCurrentPageIndex();
								categoryAdapter = new CategoryAdapter(pageViews, getActivity());
								viewPager.setAdapter(categoryAdapter);
								tabStrip.setViewPager(viewPager);
								tabStrip.setOnPageChangeListener(mainPageChangeListener);
								viewPager.setCurrentItem(idx);
								if (GDApplication.throttle) {
									tabStrip.setSameWidth(true);
								}
							}
							// The loading dialog is dismissed only on the paths below. When
							// offline with no matching list loaded, it stays open. The all-cars
							// list is the grid's adapter, or in the large layout the recycler's.
							CarIconAdapter2 currentAdapter = allCarsAdapter;
							if ((null != currentAdapter && null != currentAdapter.items)
									|| (null != allCarsRecyclerAdapter && null != allCarsRecyclerAdapter.items)
									|| !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
								loadingDialog.dismiss();
							} else {
								if (AppUtils.isQuickListEnabled(mContext)
										&& quickListAdapter != null && quickListAdapter.items != null) {
									loadingDialog.dismiss();
								} else {
									if (commonlyMode || diagnosisStarted || isRemoteSelectVehicles || isWebRemoteSelect) {
										loadingDialog.dismiss();
									} else if (pageViews != null && pageViews.keyAt(getCurrentPageIndex()) == 4) {
										loadingDialog.dismiss();
									} else if (NetworkUtils.isConnected(mContext)) {
										CarIconAdapter2 onlineList = onlineAdapter;
										if (onlineList != null && onlineList.items != null) {
											loadingDialog.dismiss();
										}
									}
								}
							}
							// package_area_id maps to fixed pager positions: USA 2, EUROPE 3, ASIA
							// 4, CHINA 5. The key is removed even for other values, so a later
							// reload does not switch tabs again.
							if (GDApplication.adas1 && !isLearnMode && !isPlaybackMode) {
								if (bundle != null && bundle.getString("package_area_id") != null) {
									autoSwitchTab = true;
									String packageAreaId = bundle.getString("package_area_id");
									ReentrantLock lock = DatabaseHelper.lock;
									if (packageAreaId.equals("USA")) {
										viewPager.setCurrentItem(2);
									} else if (packageAreaId.equals("EUROPE")) {
										viewPager.setCurrentItem(3);
									} else if (packageAreaId.equals("ASIA")) {
										viewPager.setCurrentItem(4);
									} else if (packageAreaId.equals("CHINA")) {
										viewPager.setCurrentItem(5);
									}
									bundle.remove("package_area_id");
								}
							} else {
								if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue)) {
									if (bundle != null && bundle.getString("open_store") != null) {
										ViewPager pager = viewPager;
										// open_store jumps to the last page. The pager must
										// already have an adapter.
										pager.setCurrentItem(pager.getAdapter().getCount() - 1);
										bundle.remove("open_store");
									}
								}
							}
							// adapter is either set above or left over from an earlier load; a
							// null here throws.
							categoryAdapter.notifyDataSetChanged();
							handler.postDelayed(new EmptyRunnable(), 5000L);
							// Places the cursor at the end of the existing search text.
							if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
								EditText text = searchEditText;
								text.setSelection(text.getText().toString().length());
							}
						}
					}
				}

				@Override
				public void onError(Throwable t) {
					// An error only prints the trace, and the loading dialog is left as it is.
					t.printStackTrace();
				}

				@Override
				public void onComplete() {
				}
			});
		}
	};


	public final HashMap selectedCars = new HashMap<>();




	public final ArrayList checkedItems = new ArrayList<>();



	// Syncs the select/unselect button with the first icon of the current tab
	public static void updateSelectButtonState(CarIconFragmentForAll fragment) {
		List<CarIcon> itemList = fragment.getDataList().get(fragment.pageViews.keyAt(fragment.getCurrentPageIndex()));
		if (fragment.pageViews.keyAt(fragment.getCurrentPageIndex()) == 16) {
			itemList = fragment.getCurrentCarList();
		}

		int index = fragment.pageViews.keyAt(fragment.getCurrentPageIndex());
		switch (index) {
			case 17:
				itemList = fragment.motoAdapter.items;
				break;
			case 2:
				itemList = fragment.allCarsAdapter.items;
				break;
			case 4:
				itemList = fragment.page4Adapter.items;
				break;
			case 5:
				itemList = fragment.usaAdapter.items;
				break;
			case 6:
				itemList = fragment.euroAdapter.items;
				break;
			case 7:
				itemList = fragment.asiaAdapter.items;
				break;
			case 8:
				itemList = fragment.chinaAdapter.items;
				break;
			case 22:
				itemList = fragment.page22Adapter.items;
				break;
			case 23:
				itemList = fragment.page23Adapter.items;
				break;
			case 20:
				itemList = fragment.iconGridAdapter.items;
				break;
			case 14:
				itemList = fragment.heavyDutyAdapter.items;
				break;
			case 16:
				itemList = fragment.getCurrentCarList();
				break;
			default:
				break;
		}

		// Button 2 is enabled only while at least one car is selected.
		fragment.resetBottomRightEnable(2, fragment.selectedCars.size() != 0);

		if (itemList == null || itemList.size() == 0) {
			fragment.resetBottomRightViewText(0, fragment.getString(R.string.common_select));
			fragment.resetBottomRightEnable(0, false);
		} else if (itemList.get(0).isChosenOne) {
			fragment.resetBottomRightViewText(0, fragment.getString(R.string.common_unselect));
			fragment.resetBottomRightEnable(0, true);
			fragment.setBottomRightCheck(0, true);
			// Returns early so the check set to true is not cleared below.
			return;
		} else {
			fragment.resetBottomRightViewText(0, fragment.getString(R.string.common_select));
			fragment.resetBottomRightEnable(0, true);
		}
		fragment.setBottomRightCheck(0, false);
	}



	/**
	 * Study replay of the car: its model years of the replays (StudyModelYearFragment), with the
	 * car's serial, software package, language and data type.
	 */
	public final void startStudyReplay(Bundle bundle) {
		addFragment(StudyModelYearFragment.class.getName(), bundle);
	}



	/**
	 * All three entry-page checks must pass. The controller's fragment name is set before the swap
	 * so it matches the new fragment.
	 */
	public static void openEntryFragment(CarIconFragmentForAll fragment) {
		if (AppUtils.isEntryPageDisabled(fragment.mContext) || !AppUtils.isEntryPageSupported(fragment.getActivity()) || !AppUtils.hasPermission(fragment.getActivity(), 0))
			return;
		DiagnoseController.getInstance().currentFragmentName = KeyboardFragment.class.getName();
		fragment.deleteAndAddFragment(KeyboardFragment.class.getName(), null, true);
	}



	/**
	 * In study-replay mode, the tip dialog appears while the preference is unset or true, and
	 * confirming it passes the bundle to CarIconClickListener. With the tip off, replay starts
	 * directly. Outside replay mode, the normal item click runs.
	 */
	public static void onCarIconClick(CarIconFragmentForAll fragment, AdapterView parent, int position, CarIcon carIcon) {
		if (fragment.isPlaybackMode) {
			Bundle bundle2 = new Bundle();
			bundle2.putString("serialNum", carIcon.serialNo);
			bundle2.putString("softPackageId", carIcon.softPackageId);
			bundle2.putString("software_language", carIcon.languageList);
			bundle2.putInt("dataType", fragment.playbackType);
			if (PreferenceHelper.getInstance(fragment.getActivity()).getBoolean("is_show_tip_study_diag_replay", true)) {
				BaseDialog studyReplayTipDialog = new StudyReplayTipDialog(fragment, fragment.getActivity());
				studyReplayTipDialog.setTitleStyle(0);
				studyReplayTipDialog.setFirstButton(R.string.btn_confirm, true, new CarIconClickListener(fragment, bundle2));
				studyReplayTipDialog.show();
				return;
			}
			fragment.startStudyReplay(bundle2);
			return;
		}
		fragment.onCarIconItemClick(parent, position);
	}



    public GridView firmwareGridView;


    public FragmentGridPanel carIconGridAdapter;


    public GridView gridList;


    public GridView searchGridView;




    public MenuPagerAdapter carSeriesTabAdapter;


    public View searchEmptyView;


    public TextWatcher searchTextWatcher;


    public View heavydutyLayout;




    public boolean isLearnMode;


    public boolean isPlaybackMode;


    public ViewGroup contentLayout;


    public boolean searchScheduled = false;


    public MerchantLoginCallback loginCallback = null;



    /**
     * Reads the heavy-duty serial from preferences into the fragment, then queries its HEAVYDUTY
     * icons. It keeps the icons whose classify-map entry names the active category. The result
     * goes to the list adapter, as search results against the typed text or in
     * GDApplication.appTypeface order.
     */
    public static void refreshClassifyData(CarIconFragmentForAll fragment) {
        Objects.requireNonNull(fragment);
        ArrayList<CarIcon> filteredList = new ArrayList<>();
        String serialNo = fragment.heavydutySerialNo = PreferenceHelper.getInstance(fragment.mContext).getString("heavydutySerialNo");
        DatabaseHelper manager = fragment.carDataManager;
        ReentrantLock lock = DatabaseHelper.lock;
        List<CarIcon> queried = manager.queryCarIcons("HEAVYDUTY", serialNo, false);
        Logger2.d("yhx", abbi.io.abbisdk.d0_2.concat("refreshClassifyData.list=", queried));
        ArrayList<CarIcon> carIcons = (ArrayList<CarIcon>) queried;
        if (!carIcons.isEmpty()) {
            // category of the activated heavy-duty button, "Truck" by default
            String classify;
            // Truck is checked first, and the other buttons in this order. If several buttons are
            // activated, the earliest one in this chain wins.
            if (!fragment.btnHeavydutyTruck.isActivated()) {
                if (fragment.btnHeavydutyBus.isActivated()) {
                    classify = "Bus";
                } else if (fragment.btnHeavydutyConstruction.isActivated()) {
                    classify = "Construction";
                } else if (fragment.btnHeavydutyAgric.isActivated()) {
                    classify = "Agricultural";
                } else if (fragment.btnHeavydutyTrailer.isActivated()) {
                    classify = "Trailer";
                } else if (fragment.btnHeavydutyEngine.isActivated()) {
                    classify = "Engine";
                } else if (fragment.btnHeavydutyAbs.isActivated()) {
                    classify = "ABS";
                } else if (fragment.btnHeavydutyTrans.isActivated()) {
                    classify = "Transmission";
                } else if (fragment.btnHeavydutyRv.isActivated()) {
                    classify = "RV";
                } else {
                    classify = "Truck";
                }
            } else {
                classify = "Truck";
            }
            for (CarIcon carIcon : carIcons) {
                String softPackageId = carIcon.softPackageId;
                HashMap classifyMap = HeavydutyClassifyHelper.classifyMap;
                Logger2.d("yhx", q0_2.concat("isContainTheClas.softpackageId=", softPackageId, ",classify=", classify));
                HashMap map = HeavydutyClassifyHelper.classifyMap;
                boolean contains;
                // An icon with an empty softPackageId, or one absent from the map, is always
                // dropped. An empty map yields an empty list.
                if (!map.isEmpty() && !TextUtils.isEmpty(softPackageId)) {
                    String value = (String) map.get(softPackageId);
                    Logger2.d("yhx", abbi.io.abbisdk.d0_2.concat("isContainTheClas.value=", value));
                    if (value != null && !value.isEmpty()) {
                        // This is a substring match, so a map value listing several categories
                        // matches each of them. For example, "Truck,Bus" matches both "Truck" and
                        // "Bus".
                        contains = value.contains(classify);
                    } else {
                        contains = false;
                    }
                } else {
                    contains = false;
                }
                if (contains) {
                    filteredList.add(carIcon);
                }
            }
        }
        ClearEditText editText = fragment.searchEditText;
        if (editText != null && !abbi.io.abbisdk.g0_2.isEmpty(editText)) {
            fragment.heavyDutyRecyclerAdapter.onReadResult(filteredList, fragment.searchEditText.getText().toString());
        } else {
            fragment.heavyDutyRecyclerAdapter.setDataWithTypeface(filteredList, GDApplication.appTypeface);
        }
    }



    /**
     * parent is either a CarIconAdapter3 (recycler icon mode) or an AdapterView, and the item
     * is read accordingly.
     */
    public final void onCarIconItemClick(Object parent, int position) {
        if (getActivity() instanceof DiagnoseActivity) {
            // The state moves to select-car only for DiagnoseActivity, and only when no diagnosis
            // is in progress.
            if (!DiagnoseController.getInstance().isCurrentState(DiagnoseController.STATE_IN_DIAGNOSE)) {
                DiagnoseController.getInstance().currentState = DiagnoseController.STATE_SELECT_CAR;
                DiagnoseController.getInstance().dispatchState();
            }
        }

        // This is set on every click, including clicks that later return early.
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";

        // This runs before the trial check, so the click task is queued even when the trial has
        // expired.
        if (LocaleUtils.getCountry().equalsIgnoreCase("CN")) {
            if (!isLearnMode && !isPlaybackMode) {
                CarIcon carIcon = null;
                if (AppUtils.isLargeLayout(mContext) && !isRemoteSelectVehicles && !isWebRemoteSelect) {
                    if (parent instanceof CarIconAdapter3) {
                        carIcon = (CarIcon) ((CarIconAdapter3) parent).getItem(position);
                    } else {
                        carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
                    }
                } else {
                    carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
                }
                if (carIcon != null) {
                    UsageReporter.UsageReporterHolder.instance.reportCarModelUse(carIcon.serialNo, carIcon.softPackageId, 0);
                }
            }

        }

        if (PreferenceHelper.getInstance(mContext).getBoolean("tryFlag", false) && !AppConfig.isMappingVersion) {
            /** 所有试用车型28天后不能使用*/
            if (PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) != 0) {
                // The 28-day window is 28*24*60*60*1000 = 2,419,200,000 ms. This is above
                // Integer.MAX_VALUE (2,147,483,647), so the L suffix keeps the product in long
                // arithmetic. A start time of 0 means no trial start was stored, so nothing
                // expires. An expired trial returns silently, with no message.
                if ((PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L)) + 28 * 24 * 60 * 60 * 1000L < System.currentTimeMillis()) {

                    return;
                }
            }
        }
        // The path is reset only once the trial check has passed.
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
        if (AppConfig.launcherEnabled) {
            CarIcon carIcon = null;
            if (AppUtils.isLargeLayout(mContext) && !isRemoteSelectVehicles && !isWebRemoteSelect) {
                // In recycler mode the parent is a CarIconAdapter3, or the grid of a page that
                // keeps one (the region pages).
                if (parent instanceof CarIconAdapter3) {
                    carIcon = (CarIcon) ((CarIconAdapter3) parent).getItem(position);
                } else {
                    carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
                }
            } else {
                carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
            }
            if (carIcon.isDownload) {
                // Only the demo and eobd2 packages open CarSoftFragment in the mapping version.
                // Every other authorized package gets the factory_restrict toast.
                if (carIcon.softPackageId.equalsIgnoreCase("demo") || carIcon.softPackageId.equalsIgnoreCase("eobd2")) {
                    // There is no fragment manager while the fragment is detached, and the click
                    // does nothing in that case.
                    if (getFragmentManager() != null) {

                        Bundle bundle = new Bundle();
                        abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                        bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                        bundle.putString("softpackageid", carIcon.softPackageId);
                        bundle.putString("areaId", carIcon.areaId);

                        Fragment fragment = new SoftwareDetailFragment();
                        fragment.setArguments(bundle);

                        FragmentManager fm = getFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

                        transaction.replace(R.id.layout_fragment_contanier, fragment, null);
                        transaction.commitAllowingStateLoss();

                        setLetfMenuVisibility(View.VISIBLE);
                        searchEditText.setVisibility(View.GONE);

                    }
                } else {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
                }
            } else {
                /** 试用车型提示语*/
                AppUtils.showTrialTip(getActivity(), carIcon.localizeName(), null);
            }
        } else {
            CarIcon carIcon = null;
            if (AppUtils.isLargeLayout(mContext) && !isRemoteSelectVehicles && !isWebRemoteSelect && parent instanceof CarIconAdapter3) {
                carIcon = (CarIcon) ((CarIconAdapter3) parent).getItem(position);
            } else {
                carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
            }
            String softId = carIcon.softPackageId;
            // IMM_ / RESETPROG software needs a login first
            if (PridatorUtils.isPridatorEnabled() && carIcon.isDownload && (softId.startsWith("IMM_") || "RESETPROG".equals(softId))) {
                // If the fragment is not attached, no dialog is shown and the click is dropped.
                if (isAdded()) {
                    // The callback is built once per fragment and then reused. It keeps the car
                    // icon from the first click that reached here.
                    if (loginCallback == null) {
                        loginCallback = new MerchantLoginCallback(this, carIcon);
                    }
                    PridatorUtils.showPridatorLoginDialog(mContext, loginCallback);
                }
                // The method returns whether or not the dialog was shown. onCarIconSelected is
                // never reached from here for IMM_ or RESETPROG software.
                return;
            }
            openCarDiagnose(carIcon);
        }
    }



    /**
     * Entries have an empty softPackageId and are marked authorized, so they never get the trial
     * tip. They would also be dropped by the classify filter.
     */
    public final List<CarIcon> createThrottleList() {
        String[] array = getResources().getStringArray(R.array.throttle_hd_list);
        List<CarIcon> carIconList = new ArrayList<CarIcon>();
        for (int i = 0; i < array.length; i++) {
            CarIcon carIcon = new CarIcon();
            carIcon.softPackageId = "";
            carIcon.name = array[i];
            carIcon.sname = array[i];
            carIcon.isDownload = true;
            carIconList.add(carIcon);
        }
        return carIconList;
    }



    /**
     * The order matters. Hidden entries are removed first, pages are built only in normal mode,
     * and the tab strip is bound after the adapter exists.
     */
    public final void setupViews() {
        removeHiddenEntries();
        if (!commonlyMode && !isWebRemoteSelect && !isRemoteSelectVehicles) {
            // With no stored device serial, the shared icon cache is emptied before the pages are
            // built.
            if (TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
                if (null != MainActivity.carIconCache) {
                    MainActivity.carIconCache.clear();
                }
            }
            Set<Integer> tabIndices = getIndexSet();
            SparseArray<List<CarIcon>> mDataList = getDataList();

            // The third argument is true unless the device is in compact mode.
            pageViews = buildPageViews(tabIndices, mDataList, !AppUtils.isCompactMode(mContext), false);

            if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                refreshSearchKeyByPosition(getCurrentPageIndex(), false);
            }

            categoryAdapter = new CategoryAdapter(pageViews, getActivity());
            viewPager.setAdapter(categoryAdapter);
        }
        int ori = getResources().getConfiguration().orientation; // 获取屏幕方向

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            tabStrip.setTabPaddingLeftRight(12);
            if (GDApplication.isHeavyduty) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            } else if (AppUtils.isSpecialPortraitDevice(mContext)) {
                tabStrip.setTabPaddingTop(5);
                tabStrip.setTextSize(16);
            } else {
                tabStrip.setTextSize(DeviceUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_port));//竖屏
            }
            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleText.setTextSize(22);
            }

        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            // In heavy-duty landscape with exactly six tabs, the tab padding is cut to 5 instead
            // of 25.
            if (GDApplication.isHeavyduty && tabStrip.getChildCount() == 6) {
                tabStrip.setTabPaddingLeftRight(5);
            } else {
                tabStrip.setTabPaddingLeftRight(25);
            }
            if (GDApplication.isHeavyduty) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(20);
            } else if (!GDApplication.useFixedTabTextSize) {
                tabStrip.setTextSize(DeviceUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_land));//横屏
            }
            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleText.setTextSize(26);
            }
        }
        // This guard must match the one above. categoryAdapter is only created in that branch and
        // would otherwise be null here.
        if (!commonlyMode && !isWebRemoteSelect && !isRemoteSelectVehicles) {
            tabStrip.setViewPager(viewPager);
            categoryAdapter.notifyDataSetChanged();
        }
        if (AppUtils.isLargeTitleDevice(mContext)) {
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
        }
        tabStrip.setOnPageChangeListener(mainPageChangeListener);
        setLetfMenuVisibility(View.VISIBLE);
        // 处理leftmenu
        Integer resourceId = 0;
        if (!GDApplication.isHeavyduty) {
            if (isRemoteSelectVehicles || isWebRemoteSelect) {
                resourceId = R.string.please_select_remotediag_soft;
            } else if (getArguments() != null && getArguments().getString("TRADITION_DIAG") != null) {
                if (commonlyMode) {
                    resourceId = R.string.add_status;
                } else {
                    resourceId = AppUtils.useDiagnosticHomeTitle(mContext) ? R.string.home_item_name_diagnostic : com.launch.core.R.string.personal_infomation_local_diagnose;
                }
            } else if (getArguments() != null && getArguments().getString("learn") != null) {
                resourceId = R.string.real_vehicle_simulation_diagnosis_learning;
            } else if (getArguments() != null && getArguments().getString("playback") != null) {
                resourceId = R.string.diagnostic_operation_playback_learning;
                // For playback, playbackType 0 and 3 replace the default title, and any other value
                // keeps it.
                if (playbackType == 0) {
                    resourceId = R.string.stduy_diag_emulate_tip;
                } else if (playbackType == 3) {
                    resourceId = R.string.diagnostic_operation_dowith_learning;
                }
            } else if (getArguments() != null && getArguments().getString("guard_theft") != null) {
                Logger2.d("yhx", "CarIconFragmentForAll here.");
                resourceId = R.string.guard_theft;
            } else if (getArguments() != null && getArguments().getString("newEnergy") != null) {
                Logger2.d("yhx", "CarIconFragmentForAll here.");
                resourceId = R.string.new_energy_diagnose_title;
            } else {
                resourceId = R.string.text_tradition_diagnose;
            }
        }
        resetTitleLeftMenu(resourceId);
        //处理搜索
        if (searchEditText != null) {
            searchTextWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                  // Only the first edit schedules searchRunnable. Further edits are ignored until
                  // searchRunnable clears searchScheduled, so the search runs one second after the
                  // first keystroke, not the last.
                  if(!searchScheduled){
                      searchScheduled = true;
                      handler.postDelayed(searchRunnable, 1000);
                  }
                    // This runs on every change, not only when a search is scheduled.
                    resetBottomRightEnable(2, false);
                }
            };
            searchEditText.addTextChangedListener(searchTextWatcher);
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The keyboard is not raised while a loading dialog is showing.
                        if (!DeviceUtils.shouldSkipSoftInput()) {
                            if (!loadingDialog.isShowing()) {
                                showSoftKeyboard(searchEditText, true);
                            }
                        }
                    } else {
                        // 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Without a focused view there is no window token, so nothing is hidden.
                        if (imm != null && getActivity().getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            });
            searchEditText.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // 确保100ms后执行最终方法
                    handler.removeCallbacks(showKeyboardRunnable); // 清除可能已存在的回调
                    handler.postDelayed(showKeyboardRunnable, 100);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }
    }



    public View resetLayout;












    public VehicleDiagnoseHelper vinHelper;


    public GridView truckGridView;


    public GridView passengerCarGridView;


    public GridView mechanicsGridView;


    public GridView energyGridView;


    public GridView resetGridView;


    public RecyclerView carRecyclerView;




    public View carPageView;




    public View truckPageView;


    public View passengerCarPageView;


    public MyViewPager bottomViewPager;


    public View bmsPageView;




    public View mechanicsPageView;


    public View commonPageView;


    public View resetPageView;


    public View searchPageView;


    public View historyPageView;


    public LinearLayout bmsResetLayout;


    public TextView bmsResetText;


    public VdsRegisterTask bluetoothHelper;


    public ArrayList otherResetItems;



    public boolean filterSpecialPackages = false;



    public boolean recentMode = false;




    public boolean firstLoad = true;


    /**
     * Data-list key used when page 3 is filtered through passengerCarAdapter.
     */


    /**
     * Selected icons keyed by softPackageId, rebuilt on each initSelectedIcons call.
     */
    public final HashMap selectedIcons = new HashMap<>();



	@Override
    public final void onHostActivityResult(int reqCode, int resultCode, Intent data) {
        // Register-dialog photo and file results are handled only on supported devices with an
        // open tips dialog. The switch below still runs for every request code, and there 10001
        // and 10002 fall to default.
        if (DeviceUtils.isSupportedDevice(mContext)){
			if (bluetoothHelper != null && bluetoothHelper.tipsDialog != null) {
			
					RegisterDialog dialog = (RegisterDialog) bluetoothHelper.tipsDialog;
					// Any exception while updating the dialog is printed and swallowed, so the
					// general request-code switch below still runs.
					try {
						switch (reqCode) {
							case 10001: //拍照回调
								Uri photoUri = Uri.fromFile(dialog.imageFile);
								if (resultCode == Activity.RESULT_OK && photoUri != null) {
									//保存图片地址
									dialog.fileList.add(dialog.imageFile.getAbsolutePath());
									dialog.fileAdapter.showAddButton = false;
									dialog.fileAdapter.updateFiles(dialog.fileList);
								}
								break;
							case 10002: //上传文件回调
								Uri imageUri = data != null ? data.getData() : null;
								if (resultCode == Activity.RESULT_OK && imageUri != null) {
									String fileUri = RegisterDialog.resolveFilePath(dialog.context, imageUri);
									Log.d("HZS", "onResultForUpload uri=" + fileUri);
									// Only .pdf, .png and .jpg endings are accepted, in all-lower
									// or all-upper case. A mixed-case ending such as .Jpg, or
									// .jpeg, is rejected with a toast.
									if (TextUtils.isEmpty(fileUri) || (!fileUri.endsWith(".pdf") && !fileUri.endsWith(".PDF") && !fileUri.endsWith(".png") && !fileUri.endsWith(".jpg") && !fileUri.endsWith(".PNG") && !fileUri.endsWith(".JPG"))) {
										ToastUtils.showToast(dialog.context, dialog.context.getResources().getString(R.string.chery_vds_register_new_addfile_unsuported));
										// The break leaves the switch without adding the file.
										break;
									}
									//保存图片地址
									dialog.fileList.add(fileUri);
	
	
									dialog.fileAdapter.showAddButton = false;
									dialog.fileAdapter.updateFiles(dialog.fileList);
								}
								break;
	
							default:
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
	
	
			}
		}
        switch (reqCode) {
            // When the feature is enabled, both outcomes select the EOBDEVI package for the
            // current serial. Only an OK result also records a plate.
            case 4866:
                if (resultCode != Activity.RESULT_OK) {
                   
                    if(AppUtils.isFeatureEnabled()){
                        openCarDiagnose(carDataManager.getCarIcon(currentSerialNo, "EOBDEVI"));
                    }
                } else {
                 
                    if(AppUtils.isFeatureEnabled()) {
                        openCarDiagnose(carDataManager.getCarIcon(currentSerialNo, "EOBDEVI"));
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            String result = extras.getString("result");
                            boolean isValid = DeviceUtils.isValidPlate(result);
                            if (!isValid) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.input_plate_number_tip));
                                // An invalid plate returns after the car is already selected,
                                // leaving LICENSEPLATE and its picture path unchanged.
                                return;
                            }
                            DiagnoseConstants.LICENSEPLATE = result;
                            // The picture path is stored first because submitPlate is given the
                            // stored value.
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
                            PlateImageTask plateImageTask = new PlateImageTask(getActivity());
                            plateImageTask.submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH,result);
                        }
                    }
                }
                break;
            case 16: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Bundle bundle=data.getExtras();
                if (bundle != null) {
                    ArrayList<String> info = bundle.getStringArrayList("strRet");
                    Logger2.info("anqi","二维码扫描结果是：\n"+info);
                    VehicleCertificate dataClass = new VehicleCertificate();
                    boolean isValid = dataClass.fillData(info);
                    Logger2.info("anqi","客户完整信息为："+ dataClass.toString(mContext));
                    // An invalid certificate returns silently; only data that fillData accepts
                    // opens the viewer.
                    if (!isValid){
                        return;
                    }
                    Intent intent = new Intent(getActivity(), JPCertificateDataShowActivity.class);
                    Bundle bundleData = new Bundle();
                    bundleData.putSerializable("data",dataClass);
                    intent.putExtras(bundleData);
                    getActivity().startActivity(intent);
                    return;
                }
                break;
            }
            case 17:
            {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
                Logger2.info("chenyi","obj.length:"+obj.length);
                // Only a single scanned code is handled. Zero codes do nothing, and several codes
                // are just logged.
                if (obj.length > 0) {
                    if (obj.length == 1) {
                        String vin=((HmsScan)obj[0]).getOriginalValue().trim();
                        Logger2.info("chenyi","vin:"+vin);
                        if (obj[0] != null && !TextUtils.isEmpty(vin)) {
                            if (!TextUtils.isEmpty(vin)) {
                                if (!VehicleInfoStore.isValidVin(vin)) {
                                    ToastUtils.showMessage(getActivity(), getString(R.string.vin_wrong_result)+"\n"+vin);
                                    return;
                                }
                                // The dialog is prefilled with the scanned VIN. What the user
                                // confirms, not the scan itself, becomes VIN_CODE.
                                new InputDialog(mContext,mContext.getString(R.string.title_recognize_vin), vin, R.layout.layout_dialog_inputvin) {
                                    @Override
                                    public final void onConfirmInput(String input) {
                                        DiagnoseConstants.VIN_CODE = input;
                                        // The helper is created on first use and reused by later
                                        // scans.
                                        if (vinHelper == null) {
                                            vinHelper = new VehicleDiagnoseHelper();
                                        }
                                        vinHelper.openEnergyVehicleCheck(CarIconFragmentForAll.this.getActivity(), DiagnoseConstants.VIN_CODE);
                                    }

                                    @Override
                                    public final void onCancelInput(String input) {

                                    }
                                }.showInputWithCancel(false, true);
                            } else {
                                ToastUtils.showMessage(getActivity(), "扫描结果是空，无数据！");
                            }
                        }
                    } else {
                        Logger2.info("chenyi","多二维码");
                    }
                }
            }
            break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Earlier diagnosis info is cleared on any OK result, even when no bundle
                    // comes back.
                    DiagnoseController.getInstance().clearDiagInfo();
                    if (bundle != null) {
                        DiagnoseConstants.VIN_CODE = bundle.getString("result");
                        //将识别成功的VIN记录到历史记录里面
                        AppUtils.saveVinRecord(mContext, DiagnoseConstants.VIN_CODE, "vin_list");
                        if (vinHelper == null) {
                            vinHelper = new VehicleDiagnoseHelper();
                        }
                        AnalyticsHelper.vinRecognitionMode = 0;
                        vinHelper.openEnergyVehicleCheck(getActivity(), DiagnoseConstants.VIN_CODE);

                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * 显示保养复位项：刹车、保养、电池复位单独显示，其余项交给列表
     */
    public final void refreshResetItems(List<CarIcon> list) {
        if (list != null && list.size() != 0) {
            resetLayout.setVisibility(View.VISIBLE);
            ArrayList items = this.otherResetItems;
            // The list is created on first use and cleared in place on later calls.
            if (items == null) {
                this.otherResetItems = new ArrayList<>();
            } else {
                items.clear();
            }
            for (CarIcon carIcon : list) {
                String softPackageId = carIcon.softPackageId;
                TextView titleView;
                // Brake, oil and battery resets get their own rows, matched ignoring case. Brake
                // and battery show the icon name upper-cased in the default locale.
                if (softPackageId.equalsIgnoreCase("RESETBRAKE")) {
                    brakeResetLayout.setVisibility(View.VISIBLE);
                    titleView = this.brakeResetText;
                } else {
                    if (softPackageId.equalsIgnoreCase("RESETOIL")) {
                        oilResetLayout.setVisibility(View.VISIBLE);
                        // The oil row always reads SERVICE RESET, whatever the icon is called.
                        oilResetText.setText("SERVICE RESET");
                        continue;
                    }
                    if (!softPackageId.equalsIgnoreCase("RESETBMS")) {
                        this.otherResetItems.add(carIcon);
                        continue;
                    }
                    bmsResetLayout.setVisibility(View.VISIBLE);
                    titleView = bmsResetText;
                }
                titleView.setText(carIcon.getDisplayName(mContext).toUpperCase(Locale.getDefault()));
            }
            resetAdapter.refreshItems(this.otherResetItems, GDApplication.appTypeface);
            return;
        }
        // A null or empty list hides the whole reset block.
        resetLayout.setVisibility(View.GONE);
    }



    /**
     * position is an index into pageViews, not a key. Its keys are page types in ascending order.
     * The method returns early when there is no search box or no data.
     */
    public final void refreshSearchKeyByPosition(int position, boolean isForceUpdate) {
        Logger2.debug("yhx", "refreshSearchKeyByPosition enter.position=" + position);
        if (searchEditText == null) {
            return;
        }
        if (getDataList() == null) {
            return;
        }
        // Pages with these keys are never keyword-filtered.
        if (pageViews.keyAt(position) == 44
                || pageViews.keyAt(position) == 1
                || pageViews.keyAt(position) == 38
                || pageViews.keyAt(position) == 18
                || pageViews.keyAt(position) == 32
                || pageViews.keyAt(position) == 19) {
            return;
        }
        // When the first page key is 0 or 1, adapterByType holds no entry for that leading page,
        // so the index shifts by one. For keys [1, 2, 3] and position 2, i is 1; position 0 gives
        // -1 and returns below.
        int i = position - 1;
        if (pageViews.keyAt(0) != 1 && pageViews.keyAt(0) != 0) {
            i = position;
        }
        Logger2.debug("yhx", "refreshSearchKeyByPosition enter.i=" + i);
        if (i < 0) {
            return;
        }
        //根据界面显示进行关键字过滤
        if (SdkUtils.isTextEmpty(searchEditText)) {
            if (!isForceUpdate) {
                return;
            }
            if (pageViews.keyAt(position) != 16) {
                // With empty text, only a forced update restores the full list. This path picks
                // the adapter by index i, while the filtered paths below look it up by page key.
                DtcReadListener adapter = adapterByType.valueAt(i);
                adapter.onFinished((List) getDataList().get(adapterByType.keyAt(i)));
                return;
            }
        } else {
            // Heavy-duty page 14 with an unsupported serial is mapped back to an absolute car-list
            // position.
            if (heavydutyViewPager != null && showHeavydutyClassification
                    && pageViews.keyAt(position) == 14
                    && (!AppUtils.isSerialSupported(heavydutySerialNo, mContext))) {

                int count;
                //将位置信息进行调整到原有页数中
                if (pageViews.keyAt(0) != 1) {
                    // Without a leading key 1, every page but the last is counted; for four pages
                    // the offset is 3.
                    count = pageViews.size() - 1;
                } else {
                    // With a leading key 1 this reduces to indexOfKey(14) - 1. For keys [1, 2, 14,
                    // 20]: 4 - 2 - (4 - 3) = 1, the pages before 14 without the leading one.
                    count = pageViews.size() - 2 - (pageViews.size() - (pageViews.indexOfKey(14) + 1));
                }
                refreshCarList(heavydutyViewPager.getCurrentItem() + count);
                return;
            }

            // Page 30 filters the data of the row chosen in the bottom pager. With no diagnose
            // rows there is nothing to filter.
            if (categoryViewPager != null && pageViews.keyAt(position) == 30) {
                if (diagnoseViews == null || diagnoseViews.size() == 0) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(diagnoseViews.keyAt(getCurrentPageIndex()));
                List<CarIcon> dataList = getDataList().get(diagnoseViews.keyAt(getCurrentPageIndex()));
                adapter.onReadResult(dataList, searchEditText.getText().toString());
                return;
            }
            // Page 3 goes through the category pager first, keyed by the displayed index.
            if (regionPagerAdapter != null && pageViews.keyAt(position) == 3) {
                if (regionPageViews == null || regionPageViews.size() == 0) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(regionPageViews.keyAt(getHeavydutyPosition()));
                List<CarIcon> dataList = getDataList().get(regionPageViews.keyAt(getHeavydutyPosition()));
                adapter.onReadResult(dataList, searchEditText.getText().toString());
                return;
            }

            // This is reached for page 3 only when categoryAdapter is null. Its data comes from
            // the list under key defaultIndex rather than the page key.
            if (passengerCarAdapter != null && pageViews.keyAt(position) == 3) {
                List<CarIcon> items = passengerCarAdapter.items;
                if (items == null || items.size() == 0) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(pageViews.keyAt(position));
                List<CarIcon> dataList = getDataList().get(defaultIndex);
                adapter.onReadResult(dataList, searchEditText.getText().toString());
                return;
            }
            // On the energy home, page 2 filters the data stored under key 20.
            if (GDApplication.energyHome && isNewEnergy && pageViews.keyAt(position) == 2) {
                Logger2.debug("yhx", "isNesEnergy here list=" + getDataList().get(20));
                DtcReadListener adapter = adapterByType.get(pageViews.keyAt(position));
                List<CarIcon> dataList = getDataList().get(20);
                adapter.onReadResult(dataList, searchEditText.getText().toString());
                return;
            }

            // Page 20 refreshes from the car database instead of getDataList. The offline flag
            // passed to each query is true when there is no network.
            if (editMode && errorView != null && pageViews.keyAt(position) == 20) {
                if (evButton != null && evButton.isActivated()) {
                    List carlist = carDataManager.getEvIcons(currentSerialNo, !AppUtils.isNetworkAvailable(mContext), 0);
                    // An empty result is replaced by placeholders from throttle_ev_list, each with
                    // package id EV and marked downloaded. energyCar tells the adapter which kind
                    // of list it holds.
                    if (editMode && carlist.isEmpty()) {
                        //本地为空，读取电汽车本地资源
                        String[] throttle_ev_list = getResources().getStringArray(R.array.throttle_ev_list);
                        CarIcon carIcon;
                        ArrayList localList = new ArrayList<>();
                        for (int index00 = 0; index00 < throttle_ev_list.length; index00++) {
                            carIcon = new CarIcon();
                            carIcon.softPackageId = "EV";
                            carIcon.name = throttle_ev_list[index00];
                            carIcon.sname = throttle_ev_list[index00];

                            carIcon.isDownload = Boolean.TRUE;
                            localList.add(carIcon);
                        }
                        evListAdapter.heavyDuty = true;
                        carlist = localList;
                    } else {
                        evListAdapter.heavyDuty = false;
                    }
                    if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                        h0_2.filterBySearchText(searchEditText, evListAdapter, carlist);
                    } else {
                        evListAdapter.setDataWithTypeface(carlist, GDApplication.appTypeface);
                    }
                } else if (recentMode || commonlyMode) {
                    List carlist = carDataManager.queryIcons(currentSerialNo, !AppUtils.isNetworkAvailable(mContext));
                    // An empty result leaves commonAdapter's current items untouched.
                    if (carlist.size() > 0) {
                        commonAdapter.placeholderMode = false;
                        if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                            commonAdapter.onReadResult(carlist, searchEditText.getText().toString());
                        } else {
                            commonAdapter.refreshItems(carlist, GDApplication.appTypeface);
                        }
                    }
                }
                // This block is independent of the EV block above, so both run when both buttons
                // are active.
                if (bmsButton != null && bmsButton.isActivated()) {
                    List carlist = carDataManager.filterBmsIcons(currentSerialNo, carDataManager.queryIcons(currentSerialNo, !AppUtils.isNetworkAvailable(mContext)));
                    if (carlist.isEmpty()) {
                        //本地为空，读取电池本地资源
                        String[] throttle_bms_list = getResources().getStringArray(R.array.throttle_bms_list);
                        CarIcon carIcon;
                        ArrayList localList = new ArrayList<>();
                        for (int index00 = 0; index00 < throttle_bms_list.length; index00++) {
                            carIcon = new CarIcon();
                            carIcon.softPackageId = "BMS";
                            carIcon.areaId = "BMS";
                            carIcon.name = throttle_bms_list[index00];
                            carIcon.sname = throttle_bms_list[index00];

                            carIcon.isDownload = Boolean.TRUE;
                            localList.add(carIcon);
                        }
                        // emptyList true marks the list as placeholders from throttle_bms_list,
                        // not database rows.
                        bmsAdapter.placeholderMode = true;
                        carlist = localList;
                    } else {
                        bmsAdapter.placeholderMode = false;
                    }
                    if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                        bmsAdapter.onReadResult(carlist, searchEditText.getText().toString());
                        return;
                    }
                    bmsAdapter.refreshItems(carlist, GDApplication.appTypeface);
                }
                // Page 20 always returns here and never reaches refreshCategoryPage.
                return;
            }

            // Page 15 is never filtered. Page 16, in either branch, falls through to
            // refreshCategoryPage.
            if (pageViews.keyAt(position) != 16) {
                if (pageViews.keyAt(position) == 15) {
                    return;
                }
                DtcReadListener adapter = adapterByType.get(pageViews.keyAt(position));
                adapter.onReadResult((List) getDataList().get(pageViews.keyAt(position)), searchEditText.getText().toString());
                return;
            }
        }
        refreshImmoSearch();
    }



    /**
     * The bundle is stored on ConnectionManager before sendResult, which takes no arguments and
     * reads it from there. The activity finishes only afterwards.
     */
    public final void finishWithResult(Bundle bundle) {
        RemoteDiagnoseManager.getInstance().sendResult(bundle);
        getActivity().finish();
    }



    /**
     * 记录已选中的图标，有选中项时底部按钮切换为取消选择
     */
    public final void initSelectedIcons(List<CarIcon> list) {
        selectedIcons.clear();
        for (CarIcon carIcon : list) {
            // This parses as (filter && excluded) || !selected. Excluded packages are skipped only
            // while filterSpecialPackages is set; unselected icons are always skipped.
            if (filterSpecialPackages && AppUtils.isExcludedPackage(carIcon.softPackageId) || !carIcon.isChoice) {
                continue;
            }
            carIcon.isChoice = true;
            // Keyed by softPackageId, so among icons with the same id the last one wins.
            selectedIcons.put(carIcon.softPackageId, carIcon);
        }
        // The list cannot be empty here, since the map holds at least one of its items. When
        // nothing is selected, the bottom buttons are left as they are.
        if (selectedIcons.size() > 0) {
            list.get(0).isChosenOne = true;
            resetBottomRightViewText(0, R.string.common_unselect);
            setBottomRightCheck(0, true);
            resetBottomRightEnable(2, true);
        }
    }



    /**
     * On category 0 the list comes from the active button, tried in the order cars, truck,
     * passenger car, mechanics; with none active nothing happens. Other categories filter the
     * current category page's data by its key.
     */
    public final void refreshCarList(int position) {
        if (getCarPosition() == 0) {
            List list;
            if (btnAllCars.isActivated()) {
                list = carDataManager.queryIcons(heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                // The query runs before the search text is checked. With no text, the adapter
                // keeps its current items.
                if (searchEditText == null || SdkUtils.isTextEmpty(searchEditText)) {
                    return;
                }
            } else if (btnTruck.isActivated()) {
                list = carDataManager.queryListByClass("CLA_TRUCK", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchEditText == null || SdkUtils.isTextEmpty(searchEditText)) {
                    return;
                }
            } else if (btnPassengerCar.isActivated()) {
                list = carDataManager.queryListByClass("CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchEditText == null || SdkUtils.isTextEmpty(searchEditText)) {
                    return;
                }
            } else {
                if (!btnMechanics.isActivated()) {
                    return;
                }
                list = carDataManager.queryListByClass("CLA_MECHANICS", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchEditText == null || SdkUtils.isTextEmpty(searchEditText)) {
                    return;
                }
            }
            adapterG.onReadResult(list, searchEditText.getText().toString());
        } else {
            adapterByType.get(heavydutyPageViews.keyAt(getCarPosition())).onReadResult((List) getDataList().get(heavydutyPageViews.keyAt(getCarPosition())), searchEditText.getText().toString());
        }
    }


// icon集合
	public FragmentGridPanel page4Adapter;


	public IconButton iconButton;


	public boolean brandNameMode;










	public FragmentGridPanel fifthExtraAdapter;




	public FragmentGridPanel seventhExtraAdapter;




	public FragmentGridPanel ninthExtraAdapter;


	public FragmentGridPanel firstExtraAdapter;


	public FragmentGridPanel sixthExtraAdapter;


	public FragmentGridPanel page22Adapter;


	public FragmentGridPanel eighthExtraAdapter;


	public FragmentGridPanel page23Adapter;


	public GridView gridFirst;




	public GridView firstExtraGridView;


	public FragmentGridPanel tenthExtraAdapter;


	public FragmentGridPanel fourthExtraAdapter;


	public FragmentGridPanel thirdExtraAdapter;


	public GridView secondExtraGridView;


	public GridView thirdExtraGridView;


	public FragmentGridPanel secondExtraAdapter;


	public FragmentGridPanel eleventhExtraAdapter;












	public GridView fourthExtraGridView;










	public View firstExtraView;


	public boolean gridInitialized;


	public View secondExtraView;


	public RelativeLayout rootLayout;


	public View thirdExtraView;


	public View fourthExtraView;


	public LoginDialog alertDialog;


	public View fifthExtraView;


	public View sixthExtraView;






	public boolean searchMode = false;



	/**
	 * Marks every grid adapter built so far as frozen. Adapters still null were never created and
	 * are skipped, and allCarsRecyclerAdapter is not touched.
	 */
	public final void freezeAllAdapters()
	{
		if (allCarsAdapter != null)
		{
			allCarsAdapter.frozen = true;
		}
		if (page4Adapter != null)
		{
			page4Adapter.frozen = true;
		}
		if (usaAdapter != null)
		{
			usaAdapter.frozen = true;
		}
		if (euroAdapter != null)
		{
			euroAdapter.frozen = true;
		}
		if (asiaAdapter != null)
		{
			asiaAdapter.frozen = true;
		}
		if (chinaAdapter != null)
		{
			chinaAdapter.frozen = true;
		}
		if (iconGridAdapter != null)
		{
			iconGridAdapter.frozen = true;
		}
		if (heavyDutyAdapter != null)
		{
			heavyDutyAdapter.frozen = true;
		}
		if (firstExtraAdapter != null)
		{
			firstExtraAdapter.frozen = true;
		}
		if (motoAdapter != null)
		{
			motoAdapter.frozen = true;
		}
		if (page22Adapter != null)
		{
			page22Adapter.frozen = true;
		}
		if (page23Adapter != null)
		{
			page23Adapter.frozen = true;
		}
		if (secondExtraAdapter != null)
		{
			secondExtraAdapter.frozen = true;
		}
		if (thirdExtraAdapter != null)
		{
			thirdExtraAdapter.frozen = true;
		}
		if (fourthExtraAdapter != null)
		{
			fourthExtraAdapter.frozen = true;
		}
		if (fifthExtraAdapter != null)
		{
			fifthExtraAdapter.frozen = true;
		}
		if (sixthExtraAdapter != null)
		{
			sixthExtraAdapter.frozen = true;
		}
		if (seventhExtraAdapter != null)
		{
			seventhExtraAdapter.frozen = true;
		}
		if (eighthExtraAdapter != null)
		{
			eighthExtraAdapter.frozen = true;
		}
		if (ninthExtraAdapter != null)
		{
			ninthExtraAdapter.frozen = true;
		}
		if (tenthExtraAdapter != null)
		{
			tenthExtraAdapter.frozen = true;
		}
		if (eleventhExtraAdapter != null)
		{
			eleventhExtraAdapter.frozen = true;
		}
		if (bmsAdapter != null)
		{
			bmsAdapter.frozen = true;
		}
		if (altGridAdapter0 != null)
		{
			altGridAdapter0.frozen = true;
		}
		if (altGridAdapter3 != null)
		{
			altGridAdapter3.frozen = true;
		}
		if (altGridAdapter1 != null)
		{
			altGridAdapter1.frozen = true;
		}
		if (altGridAdapter2 != null)
		{
			altGridAdapter2.frozen = true;
		}
		if (altGridAdapter4 != null)
		{
			altGridAdapter4.frozen = true;
		}
	}



	/**
	 * 根据车型分类显示购买提示
	 */
	public final void showPurchaseTip(int pagerType)
	{
		// pagerType 0, 1 and 2 pick the hd, moto and EV tip texts. Any other value still shows the
		// dialog, but with empty content.
		String content = "";
		if (pagerType == 0)
		{
			if(GDApplication.isDomesticVersion)
			{
				content = getString(com.renvenix.x431.R.string.hd_purchase_tip);
			}
			else
			{
				// Outside the domestic version, one shared template is filled with the
				// type-specific no-buy text.
				content = getString(com.renvenix.x431.R.string.throttle_heavy_tips3, getString(com.renvenix.x431.R.string.t_hd_nobuy_tips));
			}
		}
		else if (pagerType == 1)
		{
			if(GDApplication.isDomesticVersion)
			{
				content = getString(com.renvenix.x431.R.string.motor_purchase_tip);
			}
			else
			{
				content = getString(com.renvenix.x431.R.string.throttle_heavy_tips3, getString(com.renvenix.x431.R.string.t_moto_nobuy_tips));
			}
		}
		else if (pagerType == 2)
		{
			if(GDApplication.isDomesticVersion)
			{
				content = getString(com.renvenix.x431.R.string.ev_purchase_tip);
			}
			else
			{
				content = getString(com.renvenix.x431.R.string.throttle_heavy_tips3, getString(com.renvenix.x431.R.string.t_ev_nobuy_tips));
			}
		}
		MessageDialog purchaseDialog = new MessageDialog(getActivity(), getString(com.renvenix.x431.R.string.common_title_tips), content, true, true);
		purchaseDialog.setFirstButton(com.renvenix.x431.R.string.home_item_name_uptate, true, new View.OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
				// Clears refresh_upgrade before opening the upgrade screen.
				PreferenceHelper.getInstance(mContext).putBoolean("refresh_upgrade", false);
				AppUtils.openActivity(getActivity(), UpgradeActivity.class, SuperActivity.createLastActivityIntent(getActivity()));
				UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getDeviceSerialNo(mContext), "软件升级");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		purchaseDialog.setSecondButton(getString(GDApplication.isDomesticVersion ? com.renvenix.x431.R.string.btn_confirm : com.renvenix.x431.R.string.store), true,
				new View.OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
				// The store is the last page of the pager.
				viewPager.setCurrentItem(pageViews.size() - 1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		purchaseDialog.show();
	}



	/**
	 * Sorts icon group 2 by the stored sort type. showMenu decides whether the result goes to the
	 * adapter or back into the group.
	 */
	public final void sortIconList(boolean showMenu)
	{
		int sortMode = PreferenceHelper.getInstance(getActivity()).getSortType();
		switch (sortMode) {
			case 0:
				if (showMenu) {
					// With the menu shown, the sorted list goes only to the adapter, and group 2
					// keeps its old order.
					allCarsRecyclerAdapter.onFinished(FileUtils.sortedIcons(getDataList().get(2)));
				} else {
					getDataList().put(2, FileUtils.sortedIcons(getDataList().get(2)));
				}
				break;
			case 1:
				FileUtils.sortIcons(getDataList().get(2));
				break;
			case 2:
				// Without the menu, the list is sorted in place first and then sorted again with
				// CarIconComparator. With the menu, only the comparator sort runs.
				if (!showMenu) {
					FileUtils.sortIcons(getDataList().get(2));
				}

				List<CarIcon> icons = getDataList().get(2);
				boolean debug = FileUtils.debugMode;
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

				// Group 2 may be absent, and then nothing is sorted.
				if (icons != null)
					Collections.sort(icons, new CarIconComparator());

				break;
			default:
				break;
		}
	}



	public final void openCarDiagnose(final CarIcon car) {
		if (car.isDownload) {
			// Final because the payment callback and the study tip button read it after this
			// method has returned.
			final Bundle bundle = new Bundle();
			abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", car.versionList, car, "carname");
			// In brand mode the listed brand packages show their raw Chinese name instead of
			// getZhShowName. Refine packages also set the download tag, "SIHAO" only for the
			// icon_sihao icon.
			if (brandNameMode)
			{
				if ((AppUtils.isChangchengBrandMode(mContext) && ("CHANGCHENGZY".equals(car.softPackageId) || "CHANGCHENGNRJZY".equals(car.softPackageId)))
						|| (AppUtils.isJacBrandMode(mContext) && "JACCARZY".equals(car.softPackageId)) )
				{
					bundle.putString("carname_zh", car.nameZh);
				}
				else
				{
					bundle.putString("carname_zh", car.getZhShowName(mContext));
				}
				if (AppUtils.isRefineSoftware(mContext, car.softPackageId))
				{
					AppConfig.softDownloadTag = car.icon.equalsIgnoreCase("icon_sihao") ? "SIHAO" : "REFINE";    //添加软件下载标记;
				}
			}
			else
			{
				bundle.putString("carname_zh", car.getZhShowName(mContext));
			}
			bundle.putString("softpackageid", car.softPackageId);
			bundle.putString("serialNum", car.serialNo);
			bundle.putString("areaId", car.areaId);
			if ("EOBDEVI".equalsIgnoreCase(car.softPackageId))
			{
				if (GDApplication.supportsEobdEviMode())
				{
					// DIAG_INPUT_TYPE is a static in the diagnose module, so it stays set for
					// later sessions until something writes it again. The bundle's "model" is kept
					// in step with it.
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}
			if ("OBFCM".equalsIgnoreCase(car.softPackageId)) {
				if (GDApplication.supportsObfcmMode())
				{
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}
			// This check runs after the EOBDEVI and OBFCM checks. When EV input mode is on, it
			// replaces "4" with "3" for EOBDEVI and also clears the third-party data.
			if ("EOBDEVI".equalsIgnoreCase(car.softPackageId)) {
				if (AppUtils.isEvInputMode(mContext))
				{
					DiagnoseConstants.DIAG_INPUT_TYPE = "3";
					bundle.putString("model", "3");
					ThirdPartyDataUtil.cachedJson = "";
				}
			}

			if (AppUtils.isChainPayEnabled(mContext))
			{
				// These packages skip the payment step and continue to the launch code below.
				if ("AUTOSEARCH".equalsIgnoreCase(car.softPackageId) || "DEMO".equalsIgnoreCase(car.softPackageId) || "EOBD".equalsIgnoreCase(car.softPackageId) || "EOBD2".equalsIgnoreCase(car.softPackageId))
				{

				}
				else
				{
					// Payment is asked for only in the EV search and car type selection flows. The
					// method returns at once, and the same save or select step runs later from the
					// dialog callback, only when the result status is 0.
					if (isRemoteSelectVehicles || isWebRemoteSelect)
					{
						QrPayDialog qrPayDialog = new QrPayDialog(mContext);
						qrPayDialog.resultListener = new ResultCallback() {
                        @Override
                        public void onResult(int statusCode, String resultMessage) {
                            if (statusCode == 0) {
                                if (isRemoteSelectVehicles)
                                {
                                    finishWithResult(bundle);
                                } else {
                                    onCarTypeSelected(car, bundle);
                                }
                            }
                        }
                    };

						final String serialNo = car.serialNo;
						DiagCarPriceModel needPay = ClientHolder.getInstance().buildPayInfo(serialNo, car.softPackageId);
						qrPayDialog.showPay(needPay, car.serialNo, car.softPackageId);
						ShopInfoStore.instance.writeProperty("chain_serial_no", serialNo);

						ClientHolder.getInstance().pendingSoftId = car.softPackageId;
						ClientHolder.getInstance().pendingTime = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

						return;
					}
				}
			}

			if (isRemoteSelectVehicles)
			{
				finishWithResult(bundle);
			}
			else if(isWebRemoteSelect)
			{
				onCarTypeSelected(car, bundle);
			}
			else
			{
				if (getActivity() instanceof CarIconActivity)
				{
					Intent intent = null;
					// This package opens DiagnoseActivity with the bundle under "write_vin". It
					// skips setSelectVersion and the refresh flags.
					if ("HD_DFLZSYOLZY".equalsIgnoreCase(car.softPackageId))
					{

						intent = new Intent().putExtra("write_vin", bundle);
						AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent);
						return;
					}


                    DiagnoseController.getInstance().setSelectVersion(bundle);
                    boolean isStudyDiag = DiagnoseController.getInstance().isDiagType("LEARN_DIAG");
                    if (isStudyDiag) {
                        // Learning diagnosis needs a login. If requireLogin returns false, nothing
                        // is launched.
                        if (!LoginHelper.requireLogin(mContext, 4)) {
                            return;
                        }
                        boolean isShowStudyDiagTip = PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true);
                        if (isShowStudyDiagTip) {

                            TipDialog localiseDialog = new TipDialog(getActivity(), com.renvenix.x431.R.string.stduy_diag_tip) {

                                @Override
                                public final void onTipAction(int tipCode, boolean isTipChecked) {
                                    // Tip code 1 stores the inverse of the checkbox, so ticking it
                                    // stops the tip on the next learning diagnosis.
                                    if (tipCode == 1) {
                                        PreferenceHelper.getInstance(CarIconFragmentForAll.this.getActivity())
                                                .putBoolean("is_show_tip_study_diag", !isTipChecked);
                                    }
                                }
                            };
                            localiseDialog.setTitleStyle(0);
                            localiseDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new View.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View v) {
                                    setLetfMenuVisibility(0);
                                    searchEditText.setVisibility(View.GONE);
                                    PreferenceHelper.getInstance(mContext).
                                            putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                    AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            localiseDialog.show();
                        } else {
                            setLetfMenuVisibility(0);
                            searchEditText.setVisibility(View.GONE);
                        PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add"
                                    : "refresh_diagnostics", true);
							intent = new Intent().putExtra("select_version", bundle);
							AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent);
						}
						return;
					}
					// Guard theft uses its own diagnose type and leaves the refresh flags unset.
					if (isGuardTheft) {
						DiagnoseController.getInstance().diagnoseType = "GUARD_THEFT";
					} else {
						DiagnoseController.getInstance().diagnoseType = DiagnoseController.defaultFragmentName;
					}
                    if (!isGuardTheft) {
                        PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add"
                                : "refresh_diagnostics", true);
                    }
					intent = new Intent().putExtra("select_version", bundle);
					AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent);
				}
				else
				{
					// Outside CarIconActivity the diagnosis starts in one of two ways: a broadcast
					// carrying the bundle as extras, or a software detail page that replaces the
					// fragment container.
					if (GDApplication.broadcastDiagnoseStart)
					{
						Intent dsl = new Intent("startDiagnoseWithoutSelectVersion");
						dsl.putExtras(bundle);
						getActivity().sendBroadcast(dsl);
					}
					else
					{
						SoftwareDetailFragment softFragment = new SoftwareDetailFragment();
						softFragment.setArguments(bundle);
						if (getFragmentManager() != null)
						{
							// 启动fragment
							FragmentManager fManager = getFragmentManager();
							FragmentTransaction fTransaction = fManager.beginTransaction();
							fTransaction.replace(com.renvenix.x431.R.id.layout_fragment_contanier, softFragment, null);
							fTransaction.commit();
						}
					}
					setLetfMenuVisibility(0);
					// In edit mode the search box stays visible.
					if (!editMode) {
					    searchEditText.setVisibility(View.GONE);
                    }
				}
			
			}

		} else {
			// An icon that is not downloaded only shows a tip with its localized name.
			AppUtils.showDownloadTip(getActivity(), car.localizeName(), null);
		}
	}



	public final void notifyCurrentAdapter() {
		BaseAdapter adapter;
		// The switch uses the page key stored in pageViews, not the pager position. SparseArray
		// keeps keys in ascending order, so position 0 holds the smallest key.
		switch (pageViews.keyAt(getCurrentPageIndex())) {
		case 2:
			adapter = allCarsAdapter;
			break;
		case 4:
			adapter = page4Adapter;
			break;
		case 5:
			adapter = usaAdapter;
			break;
		case 6:
			adapter = euroAdapter;
			break;
		case 7:
			adapter = asiaAdapter;
			break;
		case 8:
			adapter = chinaAdapter;
			break;
		case 14:
			adapter = heavyDutyAdapter;
			break;
		case 17:
			// Page 17 falls through into the page 16 branch, so it refreshes its own adapter and
			// then the adapter chosen by the current icon version.
			motoAdapter.notifyDataSetChanged();
			// fall through
		case 16:
			// Only icon versions 39 to 43 have an adapter here. Any other version, or one whose
			// adapter was never built, leaves the page without a refresh.
			switch (CarIconManager.getInstance(mContext).iconVersion) {
			case 39:
				if (altGridAdapter0 == null)
					return;
				altGridAdapter0.notifyDataSetChanged();
				break;
			case 40:
				if (altGridAdapter1 == null)
					return;
				altGridAdapter1.notifyDataSetChanged();
				break;
			case 41:
				if (altGridAdapter2 == null)
					return;
				altGridAdapter2.notifyDataSetChanged();
				break;
			case 42:
				if (altGridAdapter3 == null)
					return;
				altGridAdapter3.notifyDataSetChanged();
				break;
			case 43:
				if (altGridAdapter4 == null)
					return;
				altGridAdapter4.notifyDataSetChanged();
				break;
			default:
				break;
			}
			return;
		case 20:
			adapter = iconGridAdapter;
			break;
		case 22:
				adapter = page22Adapter;
			break;
		case 23:
				adapter = page23Adapter;
			break;
		// Keys with no case are left without a refresh.
		default:
			return;
		}
		adapter.notifyDataSetChanged();
	}



	public final void startVirtualDiagnose(CarIcon car, String virtualId, String virSoftName) {
		if (car.isDownload) {
			final Bundle bundle = new Bundle();
			abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", car.versionList, car, "carname");
			if ( (AppUtils.isChangchengBrandMode(mContext) && ("CHANGCHENGZY".equals(car.softPackageId) || "CHANGCHENGNRJZY".equals(car.softPackageId) ))) {
				bundle.putString("carname_zh", car.nameZh);
			} else {
				bundle.putString("carname_zh", car.getZhShowName(mContext));
			}
			bundle.putString("softpackageid", car.softPackageId);
			bundle.putString("serialNum", car.serialNo);
			bundle.putString("areaId", car.areaId);
			bundle.putString("virtualId", virtualId);
			bundle.putString("virSoftName", virSoftName);
			// Virtual diagnosis uses input type "14" unless the EOBDEVI check below replaces it
			// with "4".
			DiagnoseConstants.DIAG_INPUT_TYPE = "14";
			bundle.putString("model", "14");
			if (otherSoftItem != null) {
				// picTitle must hold an integer, because Integer.valueOf throws
				// NumberFormatException otherwise.
				DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(otherSoftItem.picTitle);
			}

			if ("EOBDEVI".equalsIgnoreCase(car.softPackageId) ) {
				if (GDApplication.supportsEobdEviMode())
				{
					DiagnoseConstants.DIAG_INPUT_TYPE = "4";
					bundle.putString("model", "4");
				}
			}

			// EV search hands the bundle to the remote command sender instead of starting a
			// diagnosis here.
			if (isRemoteSelectVehicles) {
				RemoteCommandSender.getInstance().selectBundle = bundle;
				RemoteCommandSender.getInstance().prepare();
				RemoteCommandSender.getInstance().setRunning(true);
			} else {
			// Outside car type selection, the diagnose activity is launched and the method returns
			// before finishing the host activity.
			if (!isWebRemoteSelect) {
				DiagnoseController.getInstance().diagnoseType = DiagnoseController.hdResetFragmentName;
				Intent intent0 = new Intent().putExtra("select_version", bundle);
				AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, intent0);
					return;
				}

                // The library path comes from the package stored under heavydutySerialNo. If no
                // package is found, the previous libPath stays.
                CarPackageInfo packageInfo = DatabaseHelper.getInstance(mContext).findCarPackage(
                        PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo"), car.softPackageId);
                if (packageInfo != null) {
                        RemoteCommandSender.libPath = PathUtils.parseLibPath(packageInfo.getLib_path());
                    }
				RemoteDiagnoseManager.getInstance().startDiagnose(bundle);
            }

			// Reached only in the EV search and car type selection paths.
			getActivity().finish();

		} else {
			AppUtils.showDownloadTip(getActivity(), car.localizeName(), null);
		}
	}



    public CarIcon curSelectedItem;


    public FragmentGridPanel iconGridAdapter;


    public GridView brandGrid;


    public GridView categoryGrid;


    public HeavydutyPagerSlidingTabStrip categoryTabStrip;


    public PagerSlidingTabStrip brandTabStrip;


    public MyViewPager categoryViewPager;


    public MyViewPager brandViewPager;


    public MyViewPager historyViewPager;


    public View searchView;


    public View tipsView;


    public RecyclerView iconRecyclerView;


    public TextView hintText;


    public RelativeLayout headerLayout;


    /**
     * -1 means no index has been chosen.
     */
    public int currentIndex = -1;


    public boolean loaded = false;




    public boolean returnResultOnSelect = false;


    public boolean refreshing = false;


    public boolean stayAfterSelect = false;


    public final CarIconItemListener itemClickListener = new CarIconItemListener(this);



    /**
     * item点击事件监听器--选择车系
     */
    public final void onDiagnoseItemClick(CarIconAdapter3 adapter, int i, int diagnoseType) {
        // Adapter positions include one leading tile at position 0, so data item n sits at
        // position n + 1; subtracting 1 gives the data index, e.g. a tap at position 3 reads item
        // 2.
        int i3 = i - 1;
        CarIcon carIcon = (CarIcon) adapter.getItem(i3);
        // Position 0 is the leading tile. It never goes through the edit-mode or remote-diagnosis
        // checks below, and it never marks an icon as selected.
        if (i == 0) {
            if (adapter.heavyDuty) {
                int pageIndex = getCurrentPageIndex();
                if (pageViews.keyAt(pageIndex) == 14) {
                    showPurchaseTip(0);
                    return;
                } else if (pageViews.keyAt(pageIndex) == 20) {
                    showPurchaseTip(2);
                    return;
                }
            }
            // Picks the serial to store as "serialNo". Page 0 prefers carSerialNo and any other
            // page prefers heavydutySerialNo; when that one is empty, the combined serial is kept.
            // For example, an empty carSerialNo on page 0 stores carAndHeavydutySerialNo.
            String str = PreferenceHelper.getInstance(mContext).getString("carAndHeavydutySerialNo");
            String str2 = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
            String str3 = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
            String str4;
            if (getCurrentPageIndex() == 0) {
                str4 = "serialNo";
                if (!TextUtils.isEmpty(str2)) {
                    str = str2;
                }
                PreferenceHelper.getInstance(mContext).putString(str4, str);
            } else {
                str2 = "serialNo";
                if (!TextUtils.isEmpty(str3)) {
                    str = str3;
                }
                PreferenceHelper.getInstance(mContext).putString(str2, str);
            }
            // The block check runs after "serialNo" has been written, so a blocked start still
            // leaves the new serial stored.
            if (AppUtils.shouldBlockDiagnose(mContext)) {
                return;
            }
            startAiDiagnose(diagnoseType);
            return;
        }
        if (editMode) {
            // In edit mode, an empty softPackageId marks a placeholder tile, and "EV" marks the EV
            // placeholders built in createPageForIcons. Both open the add-car page instead of
            // diagnosing. The EV case does nothing without a current serial.
            if ("".equals(carIcon.softPackageId)) {
                showPurchaseTip(0);
                return;
            } else if ("EV".equals(carIcon.softPackageId)) {
                if (StringUtils.isSerialMissing(currentSerialNo)) {
                    return;
                }
                showPurchaseTip(2);
                return;
            }
        }
        // No selection is allowed while a remote diagnosis is running; the user gets a toast and
        // nothing is stored.
        if (MainActivity.remoteDiagnosing) {
            ToastUtils.showToast(getActivity(), com.renvenix.x431.R.string.remotediag_wait_for_other);
            return;
        }
        carDataManager.addRecentItem(carIcon, carIcon.serialNo, true);
        // The icon's area decides which stored serial becomes "serialNo" and sets the heavy-duty
        // flag. Only the matching field is refreshed here, and onCarTypeSelected later reads these
        // fields to find the package.
        if (carIcon.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
            PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
        } else {
            carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
            PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
        }
        // Passes the data index, not the adapter position.
        onCarIconItemClick(adapter, i3);
    }



    /**
     * 更新tab layout相关属性
     */
    public final void updateTabLayout(boolean z, boolean z2) {
        // Each child of the tab container is expected to hold a TextView with id tab_textview.
        ViewGroup viewGroup = (ViewGroup) tabStrip.getTabsContainer();
        // Only portrait and landscape are styled. Any other orientation skips styling, but the
        // page rebuild below still runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppUtils.isLargeLayout(mContext)) {
                if (!GDApplication.throttle) {
                    if (!AppUtils.isPad(getActivity()) && !GDApplication.padx) {
                        viewPager.setBackground(getResources().getDrawable(com.renvenix.x431.R.drawable.home_page_main_bg_port));
                        tabStrip.setTextSize(NetworkUtils.getDimensionPx(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_port));
                    } else {
                        viewPager.setBackground(getResources().getDrawable(AppUtils.getThemeAttr(mContext, com.renvenix.x431.R.attr.backgroud)));
                        tabStrip.setTextSize(22);
                    }
                } else {
                    viewPager.setBackground(getResources().getDrawable(AppUtils.getThemeAttr(mContext, com.renvenix.x431.R.attr.backgroud)));
                    tabStrip.setTextSize(20);
                }
            }
            tabStrip.setTabPaddingLeftRight(12);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                TextView textView = (TextView) viewGroup.getChildAt(i).findViewById(com.renvenix.x431.R.id.tab_textview);
                if (GDApplication.throttle) {
                    textView.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                    textView.setPadding(12, 10, 12, 10);
                    tabStrip.setSameWidth(true);
                } else {
                    textView.setTextSize(NetworkUtils.getDimensionPx(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_port));
                    textView.setPadding(12, 5, 12, 5);
                }
            }
            TextView textView2 = titleText;
            if (textView2 != null) {
                textView2.setTextSize(22);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (AppUtils.isLargeLayout(mContext)) {
                if (GDApplication.throttle) {
                    viewPager.setBackground(getResources().getDrawable(AppUtils.getThemeAttr(mContext, com.renvenix.x431.R.attr.backgroud)));
                    tabStrip.setTextSize(20);
                } else if (!AppUtils.isPad(getActivity())) {
                    if (GDApplication.padx) {
                        viewPager.setBackgroundColor(getResources().getColor(com.renvenix.x431.R.color.white));
                        tabStrip.setTextSize(26);
                    } else {
                        viewPager.setBackground(getResources().getDrawable(com.renvenix.x431.R.drawable.home_page_main_bg_land));
                        tabStrip.setTextSize(NetworkUtils.getDimensionPx(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_land));
                    }
                } else {
                    viewPager.setBackground(getResources().getDrawable(AppUtils.getThemeAttr(mContext, com.renvenix.x431.R.attr.backgroud)));
                    tabStrip.setTextSize(26);
                }
            }
            // In throttle mode with exactly 6 tabs, the padding drops to 5 so the tabs fit;
            // otherwise a dimension resource is used.
            tabStrip.setTabPaddingLeftRight(GDApplication.throttle && tabStrip.getChildCount() == 6 ? 5 : NetworkUtils.getDimensionPx(mContext, com.renvenix.x431.R.dimen.help_layout_margintop));
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                TextView textView3 = (TextView) viewGroup.getChildAt(i2).findViewById(com.renvenix.x431.R.id.tab_textview);
                if (GDApplication.throttle) {
                    textView3.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                    // In throttle mode the tab width follows the window share and the tab count.
                    // For example, a 33% window with 5 tabs gets 125 per tab, and 6 tabs get 105.
                    // At 100%, or for counts without a fixed width, the tabs get equal widths with
                    // wider padding. Other shares keep the current widths.
                    switch (windowPercent) {
                        case 33:
                            if (tabStrip.getTabsContainer().getChildCount() == 5) {
                                tabStrip.setTabTextWidth(125);
                                break;
                            } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabTextWidth(105);
                                break;
                            } else {
                                tabStrip.setTabTextWidth(159);
                                break;
                            }
                        case 50:
                            if (tabStrip.getTabsContainer().getChildCount() == 5) {
                                tabStrip.setTabTextWidth(185);
                                break;
                            } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabTextWidth(155);
                                break;
                            } else {
                                textView3.setPadding(25, 10, 25, 10);
                                tabStrip.setSameWidth(true);
                                break;
                            }
                        case 67:
                            if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabTextWidth(205);
                                break;
                            } else {
                                textView3.setPadding(25, 10, 25, 10);
                                tabStrip.setSameWidth(true);
                                break;
                            }
                        case 100:
                            textView3.setPadding(25, 10, 25, 10);
                            tabStrip.setSameWidth(true);
                            break;
                        default:
                            break;
                    }
                } else if (!GDApplication.keepDefaultTabStyle) {
                    textView3.setTextSize(NetworkUtils.getDimensionPx(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_land));
                    textView3.setPadding(25, 5, 25, 5);
                }
            }
            TextView textView4 = titleText;
            if (textView4 != null) {
                textView4.setTextSize(26);
            }
        }
        // z rebuilds all pages, but only when pages already exist; with pageViews still null
        // nothing is rebuilt.
        if (z) {
            // The index set is collected before the old pages are cleared.
            Set<Integer> setCollectIndexSet = getIndexSet();
            if (pageViews != null) {
                pageViews.clear();
                pageViews = null;
                boolean zIsHighDpi = AppUtils.isSmallScreenWidth(mContext);
                pageViews = buildPageViews(setCollectIndexSet, getDataList(), zIsHighDpi, z2);

                categoryAdapter = new CategoryAdapter(pageViews, getActivity());
                viewPager.setAdapter(categoryAdapter);
                // The tab strip is attached to the pager only at full window share; in other
                // shares it keeps its existing binding.
                if (getWindowPercent() == 100) {
                    tabStrip.setViewPager(viewPager);
                }
                tabStrip.setOnPageChangeListener(mainPageChangeListener);
                // The current page index is set again after the new adapter is installed.
                int currentPageIndex = getCurrentPageIndex();
                viewPager.setCurrentItem(currentPageIndex);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * 初始化新能源页面
     */
    public final void createPageForIcons(SparseArray<List<CarIcon>> sparseArray, boolean z, boolean z2, int i, int i2, LayoutInflater layoutInflater, SparseArray<View> sparseArray2) {
        // Builds the page stored under key 20 in one of three ways: an edit-mode page with EV and
        // BMS tabs, a large-layout recycler page, or a plain grid. Each branch registers its
        // adapter under the same key in adapterByType.
        if (editMode && !this.isRemoteSelectVehicles && !this.isWebRemoteSelect) {
            // The edit-mode page is reused across calls unless z2 forces a fresh inflate. The
            // adapters and click wiring are created only here.
            if (this.errorView == null || z2) {
                this.errorView = layoutInflater.inflate(com.renvenix.x431.R.layout.ev_icon_grid_page, null);

                // 新能源车系
                evButton = this.errorView.findViewById(com.renvenix.x431.R.id.btn_ev);
                evButton.setOnClickListener(clickListener);
                // 电池管理单元
                bmsButton = this.errorView.findViewById(com.renvenix.x431.R.id.btn_bms);
                bmsButton.setOnClickListener(clickListener);

                // The EV tab starts selected, matching the visible recycler and the hidden BMS
                // grid below.
                bmsButton.setActivated(false);
                evButton.setActivated(false);
                evButton.setActivated(true);

                this.recyclerView = errorView.findViewById(com.renvenix.x431.R.id.rcv_car_page);
                recyclerView.setVisibility(View.VISIBLE);
                categoryGrid = errorView.findViewById(com.renvenix.x431.R.id.grid_car_page);
                categoryGrid.setVisibility(View.GONE);
                {
                    // The adapter holds one slot more than the icon list, for the leading tile at
                    // position 0: 8 icons give a count of 9, and a missing list gives 1. This
                    // offset is why onDiagnoseItemClick subtracts 1 from the tapped position.
                    int eVCount = sparseArray.get(20) == null ? 1 : sparseArray.get(20).size() + 1;

                    VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
                    recyclerView.setLayoutManager(virtualLayoutManager);

                    GridLayoutHelper eVParams = new GridLayoutHelper(i2);
                    eVParams.setAutoExpand(false);
                    //  网格横向间距
                    eVParams.setHGap(10);
                    //  网格竖向间距
                    eVParams.setVGap(10);
                    eVParams.setSpanSizeLookup(new CarIconSpanSizeLookup());

                    evListAdapter = new CarIconAdapter3(mContext, eVParams, eVCount);

                    evListAdapter.items = sparseArray.get(20);

                    evListAdapter.itemClickListener = new CarIconAdapter3.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconAdapter3 adapter, View itemView, int itemPosition) {
                            onDiagnoseItemClick(adapter, itemPosition, 42);
                        }

                        @Override
                        public final void onItemClick(CarIconAdapter3 adapter, View itemView, int itemPosition) {
                            // The EV page passes 42 as the diagnose type, while the large-layout
                            // page passes 0.
                            onDiagnoseItemClick(adapter, itemPosition, 42);
                        }
                    };

                    DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
                    delegateAdapter.addAdapter(evListAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }

                bmsAdapter = new FragmentGridPanel(mContext);

                bmsAdapter.updateItemLayout(i2, null);

                categoryGrid.setAdapter(bmsAdapter);
                categoryGrid.setOnItemClickListener(itemClickListener);

                categoryGrid.setOnItemLongClickListener(itemClickListener);

                attachScrollListener(categoryGrid);

                categoryGrid.setNumColumns(i2);
            }

            sparseArray2.put(20, errorView);
            evListAdapter.computeLayoutParams(i2);

            // With no search box or an empty search, the full list is shown. Otherwise the stored
            // keyword is cleared and the list is filtered through the search box.
            if (searchEditText == null || g0_2.isEmpty(searchEditText)) {
                // The list counts as placeholder-only when it is missing, empty, or its first icon
                // has an empty softPackageId. It is then replaced in the caller's sparseArray with
                // named "EV" tiles from throttle_ev_list, so later reads of key 20 see these
                // tiles.
                if (this.editMode && (sparseArray.get(20) == null || sparseArray.get(20) != null && sparseArray.get(20).size() == 0
                        || sparseArray.get(20) != null && sparseArray.get(20).size() != 0 && "".equals(sparseArray.get(20).get(0).softPackageId))) {
                    String[] stringArray6 = getResources().getStringArray(com.renvenix.x431.R.array.throttle_ev_list);
                    ArrayList arrayList = new ArrayList();
                    for (int i7 = 0; i7 < stringArray6.length; i7++) {
                        CarIcon carIcon = new CarIcon();
                        carIcon.softPackageId = "EV";
                        carIcon.name = stringArray6[i7];
                        carIcon.sname = stringArray6[i7];
                        carIcon.isDownload = true;
                        arrayList.add(carIcon);
                    }
                    // heavyDuty is set here only when placeholders are shown. With it set, a tap
                    // on the leading tile in onDiagnoseItemClick opens the add-car page instead of
                    // starting a diagnosis.
                    evListAdapter.heavyDuty = true;
                    sparseArray.put(20, arrayList);
                } else {
                    evListAdapter.heavyDuty = false;
                }
                evListAdapter.setDataWithTypeface(sparseArray.get(20), GDApplication.appTypeface);
            } else {
                this.searchKeyword = "";
                h0_2.filterBySearchText(searchEditText, evListAdapter, sparseArray.get(20));
            }
            adapterByType.put(20, evListAdapter);


            {
                List<CarIcon> icons = carDataManager.filterBmsIcons(currentSerialNo, carDataManager.queryIcons(currentSerialNo, !AppUtils.isOverseas(mContext)));
                // An empty BMS result is replaced with named placeholder tiles from
                // throttle_bms_list, in edit mode only. showPlaceholder tells the grid which kind
                // of data it holds.
                if (editMode && icons.isEmpty()) {
                    String[] stringArray3 = getResources().getStringArray(com.renvenix.x431.R.array.throttle_bms_list);
                    ArrayList arrayList2 = new ArrayList();
                    for (int i6 = 0; i6 < stringArray3.length; i6++) {
                        CarIcon carIcon2 = new CarIcon();
                        carIcon2.softPackageId = "BMS";
                        carIcon2.areaId = "BMS";
                        carIcon2.name = stringArray3[i6];
                        carIcon2.sname = stringArray3[i6];
                        carIcon2.isDownload = true;
                        arrayList2.add(carIcon2);
                    }
                    bmsAdapter.placeholderMode = true;
                    icons = arrayList2;
                } else {
                    bmsAdapter.placeholderMode = false;
                }
                // The BMS grid is marked ready only when the unfiltered list is loaded; a filtered
                // load leaves dataReady as it was.
                if (searchEditText == null || g0_2.isEmpty(searchEditText)) {
                    bmsAdapter.onFinished(icons);
                    bmsAdapter.dataReady = true;
                } else {
                    bmsAdapter.onReadResult(icons, searchEditText.getText().toString());
                }
            }


        } else if (AppUtils.isLargeLayout(mContext) && !this.isRemoteSelectVehicles && !this.isWebRemoteSelect) {
            // Unlike the edit-mode page, this page is inflated again on every call.
            this.errorView = layoutInflater.inflate(com.renvenix.x431.R.layout.car_icon_grid_page, null);
            sparseArray2.put(20, this.errorView);
            RecyclerView recyclerView2 = this.errorView.findViewById(com.renvenix.x431.R.id.rcv_car_page);
            VirtualLayoutManager virtualLayoutManager2 = new VirtualLayoutManager(this.mContext);
            recyclerView2.setLayoutManager(virtualLayoutManager2);
            GridLayoutHelper viewLayoutParams2 = new GridLayoutHelper(i2);
            viewLayoutParams2.setAutoExpand(false);
            viewLayoutParams2.setHGap(10);
            viewLayoutParams2.setVGap(10);
            // With 4 columns on a phone, the first row holds the leading tile across two columns
            // plus two icons.
            viewLayoutParams2.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                // 首个图标在非平板上占两列
                @Override
                public final int getSpanSize(int position) {
                    if (position == 0) {
                        if (AppUtils.isPad(mContext)) {
                            return 1;
                        }
                        return 2;
                    }
                    return 1;
                }
            });

            int eVCount = sparseArray.get(20) == null ? 1 : sparseArray.get(20).size() + 1;

            CarIconAdapter3 adapter3 = new CarIconAdapter3(this.mContext, viewLayoutParams2, eVCount);
            AppUtils.isPad(mContext);
            adapter3.items = sparseArray.get(20);
            adapter3.itemClickListener = new CarIconAdapter3.OnItemClickListener() {
                @Override
                public final void onItemLongClick(CarIconAdapter3 adapter, View itemView, int itemPosition) {
                    onDiagnoseItemClick(adapter, itemPosition, 0);
                }

                @Override
                public final void onItemClick(CarIconAdapter3 adapter, View itemView, int itemPosition) {
                    onDiagnoseItemClick(adapter, itemPosition, 0);
                }
            };
            DelegateAdapter delegateAdapter2 = new DelegateAdapter(virtualLayoutManager2, true);
            delegateAdapter2.addAdapter(adapter3);
            recyclerView2.setAdapter(delegateAdapter2);
            adapter3.computeLayoutParams(i2);
            if (this.searchEditText == null || g0_2.isEmpty(this.searchEditText)) {
                if (this.editMode && (sparseArray.get(20) == null || sparseArray.get(20) != null && sparseArray.get(20).size() == 0
                        || sparseArray.get(20) != null && sparseArray.get(20).size() != 0 && "".equals(sparseArray.get(20).get(0).softPackageId))) {
                    String[] stringArray2 = getResources().getStringArray(com.renvenix.x431.R.array.throttle_ev_list);
                    ArrayList arrayList3 = new ArrayList();
                    for (int i4 = 0; i4 < stringArray2.length; i4++) {
                        CarIcon carIcon3 = new CarIcon();
                        carIcon3.softPackageId = "EV";
                        carIcon3.name = stringArray2[i4];
                        carIcon3.sname = stringArray2[i4];
                        carIcon3.isDownload = true;
                        arrayList3.add(carIcon3);
                    }
                    adapter3.heavyDuty = true;
                    sparseArray.put(20, arrayList3);
                } else {
                    adapter3.heavyDuty = false;
                }
                adapter3.setDataWithTypeface(sparseArray.get(20), GDApplication.appTypeface);
            } else {
                this.searchKeyword = "";
                h0_2.filterBySearchText(this.searchEditText, adapter3, sparseArray.get(20));
            }
            adapterByType.put(20, adapter3);
        } else {
            // The plain grid and its adapter are created once and then reused; later calls only
            // change the column count and, when z is set, the items.
            if (iconGridAdapter == null) {
                errorView = layoutInflater.inflate(com.renvenix.x431.R.layout.item_grid_diagnose_viewpage, null);
                brandGrid = errorView
                        .findViewById(com.renvenix.x431.R.id.gridview);

                iconGridAdapter = new FragmentGridPanel(
                        mContext,
                        this,
                        this.commonlyMode,
                        AppUtils.isLanvoria() ? com.renvenix.x431.R.layout.diagnose_caricon_item_lanvoria : com.renvenix.x431.R.layout.diagnose_caricon_item_glide);

                brandGrid.setAdapter(iconGridAdapter);
                brandGrid.setOnItemClickListener(itemClickListener);

                brandGrid.setOnItemLongClickListener(itemClickListener);

                attachScrollListener(brandGrid);
            }
            // Throttle mode uses the i2 column count and other modes use i, for both the adapter
            // layout and the grid.
            if (GDApplication.throttle) {
                iconGridAdapter.updateItemLayout(i2, null);
                brandGrid.setNumColumns(i2);
            } else {
                iconGridAdapter.updateItemLayout(i, null);
                brandGrid.setNumColumns(i);
            }
            sparseArray2.put(20, this.errorView);
            // Without z, the grid keeps showing its previous items.
            if (z) {
                iconGridAdapter.refreshItems(sparseArray.get(20), GDApplication.appTypeface);
            }

            adapterByType.put(20, iconGridAdapter);
        }


    }



    /**
     * 选中车型后返回结果，或记录车型库路径并通知诊断
     **/
    public final void onCarTypeSelected(CarIcon selectedItem, Bundle bundle) {
        // In return-result mode the bundle goes back to the caller and the activity closes. The
        // package lookup and the remote notification below are skipped.
        if (this.returnResultOnSelect) {
            Logger2.logInfo("jdoe", "---选择车型后返回----");
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            getActivity().finish();
            return;
        }

        // The package is looked up under the car serial first. The heavy-duty serial is tried only
        // when that finds nothing and the icon belongs to the HEAVYDUTY area.
        CarPackageInfo queryCarPackage = DatabaseHelper.getInstance(mContext).findCarPackage(carSerialNo, selectedItem.softPackageId);
        if (queryCarPackage == null && selectedItem.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            queryCarPackage = DatabaseHelper.getInstance(mContext).findCarPackage(heavydutySerialNo, selectedItem.softPackageId);
        }

        if (queryCarPackage != null) {
            // lastCommand changes only when a package was found; otherwise it keeps its previous
            // value.
            RemoteCommandSender.lastCommand = PathUtils.normalizePath(queryCarPackage.getLib_path());
        }
        RemoteDiagnoseManager.getInstance().sendResult(bundle);
        // The activity stays open when a connection exists or stayAfterSelect is set.
        if (!RemoteDiagnoseManager.getInstance().remoteActive && !this.stayAfterSelect) {
            getActivity().finish();
        }
    }



    public SoftPackageOrder diagnoseListener;


    public String titleText2;


    public RelativeLayout heavydutyHeadLayout;


    public RecyclerView second_menue_recyclerView;


    public RecyclerView twolist;


    public boolean flagB = false;


    public CategoryAdapter adapterC1;


    public SoftPackageSettings connectInfo;


    public View.OnClickListener carIconFragmentTabs;




    public ArrayList listZ3;




    public View pageView24;


    public FragmentGridPanel adapterP2;


    public FragmentGridPanel adapterQ2;


    public FragmentGridPanel adapterR2;




    public GridView grid3View;


    public GridView gridViewFifth;


    public GridView secondaryGridView;


    public GridView tertiaryGridView;


    public GridView auxiliaryGridView;


    public View viewU2;


    public View menuPageView;


    public View tabPageView;


    public String selectedName;


    public IconButton menuButton;


    public IconButton modeButton;



    /**
     * Builds the heavy-duty menu page from the cached menu JSON and stores it under key 20, the
     * same key filterCars treats as the EV slot.
     */
    public final void loadCarMenus(LayoutInflater inflater, SparseArray<View> containers) {
        String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        String json2 = FileUtils.readValue(PathUtils.getCachePath(PathUtils.getRootPath()), NetworkUtils.getUserId() + "PUBLICMENU" + heavydutySerialNo + "2", PreferenceHelper.getInstance(mContext).getString("HDPRO_NewEnergyMenu"));
        String dSum = NetworkUtils.getDemoJson(mContext, "Demo_Json_publicmenu");
        // Non-empty demo JSON takes priority over the cached menu.
        if (!StringUtils.isEmpty(dSum)) {
            json2 = dSum;
        }
        // The view is inflated before the empty check, so key 20 gets a view even when there is no
        // menu to show.
        errorView = inflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
        if(json2.equals("")){
            ToastUtils.show(getActivity(), getString(R.string.hdpro_menu_nonet));
        } else {
            QueryCarMenuResult queryCarMenuResult = abbi.io.abbisdk.c0_2.fromJson(json2, QueryCarMenuResult.class);
            ArrayList<String> mHDPROTitles = new ArrayList<>();
            for (int n = 0; n < queryCarMenuResult.getCommerCarMenus().size(); n++) {
                mHDPROTitles.add(queryCarMenuResult.getCommerCarMenus().get(n).getCarMenuName());
                if (n == 0 && queryCarMenuResult.getCommerCarMenus().get(n).getCarSecondMenus() != null) {
                    queryCarMenuResult.getCommerCarMenus().get(n).getCarSecondMenus().size();
                }
            }
            heavydutyTabStrip = errorView.findViewById(R.id.heavyduty_tabs_caricon);
            heavydutyHeadLayout = errorView.findViewById(R.id.heavyduty_diagnose_head);
            // LayoutParams sizes are in pixels, so the tab strip is 80 px high whatever the screen
            // density.
            heavydutyTabStrip.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            heavydutyTabStrip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            heavydutyTabStrip.setIndicatorColorResource(R.color.backage_hdpro_select);
            heavydutyTabStrip.setUnderlineHeight(2);
            heavydutyTabStrip.setIndicatorHeight(3);
            heavydutyTabStrip.setIsdividerPaddingShow(false);
            heavydutyTabStrip.setTextSize(20);
            carViewPager = errorView.findViewById(R.id.heavyduty_viewPager);
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            SparseArray<View> mContainer = new SparseArray<View>();
            if (adapterByType == null) {
                adapterByType = new SparseArray<DtcReadListener>();
            }

            // One page per top-level menu, keyed by its index, so page order matches the order of
            // mHDPROTitles.
            for (int i = 0; i < queryCarMenuResult.getCommerCarMenus().size(); i++) {
                View view=mInflater.inflate(R.layout.item_diagnose_car_viewpage_yier, null);
                // These fields are overwritten on each pass, so after the loop they point at the
                // last page only.
                pageView24 = view;
                twolist =pageView24.findViewById(R.id.rv_car_second_menus);
                second_menue_recyclerView=pageView24.findViewById(R.id.rv_car_single);
                List<CommerCarSecondMenu> singleList=queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus();
                TraditionalDiagnosisHDPROAdapter traditionalDiagnosisHDPROAdapter=new TraditionalDiagnosisHDPROAdapter(singleList,getActivity());
                twolist.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
                twolist.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(mContext, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
                twolist.setAdapter(traditionalDiagnosisHDPROAdapter);
                // diaFsLists keeps the page's full, unfiltered soft list for search and
                // second-menu clicks; mlist is the displayed list and is the instance shared by
                // the adapter and the span lookup.
                ArrayList diaFsLists= new ArrayList<MenuVirtualDiagSoft>();
                ArrayList mlist= new ArrayList<MenuVirtualDiagSoft>();
                CarHDPRO2Adapter CarHDPRO2Adapter=new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide, mlist, this.mContext, true);
                // The grid column count comes from "lanvoria_icon_size", 6 if unset.
                int he_x = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);

                second_menue_recyclerView.setLayoutManager(new GridLayoutManager(mContext, he_x));
                second_menue_recyclerView.setAdapter(CarHDPRO2Adapter);
                // The lookup gets the same mlist instance as the adapter, so span sizes follow
                // whatever the adapter currently shows.
                CarHDPRO2Adapter.setSpanSizeLookup(new SpanSizeProvider(mlist));
                // With second menus present, the first one is checked and its softs are shown;
                // otherwise the menu's own softs are shown; otherwise the adapter just takes the
                // menu's list as it is.
                if (queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus()!=null &&queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().size()!=0) {
                    diaFsLists.addAll(queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts());
                    queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).setChecked(true);
                    SoftListAppendAdapterCallback callback=new SoftListAppendAdapterCallback(mlist, CarHDPRO2Adapter);
                    // The first list is already filtered by the current search text, so
                    // searchEditText must be set before this method runs.
                    filterSoftList(queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().get(0).getVirtualDiagSofts(),searchEditText.getText().toString(),callback);
                }else if(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts()!=null&& queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts().size()!=0){
                    diaFsLists.addAll(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                    VirtualSoftAppendCallback virtualSoftAppendCallback=new VirtualSoftAppendCallback(mlist, CarHDPRO2Adapter);
                    filterSoftList(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts(),searchEditText.getText().toString(),virtualSoftAppendCallback);

                }else {
                    CarHDPRO2Adapter.setNewData(queryCarMenuResult.getCommerCarMenus().get(i).getVirtualDiagSofts());
                }

                // The second-menu list is shown only when the menu has second menus.
                if (queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus()!=null&&queryCarMenuResult.getCommerCarMenus().get(i).getCarSecondMenus().size()!=0) {
                    twolist.setVisibility(View.VISIBLE);
                }else{
                    twolist.setVisibility(View.GONE);
                }

                traditionalDiagnosisHDPROAdapter.setOnItemClickListener(new OnCarSecondMenuItemClickListener(this,queryCarMenuResult,i,traditionalDiagnosisHDPROAdapter,diaFsLists,CarHDPRO2Adapter,mlist));
                CarHDPRO2Adapter.setOnItemClickListener(new VirtualSoftItemClickListener4(this,mlist));


             // Every page adds its own watcher to the shared search box, so one text change
             // filters all pages at once, each against its own diaFsLists and mlist.
             SearchTextWatcher    searchTextWatcher=new SearchTextWatcher(
                        this,
                        diaFsLists,
                        mlist,
                        CarHDPRO2Adapter);

                searchEditText.addTextChangedListener(searchTextWatcher);

                mContainer.put(i, view);
            }
            diagnoseViews=mContainer;
            getActivity();
            carSeriesTabAdapter = new MenuPagerAdapter(mContainer,mHDPROTitles);
            // The tab header is hidden when there is only one title, or when the v_2.isNullOrEmpty check on
            // the titles holds.
            if(androidx.appcompat.app.v_2.isNullOrEmpty(mHDPROTitles)||mHDPROTitles.size()==1){
                heavydutyHeadLayout.setVisibility(View.GONE);
            }
            // The pager gets its adapter, then the strip is bound and the first tab selected, so
            // page 0 and tab 0 start in step.
            carViewPager.setAdapter(carSeriesTabAdapter);
            heavydutyTabStrip.setViewPager(carViewPager);
            heavydutyTabStrip.setOnPageChangeListener(bmsPageChangeListener);
            // Set default tab to fall on show;
            carViewPager.setCurrentItem(0);
            heavydutyTabStrip.selectTab(0);
            // Notifies DataSetChanged
            carSeriesTabAdapter.notifyDataSetChanged();
        }
        containers.put(20, errorView);
        adapterByType.put(20, this.adapterE);
    }



    /**
     * 根据关键字匹配车系名称
     *
     * @param searchKey
     */
    public final void filterCars(String searchKey, boolean visibleHint) {
        // A repeated non-empty keyword is ignored, but an empty keyword is always processed, so
        // clearing the search box always restores the full lists.
        if(!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(searchKeyword)
                && searchKey.equals(searchKeyword)){
            return;
        }
        // The keyword is stored before the data-list check, so a call that bails out below still
        // makes the next call with the same keyword return early.
        searchKeyword = searchKey;
        Logger2.debug("yhx",abbi.io.abbisdk.d0_2.concat("filterCurrentAreaCars enter.searchKey=",searchKey));
        if(getDataList() == null){
            searchEditText.setText("");
            return;
        }
        if(adapterByType == null) return;
        // An empty keyword restores every registered adapter; a non-empty one is applied only to
        // the current pager page.
        if(TextUtils.isEmpty(searchKey)){

            for (int i = 0; i < adapterByType.size(); i++) {
                int carIndex = adapterByType.keyAt(i);
                // SparseArray walks its keys in ascending order, so on an EV server reaching key
                // 20 returns from the whole method: keys above 20 are never restored and the
                // bottom-button update below is skipped.
                if(carIndex == 20
                        && PreferenceHelper.getInstance(mContext).getBoolean("is_EV_server",false)){
                    return;
                }
                // In the EV build with EV search active, the adapter under key 2 is given the data
                // stored under key 20.
                if(GDApplication.isEvVersion && isRemoteSelectVehicles && carIndex == 2) {
                    Logger2.debug("yhx", "here serchkey is null.");
                    adapterByType.valueAt(i).onReadResult(getDataList().get(20), searchKey);
                }else if(carIndex == 3 && passengerCarAdapter != null){
                    adapterByType.valueAt(i).onReadResult(getDataList().get(defaultIndex), searchKey);
                }else if(carIndex == 39 || carIndex == 40
                        || carIndex == 41 || carIndex == 42 || carIndex == 43){
                    refreshImmoSearch();
                }else{
                    adapterByType.valueAt(i).onReadResult(getDataList().get(carIndex), searchKey);
                }

                if(carIndex == 24){
                    refreshCarIcon();
                }else if(editMode && carIndex == 20){
                    Logger2.debug("yhx","refreshBMSList enter.");
                    if (evButton != null && evButton.isActivated()) {
                        evButton.callOnClick();
                    }

                    if (bmsButton != null && bmsButton.isActivated()) {
                        bmsButton.callOnClick();
                    }
                }
            }


            // The bottom button is only updated in diagnosis or commonly-used mode.
            if (diagnosisStarted || commonlyMode) {
                // pageViews maps the pager position to a tab key and must be filled whenever
                // diagnosisStarted or commonlyMode is set.
                int visibleTabIndex = pageViews.keyAt(getCurrentPageIndex());
                final List<CarIcon> checkDatas;
                // tab key 16 shows the current car list instead of a data list entry
                if(16 == visibleTabIndex){
                    checkDatas = getCurrentCarList();
                }else {
                    checkDatas = getDataList().get(pageViews.keyAt(getCurrentPageIndex()));
                }

                // checkDatas is taken before posting, but the visible tab is read again inside
                // run(), so the two can differ if the page changes in between.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean isEnabled;
                        int visibleTabIndex = pageViews.keyAt(getCurrentPageIndex());
                        // On tab 4 during diagnosis the button is enabled only if some entry is a
                        // real package, not one of the DEMO (any case), ECUAID or
                        // Commonly_used_add/remove entries.
                        if(4 == visibleTabIndex && diagnosisStarted) {
                            boolean flag = false;
                            if (checkDatas != null && !checkDatas.isEmpty()) {
                                for (int j = 0; j < checkDatas.size(); j++) {
                                    if (!"DEMO".equalsIgnoreCase(getDataList().get(4).get(j).softPackageId)
                                            && !"ECUAID".equals(getDataList().get(4).get(j).softPackageId)
                                            && !"Commonly_used_add".equals(getDataList().get(4).get(j).softPackageId)
                                            && !"Commonly_used_remove".equals(getDataList().get(4).get(j).softPackageId)) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (flag) {
                                // The first item's isChosenOne decides whether button 0 offers
                                // select or unselect and whether it shows as pressed.
                                if (!checkDatas.get(0).isChosenOne) {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_select);
                                    setBottomRightCheck(0, false);
                                } else {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_unselect);
                                    setBottomRightCheck(0, true);
                                }
                                isEnabled = true;
                            } else {
                                isEnabled = false;
                            }
                        } else if (!commonlyMode) {
                            // Outside commonly-used mode, tab 4 during diagnosis aside, the button
                            // is enabled whenever the visible list has any entry.
                            isEnabled = checkDatas != null && checkDatas.size() > 0;
                        } else {
                            if (checkDatas != null && !checkDatas.isEmpty()) {
                                if (!checkDatas.get(0).isChosenOne) {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_select);
                                    setBottomRightCheck(0, false);
                                } else {
                                    ((BaseActivity) mContext).setBottomButtonTextRes(0, R.string.common_unselect);
                                    setBottomRightCheck(0, true);
                                }
                                isEnabled = true;
                            } else {
                                isEnabled = false;
                            }
                        }

                        // Only bottom button 0 is changed here.
                        resetBottomRightEnable(0,isEnabled);
                    }
                });
            }
        }else{
            refreshSearchKeyByPosition(viewPager.getCurrentItem(), visibleHint);
        }
    }




    @Override
    public final Object doInBackground(int id) throws RequestException {
        PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        String userId = NetworkUtils.getUserId();
        MycarApiClient cloudApiClient;
        // Only ids 50007 and 50005 are served here; any other id goes to the base class.
        switch (id) {
            case 50007:
                cloudApiClient = new MycarApiClient(getActivity());
                String serialNo = AppUtils.getSerialNo(getActivity());
                String currentUserId = NetworkUtils.getUserId();
                PreferenceHelper.getInstance(mContext).getString("user_id");
                // The language passed is whatever the last 50005 request stored in titleText2; it
                // is still null if 50007 runs first.
                return cloudApiClient.getCommerCarMenu(serialNo, currentUserId, 1, titleText2, "2");
            case 50005:
                // The locale is refreshed before it is read, so the public menu request uses the
                // current language.
                LocaleUtils.refreshLanguage();
                titleText2 = LocaleUtils.getLanguage();
                cloudApiClient = new MycarApiClient(mContext);
                return cloudApiClient.querySpecialFunctions(AppUtils.getSerialNo(getActivity()), userId, titleText2);
            default:
                break;
        }
        return super.doInBackground(id);
    }



    /**
     * Builds pages for keys 33, 34 and 35 where the set contains them. Views and adapters are
     * created once and reused, column counts are applied on every call, and icons are only
     * reloaded when autoFresh is true.
     */
    public final SparseArray<View> inflateTabViews(Set<Integer> set, SparseArray<List<CarIcon>> mDataList,int gridColumsn, boolean autoFresh) {
        Logger2.debug("yhx",abbi.io.abbisdk.c0_2.concat("getHeavydutyTabLists enter.isRefreshData=", autoFresh));
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        SparseArray<View> mContainer = new SparseArray<View>();
        if (adapterByType == null) {
            adapterByType = new SparseArray<DtcReadListener>();
        }
        if (mDataList == null) {
            // An empty array makes the lookups below return null instead of throwing.
            mDataList = new SparseArray<List<CarIcon>>();
        }
        if(CarIconManager.containsIndex(set, 33)){
            if (adapterP2 == null) {
                pageView = mInflater
                        .inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid3View = pageView.findViewById(R.id.gridview);
                adapterP2 = new FragmentGridPanel(mContext, this,
                        commonlyMode,
                        AppUtils.isLanvoria() ?
                                R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid3View.setAdapter(adapterP2);
                grid3View.setOnItemClickListener(itemClickListener);
                grid3View.setOnItemLongClickListener(itemClickListener);
                attachScrollListener(grid3View);
            }
            // Columns are updated on both the adapter and the grid so that item layout and grid
            // stay in step.
            adapterP2.updateItemLayout(gridColumsn, null);
            grid3View.setNumColumns(gridColumsn);
            mContainer.put(33, pageView);
            if (autoFresh) {
                Logger2.debug("yhx",
                        abbi.io.abbisdk.b0_2.builderOf("PASSENGER_CAR.list=").append(mDataList.get(33)).toString());
                adapterP2.refreshItems(mDataList.get(33), GDApplication.appTypeface);
            }
            adapterByType.put(33, adapterP2);
        }
        if(CarIconManager.containsIndex(set,34)){
            PreferenceHelper preferenceUtils = PreferenceHelper.getInstance(mContext);
            preferenceUtils.getString("carSerialNo");
            preferenceUtils.getString("heavydutySerialNo");
            if (adapterQ2 == null) {
                viewU2 = mInflater
                        .inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridTrailer = (GridView) viewU2
                        .findViewById(R.id.gridview);
                adapterQ2 = new FragmentGridPanel(mContext, this,
                        commonlyMode,
                        AppUtils.isLanvoria() ?
                                R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                gridTrailer.setAdapter(adapterQ2);
                gridTrailer.setOnItemClickListener(itemClickListener);
                gridTrailer.setOnItemLongClickListener(itemClickListener);
                attachScrollListener(gridTrailer);
            }
            adapterQ2.updateItemLayout(gridColumsn, null);
            gridTrailer.setNumColumns(gridColumsn);
            mContainer.put(34, viewU2);
            if (autoFresh) {
                Logger2.debug("yhx",
                        abbi.io.abbisdk.b0_2.builderOf("COMMERCIAL_VEHICLE.list=").append(mDataList.get(34)).toString());
                adapterQ2.refreshItems(mDataList.get(34), GDApplication.appTypeface);
            }
            adapterByType.put(34, adapterQ2);
        }
        if(CarIconManager.containsIndex(set,35)){
            if (adapterR2 == null) {
                tipView = mInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridViewFifth = tipView.findViewById(R.id.gridview);
                adapterR2 = new FragmentGridPanel(mContext, this, commonlyMode,
                        AppUtils.isLanvoria() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridViewFifth.setAdapter(adapterR2);
                gridViewFifth.setOnItemClickListener(itemClickListener);
                gridViewFifth.setOnItemLongClickListener(itemClickListener);
                attachScrollListener(gridViewFifth);
            }
            adapterR2.updateItemLayout(gridColumsn,null);
            gridViewFifth.setNumColumns(gridColumsn);
            mContainer.put(35, tipView);
            if (autoFresh){
                Logger2.debug("yhx",abbi.io.abbisdk.b0_2.builderOf("BATTERYBOX.list=").append(mDataList.get(35)).toString());
                adapterR2.refreshItems(mDataList.get(35), GDApplication.appTypeface);
            }
            adapterByType.put(35, adapterR2);
        }

        return mContainer;
    }



    public final void loadIconsForMode() {

        // New-energy mode takes precedence over commonly-used mode, which in turn takes precedence
        // over the full list.
        if (GDApplication.newEnergyMode) {
            CarIconManager.getInstance(getActivity()).requestFavoriteIcons();
        } else if (commonlyMode) {
            CarIconManager.getInstance(getActivity()).requestEnergyIcons();
        } else {
            CarIconManager.getInstance(getActivity()).requestSortedIcons();
        }
    }



    /**
     * Returns the pager index of the BMS key, 0 when diagnoseViews is null, and a negative value
     * when the key is absent, as indexOfKey does.
     */
    public final int getCurrentBmsPosition(){
        int position = 0;
        int bmsPosition = CarIconManager.getInstance(getActivity()).pageSize;
        if(diagnoseViews != null) {
            position = diagnoseViews.indexOfKey(bmsPosition);
        }
        Logger2.debug("yhx",abbi.io.abbisdk.h0_2.concat("getCurrentBmsPostion.position=", position));
        return position;
    }



    public PagerSlidingTabStrip carSeriesTabStripSecond;


    public GridView gridSecond;


    public GridView gridThird;


    public boolean showHeavydutyClassification;


    public boolean hideHomeButton;


    public boolean childMode;


    public boolean dialogMode;


    public LinearLayout categoryLayout;


    public GridView iconGridView;


    public FragmentGridPanel gridPanel;


    public int currentTab2 = 0;




    public boolean packageMode = false;


    public SystemDialogReceiver closeDialogsReceiver;



    /**
     * 获取当前重型车标
     */
    public final int getHeavydutyPosition() {
        // A serial number that is no key of the pages (indexOfKey negative) means the first page,
        // which the pager shows then.
        int serialNo = CarIconManager.getInstance(getActivity()).cacheLimit;
        int position = regionPageViews != null ? Math.max(regionPageViews.indexOfKey(serialNo), 0) : 0;
        Logger2.info("CarIcon", abbi.io.abbisdk.h0_2.concat("getCurrentHeavydutyPosition.position=", position));
        return position;
    }



    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isVisible())
            return;
        // && binds tighter than ||, so the inner parentheses group the two multi-window tests: the
        // parent activity reports multi-window, or the host is not a CarIconActivity and
        // MainActivity.multiWindowMode is set. The deferred branch applies only on API 24+ and in
        // tablet mode.
        if (Build.VERSION.SDK_INT >= 24
                && (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode)
                && AppUtils.isTabletMode()) {
            // layout may not be settled yet, so retry later
            if (!isRecentDuplicateClick())
                refreshHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            // The order matters: the views are rebuilt first, then the current search text is
            // filtered again so the new views show the filtered set, then the tabs are refreshed.
            // Focus is cleared last so the field does not keep it after the rebuild.
            setupViews();
            if (commonlyMode && !GDApplication.run && !AppUtils.isTrialMode()) {
                HistoryPresenterFactory.create(mContext).onConfigurationChanged(newConfig);
            }
            if (!isMultiWindow) {
                ObdPinCheckFragment.getInstance().onConfigChanged(mContext, newConfig);
            }
            if (null != searchEditText && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                filterCars(searchEditText.getText().toString(), false);
            }
            updateTabLayout(true, true);
            if (searchEditText != null) {
                searchEditText.clearFocus();
            }
        }
    }




    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Message 1 repeats the rebuild steps of onConfigurationChanged, so keep both in step. It
        // is the delayed retry used while in multi-window tablet mode.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        setupViews();
                        if (null != searchEditText && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                            filterCars(searchEditText.getText().toString(), false);
                        }
                        updateTabLayout(true, true);
                        if (searchEditText != null) {
                            searchEditText.clearFocus();
                        }
                        break;
                }
            }
        };
        // Throttle (demo-tile) edition: same test as the twin in diagnose/DiagnoseFragment, which fills
        // empty HD/BMS/EV lists from the throttle_* arrays under GDApplication.isThrottle().
        editMode = GDApplication.isThrottle();
        Bundle args = getBundle();
        // If the host activity does not implement ActivityHost, the cast throws, the exception is
        // caught and activityListener stays null.
        try {
            activityListener = (ActivityHost) getActivity();
            if (activityListener != null) activityListener.setActivityResultHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both dialogs get true as their last argument whenever the fragment runs in child or
        // dialog mode.
        loadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.caricon_loading), childMode || dialogMode);
        progressDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.string_loading), childMode || dialogMode);

        // The purchase helper exists only under the adas1 flag and outside child, dialog and
        // package mode. Otherwise softPackagePurchase stays null.
        if (GDApplication.adas1 && !childMode && !dialogMode && !packageMode) {
            softPackagePurchase = new SoftPackagePurchase(getActivity(), this, loadingDialog);
            if (args != null && args.getString("package_area_id") != null) {
                softPackagePurchase.region = args.getString("package_area_id");
            }
        }
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{146, 629142, 629143, 10066323, 10066324});

        if (PreferenceHelper.getInstance(mContext).getBoolean("is_EV_server", false)) {
            request(50007);
        }

        if (!hideHomeButton) {
            addRightTopButtonHome();
        }
        // 添加底部按钮
        initBottomView(new String[]{}, R.string.common_select,
                R.string.common_cancel, R.string.button_ok);
        // The bottom menu is hidden by default. It is shown only in isRemoteSelectVehicles, and then the
        // button at index 2 starts disabled.
        setBottomMenuVisibility(false);
        if (isRemoteSelectVehicles) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        // On a language change the view reloads once, then the new language is stored so the next
        // start does not reload again. When nothing is stored yet, the value is saved without a
        // reload.
        String currentLanguage = PreferenceHelper.getInstance(mContext).getString("currentLanguage");
        String systemLanguage = AppUtils.getLanguage();
        if (!TextUtils.isEmpty(currentLanguage)) {
            if (!currentLanguage.equals(systemLanguage)) {
                resetUpdateRequestParams();
                PreferenceHelper.getInstance(mContext).putString("currentLanguage", systemLanguage);
            }
        } else
            PreferenceHelper.getInstance(mContext).putString("currentLanguage", systemLanguage);
        // The presenter is created only when a check is needed, has not been done yet, and neither
        // the run nor the irm flag is set. Otherwise presenter stays null.
        if (AppUtils.isCheckNeeded(mContext) && !AppUtils.isAlreadyChecked(mContext) && !GDApplication.run && !GDApplication.irm) {
            presenter = new CarIconCloseCallback(this, mContext);
            presenter.init();
            presenter.show();
        }
        currentSerialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        Logger2.info("CarIcon", abbi.io.abbisdk.b0_2.builderOf("carSerialNo=").append(carSerialNo).append(",heavydutySerialNo=").append(heavydutySerialNo)
                .append(",currentSerial=").append(currentSerialNo).toString());
        carDataManager = DatabaseHelper.getInstance(mContext);
        showHeavydutyClassification = PreferenceHelper.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);
        // Inflated with a null root, so the layout params of its root take effect only once it is
        // added to a parent.
        carIconLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_view, null);
        // searchEditText is assigned only in this branch. When search is hidden it stays null,
        // which is why the refresh paths test it for null.
        if (!AppUtils.isHideSearch(mContext) && !GDApplication.httM && !GDApplication.av48) {
            searchEditText = (ClearEditText) carIconLayout.findViewById(R.id.edit_search);
            searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
            searchEditText.setHint(R.string.please_input_key_main);
            // In edit mode the field hides behind a button unless EV or embedded search is active.
            // The button swaps the field in and hides the category row, and exit restores both and
            // empties the text.
            if (editMode) {
                ((ImageView) carIconLayout.findViewById(R.id.search_image)).setBackgroundResource(R.drawable.th_car_search);
                if (!isRemoteSelectVehicles && !isRemoteSelectVehicles) {
                    carIconLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
                    carIconLayout.findViewById(R.id.edit_search_btn).setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            carIconLayout.findViewById(R.id.edit_search).setVisibility(View.VISIBLE);
                            carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
                            carIconLayout.findViewById(R.id.exit_search_btn).setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    carIconLayout.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            carIconLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
                            carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                            carIconLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.VISIBLE);
                            searchEditText.setText("");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else
                    carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            } else
                carIconLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);

            request(50005);
            Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMini(mContext) || AppUtils.isArtiMiniPro(mContext)) {
                leftDrawable = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                searchEditText.setBackground(mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
            // setCompoundDrawables draws with the drawable's own bounds. Without setBounds the
            // icon has zero size and does not show.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(leftDrawable, null, null, null);//左  上 右 下
            // Restores the keyword saved under getSearchKey() from an earlier session.
            if (null != searchKeyword) {
                searchEditText.setText(searchKeyword);
            }
            searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {

                @Override
                public void onClear() {
                    // Clears both the in-memory keyword and the stored one, so the old text is not
                    // restored on the next start.
                    searchKeyword = "";
                    PreferenceHelper.getInstance(mContext).putString(getSearchKey(), "");
                }
            });
        }
        if (GDApplication.padxPro) {
            setBGNoTransparent(false);
            searchEditText.setTextSize(NetworkUtils.getDimenPx(getActivity(), R.dimen.common_text_size));
            searchEditText.setBackgroundResource(R.drawable.padx_upgrade_search_bg);
            ((ImageView) carIconLayout.findViewById(R.id.search_image)).setBackgroundResource(R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(NetworkUtils.getDimenPx(getActivity(), R.dimen.common_text_size));
        }
        // This block runs after the generic and ArtiMini styling and replaces its background, icon
        // and text colour, so it must stay after them.
        if (GDApplication.magnetiProject) {
            searchEditText.setBackgroundResource(R.drawable.edittext_bg);
            Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.search_icon_left);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            searchEditText.setCompoundDrawables(leftDrawable, null, null, null);//左  上 右 下
            searchEditText.setTextColor(getResources().getColor(R.color.textcolr_002c77));
        }
        // A failure in setupSearchView is only logged, so receiver registration and the guard-mode
        // handling below still run.
        try {
            registerReceivers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GDApplication.run) {
            setTopRightMenuVisibility(false);
        }
        closeDialogsReceiver = new SystemDialogReceiver();
        IntentFilter closeFilter = abbi.io.abbisdk.f0_2.intentFilterOf("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // The receiver is registered on mContext, so unregistering must use the same context.
        mContext.registerReceiver(closeDialogsReceiver, closeFilter);
        if (EcuFileUtils.isSupportedDevice(mContext)) {
            bluetoothHelper = new VdsRegisterTask(mContext);
            bluetoothHelper.callback = new CheryAuthCallback(this);
        }
        // Guard mode starts when a non-null "guard_theft" string is passed. suspendedOrb is
        // cleared only when DatabaseHelper.guardShown changes value, in either direction. Embedded
        // or EV search leaves both untouched.
        if ((args != null) && (args.getString("guard_theft") != null)) {
            Logger2.info("CarIcon", abbi.io.abbisdk.b0_2.builderOf("isContainGuard=").append(args.containsKey("guard_theft")).toString());
            this.isGuardTheft = true;
            if (!DatabaseHelper.guardShown) {
                MainActivity.suspendedOrb = null;
            }
            DatabaseHelper.guardShown = true;
        } else if (!isRemoteSelectVehicles && !isRemoteSelectVehicles) {
            isGuardTheft = false;
            if (DatabaseHelper.guardShown) {
                MainActivity.suspendedOrb = null;
            }
            DatabaseHelper.guardShown = false;
        }
    }



    /**
     * Looks up the car page by CarIconManager.version. It returns 0 when no map exists, and a
     * negative value when the version is not a key.
     */
    public final int getCarPosition() {
        int version = CarIconManager.getInstance(getActivity()).cacheLimit;
        int position;
        if (heavydutyPageViews != null) {
            position = heavydutyPageViews.indexOfKey(version);
        } else
            position = 0;
        Logger2.info("CarIcon", abbi.io.abbisdk.h0_2.concat("getCurrentHeavydutyPosition.position=", position));
        return position;
    }



    /**
     * Unlike the other position getters, this one never returns a negative value. A missing cache,
     * an empty cache or an absent imageVersion all yield 0.
     */
    public final int getCarSeriesPosition() {
        int index = 0;
        int imageVersion = CarIconManager.getInstance(getActivity()).iconVersion;
        if (carSeriesPageViews != null && carSeriesPageViews.size() > 0) {
            index = carSeriesPageViews.indexOfKey(imageVersion);
        }

        if (index < 0)
            return 0;
        else
            return index;
    }



    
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


    public GridView secondGridView;


    public GridView thirdGridView;


    public GridView fifthGridView;


    public RecyclerView listRecyclerView;


    public RecyclerView gridRecyclerView;


    public TextView reportsText;


    public LinearLayout titleTabLayout;


    public LinearLayout mStationLayout;


    public FragmentGridPanel secondGridPanel;


    public CarPageChangeListener pageChangeListener;


    public MessageDialog remoteTipDialog;


    public MessageDialog tipDialog;


    public WebRemoteManager configManager;


    public DiagSoftRepository carService;




    public int playbackType = 0;


    
    // ========== Flags ==========
    public boolean isHeavyDutyMode = false;


    public boolean useTitleInsteadOfTabs;


    public boolean isRemoteSelectVehicles = false;


    public boolean isWebRemoteSelect = false;


    public boolean isNormalSelect = false;


    public boolean isRemoteSelectModel = false;


    public boolean isHwImTechnical = false;


    public boolean dismissedByRecent = false;


    
    // ========== Receivers ==========
    public SystemDialogReceiver systemDialogReceiver;


    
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
            if (MainActivity.isWebRemote || isHwImTechnical) {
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
            Logger2.log("CarIcon", "web enter immo.");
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
        // Same rule as immo mode. The cache is dropped only when DatabaseHelper.newEnergyMode changes, and the
        // last created instance sets the global flag.
        if (getArguments() != null && !StringUtils.isEmpty(
                getArguments().getString(ARGUMENT_NEW_ENERGY))) {
            Logger2.log("CarIcon", "newEnergy.");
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
            if (AppUtils.shouldCenterTabs(mContext)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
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
        if (!GDApplication.isPadxPro && !AppUtils.isSimpleMode(mContext)) {
            if (pageChangeListener == null) {
                pageChangeListener = new CarPageChangeListener(this);
            }
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        
        GpsChecker gpsChecker = GpsChecker.getInstance();
        FragmentActivity activity = getActivity();
        // From Android 9 on, ask to turn on location when it is off
        boolean needGps = Build.VERSION.SDK_INT >= 28 && !GpsChecker.isLocationEnabled(getActivity());
        String title = getString(R.string.gps_title);
        String message = getString(R.string.turn_on_gps);
        CarIconCallback2 gpsCallback = new CarIconCallback2(this);
        if (needGps) {
            Bundle dialogArgs = abbi.io.abbisdk.q0_2.bundleOf("title", title, "message", message);
            dialogArgs.putBoolean("cancleOnBcak", false);
            GpsTipDialog gpsTipDialog = new GpsTipDialog(activity);
            gpsTipDialog.args = dialogArgs;
            gpsTipDialog.show();
        }
        // The location check runs whether or not the tip dialog was shown.
        gpsChecker.check(activity, gpsCallback);
        registerConfigListener();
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
            mContext.unregisterReceiver(carIconReceiver);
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
                HistoryPresenterFactory.create(mContext).release();
            }
        }
        if (AppUtils.isClientMode(mContext)) {
            ClientHolder.getInstance().listener = null;
        }
        if (systemDialogReceiver != null) {
            mContext.unregisterReceiver(systemDialogReceiver);
            // Nulling the field prevents a second unregister call on the same receiver.
            systemDialogReceiver = null;
        }
        if (GDApplication.isAdasEdition && !isLearnMode && !isPlaybackMode && softPackagePurchase != null) {
            softPackagePurchase.unregisterSystemDialogReceiver();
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
        Logger2.log("CarIcon", "onDestroyView enter.");
        super.onDestroyView();
        // State is saved before the search watcher and listeners are detached.
        saveSearchKeyword();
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
    public void onBack() {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is handled here. Every other key goes straight to the super
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tipDialog != null) {
                tipDialog = null;
            }
            if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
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
                RemoteDiagnoseManager.getInstance().stopRemote(null);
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
        if (softPackagePurchase != null) {
            // Dialogs from the purchase helper are suppressed while the fragment is paused.
            softPackagePurchase.suppressDialog = true;
        }
        saveSearchKeyword();
        Analytics.onPageEnd(getActivity(), "CarIconFragmentForAll");
        if (isRegistered) {
            if (GDApplication.isTitleTabMode || AppUtils.usesAltHistory()) {
                // This throws NullPointerException if the history instance getter returns null.
                Objects.requireNonNull(HistoryFragment.getInstance(mContext));
            } else {
                Objects.requireNonNull(HistoryPresenterFactory.create(mContext));
            }
        }
        // A showing login dialog is dismissed on pause only in the PadV EN edition.
        if (GDApplication.isPadvEn && alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (searchEditText != null) {
            searchEditText.clearFocus();
            searchEditText.setFocusable(false);
        }
    }



    public int tabIndex;




    public boolean isBatteryManager;


    public FragmentGridPanel gridAdapter1;


    public FragmentGridPanel gridAdapter2;


    public FragmentGridPanel gridAdapter3;


    public GridView gridFourth;


    public GridView gridFifth;




    public FragmentGridPanel gridAdapter4;






    public RecyclerView recyclerViewSecond;


    public RecyclerView subRecyclerView;


    public GridLayoutHelper layoutParams;


    public HomeFragment2 activityHelper;




    public LoadingDialog storeDialog;




    public IconButton batteryButton;




    public RecyclerView heavyRecycleView;


    public LinearLayout batteryLayout;


    public boolean refreshOnResume;




    public String searchKey = "";






    public boolean showTitleLeft = false;


    public int brandTab = 0;


    public final ArrayList itemList = new ArrayList<>();


    public boolean reloadOnResume = true;


    public long clickTime = 0L;



    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart(getActivity(), "CarIconFragmentForAll");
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
            if (editMode && PreferenceHelper.getInstance(getActivity()).getDisplayMode() == 2 && allCarsRecyclerAdapter != null) {
                allCarsRecyclerAdapter.notifyDataSetChanged();
            }
            if (allCarsAdapter != null) {
                allCarsAdapter.notifyDataSetChanged();
            }
            // This catch also covers a null pageViews or an index outside its keys. A failure here
            // only skips re-filtering and never aborts the refresh.
            try {
                // Only the page with key 4 re-applies the current search text to its data list
                // (list index 4). An empty search box leaves that list unfiltered.
                if (pageViews.keyAt(getCurrentPageIndex()) == 4) {
                    if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                        adapterByType.get(pageViews.keyAt(getCurrentPageIndex())).onReadResult((List) getDataList().get(4),
                                searchEditText.getText().toString());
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
            if (GDApplication.adasMode && !isLearnMode && !isPlaybackMode && softPackagePurchase != null
                    && NetworkUtils.isNetworkAvailable(mContext) && NetworkUtils.hasNetworkConnection(mContext)) {
                softPackagePurchase.dismissTipsDialog();
                // The dialog is dismissed before show, so an instance already open from an earlier
                // step is reset rather than left showing.
                loadingDialog.dismiss();
                loadingDialog.show();
                softPackagePurchase.requestPackages();
            } else if (isPlaybackMode) {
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
            } else if (isLearnMode) {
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
                    if (!isWebRemoteSelect && !isRemoteSelectVehicles && getDataList() != null) {
                        if (adapterG != null && (adapterG.items == null || adapterG.items.size() == 0)) {
                            loadingDialog.dismiss();
                            loadingDialog.show();
                        } else if (AppUtils.isListMode(mContext) && allCarsRecyclerAdapter != null
                                && (allCarsRecyclerAdapter.items == null || allCarsRecyclerAdapter.items.size() == 0)) {
                            // 新界面展示界面数据为空，重新获取
                            loadingDialog.dismiss();
                            loadingDialog.show();
                        }
                    } else {
                        loadingDialog.dismiss();
                        loadingDialog.show();
                    }
                    if (AppUtils.isOnlineMode(getActivity())) {
                        if (!isLearnMode && !isPlaybackMode) {
                            loadIconsForMode();
                        } else {
                            refreshData();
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
            SpeechCmdController.getInstance().setCurrentPage(this, this);
        }

        // History views are refreshed and the keyboard and show-all fragments are closed only on a
        // normal entry, not one made from a shortcut or search.
        if (isRegistered && !isRemoteSelectVehicles && !isWebRemoteSelect) {
            DiagnoseController.getInstance()
                    .removeFragment(getActivity(), KeyboardFragment.class.getName());
            DiagnoseController.getInstance()
                    .removeFragment(getActivity(), HistoryShowAllFragment.class.getName());
            if (!GDApplication.simpleVersion && !AppUtils.isLiteVersion(mContext)) {
                HistoryPresenterFactory.create(mContext).refresh();
            } else {
                HistoryFragment.getInstance(mContext).refreshView();
            }
        }

        if (!isRemoteSelectVehicles && !isWebRemoteSelect) {
            // Entries from a shortcut or search keep their own fragment name. Only normal entries
            // reset it to the default.
            DiagnoseController.getInstance().currentFragmentName = DiagnoseController.defaultFragmentName;
        }

        // 设置顶部tablayout
        updateTabLayout(false, false);

        if (viewPager != null) {
            if (!isLearnMode && !isPlaybackMode) {
                autoSwitchTab = true;
            }
            // Area ids map to fixed tab positions: USA is 2, EUROPE 3, ASIA 4 and CHINA 5. An
            // unrecognized area id leaves the current page unchanged.
            if (GDApplication.adasMode && !isLearnMode && !isPlaybackMode) {
                // Select the tab of the area the package was bought for
                if (bundle != null && bundle.getString("package_area_id") != null) {
                    String resourceID = bundle.getString("package_area_id");
                    ReentrantLock areaLock = DatabaseHelper.lock;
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
                        loadProductCategory();
                    }
                } else {
                    viewPager.setCurrentItem(getCurrentPageIndex());
                }
            }
        }
        // This cast requires the host activity to be a GoloFunctionActivity whenever showTitleLeft
        // is true. Otherwise it throws ClassCastException.
        if (showTitleLeft && !GDApplication.compactTitle && !AppUtils.isPhoneLayout(mContext) && !GDApplication.kioskMode) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView(carIconLayout);
        }
        if (AppUtils.isSearchEnabled(mContext)) {
            if (!AppUtils.isPhoneLayout(mContext) && !GDApplication.compactTitle && !GDApplication.kioskMode) {
                resetTitleRightMenu(carIconLayout);
            } else {
                resetRightTitleMenuVisible(false);
            }
            if ((searchEditText != null && !editMode) || showTitleLeft) {
                searchEditText.setVisibility(View.VISIBLE);
            }
            // The pages with these keys hide both the search box and its title button.
            if (searchEditText != null && (pageViews != null
                    && (pageViews.keyAt(getCurrentPageIndex()) == 1
                    || pageViews.keyAt(getCurrentPageIndex()) == 44
                    || pageViews.keyAt(getCurrentPageIndex()) == 38
                    || pageViews.keyAt(getCurrentPageIndex()) == 18
                    || pageViews.keyAt(getCurrentPageIndex()) == 32
                    || pageViews.keyAt(getCurrentPageIndex()) == 19
                    || pageViews.keyAt(getCurrentPageIndex()) == 31))) {
                searchEditText.setVisibility(View.GONE);
                carIconLayout.findViewById(com.renvenix.x431.R.id.edit_search_btn)
                        .setVisibility(View.GONE);
            }
        }
        // Battery-manager mode and the global hide flag override any visibility set above.
        if (isBatteryManager || GDApplication.hideSearchBox) {
            if (searchEditText != null) {
                searchEditText.setVisibility(View.GONE);
            }
        }
        if (pageViews.keyAt(getCurrentPageIndex()) == 15) {
            searchEditText.setVisibility(View.GONE);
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
            resetUpdateRequestParams();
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
            ClientHolder.getInstance().start(currentSerialNo);
        }

        // Passing the same percent as both values re-applies the layout for the current window
        // size.
        onMultiWindowChange(windowPercent, windowPercent);
        if (AppUtils.isKeyNavigationEnabled(mContext)) {
            // The root view must be focusable and hold focus, or the key listener below never
            // receives the back key.
            if (!androidx.appcompat.app.v_2.isNull(getView())) {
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
        carService.getSupportedSoftIdList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public void onNext(Object object) {
                // The settings are marked as simulate before filtering, so the icon filter applies
                // simulate rules for carSerialNo.
                SoftPackageSettings settings = (SoftPackageSettings) object;
                loadingDialog.dismiss();
                LoadingDialog.dismissCurrent(mContext);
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
        carService.getDiagReplayVideoList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(Object object) {
                // Same flow as the simulate load but with simulate false. On error, no icons are
                // loaded here.
                SoftPackageSettings settings = (SoftPackageSettings) object;
                LoadingDialog.dismissCurrent(mContext);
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
                                        getActivity();
                    PathUtils.init();
                    // The cache key is the language id, "PUBLICMENU", the serial number and "2".
                    FileUtils.writeCache(PathUtils.getCachePath(PathUtils.getRootPath()), "", mPublicCarTwoLevel.getLanId() + "PUBLICMENU" + mPublicCarTwoLevel
                                    .getSerialNo() + "2", result);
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
                                                getActivity();
                        PathUtils.init();
                        FileUtils.writeCache(PathUtils.getCachePath(PathUtils.getRootPath()), "", AppConfig.tsCacheKey + serialNo, result);
                    }
                } else if (mHomeList.getCode() == 405) {
                    // A 405 caches an empty list with code 0, so readers see success with no hot
                    // pictures.
                                        getActivity();
                    PathUtils.init();
                    FileUtils.writeCache(PathUtils.getCachePath(PathUtils.getRootPath()), "", AppConfig.tsCacheKey + AppUtils.getSerialNo(getActivity()),
                            "{\"hotPictures\":[],\"code\":0,\"code_ver\":2,\"message\":\"success\"}");
                } else if (mHomeList.getCode() == 409) {
                    // A 409 caches an empty list but keeps code 409 and the message for readers.
                                        getActivity();
                    PathUtils.init();
                    FileUtils.writeCache(PathUtils.getCachePath(PathUtils.getRootPath()), "", AppConfig.tsCacheKey + AppUtils.getSerialNo(getActivity()),
                            "{\"hotPictures\":[],\"code\":409,\"code_ver\":2,\"message\":\"配置出错，请联系产品经理确认。\"}");
                } else {
                    Logger2.log("cycode",
                            "获取服务器【特殊功能】 null：" + AppUtils.getSerialNo(getActivity()));
                }
                break;
            default:
                break;
        }

    }





    public boolean viewsCreated;


    public FragmentGridPanel adapterC;


    public FragmentGridPanel adapterJ2;


    public FragmentGridPanel spareAdapter;


    public GridView grid24View;


    public GridView grid25View;


    public GridView grid26View;


    public GridView grid27View;


    public GridView grid28View;


    public GridView categoryGridView;


    public View pageView25;


    public View pageView26;


    public View pageView27;


    public View pageView28;


    public CommonDialog diagnoseHelper;


    public String currentAreaId;


    public IconButton btnSwitchMode;


    public View menuView;


    public IconButton btnSearch;


    public View tabBarView;


    public String selectAllSystemType = "";




    public boolean refreshPending = false;


    /**
     * Filled by the delete work and consumed in onNext to prune the cached and visible lists.
     */
    public final ArrayList pendingDeleteList = new ArrayList<>();



    /**
     * Builds one page per heavy-duty tab key, 24–28, present in tabKeys. Page views and adapters
     * are created once and reused on later calls, so listeners and filter buttons are wired only
     * the first time. A null carLists is treated as empty, so refreshed adapters then get null
     * data.
     */
    public final SparseArray<View> getHeavydutyTabLists(Set<Integer> tabKeys, SparseArray<List<CarIcon>> carLists,
                                                        int numColumns, boolean isRefreshData) {
        Logger2.debug("devlog", abbi.io.abbisdk.c0_2.concat("getHeavydutyTabLists enter.isRefreshData=", isRefreshData));
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> tabViews = new SparseArray<>();
        if (adapterByType == null) {
            adapterByType = new SparseArray<>();
        }
        if (carLists == null) {
            carLists = new SparseArray<>();
        }
        boolean hasTab24 = CarIconManager.containsIndex(tabKeys, 24);
        // Used only for tab 28. The other tabs pick the same layout inline.
        int lanvoriaItemLayout = R.layout.diagnose_caricon_item_lanvoria;
        if (hasTab24) {
            if (adapterG == null) {
                pageView24 = layoutInflater.inflate(R.layout.item_diagnose_car_viewpage, null);
                grid24View = pageView24.findViewById(R.id.gridview);
                adapterG = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid24View.setAdapter(adapterG);
                grid24View.setOnItemClickListener(itemClickListener);
                grid24View.setOnItemLongClickListener(itemClickListener);
                btnAllCars = pageView24.findViewById(R.id.btn_diagnose_car_all);
                btnAllCars.setOnClickListener(clickListener);
                btnTruck = pageView24.findViewById(R.id.btn_diagnose_car_truck);
                btnTruck.setOnClickListener(clickListener);
                btnPassengerCar = pageView24.findViewById(R.id.btn_diagnose_car_passengercar);
                btnPassengerCar.setOnClickListener(clickListener);
                btnMechanics = pageView24.findViewById(R.id.btn_diagnose_car_mechanics);
                btnMechanics.setOnClickListener(clickListener);
                clearCarTypeActivated();
                // The "All" filter starts active when the tab 24 page is first built.
                btnAllCars.setActivated(true);
            }
            // Column counts are applied on every call so a new numColumns reaches grids that
            // already exist. Only tab 24 hands its GridView to setColumnCount.
            adapterG.updateItemLayout(numColumns, grid24View);
            grid24View.setNumColumns(numColumns);
            tabViews.put(24, pageView24);
            // When isRefreshData is false, the adapter keeps the data it already holds.
            if (isRefreshData) {
                adapterG.refreshItems(carLists.get(24), GDApplication.appTypeface);
            }
            refreshCarIcon();
            // adapterByType maps tab key to adapter. Entries are only added here, so tabs dropped
            // from tabKeys keep their old entry.
            adapterByType.put(24, adapterG);
        }
        if (CarIconManager.containsIndex(tabKeys, 25)) {
            if (adapterH == null) {
                pageView25 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid25View = pageView25.findViewById(R.id.gridview);
                adapterH = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid25View.setAdapter(adapterH);
                grid25View.setOnItemClickListener(itemClickListener);
                grid25View.setOnItemLongClickListener(itemClickListener);
            }
            grid25View.setNumColumns(numColumns);
            adapterH.updateItemLayout(numColumns, null);
            tabViews.put(25, pageView25);
            if (isRefreshData) {
                adapterH.refreshItems(carLists.get(25), GDApplication.appTypeface);
            }
            adapterByType.put(25, adapterH);
        }
        if (CarIconManager.containsIndex(tabKeys, 26)) {
            if (adapterI == null) {
                pageView26 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid26View = pageView26.findViewById(R.id.gridview);
                adapterI = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid26View.setAdapter(adapterI);
                grid26View.setOnItemClickListener(itemClickListener);
                grid26View.setOnItemLongClickListener(itemClickListener);
            }
            grid26View.setNumColumns(numColumns);
            adapterI.updateItemLayout(numColumns, null);
            tabViews.put(26, pageView26);
            if (isRefreshData) {
                adapterI.refreshItems(carLists.get(26), GDApplication.appTypeface);
            }
            adapterByType.put(26, adapterI);
        }
        if (CarIconManager.containsIndex(tabKeys, 27)) {
            if (adapterJ == null) {
                pageView27 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid27View = pageView27.findViewById(R.id.gridview);
                adapterJ = new FragmentGridPanel(mContext, this,
                        AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                grid27View.setAdapter(adapterJ);
                grid27View.setOnItemClickListener(itemClickListener);
                grid27View.setOnItemLongClickListener(itemClickListener);
            }
            adapterJ.updateItemLayout(numColumns, null);
            grid27View.setNumColumns(numColumns);
            tabViews.put(27, pageView27);
            if (isRefreshData) {
                adapterJ.refreshItems(carLists.get(27), GDApplication.appTypeface);
            }
            adapterByType.put(27, adapterJ);
        }
        if (CarIconManager.containsIndex(tabKeys, 28)) {
            if (adapterK == null) {
                pageView28 = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                grid28View = pageView28.findViewById(R.id.gridview);
                adapterK = new FragmentGridPanel(mContext, this,
                        !AppUtils.isLanvoriaVersion() ? R.layout.diagnose_caricon_item_glide : lanvoriaItemLayout);
                grid28View.setAdapter(adapterK);
                grid28View.setOnItemClickListener(itemClickListener);
                grid28View.setOnItemLongClickListener(itemClickListener);
            }
            adapterK.updateItemLayout(numColumns, null);
            grid28View.setNumColumns(numColumns);
            tabViews.put(28, pageView28);
            if (isRefreshData) {
                adapterK.refreshItems(carLists.get(28), GDApplication.appTypeface);
            }
            adapterByType.put(28, adapterK);
        }
        return tabViews;
    }



    @Override
    public final void rightBottomClickEvent(int index, View rightBottomView) {
        super.rightBottomClickEvent(index, rightBottomView);
        if (isRegistered) {
            (!GDApplication.useHistoryPresenter && !AppUtils.useHistoryPresenter()
                    ? HistoryFragment.getInstance(mContext)
                    : HistoryPresenterFactory.create(mContext)).onRightBottomClick(index, rightBottomView);
        }

        // Past this point, index handling needs a selection mode. Without one, only the super call
        // and the history hook above take effect.
        if (!commonlyMode && !diagnosisStarted) {
            return;
        }
        switch (index) {
            case 0: {
                // pageViews is keyed by tab key, so keyAt(page index) gives the tab of the visible
                // page. Tab 16 takes its list from the car-type mapping in getCurrentCarList
                // instead.
                List<CarIcon> list = getDataList().get(pageViews.keyAt(getCurrentPageIndex()));
                List<CarIcon> defaultList = getDataList().get(pageViews.keyAt(getCurrentPageIndex()));
                if (pageViews.keyAt(getCurrentPageIndex()) == 16) {
                    list = getCurrentCarList();
                    defaultList = getCurrentCarList();
                }
                // In commonlyMode the list is the visible page's adapter data rather than the
                // cached data. Tabs missing from this switch keep the getDataList list. Outside
                // commonlyMode, that is, in delete mode, tab 4's adapter is always used.
                if (commonlyMode) {
                    int currentIndex = pageViews.keyAt(getCurrentPageIndex());
                    switch (currentIndex) {
                        case 2:
                            list = allCarsAdapter.items;
                            break;
                        case 4:
                            list = page4Adapter.items;
                            break;
                        case 5:
                            list = usaAdapter.items;
                            break;
                        case 6:
                            list = euroAdapter.items;
                            break;
                        case 7:
                            list = asiaAdapter.items;
                            break;
                        case 8:
                            list = chinaAdapter.items;
                            break;
                        case 14:
                            list = adapterC.items;
                            break;
                        case 16:
                            list = getCurrentCarList();
                            break;
                        case 20:
                            list = adapterE.items;
                            break;
                        case 22:
                            list = adapterJ2.items;
                            break;
                        case 23:
                            list = adapterK2.items;
                            break;
                        default:
                            break;
                    }
                } else {
                    list = page4Adapter.items;
                }

                // The toggle follows the button's current text. If it reads "unselect", everything
                // is cleared; any other text selects everything.
                String str = getBottomRightViewText(0);
                boolean selectAll;
                if (getString(R.string.common_unselect).equals(str)) {
                    resetBottomRightViewText(0,
                            getString(R.string.common_select));
                    setBottomRightCheck(0, false);
                    if (defaultList != null && !defaultList.isEmpty()) {
                        // isChosenOne on the first entry of the default list records the
                        // select-all state. It is set on defaultList, which can be a different
                        // list from the one whose items are toggled.
                        defaultList.get(0).isChosenOne = false;
                    }
                    selectAll = false;
                } else {
                    resetBottomRightViewText(0,
                            getString(R.string.common_unselect));
                    setBottomRightCheck(0, true);
                    if (defaultList != null && !defaultList.isEmpty()) {
                        defaultList.get(0).isChosenOne = true;
                    }
                    selectAll = true;
                }
                if (list != null && !list.isEmpty()) {
                    for (CarIcon carIcon : list) {
                        // 删除常用时跳过不可移除的车系
                        if (diagnosisStarted && FileUtils.isFixedPackage(carIcon.softPackageId)) {
                            continue;
                        }
                        if (selectAll) {
                            if (!carIcon.isChoice) {
                                carIcon.isChoice = true;
                                // selectedCars is keyed by softPackageId, so two icons with the
                                // same id share one map entry, and the later one wins.
                                selectedCars.put(carIcon.softPackageId, carIcon);
                            }
                            continue;
                        }
                        if (carIcon.isChoice) {
                            selectedCars.remove(carIcon.softPackageId);
                            carIcon.isChoice = false;
                        }
                    }
                }
                // Confirm is enabled only while at least one car is selected.
                resetBottomRightEnable(2, selectedCars.size() != 0);
                updateSelectButtonState(this);
                break;
            }
            case 1:
                // In delete mode this cancels: choices and isChosenOne are cleared and edit mode
                // ends. Outside it, the selection is dropped and the activity is closed.
                if (diagnosisStarted) {
                    selectedCars.clear();
                    List<CarIcon> list = getDataList().get(pageViews.keyAt(getCurrentPageIndex()));
                    if (pageViews.keyAt(getCurrentPageIndex()) == 16) {
                        list = getCurrentCarList();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isChoice = false;
                    }
                    if (list.size() > 0) {
                        list.get(0).isChosenOne = false;
                    }
                    page4Adapter.setEditMode(false);
                    diagnosisStarted = false;
                    setBottomMenuVisibility(false);
                    resetBottomRightViewText(0,
                            getString(R.string.common_select));
                    setBottomRightCheck(0, false);
                } else {
                    selectedCars.clear();
                    getActivity().finish();
                }
                break;
            case 2:
                // The dialog is shown before the work starts. The delete branch dismisses it in
                // onNext; the add branch closes the activity instead.
                diagnoseHelper
                        .setMessage(getResources().getString(R.string.custom_diaglog_message));
                diagnoseHelper.show();
                if (diagnosisStarted) {
                    io.reactivex.ObservableOnSubscribe mySubscribe = new io.reactivex.ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                            // Runs in the subscribe step, apart from onNext. pendingDeleteList is
                            // rebuilt here and read back in onNext. updateCommonlyUsed(…, 0) is
                            // called for every entry in selectedCars, including ones whose
                            // isChoice is already false. DEMO and EOBD2 are written through
                            // updateSoftState instead of updateCarIcon.
                            pendingDeleteList.clear();
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon carIcon = (CarIcon) selectedCars.get(key);
                                if (carIcon.isChoice) {
                                    carIcon.isCommonlyUsed = false;
                                    carIcon.isChoice = false;
                                    if (!"DEMO".equalsIgnoreCase(carIcon.softPackageId) && !"EOBD2".equalsIgnoreCase(carIcon.softPackageId)) {
                                        carDataManager
                                                .updateCarIcon(carIcon);
                                    } else {
                                        carDataManager
                                                .updateCarIcon(carIcon, carIcon.serialNo, false);
                                    }
                                }
                                carDataManager
                                        .updateCarIcon(carIcon, carIcon.serialNo, false);
                                pendingDeleteList.add(carIcon);
                            }
                            // A single empty string is emitted only to drive onNext. Its value is
                            // not read.
                            emitter.onNext("");
                        }
                    };
                    io.reactivex.Observable.create(mySubscribe)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    new io.reactivex.Observer() {
                                        @Override
                                        public final void onNext(Object result) {
                                            for (int j = 0; j < pendingDeleteList.size(); j++) {
                                                CarIcon carIcon = (CarIcon) pendingDeleteList.get(j);
                                                SparseArray<List<CarIcon>> carLists = MainActivity.cachedCarLists;
                                                if (carLists != null && carLists.get(4) != null) {
                                                    // Scans from the end so a removal never shifts an
                                                    // index still to be visited. The break means at most
                                                    // one cached entry per softPackageId is removed.
                                                    for (int i = MainActivity.cachedCarLists.get(4).size() - 1; i >= 0; i--) {
                                                        if (carIcon.softPackageId
                                                                .equals(MainActivity.cachedCarLists.get(4).get(i).softPackageId)) {
                                                            MainActivity.cachedCarLists.get(4).remove(i);
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                                                    CarIcon carIcon2 = (CarIcon) pendingDeleteList.get(j);
                                                    List<CarIcon> c = page4Adapter.items;
                                                    if (c != null) {
                                                        for (int m = c.size() - 1; m >= 0; m--) {
                                                            if (carIcon2.softPackageId
                                                                    .equals(page4Adapter.items.get(m).softPackageId)) {
                                                                page4Adapter.items.remove(m);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // After the cached list and the tab 4 grid are pruned,
                                            // the selection, the bottom buttons and edit mode are
                                            // all reset to the non-editing state.
                                            selectedCars.clear();
                                            page4Adapter.notifyDataSetChanged();
                                            diagnoseHelper.dismiss();
                                            pendingDeleteList.clear();
                                            resetBottomRightEnable(2, false);
                                            setBottomRightCheck(0, false);
                                            resetBottomRightViewText(0, getString(R.string.common_select));
                                            page4Adapter.setEditMode(false);
                                            diagnosisStarted = false;
                                            setBottomMenuVisibility(false);
                                        }

                                        @Override
                                        public final void onComplete() {

                                        }

                                        @Override
                                        public final void onError(Throwable e) {
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public final void onSubscribe(io.reactivex.disposables.Disposable d) {

                                        }
                                    });
                } else {
                    // The add-to-commonly-used path runs on a plain thread. It writes the
                    // database, inserts into MainActivity.cachedCarLists tab 4, sorts that list,
                    // then clears the selection and finishes the activity.
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon carIcon = (CarIcon) selectedCars.get(key);
                                // Only entries still chosen are marked commonly used and inserted
                                // into the cached tab 4 list. Unchosen entries in the map are
                                // skipped entirely.
                                if (carIcon.isChoice) {
                                    carIcon.isCommonlyUsed = true;
                                    carIcon.isChoice = false;
                                    if (!"DEMO".equalsIgnoreCase(carIcon.softPackageId) && !"EOBD2".equalsIgnoreCase(carIcon.softPackageId)) {
                                        carDataManager.updateCarIcon(carIcon);
                                    } else {
                                        carDataManager.updateCarIcon(carIcon, carIcon.serialNo, true);
                                    }

                                    carDataManager.updateCarIcon(carIcon, carIcon.serialNo, true);
                                    SparseArray<List<CarIcon>> carLists = MainActivity.cachedCarLists;
                                    if (carLists != null && carLists.get(4) != null) {
                                        // DEMO 放在第 3 位；ECUAID 也放在第 3 位，若该位已是 DEMO 则放在其后
                                        if ("DEMO".equalsIgnoreCase(carIcon.softPackageId)) {
                                            // add(2, …) needs the list to hold at least two
                                            // entries already.
                                            MainActivity.cachedCarLists.get(4).add(2, carIcon);
                                        } else if ("ECUAID".equalsIgnoreCase(carIcon.softPackageId)
                                                && MainActivity.cachedCarLists.get(4).size() > 2) {
                                            if ("DEMO".equalsIgnoreCase(MainActivity.cachedCarLists.get(4).get(2).softPackageId)) {
                                                if (MainActivity.cachedCarLists.get(4).size() > 3) {
                                                    MainActivity.cachedCarLists.get(4).add(3, carIcon);
                                                } else {
                                                    MainActivity.cachedCarLists.get(4).add(carIcon);
                                                }
                                            } else {
                                                MainActivity.cachedCarLists.get(4).add(2, carIcon);
                                            }
                                        } else {
                                            MainActivity.cachedCarLists.get(4).add(carIcon);
                                        }
                                    }
                                }
                            }
                            // This sort runs after the insertions above, so the final order of the
                            // tab 4 list is set by ProductNameComparator for the current language.
                            // The insertion positions only decide where entries start before the
                            // sort.
                            List list = MainActivity.cachedCarLists.get(4);
                            boolean sortEnabled = FileUtils.sortEnabled;
                            // Asks for the legacy merge sort, which, unlike TimSort, does not
                            // throw when a comparator breaks its contract. The JDK reads this
                            // property once, so it only takes effect if it is set before the first
                            // sort in the process.
                            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                            if (list != null) {
                                final String language = AppUtils.getLanguage();
                                Collections.sort(list, new ProductNameComparator(language));
                            }
                            selectedCars.clear();
                            getActivity().finish();
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Maps the current carTypeId to a cached list key: 40→5, 41→6, 42→7, 43→8, and anything else
     * →2. For example, carTypeId 42 reads list 7. An empty new list comes back only when the cache
     * is null or empty; otherwise the result is whatever get returns, which can be null for an
     * absent key.
     */
    public final List<CarIcon> getCurrentCarList() {
        List<CarIcon> list = new ArrayList<>();
        SparseArray<List<CarIcon>> carLists = getDataList();
        if (carLists != null && carLists.size() != 0) {
            int carTypeId = CarIconManager.getInstance(mContext).iconVersion;
            int key = 2;
            switch (carTypeId) {
                case 40:
                    key = 5;
                    break;
                case 41:
                    key = 6;
                    break;
                case 42:
                    key = 7;
                    break;
                case 43:
                    key = 8;
                    break;
                default:
                    break;
            }
            list = getDataList().get(key);
        }
        return list;
    }



    @Override
    public final SpeechCmdResult speechGotoTraditionDiagnose(String carName) {
        SpeechCmdResult speechCmdResult = new SpeechCmdResult();
        if (MainActivity.isDiagnosing) {
            AppHelper.getInstance().showResourceMessage(R.string.exit_current_diagnose_frist);
            speechCmdResult.setResult(1);
            return speechCmdResult;
        }
        if (allCarsAdapter != null && allCarsAdapter.items != null) {
            for (int i = 0; i < allCarsAdapter.items.size(); i++) {
                CarIcon carIcon = allCarsAdapter.items.get(i);
                if (carIcon == null || !carIcon.isDownload)
                    continue;
                if (carIcon.getZhShowName(mContext).equals(carName) || carIcon
                        .localizeName().equalsIgnoreCase(carName)) {
                    String areaId = carIcon.areaId;
                    ReentrantLock lock = DatabaseHelper.lock;
                    PreferenceHelper preferenceHelper;
                    String serialNo;
                    // HEAVYDUTY packages use the saved heavy-duty serial number; every other area
                    // uses carSerialNo. Whichever is chosen is written as "serialNo", and the
                    // heavy-duty flag is stored to match.
                    if (areaId.equalsIgnoreCase("HEAVYDUTY")) {
                        heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                                true);
                        preferenceHelper = PreferenceHelper.getInstance(getActivity());
                        serialNo = heavydutySerialNo;
                    } else {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo",
                                "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                                false);
                        preferenceHelper = PreferenceHelper.getInstance(getActivity());
                        serialNo = carSerialNo;
                    }
                    preferenceHelper.putString("serialNo", serialNo);
                    // Result 0 is returned once a match is found, whichever launch branch runs.
                    // This includes the case where neither isRemoteSelectVehicles nor isWebRemoteSelect is
                    // set and only the bundle is built.
                    if (getActivity() instanceof CarIconActivity) {
                        AppUtils.openSoftwarePackageById(getActivity(), carIcon.softPackageId);
                    } else {
                        Bundle bundle = new Bundle();
                        abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                        bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                        bundle.putString("softpackageid", carIcon.softPackageId);
                        bundle.putString("serialNum", carIcon.serialNo);
                        bundle.putString("areaId", carIcon.areaId);
                        if (isRemoteSelectVehicles) {
                            RemoteCommandSender.getInstance().selectBundle = bundle;
                            RemoteCommandSender.getInstance().prepare();
                            RemoteCommandSender.getInstance().setRunning(true);
                            getActivity().finish();
                        } else if (isWebRemoteSelect) {
                            // The package is looked up under carSerialNo first. For HEAVYDUTY cars
                            // it falls back to heavydutySerialNo. If neither finds it, libPath
                            // keeps its previous value.
                            CarPackageInfo info = DatabaseHelper.getInstance(mContext)
                                    .findCarPackage(carSerialNo,
                                            carIcon.softPackageId);
                            if (info == null && carIcon.areaId
                                    .equalsIgnoreCase("HEAVYDUTY")) {
                                info = DatabaseHelper.getInstance(mContext)
                                        .findCarPackage(heavydutySerialNo,
                                                carIcon.softPackageId);
                            }
                            if (info != null) {
                                RemoteCommandSender.libPath = PathUtils.parseLibPath(info.getLib_path());
                            }

                            RemoteDiagnoseManager.getInstance().startDiagnose(bundle);
                            getActivity().finish();
                        }
                    }
                    speechCmdResult.setResult(0);
                    return speechCmdResult;
                }
            }
        }
        // carName fills both format arguments of the message.
        speechCmdResult.setContent(getString(R.string.speech_not_find_diag_soft, carName, carName));
        speechCmdResult.setResult(2);
        return speechCmdResult;
    }



    public View resetTopContainer;


    public MStationLauncher obdLauncher;


    public FragmentGridPanel page29Adapter;


    public IconButton leftButton;


    public boolean isCustomized;


    public FragmentGridPanel heavyDutyAdapter;


    public IconButton rightButton;


    public GridView page4Grid;


    public FragmentGridPanel usaAdapter;


    public IconButton centerButton;


    public GridView page29Grid;


    public IconButton extraButton;


    public GridView heavyDutyGrid;


    public FragmentGridPanel euroAdapter;


    public FragmentGridPanel favoriteAdapter;


    public HDResetAdapter hdResetAdapter;


    public GridView usaGrid;


    public FragmentGridPanel asiaAdapter;


    public FragmentGridPanel chinaAdapter;


    public FragmentGridPanel historyAdapter;


    public GridView euroGrid;


    public FragmentGridPanel hotAdapter;


    public GridView spareGrid;


    public FragmentGridPanel newAdapter;




    public FragmentGridPanel demoAdapter;


    public FragmentGridPanel obdCheckAdapter;


    public GridView topGrid;


    public GridView page22Grid;


    public FragmentGridPanel eobdAdapter;


    public GridView bottomGrid;


    public GridView page23Grid;


    public FragmentGridPanel motoAdapter;


    public GridView leftGrid;


    public GridView obdCheckGrid;


    public FragmentGridPanel page12Adapter;


    public GridView rightGrid;


    public GridView eobdGrid;


    public GridView middleGrid;


    public GridView motoGrid;


    public GridView extraGrid;


    public GridView page12Grid;


    public GridView vehicleGrid;


    public FragmentGridPanel passengerCarAdapter;


    public SparseArray<View> regionPageViews;


    public HomeFragment2.HomeGridAdapter toolsAdapter;


    public SparseArray<View> carSeriesPageViews;


    public CarIconAdapter3 allCarsRecyclerAdapter;


    public GridView toolsGrid;


    public CarIconAdapter3 heavyDutyRecyclerAdapter;


    public CarIconAdapter3 usaRecyclerAdapter;


    public FragmentGridPanel extraAdapter;


    public CategoryAdapter heavydutyPagerAdapter;


    public View allCarsView;




    public View page4View;


    public RecyclerView usaRecyclerView;


    public CategoryAdapter categoryPagerAdapter;


    public View vinScanView;


    public RecyclerView hdResetRecyclerView;


    public PagerSlidingTabStrip regionTabStrip;


    public View diagScanView;


    public View page29View;


    public GridLayoutHelper usaGridHelper;


    public CategoryAdapter regionPagerAdapter;


    public View heavyDutyView;


    public RelativeLayout vinObdButton;


    public CategoryAdapter carSeriesPagerAdapter;


    public View regionView;


    public RelativeLayout vinInputButton;


    public MyViewPager regionViewPager;


    public View usaView;


    public RelativeLayout vinQrButton;


    public MyViewPager carSeriesViewPager;




    public String serialNo;


    public View euroView;




    public View asiaView;


    public View chinaView;


    public String productSn;


    public View resetView;




    public View page22View;


    public View page23View;


    public View obdCheckView;


    public View eobdView;


    public View pinCheckView;


    public View hdResetView;




    public boolean showSingleTab;


    public View motoView;


    public IconButton heavydutyMoreButton;


    public View page12View;


    public RecyclerView leftRecyclerView;


    public View categoryView;


    public RecyclerView rightRecyclerView;




    public View toolsView;


    public View passengerCarView;


    public AdapterView<?> lastAdapterView;


    public View carSeriesView;


    public FragmentGridPanel allCarsAdapter;




    /**
     * Stays -1 until the VIN page picks a scan mode, 2 or 1.
     */
    public int vinScanMode = -1;


    public String searchText = "";


    public boolean isPaused = false;


    public boolean isAddMode = false;


    public boolean isSearchMode = false;


    public boolean isLocalMode = false;


    public boolean flagU = false;


    public boolean flagV = false;




    public boolean hasDiagScan = false;


    /**
     * Reused across builds of tab 15 and cleared before each fill.
     */
    public final ArrayList<OtherSoftItem> hdResetItems = new ArrayList<>();




    public SparseArray<View> categoryPageViews = null;


    public boolean useCache = true;


    /**
     * A single listener instance handles item clicks and long clicks on all the classic grids.
     */
    



    /**
     * Picks which tab keys to show. The guard-theft set wins over the new-energy set, which wins
     * over the default set. The argument is 4 in add mode and 0 otherwise. The default set is
     * asked with 1 instead whenever showSingleTab or isPlaybackMode is set.
     */
    public final Set<Integer> getIndexSet() {
        Logger2.log("iconlog", TextBuilder.of("getIndexArray.isGuardTheft=").append(isGuardTheft).toString());
        new HashSet<>();
        return isGuardTheft ? CarIconManager.getInstance(getActivity()).buildBasicIndexSet(isAddMode ? 4 : 0)
                : isNewEnergy ? CarIconManager.getInstance(getActivity()).buildEnergyIndexSet(isAddMode ? 4 : 0)
                : CarIconManager.getInstance(getActivity()).buildIndexSet(!showSingleTab && !isPlaybackMode ? isAddMode ? 4 : 0 : 1);
    }



    /**
     * Asks the server for the product category of productSn. It does nothing when productSn is
     * empty. With no stored user it shows the login tip and stops. The request runs on the IO
     * worker and its result is observed on the UI scheduler.
     */
    public final void loadProductCategory() {
        if (StringUtils.isEmpty(carSerialNo)) {
            return;
        }
        loadingDialog.show();
        UserInfo user = PreferenceHelper.get(mContext).getObject(UserInfo.class);
        if (user == null) {
            LoadingDialog.dismissCurrent(mContext);
            return;
        }
        carService.getSoftConfig(carSerialNo, user.getUser_id()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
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
                SoftCheckInfo response = (SoftCheckInfo) result;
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
        if (!wideScreen && !AppUtils.isLargeLayout(mContext) && (LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh")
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (getActivity().getParent() != null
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
                    || AppUtils.isWideScreen(mContext) || AppUtils.isLargeLayout(mContext)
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
        if (AppUtils.isMultiWindowSupported() && orientation != 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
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
        if (CarIconManager.containsIndex(indexes, 1) && !isLocalMode && !flagU
                && !AppUtils.isVinScanDisabled(mContext)) {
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
                    vinQrButton = vinScanView.findViewById(R.id.img_vinscan_obd);
                } else if (GDApplication.isPadV() && padvScanIcon != 0) {
                    vinScanView = layoutInflater.inflate(R.layout.vinscan_viewpage_padv, null);
                    vinQrButton = vinScanView.findViewById(R.id.scan_qrcodes);
                    ((ImageView) vinScanView.findViewById(R.id.image_scan_vin)).setImageResource(padvScanIcon);
                    ((ImageView) vinScanView.findViewById(R.id.image_input_vin))
                            .setImageResource(getActivity().getResources()
                            .getIdentifier("input_vin_padv", "drawable", getActivity().getPackageName()));
                } else {
                    vinScanView = layoutInflater.inflate(R.layout.vinscan_viewpage, null);
                    vinQrButton = vinScanView.findViewById(R.id.scan_qrcodes);
                }
                vinObdButton = vinScanView.findViewById(R.id.img_vinscan_obd);
                vinInputButton = vinScanView.findViewById(R.id.img_vinscan_input);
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
                    vinQrButton.setVisibility(View.VISIBLE);
                    vinQrButton.setOnClickListener(clickListener);
                }
                if (AppUtils.isScanSupported(mContext) && AppUtils.hasCameraFeature(mContext)) {
                    vinScanMode = 1;
                    vinQrButton.setVisibility(View.VISIBLE);
                    vinQrButton.setOnClickListener(clickListener);
                }
                if (GDApplication.isNewZero()) {
                    vinObdButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.throttle_caricon_bg_new_zero));
                    vinInputButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.throttle_caricon_bg_new_zero));
                }
                if (AppUtils.isLargeLayout(mContext)) {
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
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(13);
                    params.addRule(12);
                    vinScanView.findViewById(R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(13);
                    params1.addRule(12);
                    vinScanView.findViewById(R.id.tv_enter_vin).setLayoutParams(params1);
                }
                // This runs after the new-home branch, so its background wins when both apply. The
                // caption layout is the same.
                if (AppUtils.hasLogoBackground(mContext)) {
                    vinScanView.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.mainLogosBackground));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(13);
                    params.addRule(12);
                    vinScanView.findViewById(R.id.tv_camera_scan).setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
                        if (parent.getChildAt(k).getVisibility() == View.VISIBLE) {
                            visibleCount++;
                        }
                    }
                    // The buttons run along the width in landscape and along the height in
                    // portrait.
                    int screenSize = orientation == 2 ? NetworkUtils.getScreenWidth(mContext) : NetworkUtils.getScreenHeight(mContext);
                    float margin = NetworkUtils.dpToPx(50.0F, mContext);
                    // There are visibleCount + 1 gaps: one before each button plus a trailing one.
                    // Example: a 1920 px screen, a 50 px margin and 3 buttons give (1920 - 4*50) /
                    // 3 = 573.3 px each.
                    float itemWidth = (screenSize - (visibleCount + 1) * margin) / visibleCount;
                    // Keeps a 180:150 width-to-height ratio: 573.3 px wide gives 477.7 px, stored
                    // as 477.
                    float itemHeight = 150.0F * itemWidth / 180.0F;
                    for (int k = 0; k < childCount; k++) {
                        if (parent.getChildAt(k).getVisibility() == View.VISIBLE) {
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
        } else if (!CarIconManager.containsIndex(indexes, 1) && AppUtils.isVinQrEnabled() && !isGuardTheft && !isAddMode) {
            vinScanView = new View(getActivity());
            pageViews.put(0, vinScanView);
        }
        // Tab 37 is an empty placeholder page.
        if (CarIconManager.containsIndex(indexes, 37)) {
            pageViews.put(37, new View(getActivity()));
        }
        // Tab 18 holds one locally built icon. Any tap on the grid starts the StationLauncher,
        // whatever the position.
        if (CarIconManager.containsIndex(indexes, 18) && !flagW) {
            // The grid and adapter are created once and reused. Columns and data are set again on
            // every call.
            if (obdCheckAdapter == null) {
                obdCheckGrid = (GridView) (obdCheckView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                // Item layout: the customized item first, then the isLanvoriaStyle() item, else the
                // glide item.
                obdCheckAdapter = new FragmentGridPanel(mContext, this,
                        isCustomized ? R.layout.diagnose_caricon_item_customized
                        : AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide);
                obdCheckGrid.setAdapter(obdCheckAdapter);
                obdCheckGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        new MStationLauncher(mContext, serialNo, MStationLauncher.DEFAULT_PACKAGE_ID).launch();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
            obdCheckGrid.setNumColumns(numColumns);
            obdCheckAdapter.updateItemLayout(numColumns, null);
            ArrayList<CarIcon> list = new ArrayList<>();
            CarIcon icon = new CarIcon();
            icon.setSoftPackageId("EOBDEVI");
            icon.setName(mContext.getString(R.string.obd_check));
            icon.setNameZh(mContext.getString(R.string.obd_check));
            icon.setSnameZh(mContext.getString(R.string.obd_check));
            icon.setSname(mContext.getString(R.string.obd_check));
            icon.markDownloaded();
            list.add(icon);
            obdCheckAdapter.refreshItems(list, GDApplication.appTypeface);
            pageViews.put(18, obdCheckView);
        }
        // Tab 16: the tab strip is created and styled once. Pages, the pager adapter and the page
        // listener are rebuilt on every call.
        if (CarIconManager.containsIndex(indexes, 16)) {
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
                carSeriesViewPager = carSeriesView.findViewById(R.id.carseries_viewPager);
            }
            // Pages come from the guard-theft index set, passed 4 in add mode and 0 otherwise, not
            // from indexes.
            carSeriesPageViews = createAltPageViews(CarIconManager.getInstance(mContext).buildBasicIndexSet(isAddMode ? 4 : 0),
                    getDataList(), numColumns, refresh);
            carSeriesPagerAdapter = new CategoryAdapter(carSeriesPageViews, getActivity());
            carSeriesViewPager.setAdapter(carSeriesPagerAdapter);
            carSeriesTabStrip.setViewPager(carSeriesViewPager);
            carSeriesTabStrip.setOnPageChangeListener(mainPageListener);
            // Add mode is reset only after the index set above has been read with it.
            if (isAddMode) {
                isAddMode = false;
            }
            // The pager item and tab selection are restored from getCarSeriesPosition() once the
            // adapter is attached.
            carSeriesViewPager.setCurrentItem(getCarSeriesPosition());
            carSeriesTabStrip.selectTab(getCarSeriesPosition());
            carSeriesPagerAdapter.notifyDataSetChanged();
            pageViews.put(16, carSeriesView);
        }
        // Tab 19: the icon list is rebuilt on every call, in this order: the Austria entry, the
        // OBFCM entry, then the EOBD2 icon. Each is added only when its own condition holds.
        if (CarIconManager.containsIndex(indexes, 19) && !flagW) {
            // A new launcher replaces the previous one on each build. The click handlers reach it
            // through the field.
            obdLauncher = new MStationLauncher(mContext, serialNo, MStationLauncher.DEFAULT_PACKAGE_ID);
            final ArrayList<CarIcon> eobdIcons = new ArrayList<>();
            if (GDApplication.isAustria()) {
                CarIcon icon = new CarIcon();
                icon.setSoftPackageId("EOBDEVI");
                icon.setName(mContext.getString(R.string.austria_obd));
                icon.setNameZh(mContext.getString(R.string.austria_obd));
                icon.setSnameZh(mContext.getString(R.string.austria_obd));
                icon.setSname(mContext.getString(R.string.austria_obd));
                icon.markDownloaded();
                eobdIcons.add(icon);
            }
            if (GDApplication.isEuObfcm()) {
                CarIcon icon = new CarIcon();
                icon.setSoftPackageId("OBFCM");
                icon.setName(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.setNameZh(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.setSnameZh(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.setSname(mContext.getString(R.string.str_obfcm_diagnostic));
                icon.markDownloaded();
                eobdIcons.add(icon);
            }
            // EOBD2 is looked up for the stored carSerialNo and added only when the repository
            // finds it.
            final CarIcon eobd2Icon = DatabaseHelper.getInstance(mContext)
                    .getCarIcon(PreferenceHelper.get(mContext).getString("carSerialNo"), "EOBD2");
            if (eobd2Icon != null) {
                eobdIcons.add(eobd2Icon);
            }
            if (eobdAdapter == null) {
                eobdGrid = (GridView) (eobdView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                (eobdAdapter = new FragmentGridPanel(mContext, this,
                        isCustomized ? R.layout.diagnose_caricon_item_customized
                        : AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide)).setActionListener(new CarIconAdapter2.OnItemActionListener() {
                    @Override
                    public final void onSoftInfoClick(int position) {
                        String carSerial = PreferenceHelper.get(mContext).getString("carSerialNo");
                        String heavydutySerial = PreferenceHelper.get(mContext).getString("heavydutySerialNo");
                        final String softId = eobdIcons.get(position).softPackageId;
                        if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavydutySerial)
                                && !carSerial.equals(heavydutySerial)) {
                            new SnSelectDialog(mContext, carSerial, heavydutySerial) {
                                @Override
                                public final void onOptionSelected(String selectedSerial) {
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
                                        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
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
                            }.showWithConfirmButton(true);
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
                                Toast.makeText(mContext, messageRes, Toast.LENGTH_SHORT).show();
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
                            openCarDiagnose(eobd2Icon);
                        } else if (!StringUtils.isEmpty(carSerial) && !StringUtils.isEmpty(heavydutySerial)
                                && !carSerial.equals(heavydutySerial)) {
                            new SnSelectDialog(mContext, carSerial, heavydutySerial) {
                                @Override
                                public final void onOptionSelected(String selectedSerial) {
                                    if (AppUtils.isHeavyDutySerial(selectedSerial, context) && !selectedSerial.startsWith("98649")
                                            || selectedSerial.startsWith("98524") || selectedSerial.startsWith("98454")) {
                                        int messageRes;
                                        if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                            messageRes = R.string.not_support_not_hd3;
                                        } else {
                                            messageRes = R.string.not_support_obfcm;
                                        }
                                        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    PreferenceHelper.get(CarIconFragmentForAll.this.getActivity()).putString("serialNo", selectedSerial);
                                    CarIconFragmentForAll.this.serialNo = selectedSerial;
                                    MStationLauncher launcher = CarIconFragmentForAll.this.obdLauncher;
                                    launcher.serialNo = selectedSerial;
                                    new MStationLauncher(mContext, selectedSerial, softId).launch();
                                }
                            }.showWithConfirmButton(true);
                        } else {
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                int messageRes;
                                if ("EOBDEVI".equalsIgnoreCase(softId)) {
                                    messageRes = R.string.not_support_not_hd3;
                                } else {
                                    messageRes = R.string.not_support_obfcm;
                                }
                                Toast.makeText(mContext, messageRes, Toast.LENGTH_SHORT).show();
                                // Tracking is called before the early return so refused taps are
                                // still recorded.
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                return;
                            }
                            serialNo = PreferenceHelper.get(mContext).getString("serialNo");
                            new MStationLauncher(mContext, serialNo, softId).launch();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                // The column count is applied both on the first build and on later ones.
                eobdGrid.setNumColumns(numColumns);
                eobdAdapter.updateItemLayout(numColumns, null);
            } else {
                eobdGrid.setNumColumns(numColumns);
                eobdAdapter.updateItemLayout(numColumns, null);
            }
            // Data is set on every call, not only when refresh is true.
            eobdAdapter.refreshItems(eobdIcons, GDApplication.appTypeface);
            pageViews.put(19, eobdView);
        }
        // Tab 32 needs one of the two pin-check support checks to pass for serialNo. It is hidden
        // in local mode or with flagU.
        if (CarIconManager.containsIndex(indexes, 32) && (DeviceUtils.isPinCheckSupported(mContext, serialNo)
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
        if (CarIconManager.containsIndex(indexes, 44) && !isLocalMode && !flagU) {
            // Set whenever tab 44 is present, even when the view already exists.
            hasDiagScan = true;
            // Outside isLanvoria() and the alternate scan style, HistoryPanel is wired only when its
            // view is first created.
            if (!GDApplication.isLanvoria() && !AppUtils.isAltDiagScan()) {
                if (diagScanView == null) {
                    HistoryPresenterFactory.create(mContext).attach(this);
                    HistoryPresenterFactory.create(mContext).activity = getActivity();
                    diagScanView = HistoryPresenterFactory.create(mContext).createView();
                    HistoryPresenterFactory.create(mContext).refresh();
                }
            } else {
                // On this path the listener, activity and callback are bound again on every build.
                // Only view creation and the first refresh happen once.
                HistoryFragment.getInstance(mContext).attach(this);
                HistoryFragment.getInstance(mContext).activity = getActivity();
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
        if (!TextUtils.isEmpty(savedSearch) && SdkUtils.isTextEmpty(searchEditText)) {
            searchEditText.setText(savedSearch);
        }
        // Tab 2 shows in new-energy mode, or when the device is neither heavy-duty only nor in
        // passenger-car mode.
        if (CarIconManager.containsIndex(indexes, 2) && (isNewEnergy || !AppUtils.isHeavyDutyOnly() && !AppUtils.isPassengerCarMode(mContext))) {
            if (AppUtils.isLargeLayout(mContext) && !isLocalMode && !flagU) {
                // The recycler page is inflated once, or again when rebuild is set. Its span count
                // and data are updated on every call.
                if (allCarsRecyclerAdapter == null || rebuild) {
                    RecyclerView recyclerView = (RecyclerView) (allCarsView = layoutInflater.inflate(R.layout.car_icon_grid_page,
                            null)).findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                    gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                    (allCarsRecyclerAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).assignItems((List) iconLists.get(2));
                    allCarsRecyclerAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                            onDiagnoseItemClick(adapter, position, 0);
                        }

                        @Override
                        public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                            onDiagnoseItemClick(adapter, position, 0);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(allCarsRecyclerAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pageViews.put(2, allCarsView);
                allCarsRecyclerAdapter.computeLayoutParams(spanCount);
                // Demo devices refresh their demo icons when getDataList() has a key-2 list.
                ClearEditText editText = searchEditText;
                // With a query in the field, the page shows the filtered list instead of the whole
                // one.
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, allCarsRecyclerAdapter, (List) iconLists.get(2));
                } else {
                    allCarsRecyclerAdapter.setDataWithTypeface((List) iconLists.get(2), GDApplication.appTypeface);
                }
                adapterByType.put(2, allCarsRecyclerAdapter);
            } else {
                if (allCarsAdapter == null) {
                    allCarsGrid = (GridView) (allCarsView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    // The customized item layout is used when either this fragment or the edition
                    // is customized.
                    allCarsAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                            !isCustomized && !GDApplication.isCustomizedEdition()
                            ? AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide
                            : R.layout.diagnose_caricon_item_customized, allCarsGrid);
                    allCarsGrid.setAdapter(allCarsAdapter);
                    allCarsGrid.setOnItemClickListener(itemClickListener);
                    allCarsGrid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(allCarsGrid);
                }
                // With isLanvoria() the grid uses spanCount as its column count instead of
                // numColumns.
                if (GDApplication.isLanvoria()) {
                    allCarsGrid.setNumColumns(spanCount);
                    allCarsAdapter.updateItemLayout(spanCount, null);
                } else {
                    allCarsGrid.setNumColumns(numColumns);
                    allCarsAdapter.updateItemLayout(numColumns, null);
                }
                // Without refresh the grid keeps its current data; only its column count changes.
                if (refresh) {
                    // The EV edition in new-energy mode fills this page from the key-20 list
                    // instead of key 2.
                    if (GDApplication.isEvEdition() && isNewEnergy) {
                        allCarsAdapter.refreshItems((List) iconLists.get(20), GDApplication.appTypeface);
                    } else {
                        List list = (List) iconLists.get(2);
                        if (AppUtils.needsBrandSort(mContext)) {
                            CarBrandHelper.applyBrandLabels(list, mContext);
                        }
                        allCarsAdapter.refreshItems(list, GDApplication.appTypeface);
                    }
                }
                adapterByType.put(2, allCarsAdapter);
                pageViews.put(2, allCarsView);
            }
        }
        // Tab 4 is skipped when the edition uses simplified tabs.
        if (CarIconManager.containsIndex(indexes, 4) && !GDApplication.isSimplifiedTabs()) {
            // In the dark theme, outside local mode and flagU, the page is a recycler grid rebuilt
            // on every call.
            if (AppUtils.isDarkTheme(mContext) && !isLocalMode && !flagU) {
                pageViews.put(4, page4View = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = page4View.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                CarIconAdapter3 adapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                adapter.assignItems((List) iconLists.get(4));
                AppUtils.isDarkTheme(mContext);
                adapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }

                    @Override
                    public final void onItemClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, adapter, (List) iconLists.get(4));
                } else {
                    adapter.setDataWithTypeface((List) iconLists.get(4), GDApplication.appTypeface);
                }
                adapterByType.put(4, adapter);
            } else {
                if (page4Adapter == null) {
                    page4Grid = (GridView) (page4View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    page4Adapter = new FragmentGridPanel(mContext, this,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide);
                    page4Grid.setAdapter(page4Adapter);
                    page4Grid.setOnItemClickListener(itemClickListener);
                    page4Grid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(page4Grid);
                }
                page4Grid.setNumColumns(numColumns);
                page4Adapter.updateItemLayout(numColumns, null);
                // On refresh the grid is filled only when the main pager currently shows key 4.
                // keyAt works in ascending key order, so this relies on pager positions following
                // that order in pageViews. While the pages are built again they may be fewer than the
                // pager's position (keyAt throws past the end since API 29).
                if (refresh) {
                    SparseArray<View> mainPages = pageViews;
                    if (mainPages != null && this.viewPager.getCurrentItem() < mainPages.size()
                            && mainPages.keyAt(this.viewPager.getCurrentItem()) == 4) {
                        page4Adapter.refreshItems((List) iconLists.get(4), GDApplication.appTypeface);
                    }
                }
                adapterByType.put(4, page4Adapter);
                pageViews.put(4, page4View);
            }
        }
        // Tab 29 is rebuilt on every call and filled with setList rather than setData.
        if (CarIconManager.containsIndex(indexes, 29)) {
            pageViews.put(29, this.page29View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
            (page29Grid = (GridView) this.page29View.findViewById(R.id.gridview)).setNumColumns(numColumns);
            page29Adapter = new FragmentGridPanel(mContext, this,
                    AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                    : R.layout.diagnose_caricon_item_glide);
            page29Grid.setAdapter(page29Adapter);
            page29Grid.setOnItemClickListener(itemClickListener);
            page29Grid.setOnItemLongClickListener(itemClickListener);
            page29Adapter.onFinished((List) iconLists.get(29));
            adapterByType.put(29, page29Adapter);
        }
        // Tab 3 is a single grid with region buttons in passenger-car mode, and a region pager
        // otherwise.
        if (CarIconManager.containsIndex(indexes, 3)) {
            if (AppUtils.isPassengerCarMode(mContext)) {
                if (passengerCarAdapter == null) {
                    passengerCarGrid = (GridView) (passengerCarView = layoutInflater.inflate(R.layout.item_grid_diagnose_passenger_car_viewpage,
                            null)).findViewById(R.id.gridview);
                    passengerCarAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                            R.layout.diagnose_caricon_item_glide, passengerCarGrid);
                    passengerCarGrid.setAdapter(passengerCarAdapter);
                    passengerCarGrid.setOnItemClickListener(itemClickListener);
                    passengerCarGrid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(passengerCarGrid);
                }
                LinearLayout selector = passengerCarView.findViewById(R.id.passenger_car_selector);
                passengerCarGrid.setNumColumns(numColumns);
                passengerCarAdapter.updateItemLayout(numColumns, selector, 0.15F);
                TextView euroPart = passengerCarView.findViewById(R.id.euro_part);
                // Each region button is tagged with the tab key of its region: Euro 6, USA 5, Asia
                // 7, China 8, all 2. The click handlers pass the same keys to selectRegion.
                euroPart.setTag(Integer.valueOf(6));
                TextView usaPart = passengerCarView.findViewById(R.id.usa_part);
                usaPart.setTag(Integer.valueOf(5));
                TextView asiaPart = passengerCarView.findViewById(R.id.asia_part);
                asiaPart.setTag(Integer.valueOf(7));
                TextView chinaPart = passengerCarView.findViewById(R.id.china_part);
                chinaPart.setTag(Integer.valueOf(8));
                TextView allPart = passengerCarView.findViewById(R.id.all_part);
                allPart.setTag(Integer.valueOf(2));
                final ArrayList<TextView> regionTabs = new ArrayList<>();
                regionTabs.add(chinaPart);
                regionTabs.add(usaPart);
                regionTabs.add(euroPart);
                regionTabs.add(allPart);
                regionTabs.add(asiaPart);
                allPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.updateTabColors(CarIconFragmentForAll.this, regionTabs, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                euroPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.updateTabColors(CarIconFragmentForAll.this, regionTabs, 6);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                usaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.updateTabColors(CarIconFragmentForAll.this, regionTabs, 5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                asiaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.updateTabColors(CarIconFragmentForAll.this, regionTabs, 7);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                chinaPart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        CarIconFragmentForAll.updateTabColors(CarIconFragmentForAll.this, regionTabs, 8);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // On refresh, the passenger grid is filled from the all-cars list under key 2.
                if (refresh) {
                    passengerCarAdapter.refreshItems((List) iconLists.get(2), GDApplication.appTypeface);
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
                    regionViewPager = regionView.findViewById(R.id.carseries_viewPager);
                }
                // Region pages are built from getDataList(), not from the lists argument.
                regionPageViews = createPageViews(indexes, getDataList(), numColumns, refresh);
                regionPagerAdapter = new CategoryAdapter(regionPageViews, getActivity());
                regionViewPager.setAdapter(regionPagerAdapter);
                regionTabStrip.setViewPager(regionViewPager);
                regionTabStrip.setOnPageChangeListener(subPageChangeListener);
                regionViewPager.setCurrentItem(getHeavydutyPosition());
                regionTabStrip.selectTab(getHeavydutyPosition());
                regionPagerAdapter.notifyDataSetChanged();
                pageViews.put(3, regionView);
            }
        }
        // Tab 14 takes one of three forms: the demo recycler page, the classic grid or heavy-duty
        // pager, or the new-home recycler page.
        if (CarIconManager.containsIndex(indexes, 14)) {
            if (editMode && !isLocalMode && !flagU) {
                if (heavyDutyRecyclerAdapter == null || rebuild) {
                    ((ScrollView) (heavyDutyView = layoutInflater.inflate(R.layout.heavyduty_icon_grid_page,
                            null)).findViewById(R.id.scroll_cars)).setVisibility(View.VISIBLE);
                    (this.btnHeavydutyAll = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_all))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyRv = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_rv))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyTruck = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_truck))
                            .setOnClickListener(clickListener);
                    (this.btnHeavydutyBus = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_bus))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyConstruction = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_construction))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyAgric = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_agric))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyTrailer = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_trailer))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyEngine = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_engine))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyAbs = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_abs))
                            .setOnClickListener(clickListener);
                    (btnHeavydutyTrans = (IconButton) heavyDutyView.findViewById(R.id.btn_heavyduty_trans))
                            .setOnClickListener(clickListener);
                    // All category buttons are reset, then the "all" button is marked active as
                    // the starting filter.
                    clearHeavydutyActivated();
                    this.btnHeavydutyAll.setActivated(true);
                    RecyclerView recyclerView = heavyDutyView.findViewById(R.id.rcv_car_page);
                    recyclerView.setVisibility(View.VISIBLE);
                    // List size plus one slot, as on the other recycler pages; 1 when no list
                    // exists.
                    int itemCount = iconLists.get(14) != null ? 1 + ((List) iconLists.get(14)).size() : 1;
                    VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                    GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                    gridHelper.setSpanSizeLookup(new CarIconSpanSizeLookup());
                    (heavyDutyRecyclerAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).assignItems((List) iconLists.get(14));
                    heavyDutyRecyclerAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                            onDiagnoseItemClick(adapter, position, 40);
                        }

                        @Override
                        public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                            onDiagnoseItemClick(adapter, position, 40);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(heavyDutyRecyclerAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pageViews.put(14, heavyDutyView);
                heavyDutyRecyclerAdapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText == null || SdkUtils.isTextEmpty(editText)) {
                    // Demo data is substituted when the list is missing, empty, or starts with an
                    // icon whose soft package id is empty. The adapter is then switched to demo
                    // mode.
                    if (editMode && (iconLists.get(14) == null
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 0
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() != 0
                            && "".equals(((CarIcon) ((List) iconLists.get(14)).get(0)).getSoftPackageId()))) {
                        heavyDutyRecyclerAdapter.setHeavyDuty(true);
                        // This replaces the entry in iconLists, which is the caller's lists map
                        // when one was passed.
                        iconLists.put(14, createThrottleList());
                    } else if (editMode && iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 1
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
                                icon.setSname(demoNames[k]);
                                icon.markDownloaded();
                                ((List) iconLists.get(14)).add(icon);
                            }
                        }
                        heavyDutyRecyclerAdapter.setHeavyDuty(true);
                    } else {
                        // Any other list is treated as real data.
                        heavyDutyRecyclerAdapter.setHeavyDuty(false);
                    }
                    heavyDutyRecyclerAdapter.setDataWithTypeface((List) iconLists.get(14), GDApplication.appTypeface);
                } else {
                    // With a query present, the demo substitution is skipped and the search filter
                    // runs on the list as it is.
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, heavyDutyRecyclerAdapter, (List) iconLists.get(14));
                }
                adapterByType.put(14, heavyDutyRecyclerAdapter);
            } else if (!AppUtils.isLargeLayout(mContext) || isLocalMode || flagU) {
                // A heavy-duty device with a valid heavydutySerialNo, outside add mode, gets the tabbed
                // heavy-duty pager, rebuilt on every call. Otherwise it gets a single reused grid.
                if (showHeavydutyClassification && !AppUtils.isInvalidSerial(heavydutySerialNo) && !isAddMode) {
                    (heavydutyTabStrip = (HeavydutyPagerSlidingTabStrip) (heavyDutyView = layoutInflater.inflate(R.layout.heavyduty_diag_caricon_fragment,
                            null))
                            .findViewById(R.id.heavyduty_tabs_caricon))
                            .setIndicatorColorResource(R.color.red);
                    heavydutyTabStrip.setUnderlineHeight(2);
                    heavydutyTabStrip.setIndicatorHeight(3);
                    heavydutyTabStrip.setIsdividerPaddingShow(false);
                    heavydutyTabStrip.setTextSize(20);
                    heavydutyViewPager = heavyDutyView.findViewById(R.id.heavyduty_viewPager);
                    // Heavy-duty pages are built from getDataList(), not from the lists argument.
                    heavydutyPageViews = getHeavydutyTabLists(indexes, getDataList(), numColumns, refresh);
                    getActivity();
                    heavydutyPagerAdapter = new CategoryAdapter(heavydutyPageViews, getActivity());
                    heavydutyViewPager.setAdapter(heavydutyPagerAdapter);
                    heavydutyTabStrip.setViewPager(heavydutyViewPager);
                    heavydutyTabStrip.setOnPageChangeListener(heavydutyPageListener);
                    heavydutyViewPager.setCurrentItem(getHeavydutyPosition());
                    heavydutyTabStrip.selectTab(getHeavydutyPosition());
                    heavydutyPagerAdapter.notifyDataSetChanged();
                    pageViews.put(14, heavyDutyView);
                } else {
                    if (heavyDutyAdapter == null) {
                        heavyDutyGrid = (GridView) (heavyDutyView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                                null)).findViewById(R.id.gridview);
                        heavyDutyAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                                AppUtils.isLanvoriaStyle()
                                ? R.layout.diagnose_caricon_item_lanvoria
                                : R.layout.diagnose_caricon_item_glide);
                        heavyDutyGrid.setAdapter(heavyDutyAdapter);
                        heavyDutyGrid.setOnItemClickListener(itemClickListener);
                        heavyDutyGrid.setOnItemLongClickListener(itemClickListener);
                        attachScrollListener(heavyDutyGrid);
                    }
                    heavyDutyAdapter.updateItemLayout(numColumns, null);
                    heavyDutyGrid.setNumColumns(numColumns);
                    pageViews.put(14, heavyDutyView);
                    if (refresh) {
                        heavyDutyAdapter.refreshItems((List) iconLists.get(14), GDApplication.appTypeface);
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
                    GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                    gridHelper.setSpanSizeLookup(new CarIconSpanSizeLookup());
                    (heavyDutyRecyclerAdapter = new CarIconAdapter3(mContext, gridHelper, itemCount)).assignItems((List) iconLists.get(14));
                    heavyDutyRecyclerAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                            onDiagnoseItemClick(adapter, position, 40);
                        }

                        @Override
                        public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                            onDiagnoseItemClick(adapter, position, 40);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                    delegateAdapter.addAdapter(heavyDutyRecyclerAdapter);
                    recyclerView.setAdapter(delegateAdapter);
                }
                pageViews.put(14, heavyDutyView);
                heavyDutyRecyclerAdapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText == null || SdkUtils.isTextEmpty(editText)) {
                    if (editMode && (iconLists.get(14) == null
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 0
                            || iconLists.get(14) != null && ((List) iconLists.get(14)).size() != 0
                            && "".equals(((CarIcon) ((List) iconLists.get(14)).get(0)).getSoftPackageId()))) {
                        heavyDutyRecyclerAdapter.setHeavyDuty(true);
                        iconLists.put(14, createThrottleList());
                    } else if (editMode && iconLists.get(14) != null && ((List) iconLists.get(14)).size() == 1
                            && "HD_DEMO".equals(((CarIcon) ((List) iconLists.get(14)).get(0)).getSoftPackageId())) {
                        String[] demoNames = getResources().getStringArray(R.array.throttle_hd_list);
                        for (int k = 0; k < demoNames.length; k++) {
                            if (!demoNames[k].equals("DEMO")) {
                                CarIcon icon = new CarIcon();
                                icon.setSoftPackageId("");
                                icon.setName(demoNames[k]);
                                icon.setSname(demoNames[k]);
                                icon.markDownloaded();
                                ((List) iconLists.get(14)).add(icon);
                            }
                        }
                        heavyDutyRecyclerAdapter.setHeavyDuty(true);
                    } else {
                        heavyDutyRecyclerAdapter.setHeavyDuty(false);
                    }
                    heavyDutyRecyclerAdapter.setDataWithTypeface((List) iconLists.get(14), GDApplication.appTypeface);
                } else {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, heavyDutyRecyclerAdapter, (List) iconLists.get(14));
                }
                adapterByType.put(14, heavyDutyRecyclerAdapter);
            }
        }
        // Tab 15 is never shown in add mode. Its items come from the reset config read for the
        // stored heavy-duty serial, with the saved reset_configration string passed along. A
        // non-empty demo JSON takes priority over that config.
        if (CarIconManager.containsIndex(indexes, 15) && !isAddMode) {
            String heavydutySerial = PreferenceHelper.get(mContext).getString("heavydutySerialNo");
            String configJson = FileUtils.readConfig(PathUtils.getCachePath(PathUtils.getRootPath()),
                    abbi.io.abbisdk.m0_2.appendToString(new StringBuilder(), AppConfig.tsCacheKey, heavydutySerial),
                    PreferenceHelper.get(mContext).getString("reset_configration"));
            String demoJson = NetworkUtils.getDemoJson(mContext, "Demo_Json_special_function");
            HomeListResult result = new Gson().fromJson(!StringUtils.isEmpty(demoJson) ? demoJson : configJson,
                    HomeListResult.class);
            // The shared item list is cleared first, so repeated builds do not pile up duplicates.
            hdResetItems.clear();
            for (int k = 0; result != null && k < result.getHotPictures().size(); k++) {
                HomeListBean bean = result.getHotPictures().get(k);
                String functionName = bean.getFunctionName();
                String picUrl = bean.getPicUrl();
                String picTitle = bean.getPicTitle();
                String linkUrl = bean.getLinkUrl();
                String picName = bean.getPicName();
                List<MenuVirtualDiagSoft> virtualDiagSofts = bean.getVirtualDiagSofts();
                String functionRemark = bean.getFunctionRemark();
                hdResetItems.add(new OtherSoftItem(functionName, picUrl, picTitle, linkUrl, picName, virtualDiagSofts, functionRemark));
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
        if (CarIconManager.containsIndex(indexes, 17)) {
            if (motoAdapter == null) {
                motoGrid = (GridView) (this.motoView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                motoAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                        AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide, motoGrid);
                motoGrid.setAdapter(motoAdapter);
                motoGrid.setOnItemClickListener(itemClickListener);
                motoGrid.setOnItemLongClickListener(itemClickListener);
                attachScrollListener(motoGrid);
            }
            // With isLanvoria() the grid uses spanCount as its column count.
            if (GDApplication.isLanvoria()) {
                motoAdapter.updateItemLayout(spanCount, null);
                motoGrid.setNumColumns(spanCount);
            } else {
                motoAdapter.updateItemLayout(numColumns, null);
                motoGrid.setNumColumns(numColumns);
            }
            pageViews.put(17, this.motoView);
            if (refresh) {
                // Demo substitution runs only outside local mode and flagU. Data is set on any
                // refresh.
                if (!isLocalMode && !flagU) {
                    // A missing, empty or MT_-headed list is replaced by a fresh list built from
                    // throttle_moto_list, with every entry tagged MT_.
                    if (editMode && (iconLists.get(17) == null || iconLists.get(17) != null && ((List) iconLists.get(17)).size() == 0
                            || iconLists.get(17) != null && ((List) iconLists.get(17)).size() != 0
                            && "MT_".equals(((CarIcon) ((List) iconLists.get(17)).get(0)).getSoftPackageId()))) {
                        String[] demoNames = getResources().getStringArray(R.array.throttle_moto_list);
                        ArrayList list = new ArrayList<>();
                        for (int k = 0; k < demoNames.length; k++) {
                            CarIcon icon = new CarIcon();
                            icon.setSoftPackageId("MT_");
                            icon.setName(demoNames[k]);
                            icon.setSname(demoNames[k]);
                            icon.markDownloaded();
                            list.add(icon);
                        }
                        motoAdapter.setPlaceholderMode(true);
                        iconLists.put(17, list);
                    } else {
                        boolean demo;
                        // A lone MT_DEMO icon gets the other demo names appended, skipping MT_DEMO
                        // itself.
                        if (editMode && iconLists.get(17) != null && ((List) iconLists.get(17)).size() == 1
                                && "MT_DEMO".equals(((CarIcon) ((List) iconLists.get(17)).get(0)).getSoftPackageId())) {
                            String[] demoNames = getResources().getStringArray(R.array.throttle_moto_list);
                            for (int k = 0; k < demoNames.length; k++) {
                                if (!demoNames[k].equals("MT_DEMO")) {
                                    CarIcon icon = new CarIcon();
                                    icon.setSoftPackageId("MT_");
                                    icon.setName(demoNames[k]);
                                    icon.setSname(demoNames[k]);
                                    icon.markDownloaded();
                                    ((List) iconLists.get(17)).add(icon);
                                }
                            }
                            demo = true;
                        } else {
                            demo = false;
                        }
                        motoAdapter.setPlaceholderMode(demo);
                    }
                }
                motoAdapter.refreshItems((List) iconLists.get(17), GDApplication.appTypeface);
            }
            adapterByType.put(17, motoAdapter);
        }
        // Tab 20 uses the server page when the is_EV_server preference is set, and the local page
        // otherwise.
        if (CarIconManager.containsIndex(indexes, 20)) {
            if (PreferenceHelper.get(mContext).getBoolean("is_EV_server", false)) {
                loadCarMenus(layoutInflater, pageViews);
            } else {
                createPageForIcons(iconLists, refresh, rebuild, numColumns, spanCount, layoutInflater, pageViews);
            }
        }
        // Tabs 5 to 8 appear when the device is neither heavy-duty only nor in passenger-car mode,
        // and always in add mode.
        if (CarIconManager.containsIndex(indexes, 5) && !AppUtils.isHeavyDutyOnly() && !AppUtils.isPassengerCarMode(mContext)
                || CarIconManager.containsIndex(indexes, 5) && isAddMode) {
            if (AppUtils.isLargeLayout(mContext) && !isLocalMode && !flagU) {
                // For tab 5 the grid helper, view and adapter are created once and kept. The span
                // count and list are refreshed on every call.
                if (usaRecyclerView == null) {
                    (this.usaGridHelper = new GridLayoutHelper(spanCount)).setAutoExpand(false);
                    this.usaGridHelper.setVGap(10);
                    this.usaGridHelper.setHGap(10);
                    this.usaGridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                        usaRecyclerAdapter = new CarIconAdapter3(mContext, this.usaGridHelper, itemCount);
                        usaRecyclerAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                            @Override
                            public final void onItemLongClick(CarIconAdapter3 adapter, View view, int position) {
                                onDiagnoseItemClick(adapter, position, 0);
                            }

                            @Override
                            public final void onItemClick(CarIconAdapter3 adapter, View view, int position) {
                                onDiagnoseItemClick(adapter, position, 0);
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
                usaRecyclerAdapter.assignItems((List) iconLists.get(5));
                usaRecyclerAdapter.computeLayoutParams(spanCount);
                pageViews.put(5, usaView);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, usaRecyclerAdapter, (List) iconLists.get(5));
                } else {
                    usaRecyclerAdapter.setDataWithTypeface((List) iconLists.get(5), GDApplication.appTypeface);
                }
                adapterByType.put(5, usaRecyclerAdapter);
            } else {
                if (usaAdapter == null) {
                    usaGrid = (GridView) (usaView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    usaAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, usaGrid);
                    usaGrid.setAdapter(usaAdapter);
                    usaGrid.setOnItemClickListener(itemClickListener);
                    usaGrid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(usaGrid);
                }
                usaAdapter.updateItemLayout(numColumns, null);
                usaGrid.setNumColumns(numColumns);
                pageViews.put(5, usaView);
                if (refresh) {
                    usaAdapter.refreshItems((List) iconLists.get(5), GDApplication.appTypeface);
                }
                adapterByType.put(5, usaAdapter);
            }
        }
        if (CarIconManager.containsIndex(indexes, 6) && !AppUtils.isHeavyDutyOnly() && !AppUtils.isPassengerCarMode(mContext)
                || CarIconManager.containsIndex(indexes, 6) && isAddMode) {
            // Tab 6 in new-home style is rebuilt from scratch on every call. The classic grid is
            // created once.
            if (AppUtils.isLargeLayout(mContext) && !isLocalMode && !flagU) {
                pageViews.put(6, this.euroView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = this.euroView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                CarIconAdapter3 adapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.assignItems((List) iconLists.get(6));
                adapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }

                    @Override
                    public final void onItemClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, adapter, (List) iconLists.get(6));
                } else {
                    adapter.setDataWithTypeface((List) iconLists.get(6), GDApplication.appTypeface);
                }
                adapterByType.put(6, adapter);
            } else {
                if (euroAdapter == null) {
                    euroGrid = (GridView) (this.euroView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    euroAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, euroGrid);
                    euroGrid.setAdapter(euroAdapter);
                    euroGrid.setOnItemClickListener(itemClickListener);
                    euroGrid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(euroGrid);
                }
                euroAdapter.updateItemLayout(numColumns, null);
                euroGrid.setNumColumns(numColumns);
                pageViews.put(6, this.euroView);
                if (refresh) {
                    euroAdapter.refreshItems((List) iconLists.get(6), GDApplication.appTypeface);
                }
                adapterByType.put(6, euroAdapter);
            }
        }
        if (CarIconManager.containsIndex(indexes, 7) && !AppUtils.isHeavyDutyOnly() && !AppUtils.isPassengerCarMode(mContext)
                || CarIconManager.containsIndex(indexes, 7) && isAddMode) {
            // Tab 7 follows the same pattern as tab 6.
            if (AppUtils.isLargeLayout(mContext) && !isLocalMode && !flagU) {
                pageViews.put(7, this.asiaView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = this.asiaView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                CarIconAdapter3 adapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.assignItems((List) iconLists.get(7));
                adapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }

                    @Override
                    public final void onItemClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, adapter, (List) iconLists.get(7));
                } else {
                    adapter.setDataWithTypeface((List) iconLists.get(7), GDApplication.appTypeface);
                }
                adapterByType.put(7, adapter);
            } else {
                if (asiaAdapter == null) {
                    asiaGrid = (GridView) (this.asiaView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    asiaAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, asiaGrid);
                    asiaGrid.setAdapter(asiaAdapter);
                    asiaGrid.setOnItemClickListener(itemClickListener);
                    asiaGrid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(asiaGrid);
                }
                asiaAdapter.updateItemLayout(numColumns, null);
                asiaGrid.setNumColumns(numColumns);
                pageViews.put(7, this.asiaView);
                if (refresh) {
                    asiaAdapter.refreshItems((List) iconLists.get(7), GDApplication.appTypeface);
                }
                adapterByType.put(7, asiaAdapter);
            }
        }
        if (CarIconManager.containsIndex(indexes, 8) && !AppUtils.isHeavyDutyOnly() && !AppUtils.isPassengerCarMode(mContext)
                || CarIconManager.containsIndex(indexes, 8) && isAddMode) {
            // Tab 8 follows the same pattern as tab 6.
            if (AppUtils.isLargeLayout(mContext) && !isLocalMode && !flagU) {
                pageViews.put(8, this.chinaView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = this.chinaView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                CarIconAdapter3 adapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.assignItems((List) iconLists.get(8));
                adapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }

                    @Override
                    public final void onItemClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, adapter, (List) iconLists.get(8));
                } else {
                    adapter.setDataWithTypeface((List) iconLists.get(8), GDApplication.appTypeface);
                }
                adapterByType.put(8, adapter);
            } else {
                if (chinaAdapter == null) {
                    chinaGrid = (GridView) (this.chinaView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    chinaAdapter = new FragmentGridPanel(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, chinaGrid);
                    chinaGrid.setAdapter(chinaAdapter);
                    chinaGrid.setOnItemClickListener(itemClickListener);
                    chinaGrid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(chinaGrid);
                }
                chinaAdapter.updateItemLayout(numColumns, null);
                chinaGrid.setNumColumns(numColumns);
                pageViews.put(8, this.chinaView);
                if (refresh) {
                    chinaAdapter.refreshItems((List) iconLists.get(8), GDApplication.appTypeface);
                }
                adapterByType.put(8, chinaAdapter);
            }
        }
        // Tab 22 follows the tab 4 pattern: a recycler page rebuilt each call in the dark theme, a
        // reused grid otherwise.
        if (CarIconManager.containsIndex(indexes, 22)) {
            if (AppUtils.isDarkTheme(mContext) && !isLocalMode && !flagU) {
                pageViews.put(22, page22View = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = page22View.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                CarIconAdapter3 adapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.assignItems((List) iconLists.get(22));
                adapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }

                    @Override
                    public final void onItemClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, adapter, (List) iconLists.get(22));
                } else {
                    adapter.setDataWithTypeface((List) iconLists.get(22), GDApplication.appTypeface);
                }
                adapterByType.put(22, adapter);
            } else {
                if (page22Adapter == null) {
                    page22Grid = (GridView) (page22View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    page22Adapter = new FragmentGridPanel(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide, page22Grid);
                    page22Grid.setAdapter(page22Adapter);
                    page22Grid.setOnItemClickListener(itemClickListener);
                    page22Grid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(page22Grid);
                }
                page22Adapter.updateItemLayout(numColumns, null);
                page22Grid.setNumColumns(numColumns);
                pageViews.put(22, page22View);
                if (refresh) {
                    page22Adapter.refreshItems((List) iconLists.get(22), GDApplication.appTypeface);
                }
                adapterByType.put(22, page22Adapter);
            }
        }
        // Tab 23 always uses the reused grid form.
        if (CarIconManager.containsIndex(indexes, 23)) {
            if (page23Adapter == null) {
                page23Grid = (GridView) (page23View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                page23Adapter = new FragmentGridPanel(mContext, this, isAddMode,
                        AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide, page23Grid);
                page23Grid.setAdapter(page23Adapter);
                page23Grid.setOnItemClickListener(itemClickListener);
                page23Grid.setOnItemLongClickListener(itemClickListener);
                attachScrollListener(page23Grid);
            }
            page23Adapter.updateItemLayout(numColumns, null);
            page23Grid.setNumColumns(numColumns);
            pageViews.put(23, page23View);
            if (refresh) {
                page23Adapter.refreshItems((List) iconLists.get(23), GDApplication.appTypeface);
            }
            adapterByType.put(23, page23Adapter);
        }
        // itemLayout feeds the tab 12 grid. Every branch below sets the glide layout.
        int itemLayout;
        // The reset page, key 13, is never built in add mode.
        if (AppUtils.hasResetEntry(mContext) && !isAddMode) {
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
                    (resetAdapter = new FragmentGridPanel(mContext, this, isAddMode, layoutRes)).setResetMode(true);
                }
                // The grid and adapter are created once, but the adapter and listeners are
                // attached again on every call.
                pageViews.put(13, resetView);
                resetGrid.setAdapter(resetAdapter);
                resetGrid.setOnItemClickListener(itemClickListener);
                resetGrid.setOnItemLongClickListener(itemClickListener);
                attachScrollListener(resetGrid);
                if (GDApplication.isLanvoria()) {
                    resetAdapter.updateItemLayout(spanCount, null);
                    resetGrid.setNumColumns(spanCount);
                } else {
                    // Wide-reset and Euro-reset layouts use a fixed 5 columns; the others follow
                    // numColumns.
                    resetGrid.setNumColumns(!GDApplication.isWideReset() && !AppUtils.isEuroReset(mContext) ? numColumns : 5);
                    resetAdapter.updateItemLayout(!GDApplication.isWideReset() && !AppUtils.isEuroReset(mContext) ? numColumns : 5, null);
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
                    resetAdapter.refreshItems(list, GDApplication.appTypeface);
                }
                adapterByType.put(13, resetAdapter);
            }
            // The red-diagnose layout replaces whatever was stored under key 13 above, including
            // resetView and resetAdapter, and is rebuilt on every call.
            if (AppUtils.isRedDiagnose(mContext)) {
                pageViews.put(13, resetView = layoutInflater.inflate(R.layout.red_diagnose_fragment, null));
                brakeResetLayout = resetView.findViewById(R.id.layout_parking_brake);
                oilResetLayout = resetView.findViewById(R.id.layout_service_reset);
                batteryCodingLayout = resetView.findViewById(R.id.layout_battery_coding);
                batteryCodingText = resetView.findViewById(R.id.tv_battery_coding);
                oilResetText = resetView.findViewById(R.id.tv_service_reset);
                brakeResetText = resetView.findViewById(R.id.tv_parking_brake);
                resetTopContainer = resetView.findViewById(R.id.top_container);
                (resetGrid = (GridView) resetView.findViewById(R.id.gridview_red)).setNumColumns(numColumns);
                itemLayout = R.layout.diagnose_caricon_item_glide;
                resetAdapter = new FragmentGridPanel(mContext, this, isAddMode, R.layout.diagnose_caricon_item_glide);
                resetGrid.setAdapter(resetAdapter);
                resetGrid.setOnItemClickListener(itemClickListener);
                resetGrid.setOnItemLongClickListener(itemClickListener);
                attachScrollListener(resetGrid);
                resetAdapter.updateItemLayout(numColumns, null);
                refreshResetItems((List) iconLists.get(13));
                adapterByType.put(13, resetAdapter);
            } else {
                itemLayout = R.layout.diagnose_caricon_item_glide;
            }
        } else {
            itemLayout = R.layout.diagnose_caricon_item_glide;
        }
        // Tab 36, the tools page. Taps dispatch on the title resource of the tapped item, so
        // entries must keep their title ids. Titles without a case do nothing.
        if (CarIconManager.containsIndex(indexes, 36) && !flagW) {
            if (toolsAdapter == null) {
                toolsGrid = (GridView) (toolsView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                        null)).findViewById(R.id.gridview);
                toolsAdapter = new HomeFragment2.HomeGridAdapter(mContext);
                toolsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (toolsAdapter.items.get(position).titleRes) {
                            case R.string.can_analyzer:
                                HomeFragment2.sInstance.openCanAnalyzer();
                                break;
                            case R.string.m_station:
                                new MStationLauncher(mContext, serialNo, MStationLauncher.DEFAULT_PACKAGE_ID).launch();
                                break;
                            case R.string.mine_firmware_fix:
                                HomeFragment2.sInstance.startFirmwareFix();
                                break;
                            case R.string.mine_vehicle_voltage:
                                HomeFragment2.sInstance.openVehicleVoltage(null);
                                break;
                            case R.string.obd_pin_check:
                                HomeFragment2.sInstance.openObdPinCheck(0);
                                break;
                            case R.string.setting_onekey_clear_txt:
                                getActivity().startActivity(new Intent(getActivity(), DiagnosticSoftwareClearActivity.class));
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
            ArrayList<OtherSoftItem> list = new ArrayList<>();
            list.add(new OtherSoftItem(R.string.mine_vehicle_voltage,
                    com.launch.core.R.drawable.vehicle_voltage));
            list.add(new OtherSoftItem(R.string.obd_pin_check, com.launch.core.R.drawable.pin_detection));
            if (GDApplication.hasMStation()) {
                list.add(new OtherSoftItem(R.string.m_station, com.launch.core.R.drawable.m_stastion));
            }
            list.add(new OtherSoftItem(R.string.mine_firmware_fix, com.launch.core.R.drawable.firmware_recovery));
            if (AppUtils.supportsCanAnalyzer(mContext)) {
                list.add(new OtherSoftItem(R.string.can_analyzer, R.drawable.can_analyzer));
            }
            if (showExtraTools) {
                list.add(new OtherSoftItem(R.string.str_obfcm_diagnostic,
                        com.launch.core.R.drawable.vehicle_voltage));
                list.add(new OtherSoftItem(R.string.setting_onekey_clear_txt,
                        com.launch.core.R.drawable.software_clear));
            }
            toolsAdapter.setItems(list);
            toolsGrid.setAdapter(toolsAdapter);
            pageViews.put(36, toolsView);
        }
        // Tab 38 is an empty placeholder page and is hidden with flagW.
        if (CarIconManager.containsIndex(indexes, 38) && !flagW) {
            pageViews.put(38, new View(getActivity()));
        }
        // Tab 12 is a recycler page rebuilt each call in new-home style, and a reused grid
        // otherwise.
        if (CarIconManager.containsIndex(indexes, 12)) {
            if (AppUtils.isLargeLayout(mContext) && !isLocalMode && !flagU) {
                pageViews.put(12, page12View = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView recyclerView = page12View.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
                GridLayoutHelper gridHelper = GridSetup.create(recyclerView, manager, spanCount, 10, 10);
                gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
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
                CarIconAdapter3 adapter = new CarIconAdapter3(mContext, gridHelper, itemCount);
                AppUtils.isDarkTheme(mContext);
                adapter.assignItems((List) iconLists.get(12));
                adapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public final void onItemLongClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }

                    @Override
                    public final void onItemClick(CarIconAdapter3 recyclerAdapter, View view, int position) {
                        onDiagnoseItemClick(recyclerAdapter, position, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
                delegateAdapter.addAdapter(adapter);
                recyclerView.setAdapter(delegateAdapter);
                adapter.computeLayoutParams(spanCount);
                ClearEditText editText = searchEditText;
                if (editText != null && !SdkUtils.isTextEmpty(editText)) {
                    searchText = "";
                    h0_2.filterBySearchText(searchEditText, adapter, (List) iconLists.get(12));
                } else {
                    adapter.setDataWithTypeface((List) iconLists.get(12), GDApplication.appTypeface);
                }
                adapterByType.put(12, adapter);
            } else {
                if (page12Adapter == null) {
                    page12Grid = (GridView) (page12View = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage,
                            null)).findViewById(R.id.gridview);
                    page12Adapter = new FragmentGridPanel(mContext, this, isAddMode,
                            AppUtils.isLanvoriaStyle() ? R.layout.diagnose_caricon_item_lanvoria : itemLayout);
                    page12Grid.setAdapter(page12Adapter);
                    page12Grid.setOnItemClickListener(itemClickListener);
                    page12Grid.setOnItemLongClickListener(itemClickListener);
                    attachScrollListener(page12Grid);
                }
                page12Adapter.updateItemLayout(numColumns, null);
                page12Grid.setNumColumns(numColumns);
                pageViews.put(12, page12View);
                if (refresh) {
                    page12Adapter.refreshItems((List) iconLists.get(12), GDApplication.appTypeface);
                }
                adapterByType.put(12, page12Adapter);
            }
        }
        // Tab 30 is skipped in local mode. Its pager is rebuilt on every call from getDataList(),
        // not from the lists argument.
        if (CarIconManager.containsIndex(indexes, 30) && !isLocalMode) {
            (categoryTabStrip = (HeavydutyPagerSlidingTabStrip) (this.categoryView = layoutInflater.inflate(R.layout.heavyduty_diag_caricon_fragment,
                    null)).findViewById(R.id.heavyduty_tabs_caricon))
                    .setIndicatorColorResource(R.color.red);
            categoryTabStrip.setUnderlineHeight(2);
            categoryTabStrip.setIndicatorHeight(3);
            categoryTabStrip.setIsdividerPaddingShow(false);
            categoryTabStrip.setTextSize(20);
            categoryViewPager = this.categoryView.findViewById(R.id.heavyduty_viewPager);
            diagnoseViews = inflateTabViews(indexes, getDataList(), numColumns, refresh);
            categoryPagerAdapter = new CategoryAdapter(diagnoseViews, getActivity());
            categoryViewPager.setAdapter(categoryPagerAdapter);
            categoryTabStrip.setViewPager(categoryViewPager);
            categoryTabStrip.setOnPageChangeListener(bmsPageChangeListener);
            categoryViewPager.setCurrentItem(getCurrentBmsPosition());
            categoryTabStrip.selectTab(getCurrentBmsPosition());
            categoryPagerAdapter.notifyDataSetChanged();
            pageViews.put(30, this.categoryView);
        }
        CarIconManager.containsIndex(indexes, 31);
        return pageViews;
    }



    public int lastPosition;




    public GridView firstGridView;


    public FragmentGridPanel firstGridAdapter;


    public GridView fourthGridView;


    public FragmentGridPanel secondGridAdapter;


    public FragmentGridPanel thirdGridAdapter;


    public boolean skipSaveKeyword;


    public GridView sixthGridView;


    public FragmentGridPanel fourthGridAdapter;


    public FragmentGridPanel fifthGridAdapter;


    public GridView seventhGridView;


    public GridView eighthGridView;


    public GridView ninthGridView;


    public GridView tenthGridView;


    public GridView eleventhGridView;




    public GridView twelfthGridView;


    public View rootView;


    public GridView thirteenthGridView;


    public GridView fourteenthGridView;


    public FragmentGridPanel sixthGridAdapter;






    public boolean pageInitialized;


    public int carListType = 0;



    public interface MenuResultListener {
        void onSoftsLoaded(List<MenuVirtualDiagSoft> result);
    }



    /**
     * On the pad home page a pin/delete menu is shown for the item; otherwise the
     * delete confirmation for the soft package (and its merged children) is shown.
     */
    public final void showItemActions(CarIcon item, int position, boolean isSearchMode) {
        // The pin/delete pop menu appears only in pad mode, outside search, on the first page. The
        // item at position 0 there gets no menu at all.
        if (NetworkUtils.isPadMode() && !isSearchMode && getCurrentPageIndex() == 0) {
            if (position != 0) {
                selectedItem = item;
                // An isTop value of 1 means the item is pinned, so the first entry offers unpin.
                // Any other value offers pinning.
                int topTextId = item.getIsTop().intValue() == 1 ? R.string.unpin : R.string.topping;
                FragmentActivity context = getActivity();
                // Each row's tag is its index in this array: 0 for pin/unpin, 1 for delete. The
                // click callback tells the rows apart by that tag.
                int[] showPopId = new int[]{topTextId, R.string.btn_del};
                FileUtils.SortCallback itemCallback = sortMenuListener;
                boolean showArrow = FileUtils.debugMode;
                final View view = context.getLayoutInflater().inflate(R.layout.th_diag_diaglog_pop_menu, null);
                final Dialog dialog = new Dialog(context, R.style.DialogStyle);
                dialog.setContentView(view);
                final LinearLayout mainLayout = view.findViewById(R.id.title_right_pop_menu_main);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, DensityUtils.dpToPx(NetworkUtils.getDimensionPx(context, R.dimen.home_page_padding_value)), 0, 0);
                DialogItemClickListener itemClickListener = new DialogItemClickListener(itemCallback, dialog);
                for (int i = 0; i < showPopId.length; i++) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setTag(i);
                    linearLayout.setLayoutParams(linearParams);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout.setOnClickListener(itemClickListener);
                    linearLayout.setPadding(0, DensityUtils.toPxInt(NetworkUtils.getDimensionPx(context, R.dimen.home_page_margin_top)), 0, 0);

                    TextView textView1 = new TextView(context);
                    textView1.setMinWidth(350);
                    textView1.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_input_text_color));
                    textView1.setBackgroundDrawable(AppUtils.getButtonSelector(context));
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimensionPixelSize(R.dimen.sp_16));
                    textView1.setGravity(Gravity.CENTER);
                    textView1.setIncludeFontPadding(false);
                    textView1.setText(showPopId[i]);
                    linearLayout.addView(textView1);
                    mainLayout.addView(linearLayout);
                }
                dialog.show();
            }
        } else if (pageViews.get(29, null) == null) {
            // Items whose softPackageId is empty, "MT_" or "EV" get no delete dialog.
            if (!"".equals(item.softPackageId) && !"MT_".equals(item.softPackageId) && !"EV".equals(item.softPackageId)) {
                // In this branch only an informational message is shown. Nothing is offered for
                // deletion.
                if (AppUtils.isMergedChild(item.softPackageId, item.vehiclePath)) {
                    String softPackageId = AppUtils.getSoftIdFromAssetFile(item.serialNo, item.vehiclePath, item.areaId);
                    CarIcon carIcon = carDataManager.findCarIcon(item.serialNo, softPackageId);
                    // Names come from getZhShowName when the app language is "zh", and from
                    // localizeName otherwise. The same rule is used for every name in the dialogs
                    // below.
                    String version = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? carIcon.getZhShowName(mContext) : carIcon.localizeName();
                    String tip = String.format(getString(R.string.delete_merge_child_tip), version);

                    new MessageDialog(mContext).showMessage(mContext.getResources().getString(R.string.dialog_title_default), tip);
                } else {
                    List<String> mergechildList = AppUtils.getChildSoftIds(item.vehiclePath, item.softPackageId);
                    if (!mergechildList.isEmpty()) {
                        StringBuffer softStr = new StringBuffer();
                        CarIcon carIcon = null;
                        // This builds one sentence listing every merged child that is found in the
                        // database. Children that are not found are left out.
                        for (int i = 0; i < mergechildList.size(); i++) {
                            carIcon = carDataManager.findCarIcon(item.serialNo, mergechildList.get(i));
                            if (null != carIcon) {
                                String version;
                                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    version = carIcon.getZhShowName(mContext);
                                } else {
                                    version = carIcon.localizeName();
                                }
                                //新能源特殊处理
                                if (SoftIdRegistry.extraSoftIds.get(mergechildList.get(i)) != null
                                        || (mergechildList.get(i).startsWith("EV_") && !version.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                                    StringBuilder builder = abbi.io.abbisdk.b0_2.builderOf(version);
                                    version = abbi.io.abbisdk.n0_2.appendStringResToString(mContext, R.string.diagnose_new_energy_text, builder);
                                }

                                int lastIndex = mergechildList.size() - 1;
                                softStr.append(version);
                                // Separators follow LocaleHelper.isChineseLocale, not the "zh"
                                // language check used for the names. Chinese uses "、" between
                                // names and "。" at the end; other locales use "," and ".".
                                boolean needSymbol = AppUtils.isChineseLocale();
                                if (i != lastIndex) {
                                    softStr.append(needSymbol ? "、" : ",");
                                } else {
                                    softStr.append(needSymbol ? "。" : ".");
                                }
                            } else {
                                // If the last child is missing, the separator left by the previous
                                // name becomes the end mark. For example, A and B found but C
                                // missing turns "A、B、" into "A、B。". A missing middle child needs
                                // no repair.
                                if (i == mergechildList.size() - 1) {
                                    if (i != 0) {
                                        if (softStr.length() > 0) {
                                            softStr.replace(softStr.length() - 1, softStr.length(), "");
                                            softStr.append(AppUtils.isChineseLocale() ? "。" : ".");
                                        }
                                    }
                                }
                            }
                        }
                        String version = "";
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            version = item.getZhShowName(mContext);
                        } else {
                            version = item.localizeName();
                        }
                        String tip = String.format(getString(R.string.delete_merge_parent_tip1), version);
                        String tip2 = String.format(getString(R.string.delete_merge_parent_tip2), version, version);
                        String mergetip = abbi.io.abbisdk.d0_2.concat(tip + " " + softStr, tip2);

                        // Confirming deletes the parent together with the listed children.
                        DialogHelper dialog = new CarIconRefreshTask(this, mergechildList, item);
                        dialog.showDialogWithTwoButtons(mContext, mContext.getResources().getString(R.string.dialog_title_default), mergetip);
                        // Under ADAS learn diagnosis the confirmation is dismissed right after it
                        // is shown, so no delete can be confirmed from here.
                        if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                            dialog.dismissDialog();
                        }
                    } else {

                        String version = "";
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            version = item.getZhShowName(mContext);
                        } else {
                            version = item.localizeName();
                        }
                        String msg = String.format(getString(R.string.dialog_content_delthissoftfile), version);

                        // Confirming deletes only this soft package.
                        DialogHelper dialog = new DeferredDiagnoseTask(this, item);
                        dialog.showDialogWithTwoButtons(mContext, mContext.getResources().getString(R.string.dialog_title_default), msg);
                        if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                            dialog.dismissDialog();
                        }
                    }
                }
            }
        }
    }



    /**
     * Every TextView's tag must be an Integer index. selectedIndex picks the highlighted tab and
     * is also the index into getDataList().
     */
    public static void updateTabColors(CarIconFragmentForAll carIconFragment, List<TextView> textViews, int selectedIndex) {
        for (int i = 0; i < textViews.size(); i++) {
            if (((Integer) textViews.get(i).getTag()).intValue() == selectedIndex) {
                textViews.get(i).setTextColor(carIconFragment.getResources().getColor(R.color.white));
                textViews.get(i).setBackgroundResource(R.drawable.muti_left_item_bg_pressed_pad9);
            } else {
                textViews.get(i).setTextColor(carIconFragment.getResources().getColor(R.color.black));
                textViews.get(i).setBackgroundResource(0);
            }
        }
        // Remembered so that later refreshes reuse the tab chosen here.
        carIconFragment.defaultIndex = selectedIndex;
        if (carIconFragment.getDataList() != null) {
            // With search text present, the new tab's list is filtered by it. Otherwise the full
            // list is shown in the current icon list mode.
            if (!StringUtils.isEmpty(carIconFragment.searchEditText.getText().toString())) {
                carIconFragment.passengerCarAdapter.onReadResult(carIconFragment.getDataList().get(selectedIndex), carIconFragment.searchEditText.getText().toString());
            } else {
                carIconFragment.passengerCarAdapter.refreshItems(carIconFragment.getDataList().get(selectedIndex), GDApplication.appTypeface);
            }
        }
    }



    public static void showUpgradeTip(CarIconFragmentForAll carIconFragment, final Activity context, String localVersion) {

        BaseDialog dialog = new UpdateBroadcastDialog(carIconFragment, context);
        dialog.setTitle(R.string.remind_update_title);
        dialog.setMessage(context.getString(R.string.vinscan_download_tip, localVersion));
        dialog.setSecondButton(R.string.btn_canlce, true, null);
        dialog.setFirstButton(R.string.go_upgradeCenter, true, null);
        dialog.applyButtonTheme(2);
        dialog.show();
    }



    public static void showCarTypeDialog(CarIconFragmentForAll carIconFragment) {
        MessageDialog dialog = new MessageDialog(carIconFragment.mContext);
        dialog.setTitle(R.string.car_type);
        dialog.setContentView(R.layout.select_car_type);
        dialog.setCanceledOnTouchOutside(true);
        TextView normalCar = dialog.findViewById(R.id.normal_car);
        normalCar.setOnClickListener(new CaptureLauncher(carIconFragment, dialog));
        TextView liteCar = dialog.findViewById(R.id.lite_car);
        liteCar.setOnClickListener(new ScanClickListener2(carIconFragment, dialog));
        dialog.show();
        dialog.setOnDismissListener(new CarIconDismissListener(carIconFragment));
    }



    /**
     * Returning false leaves every key event unconsumed for the host to handle.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }



    public final void attachScrollListener(GridView gridView) {
        gridView.setOnScrollListener(new GridScrollListener(gridView));
    }



    public final void onFragmentRefresh() {}



    /**
     * This resets all update bookkeeping to "never checked". The first-usage time restarts now and
     * the pending-update counts drop to 0 for both normal and heavy-duty software.
     */
    public final void resetUpdateRequestParams() {
        Logger2.debug("dev", "initRequestUpdateDataParameter enter.");
        PreferenceHelper.with(mContext).putLong("outlineFirstUsageTime", System.currentTimeMillis());
        PreferenceHelper.with(mContext).putBoolean("isRequestUpdateDataOK", false);
        PreferenceHelper.with(mContext).putLong("update_time", 0L);
        PreferenceHelper.with(mContext).putLong("remind_update_time", 0L);
        PreferenceHelper.with(mContext).putInt("unupdateSoftwareNum", 0);
        PreferenceHelper.with(mContext).putInt("unupdateSoftwareNumForHeavyduty", 0);

        // The broadcast lets receivers of this action pick up the zeroed counts.
        Intent intent = new Intent("unupgradeSoftNumChanged");
        mContext.sendBroadcast(intent);
    }



    /**
     * Treats a call within 300 ms of the last accepted one as a duplicate.
     */
    public final synchronized boolean isRecentDuplicateClick() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastClickTime;
        // Only a positive gap under 300 ms counts as a duplicate. A gap of 0 or a clock that went
        // backwards is accepted. For example, with the last accepted call at 1000 ms, a call at
        // 1250 is rejected and leaves lastClickTime at 1000; a call at 1310 is accepted.
        boolean isDuplicate = 0 < deltaTime && deltaTime < 300;
        if (!isDuplicate) {
            lastClickTime = currentTime;
        }
        return isDuplicate;
    }



    /**
     * Re-clicking an activated type button reloads that type's list. If more than one is
     * activated, each reloads in this order.
     */
    public final void refreshCarIcon() {
        Logger2.debug("dev", "refreshCarList enter.");
        if (btnAllCars.isActivated()) {
            btnAllCars.callOnClick();
        }
        if (btnTruck.isActivated()) {
            btnTruck.callOnClick();
        }
        if (btnPassengerCar.isActivated()) {
            btnPassengerCar.callOnClick();
        }
        if (btnMechanics.isActivated()) {
            btnMechanics.callOnClick();
        }
    }



    public final void refreshImmoSearch() {
        if (adapterByType != null && carSeriesPageViews != null && carSeriesPageViews.size() > 0) {
            try {
                // The selected tab index is a position among carSeriesPageViews's keys, not a key.
                // That key then selects the listener in adapterByType.
                int currentItem = getCarSeriesPosition();
                int key = carSeriesPageViews.keyAt(currentItem);
                adapterByType.get(key).onReadResult(getCurrentCarList(), searchEditText.getText().toString());
            } catch (Exception e) {
                Logger2.error("CarIconFragmentForAll", "refreshImmoSearch exception:", e.getMessage());
                e.printStackTrace();
            }
        }
    }



    /**
     * With an empty keyword, listener gets the input list itself, synchronously on the caller's
     * thread. Otherwise a new list is built on a worker thread and listener runs on that thread.
     * UI work in it must be posted to the main thread.
     */
    public final void filterSoftList(final List<MenuVirtualDiagSoft> softs, final String keyword, final MenuResultListener listener) {
        if (TextUtils.isEmpty(keyword)) {
            listener.onSoftsLoaded(softs);
        } else {
            final List<MenuVirtualDiagSoft> result = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (MenuVirtualDiagSoft s : softs) {
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            String name = s.getVirSoftName();
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            // Punctuation, both ASCII and full-width, plus spaces and newlines is
                            // stripped before pinyin conversion, so the keyword matches the bare
                            // characters.
                            String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                            name = Pattern.compile(regEx).matcher(name).replaceAll("").trim();
                            String pinyinAll = StringUtils.toPinyin(name);
                            String pinyinShort = StringUtils.toPinyinInitials(name);
                            if (TextUtils.isEmpty(pinyinAll) && TextUtils.isEmpty(pinyinShort)) {
                                continue;
                            }
                            // A match is accepted when the keyword appears, ignoring case, in the
                            // full pinyin or in the initials. It is also accepted when it appears
                            // case-sensitively in the stripped name, or, with full-text search on,
                            // in the raw name ignoring case.
                            if (!(pinyinAll.toLowerCase().contains(keyword.toLowerCase())
                                    || pinyinShort.toLowerCase().contains(keyword.toLowerCase())
                                    || name.contains(keyword)
                                    || (AppUtils.isChineseSearchEnabled(mContext) && s.getVirSoftName().toLowerCase().contains(keyword.toLowerCase())))) {
                                continue;
                            }
                        } else if (s.getVirSoftPackageId().contains("RESET") && !TextUtils.isEmpty(s.getVirSoftName())) {
                            if (!ResourceHelper.getAppString(mContext, s.getVirSoftPackageId(), s.getVirSoftName()).toLowerCase().contains(keyword.toLowerCase())) {
                                continue;
                            }
                        } else {
                            // The Toast is posted to the main thread. One item with an empty
                            // name stops the whole filter, and no result is delivered.
                            if (StringUtils.isEmpty(s.getVirSoftName())) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(mContext, R.string.load_data_failed);
                                    }
                                });
                                return;
                            }
                            if (!s.getVirSoftName().toLowerCase().contains(keyword.toLowerCase())) {
                                continue;
                            }
                        }
                        result.add(s);
                    }
                    listener.onSoftsLoaded(result);
                }
            }).start();
        }
    }



    /**
     * These are the account and software-change actions that make the list reload.
     */
    public final void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");
        filter.addAction("login");
        filter.addAction("LoginActivityKeyBack");
        filter.addAction("login_change_serialno");
        filter.addAction("softs_added");
        mContext.registerReceiver(carIconReceiver, filter);
    }



    public final void saveSearchKeyword() {
        EditText text = searchEditText;
        if (text != null) {
            searchKeyword = text.getText().toString();
        }
        // An empty keyword, or skipSaveKeyword set, stores "" so that no keyword is restored
        // later.
        if (!TextHelper.isEmpty(searchKeyword) && !skipSaveKeyword) {
            PreferenceHelper.with(mContext).putString(getSearchKey(), searchKeyword);
        } else {
            PreferenceHelper.with(mContext).putString(getSearchKey(), "");
        }
    }



    public final void replaceCarListFragment(Bundle bundle) {
        String name = app.diagnose.ui2.DiagnoseFragment.class.getName();
        // carListType 0 selects the primary list and 3 the extended list. Every other value falls
        // back to the plain soft list.
        if (carListType == 0) {
            name = app.diagnose.ui2.DiagnoseFragment.class.getName();
        } else if (3 == carListType) {
            name = app.diagnose.ui2.DiagnoseFragment.class.getName();
        }
        replaceFragment(name, bundle);
    }



    public final void clearHeavydutyActivated() {
        btnHeavydutyAll.setActivated(false);
        btnHeavydutyRv.setActivated(false);
        btnHeavydutyTruck.setActivated(false);
        btnHeavydutyBus.setActivated(false);
        btnHeavydutyConstruction.setActivated(false);
        btnHeavydutyAgric.setActivated(false);
        btnHeavydutyTrailer.setActivated(false);
        btnHeavydutyEngine.setActivated(false);
        btnHeavydutyAbs.setActivated(false);
        btnHeavydutyTrans.setActivated(false);
    }



    public final void clearCarTypeActivated() {
        btnAllCars.setActivated(false);
        btnTruck.setActivated(false);
        btnPassengerCar.setActivated(false);
        btnMechanics.setActivated(false);
    }



    public final void registerConfigListener() {
        // This applies only when hosted as a child of MainActivity. It replaces any listener set
        // there before.
        if (getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity) getActivity().getParent()).onConfigChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public final void onConfigChanged(Configuration newConfig) {
                    // On the heavy-duty Euro Pro build, configuration changes are ignored here.
                    if (GDApplication.hdEuroProProject) {
                        return;
                    }
                    // The views are rebuilt only while this fragment is not visible.
                    if (!isVisible()) {
                        // In multi-window mode with multi-window support, the rebuild is posted as
                        // message 1 after 500 ms instead of running now. Bursts within the
                        // duplicate window are dropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().getParent() != null
                                && getActivity().getParent().isInMultiWindowMode()) {
                            if (AppUtils.isMultiWindowSupported()) {
                                if (!isRecentDuplicateClick()) {
                                    refreshHandler.sendEmptyMessageDelayed(1, 500L);
                                }
                                return;
                            }
                        }
                        setupViews();
                        // History is told about the change only when registered, not throttled and
                        // not offline.
                        if (isRegistered && !GDApplication.throttle && !NetworkUtils.isOfflineMode()) {
                            HistoryPresenterFactory.create(mContext).onConfigurationChanged(newConfig);
                        }
                        HistoryPresenterFactory.create(mContext).onConfigurationChanged(newConfig);
                        // A non-empty search is re-applied so the rebuilt views show the same
                        // filtered result.
                        if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                            filterCars(searchEditText.getText().toString(), false);
                        }
                        updateTabLayout(true, true);
                        if (searchEditText != null) {
                            searchEditText.clearFocus();
                        }
                    }
                }
            };
        }
    }



    public final void showSoftKeyboard(EditText editText, boolean moveCursorToEnd) {
        // Focus comes first, because the input method is shown for the focused view.
        editText.requestFocus();
        if (moveCursorToEnd) {
            editText.setSelection(editText.getText().toString().length());
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }



    public GridView gridView0;


    public boolean needRefresh;


    public GridView gridView1;


    public GridView gridView2;


    public GridView altGridView0;


    public GridView gridView3;


    public GridView altGridView1;


    public GridView gridView4;


    public GridView altGridView2;


    public GridView altGridView3;


    public GridView altGridView4;


    public View altPageView0;


    public GridView otherGridView;


    public View altPageView1;


    public View altPageView2;


    public View altPageView3;


    public GridView resultGridView;


    public View altPageView4;


    public FragmentGridPanel altGridAdapter0;


    public FragmentGridPanel altGridAdapter1;


    public FragmentGridPanel altGridAdapter2;


    public FragmentGridPanel altGridAdapter3;


    public FragmentGridPanel altGridAdapter4;


    public View pageView0;


    public View extraView;


    public RelativeLayout firstCardLayout;




    public RelativeLayout secondCardLayout;




    public View pageView1;




    public boolean hasLoaded;


    public View pageView2;


    public View pageView3;


    public View pageView4;




    public boolean tabInitialized;


    public boolean searchActive;






    public AdapterView<?> clickedAdapterView;


    public FragmentGridPanel gridAdapter0;









    public final void removeHiddenEntries() {
        // Only the list under key 2 of the data source chosen by getDataList is pruned, and
        // entries whose flag is 1 are dropped in place; a missing source or key is left alone.
        if (getDataList() != null && getDataList().get(2) != null) {
            // Walk the list backwards so that removing an entry does not shift the indices still
            // to be visited; with entries at 0..4 and flags 1 at 1 and 2, index 2 goes first and
            // index 1 is then still the right entry.
            for (int index = getDataList().get(2).size() - 1; index >= 0; index--) {
                if (getDataList().get(2).get(index).getHide() == 1) {
                    getDataList().get(2).remove(index);
                }
            }
        }
    }



    public final void handleSearchItemClick(CarIconAdapter3 adapter, int position) {
        if (AppUtils.isClickBlocked(mContext)) {
            return;
        }
        // the first row is not a car icon
        if (position == 0) {
            return;
        }
        // Adapter items sit one row behind the list positions because of the header row, so
        // position 3 opens item 2; the unshifted position is still passed on.
        openCarDiagnose((CarIcon) adapter.getItem(position - 1));
    }



    /**
     * Builds the grid pages for the type keys 2, 5, 6, 7 and 8 found in existingKeys. Views and
     * adapters are made once and reused, column counts are applied on every call, and data is
     * loaded only into the page at the fixed pager slot for its key (key 2 at slot 0 up to key 8
     * at slot 4).
     */
    public final SparseArray<View> createPageViews(Set<Integer> existingKeys, SparseArray<List<CarIcon>> dataMap, int numColumns, boolean updateData) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray();
        if (adapterByType == null) {
            adapterByType = new SparseArray();
        }
        // A null map is swapped for an empty one so the later get calls hand null data to the
        // adapters instead of throwing.
        if (dataMap == null) {
            dataMap = new SparseArray();
        }
        if (CarIconManager.containsIndex(existingKeys, 2)) {
            // The page is inflated only the first time; later calls only resize and possibly
            // refill it.
            if (gridAdapter0 == null) {
                pageView0 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView0 = pageView0.findViewById(R.id.gridview);
                gridAdapter0 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView0.setAdapter(gridAdapter0);
                gridView0.setOnItemClickListener(itemClickListener);
                gridView0.setOnItemLongClickListener(itemClickListener);
            }
            gridView0.setNumColumns(numColumns);
            gridAdapter0.updateItemLayout(numColumns, null);
            pageViews.put(2, pageView0);
            if (updateData) {
                if (regionViewPager.getCurrentItem() == 0) {
                    gridAdapter0.refreshItems(dataMap.get(2), GDApplication.appTypeface);
                }
            }
            // adapterByType is keyed by the same type key as the page, so each call puts the same
            // adapter instance back under its key.
            adapterByType.put(2, gridAdapter0);
        }
        if (CarIconManager.containsIndex(existingKeys, 5)) {
            if (gridAdapter1 == null) {
                pageView1 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView1 = pageView1.findViewById(R.id.gridview);
                gridAdapter1 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView1.setAdapter(gridAdapter1);
                gridView1.setOnItemClickListener(itemClickListener);
                gridView1.setOnItemLongClickListener(itemClickListener);
            }
            gridView1.setNumColumns(numColumns);
            gridAdapter1.updateItemLayout(numColumns, null);
            pageViews.put(5, pageView1);
            if (updateData) {
                if (regionViewPager.getCurrentItem() == 1) {
                    gridAdapter1.refreshItems(dataMap.get(5), GDApplication.appTypeface);
                }
            }
            adapterByType.put(5, gridAdapter1);
        }
        if (CarIconManager.containsIndex(existingKeys, 6)) {
            if (gridAdapter2 == null) {
                pageView2 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView2 = pageView2.findViewById(R.id.gridview);
                gridAdapter2 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView2.setAdapter(gridAdapter2);
                gridView2.setOnItemClickListener(itemClickListener);
                gridView2.setOnItemLongClickListener(itemClickListener);
            }
            gridView2.setNumColumns(numColumns);
            gridAdapter2.updateItemLayout(numColumns, null);
            pageViews.put(6, pageView2);
            if (updateData) {
                if (regionViewPager.getCurrentItem() == 2) {
                    gridAdapter2.refreshItems(dataMap.get(6), GDApplication.appTypeface);
                }
            }
            adapterByType.put(6, gridAdapter2);
        }
        if (CarIconManager.containsIndex(existingKeys, 7)) {
            if (gridAdapter3 == null) {
                pageView3 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView3 = pageView3.findViewById(R.id.gridview);
                gridAdapter3 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView3.setAdapter(gridAdapter3);
                gridView3.setOnItemClickListener(itemClickListener);
                gridView3.setOnItemLongClickListener(itemClickListener);
            }
            gridAdapter3.updateItemLayout(numColumns, null);
            gridView3.setNumColumns(numColumns);
            pageViews.put(7, pageView3);
            if (updateData) {
                if (regionViewPager.getCurrentItem() == 3) {
                    gridAdapter3.refreshItems(dataMap.get(7), GDApplication.appTypeface);
                }
            }
            adapterByType.put(7, gridAdapter3);
        }
        if (CarIconManager.containsIndex(existingKeys, 8)) {
            if (gridAdapter4 == null) {
                pageView4 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridView4 = pageView4.findViewById(R.id.gridview);
                gridAdapter4 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridView4.setAdapter(gridAdapter4);
                gridView4.setOnItemClickListener(itemClickListener);
                gridView4.setOnItemLongClickListener(itemClickListener);
            }
            gridAdapter4.updateItemLayout(numColumns, null);
            gridView4.setNumColumns(numColumns);
            pageViews.put(8, pageView4);
            if (updateData) {
                if (regionViewPager.getCurrentItem() == 4) {
                    gridAdapter4.refreshItems(dataMap.get(8), GDApplication.appTypeface);
                }
            }
            adapterByType.put(8, gridAdapter4);
        }
        return pageViews;
    }



    /**
     * Turns the stored type for the current search type into a pager position; an unknown type
     * falls back to the page for key 2, and to position 0 if that page is missing too.
     */
    public final int getCurrentPageIndex() {
        int currentType = CarIconManager.getInstance(getActivity()).getTimeout(getSearchType());
        if (pageViews == null) {
            // The page map is built once and then reused; later data changes do not rebuild it
            // here.
            pageViews = buildPageViews(getIndexSet(), CarIconManager.getInstance(getActivity()).getIconData(!AppUtils.isLoggedIn(getActivity())), false, false);
        }
        // SparseArray keeps keys in ascending order, so the index is the rank of the key: with
        // pages {2, 5, 7}, key 7 gives position 2.
        int index = pageViews.indexOfKey(currentType);
        if (index < 0) {
            index = pageViews.indexOfKey(2);
        }
        return index >= 0 ? index : 0;
    }



    /**
     * Mode order is simulation, then playback, then commonly, the same order getSearchType uses,
     * so the key and the type always describe the same mode.
     */
    public final String getSearchKey() {
        if (isLearnMode) {
            return "search_key_simulation";
        } else if (isPlaybackMode) {
            return "search_key_playback";
        } else if (commonlyMode) {
            return "search_key_commonly";
        } else {
            return "search_key";
        }
    }



    /**
     * Yields 1 for simulation, 3 for playback, 4 for commonly and 0 otherwise.
     */
    public final int getSearchType() {
        int searchType = 0;
        if (isLearnMode) {
            searchType = 1;
        } else if (isPlaybackMode) {
            searchType = 3;
        } else if (commonlyMode) {
            return 4;
        }
        return searchType;
    }



    /**
     * Commonly mode wins over the EV and remote flags; both of those share cachedOtherItemLists, and every
     * other case reads the activity's static groups.
     */
    public final SparseArray<List<CarIcon>> getDataList() {
        if (commonlyMode) {
            return cachedItemLists;
        } else if (isRemoteSelectVehicles || isWebRemoteSelect) {
            return cachedOtherItemLists;
        } else {
            return MainActivity.carIconGroups;
        }
    }



    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    @Override
    public final void onMultiWindowChange(int p, int margin) {
        // p is a window share; only 100, 67, 50 and 33 get fixed dp card sizes (100 gives 380 by
        // 230 dp), and any other value keeps match-parent width and wrap-content height.
        if (AppUtils.isMultiWindowSupported()) {
            if (overlayView != null) {
                // The overlay is told it is in a reduced window whenever p is below 100.
                ObdPinCheckFragment.getInstance().updateWindowMode(mContext, p < 100, p);
            }
            if (firstCardLayout != null && bottomBar != null && secondCardLayout != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switch (p) {
                    case 100:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(380.0F), DensityUtils.dp2px(230.0F));
                        break;
                    case 67:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(320.0F), DensityUtils.dp2px(200.0F));
                        break;
                    case 50:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(220.0F), DensityUtils.dp2px(170.0F));
                        break;
                    case 33:
                        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(180.0F), DensityUtils.dp2px(160.0F));
                        break;
                }
                // setMargins takes pixels, so the 20 here is not scaled by density the way the
                // sizes above are.
                params.setMargins(20, 20, 20, 20);
                // One LayoutParams object is shared by all three views, so they always get the
                // same size.
                firstCardLayout.setLayoutParams(params);
                bottomBar.setLayoutParams(params);
                secondCardLayout.setLayoutParams(params);
            }
        }
    }



    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Own state is saved after the framework has written its part to the bundle.
        saveSearchKeyword();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new TouchLogListener());
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public final void rightTitleClickEventPlus(String tag, View view) {
        super.rightTitleClickEventPlus(tag, view);
    }



    @Override
    public final void speechPrintInfo() {
        super.speechPrintInfo();
    }



    /**
     * Same as createPageViews but for the alternate pager. Adapters here also get commonlyMode,
     * read only when an adapter is first made, so a later mode change does not reach existing
     * adapters.
     */
    public final SparseArray<View> createAltPageViews(Set<Integer> existingKeys, SparseArray<List<CarIcon>> dataMap, int numColumns, boolean updateData) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray();
        if (adapterByType == null) {
            adapterByType = new SparseArray();
        }
        if (dataMap == null) {
            dataMap = new SparseArray();
        }
        // pages of the alternate pager are stored under the keys 39 to 43
        if (CarIconManager.containsIndex(existingKeys, 2)) {
            if (altGridAdapter0 == null) {
                altPageView0 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView0 = altPageView0.findViewById(R.id.gridview);
                altGridAdapter0 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView0.setAdapter(altGridAdapter0);
                altGridView0.setOnItemClickListener(itemClickListener);
                altGridView0.setOnItemLongClickListener(itemClickListener);
            }
            altGridView0.setNumColumns(numColumns);
            altGridAdapter0.updateItemLayout(numColumns, null);
            pageViews.put(39, altPageView0);
            if (updateData) {
                if (carSeriesViewPager.getCurrentItem() == 0) {
                    // Data still comes from the plain type key (2), not from the page key used for
                    // the maps.
                    altGridAdapter0.refreshItems(dataMap.get(2), GDApplication.appTypeface);
                }
            }
            adapterByType.put(39, altGridAdapter0);
        }
        if (CarIconManager.containsIndex(existingKeys, 5)) {
            if (altGridAdapter1 == null) {
                altPageView1 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView1 = altPageView1.findViewById(R.id.gridview);
                altGridAdapter1 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView1.setAdapter(altGridAdapter1);
                altGridView1.setOnItemClickListener(itemClickListener);
                altGridView1.setOnItemLongClickListener(itemClickListener);
            }
            altGridView1.setNumColumns(numColumns);
            altGridAdapter1.updateItemLayout(numColumns, null);
            pageViews.put(40, altPageView1);
            if (updateData) {
                // In commonly mode the key 5 page is filled whatever page the alternate pager
                // shows.
                if (commonlyMode || carSeriesViewPager.getCurrentItem() == 1) {
                    altGridAdapter1.refreshItems(dataMap.get(5), GDApplication.appTypeface);
                }
            }
            adapterByType.put(40, altGridAdapter1);
        }
        if (CarIconManager.containsIndex(existingKeys, 6)) {
            if (altGridAdapter2 == null) {
                altPageView2 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView2 = altPageView2.findViewById(R.id.gridview);
                altGridAdapter2 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView2.setAdapter(altGridAdapter2);
                altGridView2.setOnItemClickListener(itemClickListener);
                altGridView2.setOnItemLongClickListener(itemClickListener);
            }
            altGridView2.setNumColumns(numColumns);
            altGridAdapter2.updateItemLayout(numColumns, null);
            pageViews.put(41, altPageView2);
            if (updateData) {
                if (carSeriesViewPager.getCurrentItem() == 2) {
                    altGridAdapter2.refreshItems(dataMap.get(6), GDApplication.appTypeface);
                }
            }
            adapterByType.put(41, altGridAdapter2);
        }
        if (CarIconManager.containsIndex(existingKeys, 7)) {
            if (altGridAdapter3 == null) {
                altPageView3 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView3 = altPageView3.findViewById(R.id.gridview);
                altGridAdapter3 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView3.setAdapter(altGridAdapter3);
                altGridView3.setOnItemClickListener(itemClickListener);
                altGridView3.setOnItemLongClickListener(itemClickListener);
            }
            altGridAdapter3.updateItemLayout(numColumns, null);
            altGridView3.setNumColumns(numColumns);
            pageViews.put(42, altPageView3);
            if (updateData) {
                if (carSeriesViewPager.getCurrentItem() == 3) {
                    altGridAdapter3.refreshItems(dataMap.get(7), GDApplication.appTypeface);
                }
            }
            adapterByType.put(42, altGridAdapter3);
        }
        if (CarIconManager.containsIndex(existingKeys, 8)) {
            if (altGridAdapter4 == null) {
                altPageView4 = inflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                altGridView4 = altPageView4.findViewById(R.id.gridview);
                altGridAdapter4 = new FragmentGridPanel(mContext, this, commonlyMode, AppUtils.isLanvoria() ?
                        R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                altGridView4.setAdapter(altGridAdapter4);
                altGridView4.setOnItemClickListener(itemClickListener);
                altGridView4.setOnItemLongClickListener(itemClickListener);
            }
            altGridAdapter4.updateItemLayout(numColumns, null);
            altGridView4.setNumColumns(numColumns);
            pageViews.put(43, altPageView4);
            if (updateData) {
                if (carSeriesViewPager.getCurrentItem() == 4) {
                    altGridAdapter4.refreshItems(dataMap.get(8), GDApplication.appTypeface);
                }
            }
            adapterByType.put(43, altGridAdapter4);
        }
        return pageViews;
    }



    public final void refreshData() {
        // filterAndLoad is used unless the fragment is in playback or simulation mode with no
        // connectInfo and a network; in that case playback is checked before simulation.
        if (!isPlaybackMode && !isLearnMode || connectInfo != null || !NetworkUtils.isNetworkAvailable(mContext)) {
            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectInfo);
        } else if (isPlaybackMode) {
            loadRemoteInfo();
        } else if (isLearnMode) {
            loadSimulateInfo();
        }
    }



    @Override
    public final void onEvent(Object data, int what, Object... args) {
        switch (what) {
            // Sets needRefresh and reloads: a signed-in user gets loadCarIcons in normal mode or
            // refreshData in simulation or playback, anyone else gets requestAllIcons.
            case 146:
                needRefresh = true;
                if (AppUtils.isLoggedIn(getActivity())) {
                    if (!isLearnMode && !isPlaybackMode) {
                        loadIconsForMode();
                        break;
                    }
                    refreshData();
                    break;
                }
                CarIconManager.getInstance(getActivity()).requestAllIcons();
                break;
            // The next four codes pair an open-purchase and a download-state check for two package
            // names on currentSerialNo; with no diagnoseListener they do nothing.
            case 629142:
                if (diagnoseListener != null) {
                    diagnoseListener.openPurchaseFragment(currentSerialNo, "EOBDEVI");
                }
                break;
            case 629143:
                if (diagnoseListener != null) {
                    diagnoseListener.checkDownloadState(currentSerialNo, "EOBDEVI");
                }
                break;
            case 10066323:
                if (diagnoseListener != null) {
                    diagnoseListener.openPurchaseFragment(currentSerialNo, "OBFCM");
                }
                break;
            case 10066324:
                if (diagnoseListener != null) {
                    diagnoseListener.checkDownloadState(currentSerialNo, "OBFCM");
                }
                break;
            default:
                break;
        }
    }



    @Override
    public final long getHandlerId() {
        return 0L;
    }



    public final void startAiDiagnose(final int diagType) {
        // Online, a false result from requireLogin turns search off and stops here; offline this
        // check is skipped.
        if (NetworkUtils.isNetworkAvailable(mContext) && !LoginHelper.requireLogin(mContext, 1)) {
            allowSearch = false;
            return;
        }
        // Nothing happens unless both checks pass.
        if (AppUtils.isAiDiagAuthorized(getActivity()) && AppUtils.hasAiDiagSoft(getActivity(), 0)) {
            SoftPackageFilter.checkSoftsThenEnter(mContext, 0, new ResponseCallback() {
                @Override
                public final void onResult(int status, Object object) {
                    AppUtils.launchActivity(getActivity(), DiagnoseActivity.class,
                            DiagnoseController.getInstance().buildDiagIntent("AI_DIAG_FROM_CARICON", diagType));
                }
            });
        }
    }



    /**
     * Reacts to system dialog close broadcasts: the recent-apps reason cancels the connect dialog,
     * the home-key reason flags a refresh and may tear down the remote or EV session.
     */
    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The tracking hook runs before the null check, so it sees every broadcast.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if ("recentapps".equals(reason)) {
                    // Once the dialog has been cancelled this way the flag stays set, so later
                    // recent-apps events leave the field alone.
                    if (!dismissedByRecent) {
                        if (diagnoseHelper != null && diagnoseHelper.isShowing()) {
                            diagnoseHelper.cancel();
                            diagnoseHelper = null;
                            dismissedByRecent = true;
                        }
                    }
                } else if ("homekey".equals(reason)) {
                    if (isAdded()) {
                        // The refresh flag is written only while attached, under a key that
                        // differs for commonly mode.
                        PreferenceHelper.getInstance(mContext).putBoolean(commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                    }
                    // In the remote UI, and only while the launcher is visible, the EV link is
                    // dropped, the remote session is stopped and a GoloFunctionActivity host is
                    // closed with a left-to-right slide.
                    if (isRemoteSelectModel) {
                        if (GDApplication.isLauncherVisible()) {
                            if (isRemoteSelectVehicles) {
                                RemoteCommandSender.getInstance().disconnect();
                            }
                            if (isWebRemoteSelect) {
                                RemoteDiagnoseManager.getInstance().stopRemote(null);
                            }
                            if (getActivity() instanceof GoloFunctionActivity) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.activity_left_to_right_in, R.anim.activity_left_to_right_out);
                            }
                        }
                    } else if (GDApplication.isLauncherVisible()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }
    }
}
