package app.diagnose.ui2;

import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import app.cardata.CarIcon;
import app.cert.SoftPackageOrder;
import app.cert.SoftPackagePurchase;
import app.callback6.ProgressListener;
import app.common.resource.CarIconConfig;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.data.db.DatabaseHelper;
import device.DeviceUtils;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.event.EventListener;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import app.net2.SoftPackageSettings;
import prefs.PreferenceHelper;
import app.remote2.DiagSoftRepository;
import app.report2.VdsRegisterTask;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class DiagnoseFragment extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {

    /**
     * Static, so cached car lists are shared by every instance and outlive any single fragment.
     */
    public static SparseArray<List<CarIcon>> cachedCarData;
    public final Handler handler = new Handler();
    public final ProgressListener progressCallback = new ProgressListener() {

        @Override
        public final void onProgress(final int progressValue) {
            // Only the throttle build reacts: 0 hides the tab strip and 1 shows it again. All
            // other values are ignored.
            switch (progressValue) {
                case 0 -> {
                    if (GDApplication.throttle) {
                        if (tabStrip != null) {
                            tabStrip.setVisibility(View.GONE);
                        }
                    }
                }
                case 1 -> {
                    if (GDApplication.throttle) {
                        if (tabStrip != null) {
                            tabStrip.setVisibility(View.VISIBLE);
                        }
                    }
                }
                default -> {
                }
            }
        }
    };
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public final void onClick(final View view) {
            List<CarIcon> listImage;
            // Each category button clears the other tab states, activates itself and reloads the
            // brand grid from the database. The last argument is true on non-pad devices.
            // Depending on the search box, the result either replaces the grid items or is
            // filtered by the current text.
            switch (view.getId()) {
                case com.renvenix.x431.R.id.btn_diagnose_car_passengercar:
                    clearTabSelection();
                    passengerCarButton.setActivated(true);
                    DatabaseHelper databaseHelper5 = carDataManager;
                    ReentrantLock lock = DatabaseHelper.lock;
                    listImage = databaseHelper5.queryListByClass("CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.filterItems(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.btn_diagnose_car_truck:
                    clearTabSelection();
                    truckButton.setActivated(true);
                    DatabaseHelper dataBaseHelper = carDataManager;
                    ReentrantLock lock1 = DatabaseHelper.lock;
                    listImage = dataBaseHelper.queryListByClass("CLA_TRUCK", heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.filterItems(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.btn_diagnose_car_mechanics:
                    clearTabSelection();
                    mechanicsButton.setActivated(true);
                    DatabaseHelper databaseHelper1 = carDataManager;
                    ReentrantLock lock2 = DatabaseHelper.lock;
                    listImage = databaseHelper1.queryListByClass("CLA_MECHANICS", heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.filterItems(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.btn_diagnose_car_all:
                    clearTabSelection();
                    allButton.setActivated(true);
                    DatabaseHelper dataBaseHelper1 = carDataManager;
                    ReentrantLock lock3 = DatabaseHelper.lock;
                    // The "all" button queries the whole "CARS" list rather than one class.
                    listImage = dataBaseHelper1.queryList("CARS", heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.filterItems(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.img_vinscan_input:
                    DiagnoseFragment.openReportFragment(DiagnoseFragment.this);
                    break;
                case com.renvenix.x431.R.id.img_vinscan_obd:
                    // The OBD VIN scan does nothing while offline, while a scan device is
                    // connected, or when login or permission 0 is missing. The tip is shown only
                    // when version 18.0 is not supported.
                    if (NetworkUtils.isOffline()) {
                        break;
                    } else if (AppUtils.isScanDeviceConnected(mContext)) {
                        break;
                    } else {
                        if (!AppUtils.isDeviceLoggedIn(getActivity())
                            || !AppUtils.hasPermission(getActivity(), 0))
                            break;
                        if (!DeviceUtils.isVersionSupported(getActivity(), 18, 0))
                            AppUtils.showTip(getActivity(),
                                getActivity().getString(com.renvenix.x431.R.string.vin_scanapk), null);
                    }
                    break;
                case com.renvenix.x431.R.id.scan_qrcodes:
                    // Until selectedIndex is set to 1 or 2 (it starts at -1), this button only
                    // writes a debug log. Request code 17 is the one the scan result must come
                    // back with through startActivityForResult.
                    if (selectedIndex == 1) {
                        Intent intent = new Intent(getActivity(), CustomScanCodeActivity.class);
                        intent.putExtra("decode_mode", 333);
                        getActivity().startActivityForResult(intent, 17);
                    } else if (selectedIndex ==  2) {
                        showCarTypeDialog(DiagnoseFragment.this);
                    } else {
                        Logger2.debug("scan", "二维码，系统参数异常");
                    }
                    break;
                default:
                    break;
            }
            // A break only leaves the switch, so every click is tracked, including ones that did
            // nothing.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    public final ViewPager.OnPageChangeListener mainPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // When the first page is selected and its key is 0, only the car-type dialog is shown.
            // The early return skips every later step, including the MStation and bottom-menu
            // updates.
            if (0 == position && 0 == tabViews.keyAt(position)) {
                showCarTypeDialog(DiagnoseFragment.this);
                return;
            }
            // The search reset, adapter refresh and serial-number handling run only once the data
            // has loaded or a data map exists.
            if (isLoaded || getDataMap() != null) {
                if (searchEditText != null) {
                    searchEditText.clearFocus();
                    searchEditText.setFocusable(false);
                }
                // The first time key 4 is selected, adapter4 is filled straight from the data map
                // and needsRebuild is set. Every later selection of key 4 goes through
                // refreshAdapter instead.
                if (!needsRebuild && tabViews.keyAt(position) == 4 && getDataMap() != null
                    && adapter4 != null) {
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        adapter4.refreshItems(getDataMap().get(4), GDApplication.appTypeface);
                    } else {
                        // The stored keyword is cleared before the current text is applied, so a
                        // keyword left from another tab is not carried over.
                        searchKeyword = "";
                        adapter4.filterItems(getDataMap().get(4), searchEditText.getText().toString());
                    }
                    needsRebuild = true;
                } else {
                    refreshAdapter(position, false);
                }
                if (isMultiWindowDisabled) {
                    // The result is thrown away. This only fails fast with a NullPointerException
                    // if the history source chosen by the throttle and overseas flags is null.
                    Objects.requireNonNull(GDApplication.throttle || AppUtils.isOverseasVersion() ? HistoryFragment.getInstance(mContext) : HistoryPresenterFactory.create(mContext));
                }
                // On small screens only, the search box is hidden for the listed tab keys. Key 13
                // hides it only when AppUtils.isLaunchSupported is true.
                if (AppUtils.isSmallScreen(mContext) && searchEditText != null) {
                    if (tabViews.keyAt(position) != 1
                        && tabViews.keyAt(position) != 44
                        && tabViews.keyAt(position) != 38
                        && tabViews.keyAt(position) != 18
                        && tabViews.keyAt(position) != 32
                        && tabViews.keyAt(position) != 19
                        && tabViews.keyAt(position) != 31
                        && (tabViews.keyAt(position) != 13 || !AppUtils.isLaunchSupported(mContext))) {
                        searchEditText.setVisibility(View.VISIBLE);
                    } else {
                        searchEditText.setVisibility(View.GONE);
                    }
                }
                // Key 14 switches "serialNo" to the heavy-duty serial and sets the heavy-duty area
                // flag. The listed keys leave both alone, except key 2 under padiiiUsa or
                // throttle. Every other key switches back to the car serial.
                if (tabViews.keyAt(position) == 14) {
                    heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getStringOrDefault("heavydutySerialNo", "");
                    PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                        true);
                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
                    if (searchEditText != null) {
                        searchEditText.clearFocus();
                    }
                } else if (tabViews.keyAt(position) == 1
                    || tabViews.keyAt(position) == 4
                    || tabViews.keyAt(position) == 2
                    || tabViews.keyAt(position) == 44
                    || tabViews.keyAt(position) == 18
                    || tabViews.keyAt(position) == 32
                    || tabViews.keyAt(position) == 19
                    || tabViews.keyAt(position) == 31) {
                    if (tabViews.keyAt(position) == 2 && (GDApplication.padiiiUsa || GDApplication.throttle)) {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getStringOrDefault("carSerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                            false);
                        PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                    }
                } else {
                    carSerialNo = PreferenceHelper.getInstance(getActivity()).getStringOrDefault("carSerialNo", "");
                    PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                        false);
                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                }
                if (tabViews.keyAt(position) == 44) {
                    if (GDApplication.throttle || AppUtils.isOverseasVersion()) {
                        Objects.requireNonNull(HistoryFragment.getInstance(mContext));
                        HistoryFragment.getInstance(mContext).refreshView();
                    } else {
                        Objects.requireNonNull(HistoryPresenterFactory.create(mContext));
                        HistoryPresenterFactory.create(mContext).load();
                        HistoryPresenterFactory.create(mContext).refresh();
                    }
                }
                // This runs for every selection that passes the load check, using the key of the
                // page, not its position.
                CarIconManager.getInstance(getActivity()).setTimeout(tabViews.keyAt(position), getSearchType());
                if (tabViews.keyAt(position) == 38) {
                    if (!NetworkUtils.isLoggedIn(mContext)) {
                        gpsDialog = new com.renvenix.x431pro.activity.login.LoginDialog(mContext).build();
                    } else if (NetworkUtils.isMemberActive(mContext)) {
                        // Ignore repeated selections within three seconds
                        boolean tooSoon;
                        synchronized (DiagnoseFragment.this) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long elapsed = currentTimeMillis - lastClickTime;
                            // Requiring elapsed > 0 means a clock that went backwards, or a repeat
                            // in the same millisecond, counts as a new selection and resets
                            // lastClickTime. Example: accepted at 10,000 ms, reselected at 12,500
                            // ms, so elapsed is 2,500 and the selection is dropped. lastClickTime
                            // stays at 10,000, so the three-second window runs from the last
                            // accepted selection.
                            if (elapsed > 0L && elapsed < 3000L) {
                                tooSoon = true;
                            } else {
                                lastClickTime = currentTimeMillis;
                                tooSoon = false;
                            }
                        }
                        if (tooSoon) {
                            // This return skips everything after it, including the package picker,
                            // the MStation layout and the bottom menu updates.
                            return;
                        }
                        loadUserAndDownload(DiagnoseFragment.this);
                    } else {
                        // Categories "1" and "2" hide the tabs container and any other value shows
                        // it. The network-error toast is shown in both cases.
                        String category = PreferenceHelper.getInstance(mContext).getString(abbi.io.abbisdk.b0_2.e("pdt_category").append(serialNo).toString());
                        if ("1".equals(category) || "2".equals(category)) {
                            if (tabsContainer != null) {
                                tabsContainer.setVisibility(View.GONE);
                            }
                        } else if (tabsContainer != null) {
                            tabsContainer.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(mContext,
                            com.renvenix.x431.R.string.common_network_error, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                if (GDApplication.adas1 && !isHeavyDuty
                    && !isTablet && packageAreaPicker != null) {
                    // When needsLoad is set, one selection is consumed to clear it and the picker
                    // is not called for that selection.
                    if (!needsLoad) {
                        if (tabViews.keyAt(position) == 6) {
                            packageAreaPicker.onTab6Selected();
                        } else if (tabViews.keyAt(position) == 5) {
                            packageAreaPicker.onTab5Selected();
                        } else if (tabViews.keyAt(position) == 7) {
                            packageAreaPicker.onTab7Selected();
                        } else if (tabViews.keyAt(position) == 8) {
                            packageAreaPicker.onTab8Selected();
                        }
                    } else {
                        needsLoad = false;
                    }
                }
            }
            // This runs even before the data has loaded, so the MStation layout follows the tab on
            // every selection.
            if (GDApplication.isShowMStation() && mstationLayout != null) {
                if (tabViews.keyAt(position) == 18) {
                    mstationLayout.setVisibility(View.VISIBLE);
                } else {
                    mstationLayout.setVisibility(View.GONE);
                }
            }
            // Without commonly-used items, the bottom menu is shown only when a car is selected
            // and the page key is 4.
            if (!hasCommonlyUsed) {
                setBottomMenuVisibility(isCarSelected && tabViews.keyAt(position) == 4);
            } else {
                updateBottomRightState(DiagnoseFragment.this);
            }
        }
    };
    /**
     * Starting at 0 makes the first elapsed value very large, so the first selection always passes
     * the three-second check.
     */
    public long lastClickTime = 0L;
    public final ViewPager.OnPageChangeListener heavydutyViewPagerListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            if (searchEditText != null) {
                searchEditText.clearFocus();
                searchEditText.setFocusable(false);
            }
            // The heavy-duty tab key is recorded before any search, so the manager sees the new
            // tab even when no search runs.
            CarIconManager.getInstance(getActivity()).heavydutyTabKey = heavydutyTabViews.keyAt(position);
            Logger2.debug("pager", abbi.io.abbisdk.h0_2.j("heavydutyViewPagerListener.onPageSelected enter.position=", position));
            // The search is repeated for the new page only when the search box exists and holds
            // text the check does not reject.
            if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                if (tabViews != null && tabViews.size() != 0) {
                    // Translate the heavy-duty page into an index of the main tab list
                    int index = (tabViews.keyAt(0) != 1 ? tabViews.size() - 1
                        : tabViews.size() - 2 - (tabViews.size() - (tabViews.indexOfKey(14) + 1))) + position;
                    try {
                        // Any exception from searchList is logged here and not passed on, so a bad
                        // index cannot end the page change.
                        searchList(index);
                    } catch (Exception e) {
                        Logger2.error("pager", e);
                    }
                }
            }
        }
    };
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // This dereferences searchEditText, so it must not be posted before the search box
            // exists. isActive is cleared only after filtering finishes.
            filterCars(searchEditText.getText().toString(), true);
            isActive = false;
        }
    };
    public boolean hasObdCm = false;
    public boolean isDiagMode = false;
    public boolean needsRebuild;
    public DiagSoftRepository diagnoseService;
    public PagerSlidingTabStrip tabStrip = null;
    public ActivityHost listPresenter = null;
    public LoadingDialog3 progressDialog;
    public boolean isCarSelected = false;
    public boolean isMultiWindowDisabled = false;
    public ClearEditText searchEditText;
    public int selectedIndex = -1;
    public LoginDialog gpsDialog;
    public SoftPackageOrder callback;
    public int selectedTabIndex;
    public SoftPackagePurchase packageAreaPicker;
    public boolean isDiagnosing;
    public LoadingDialog3 loadingDialog;
    public boolean isLoaded;
    public boolean isActive = false;
    public VdsRegisterTask dataHolder;
    public TextView titleText;
    public boolean hasCarData = false;
    public LinearLayout contentLayout;
    public boolean isGuardTheft = false;
    public PinPageChangeListener bottomMenuController;
    public CarIconConfig carIconConfig;
    public SystemDialogReceiver closeDialogReceiver;
    public ArrayList specialItems;
    public IconButton allButton;
    public boolean homeKeyPressed;
    public LinearLayout bottomBarLayout;
    public FragmentGridPanel brandAdapter;
    public FragmentGridPanel heavydutyAdapter;
    public FragmentGridPanel eobdGridAdapter;
    public FragmentGridPanel areaAdapter;
    public FragmentGridPanel engineAdapter;
    public FragmentGridPanel commonlyUsedAdapter;
    public FragmentGridPanel adapter4;
    public FragmentGridPanel mechanicsAdapter;
    public FragmentGridPanel passengerCarAdapter;
    public FragmentGridPanel truckAdapter;
    public FragmentGridPanel dieselAdapter;
    public FragmentGridPanel specialAdapter;
    public FragmentGridPanel maintenanceAdapter;
    public FragmentGridPanel resetAdapter;
    public FragmentGridPanel adasAdapter;
    public FragmentGridPanel cardataAdapter;
    public FragmentGridPanel obfcmDiagnoseAdapter;
    public FragmentGridPanel omAdapter;
    public FragmentGridPanel mstationAdapter;
    public FragmentGridPanel historyAdapter;
    public FragmentGridPanel tpmsAdapter;
    public FragmentGridPanel immoAdapter;
    public FragmentGridPanel batteryAdapter;
    public FragmentGridPanel motorcycleAdapter;
    public boolean isTablet;

    public CarIconAdapter3 carIconAdapter;

    public CarIconAdapter3 carIconAdapter2;

    public CategoryAdapter categoryAdapter;

    public RefreshHandler messageHandler;

    public StatusPublishHelper statusPubHelper;

    public VehicleDiagnoseHelper vehicleDiagnoseHelper;

    public SoftPackageSettings packageSettings;

    public FinishCallback finishCallback = null;

    public int searchType = 0;
    public HomeFragment2 activityHelper;
    public MyViewPager mainViewPager;
    public MyViewPager heavydutyViewPager;
    public RelativeLayout tabsContainer;
    public IconButton truckButton;
    public IconButton passengerCarButton;
    public boolean hasEobd = false;
    public boolean isHeavyDuty;
    public DatabaseHelper carDataManager;
    public String serialNo;
    public String heavydutySerialNo;
    public String carSerialNo;
    public String searchKeyword = "";
    public boolean hasRemoteDialog;
    public boolean receiverRegistered;
    public TextView batteryCodingText;
    public TextView parkingBrakeText;
    public TextView emptyHint;
    public IconButton mechanicsButton;
    public RelativeLayout middleLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout panelRight;
    public LinearLayout batteryCodingLayout;
    public RelativeLayout bottomMenuLayout;
    public LinearLayout mstationLayout;
    /**
     * Keys are tab identifiers and indexes are pager positions. keyAt(position) relies on the keys
     * being stored in the same order as the pages.
     */
    public SparseArray<View> tabViews = null;
    public SparseArray<View> heavydutyTabViews = null;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip = null;
    public boolean hasCommonlyUsed = false;
    public SparseArray<DtcReadListener> adapterByTab;
    public MessageDialog carTypeDialog;
    public MessageDialog confirmDialog;
    public AdapterView<?> currentAdapterView;
    public boolean needsLoad;
    public GridView carGridView;
    public GridView heavydutyGridView;
    public GridView eobdGridView;
    public GridView areaGridView;
    public GridView engineGridView;
    public GridView commonlyUsedGridView;
    public GridView mechanicsGridView;
    public GridView passengerCarGridView;
    public GridView truckGridView;
    public GridView dieselGridView;
    public GridView specialGridView;
    public GridView maintenanceGridView;
    public GridView resetGridView;
    public GridView adasGridView;
    public GridView cardataGridView;
    public GridView obfcmGridView;
    public GridView omGridView;
    public GridView mstationGridView;
    public GridView historyGridView;
    public GridView tpmsGridView;
    public GridView immoGridView;
    public GridView batteryGridView;
    public GridView motorcycleGridView;
    public GridView europeGridView;
    public View carPageView;
    public View heavydutyPageView;
    public View eobdPageView;
    public View areaPageView;
    public View enginePageView;
    public View commonlyUsedPageView;
    public View mechanicsPageView;
    public View passengerCarPageView;
    public View truckPageView;
    public View dieselPageView;
    public View specialPageView;
    public View maintenancePageView;
    public View resetPageView;
    public View adasPageView;
    public View cardataPageView;
    public View obfcmPageView;
    public View omPageView;
    public View mstationPageView;
    public View historyPageView;
    public View tpmsPageView;
    public View immoPageView;
    public View batteryPageView;
    public View motorcyclePageView;
    public View europePageView;
    public View asiaPageView;
    public View americaPageView;
    public View chinaPageView;
    public View australiaPageView;
    public View loadingView;

}
