package app.diagnose.ui2;

import analytics.Analytics;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import app.callback6.ProgressListener;
import app.cardata.CarIcon;
import app.cert.EobdDownloadCallback;
import app.cert.SoftPackageOrder;
import app.cert.SoftPackagePurchase;
import app.common.AppConfig;
import app.common.LoginHelper;
import app.common.resource.CarIconManager;
import app.common.resource.CarIconTask;
import app.common.resource.CategoryAdapter;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.diagnose.stats.FileUtils;
import app.diagnose3.HttReporter;
import app.diagnose4.DiagnoseController;
import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import app.history2.HistoryShowAllFragment;
import app.keyboard.VinInputFragment;
import app.listener.WebRemoteManager;
import app.net2.SoftPackageSettings;
import app.remote2.DiagSoftRepository;
import app.remote3.RemoteDiagnoseManager;
import app.report2.EcuFileUtils;
import app.report2.VdsRegisterTask;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.speech.SpeechCmdController;
import app.util.AppHelper;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import app.widget.SimpleTextWatcher;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import connection.ConnectionManager;
import device.DeviceUtils;
import dravolia.SpeechCmdResult;
import event.EventBus;
import event.EventListener;
import event.FileSelectedEvent;
import executor.TaskExecutor;
import gps.GpsChecker;
import gpsdialog.GpsTipDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import logging.Logger2;
import pay.ClientHolder;
import prefs.PreferenceHelper;
import remote.RemoteCommandSender;
import remote.UserInfo;
import utils.ScreenUtils;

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


    public MessageDialog progressDialog;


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



    public Handler messageHandler;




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



    public View footerView;


    public FragmentGridPanel ecuAdapter;


    public CarIconAdapter2 modelAdapter;


    public boolean packageAreaOpened;


    public CarIconAdapter2 carSeriesAdapter;


    public GridView commonlyUsedGrid;


    public GridView brandGrid;


    public View headerView;


    public FragmentGridPanel adapter5;


    public FragmentGridPanel adapter20;


    public FragmentGridPanel adapter6;


    public FragmentGridPanel adapter7;


    public LoadingDialog categoryDialog;


    public SparseArray<DtcReadListener> dtcReadListeners;


    public CarIconAdapter2 diagAdapter;


    public boolean learnMode;


    public SoftPackagePurchase softPackagePurchase;


    public CarIconAdapter2 diagSubAdapter;


    public GridView grid4;


    public FragmentGridPanel adapter23;


    public SoftPackageOrder softPackageOrder;


    public GridView grid5;


    public DiagSoftRepository diagSoftRepository;


    public GridView grid6;


    public GridView grid7;


    public CarIconAdapter2 extraAdapter;


    public boolean isInitialized;


    public VdsRegisterTask vdsRegisterTask;


    public GridView grid20;


    public MyViewPager subViewPager;


    public GridView grid23;


    public GridView diagGrid;


    public String heavyDeviateSerial;


    public GridView diagSubGrid;


    public GridView engineGrid;


    public LinearLayout buttonLayout;


    public GridView ecuGrid;


    public GridView carSeriesGrid;


    public DatabaseManager databaseManager;


    public GridView modelGrid;


    public View commonlyPageView;


    public View brandPageView;


    public View seriesPageView;


    public View modelPageView;


    public RelativeLayout topLayout;


    public CategoryAdapter pageAdapter;


    public boolean isSearching;


    public IconButton leftButton;


    public IconButton centerButton;


    public IconButton rightButton;


    public View ecuPageView;


    public int selectedPosition = -1;


    public String searchWords = "";


    public boolean isRefreshing = false;


    public boolean dismissLoadingDirectly = false;


    public boolean isEditMode = false;


    public boolean tabsHidden = false;


    public ActivityHost activityHost = null;


    public int dataType = 0;


    public final SoftsChangeReceiver softsChangeReceiver = new SoftsChangeReceiver();


    public final IconLoadCallback iconLoadCallback = new IconLoadCallback();


    public final HashMap iconCache = new HashMap<>();


    public final PageChangeHandler pageChangeCallback = new PageChangeHandler(this);


    public boolean isDestroyed = false;



    /**
     * Reacts to soft package, login and serial number changes.
     */
    public final class SoftsChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Logger2.debug("softsReceiver", abbi.io.abbisdk.d0_2.d("action=", action));
            if (action.equals("softs_updated")) {
                String serial = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                String hdSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                // Refreshes when the stored car or heavy-duty serial differs from the cached one,
                // or when a cached serial exists but the stored one is now empty. The `&&` pairs
                // bind tighter than the `||` chain.
                if (!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(serial) || !serial.equals(carSerialNo)
                        || !TextUtils.isEmpty(heavyDeviateSerial) && TextUtils.isEmpty(hdSerial) || !hdSerial.equals(heavyDeviateSerial)) {
                    // Reset runs before the new serials are cached, so the next broadcast compares
                    // against the values stored here.
                    resetUpdateParameters();
                    carSerialNo = serial;
                    heavyDeviateSerial = hdSerial;
                    if (AppUtils.isTabletMode(getActivity())) {
                        CarIconManager.getInstance(getActivity()).requestCarIconUpdate();
                    } else {
                        CarIconManager.getInstance(getActivity()).updateSoft();
                    }
                    // The refresh was just started above, so the pending-refresh flag is cleared
                    // to avoid a second update.
                    PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
                }
            } else if (action.equals("login")) {
                // Login closes the car type dialog and drops the reference. After that, the
                // back-key broadcast below has nothing to reshow.
                Dialog dialog = carTypeDialog;
                if (dialog != null && dialog.isShowing()) {
                    carTypeDialog.cancel();
                    carTypeDialog.dismiss();
                    carTypeDialog = null;
                }
                if (AppUtils.isSerialSupported(serialNo, mContext) && isVisible()) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        queryProductCategory(DiagnoseFragment.this);
                    } else {
                        String offlineCategory = PreferenceHelper.getInstance(mContext)
                                .getString(abbi.io.abbisdk.b0_2.e("pdt_category").append(serialNo).toString());
                        // Stored categories "1" and "2" hide the tabs. Any other value, including
                        // none stored, shows them.
                        if (!"1".equals(offlineCategory) && !"2".equals(offlineCategory)) {
                            View container = tabsContainer;
                            if (container != null) {
                                container.setVisibility(View.VISIBLE);
                            }
                        } else {
                            View container = tabsContainer;
                            if (container != null) {
                                container.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (action.equals("LoginActivityKeyBack")) {
                Dialog dialog = carTypeDialog;
                // The dialog is reshown only if it is still held and hidden, which means no login
                // broadcast has cleared it.
                if (dialog != null && !dialog.isShowing()) {
                    carTypeDialog.show();
                }
            } else {
                if (action.equals("login_change_serialno")) {
                    // Serial changes are applied only while this fragment's content is on screen.
                    // Otherwise the broadcast is ignored.
                    if (mContentView == null || !mContentView.isShown()) {
                        return;
                    }
                    serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                    carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                    heavyDeviateSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                    ViewPager pager = mainViewPager;
                    if (pager != null) {
                        int pos = pager.getCurrentItem();
                        // Tab key 14 is the heavy-duty area. The active "serialNo" preference
                        // follows the tab in view: the heavy-duty serial there, the car serial on
                        // any other tab. The pager position is used as an index into tabViews, so
                        // both must list pages in the same order.
                        if (tabViews != null && tabViews.keyAt(pos) == 14) {
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                            PreferenceHelper.getInstance(mContext).putString("serialNo", heavyDeviateSerial);
                        } else {
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                            PreferenceHelper.getInstance(mContext).putString("serialNo", carSerialNo);
                        }
                    }
                    // Dismissing first keeps a single instance of the dialog open before the lists
                    // are cleared.
                    loadingDialog.dismiss();
                    loadingDialog.show();
                    if (commonlyUsedAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(commonlyUsedAdapter);
                        commonlyUsedAdapter.notifyDataSetChanged();
                    }
                    // The key-4 list is replaced with an empty one so stale items of the old
                    // serial are not shown while icons reload.
                    if (getDataMap() != null) {
                        getDataMap().put(4, new ArrayList<>());
                    }
                    if (adapter4 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter4);
                        adapter4.notifyDataSetChanged();
                    }
                    if (adapter5 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter5);
                        adapter5.notifyDataSetChanged();
                    }
                    if (adapter20 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter20);
                        adapter20.notifyDataSetChanged();
                    }
                    if (adapter23 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter23);
                        adapter23.notifyDataSetChanged();
                    }
                    if (adapter6 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter6);
                        adapter6.notifyDataSetChanged();
                    }
                    if (adapter7 != null) {
                        abbi.io.abbisdk.j0_2.k(adapter7);
                        adapter7.notifyDataSetChanged();
                    }
                    if (diagAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(diagAdapter);
                        diagAdapter.notifyDataSetChanged();
                    }
                    if (diagSubAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(diagSubAdapter);
                        diagSubAdapter.notifyDataSetChanged();
                    }
                    if (brandAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(brandAdapter);
                        brandAdapter.notifyDataSetChanged();
                    }
                    if (engineAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(engineAdapter);
                        engineAdapter.notifyDataSetChanged();
                    }
                    if (ecuAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(ecuAdapter);
                        ecuAdapter.notifyDataSetChanged();
                    }
                    if (carSeriesAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(carSeriesAdapter);
                        carSeriesAdapter.notifyDataSetChanged();
                    }
                    if (modelAdapter != null) {
                        abbi.io.abbisdk.j0_2.k(modelAdapter);
                        modelAdapter.notifyDataSetChanged();
                    }
                    // Tablet layout requests only energy or sorted icons and returns. Phone layout
                    // falls through to the full reload at the end.
                    if (AppUtils.isTabletMode(getActivity())) {
                        boolean loadAll = hasCommonlyUsed;
                        CarIconManager carIconManager = CarIconManager.getInstance(getActivity());
                        if (loadAll) {
                            carIconManager.requestEnergyIcons();
                            return;
                        }
                        carIconManager.requestSortedIcons();
                        return;
                    }
                } else {
                    // Any action not handled above is ignored.
                    if (!action.equals("softs_added")) {
                        return;
                    }
                    if (AppUtils.isTabletMode(getActivity())) {
                        // On tablets, outside learn and heavy-duty mode the duty mode is applied.
                        // In either of those modes the car data is reloaded.
                        if (!learnMode && !isHeavyDuty) {
                            applyDutyMode();
                            return;
                        }
                        loadCarData();
                        return;
                    }
                }
                // phone layout reloads every icon list
                CarIconManager.getInstance(getActivity()).requestAllIcons();
            }
        }
    }



    /**
     * Rebuilds the tab pages once the car icons have been loaded.
     */
    public final class IconLoadCallback implements CarIconManager.IconCallback {
        @Override
        public final void onStart() {
        }

        /**
         * Loads the optional serif font before any page is built, then rebuilds the tabs from the
         * loaded icons. A null icon map only closes the loading dialog.
         */
        @Override
        public final synchronized void onIconsLoaded(SparseArray<List<CarIcon>> icons) {
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                    if (NetworkUtils.isSerifFontEnabled()) {
                        GDApplication.serifHeavyTypeface = Typeface.createFromAsset(mContext.getAssets(),
                                "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                    }
                    // The emitted value is unused. It only signals that the font step has
                    // finished.
                    emitter.onNext("");
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                @Override
                public final void onNext(Object value) {
                    String result = (String) value;
                    // The loading state is updated even when the fragment is no longer added. The
                    // page work below still requires isAdded().
                    LoadingDialog.dismissCurrent(mContext);
                    isLoaded = true;
                    if (isAdded()) {
                        if (icons == null) {
                            loadingDialog.dismiss();
                        } else {
                            // cachedCarData is static, so clearing it affects every instance of
                            // this fragment.
                            cachedCarData.clear();
                            getDataMap();
                            // Only when an EOBD or OBD entry exists and the key-4 list starts with
                            // the "Commonly_used_add" entry are its first two items dropped. The
                            // size check of at least 2 keeps both `remove(0)` calls in range.
                            if ((hasEobd || hasObdCm) && getDataMap() != null && getDataMap().get(4) != null
                                    && getDataMap().get(4).size() >= 2
                                    && getDataMap().get(4).get(0).softPackageId.equals("Commonly_used_add")) {
                                getDataMap().get(4).remove(0);
                                getDataMap().get(4).remove(0);
                            }
                            removeHiddenItems();
                            needsRebuild = false;
                            Set<Integer> finalKeySet = getTabIndexSet();
                            // tabViews is cleared here and refilled below from pageViews. The same
                            // instance is later handed to the CategoryAdapter, so the pager shows
                            // exactly what this loop puts in.
                            tabViews.clear();
                            if (GDApplication.adas1 && getDataMap().get(4) != null
                                    && getDataMap().get(4).size() > 0) {
                                SoftPackageOrder order = softPackageOrder;
                                // In ADAS mode, an order with all four area counts at zero empties
                                // the key-4 list. Each icon is first set to state 0 and written to
                                // the database, so the cleared state survives a reload.
                                if (order != null && order.firstAreaCount == 0 && order.secondAreaCount == 0
                                        && order.thirdAreaCount == 0 && order.fourthAreaCount == 0) {
                                    List<CarIcon> list = getDataMap().get(4);
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).state = 0;
                                        databaseManager.updateSoftState(list.get(i), list.get(i).serialNo, false);
                                    }
                                    getDataMap().put(4, new ArrayList<>());
                                }
                            }
                            SparseArray<View> pageViews;
                            if (abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                pageViews = buildPageViews(finalKeySet, getDataMap(), true, false);
                            } else {
                                if (AppUtils.isRestricted(mContext) || GDApplication.hideRightMenu || GDApplication.hideRightMenuExtra) {
                                    resetRightTitleMenuVisible(false);
                                }
                                pageViews = buildPageViews(finalKeySet, getDataMap(), false, false);
                                // Picks the start page as an index into pageViews, whose keys are
                                // kept sorted. If the key from getTimeout is absent, key 2 is
                                // used, and if that is also absent, index 0. For example, keys {2,
                                // 4, 14] with 14 requested give index 2; keys {2, 4} with 9
                                // requested give index 0 (key 2).
                                int key = pageViews.indexOfKey(CarIconManager.getInstance(getActivity()).getTimeout(getCurrentTabPosition()));
                                if (key < 0) {
                                    key = pageViews.indexOfKey(2);
                                }
                                int targetIndex = key < 0 ? 0 : key;
                                refreshAdapter(targetIndex, false);
                            }
                            for (int i = 0; i < pageViews.size(); i++) {
                                int keyAt = pageViews.keyAt(i);
                                tabViews.put(keyAt, pageViews.valueAt(i));
                            }
                            // The pager adapter is rebuilt only when one of these four flags is
                            // set. hasCarData is reset afterwards, so later loads rebuild only for
                            // the other three.
                            if (hasCarData || hasCommonlyUsed || hasEobd || hasObdCm) {
                                if (hasCommonlyUsed) {
                                    tabStrip.setTabPaddingLeftRight(50);
                                    tabStrip.setShouldExpand(false);
                                    updateBottomRightState(DiagnoseFragment.this);
                                }
                                hasCarData = false;
                                // The current pager index is read before the new adapter is set,
                                // so the same page can be restored after the swap.
                                int pagerIn = getCurrentPagerIndex();
                                pageAdapter = new CategoryAdapter(tabViews, getActivity());
                                mainViewPager.setAdapter(pageAdapter);
                                tabStrip.setViewPager(mainViewPager);
                                tabStrip.setOnPageChangeListener(tabPageChangeListener);
                                mainViewPager.setCurrentItem(pagerIn);
                                if (GDApplication.equalTabWidth) {
                                    tabStrip.setSameWidth(true);
                                }
                            }
                            FragmentGridPanel usedAdapter = commonlyUsedAdapter;
                            // With no commonly used items and the search-field check passing, the
                            // dialog closes only for a special serial with loaded car icons, or
                            // when commonly used or direct dismissal is enabled. In every other
                            // case it closes at once.
                            if ((usedAdapter == null || usedAdapter.items == null) && abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                CarIconAdapter3 iconAdapter;
                                if (AppUtils.isSpecialSerial(mContext) && (iconAdapter = carIconAdapter) != null && iconAdapter.dataList != null) {
                                    loadingDialog.dismiss();
                                } else {
                                    if (hasCommonlyUsed || dismissLoadingDirectly) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            } else {
                                loadingDialog.dismiss();
                            }
                            if (GDApplication.adas1 && !learnMode && !isHeavyDuty) {
                                // jump to the tab of the requested package area
                                Bundle args = bundle;
                                if (args != null && args.getString("package_area_id") != null) {
                                    packageAreaOpened = true;
                                    String packageAreaID = bundle.getString("package_area_id");
                                    ReentrantLock lock = DatabaseManager.dbLock;
                                    // Maps the requested area to a fixed pager page: USA 2, EUROPE
                                    // 3, ASIA 4, CHINA 5. Any other id leaves the page unchanged,
                                    // but the key is still removed.
                                    if (packageAreaID.equals("USA")) {
                                        mainViewPager.setCurrentItem(2);
                                    } else if (packageAreaID.equals("EUROPE")) {
                                        mainViewPager.setCurrentItem(3);
                                    } else if (packageAreaID.equals("ASIA")) {
                                        mainViewPager.setCurrentItem(4);
                                    } else if (packageAreaID.equals("CHINA")) {
                                        mainViewPager.setCurrentItem(5);
                                    }
                                    // Removing the key makes the jump happen once, not on every
                                    // later icon load.
                                    bundle.remove("package_area_id");
                                }
                            } else if (Boolean.parseBoolean(GDApplication.storeEnabled)) {
                                // the store is the last tab
                                Bundle args = bundle;
                                if (args != null && args.getString("open_store") != null) {
                                    ViewPager pager = mainViewPager;
                                    // The store is opened on the last page. The key is removed
                                    // afterwards so this happens only once.
                                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                                    bundle.remove("open_store");
                                }
                            }
                            pageAdapter.notifyDataSetChanged();
                            handler.postDelayed(new EmptyRunnable(), 5000L);
                            // keep the cursor at the end of the search text
                            if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                EditText editText = searchEditText;
                                editText.setSelection(editText.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public final void onComplete() {}

                @Override
                public final void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
            });
        }

        @Override
        public final void onLoadCancelled() {}
    }



    /**
     * Opens the EOBD package, downloading it first if needed. A downloaded icon for this serial
     * goes straight to selection. Otherwise, network and login are required. Without the
     * pre-download check the download starts and this returns. With it, the user must confirm, and
     * the package is looked up again by id alone before selection.
     */
    public static void openEobdSoft(DiagnoseFragment fragment, EobdDownloadCallback callback, String serial) {
        CarIcon carIcon = DatabaseHelper.getInstance(fragment.mContext).daoSession.carIconDao.findBySerial(serial, "EOBDEVI");
        if (carIcon == null || !Boolean.TRUE.equals(carIcon.isDownload)) {
            if (!NetworkUtils.isNetworkAvailable(fragment.mContext)) {
                Toast.makeText(fragment.mContext, com.renvenix.x431.R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!LoginHelper.checkLogin(fragment.mContext, 1)) {
                return;
            }
            if (!GDApplication.checkBeforeDownload) {
                callback.startDownload(serial);
                return;
            }
            if (!AppUtils.confirmDownload(fragment.getActivity(), true)) {
                return;
            }
            carIcon = DatabaseManager.getInstance(fragment.mContext).querySoftById("EOBDEVI");
            // After confirmation, a package that is still not downloaded is reported to the
            // callback and not opened.
            if (!Boolean.TRUE.equals(carIcon.isDownload)) {
                callback.onNotDownloaded(serial);
                Logger2.error("eobdDownload", "not IsDownload");
                return;
            }
            Logger2.info("eobdDownload", " IsDownload");
        }
        fragment.selectCarAfterCheck(carIcon);
    }



    /**
     * Opens the keyboard page only when the feature is not blocked, diagnosis is supported and
     * permission 0 is granted. The controller records the fragment name before the switch.
     */
    public static void openKeyboardPage(DiagnoseFragment fragment) {
        if (!AppUtils.isFeatureBlocked(fragment.mContext) && AppUtils.isDiagSupported(fragment.getActivity())
                && AppUtils.hasPermission(fragment.getActivity(), 0)) {
            DiagnoseController.getInstance().currentFragmentName = VinInputFragment.class.getName();
            fragment.deleteAndAddFragment(VinInputFragment.class.getName(), null, true);
        }
    }



    /**
     * In heavy-duty mode, the tapped package starts auto diagnosis with its serial, id, language
     * and data type. Otherwise the normal car item click runs.
     */
    public static void onSoftItemClick(DiagnoseFragment fragment, AdapterView view, int position, CarIcon carIcon) {
        if (fragment.isHeavyDuty) {
            Bundle args = new Bundle();
            args.putString("serialNum", carIcon.serialNo);
            args.putString("softPackageId", carIcon.softPackageId);
            args.putString("software_language", carIcon.softLanguage);
            args.putInt("dataType", fragment.dataType);
            // The tip dialog is shown while the preference is true, and it defaults to true when
            // never stored. Confirming it starts diagnosis with the same arguments.
            if (PreferenceHelper.getInstance(fragment.getActivity()).getBoolean("is_show_tip_study_diag_replay", true)) {
                MessageDialog dialog = new StudyReplayTipDialog(fragment, fragment.getActivity());
                dialog.setStyle(0);
                dialog.setPositiveButton(com.renvenix.x431.R.string.btn_confirm, true, new StudyReplayConfirmListener(fragment, args));
                dialog.show();
            } else {
                fragment.startAutoDiagnosisEntry(args);
            }
        } else {
            fragment.onCarItemClick(view, position);
        }
    }



    /**
     * Does nothing for a blank car serial. Without stored user info, no request is sent and the
     * current loading dialog is dismissed.
     */
    public static void queryProductCategory(DiagnoseFragment fragment) {
        if (!StringUtils.isBlank(fragment.carSerialNo)) {
            fragment.categoryDialog.show();
            UserInfo userInfo = (UserInfo) PreferenceHelper.getInstance(fragment.mContext).getObject(UserInfo.class);
            if (userInfo == null) {
                LoadingDialog.dismissCurrent(fragment.mContext);
            } else {
                fragment.diagSoftRepository.getProductCategory(fragment.carSerialNo, userInfo.getUser_id())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CategoryObserver(fragment));
            }
        }
    }



    public GridView firstGridView;


    public TextWatcher searchWatcher;


    public GridView secondGridView;


    public View firstView;


    public View secondView;


    public View thirdView;


    public LoadingDialog3 firstLoadingDialog;


    public LoadingDialog3 secondLoadingDialog;


    public GridView thirdGridView;


    public GridView fourthGridView;


    public GridView fifthGridView;


    public GridView sixthGridView;


    public MyViewPager secondViewPager;


    public GridView seventhGridView;


    public FragmentGridPanel gridPanel;


    public GridView eighthGridView;


    public String currentSoftId;


    public GridView ninthGridView;


    public DatabaseHelper databaseHelper;


    public View fourthView;


    public View fifthView;


    public boolean customizedFlag;


    public View sixthView;


    public TextView reports;


    public boolean isNormalSelect = false;


    public int currentTabPosition = 0;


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
            isOpen = !GpsChecker.isLocationEnabled(getActivity());
        }
        String gpsTitle = getString(R.string.gps_title);
        String gpsMessage = getString(R.string.turn_on_gps);
        GpsCallback gpsCallback = new GpsCallback(this);
        if (isOpen) {
            Bundle gpsArgs = abbi.io.abbisdk.q0_2.d("title", gpsTitle, "message", gpsMessage);
            // The key is matched exactly as spelled by whatever reads these arguments.
            gpsArgs.putBoolean("cancleOnBcak", false);
            GpsTipDialog gpsSettingDialog = new GpsTipDialog(activity);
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
                        HistoryPresenterFactory.create(mContext).onConfigurationChanged(newConfig);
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
        EventBus.get(FileSelectedEvent.class).unregister(this);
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
            (!GDApplication.throttle && !AppUtils.isHistoryPage() ? HistoryPresenterFactory.create(mContext)
                    : HistoryFragment.getInstance(mContext)).release();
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
        Analytics.onPageEnd(getActivity(), "CarIconFragmentForBms");
        if(isMultiWindowDisabled){
            // requireNonNull throws NullPointerException if the chosen presenter instance is null.
            Objects.requireNonNull(!GDApplication.throttle && !AppUtils.isHistoryPage() ? HistoryPresenterFactory.create(mContext)
                    : HistoryFragment.getInstance(mContext));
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



    public View carTypeView;


    public View areaView;


    public CommonDialog diagnoseHelper;


    public SoftPackageSettings connectedDevice;


    public GridView carGridFirst;


    public GridView carGridSecond;


    public View emptyView;


    public FragmentGridPanel adapter14;


    public FragmentGridPanel adapter8;


    public FragmentGridPanel specialItemsAdapter;


    public GridView carGridThird;


    public FragmentGridPanel adapter22;


    public GridView carGridFourth;


    public MyViewPager viewPager;


    public FragmentGridPanel bmsAdapter;


    public GridView areaGrid;


    public GridView gridSystem;


    public GridView gridSixth;


    public GridView gridSeventh;


    public RelativeLayout searchLayout;


    public GridView gridTabTwo;


    public GridView bmsGrid;


    public View specialItemsView;


    public View dividerContainer;


    public View bottomMenuView;


    public View loadMoreView;


    public View searchPageView;


    public View tabDivider;


    public int currentTabIndex = -1;


    /**
     * Keyed by softPackageId and holding the selected CarIcon objects.
     */
    public final HashMap selectedItems = new HashMap<>();



    /**
     * 按钮事件.
     */
    @Override
    public final void rightBottomClickEvent(int id, View view) {

        // While multi-window is disabled, the click is also forwarded to the history screen. That
        // screen is chosen by the throttle flag or the special-edition check.
        super.rightBottomClickEvent(id, view);
        if (isMultiWindowDisabled) {
            if (GDApplication.throttle || AppUtils.isSpecialEdition()) {
                HistoryFragment.getInstance(mContext).onBottomClick(id, view);
            } else {
                HistoryPresenterFactory.create(mContext).onBottomClick(id, view);
            }
        }

        // The bottom buttons only act in commonly-used mode or while icons are being selected.
        if (!hasCommonlyUsed && !isCarSelected) {
            return;
        }

        if (id != 0) {
            if (id == 1) {
                if (isCarSelected) {
                    selectedItems.clear();
                    // Leaving edit mode clears isChoice on every icon of the current tab, not only
                    // on those held in selectedItems.
                    List<CarIcon> dataS = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
                    for (int i = 0; i < dataS.size(); i++) {
                        CarIcon carIcon = dataS.get(i);
                        carIcon.isChoice = false;
                    }
                    adapter4.setEditMode(false);
                    isCarSelected = false;
                    setBottomMenuVisibility(false);
                    resetBottomRightViewText(0, getString(R.string.common_select));
                    setBottomRightCheck(0, false);
                } else {
                    selectedItems.clear();
                    getActivity().finish();
                }
            } else if (id == 2) {
                // The dialog is shown before the work starts and dismissed only in onNext.
                loadingDialog.setMessage(getResources().getString(R.string.custom_diaglog_message));
                loadingDialog.show();
                if (isCarSelected) {
                    io.reactivex.ObservableOnSubscribe<String> observableSource = new io.reactivex.ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(io.reactivex.ObservableEmitter<String> observableEmitter) {
                            // Removes every chosen icon from the commonly-used set. DEMO and EOBD2
                            // are updated by software id; all others go through updateCarIcon.
                            for (String key : (Set<String>) selectedItems.keySet()) {
                                CarIcon carIcon2 = (CarIcon) selectedItems.get(key);
                                if (carIcon2.isChoice) {
                                    carIcon2.isCommonlyUsed = false;
                                    carIcon2.isChoice = false;
                                    if ("DEMO".equalsIgnoreCase(carIcon2.softPackageId) ||
                                            "EOBD2".equalsIgnoreCase(carIcon2.softPackageId)) {
                                        carDataManager.updateCommonlyUsedBySoftId(carIcon2.softPackageId, 2, false);
                                    } else {
                                        carDataManager.updateCarIcon(carIcon2);
                                    }
                                }
                                // This runs for every entry in selectedItems, including entries
                                // whose isChoice is already false.
                                carDataManager.updateCommonlyUsedRecord(carIcon2, carIcon2.serialNo, 0);
                                if (MainActivity.carIconCache != null && MainActivity.carIconCache.get(4) != null) {
                                    // The loop walks backwards and stops after the first id match,
                                    // so only one cached copy is removed.
                                    for (int j = MainActivity.carIconCache.get(4).size() - 1; j >= 0; j--) {
                                        if (carIcon2.softPackageId.equals(MainActivity.carIconCache.get(4)
                                                .get(j).softPackageId)) {
                                            MainActivity.carIconCache.get(4).remove(j);
                                            break;
                                        }
                                    }
                                }
                                if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                                    if (adapter4.items != null) {
                                        // Drops the first matching icon from adapter4's items,
                                        // scanning from the end so a removal never shifts an index
                                        // still to be visited.
                                        for (int j = adapter4.items.size() - 1; j >= 0; j--) {
                                            if (carIcon2.softPackageId.equals(
                                                    adapter4.items.get(j).softPackageId)) {
                                                adapter4.items.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The emitted value is never read; it only signals onNext so the UI
                            // reset below runs once.
                            observableEmitter.onNext("");
                        }
                    };
                    io.reactivex.Observable.<String>create(observableSource).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                        @Override
                        public final void onNext(Object value) {
                            // selectedItems is cleared only after the removal loop has finished
                            // reading it.
                            selectedItems.clear();
                            adapter4.notifyDataSetChanged();

                            loadingDialog.dismiss();
                            resetBottomRightEnable(2, false);
                            adapter4.setEditMode(false);
                            isCarSelected = false;
                            setBottomMenuVisibility(false);
                        }

                        @Override
                        public final void onError(Throwable th) {
                            th.printStackTrace();
                        }

                        @Override
                        public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        }

                        @Override
                        public final void onComplete() {
                        }
                    });
                } else {
                    // Adding to commonly used runs on a plain thread. The activity is finished
                    // when the loop ends, so nothing in this fragment is reset afterwards.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (String key : (Set<String>) selectedItems.keySet()) {
                                CarIcon carIcon2 = (CarIcon) selectedItems.get(key);
                                if (carIcon2.isChoice) {
                                    carIcon2.isCommonlyUsed = true;
                                    carIcon2.isChoice = false;
                                    if ("DEMO".equalsIgnoreCase(carIcon2.softPackageId) ||
                                            "EOBD2".equalsIgnoreCase(carIcon2.softPackageId)) {
                                        carDataManager.updateCommonlyUsedBySoftId(carIcon2.softPackageId, 2, true);
                                    } else {
                                        carDataManager.updateCarIcon(carIcon2);
                                    }
                                    // The record flag is 1 here for added icons; the removal path
                                    // passes 0.
                                    carDataManager.updateCommonlyUsedRecord(carIcon2, carIcon2.serialNo, 1);
                                    // Only a newly added DEMO or ECUAID icon gets a fixed slot in
                                    // the cached list under key 4. DEMO always goes to index 2.
                                    // ECUAID goes to index 2, or to index 3 when DEMO already
                                    // holds index 2. Any other icon is appended. For example, [A,
                                    // B, DEMO, C] becomes [A, B, DEMO, ECUAID, C]. [A, B, DEMO]
                                    // has only three entries, so it takes the append branch and
                                    // gives the same order.
                                    if (MainActivity.carIconCache != null && MainActivity.carIconCache.get(4) != null) {
                                        if ("DEMO".equalsIgnoreCase(carIcon2.softPackageId)) {
                                            MainActivity.carIconCache.get(4).add(2, carIcon2);
                                        } else if ("ECUAID".equalsIgnoreCase(
                                                carIcon2.softPackageId) && MainActivity.carIconCache.get(
                                                4).size() > 2 && !"DEMO".equalsIgnoreCase(
                                                MainActivity.carIconCache.get(4).get(2).softPackageId)) {
                                            MainActivity.carIconCache.get(4).add(2, carIcon2);
                                        } else if ("ECUAID".equalsIgnoreCase(
                                                carIcon2.softPackageId) && MainActivity.carIconCache.get(
                                                4).size() > 2 && "DEMO".equalsIgnoreCase(
                                                MainActivity.carIconCache.get(4).get(
                                                        2).softPackageId) && MainActivity.carIconCache.get(
                                                4).size() > 3) {
                                            MainActivity.carIconCache.get(4).add(3, carIcon2);
                                        } else {
                                            MainActivity.carIconCache.get(4).add(carIcon2);
                                        }
                                    }
                                }
                            }
                            selectedItems.clear();
                            getActivity().finish();
                        }
                    }).start();
                }
            }
        } else {
            // Both lists start as the current tab's list from the data map. data may then be
            // swapped for the adapter's own items, while dataTT stays the map list. The select-all
            // state is written to isChosenOne on the first entry of dataTT.
            List<CarIcon> data = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
            List<CarIcon> dataTT = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
            CarIconAdapter2 adapter;
            // In commonly-used mode the adapter is picked by tab key. A key not listed below
            // leaves data as the map list. Outside that mode adapter4 is always used.
            if (hasCommonlyUsed) {
                switch (tabViews.keyAt(getCurrentTabPosition())) {
                    case 4:
                        adapter = adapter4;
                        data = adapter.items;
                        break;
                    case 5:
                        adapter = adapter5;
                        data = adapter.items;
                        break;
                    case 6:
                        adapter = adapter6;
                        data = adapter.items;
                        break;
                    case 7:
                        adapter = adapter7;
                        data = adapter.items;
                        break;
                    case 8:
                        adapter = adapter8;
                        data = adapter.items;
                        break;
                    case 14:
                        adapter = adapter14;
                        data = adapter.items;
                        break;
                    case 20:
                        adapter = adapter20;
                        data = adapter.items;
                        break;
                    case 22:
                        adapter = adapter22;
                        data = adapter.items;
                        break;
                    case 23:
                        adapter = adapter23;
                        data = adapter.items;
                        break;
                    default:
                        break;
                }
            } else {
                adapter = adapter4;
                data = adapter.items;
            }
            // The button label drives the toggle. If it currently reads "unselect", everything is
            // deselected and the label goes back to "select". Otherwise everything is selected.
            String commonlyStatus = getBottomRightViewText(0);
            boolean isSelected = false;
            if (getString(R.string.common_unselect).equals(commonlyStatus)) {
                // 切换到未全选状态
                resetBottomRightViewText(0, getString(R.string.common_select));
                setBottomRightCheck(0, false);
                if (dataTT.size() > 0) {
                    dataTT.get(0).isChosenOne = false;
                }
                isSelected = false;
            } else {
                // 切换到全选状态
                resetBottomRightViewText(0, getString(R.string.common_unselect));
                setBottomRightCheck(0, true);
                if (dataTT.size() > 0) {
                    dataTT.get(0).isChosenOne = true;
                }
                isSelected = true;
            }

            for (CarIcon carIcon2 : data) {
                // 编辑模式下跳过不可选的软件
                if (isCarSelected && FileUtils.isExcludedSoft(carIcon2.softPackageId)) {
                    continue;
                }

                if (!isSelected) {
                    if (carIcon2.isChoice) {
                        // selectedItems is keyed by softPackageId, so icons that share an id
                        // collapse into a single entry.
                        selectedItems.remove(carIcon2.softPackageId);
                        carIcon2.isChoice = false;
                    }
                } else {
                    if (!carIcon2.isChoice) {
                        carIcon2.isChoice = true;
                        selectedItems.put(carIcon2.softPackageId, carIcon2);
                    }
                }
            }
            // 有选中项时才可操作
            resetBottomRightEnable(2, selectedItems.size() != 0 ? true : false);
            refreshCurrentAdapter();
        }


    }



    /**
     * 语音指令的处理.
     */
    @Override
    public final SpeechCmdResult speechGotoTraditionDiagnose(String commandWord) {
        SpeechCmdResult speechCmdResult=new SpeechCmdResult();
        // 正在诊断中不允许跳转
        if (MainActivity.isDiagnosing) {
            AppHelper.getInstance().showToast(R.string.exit_current_diagnose_frist);
            speechCmdResult.setResult(1);
            return speechCmdResult;
        }
        if (commonlyUsedAdapter != null && commonlyUsedAdapter.items != null) {
            for (int i = 0; i < commonlyUsedAdapter.items.size(); i++) {
                final CarIcon carIcon = commonlyUsedAdapter.items.get(i);
                if (carIcon != null) {
                    // Only downloaded icons can match. The Chinese name must match exactly and the
                    // localized name ignores case. The first match in list order wins.
                    if (carIcon.isDownload && (carIcon.getZhShowName(mContext)
                            .equals(commandWord) || carIcon.localizeName().equalsIgnoreCase(
                            commandWord))) {
                        // The stored serialNo and area flag are switched to match the chosen
                        // icon's area before launching.
                        if (carIcon.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                            heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString(
                                    "heavydutySerialNo", "");
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                            PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
                        } else {
                            carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                            PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                        }
                        if (getActivity() instanceof CarIconActivity) {
                            AppUtils.startDiagnoseActivity(getActivity(), carIcon.softPackageId);
                        } else {
                            Bundle bundle = new Bundle();
                            abbi.io.abbisdk.f0_2.n(
                                    bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                            bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                            bundle.putString("softpackageid", carIcon.softPackageId);
                            bundle.putString("serialNum", carIcon.serialNo);
                            bundle.putString("areaId", carIcon.areaId);
                            if (hasEobd) {
                                ConnectionManager.getInstance().diagnoseBundle = bundle;
                                ConnectionManager.getInstance().startConnect();
                                getActivity().finish();
                            } else if (hasObdCm) {
                                CarPackageInfo carPackageInfo =
                                        DatabaseHelper.getInstance(mContext).findCarPackageInfo(
                                                carSerialNo, carIcon.softPackageId);
                                // For heavy-duty icons the lookup falls back to the heavy-duty
                                // serial when the car serial finds no package.
                                if (carPackageInfo == null && carIcon.areaId.equalsIgnoreCase(
                                        "HEAVYDUTY")) {
                                    carPackageInfo =
                                            DatabaseHelper.getInstance(mContext).findCarPackageInfo(
                                                    heavydutySerialNo, carIcon.softPackageId);
                                }
                                // libPath is changed only when package info was found; otherwise
                                // the earlier value stays.
                                if (carPackageInfo != null) {
                                    RemoteCommandSender.libPath =
                                            PathUtils.getDirectory(carPackageInfo.getLib_path());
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
        }
        speechCmdResult.setContent(
                getString(R.string.speech_not_find_diag_soft, commandWord, commandWord));
        speechCmdResult.setResult(2);
        return speechCmdResult;
    }



    /**
     * 显示保养重置列表.
     * @param itemsRST 保养重置
     */
    public final void showResetItems(final List<CarIcon> itemsRST) {
        // A null or empty list hides the whole panel and leaves the dedicated rows as they were.
        if (itemsRST == null || itemsRST.size() == 0) {
            specialItemsView.setVisibility(View.GONE);
            return;
        }
        specialItemsView.setVisibility(View.VISIBLE);
        // 未单独显示的软件放入列表
        if (specialItems == null) {
            specialItems = new ArrayList();
        } else {
            specialItems.clear();
        }

        // RESETOIL, RESETBRAKE and RESETBMS get their own rows; every other icon goes into the
        // grid.
        for (CarIcon icon : itemsRST) {
            if (icon.softPackageId.equalsIgnoreCase("RESETOIL")) {
                contentLayout.setVisibility(View.VISIBLE);
                emptyHint.setText("SERVICE RESET");
            } else if (icon.softPackageId.equalsIgnoreCase("RESETBRAKE")) {
                bottomBarLayout.setVisibility(View.VISIBLE);
                parkingBrakeText.setText(
                        icon.localizeName().toUpperCase(Locale.getDefault()));
            } else if (icon.softPackageId.equalsIgnoreCase("RESETBMS")) {
                batteryCodingLayout.setVisibility(View.VISIBLE);
                batteryCodingText.setText(icon.localizeName().toUpperCase(Locale.getDefault()));
            } else {
                specialItems.add(icon);
            }
        }
        specialItemsAdapter.refreshItems(specialItems, GDApplication.appTypeface);
    }



    public final void refreshAdapter(int position, boolean needReset) {
        if (searchEditText == null || getDataMap() == null) {
            return;
        }
        // Tabs with these keys are never refreshed by this method.
        if (tabViews.keyAt(position) == 44 || tabViews.keyAt(position)==1 || tabViews.keyAt(position)==38 || tabViews.keyAt(position)==18 || tabViews.keyAt(position)==32 || tabViews.keyAt(position)==19) {
            return;
        }
        int tmpPosition = position;
        // A leading tab keyed 0 or 1 has no entry in adapterByTab, so position is shifted down by
        // one to index adapterByTab. tmpPosition keeps the unshifted index for tabViews. With keys
        // [1, 4, 5] and position 2, tabViews key 5 pairs with adapterByTab index 1. If position
        // was that leading tab, it goes negative and the method returns.
        if (tabViews.keyAt(0)==1 || tabViews.keyAt(0)==0) {
            position -= 1;
        }if (position < 0) {
            return;
        }
        if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {    // 搜索状态
            if (viewPager != null && hasRemoteDialog && tabViews.keyAt(tmpPosition) == 14
                    && !AppUtils.isNullOrEmpty(heavydutySerialNo)) {
                // carTabCount counts the car tabs that sit ahead of the current pager item. When
                // the first key is not 1, it is every tab but one. Otherwise the formula reduces
                // to indexOfKey(14) - 1. For example, keys [1, 4, 14, 20] give 4 - 2 - (4 - 3) =
                // 1.
                int carTabCount = 0;
                if (tabViews.keyAt(0) != 1) {
                    carTabCount = tabViews.size() - 1;
                } else {
                    carTabCount = tabViews.size() - 2 - (tabViews.size() - (
                            tabViews.indexOfKey(14) + 1));
                }
                int newCarTabPosition = viewPager.getCurrentItem() + carTabCount;
                searchList(newCarTabPosition);
            } else {
                adapterByTab.get(tabViews.keyAt(tmpPosition)).onReadResult(getDataMap().get(
                        tabViews.keyAt(tmpPosition)), searchEditText.getText().toString());
            }
        } else if (needReset) {
            // Without a search, the tab's listener is given the full unfiltered list, and only
            // when needReset is true.
            adapterByTab.valueAt(position).onFinished(getDataMap().get(adapterByTab.keyAt(position)));
        }
    }



    public final void launchDiagnose(Bundle bundle) {
        // The bundle must be stored before startConnect is called.
        ConnectionManager.getInstance().diagnoseBundle = bundle;
        ConnectionManager.getInstance().startConnect();
        getActivity().finish();
    }



    public final void searchList(int i) {
        List<CarIcon> data = null;
        // On the first heavy-duty tab the search source is the category of whichever filter button
        // is active. With no button active nothing is searched.
        if (getCurrentHeavydutyPosition() == 0) {
            if (allButton.isActivated()) {
                data = carDataManager.getCarIconsByArea(
                        "CARS", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else if (truckButton.isActivated()) {
                data = carDataManager.getCarIconsByCategory(
                        "CLA_TRUCK", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else if (passengerCarButton.isActivated()) {
                data = carDataManager.getCarIconsByCategory(
                        "CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else if (mechanicsButton.isActivated()) {
                data = carDataManager.getCarIconsByCategory(
                        "CLA_MECHANICS", heavydutySerialNo, !AppUtils.isShowAllSoft(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.q(searchEditText)) {
                    return;
                }
            } else {
                return;
            }
            this.brandAdapter.filter(data, this.searchEditText.getText().toString());
        } else {
            adapterByTab.get(heavydutyTabViews.keyAt(getCurrentHeavydutyPosition())).onReadResult(
                    getDataMap().get(heavydutyTabViews.keyAt(getCurrentHeavydutyPosition())),
                    searchEditText.getText().toString());
        }
    }



    /**
     * Each choice in the dialog gets a listener holding both the fragment and the dialog.
     */
    public static void openSetDiagnoseCarTypeDialog(DiagnoseFragment diagnoseFragment) {
        MessageDialog messageDialog = new MessageDialog(diagnoseFragment.mContext);
        messageDialog.setTitle(R.string.car_type);
        messageDialog.setContentView(R.layout.select_car_type);
        messageDialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) messageDialog.findViewById(
                R.id.normal_car);
        textView.setOnClickListener(new NormalCarClickListener(diagnoseFragment, messageDialog));
        TextView textView2 = (TextView) messageDialog.findViewById(
                R.id.lite_car);
        textView2.setOnClickListener(new LiteCarClickListener(diagnoseFragment, messageDialog));
        messageDialog.show();
        messageDialog.setOnDismissListener(new CarTypeDismissListener(diagnoseFragment));
    }



    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Returning false leaves every key event unconsumed.
        return false;
    }



    /**
     * Clears all four filter buttons, so searchList finds none of them active until one is set
     * again.
     */
    public final void clearTabSelection() {
        allButton.setActivated(false);
        truckButton.setActivated(false);
        passengerCarButton.setActivated(false);
        mechanicsButton.setActivated(false);
    }



    // 刷新数据
    public final void refreshCurrentAdapter() {
        BaseAdapter adapter;
        // Tab keys without a dedicated adapter are left unrefreshed.
        switch (tabViews.keyAt(getCurrentTabPosition())) {
            case 4:
                adapter = adapter4;
                break;
            case 5:
                adapter = adapter5;
                break;
            case 6:
                adapter = adapter6;
                break;
            case 7:
                adapter = adapter7;
                break;
            case 8:
                adapter = adapter8;
                break;
            case 14:
                adapter = adapter14;
                break;
            case 20:
                adapter = adapter20;
                break;
            case 22:
                adapter = adapter22;
                break;
            case 23:
                adapter = adapter23;
                break;
            default:
                return;
        }
        adapter.notifyDataSetChanged();
    }



    @Override
    public final void onBack() {
    }



    // 移除隐藏的软件
    public final void removeHiddenItems() {
        if (getDataMap() == null || getDataMap().get(2) == null) {
            return;
        }
        List<CarIcon> dataS = getDataMap().get(2);
        // Walks backwards so that removing an item never skips the one after it. Only the list
        // under key 2 is pruned.
        for (int j = dataS.size() - 1; j >= 0; j--) {
            if (dataS.get(j).getHide().intValue() == 1) {
                dataS.remove(j);
            }
        }
    }



    // 根据当前模式返回搜索关键字的存储键
    public final String getSearchKey() {
        // Precedence is learnMode, then isHeavyDuty, then hasCommonlyUsed. getSearchType uses the
        // same order so the key and the type always agree.
        String key = "search_key";
        if (learnMode) {
            key = "search_key_simulation";
        } else if (isHeavyDuty) {
            key = "search_key_playback";
        } else if (hasCommonlyUsed) {
            key = "search_key_commonly";
        }
        return key;
    }



    public final int getSearchType() {
        int type = 0;
        if (learnMode) {
            type = 1;
        } else if (isHeavyDuty) {
            type = 3;
        } else if (hasCommonlyUsed) {
            type = 4; // 常用车型4
        }
        return type;
    }



    public final SparseArray<List<CarIcon>> getDataMap() {
        // The map is static and shared by every instance. It is rebuilt only when null or empty,
        // so the serialNo used at the first build stays in effect until the map is cleared.
        if (cachedCarData == null || cachedCarData.size() == 0) {
            cachedCarData = new SparseArray<List<CarIcon>>();
            Logger2.debug("dev", "CarIconFragmentForBms getData enter.");
            List<CarIcon> mMenuItems = carDataManager.getCarIconsByType(
                    "BMS", serialNo, !AppUtils.isShowAllSoft(mContext));

            // Key 2 holds the full BMS list. Keys 33, 34 and 35 are subsets filtered from that
            // same list.
            cachedCarData.put(2, mMenuItems);
            cachedCarData.put(33, carDataManager.filterCarIcons("PASSENGER_CAR", mMenuItems));
            cachedCarData.put(34, carDataManager.filterCarIcons("COMMERCIAL_VEHICLE", mMenuItems));
            cachedCarData.put(35, carDataManager.filterCarIcons("BATTERY_BOX", mMenuItems));
        }
        return cachedCarData;
    }



    public final void loadCarData() {
        // Heavy-duty or learn mode with no device and a live network connects first. Every other
        // case loads icons directly, even with a null device.
        if ((isHeavyDuty || learnMode) && connectedDevice == null && NetworkUtils.isNetworkAvailable(
                mContext)) {
            if (isHeavyDuty) {
                connectRealDevice();
            } else if (learnMode) {
                connectSimulator();
            }
        } else {
            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectedDevice);
        }

    }



    public final void bindScrollListener(final GridView gridView) {
        final FragmentGridPanel carIconAdapter = (FragmentGridPanel) gridView.getAdapter();
        // A grid without an adapter fails here with a NullPointerException before any listener is
        // attached.
        Objects.requireNonNull(carIconAdapter);
        gridView.setOnScrollListener(new GridScrollListener(gridView));
    }



    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Events of the file channel: 146 (the software list changed) reloads the vehicles; 629142 and
     * 10066323 (a payment came back) check the download state of the station and OBFCM software,
     * 629143 and 10066324 open their purchase page. Without a purchase callback those do nothing.
     */
    @Override
    public final void onEvent(Object sender, int id, Object... args) {
        switch (id) {
            case 146:
                if (AppUtils.isActivityValid(getActivity())) {
                    loadCarData();
                } else {
                    CarIconManager.getInstance(getActivity()).requestAllIcons();
                }
                break;
            case 629142:
                if (callback != null) {
                    callback.checkDownloadState(carSerialNo, "EOBDEVI");
                }
                break;
            case 629143:
                if (callback != null) {
                    callback.openPurchaseFragment(carSerialNo, "EOBDEVI");
                }
                break;
            case 10066323:
                if (callback != null) {
                    callback.checkDownloadState(carSerialNo, "OBFCM");
                }
                break;
            case 10066324:
                if (callback != null) {
                    callback.openPurchaseFragment(carSerialNo, "OBFCM");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hears the system closing its dialogs: the recent-apps key cancels the selection prompt once, the
     * home key is noted so that the next resume only redraws the page.
     */
    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra("reason");
            if ("recentapps".equals(reason)) {
                if (!dismissedByRecents && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                    progressDialog = null;
                    dismissedByRecents = true;
                }
            } else if ("homekey".equals(reason)) {
                homeKeyPressed = true;
            }
        }
    }


    /**
     * One handler serves both clicks and long clicks on every grid page.
     */
    public final ItemClickHandler itemListener = new ItemClickHandler(this);


    private static final String TAG = "yhx";


    public FragmentGridPanel intAdapter2;


    public FragmentGridPanel gridAdapterD;


    public FragmentGridPanel gridAdapterE;


    public FragmentGridPanel intAdapter3;


    public GridView gridViewI;


    public GridView gridViewJ;


    public View gridPageViewN;


    public View gridPageViewO;


    public View gridPageViewP;


    public boolean modeFlag;


    public boolean optionFlag = false;


    public GridView pageGrid1;


    public GridView pageGrid2;


    public GridView pageGrid3;


    public GridView pageGrid4;


    public GridView pageGrid5;


    public GridView pageGrid6;


    public GridView pageGrid7;


    public GridView pageGrid8;


    public GridView pageGrid9;


    public GridView pageGrid10;


    public GridView pageGrid11;


    public GridView pageGrid12;


    public View pageView1;


    public View pageView2;


    public View pageView3;


    public RelativeLayout relativeContainer;


    public LinearLayout linearContainer;


    public final void updateTabLayout(boolean isRefreshData, boolean reloadPager) {
        ViewGroup mTabsContainer = tabStrip.getTabsContainer();
        // Only portrait and landscape are handled. Any other orientation value changes no styling,
        // but the refresh below still runs.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Background and strip text size change only with a custom background. Tab padding
                // and per-tab text are applied in every case.
                if (AppUtils.isCustomBackground(mContext)) {
                    if (GDApplication.useCompactTabs) {
                        mainViewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
                        tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                    } else if (AppUtils.isThemedDevice(getActivity()) || GDApplication.useWhiteBackground) {
                        mainViewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
                        int textSize = 22;
                        tabStrip.setTextSize(textSize);
                    } else {
                        mainViewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_port));
                        tabStrip.setTextSize(NetworkUtils.getDimensionInt(mContext, R.dimen.pager_sliding_tab_textsize_port));
                    }
                }
                tabStrip.setTabPaddingLeftRight(12);
                for (int index = 0; index < mTabsContainer.getChildCount(); index++) {
                    View tabView = mTabsContainer.getChildAt(index);
                    TextView mTextView = (TextView) tabView.findViewById(R.id.tab_textview);
                    if (GDApplication.useCompactTabs) {
                        mTextView.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                        mTextView.setPadding(12, 10, 12, 10);
                        tabStrip.setSameWidth(true);
                    } else {
                        mTextView.setTextSize(NetworkUtils.getDimensionInt(mContext, R.dimen.pager_sliding_tab_textsize_port));
                        mTextView.setPadding(12, 5, 12, 5);
                    }
                }
                // Portrait hides the two dividers and uses title size 22. Landscape shows them
                // again and uses 26.
                if (AppUtils.hasTitleDividers(mContext)) {
                    titleText.setTextSize(22);
                    if (dividerContainer != null) {
                        RelativeLayout divider2 = dividerContainer.findViewById(R.id.divide2);
                        RelativeLayout divider3 = dividerContainer.findViewById(R.id.divide3);
                        divider2.setVisibility(View.GONE);
                        divider3.setVisibility(View.GONE);
                    }
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (AppUtils.isCustomBackground(mContext)) {
                    if (GDApplication.useCompactTabs) {
                        mainViewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
                        tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                    } else {
                        if (AppUtils.isThemedDevice(getActivity())) {
                            mainViewPager.setBackground(getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.backgroud)));
                            tabStrip.setTextSize(26);
                        } else {
                            if (!GDApplication.useWhiteBackground) {
                                mainViewPager.setBackground(getResources().getDrawable(R.drawable.home_page_main_bg_land));
                                tabStrip.setTextSize(NetworkUtils.getDimensionInt(mContext, R.dimen.pager_sliding_tab_textsize_land));
                            } else {
                                mainViewPager.setBackgroundColor(getResources().getColor(R.color.white));
                                tabStrip.setTextSize(26);
                            }
                        }
                    }
                }
                // Compact tabs get 5 px side padding only when the strip itself has exactly 6
                // children. All other cases get 25.
                tabStrip.setTabPaddingLeftRight(GDApplication.useCompactTabs && tabStrip.getChildCount() == 6 ? 5 : 25);
                for (int index = 0; index < mTabsContainer.getChildCount(); index++) {
                    View tabView = mTabsContainer.getChildAt(index);
                    TextView mTextView = (TextView) tabView.findViewById(R.id.tab_textview);
                    if (GDApplication.useCompactTabs) {
                        mTextView.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                        // With compact tabs, the width depends on window percent and tab count.
                        // For example, at 33% five tabs get 125, six get 105 and any other count
                        // gets 159. Window percents other than 33, 50, 67 and 100 leave the width
                        // unchanged.
                        switch (windowPercent) {
                            case 33:
                                if (tabStrip.getTabsContainer().getChildCount() == 5) {
                                    tabStrip.populateTabsWithWidth(125);
                                } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                    tabStrip.populateTabsWithWidth(105);
                                } else {
                                    tabStrip.populateTabsWithWidth(159);
                                }
                                break;
                            case 50:
                                if (tabStrip.getTabsContainer().getChildCount() == 5) {
                                    tabStrip.populateTabsWithWidth(185);
                                } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                    tabStrip.populateTabsWithWidth(155);
                                } else {
                                    mTextView.setPadding(25, 10, 25, 10);
                                    tabStrip.setSameWidth(true);
                                }
                                break;
                            case 67:
                                if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                    tabStrip.populateTabsWithWidth(205);
                                } else {
                                    mTextView.setPadding(25, 10, 25, 10);
                                    tabStrip.setSameWidth(true);
                                }
                                break;
                            case 100:
                                mTextView.setPadding(25, 10, 25, 10);
                                tabStrip.setSameWidth(true);
                                break;
                        }
                    } else {
                        // In landscape, keepTabTextStyle leaves tab text untouched. Portrait has
                        // no such exception.
                        if (!GDApplication.keepTabTextStyle) {
                            mTextView.setTextSize(NetworkUtils.getDimensionInt(mContext, R.dimen.pager_sliding_tab_textsize_land));
                            mTextView.setPadding(25, 5, 25, 5);
                        }
                    }
                }
                if (AppUtils.hasTitleDividers(mContext)) {
                    titleText.setTextSize(26);
                    if (dividerContainer != null) {
                        RelativeLayout divider2 = dividerContainer.findViewById(R.id.divide2);
                        RelativeLayout divider3 = dividerContainer.findViewById(R.id.divide3);
                        divider2.setVisibility(View.VISIBLE);
                        divider3.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        if (isRefreshData) {
            Set<Integer> tabIndex = getTabIndexSet();
            // A null tabViews means the pages were never built. In that case the restyling above
            // still applies, but the rebuild is skipped and the method ends here.
            if (null != tabViews) {
                tabViews.clear();
                tabViews = null;
            } else {
                return;
            }
            boolean isSmallScreenWidth = AppUtils.isSmallScreenWidth(mContext);
            tabViews = buildPageViews(tabIndex, getDataMap(), isSmallScreenWidth, reloadPager);
            pageAdapter = new CategoryAdapter(tabViews, getActivity());
            mainViewPager.setAdapter(pageAdapter);
            // The strip is bound to the pager only in a full window. In split windows it keeps its
            // current binding, though the page-change listener is set either way.
            if (getWindowPercent() == 100) {
                tabStrip.setViewPager(mainViewPager);
            }
            tabStrip.setOnPageChangeListener(pageChangeHandler);
            // The position is looked up only after the new views are assigned, so it indexes the
            // rebuilt set rather than the old one.
            int currentPosition = getCurrentTabPosition();
            mainViewPager.setCurrentItem(currentPosition);
            pageAdapter.notifyDataSetChanged();
        }
    }




    public final void filterCars(String searchKey, boolean reloadPager) {
        // Only a non-empty key equal to the stored one is skipped. An empty key is processed every
        // time, even when it repeats.
        if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(searchKeyword)) {
            if (searchKey.equals(searchKeyword)) {
                return;
            }
        }
        // The keyword is stored before the data check, so a search that finds no data still
        // replaces the stored keyword.
        this.searchKeyword = searchKey;
        s90.d_2.t(TAG, "filterCurrentAreaCars enter." + "searchKey=" + searchKey);
        // With no data map, the search box is emptied and nothing is filtered.
        if (getDataMap() == null) {
            searchEditText.setText("");
            return;
        }
        if (null == adapterByTab) {
            return;
        }
        // An empty key resets every registered tab to its full list. Tab 24 also refreshes its car
        // list afterwards.
        if (TextUtils.isEmpty(searchKey)) {
            for (int index = 0; index < adapterByTab.size(); index++) {
                int tabKey = adapterByTab.keyAt(index);
                adapterByTab.valueAt(index).onReadResult(getDataMap().get(tabKey), searchKey);
                if (tabKey == 24) {
                    refreshCarList();
                }
            }
            // The bottom-right button is enabled only when the current tab's list is non-null and
            // has at least one entry. The update is posted to the UI thread.
            if (isCarSelected || hasCommonlyUsed) {
                List<CarIcon> tabList = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetBottomRightEnable(0, tabList != null && tabList.size() > 0 ? true : false);
                    }
                });
            }
        } else {
            // A non-empty key filters only the page currently shown.
            refreshAdapter(mainViewPager.getCurrentItem(), reloadPager);
        }
    }



    public final void applyDutyMode() {
        // Favorite mode takes precedence over hasCommonlyUsed. Sorted icons are requested only
        // when neither is set.
        if (GDApplication.isFavoriteMode) {
            CarIconManager.getInstance(getActivity()).requestFavoriteIcons();
        } else if (hasCommonlyUsed) {
            CarIconManager.getInstance(getActivity()).requestEnergyIcons();
        } else {
            CarIconManager.getInstance(getActivity()).requestSortedIcons();
        }
    }



    public final int getCurrentHeavydutyPosition() {
        // Returns a negative value when the stored key is not among the heavy-duty tabs, and 0
        // when those tabs have not been built.
        int heavydutyCurrentIndex = CarIconManager.getInstance(getActivity()).heavydutyCurrentIndex;
        if (null != heavydutyTabViews) {
            heavydutyCurrentIndex = heavydutyTabViews.indexOfKey(heavydutyCurrentIndex);
        } else {
            heavydutyCurrentIndex = 0;
        }
        s90.d_2.t(TAG, "getCurrentHeavydutyPosition.position=" + heavydutyCurrentIndex);
        return heavydutyCurrentIndex;
    }




    public final int getCurrentTabPosition() {
        int realIndex = CarIconManager.getInstance(getActivity()).getTabKey(getSearchType());
        // This has a side effect: when no views exist yet, they are built here from the manager's
        // data, without small-screen layout and without reloading items. Callers that read
        // tabViews after this call can rely on it being set.
        if (tabViews == null) {
            tabViews = buildPageViews(getTabIndexSet(), CarIconManager.getInstance(getActivity()).getIconData(!AppUtils.isRestrictedMode(getActivity())), false, false);
        }
        // SparseArray keeps keys sorted, so with tab keys {2, 33, 34, 35} a stored key of 34 gives
        // index 2. A key that is missing, say 99, falls back to the position of key 2 (index 0),
        // and if key 2 is also missing, to 0.
        int index = tabViews.indexOfKey(realIndex);
        if (index < 0) {
            index = tabViews.indexOfKey(2);
        }
        if (index < 0) {
            index = 0;
        }

        // This overrides every fallback above. When key 14 is not among the tabs, indexOfKey
        // returns a negative value and that is what is returned.
        if (GDApplication.jumpToSpecialTab) {
            index = tabViews.indexOfKey(14);
        }
        return index;
    }



    public final void connectSimulator() {
        // Dismissing first means a dialog left open by an earlier request is closed before it is
        // shown again.
        loadingDialog.dismiss();
        loadingDialog.show();
        diagnoseService.getSupportedSoftIdList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object result) {
                        SoftPackageSettings softPackageInfo = (SoftPackageSettings) result;
                        loadingDialog.dismiss();
                        LoadingDialog.dismissCurrent(mContext);
                        if (softPackageInfo != null) {
                            connectedDevice = softPackageInfo;
                            // Marks the returned package as simulated before it is handed to
                            // filterAndLoad.
                            connectedDevice.setSimulate(true);
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectedDevice);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Skipped once the fragment is detached, because the manager lookup and
                        // the toast both need the activity. Loading still runs with whatever
                        // connectedDevice held before this request.
                        if (getActivity() != null) {
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectedDevice);
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    public final void connectRealDevice() {
        loadingDialog.dismiss();
        loadingDialog.show();
        diagnoseService.getDiagReplayVideoList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object result) {
                        SoftPackageSettings softPackageInfo = (SoftPackageSettings) result;
                        LoadingDialog.dismissCurrent(mContext);
                        if (softPackageInfo != null) {
                            connectedDevice = softPackageInfo;
                            // Marks the returned package as a real connection before it is handed
                            // to filterAndLoad.
                            connectedDevice.setSimulate(false);
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectedDevice);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the simulator path, a failure here starts no loading. It only
                        // reports the failure and closes the dialog.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    public GridView carGrid;




    public final SparseArray<View> createTabViews(Set<Integer> set_AllIndex, SparseArray<List<CarIcon>> data, int numColumns, boolean reloadPager) {

        s90.d_2.t(TAG, "getHeavydutyTabLists enter." + "isRefreshData=" + reloadPager);
        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> adapters = new SparseArray<>();
        if (null == adapterByTab) {
            adapterByTab = new SparseArray<>();
        }
        // A null map is replaced with an empty one, so each data.get below yields null instead of
        // throwing.
        if (data == null) {
            data = new SparseArray<>();
        }
        if (CarIconManager.containsIndex(set_AllIndex, 24)) {
            // Each page is inflated and wired once and then reused. Later calls only update
            // columns, items and registration.
            if (intAdapter == null) {
                carPageView = mLayoutInflater.inflate(R.layout.item_diagnose_car_viewpage, null);
                carGrid = carPageView.findViewById(R.id.gridview);
                intAdapter = new FragmentGridPanel(mContext, this, AppUtils.isLanvoriaDevice() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                carGrid.setAdapter(intAdapter);
                carGrid.setOnItemClickListener(itemListener);
                carGrid.setOnItemLongClickListener(itemListener);
                allButton = (IconButton) carPageView.findViewById(R.id.btn_diagnose_car_all);
                allButton.setOnClickListener(buttonClickHandler);
                truckButton = (IconButton) carPageView.findViewById(R.id.btn_diagnose_car_truck);
                truckButton.setOnClickListener(buttonClickHandler);
                passengerCarButton = (IconButton) carPageView.findViewById(R.id.btn_diagnose_car_passengercar);
                passengerCarButton.setOnClickListener(buttonClickHandler);

                mechanicsButton = (IconButton) carPageView.findViewById(R.id.btn_diagnose_car_mechanics);
                mechanicsButton.setOnClickListener(buttonClickHandler);

                // The initial button state, with only "all" active, is set on first inflation
                // only. Later calls keep the current selection.
                clearTabSelection();
                allButton.setActivated(true);
            }
            // Column counts are reapplied on every call, so a reused page picks up the new layout
            // after orientation or size changes. Only tab 24 passes its grid to updateItemLayout.
            intAdapter.updateItemLayout(numColumns, carGrid);
            carGrid.setNumColumns(numColumns);
            adapters.put(24, carPageView);
            // Items are replaced only when reloadPager is set. Otherwise the grid keeps its
            // previous items.
            if (reloadPager) {
                intAdapter.refreshItems(data.get(24), GDApplication.iconDisplayFlag);
            }
            refreshCarList();
            // Registration lets filterCars reach this tab. Entries are never removed here, so a
            // tab dropped from the set stays registered from earlier calls.
            adapterByTab.put(24, intAdapter);
        }
        if (CarIconManager.containsIndex(set_AllIndex, 25)) {
            if (intAdapter2 == null) {
                gridPageViewN = mLayoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                brandGrid = gridPageViewN.findViewById(R.id.gridview);
                intAdapter2 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoriaDevice() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                brandGrid.setAdapter(intAdapter2);
                brandGrid.setOnItemClickListener(itemListener);
                brandGrid.setOnItemLongClickListener(itemListener);
            }
            brandGrid.setNumColumns(numColumns);
            intAdapter2.updateItemLayout(numColumns, null);
            adapters.put(25, gridPageViewN);
            if (reloadPager) {
                intAdapter2.refreshItems(data.get(25), GDApplication.iconDisplayFlag);
            }
            adapterByTab.put(25, intAdapter2);
        }
        if (CarIconManager.containsIndex(set_AllIndex, 26)) {
            if (gridAdapterD == null) {
                gridPageViewO = mLayoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridViewI = gridPageViewO.findViewById(R.id.gridview);
                gridAdapterD = new FragmentGridPanel(mContext, this, AppUtils.isLanvoriaDevice() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridViewI.setAdapter(gridAdapterD);
                gridViewI.setOnItemClickListener(itemListener);
                gridViewI.setOnItemLongClickListener(itemListener);
            }
            gridViewI.setNumColumns(numColumns);
            gridAdapterD.updateItemLayout(numColumns, null);
            adapters.put(26, gridPageViewO);
            if (reloadPager) {
                gridAdapterD.refreshItems(data.get(26), GDApplication.iconDisplayFlag);
            }
            adapterByTab.put(26, gridAdapterD);
        }
        if (CarIconManager.containsIndex(set_AllIndex, 27)) {
            if (gridAdapterE == null) {
                gridPageViewP = mLayoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridViewJ = gridPageViewP.findViewById(R.id.gridview);
                gridAdapterE = new FragmentGridPanel(mContext, this, AppUtils.isLanvoriaDevice() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridViewJ.setAdapter(gridAdapterE);
                gridViewJ.setOnItemClickListener(itemListener);
                gridViewJ.setOnItemLongClickListener(itemListener);
            }
            gridAdapterE.updateItemLayout(numColumns, null);
            gridViewJ.setNumColumns(numColumns);
            adapters.put(27, gridPageViewP);
            if (reloadPager) {
                gridAdapterE.refreshItems(data.get(27), GDApplication.iconDisplayFlag);
            }
            adapterByTab.put(27, gridAdapterE);
        }
        if (CarIconManager.containsIndex(set_AllIndex, 28)) {
            if (intAdapter3 == null) {
                emptyView = mLayoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridSystem = emptyView.findViewById(R.id.gridview);
                intAdapter3 = new FragmentGridPanel(mContext, this, AppUtils.isLanvoriaDevice() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                gridSystem.setAdapter(intAdapter3);
                gridSystem.setOnItemClickListener(itemListener);
                gridSystem.setOnItemLongClickListener(itemListener);
            }
            intAdapter3.updateItemLayout(numColumns, null);
            gridSystem.setNumColumns(numColumns);
            adapters.put(28, emptyView);
            if (reloadPager) {
                intAdapter3.refreshItems(data.get(28), GDApplication.iconDisplayFlag);
            }
            adapterByTab.put(28, intAdapter3);
        }


        return adapters;
    }




    public FragmentGridPanel intAdapter;


    public final Set<Integer> getTabIndexSet() {
        s90.d_2.t(TAG, "getIndexArray." + "isGuardTheft=" + isGuardTheft);
        Set<Integer> index_AllIndex = new HashSet<Integer>();

        // Guard-theft mode asks the manager for index type 4 when commonly used icons are on, and
        // 0 otherwise.
        if (isGuardTheft) {
            index_AllIndex = CarIconManager.getInstance(getActivity()).getIndexArray(hasCommonlyUsed ? 4 : 0);
        } else {
            CarIconManager.getInstance(getActivity());
            // BMS tab indexes
            Set<Integer> bmsIndexArray = new HashSet<Integer>();
            // Key 2 is also the fallback tab in getCurrentTabPosition.
            bmsIndexArray.add(2);
            bmsIndexArray.add(33);
            bmsIndexArray.add(34);
            bmsIndexArray.add(35);
            s90.d_2.t(TAG, "getBmsIndexArray index=" + bmsIndexArray);
            index_AllIndex = bmsIndexArray;
        }

        return index_AllIndex;
    }



    public View carIconFirstPageView;


    public View carIconSecondPageView;


    public View carIconThirdPageView;


    public View carIconFourthPageView;


    public View carIconFifthPageView;


    public View carIconSixthPageView;


    public View bottomLayout2;


    public LoadingDialog3 stringLoadingDialog;


    public FinishCallback carIconHelper = null;


    public boolean showHeavydutyClassification;



    public GridView gridFirst;


    public GridView brandGrid2;


    public GridView gridViewSecondary;


    public GridView gridViewThird;


    public FragmentGridPanel carSeriesData;



    public boolean showBottomMenu = false;



    /**
     * parent must be a CarIconAdapter3 when the custom grid is used without EOBD or OBD-CM
     * entries, and an AdapterView otherwise. Only the last branch checks the type, so any other
     * mix makes the earlier casts throw ClassCastException.
     */
    public final void onCarItemClick(Object parent, int position) {
        // The fragment name and diagnose info are reset before any global diagnose constants are
        // written below.
        if (getActivity() instanceof DiagnoseActivity && !DiagnoseController.getInstance().isDiagType(DiagnoseController.diagnoseFragmentName)) {
            DiagnoseController.getInstance().currentFragmentName = (DiagnoseController.bmsFragmentName);
            DiagnoseController.getInstance().clearDiagInfo();
        }
        // This static input type is reset to "0" on every click, whatever branch follows.
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        // The CarIconTask runs only for the CN country code outside learn and heavy-duty modes. It
        // gets the application context so the background task does not keep a reference to the
        // activity.
        if (AppUtils.getCountryCode().equalsIgnoreCase("CN")){
            if (!learnMode && !isHeavyDuty){
                if (!(AppUtils.useCustomGrid(mContext) && !hasEobd && !hasObdCm)){
                    CarIcon carIcon = (CarIcon) ((AdapterView)parent).getItemAtPosition(position);
                    if (carIcon != null) {
                        TaskExecutor.getInstance().execute(new CarIconTask(getActivity().getApplicationContext(), carIcon, 0));
                    }
                }else {
                    CarIcon carIcon = ((CarIconAdapter3) parent).getCarIcon(position);
                    if (carIcon != null) {
                        TaskExecutor.getInstance().execute(new CarIconTask(getActivity().getApplicationContext(), carIcon, 0));
                    }
                }
            }
        }
        // go on only without a running trial or while the 28-day trial has not expired
        if (!PreferenceHelper.getInstance(mContext).getBoolean("tryFlag", false) || AppConfig.launcherFlag
                || PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) == 0L
                || PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) + 2419200000L >= System.currentTimeMillis()) {
            // Reaching here means the trial check passed. 2419200000 ms is 28 × 86,400,000 ms. A
            // stored start time of 0 counts as no trial started, and launcherFlag skips the check.
            // When the trial has expired, the click is dropped without any message. The global
            // diagnose path is cleared before any car is opened.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            // if launcher flag,get the software detail instead of entering diagnostic
            if (AppConfig.launcherFlag){
                CarIcon carIcon = null;
                if (AppUtils.useCustomGrid(mContext) && !hasEobd && !hasObdCm){
                    carIcon = ((CarIconAdapter3) parent).getCarIcon(position);
                }else {
                    carIcon = (CarIcon) ((AdapterView) parent).getItemAtPosition(position);
                }
                // For installed packages, only the demo and eobd2 IDs (matched case-insensitively)
                // open the detail page; other installed ones show a restriction toast. Packages
                // that are not installed are handed to openSoftware.
                if (carIcon.installed) {
                    if (carIcon.softPackageId.equalsIgnoreCase("demo") || carIcon.softPackageId.equalsIgnoreCase("eobd2")) {
                        if (getFragmentManager() != null) {
                            Bundle bundle = new Bundle();
                            abbi.io.abbisdk.f0_2.n(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                            String carChName = carIcon.getChineseName(mContext);
                            bundle.putString("carname_zh", carChName);
                            bundle.putString("softpackageid", carIcon.softPackageId);
                            bundle.putString("areaId", carIcon.areaId);
                            Fragment newFrag = new SoftwareDetailFragment();
                            newFrag.setArguments(bundle);
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.layout_fragment_contanier, newFrag, null);
                            transaction.commitAllowingStateLoss();
                            // Once the detail page is shown, the left menu is made visible and the
                            // search box is hidden.
                            setLetfMenuVisibility(View.VISIBLE);
                            searchEditText.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
                    }
                } else {
                    AppUtils.openSoftware(getActivity(),carIcon.getPackageInfo(),null);
                }
            } else {
                CarIcon carIcon = null;
                if (AppUtils.useCustomGrid(mContext) && !hasEobd && !hasObdCm && parent instanceof CarIconAdapter3){
                    carIcon = ((CarIconAdapter3) parent).getCarIcon(position);
                }else {
                    carIcon = (CarIcon) ((AdapterView) parent).getItemAtPosition(position);
                }
                openCarVersion(carIcon);
            }
        }
    }


    /**
     * When needConnectCheck is set, the car opens only after a successful check. onError and a
     * failed result both leave the screen unchanged.
     */
    public final void selectCarAfterCheck(final CarIcon carIcon) {
        if (GDApplication.needConnectCheck) {
            HttReporter.getInstance(mContext).check(new HttReporter.ConnectCallback() {
                @Override
                public void onError(int state) {

                }

                @Override
                public void onResult(boolean isCheckSuccess) {
                    if (isCheckSuccess) {
                        openCarVersion(carIcon);
                    }
                }
            });
        } else {
            openCarVersion(carIcon);
        }
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created here, on the main thread, so it runs on the main looper. Message
        // 1 is the delayed refresh posted from onConfigurationChanged in multi-window mode.
        messageHandler =  new Handler (){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Rebuilding the views resets the grids. Because of that, the current search
                    // text is applied again before the tabs are refreshed and focus is cleared.
                    setupViews();
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        filterCars(searchEditText.getText().toString(), false);
                    }
                    updateTabLayout(true, true);
                    if (searchEditText!=null){
                        searchEditText.clearFocus();
                    }
                }
            }
        };
        Bundle bundle = getBundle();
        // If the activity is not an ActivityHost, the cast throws. The exception is only logged,
        // so listPresenter stays null and no result handler is registered.
        try {
            listPresenter = (ActivityHost) getActivity();
            if (listPresenter != null) {
                listPresenter.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both loading dialogs receive the learn or heavy-duty flag, so they match the mode the
        // screen was opened in.
        boolean isShowL = learnMode ||isHeavyDuty;
        loadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.caricon_loading),isShowL);
        stringLoadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.string_loading),isShowL);
        if (GDApplication.showPackageArea && !learnMode && !isHeavyDuty && !hasCommonlyUsed) {
            packageAreaPicker = new SoftPackagePurchase(getActivity(), this, loadingDialog);
            // The region from the bundle replaces the picker's region only when the key is
            // present.
            if (bundle!=null){
                if (bundle.getString("package_area_id")!=null){
                    packageAreaPicker.region = bundle.getString("package_area_id");
                }
            }
        }
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{146, 629142, 629143, 10066323, 10066324});
        if (!customizedFlag) {
            addRightTopButtonHome();
        }

        initBottomView(new String[]{}, R.string.common_select, R.string.common_cancel, R.string.button_ok);
        // The bottom menu always starts hidden. When it is shown, the right button at index 2
        // starts disabled.
        setBottomMenuVisibility(false);
        if (showBottomMenu) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        // After a language change, update parameters are reset and the new language is stored. On
        // first run nothing is stored yet, so the language is saved without a reset.
        String tempCurrentLang = PreferenceHelper.getInstance(mContext).getString("currentLanguage");
        String currentLang = AppUtils.getCurrentLanguage();
        if (!TextUtils.isEmpty(tempCurrentLang)) {
            if (!tempCurrentLang.equals(currentLang)) {
                resetUpdateParameters();
                PreferenceHelper.getInstance(mContext).putString("currentLanguage", currentLang);
            }
        } else {
            PreferenceHelper.getInstance(mContext).putString("currentLanguage", currentLang);
        }

        if (AppUtils.supportsFinishCallback(mContext) && !AppUtils.isFinishCallbackBlocked(mContext)&& !GDApplication.isLiteVersion && !GDApplication.skipFinishCallback) {
            carIconHelper = new FinishCallback(this, mContext);
            carIconHelper.init();
            carIconHelper.start();
        }
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        Logger2.log("devlog", abbi.io.abbisdk.b0_2.e("carSerialNo=").append(carSerialNo).append(",heavydutySerialNo=")
                .append(heavydutySerialNo).append(",currentSerial=").append(serialNo).toString());
        carDataManager = DatabaseHelper.getInstance(mContext);
        showHeavydutyClassification = PreferenceHelper.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);
        // Inflating with a null root means this view gets no layout params from its XML root until
        // it is added to a parent.
        bottomMenuLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_view, null);
        // searchEditText is assigned only inside this block.
        if (!AppUtils.hideSearch(mContext)&&!GDApplication.noSearchView && !GDApplication.hideSearchView) {
            searchEditText = (ClearEditText) bottomMenuLayout.findViewById(R.id.edit_search);
            searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
            searchEditText.setHint(R.string.please_input_key_main);
            bottomMenuLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            Drawable searchDrawbale = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMini(mContext) || AppUtils.isArtiMiniSeries(mContext)) {
                searchDrawbale = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                searchEditText.setBackground(mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
            // setCompoundDrawables draws a drawable using its current bounds. Without setBounds
            // the icon would have zero size and not appear.
            searchDrawbale.setBounds(0, 0, searchDrawbale.getMinimumWidth(), searchDrawbale.getMinimumHeight());
            searchEditText.setCompoundDrawables(searchDrawbale, null, null, null);
            if (searchKeyword != null) {
                searchEditText.setText(searchKeyword);
            }
            searchEditText.setOnClearLister(new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    searchKeyword = "";
                    PreferenceHelper.getInstance(mContext).putString(getSearchKey(),searchKeyword);
                    searchEditText.clearFocus();
                    searchEditText.setFocusable(false);
                }
            });
        }
        // This block needs searchEditText and tabStrip to be non-null at this point.
        if (GDApplication.isPadxUpgrade) {
            setBGNoTransparent(false);
            searchEditText.setTextSize(ScreenUtils.getTextSize(getActivity(),R.dimen.common_text_size));
            searchEditText.setBackgroundResource(R.drawable.padx_upgrade_search_bg);
            ImageView imageView = (ImageView) bottomMenuLayout.findViewById(R.id.search_image);
            imageView.setBackgroundResource(R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(ScreenUtils.getTextSize(getActivity(),R.dimen.common_text_size));
        }
        // A failure while registering the update receiver is only logged, so the rest of setup
        // still runs.
        try {
            registerUpdateReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GDApplication.isLiteVersion) {
            setTopRightMenuVisibility(false);
        }
        // The receiver is registered on mContext and must be unregistered from that same context.
        closeDialogReceiver = new SystemDialogReceiver();
        IntentFilter filter = abbi.io.abbisdk.f0_2.g("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        mContext.registerReceiver(closeDialogReceiver, filter);

        if (EcuFileUtils.isVdsEnabled(mContext)) {
            dataHolder = new VdsRegisterTask(mContext);
            dataHolder.callback = new PinAuthCallback(this);
        }

        // Moving into or out of guard-theft mode clears MainActivity.cachedData, so data loaded in
        // the other mode is not reused. When hasObdCm or hasEobd is set, the mode is left as it
        // is.
        if (bundle!=null && bundle.getString("guard_theft")!=null){
            Logger2.log("devlog", abbi.io.abbisdk.b0_2.e("isContainGuard=").append(bundle.containsKey("guard_theft")).toString());
            isGuardTheft = true;
            if (!DatabaseHelper.guardTheftMode){
                MainActivity.cachedData = null;
            }
            DatabaseHelper.guardTheftMode = true;
        }else {
            if (!hasObdCm && !hasEobd) {
                isGuardTheft = false;
                if (DatabaseHelper.guardTheftMode) {
                    MainActivity.cachedData = null;
                }
                DatabaseHelper.guardTheftMode = false;
            }
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fragments that are not visible skip the refresh entirely.
        if (!isVisible()) {
            return;
        }
        // isInMultiWindowMode exists only from API 24 (N), hence the version check. A null parent
        // activity counts as not in multi-window mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindowMode = false;
            if (getActivity().getParent()!=null){
                isInMultiWindowMode = getActivity().getParent().isInMultiWindowMode();
            }
            // in multi-window mode the views are refreshed later through the handler
            if (((isInMultiWindowMode || (!(getActivity() instanceof CarIconActivity) && MainActivity.isMultiWindowMode))) && AppUtils.needDelayedRefresh()) {
                // The refresh is delayed by 500 ms. If isFastClick reports true, nothing is
                // posted, and the method still returns without refreshing.
                if (!isFastClick()) {
                    messageHandler.sendEmptyMessageDelayed(1, 500);
                }
                return;
            }
        }
        // This is the same refresh order as message 1 in the handler: views, search filter, tabs,
        // then focus.
        setupViews();
        if (isMultiWindowDisabled && !GDApplication.isLiteVersion
                && !AppUtils.isHistoryDisabled()) {
                HistoryPresenterFactory.create(mContext).onConfigurationChanged(newConfig);
        }
        if (!isMultiWindow) {
            ConfigManager.getInstance().onConfigurationChanged(mContext, newConfig);
        }
        if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
            filterCars(searchEditText.getText().toString(), false);
        }
        updateTabLayout(true, true);
        if (searchEditText!=null){
            searchEditText.clearFocus();
        }
    }


    public GridView gridTabOne;


    public GridView gridTabThree;


    public GridView gridTabFour;


    public GridView gridTabFive;


    public View carIconFooterView;


    public View carIconPageView;


    public View carIconListView;


    public View carIconEmptyView;


    public FragmentGridPanel otherGridAdapter;


    public FragmentGridPanel carGridAdapter;



    @Override
    public void onResume() {
        super.onResume();
        // The download callback is registered again on every resume, so icon manager results are
        // delivered to this fragment.
        CarIconManager.getInstance(getActivity()).callback = iconLoadCallback;
        // Returning after the home key skips reloading and only redraws the grid. The flag is
        // cleared so the next resume reloads normally.
        if (!homeKeyPressed) {
            setupViews();

            if (activityHelper == null && getActivity() instanceof BaseActivity) {
                activityHelper = new HomeFragment2((BaseActivity) getActivity());
            }
            if (activityHelper != null) {
                activityHelper.isTrialExpired();
            }

            isLoaded = false;

            if ((GDApplication.adas1 && !learnMode && !isHeavyDuty && packageAreaPicker != null && NetworkUtils.isNetworkAvailable(mContext) && NetworkUtils.isWifiAvailable(mContext))) {

                packageAreaPicker.dismissTipsDialog();
                // The dialog is dismissed before it is shown here and below, so a dialog still
                // open from an earlier load is shown afresh rather than left as it was.
                loadingDialog.dismiss();
                loadingDialog.show();
                packageAreaPicker.requestPackages();

            } else if (isHeavyDuty) {
                // Heavy-duty tab 1 connects to a real device. Other tabs fetch the brand list for
                // that tab index on the IO scheduler, and BrandLoadConsumer handles the result on
                // the main thread.
                if (currentTabPosition == 1) {
                    connectRealDevice();

                } else {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                    diagnoseService.getBrandSoftList(currentTabPosition)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BrandLoadConsumer(this));
                }

            } else if (learnMode) {
                connectSimulator();
            } else {
                // need_refresh defaults to true, so the first resume does a full refresh. It is
                // then stored as false, and later resumes take the else branch. Online mode
                // requests an icon update; offline mode updates from the local software.
                if (PreferenceHelper.getInstance(mContext).getBoolean("need_refresh", true) && !GDApplication.adas1) {
                    loadingDialog.dismiss();
                    loadingDialog.show();

                    if (AppUtils.isOnlineMode(getActivity())) {
                        CarIconManager.getInstance(mContext).requestCarIconUpdate();
                    } else {
                        CarIconManager.getInstance(mContext).updateSoft();
                    }
                    PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);


                } else {
                    // commonlyUsedAdapter must be a CarIconAdapter2 here or the cast throws. The
                    // dialog is shown only when data is missing: EOBD or OBD mode, no data map, an
                    // empty commonly-used list, or an empty car icon list while icons are shown.
                    if (hasEobd || hasObdCm || getDataMap() == null
                            || (commonlyUsedAdapter != null && (((CarIconAdapter2) commonlyUsedAdapter).items == null || ((CarIconAdapter2) commonlyUsedAdapter).items.size() == 0))
                            || (AppUtils.shouldShowCarIcons(mContext) && carIconAdapter != null && (carIconAdapter.items == null || carIconAdapter.items.size() == 0))
                    ) {
                        loadingDialog.dismiss();
                        loadingDialog.show();
                    }

                    if (AppUtils.isOnlineMode(getActivity())) {

                        if (learnMode || isHeavyDuty) {
                            loadCarData();
                        } else {

                            applyDutyMode();

                        }

                    } else {
                        CarIconManager.getInstance(getActivity()).requestAllIcons();
                    }
                }
            }
        } else {
            if (carGridAdapter != null) {
                ((BaseAdapter) carGridAdapter).notifyDataSetChanged();
            }
            isLoaded = true;
            homeKeyPressed = false;
        }
        if (AppUtils.isSpeechEnabled(mContext)) {
            SpeechCmdController.getInstance()
                    .setCurrentPage(this, this);
        }


        // With multi-window disabled and outside OBD/EOBD modes, the keyboard and show-all history
        // fragments are removed before the history view is refreshed.
        if (isMultiWindowDisabled && !hasObdCm && !hasEobd) {
            DiagnoseController.getInstance().removeFragment(getActivity(), VinInputFragment.class.getName());
            DiagnoseController.getInstance().removeFragment(getActivity(), HistoryShowAllFragment.class.getName());

            if (GDApplication.throttle || AppUtils.isPhoneLayout()) {
                HistoryFragment.getInstance(mContext)
                        .refreshView();
            } else {
                HistoryPresenterFactory.create(mContext).refreshView();
            }
        }

        if (!hasObdCm && !hasEobd) {
            // OBD and EOBD modes keep the controller's current fragment name; other modes set it
            // to the BMS fragment.
            DiagnoseController.getInstance().currentFragmentName = DiagnoseController.bmsFragmentName;
        }

        updateTabLayout(false, false);

        if (mainViewPager != null) {
            if (!learnMode && !isHeavyDuty) {
                needsLoad = true;
            }
            if (GDApplication.adas1 && !learnMode && !isHeavyDuty) {
                if (bundle != null && bundle.getString("package_area_id") != null) {
                    String areaId = bundle.getString("package_area_id");
                    // Area ids map to pages: USA is 2, EUROPE is 3, ASIA is 4, CHINA is 5. Any
                    // other id leaves the current page unchanged.
                    if (areaId.equals("USA")) {
                        mainViewPager.setCurrentItem(2);
                    } else if (areaId.equals("EUROPE")) {
                        mainViewPager.setCurrentItem(3);
                    } else if (areaId.equals("ASIA")) {
                        mainViewPager.setCurrentItem(4);
                    } else if (areaId.equals("CHINA")) {
                        mainViewPager.setCurrentItem(5);
                    }
                } else {
                    mainViewPager.setCurrentItem(getCurrentTabPosition());
                }
            } else {
                // parseBoolean is true only for "true" in any case; null gives false. With
                // open_store set, the pager jumps to its last page. For example, a count of 7
                // gives item 6.
                if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue) && bundle != null && bundle.getString("open_store") != null) {
                    mainViewPager.setCurrentItem(mainViewPager.getAdapter().getCount() - 1);
                } else {
                    mainViewPager.setCurrentItem(getCurrentTabPosition());
                }
            }
        }
        // The host activity must be a GoloFunctionActivity whenever isDiagMode is true here, or
        // the cast throws.
        if (isDiagMode && !GDApplication.httM && !AppUtils.isSpecialRegion(mContext) && !GDApplication.httVariant) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView(bottomMenuLayout);
        }

        if (AppUtils.isTitleMenuEnabled(mContext)) {
            if (AppUtils.isSpecialRegion(mContext) || GDApplication.httM || GDApplication.httVariant) {
                resetRightTitleMenuVisible(false);
            } else {
                resetTitleRightMenu(bottomMenuLayout);
            }
            if (searchEditText != null) {
                searchEditText.setVisibility(View.VISIBLE);
            }

            if (searchEditText != null && tabViews != null) {
                // Tabs of these kinds hide the search box
                if (tabViews.keyAt(getCurrentTabPosition()) == 1
                        || tabViews.keyAt(getCurrentTabPosition()) == 44
                        || tabViews.keyAt(getCurrentTabPosition()) == 38
                        || tabViews.keyAt(getCurrentTabPosition()) == 18
                        || tabViews.keyAt(getCurrentTabPosition()) == 32
                        || tabViews.keyAt(getCurrentTabPosition()) == 19
                        || tabViews.keyAt(getCurrentTabPosition()) == 31
                ) {
                    searchEditText.setVisibility(View.GONE);
                }
            }
        }

        // This runs after the tab check above, so customized or pros2 builds hide the search box
        // whatever the tab.
        if (customizedFlag || GDApplication.pros2Variant) {
            if (searchEditText != null) {
                searchEditText.setVisibility(View.GONE);
            }
        }


        String tempCarSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        String tempHeavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");

        // If either stored serial number differs from the cached one, update parameters are reset
        // before the cached fields take the stored values.
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(tempCarSerialNo))
                || !tempCarSerialNo.equals(carSerialNo) || (!TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(tempHeavydutySerialNo))
                || !tempHeavydutySerialNo.equals(heavydutySerialNo)) {
            resetUpdateParameters();
            carSerialNo = tempCarSerialNo;
            heavydutySerialNo = tempHeavydutySerialNo;
        }

        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");

        if (AppUtils.shouldRefreshCarIcons(mContext)) {
            if (!AppUtils.isAutoRefreshBlocked(mContext) && !GDApplication.throttle && !GDApplication.noAutoRefreshVariant) {
                // carIconHelper starts as null, so it must be assigned before a resume reaches
                // this call.
                carIconHelper.onFinish();
            }
        }

        // The same percentage is passed as both old and new value, so the layout is reapplied for
        // the current window size.
        onMultiWindowChange(windowPercent, windowPercent);

    }



    /**
     * Called on every resume not caused by the home key. It rebuilds the pages, styles the tab
     * strip, sets the title and attaches search listeners.
     */
    public final void setupViews() {

        removeHiddenItems();

        if (!hasCommonlyUsed && !hasObdCm && !hasEobd) {
            // With no stored serial number, the shared car icon cache is cleared before the pages
            // are built.
            if (StringUtils.isEmptyString(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
                if (MainActivity.carIconCache != null) {
                    MainActivity.carIconCache.clear();
                }
            }

            tabViews = this.buildPageViews(getTabIndexSet(), getDataMap(), true, false);
            if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                refreshAdapter(getCurrentTabPosition(), false);
            }

            pageAdapter = new CategoryAdapter(tabViews, getActivity());

            // The adapter is set here, before the tab strip is bound to the pager below. Both
            // steps are skipped in commonly-used, OBD and EOBD modes.
            mainViewPager.setAdapter(pageAdapter);
        }

        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                tabStrip.setTabPaddingLeftRight(12);
                if (GDApplication.throttle) {
                    tabStrip.setTabPaddingTop(10);
                    tabStrip.setTextSize(this.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                } else {
                    if (AppUtils.isCompactPhone(mContext)) {
                        tabStrip.setTabPaddingTop(5);
                        tabStrip.setTextSize(16);
                    } else {
                        tabStrip.setTextSize(NetworkUtils.getScaledDimension(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_port));
                    }
                }

                if (AppUtils.isSpecialRegion(mContext)) {
                    titleText.setTextSize(22.0f);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Throttle builds with exactly six tabs use padding 5 so the tabs fit; every other
                // case uses 25.
                tabStrip.setTabPaddingLeftRight(GDApplication.throttle && tabStrip.getChildCount() == 6 ? 5 : 25);
                if (GDApplication.throttle) {
                    tabStrip.setTabPaddingTop(10);
                    tabStrip.setTextSize(this.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                } else {
                    if (!GDApplication.padxPro) {
                        tabStrip.setTextSize(NetworkUtils.getScaledDimension(mContext, com.renvenix.x431.R.dimen.pager_sliding_tab_textsize_land));
                    }
                }
                if (AppUtils.isSpecialRegion(mContext)) {
                    titleText.setTextSize(26.0f);
                }
                break;
        }

        if (!hasCommonlyUsed && !hasObdCm && !hasEobd) {
            tabStrip.setViewPager(mainViewPager);
            pageAdapter.notifyDataSetChanged();
        }

        if (AppUtils.isSpecialRegion(mContext)) {
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
        }

        tabStrip.setOnPageChangeListener(pageChangeListener);

        setLetfMenuVisibility(View.VISIBLE);

        if (!GDApplication.throttle) {
            int titleId;
            if (!hasEobd && !hasObdCm) {
                if (getArguments() != null && getArguments().getString("TRADITION_DIAG") != null) {
                    titleId = hasCommonlyUsed ? R.string.add_status : (AppUtils.isDiagnoseMode(mContext) ? R.string.home_item_name_diagnostic : com.launch.core.R.string.personal_infomation_local_diagnose);
                } else if (getArguments() != null && getArguments().getString("learn") != null) {
                    titleId = R.string.real_vehicle_simulation_diagnosis_learning;
                } else if (getArguments() != null && getArguments().getString("playback") != null) {
                    // Playback titles depend on the tab: tab 0 uses the emulate tip, tab 3 the
                    // handling title, and any other tab the playback title.
                    titleId = currentTabPosition == 0 ? R.string.stduy_diag_emulate_tip : (currentTabPosition == 3 ? R.string.diagnostic_operation_dowith_learning : R.string.diagnostic_operation_playback_learning);
                } else if (getArguments() != null && getArguments().getString("guard_theft") != null) {
                    Logger2.debug("DiagLog", "CarIconFragmentForBms here.");
                    titleId = R.string.guard_theft;
                } else {
                    // The battery test title is used only when neither battery test nor HV battery
                    // is supported; otherwise the HV battery title is used.
                    titleId = !AppUtils.isBatteryTestSupported(mContext) && !AppUtils.isHvBatterySupported(mContext) ? R.string.batteryTest : R.string.hv_battery_diagnose;
                }
            } else {
                titleId = R.string.please_select_remotediag_soft;
            }
            resetTitleLeftMenu(titleId);
        } else {
            resetTitleLeftMenu(0);
        }


        if (searchEditText != null) {
            searchEditText.addTextChangedListener(searchWatcher = new SimpleTextWatcher() {

                // Debounces the search by one second
                @Override
                public void afterTextChanged(Editable s) {
                    // Only the first edit in a quiet period posts the runnable. Later edits before
                    // it fires post nothing, so the delay is never extended by further typing.
                    if (!isActive) {
                        isActive = true;
                        handler.postDelayed(searchRunnable, 1000);
                    }
                }
            });
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    // The soft keyboard is hidden whenever the search box loses focus.
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            searchEditText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Focus is requested only when it is missing, but the keyboard is shown on
                    // every click.
                    if (!searchEditText.hasFocus()) {
                        searchEditText.setFocusable(true);
                        searchEditText.setFocusableInTouchMode(true);
                        searchEditText.requestFocus();
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEditText, 0);
                }
            });
        }
    }
}
