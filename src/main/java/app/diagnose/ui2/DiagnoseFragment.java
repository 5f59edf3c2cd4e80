/*
 * A Fragment that lists diagnosis software as pages of icon grids in a ViewPager with a tab strip,
 * and sends a tapped icon into a diagnosis launch, a remote selection, a download or a purchase.
 * getDataMap fills the static cachedCarData from DatabaseHelper, getTabIndexSet picks the integer
 * tab keys, and buildPageViews turns each key into a page View and puts that page's adapter into
 * adapterByTab under the same key. onCreateFragmentView sets up the tab strip and search box,
 * onActivityCreated reads serials and registers receivers, onResume asks CarIconManager for icons,
 * and IconLoadCallback rebuilds tabViews on the main thread. Pager positions become tab keys
 * through tabViews.keyAt, so tabViews and the pager adapter must describe the same pages.
 */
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
import app.util2.LocaleUtils;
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
import abbi.io.abbisdk.ExceptionFormatter;
import abbi.io.abbisdk.SdkUtils;
import abbi.io.abbisdk.StringFormatter2;
import androidx.recyclerview.widget.RecyclerView;
import app.cert.MStationLauncher;
import app.dialog.SnSelectDialog;
import app.mine.OrderFragment;
import app.mine.PayTypeFragment;
import app.util5.CarBrandHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;
import common.TextHelper;
import display.DensityUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import com.renvenix.x431pro.activity.scanner.JPCertificateDataShowActivity;
import com.huawei.hms.ml.scan.HmsScan;
import callback.ResultCallback;
import app.certificate.VehicleCertificate;
import app.diag.SoftPackageFilter;
import app.dialog.BaseDialog;
import app.dialog.DialogHelper;
import app.dialog.InputDialog;
import app.dialog.QrPayDialog;
import app.util5.ShopInfoStore;
import store.VehicleInfoStore;


/**
 * Besides the tab pages, the fragment answers key handling (onKeyDown and onKeyEvent), host
 * activity results (onHostActivityResult, registered through listPresenter in onActivityCreated)
 * and bus events (onEvent, registered for FileSelectedEvent with five message ids in
 * onActivityCreated and unregistered in onDestroy).
 */
public class DiagnoseFragment extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {

    /**
     * Static map from tab key to icon list, shared by every instance of the fragment. getDataMap
     * refills it whenever it is null or empty, and onDestroy, onDestroyView and onIconsLoaded
     * clear it so that the next getDataMap call queries the database again instead of reusing
     * stale rows.
     */
    public static SparseArray<List<CarIcon>> cachedCarData;


    /**
     * Handler created with the fragment, so it posts to the looper of the thread that builds the
     * fragment; it runs the one-second search debounce (searchRunnable) and the delayed
     * EmptyRunnable posted after an icon load.
     */
    public final Handler handler = new Handler();


    /**
     * Progress hook that shows or hides the tab strip: value 0 hides it and value 1 shows it, and
     * only when GDApplication.throttle is set; any other value, or a null tabStrip, changes
     * nothing.
     */
    public final ProgressListener progressCallback = new ProgressListener() {

        @Override
        public final void onProgress(final int progressValue) {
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


    /**
     * One listener shared by the four category buttons on the key-24 page, the two VIN entries of
     * the header page and the scan area. Each category branch clears the other buttons, activates
     * its own, queries DatabaseHelper for that class under heavydutySerialNo and hands the rows to
     * brandAdapter.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public final void onClick(final View view) {
            List<CarIcon> listImage;
            switch (view.getId()) {
                case com.renvenix.x431.R.id.btn_diagnose_car_passengercar:
                    // Clearing all four buttons before activating one keeps a single active
                    // button, which refreshCarList and searchList read back to know which query to
                    // run again.
                    clearTabSelection();
                    passengerCarButton.setActivated(true);
                    DatabaseHelper databaseHelper5 = carDataManager;
                    ReentrantLock lock = DatabaseHelper.lock;
                    // The third argument is the negation of isPadDevice, so the query flag flips
                    // with the device type; the same pattern is used for the truck, mechanics and
                    // all queries below.
                    listImage = databaseHelper5.queryListByClass("CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    // With the g0_2.isEmpty check on the search box true (or no box), the full
                    // list is shown through refreshItems with the app typeface; otherwise
                    // onReadResult receives the list together with the current search text so the
                    // adapter shows a filtered view.
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.onReadResult(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.btn_diagnose_car_truck:
                    clearTabSelection();
                    truckButton.setActivated(true);
                    DatabaseHelper dataBaseHelper = carDataManager;
                    ReentrantLock lock1 = DatabaseHelper.lock;
                    listImage = dataBaseHelper.queryListByClass("CLA_TRUCK", heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.onReadResult(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.btn_diagnose_car_mechanics:
                    clearTabSelection();
                    mechanicsButton.setActivated(true);
                    DatabaseHelper databaseHelper1 = carDataManager;
                    ReentrantLock lock2 = DatabaseHelper.lock;
                    listImage = databaseHelper1.queryListByClass("CLA_MECHANICS", heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.onReadResult(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.btn_diagnose_car_all:
                    clearTabSelection();
                    allButton.setActivated(true);
                    DatabaseHelper dataBaseHelper1 = carDataManager;
                    ReentrantLock lock3 = DatabaseHelper.lock;
                    // The "all" button uses queryIcons, which takes no class name, unlike the
                    // three class-filtered queries above.
                    listImage = dataBaseHelper1.queryIcons(heavydutySerialNo, !AppUtils.isPadDevice(getActivity()));
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        brandAdapter.refreshItems(listImage, GDApplication.appTypeface);
                    } else {
                        brandAdapter.onReadResult(listImage, searchEditText.getText().toString());
                    }
                    break;
                case com.renvenix.x431.R.id.img_vinscan_input:
                    // openKeyboardPage applies its own three gates before the VIN input page is
                    // opened.
                    DiagnoseFragment.openKeyboardPage(DiagnoseFragment.this);
                    break;
                case com.renvenix.x431.R.id.img_vinscan_obd:
                    // The OBD VIN scan entry stops early when offline, when a scan device is
                    // already connected, when the device is not logged in or when permission 0 is
                    // missing; only when all of these pass is the version check for 18,0 made, and
                    // its failure shows the vin_scanapk tip.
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
                    // selectedIndex is set while the header page is built: 1 when scanning is
                    // supported and the device has a camera, 2 when only isScanAvailable holds.
                    // Mode 1 opens CustomScanCodeActivity with decode_mode 333 under request code
                    // 17, whose answer arrives in onHostActivityResult; mode 2 opens the car type
                    // dialog; -1 only logs.
                    if (selectedIndex == 1) {
                        Intent intent = new Intent(getActivity(), CustomScanCodeActivity.class);
                        intent.putExtra("decode_mode", 333);
                        getActivity().startActivityForResult(intent, 17);
                    } else if (selectedIndex ==  2) {
                        openSetDiagnoseCarTypeDialog(DiagnoseFragment.this);
                    } else {
                        Logger2.debug("scan", "二维码，系统参数异常");
                    }
                    break;
                default:
                    break;
            }
            // Reached after the switch on every path, including the early breaks, so each click on
            // these views is reported to the auto-track helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };


    /**
     * Main pager listener, attached through tabStrip.setOnPageChangeListener in setupViews,
     * updateTabLayout and onIconsLoaded. It turns the selected position into a tab key with
     * tabViews.keyAt and adjusts serials, search box, history, store prompts and the bottom menu
     * for that key.
     */
    public final ViewPager.OnPageChangeListener mainPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // Key 0 is the blank placeholder page that buildPageViews adds when key 1 is absent
            // and scanning is available; landing on it opens the car type dialog and skips the
            // rest of the handling.
            if (0 == position && 0 == tabViews.keyAt(position)) {
                openSetDiagnoseCarTypeDialog(DiagnoseFragment.this);
                return;
            }
            // Clearing focus and making the box unfocusable fires the focus listener added in
            // setupViews, which hides the soft keyboard when focus is lost, so the keyboard does
            // not follow the user to the new page.
            if (isLoaded || getDataMap() != null) {
                if (searchEditText != null) {
                    searchEditText.clearFocus();
                    searchEditText.setFocusable(false);
                }
                // needsRebuild is reset to false by onIconsLoaded, so the first selection of key 4
                // after a load refreshes adapter4 straight from data map key 4 and sets the flag;
                // later selections of key 4, and every other key, go through refreshAdapter
                // instead.
                if (!needsRebuild && tabViews.keyAt(position) == 4 && getDataMap() != null
                    && adapter4 != null) {
                    if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                        adapter4.refreshItems(getDataMap().get(4), GDApplication.appTypeface);
                    } else {
                        // Emptying searchKeyword keeps a later filterCars call with the same text
                        // from being skipped by its equality check.
                        searchKeyword = "";
                        adapter4.onReadResult(getDataMap().get(4), searchEditText.getText().toString());
                    }
                    needsRebuild = true;
                } else {
                    refreshAdapter(position, false);
                }
                if (isMultiWindowDisabled) {
                    // requireNonNull only evaluates the chosen history object here; the result is
                    // not kept.
                    Objects.requireNonNull(GDApplication.throttle || AppUtils.isOverseasVersion() ? HistoryFragment.getInstance(mContext) : HistoryPresenterFactory.create(mContext));
                }
                // On small screens the search box is hidden on keys 1, 44, 38, 18, 32, 19 and 31,
                // and on key 13 when isLaunchSupported holds; on every other key it is shown.
                // onResume hides it for the same first seven keys.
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
                // Selecting key 14 makes the heavy-duty serial current: it is read from
                // preferences into heavydutySerialNo, is_select_heavyduty_area is set true and the
                // value is copied into the shared "serialNo" preference that other screens read.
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
                    // Inside this group of keys the current serial is left as it is, except key 2
                    // under padiiiUsa or throttle, which switches back to the car serial the same
                    // way the final else branch does.
                    if (tabViews.keyAt(position) == 2 && (GDApplication.padiiiUsa || GDApplication.throttle)) {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getStringOrDefault("carSerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                            false);
                        PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                    }
                } else {
                    // Any key outside the two groups above makes the car serial current and clears
                    // is_select_heavyduty_area.
                    carSerialNo = PreferenceHelper.getInstance(getActivity()).getStringOrDefault("carSerialNo", "");
                    PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                        false);
                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                }
                // Key 44 reloads the history page; the throttle or overseas build uses the
                // HistoryFragment singleton, other builds use the presenter from
                // HistoryPresenterFactory, the same split used in onPageSelected's multi-window
                // call.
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
                // Stores the selected tab key against the current search type;
                // getCurrentTabPosition later reads getTimeout(getSearchType()) as the key to
                // reopen, so each mode reopens on its own last tab.
                CarIconManager.getInstance(getActivity()).setTimeout(tabViews.keyAt(position), getSearchType());
                if (tabViews.keyAt(position) == 38) {
                    // Key 38 without login opens the login dialog and keeps it in gpsDialog, which
                    // onPause dismisses on padvEn builds.
                    if (!NetworkUtils.isLoggedIn(mContext)) {
                        gpsDialog = new com.renvenix.x431pro.activity.login.LoginDialog(mContext).showLoginDialog();
                    } else if (NetworkUtils.isMemberActive(mContext)) {
                        // Ignore repeated selections within three seconds
                        boolean tooSoon;
                        // Synchronized on the fragment, the same monitor as isFastClick, because
                        // both read and write lastClickTime. Example: last accepted selection at
                        // 10000 ms and a new one at 11500 ms gives elapsed 1500, so it is ignored;
                        // lastClickTime is updated only for accepted selections, so the
                        // three-second window counts from the last accepted one.
                        synchronized (DiagnoseFragment.this) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long elapsed = currentTimeMillis - lastClickTime;
                            if (elapsed > 0L && elapsed < 3000L) {
                                tooSoon = true;
                            } else {
                                lastClickTime = currentTimeMillis;
                                tooSoon = false;
                            }
                        }
                        if (tooSoon) {
                            return;
                        }
                        queryProductCategory(DiagnoseFragment.this);
                    } else {
                        // Without an active membership the cached product category for this serial
                        // decides the tabs: values "1" or "2" hide tabsContainer and anything else
                        // shows it, and a network error toast follows in both cases.
                        String category = PreferenceHelper.getInstance(mContext).getString(abbi.io.abbisdk.b0_2.builderOf("pdt_category").append(serialNo).toString());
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
                // needsLoad is set true by onResume, so the first page selection after a resume
                // only clears it; later selections of keys 6, 5, 7 and 8 open the Europe, USA,
                // Asia and China purchase prompts of packageAreaPicker.
                if (GDApplication.adas1 && !isHeavyDuty
                    && !isTablet && packageAreaPicker != null) {
                    if (!needsLoad) {
                        if (tabViews.keyAt(position) == 6) {
                            packageAreaPicker.promptEuropePurchase();
                        } else if (tabViews.keyAt(position) == 5) {
                            packageAreaPicker.promptUsaPurchase();
                        } else if (tabViews.keyAt(position) == 7) {
                            packageAreaPicker.promptAsiaPurchase();
                        } else if (tabViews.keyAt(position) == 8) {
                            packageAreaPicker.promptChinaPurchase();
                        }
                    } else {
                        needsLoad = false;
                    }
                }
            }
            // The M station info bar is visible only on key 18 and hidden on every other key.
            if (GDApplication.isShowMStation() && mstationLayout != null) {
                if (tabViews.keyAt(position) == 18) {
                    mstationLayout.setVisibility(View.VISIBLE);
                } else {
                    mstationLayout.setVisibility(View.GONE);
                }
            }
            // Outside commonly-used mode the bottom menu stays visible only while icons are being
            // selected on key 4; in commonly-used mode the bottom buttons are recomputed for the
            // new page's list instead.
            if (!hasCommonlyUsed) {
                setBottomMenuVisibility(isCarSelected && tabViews.keyAt(position) == 4);
            } else {
                updateBottomRightState(DiagnoseFragment.this);
            }
        }
    };


    /**
     * Last accepted click time in milliseconds, shared by the three-second guard on key 38 and the
     * 300 ms guard in isFastClick; both access it under the fragment's monitor.
     */
    public long lastClickTime = 0L;


    /**
     * Listener for the nested pager inside the key-14 page. It records the selected nested tab key
     * in CarIconManager.cacheLimit, which getCurrentHeavydutyPosition turns back into a position,
     * and re-runs the search for the new page while the box holds text.
     */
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
            // The nested tab key is stored rather than the position, so the selection still points
            // to the same page after the nested tabs are rebuilt.
            CarIconManager.getInstance(getActivity()).cacheLimit = heavydutyTabViews.keyAt(position);
            Logger2.debug("pager", abbi.io.abbisdk.h0_2.concat("heavydutyViewPagerListener.onPageSelected enter.position=", position));
            if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                if (tabViews != null && tabViews.size() != 0) {
                    // Translate the heavy-duty page into an index of the main tab list
                    int index = (tabViews.keyAt(0) != 1 ? tabViews.size() - 1
                        : tabViews.size() - 2 - (tabViews.size() - (tabViews.indexOfKey(14) + 1))) + position;
                    // The offset before + position is tabViews.size() - 1 when the first key is
                    // not 1, and otherwise reduces to indexOfKey(14) - 1. Example: keys {1, 2, 4,
                    // 14, 44} give indexOfKey(14) = 3, so nested page 1 maps to 2 + 1 = 3.
                    // Exceptions from searchList are logged, so a swipe cannot end the app.
                    try {
                        searchList(index);
                    } catch (Exception e) {
                        Logger2.error("pager", e);
                    }
                }
            }
        }
    };


    /**
     * Posted by the text watcher from setupViews one second after the first edit; it filters with
     * the text present at run time and then clears isActive so the next edit can schedule another
     * run. Example: typing "BM" and then "W" within a second runs a single filter for "BMW".
     */
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            filterCars(searchEditText.getText().toString(), true);
            isActive = false;
        }
    };


    /**
     * Set when the isRemoteSelectVehicles argument is non-empty; together with hasEobd it forms
     * isDiagMode, and the back key then disconnects RemoteCommandSender.
     */
    public boolean hasObdCm = false;


    /**
     * True when either remote selection flag is set; it is saved as the isRemoteSelectModel
     * preference, drops the header, M station and OBFCM pages from buildPageViews and changes
     * column counts in split screen.
     */
    public boolean isDiagMode = false;


    /**
     * False right after an icon load; the first key-4 selection afterwards refreshes adapter4
     * directly and sets it true.
     */
    public boolean needsRebuild;


    /**
     * Repository built only for learn mode, playback mode or when remoteSelectFlag parses as true;
     * connectSimulator, connectRealDevice and the playback brand list in onResume call it.
     */
    public DiagSoftRepository diagnoseService;


    /**
     * Set in onCreateFragmentView either from the fragment layout or from the separate throttle
     * title layout; later code such as setupViews and updateTabLayout dereferences it without a
     * null check.
     */
    public PagerSlidingTabStrip tabStrip = null;


    /**
     * The host activity cast to ActivityHost; onActivityCreated registers this fragment as its
     * result handler and onDestroyView removes the registration.
     */
    public ActivityHost listPresenter = null;


    /**
     * Prompt shown once when the fragment opens in a remote selection mode; SystemDialogReceiver
     * cancels it the first time the recent-apps key is pressed.
     */
    public MessageDialog progressDialog;


    /**
     * Edit mode for choosing icons; it keeps the bottom menu visible on key 4 and is cleared by
     * the cancel (id 1) or confirm (id 2) bottom buttons.
     */
    public boolean isCarSelected = false;


    /**
     * Gate for the history page calls in onPageSelected, onPause, onDestroy, onResume,
     * onConfigurationChanged and rightBottomClickEvent.
     */
    public boolean isMultiWindowDisabled = false;


    /**
     * May be assigned in onCreateFragmentView (two layouts) and again in onActivityCreated from
     * the search_view layout; the last assignment is the box the rest of the code uses, and it
     * stays null when none of those paths applies.
     */
    public ClearEditText searchEditText;


    /**
     * Scan mode of the header's QR area: -1 until the header is built, then 2 or 1 as decided in
     * buildPageViews.
     */
    public int selectedIndex = -1;


    /**
     * Holds the login dialog opened from key 38, despite the name; onPause dismisses it on padvEn
     * builds.
     */
    public LoginDialog gpsDialog;


    /**
     * Order helper recreated each time buildPageViews builds key 19; onEvent forwards download
     * checks and purchase openings for EOBDEVI and OBFCM to it, and does nothing while it is null.
     */
    public SoftPackageOrder callback;


    public int selectedTabIndex;


    /**
     * Created in onActivityCreated when showPackageArea holds outside learn, playback and
     * commonly-used modes; onResume asks it for packages, onPageSelected opens its area prompts,
     * onPause sets its suppressDialog flag.
     */
    public SoftPackagePurchase packageAreaPicker;


    /**
     * When true, returnSelectedVersion hands the chosen version back to the calling activity as
     * RESULT_OK instead of starting a remote diagnosis.
     */
    public boolean isDiagnosing;


    /**
     * Main loading dialog built in onActivityCreated; callers dismiss before show to restart it,
     * and onDestroy drops the reference.
     */
    public LoadingDialog3 loadingDialog;


    /**
     * Set false by a full onResume reload and true once icons arrive in onIconsLoaded or when a
     * resume follows a home-key exit.
     */
    public boolean isLoaded;


    /**
     * Debounce flag for the search watcher: true while a searchRunnable is pending.
     */
    public boolean isActive = false;


    /**
     * Registration task created only on devices accepted by EcuFileUtils.isSupportedDevice, with
     * PinAuthCallback as its callback.
     */
    public VdsRegisterTask dataHolder;


    public TextView titleText;


    /**
     * Set when buildPageViews builds the key-44 history page; onIconsLoaded then re-binds the
     * pager and resets it.
     */
    public boolean hasCarData = false;


    public LinearLayout contentLayout;


    /**
     * Guard-theft mode, from the guard_theft argument or bundle; it switches getTabIndexSet to
     * CarIconManager's basic set and makes openCarVersion use the GUARD_THEFT diagnose type.
     */
    public boolean isGuardTheft = false;


    /**
     * Page listener added to the main pager in onCreateFragmentView; it is removed before being
     * added so a recreated view does not receive two registrations.
     */
    public PinPageChangeListener bottomMenuController;


    /**
     * Receiver for closed system dialogs (home and recent-apps keys), registered in
     * onActivityCreated and unregistered in onDestroy.
     */
    public SystemDialogReceiver closeDialogReceiver;


    /**
     * Reset-page items that have no dedicated layout; showResetItems reuses and clears this list
     * on each call.
     */
    public ArrayList specialItems;


    /**
     * "All" category button of the key-24 page; with the other three it selects which query
     * clickListener, refreshCarList and searchList run.
     */
    public IconButton allButton;


    /**
     * Set when the user leaves through the home key or the M station bar; the next onResume then
     * skips the reload, only redraws, and resets it.
     */
    public boolean homeKeyPressed;


    public LinearLayout bottomBarLayout;


    /**
     * Grid adapter that receives the category query results from clickListener and the filtered
     * results from searchList.
     */
    public FragmentGridPanel brandAdapter;


    public FragmentGridPanel heavydutyAdapter;


    public FragmentGridPanel eobdGridAdapter;


    public FragmentGridPanel areaAdapter;


    public FragmentGridPanel engineAdapter;


    public FragmentGridPanel commonlyUsedAdapter;


    /**
     * Key-4 adapter used by onPageSelected, the bottom select buttons and the edit-mode removal
     * code.
     */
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



    /**
     * RecyclerView adapter for key 2 when useVirtualLayout holds; it is reused across builds
     * unless forceRebuild is set, and onResume and onIconsLoaded check its items to decide whether
     * the loading dialog stays.
     */
    public CarIconAdapter3 carIconAdapter;



    /**
     * RecyclerView adapter for key 14 in the virtual layout; its long click passes 40 as the
     * selection code to onCarItemSelected.
     */
    public CarIconAdapter3 carIconAdapter2;



    public CategoryAdapter categoryAdapter;



    /**
     * Created in onActivityCreated; message 1 runs the deferred rebuild that
     * onConfigurationChanged and the parent's config listener schedule in split screen.
     */
    public Handler messageHandler;




    public VehicleDiagnoseHelper vehicleDiagnoseHelper;



    public SoftPackageSettings packageSettings;



    public FinishCallback finishCallback = null;



    public int searchType = 0;


    /**
     * Created lazily in onResume when the host is a BaseActivity; each full resume asks it whether
     * the trial has expired.
     */
    public HomeFragment2 activityHelper;


    /**
     * Main pager; its positions line up with tabViews indexes, which every keyAt(position) call in
     * this fragment relies on.
     */
    public MyViewPager mainViewPager;


    /**
     * Nested pager inside the key-14 page, used only when that page is built as a nested
     * heavy-duty tab set.
     */
    public MyViewPager heavydutyViewPager;


    /**
     * Tab area shown or hidden from the cached product category value ("1" or "2" hide it).
     */
    public RelativeLayout tabsContainer;


    public IconButton truckButton;


    public IconButton passengerCarButton;


    public boolean hasEobd = false;


    /**
     * Playback mode, set by the playback argument; it routes item taps to startAutoDiagnosisEntry,
     * selects its own search key and type, and loads through connectRealDevice or the brand list.
     */
    public boolean isHeavyDuty;


    /**
     * DatabaseHelper singleton assigned in onActivityCreated; getDataMap and the category queries
     * use it, so it must be set before they run.
     */
    public DatabaseHelper carDataManager;


    /**
     * Current serial, read from the "serialNo" preference on create and on each resume.
     */
    public String serialNo;


    /**
     * Heavy-duty serial, refreshed from preferences on key-14 selection, on resume and on
     * heavy-duty icon selection.
     */
    public String heavydutySerialNo;


    /**
     * Car serial; queryProductCategory does nothing while it is blank, and filterAndLoad receives
     * it.
     */
    public String carSerialNo;


    /**
     * Last text handled by filterCars; a new non-empty text equal to it is skipped, which is why
     * several paths empty it before filtering.
     */
    public String searchKeyword = "";


    /**
     * Gate for the nested heavy-duty pager in buildPageViews and for the nested redirect in
     * refreshAdapter.
     */
    public boolean hasRemoteDialog;


    public boolean receiverRegistered;


    /**
     * Battery coding caption on the compact key-13 page, set from the RESETBMS item's localized
     * name in upper case.
     */
    public TextView batteryCodingText;


    public TextView parkingBrakeText;


    /**
     * Caption set to "SERVICE RESET" when a RESETOIL item is present in showResetItems.
     */
    public TextView emptyHint;


    public IconButton mechanicsButton;


    public RelativeLayout middleLayout;


    public RelativeLayout bottomLayout;


    public RelativeLayout panelRight;


    public LinearLayout batteryCodingLayout;


    public RelativeLayout bottomMenuLayout;


    public LinearLayout mstationLayout;


    /**
     * Map from tab key to page view; SparseArray keeps keys in ascending order, and the code
     * treats pager position i as tabViews.keyAt(i).
     */
    public SparseArray<View> tabViews = null;


    /**
     * Nested page map for keys 24 to 28, built by createTabViews when the key-14 page holds a
     * nested pager.
     */
    public SparseArray<View> heavydutyTabViews = null;


    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip = null;


    /**
     * Commonly-used mode, set when the bundle carries CommonlyUsed; it selects the commonly search
     * key and type 4, requests energy icons in applyDutyMode and changes the bottom button logic.
     */
    public boolean hasCommonlyUsed = false;


    /**
     * Map from tab key to the adapter that can filter or reset that page; buildPageViews replaces
     * it on each build and createTabViews adds the nested keys.
     */
    public SparseArray<DtcReadListener> adapterByTab;


    /**
     * Car type dialog that the login broadcast cancels and that LoginActivityKeyBack shows again
     * when it exists but is hidden.
     */
    public MessageDialog carTypeDialog;


    public MessageDialog confirmDialog;


    public AdapterView<?> currentAdapterView;


    /**
     * Set by onResume so the first page selection after it does not open an area purchase prompt.
     */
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


    /**
     * Learn mode, set by the learn argument; loading then goes through connectSimulator and the
     * search key and type change.
     */
    public boolean learnMode;


    public SoftPackagePurchase softPackagePurchase;


    public CarIconAdapter2 diagSubAdapter;


    public GridView grid4;


    public FragmentGridPanel adapter23;


    public SoftPackageOrder softPackageOrder;


    public GridView grid5;


    /**
     * Repository used by queryProductCategory, created on its first call.
     */
    public DiagSoftRepository diagSoftRepository;


    public GridView grid6;


    public GridView grid7;


    public CarIconAdapter2 extraAdapter;


    /**
     * Set once the fragment has gone through its first setup.
     */
    public boolean isInitialized;


    public VdsRegisterTask vdsRegisterTask;


    public GridView grid20;


    public MyViewPager subViewPager;


    public GridView grid23;


    public GridView diagGrid;


    /**
     * Heavy-duty serial tracked by SoftsChangeReceiver, kept apart from heavydutySerialNo.
     */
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


    /**
     * CategoryAdapter over tabViews; a new one is created on every rebuild and set on
     * mainViewPager.
     */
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


    /**
     * Receives the five actions listed in registerUpdateReceiver; onDestroy unregisters it inside
     * a try because registration itself may have failed.
     */
    public final SoftsChangeReceiver softsChangeReceiver = new SoftsChangeReceiver();


    /**
     * Set as CarIconManager's callback on each resume and passed to filterAndLoad, so loads
     * started from any path end in onIconsLoaded.
     */
    public final IconLoadCallback iconLoadCallback = new IconLoadCallback();


    /**
     * Raw map available for icons kept by this fragment.
     */
    public final HashMap iconCache = new HashMap<>();


    public final PageChangeHandler pageChangeCallback = new PageChangeHandler(this);


    public boolean isDestroyed = false;



    /**
     * Reacts to soft package, login and serial number changes.
     */
    public final class SoftsChangeReceiver extends BroadcastReceiver {
        /**
         * Dispatches on the action: softs_updated, login, LoginActivityKeyBack,
         * login_change_serialno and softs_added; any other action returns without work.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The tracking hook runs before any early return so every broadcast is recorded.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Logger2.debug("softsReceiver", abbi.io.abbisdk.d0_2.concat("action=", action));
            if (action.equals("softs_updated")) {
                // Both serials are read again because the broadcast only names the action.
                String serial = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                String hdSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                // && binds tighter than ||, so the test is: car serial known but preference empty,
                // or car serials differ, or heavy serial known but preference empty, or heavy
                // serials differ. Example: field "A" and preference null differ, so the update
                // runs.
                if (!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(serial) || !TextUtils.equals(serial, carSerialNo)
                        || !TextUtils.isEmpty(heavyDeviateSerial) && TextUtils.isEmpty(hdSerial) || !TextUtils.equals(hdSerial, heavyDeviateSerial)) {
                    // Resetting the update bookkeeping first lets the request below start from
                    // zero counts for the new serials.
                    resetUpdateRequestParams();
                    carSerialNo = serial;
                    heavyDeviateSerial = hdSerial;
                    if (AppUtils.isTabletMode(getActivity())) {
                        CarIconManager.getInstance(getActivity()).requestCarIconUpdate();
                    } else {
                        CarIconManager.getInstance(getActivity()).updateSoft();
                    }
                    // need_refresh is cleared so the next onResume does not request the same
                    // update again.
                    PreferenceHelper.getInstance(mContext).putBoolean("need_refresh", false);
                }
            } else if (action.equals("login")) {
                Dialog dialog = carTypeDialog;
                // A dialog still open from before login is cancelled and the reference dropped, so
                // LoginActivityKeyBack will not show it again.
                if (dialog != null && dialog.isShowing()) {
                    carTypeDialog.cancel();
                    carTypeDialog.dismiss();
                    carTypeDialog = null;
                }
                // Only a supported serial on a visible fragment triggers the category lookup;
                // offline, the cached pdt_category value for this serial decides whether the tab
                // area is shown.
                if (AppUtils.isSerialSupported(serialNo, mContext) && isVisible()) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        queryProductCategory(DiagnoseFragment.this);
                    } else {
                        String offlineCategory = PreferenceHelper.getInstance(mContext)
                                .getString(abbi.io.abbisdk.b0_2.builderOf("pdt_category").append(serialNo).toString());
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
                // Back from the login screen brings back a car type dialog that exists but is not
                // showing.
                if (dialog != null && !dialog.isShowing()) {
                    carTypeDialog.show();
                }
            } else {
                if (action.equals("login_change_serialno")) {
                    // A serial change is handled only while the content view is on screen;
                    // otherwise the broadcast is ignored.
                    if (mContentView == null || !mContentView.isShown()) {
                        return;
                    }
                    serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                    carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                    heavyDeviateSerial = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                    ViewPager pager = mainViewPager;
                    if (pager != null) {
                        int pos = pager.getCurrentItem();
                        // The current page's key decides which serial becomes "serialNo": key 14
                        // takes the heavy-duty one, every other key the car one.
                        if (tabViews != null && tabViews.keyAt(pos) == 14) {
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                            PreferenceHelper.getInstance(mContext).putString("serialNo", heavyDeviateSerial);
                        } else {
                            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                            PreferenceHelper.getInstance(mContext).putString("serialNo", carSerialNo);
                        }
                    }
                    // Dismissing before show restarts the loading dialog even if it was already
                    // up.
                    loadingDialog.dismiss();
                    loadingDialog.show();
                    if (commonlyUsedAdapter != null) {
                        // Each existing adapter is passed to j0_2.clearItems and redrawn, so icons
                        // of the old serial leave the screen while the new ones load.
                        abbi.io.abbisdk.j0_2.clearItems(commonlyUsedAdapter);
                        commonlyUsedAdapter.notifyDataSetChanged();
                    }
                    if (getDataMap() != null) {
                        // Key 4 gets a new empty list in the shared map, since getDataMap itself
                        // only fills keys 2, 33, 34 and 35.
                        getDataMap().put(4, new ArrayList<>());
                    }
                    if (adapter4 != null) {
                        abbi.io.abbisdk.j0_2.clearItems(adapter4);
                        adapter4.notifyDataSetChanged();
                    }
                    if (adapter5 != null) {
                        abbi.io.abbisdk.j0_2.clearItems(adapter5);
                        adapter5.notifyDataSetChanged();
                    }
                    if (adapter20 != null) {
                        abbi.io.abbisdk.j0_2.clearItems(adapter20);
                        adapter20.notifyDataSetChanged();
                    }
                    if (adapter23 != null) {
                        abbi.io.abbisdk.j0_2.clearItems(adapter23);
                        adapter23.notifyDataSetChanged();
                    }
                    if (adapter6 != null) {
                        abbi.io.abbisdk.j0_2.clearItems(adapter6);
                        adapter6.notifyDataSetChanged();
                    }
                    if (adapter7 != null) {
                        abbi.io.abbisdk.j0_2.clearItems(adapter7);
                        adapter7.notifyDataSetChanged();
                    }
                    if (diagAdapter != null) {
                        abbi.io.abbisdk.j0_2.clearItems(diagAdapter);
                        diagAdapter.notifyDataSetChanged();
                    }
                    if (diagSubAdapter != null) {
                        abbi.io.abbisdk.j0_2.clearItems(diagSubAdapter);
                        diagSubAdapter.notifyDataSetChanged();
                    }
                    if (brandAdapter != null) {
                        abbi.io.abbisdk.j0_2.clearItems(brandAdapter);
                        brandAdapter.notifyDataSetChanged();
                    }
                    if (engineAdapter != null) {
                        abbi.io.abbisdk.j0_2.clearItems(engineAdapter);
                        engineAdapter.notifyDataSetChanged();
                    }
                    if (ecuAdapter != null) {
                        abbi.io.abbisdk.j0_2.clearItems(ecuAdapter);
                        ecuAdapter.notifyDataSetChanged();
                    }
                    if (carSeriesAdapter != null) {
                        abbi.io.abbisdk.j0_2.clearItems(carSeriesAdapter);
                        carSeriesAdapter.notifyDataSetChanged();
                    }
                    if (modelAdapter != null) {
                        abbi.io.abbisdk.j0_2.clearItems(modelAdapter);
                        modelAdapter.notifyDataSetChanged();
                    }
                    // Tablets request energy or sorted icons depending on hasCommonlyUsed and
                    // return; phones fall through to requestAllIcons at the end.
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
                    if (!action.equals("softs_added")) {
                        return;
                    }
                    // On tablets, softs_added reloads by mode: applyDutyMode outside learn and
                    // playback, loadCarData inside them; phones reach requestAllIcons below.
                    if (AppUtils.isTabletMode(getActivity())) {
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
        /**
         * Callback that receives loaded icons and rebuilds the tab pages on the main thread.
         */
        @Override
        public final void onStart() {
        }

        /**
         * Synchronized so two load results cannot interleave. The serif font is loaded on an io
         * thread, then a single empty item moves the rebuild to the main thread.
         */
        @Override
        public final synchronized void onIconsLoaded(SparseArray<List<CarIcon>> icons) {
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                    // Reading the font asset is file work, which is why it runs on the io
                    // scheduler before the views are touched.
                    if (NetworkUtils.isSerifFontEnabled()) {
                        GDApplication.serifHeavyTypeface = Typeface.createFromAsset(mContext.getAssets(),
                                "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                    }
                    emitter.onNext("");
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                @Override
                public final void onNext(Object value) {
                    // The emitted value only carries the switch to the main thread; its content is
                    // not used.
                    String result = (String) value;
                    LoadingDialog.dismissCurrent(mContext);
                    isLoaded = true;
                    // The load can finish after the fragment is detached, so views are touched
                    // only while it is added.
                    if (isAdded()) {
                        if (icons == null) {
                            loadingDialog.dismiss();
                        } else {
                            // Emptying the static cache makes getDataMap query DatabaseHelper
                            // again, so the pages below are built from fresh rows.
                            cachedCarData.clear();
                            getDataMap();
                            // In remote modes a key-4 list that starts with the Commonly_used_add
                            // entry loses its first two entries. Example: [Commonly_used_add, X,
                            // A, B] becomes [A, B].
                            if ((hasEobd || hasObdCm) && getDataMap() != null && getDataMap().get(4) != null
                                    && getDataMap().get(4).size() >= 2
                                    && getDataMap().get(4).get(0).softPackageId.equals("Commonly_used_add")) {
                                getDataMap().get(4).remove(0);
                                getDataMap().get(4).remove(0);
                            }
                            removeHiddenItems();
                            needsRebuild = false;
                            // The key set is taken before tabViews is cleared; tabViews itself is
                            // then refilled in place so other holders of the map see the new
                            // pages.
                            Set<Integer> finalKeySet = getTabIndexSet();
                            tabViews.clear();
                            // With adas1 and none of the four areas bought, every key-4 icon gets
                            // hits 0 written back to the database and key 4 is emptied.
                            if (GDApplication.adas1 && getDataMap().get(4) != null
                                    && getDataMap().get(4).size() > 0) {
                                SoftPackagePurchase order = packageAreaPicker;
                                if (order != null && order.europeBought == 0 && order.usaBought == 0
                                        && order.asiaBought == 0 && order.chinaBought == 0) {
                                    List<CarIcon> list = getDataMap().get(4);
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).hits = 0;
                                        carDataManager.updateCarIcon(list.get(i), list.get(i).serialNo, false);
                                    }
                                    getDataMap().put(4, new ArrayList<>());
                                }
                            }
                            SparseArray<View> pageViews;
                            // Without search text the pages are built with their data; with text
                            // they are built empty and the filter is applied to the tab
                            // CarIconManager remembers, falling back to key 2 and then to index 0.
                            if (abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                                pageViews = buildPageViews(finalKeySet, getDataMap(), true, false);
                            } else {
                                if (AppUtils.shouldHideRightMenu(mContext) || GDApplication.hideRightMenu || GDApplication.hideRightMenuExtra) {
                                    resetRightTitleMenuVisible(false);
                                }
                                pageViews = buildPageViews(finalKeySet, getDataMap(), false, false);
                                // Example: remembered key 14 absent gives -1, then indexOfKey(2)
                                // is tried, and a second -1 ends at index 0.
                                int key = pageViews.indexOfKey(CarIconManager.getInstance(getActivity()).getTimeout(getSearchType()));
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
                            // The pager is rebound only when a history page, commonly-used mode or
                            // a remote mode asks for it; hasCarData is reset afterwards.
                            if (hasCarData || hasCommonlyUsed || hasEobd || hasObdCm) {
                                if (hasCommonlyUsed) {
                                    tabStrip.setTabPaddingLeftRight(50);
                                    tabStrip.setShouldExpand(false);
                                    updateBottomRightState(DiagnoseFragment.this);
                                }
                                hasCarData = false;
                                // The position is read before setAdapter so the restored tab comes
                                // from CarIconManager rather than the new adapter's default of 0.
                                int pagerIn = getCurrentTabPosition();
                                pageAdapter = new CategoryAdapter(tabViews, getActivity());
                                mainViewPager.setAdapter(pageAdapter);
                                tabStrip.setViewPager(mainViewPager);
                                tabStrip.setOnPageChangeListener(mainPageListener);
                                mainViewPager.setCurrentItem(pagerIn);
                                if (GDApplication.equalTabWidth) {
                                    tabStrip.setSameWidth(true);
                                }
                            }
                            // The loading dialog stays up while the commonly-used list is empty
                            // and no search runs, unless the quick list already has items or
                            // commonly-used mode or dismissLoadingDirectly allows closing it.
                            FragmentGridPanel usedAdapter = commonlyUsedAdapter;
                            if ((usedAdapter == null || usedAdapter.items == null) && abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                                CarIconAdapter3 iconAdapter;
                                if (AppUtils.isQuickListEnabled(mContext) && (iconAdapter = carIconAdapter) != null && iconAdapter.items != null) {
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
                                // The requested package area jumps to pages 2 to 5; these are
                                // pager positions, not tab keys. The bundle entry is removed so
                                // later loads do not jump again.
                                if (args != null && args.getString("package_area_id") != null) {
                                    packageAreaOpened = true;
                                    String packageAreaID = bundle.getString("package_area_id");
                                    ReentrantLock lock = DatabaseHelper.dbLock;
                                    if (packageAreaID.equals("USA")) {
                                        mainViewPager.setCurrentItem(2);
                                    } else if (packageAreaID.equals("EUROPE")) {
                                        mainViewPager.setCurrentItem(3);
                                    } else if (packageAreaID.equals("ASIA")) {
                                        mainViewPager.setCurrentItem(4);
                                    } else if (packageAreaID.equals("CHINA")) {
                                        mainViewPager.setCurrentItem(5);
                                    }
                                    bundle.remove("package_area_id");
                                }
                            } else if (Boolean.parseBoolean(GDApplication.storeEnabled)) {
                                // the store is the last tab
                                Bundle args = bundle;
                                if (args != null && args.getString("open_store") != null) {
                                    ViewPager pager = mainViewPager;
                                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                                    bundle.remove("open_store");
                                }
                            }
                            pageAdapter.notifyDataSetChanged();
                            handler.postDelayed(new EmptyRunnable(), 5000L);
                            // keep the cursor at the end of the search text
                            if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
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
     * Opens the EOBDEVI package for a serial. A downloaded package goes straight to
     * selectCarAfterCheck; otherwise network and login are required, and either the download
     * starts at once (checkBeforeDownload off) or device readiness is checked and the package
     * looked up again.
     */
    public static void openEobdSoft(DiagnoseFragment fragment, EobdDownloadCallback callback, String serial) {
        CarIcon carIcon = DatabaseHelper.getInstance(fragment.mContext).getCarIcon(serial, "EOBDEVI");
        // Boolean.TRUE.equals treats anything but TRUE, including null, as not downloaded.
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
            if (!AppUtils.checkDeviceReady(fragment.getActivity(), true)) {
                return;
            }
            // The second lookup uses the one-argument getCarIcon, without the serial.
            carIcon = DatabaseHelper.getInstance(fragment.mContext).getCarIcon("EOBDEVI");
            if (!Boolean.TRUE.equals(carIcon.isDownload)) {
                callback.onNotDownloaded(serial);
                Logger2.error("eobdDownload", "not IsDownload");
                return;
            }
            Logger2.info("eobdDownload", " IsDownload");
        }
        // Reached with a downloaded package, either found at once or after the readiness check
        // passed.
        fragment.selectCarAfterCheck(carIcon);
    }



    /**
     * All three gates must pass: the entry page is not disabled, it is supported, and permission 0
     * is held; the controller's current fragment name is set before the page replaces the current
     * one.
     */
    public static void openKeyboardPage(DiagnoseFragment fragment) {
        if (!AppUtils.isEntryPageDisabled(fragment.mContext) && AppUtils.isEntryPageSupported(fragment.getActivity())
                && AppUtils.hasPermission(fragment.getActivity(), 0)) {
            DiagnoseController.getInstance().currentFragmentName = VinInputFragment.class.getName();
            fragment.deleteAndAddFragment(VinInputFragment.class.getName(), null, true);
        }
    }



    public static void onSoftItemClick(DiagnoseFragment fragment, AdapterView view, int position, CarIcon carIcon) {
        // In playback mode the tap opens the study replay flow with serial, package id, languages
        // and dataType in a bundle; the tip dialog appears while is_show_tip_study_diag_replay is
        // true, its default, and its confirm button continues with the same bundle.
        if (fragment.isHeavyDuty) {
            Bundle args = new Bundle();
            args.putString("serialNum", carIcon.serialNo);
            args.putString("softPackageId", carIcon.softPackageId);
            args.putString("software_language", carIcon.languageList);
            args.putInt("dataType", fragment.dataType);
            if (PreferenceHelper.getInstance(fragment.getActivity()).getBoolean("is_show_tip_study_diag_replay", true)) {
                app.dialog.BaseDialog dialog = new StudyReplayTipDialog(fragment, fragment.getActivity());
                dialog.setTitleStyle(0);
                dialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new StudyReplayConfirmListener(fragment, args));
                dialog.show();
            } else {
                fragment.startAutoDiagnosisEntry(args);
            }
        } else {
            // Outside playback mode the tap goes to the normal car item handling.
            fragment.onCarItemClick(view, position);
        }
    }



    /**
     * Fetches the soft configuration for carSerialNo and the logged-in user; a blank serial does
     * nothing, and without stored UserInfo the loading dialog is simply closed.
     */
    public static void queryProductCategory(DiagnoseFragment fragment) {
        if (!StringUtils.isBlank(fragment.carSerialNo)) {
            if (fragment.categoryDialog != null) {
                fragment.categoryDialog.show();
            }
            UserInfo userInfo = PreferenceHelper.getInstance(fragment.mContext).getObject(UserInfo.class);
            if (userInfo == null) {
                LoadingDialog.dismissCurrent(fragment.mContext);
            } else {
                if (fragment.diagSoftRepository == null) {
                    fragment.diagSoftRepository = new DiagSoftRepository(fragment.getActivity());
                }
                // The request runs on an io thread and CategoryVisibilityObserver receives the
                // answer on the main thread.
                fragment.diagSoftRepository.getSoftConfig(fragment.carSerialNo, userInfo.getUser_id())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CategoryVisibilityObserver(fragment));
            }
        }
    }



    public GridView firstGridView;


    /**
     * Watcher added in setupViews and removed in onDestroyView.
     */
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


    /**
     * Computed in onCreateFragmentView; when set, it selects the customized item layout, hides the
     * tab strip and search box and skips the home button.
     */
    public boolean customizedFlag;


    public View sixthView;


    /**
     * Reports button shown only outside remote selection modes.
     */
    public TextView reports;


    public boolean isNormalSelect = false;


    /**
     * In playback mode the type argument; 1 loads through connectRealDevice, other values through
     * the brand list, and 0 and 3 pick the title.
     */
    public int currentTabPosition = 0;


    public boolean dismissedByRecents = false;



    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // customizedFlag follows hidesBrandTabs when no serial is stored. With a serial it is true
        // when brand tabs are hidden without the prefix check, or when the prefix check applies
        // and the serial does not start with 98519. Example: prefix check on and serial "98519..."
        // gives false.
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        if (null == serialNo) {
            customizedFlag = AppUtils.hidesBrandTabs(mContext);
        } else {
            customizedFlag = (AppUtils.hidesBrandTabs(mContext) && !AppUtils.checksSerialPrefix(mContext)) ||
                    (AppUtils.checksSerialPrefix(mContext) && !PreferenceHelper.getInstance(mContext).getString("serialNo").startsWith("98519"));
        }

        // bundle is the fragment's inherited bundle; arguments are read through getArguments for
        // the other flags.
        if(bundle != null && bundle.getString("CommonlyUsed") != null){
            hasCommonlyUsed = true;
        }
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isRemoteSelectVehicles"))){
            hasObdCm = true;
        }
        if(getArguments() != null && getArguments().getString("learn") != null){
            learnMode = true;
            diagnoseService = new DiagSoftRepository(getActivity());
        }
        if(getArguments() != null && getArguments().getString("playback") != null){
            isHeavyDuty = true;
            currentTabPosition = getArguments().getInt("type");
            diagnoseService = new DiagSoftRepository(getActivity());
        }
        // remoteSelectFlag is a string parsed as a boolean.
        if(Boolean.parseBoolean(GDApplication.remoteSelectFlag)){
            diagnoseService = new DiagSoftRepository(getActivity());
        }
        // Web remote selection sets hasEobd, shows the waiting dialog when
        // MainActivity.isWebRemote, and only inside this branch is isNormalSelect read.
        if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isWebRemoteSelectVehicles"))){
            hasEobd = true;
            if(MainActivity.isWebRemote){
                WebRemoteManager.getInstance(getActivity()).createWaitingDialog(getActivity());
            }
            if(getArguments() != null && !StringUtils.isEmpty(getArguments().getString("isNormalSelectVehicles"))){
                isNormalSelect = true;
            }
        }
        // The static guardTheftFlag tracks the mode across instances; when it flips either way
        // MainActivity.immoHandle is cleared, so no handle from the other mode is kept.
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
        // The mode is saved to preferences so buildPageViews can read isRemoteSelectModel.
        isDiagMode = hasObdCm || hasEobd;
        PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel",isDiagMode);
        // The prompt is created only once; isNormalSelect chooses a plain brand prompt over the
        // remote soft prompt.
        if(isDiagMode && progressDialog == null) {
            progressDialog = new MessageDialog(this.getActivity());
            if (dismissedByRecents) {
                dismissedByRecents = false;
            }
            progressDialog.showTitleAndMessage(isNormalSelect ? R.string.common_title_tips : com.launch.core.R.string.dialog_remotediag_handler_title, isNormalSelect ? R.string.select_car_brand : R.string.please_select_remotediag_soft);
        }
        // padxPro builds inflate their own layout variant.
        int caricon_layout = R.layout.diag_caricon_fragment;
        if (GDApplication.padxPro) {
            caricon_layout = R.layout.diag_caricon_fragment_padx;
        }
        View view = inflater.inflate(caricon_layout, container, false);
        if(GDApplication.isShowMStation()){
            mstationLayout = view.findViewById(R.id.soft_info_mstation);
            mstationLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Marking the home key lets the next onResume skip the reload when the user
                    // returns from the description screen.
                    homeKeyPressed = true;
                    getActivity().startActivity(new Intent(getActivity(), MStationSoftwareDescriptionActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }});
        }
        mainViewPager = view.findViewById(R.id.viewPager);
        // On throttle builds outside remote modes the tab area of the layout is hidden and the tab
        // strip comes from a separate title layout placed in the title bar.
        if (GDApplication.throttle) {
            View viewTtitle;
            if (!isDiagMode) {
                view.findViewById(R.id.tabs_caricon_area).setVisibility(View.GONE);
                LinearLayout topLayout = (LinearLayout)inflater.inflate(R.layout.diag_car_icon_title_tab, null);
                resetTitleMiddleMenu(topLayout);
                viewTtitle = topLayout.findViewById(R.id.tabs_caricon_title);
            } else {
                viewTtitle = view.findViewById(R.id.tabs_caricon);
            }

            tabStrip = (PagerSlidingTabStrip)viewTtitle;
            tabStrip.setCarIconTitleTheme(true);
            tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            tabStrip.setShouldExpand(false);
        } else {
            tabStrip = view.findViewById(R.id.tabs_caricon);
            RelativeLayout tabsArea = view.findViewById(R.id.tabs_caricon_area);
            // Other builds pick a tab area background: gray, hidden with a non-scrollable pager
            // for hdProProject, or the default color or drawable.
            if (AppUtils.usesGrayTabBackground(getActivity())) {
                tabsArea.setBackgroundResource(R.color.gray_backgroud);
            } else if (GDApplication.hdProProject) {
                tabsArea.setVisibility(View.GONE);
                mainViewPager.setScrollable(false);
            }else {
                int color = R.color.car_icon_top_layout_bg;
                if (GDApplication.padx) {
                    color = R.drawable.tab_title_background;
                }
                if (!GDApplication.padxPro) {
                    tabsArea.setBackgroundResource(color);
                }
                tabStrip.setBackgroundResource(0);
            }
            TextView tabs_title = view.findViewById(R.id.tabs_title);
            // Later title assignments override earlier ones, so usesCarIconTabsTitle has the final
            // say among them.
            if (AppUtils.usesCustomDiagnoseTitle(mContext)) {
                tabs_title.setText(R.string.diagnose_hanteng_title);
            }
            if (GDApplication.isZna || AppUtils.isPrivateLabelProduct(mContext) || AppUtils.isOemTitleProduct(mContext) || AppUtils.isBrandedTitleProduct(mContext)
                    || AppUtils.isDealerTitleProduct(mContext) || AppUtils.isCustomTitleProduct(mContext) || GDApplication.pros2ChinaHitech) {
                tabs_title.setText(com.example.tpns.R.string.app_name);
            }
            if (AppUtils.usesHoldingTitle(mContext)) {
                tabs_title.setText(getActivity().getResources().getString(R.string.diag_caricon_tabs_title_cheryholding));
            }

            // Title-only builds show the title instead of the tab strip; forcesTabStrip then shows
            // the strip again.
            if (AppUtils.usesTitleOnly(mContext) || AppUtils.usesCustomDiagnoseTitle(mContext) || customizedFlag || GDApplication.pros2ChinaHitech) {
                tabStrip.setVisibility(View.GONE);
                tabs_title.setVisibility(View.VISIBLE);
            } else {
                tabStrip.setVisibility(View.VISIBLE);
                tabs_title.setVisibility(View.GONE);
            }

            if (AppUtils.forcesTabStrip(mContext)) {
                tabStrip.setVisibility(View.VISIBLE);
            }

            if (AppUtils.usesCarIconTabsTitle(mContext)) {
                tabs_title.setText(R.string.diag_caricon_tabs_title);
            }

            // With search enabled the reports button appears outside remote modes, the saved
            // keyword for this mode is restored, and clearing the box also clears the stored
            // keyword.
            if(AppUtils.isSearchEnabled(mContext)) {
                searchEditText = view.findViewById(R.id.edit_search_cars);
                searchEditText.setVisibility(View.VISIBLE);
                reports = view.findViewById(R.id.reports);
                if (!hasObdCm && !hasEobd){
                    reports.setVisibility(View.VISIBLE);
                } else {
                    reports.setVisibility(View.GONE);
                }
                reports.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        AppUtils.launchActivity(getActivity(), ReportsActivityForRed.class, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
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

            // These builds use a second search box, which replaces any reference set just above.
            if (GDApplication.httM || GDApplication.httLianchi) {
                searchEditText = view.findViewById(R.id.edit_search_cars_htt);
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

        // The indicator is 8 high in the search layout and hidden (height 0) otherwise.
        if(AppUtils.isSearchEnabled(mContext)) {
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
        }else{
            tabStrip.setIndicatorHeight(0);
        }
        if (!GDApplication.padxPro && !Logger2.isTestMode()) {
            if (bottomMenuController == null) {
                bottomMenuController = new PinPageChangeListener(this);
            }
            // Removing before adding keeps a single registration of the listener on the pager.
            this.mainViewPager.removeOnPageChangeListener(bottomMenuController);
            this.mainViewPager.addOnPageChangeListener(bottomMenuController);
        }
        GpsChecker gpsChecker = GpsChecker.getInstance();
        FragmentActivity activity = getActivity();
        // The GPS hint is only shown from Android 9 on, while location is off
        boolean isOpen = false;
        // Only from Android 9 is location state read; earlier versions never show the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isOpen = !GpsChecker.isLocationEnabled(getActivity());
        }
        String gpsTitle = getString(R.string.gps_title);
        String gpsMessage = getString(R.string.turn_on_gps);
        GpsCallback gpsCallback = new GpsCallback(this);
        if (isOpen) {
            Bundle gpsArgs = abbi.io.abbisdk.q0_2.bundleOf("title", gpsTitle, "message", gpsMessage);
            // The dialog receives "cancleOnBcak" false, under that exact key.
            gpsArgs.putBoolean("cancleOnBcak", false);
            GpsTipDialog gpsSettingDialog = new GpsTipDialog(activity);
            gpsSettingDialog.args = gpsArgs;
            gpsSettingDialog.show();
        }
        // The check runs with the callback whether or not the hint was shown.
        gpsChecker.check(activity, gpsCallback);

        if (getActivity() != null && getActivity().getParent() != null && getActivity().getParent() instanceof MainActivity) {
            ((MainActivity)getActivity().getParent()).configChangeListener = new ConfigChangeLayout.OnConfigChangeListener() {
                @Override
                public void onConfigChanged(Configuration newConfig) {
                    // This parent hook acts only while the fragment is not visible; the visible
                    // case is handled by onConfigurationChanged.
                    if (isVisible()) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // In split screen on tablets the rebuild is deferred by 500 ms through
                        // messageHandler, and isFastClick drops repeats within 300 ms.
                        if (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()) {
                            // In multi-window mode the views are rebuilt later through the handler
                            if (AppUtils.isTabletMode()) {
                                if (!isFastClick()) {
                                    messageHandler.sendEmptyMessageDelayed(1, 500);
                                }
                                return;
                            }
                        }
                    }

                    // Otherwise the views are rebuilt, the current search is reapplied and the
                    // tabs rebuilt, as in onConfigurationChanged.
                    setupViews();
                    if (isMultiWindowDisabled && !GDApplication.throttle && !AppUtils.usesAltHistory()) {
                        HistoryPresenterFactory.create(mContext).onConfigurationChanged(newConfig);
                    }
                    ObdPinCheckFragment.getInstance().onConfigChanged(mContext, newConfig);
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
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
        // Teardown in order: bus, title menu, receivers, dialogs, history, client listener,
        // package area receiver, guard-theft flag, shared cache and the remote mode preference.
        super.onDestroy();
        EventBus.get(FileSelectedEvent.class).unregister(this);
        if (GDApplication.throttle) {
            setTopMiddleMenuVisibility(false);
        }
        try {
            // Wrapped in a try because unregistering a receiver that is not registered throws.
            mContext.unregisterReceiver(softsChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        // The history object chosen is the presenter, or the HistoryFragment singleton on throttle
        // or alt-history builds.
        if (isMultiWindowDisabled) {
            (!GDApplication.throttle && !AppUtils.usesAltHistory() ? HistoryPresenterFactory.create(mContext)
                    : HistoryFragment.getInstance(mContext)).release();
        }
        if (AppUtils.isClientMode(mContext)) {
            ClientHolder.getInstance().listener = null;
        }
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
        // The static cache is shared, so clearing it makes the next instance reload from the
        // database.
        if(cachedCarData != null) {
            cachedCarData.clear();
        }
        // Resets the flag written in onCreateFragmentView so later screens do not see remote mode.
        PreferenceHelper.getInstance(mContext).putBoolean("isRemoteSelectModel",false);
    }



    @Override
    public final void onDestroyView() {
        // Saving the search text first lets the next view restore it under the same mode key.
        Logger2.log("xyz", "onDestroyView enter.");
        super.onDestroyView();
        saveSearchText();

        setLetfMenuVisibility(View.VISIBLE);
        if (searchEditText != null) {
            searchEditText.setVisibility(View.GONE);
            // The watcher is detached so text changes after the view is gone do not post searches.
            if (searchWatcher != null) {
                this.searchEditText.removeTextChangedListener(searchWatcher);
                searchWatcher = null;
            }
            searchEditText.setOnFocusChangeListener(null);
        }
        if (firstLoadingDialog != null) {
            firstLoadingDialog.dismiss();
        }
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
        // Back: close loading, empty the search box (which starts a debounced search), then stop a
        // running remote session; with remoteStopFlag the StopRemotoDiagnose broadcast is sent and
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                searchEditText.setText("");
            }

            if (MainActivity.remoteStopFlag) {
                Intent intent = new Intent();
                intent.setAction("StopRemotoDiagnose");
                mContext.sendBroadcast(intent);
                return true;
            }
            if(hasObdCm){
                RemoteCommandSender.getInstance().disconnect();
            }
            if (this.hasEobd) {
                RemoteDiagnoseManager.getInstance().stopRemote(null);
            }
        }
        // In every other case the key goes on to the base class.
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public final void onPause() {
        super.onPause();
        // The flag suppresses package area dialogs while the fragment is paused.
        if (packageAreaPicker != null) {
            packageAreaPicker.suppressDialog = true;
        }
        // The text is saved on each pause so a later view build can restore it.
        saveSearchText();
        Analytics.onPageEnd(getActivity(), "CarIconFragmentForBms");
        if(isMultiWindowDisabled){
            Objects.requireNonNull(!GDApplication.throttle && !AppUtils.usesAltHistory() ? HistoryPresenterFactory.create(mContext)
                    : HistoryFragment.getInstance(mContext));
        }
        if (searchEditText != null) {
            searchEditText.clearFocus();
            searchEditText.setFocusable(false);
        }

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
     * Items chosen in edit or commonly-used mode, keyed by softPackageId, so an icon cannot be
     * chosen twice.
     */
    public final HashMap selectedItems = new HashMap<>();



    /**
     * 按钮事件.
     */
    @Override
    public final void rightBottomClickEvent(int id, View view) {

        // Bottom buttons: id 0 toggles select-all on the current tab, id 1 cancels, id 2 confirms.
        super.rightBottomClickEvent(id, view);
        if (isMultiWindowDisabled) {
            if (GDApplication.throttle || AppUtils.usesAltHistory()) {
                HistoryFragment.getInstance(mContext).onRightBottomClick(id, view);
            } else {
                HistoryPresenterFactory.create(mContext).onRightBottomClick(id, view);
            }
        }

        // Outside commonly-used mode and edit mode nothing beyond the history forwarding happens.
        if (!hasCommonlyUsed && !isCarSelected) {
            return;
        }

        if (id != 0) {
            if (id == 1) {
                // Cancel in edit mode clears every choice on the current tab's list and leaves
                // edit mode; outside edit mode it closes the activity.
                if (isCarSelected) {
                    selectedItems.clear();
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
                loadingDialog.setMessage(getResources().getString(R.string.custom_diaglog_message));
                loadingDialog.show();
                // Confirm in edit mode removes chosen icons from commonly used on an io thread:
                // each is written back, its first match from the end of MainActivity.carIconCache
                // key 4 is removed, and with search text also from adapter4.items.
                if (isCarSelected) {
                    io.reactivex.ObservableOnSubscribe<String> observableSource = new io.reactivex.ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(io.reactivex.ObservableEmitter<String> observableEmitter) {
                            for (String key : (Set<String>) selectedItems.keySet()) {
                                CarIcon carIcon2 = (CarIcon) selectedItems.get(key);
                                if (carIcon2.isChoice) {
                                    carIcon2.isCommonlyUsed = false;
                                    carIcon2.isChoice = false;
                                    // DEMO and EOBD2 are written with the serial-based overload;
                                    // the other ids use the plain one.
                                    if ("DEMO".equalsIgnoreCase(carIcon2.softPackageId) ||
                                            "EOBD2".equalsIgnoreCase(carIcon2.softPackageId)) {
                                        carDataManager.updateCarIcon(carIcon2, carIcon2.serialNo, false);
                                    } else {
                                        carDataManager.updateCarIcon(carIcon2);
                                    }
                                }
                                carDataManager.updateCarIcon(carIcon2, carIcon2.serialNo, false);
                                if (MainActivity.carIconCache != null && MainActivity.carIconCache.get(4) != null) {
                                    for (int j = MainActivity.carIconCache.get(4).size() - 1; j >= 0; j--) {
                                        if (carIcon2.softPackageId.equals(MainActivity.carIconCache.get(4)
                                                .get(j).softPackageId)) {
                                            MainActivity.carIconCache.get(4).remove(j);
                                            break;
                                        }
                                    }
                                }
                                if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                                    if (adapter4.items != null) {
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
                            observableEmitter.onNext("");
                        }
                    };
                    // observeOn the main thread lets onNext redraw adapter4 and reset the bottom
                    // menu.
                    io.reactivex.Observable.<String>create(observableSource).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                        @Override
                        public final void onNext(Object value) {
                            selectedItems.clear();
                            adapter4.notifyDataSetChanged();

                            loadingDialog.dismiss();
                            resetBottomRightEnable(2, false);
                            adapter4.setEditMode(false);
                            isCarSelected = false;
                            setBottomMenuVisibility(false);
                        }

                        @Override
                        public final void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        }

                        @Override
                        public final void onComplete() {
                        }
                    });
                } else {
                    // Confirm in commonly-used mode marks chosen icons as commonly used on a plain
                    // thread, persists them, places them in the key-4 cache and closes the
                    // activity from that thread.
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
                                        carDataManager.updateCarIcon(carIcon2, carIcon2.serialNo, true);
                                    } else {
                                        carDataManager.updateCarIcon(carIcon2);
                                    }
                                    carDataManager.updateCarIcon(carIcon2, carIcon2.serialNo, true);
                                    if (MainActivity.carIconCache != null && MainActivity.carIconCache.get(4) != null) {
                                        // Placement: DEMO goes to index 2; ECUAID goes to index 2
                                        // unless index 2 holds DEMO, then to index 3 when the list
                                        // has more than 3 items; anything else is appended.
                                        // Example: [a, b, DEMO, c] plus ECUAID gives [a, b, DEMO,
                                        // ECUAID, c].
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
            // Select-all works on the current tab; in commonly-used mode the tab's adapter items
            // replace the data list, while dataTT stays the data map list whose first entry
            // carries isChosenOne.
            List<CarIcon> data = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
            List<CarIcon> dataTT = getDataMap().get(tabViews.keyAt(getCurrentTabPosition()));
            CarIconAdapter2 adapter;
            if (hasCommonlyUsed) {
                switch (tabViews.keyAt(getCurrentTabPosition())) {
                    case 4:
                        adapter = tab4Adapter;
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
            // The button's current text decides the direction: showing "unselect" switches back to
            // "select", anything else selects all.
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

            // Excluded softs are skipped in edit mode; others are added to or removed from
            // selectedItems together with their isChoice flag.
            for (CarIcon carIcon2 : data) {
                // 编辑模式下跳过不可选的软件
                if (isCarSelected && FileUtils.isExcludedSoft(carIcon2.softPackageId)) {
                    continue;
                }

                if (!isSelected) {
                    if (carIcon2.isChoice) {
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
            // refreshCurrentAdapter redraws only keys 4, 5, 6, 7, 8, 14, 20, 22 and 23.
            refreshCurrentAdapter();
        }


    }



    /**
     * 语音指令的处理.
     */
    @Override
    public final SpeechCmdResult speechGotoTraditionDiagnose(String commandWord) {
        // Result codes: 1 while a diagnosis runs, 0 when a commonly-used package matched the
        // spoken word, 2 with a not-found message otherwise.
        SpeechCmdResult speechCmdResult=new SpeechCmdResult();
        // 正在诊断中不允许跳转
        if (MainActivity.isDiagnosing) {
            AppHelper.getInstance().showResourceMessage(R.string.exit_current_diagnose_frist);
            speechCmdResult.setResult(1);
            return speechCmdResult;
        }
        if (commonlyUsedAdapter != null && commonlyUsedAdapter.items != null) {
            for (int i = 0; i < commonlyUsedAdapter.items.size(); i++) {
                final CarIcon carIcon = commonlyUsedAdapter.items.get(i);
                if (carIcon != null) {
                    // A match needs a downloaded item whose Chinese display name equals the word
                    // or whose localized name equals it ignoring case; the first match ends the
                    // search.
                    if (carIcon.isDownload && (carIcon.getZhShowName(mContext)
                            .equals(commandWord) || carIcon.localizeName().equalsIgnoreCase(
                            commandWord))) {
                        // The matched item's area decides which serial becomes "serialNo", as in
                        // onCarItemSelected.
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
                            AppUtils.openSoftwarePackageById(getActivity(), carIcon.softPackageId);
                        } else {
                            Bundle bundle = new Bundle();
                            abbi.io.abbisdk.f0_2.putStringAndCarName(
                                    bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                            bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                            bundle.putString("softpackageid", carIcon.softPackageId);
                            bundle.putString("serialNum", carIcon.serialNo);
                            bundle.putString("areaId", carIcon.areaId);
                            // Remote web selection stores the bundle on RemoteCommandSender and
                            // closes; the other remote mode finds the package's library path under
                            // the car serial, then the heavy serial, before starting.
                            if (hasEobd) {
                                RemoteCommandSender.getInstance().selectBundle = bundle;
                                RemoteCommandSender.getInstance().setRunning(true);
                                getActivity().finish();
                            } else if (hasObdCm) {
                                CarPackageInfo carPackageInfo =
                                        DatabaseHelper.getInstance(mContext).findCarPackage(
                                                carSerialNo, carIcon.softPackageId);
                                if (carPackageInfo == null && carIcon.areaId.equalsIgnoreCase(
                                        "HEAVYDUTY")) {
                                    carPackageInfo =
                                            DatabaseHelper.getInstance(mContext).findCarPackage(
                                                    heavydutySerialNo, carIcon.softPackageId);
                                }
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
        // Fills the compact key-13 page: null or empty input hides the reset area; RESETOIL,
        // RESETBRAKE and RESETBMS each show their own layout, and every other item goes to the
        // grid.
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



    /**
     * Applies the search text to one page. Keys 44, 1, 38, 18, 32 and 19 have no filterable
     * adapter and return.
     */
    public final void refreshAdapter(int position, boolean needReset) {
        if (searchEditText == null || getDataMap() == null) {
            return;
        }
        if (tabViews.keyAt(position) == 44 || tabViews.keyAt(position)==1 || tabViews.keyAt(position)==38 || tabViews.keyAt(position)==18 || tabViews.keyAt(position)==32 || tabViews.keyAt(position)==19) {
            return;
        }
        int tmpPosition = position;
        // adapterByTab has no entry for the header page, so its index is one behind tabViews when
        // the first key is 1 or 0. Example: tabViews {1, 2, 4} and position 2 keep tmpPosition 2
        // (key 4) and use adapter index 1, which is key 4 in {2, 4}.
        if (tabViews.keyAt(0)==1 || tabViews.keyAt(0)==0) {
            position -= 1;
        }if (position < 0) {
            return;
        }
        if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {    // 搜索状态
            // A search on a nested key-14 page is redirected to searchList with an index computed
            // the same way as in heavydutyViewPagerListener.
            if (viewPager != null && hasRemoteDialog && tabViews.keyAt(tmpPosition) == 14
                    && !StringUtils.isEmpty(heavydutySerialNo)) {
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
                // Otherwise the adapter registered under the page's key filters that key's list.
                adapterByTab.get(tabViews.keyAt(tmpPosition)).onReadResult(getDataMap().get(
                        tabViews.keyAt(tmpPosition)), searchEditText.getText().toString());
            }
        } else if (needReset) {
            // Without search text and with needReset, the adapter at the shifted index gets its
            // full list back through onFinished.
            adapterByTab.valueAt(position).onFinished(getDataMap().get(adapterByTab.keyAt(position)));
        }
    }



    public final void launchDiagnose(Bundle bundle) {
        // Hands the bundle to RemoteCommandSender, marks it running and closes the activity; the
        // remote side continues the diagnosis.
        RemoteCommandSender.getInstance().selectBundle = bundle;
        RemoteCommandSender.getInstance().setRunning(true);
        getActivity().finish();
    }



    public final void searchList(int i) {
        List<CarIcon> data = null;
        // Nested page 0 is the key-24 category page: its active button's query is run again, and
        // nothing happens when the box is empty or no button is active.
        if (getCurrentHeavydutyPosition() == 0) {
            if (allButton.isActivated()) {
                data = carDataManager.queryIcons(
                        heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                    return;
                }
            } else if (truckButton.isActivated()) {
                data = carDataManager.queryListByClass(
                        "CLA_TRUCK", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                    return;
                }
            } else if (passengerCarButton.isActivated()) {
                data = carDataManager.queryListByClass(
                        "CLA_PASSENGERCAR", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                    return;
                }
            } else if (mechanicsButton.isActivated()) {
                data = carDataManager.queryListByClass(
                        "CLA_MECHANICS", heavydutySerialNo, !AppUtils.isNetworkAvailable(getActivity()));
                if (searchEditText == null || abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                    return;
                }
            } else {
                return;
            }
            this.brandAdapter.onReadResult(data, this.searchEditText.getText().toString());
        } else {
            // Other nested pages filter the data map list of their own nested key.
            adapterByTab.get(heavydutyTabViews.keyAt(getCurrentHeavydutyPosition())).onReadResult(
                    getDataMap().get(heavydutyTabViews.keyAt(getCurrentHeavydutyPosition())),
                    searchEditText.getText().toString());
        }
    }



    public static void openSetDiagnoseCarTypeDialog(DiagnoseFragment diagnoseFragment) {
        // Car type choice dialog: the normal_car row uses ScanClickListener, the lite_car row
        // CaptureClickListener, and the dismiss listener is set after show.
        MessageDialog messageDialog = new MessageDialog(diagnoseFragment.mContext);
        messageDialog.setTitle(R.string.car_type);
        messageDialog.setContentView(R.layout.select_car_type);
        messageDialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) messageDialog.findViewById(
                R.id.normal_car);
        textView.setOnClickListener(new ScanClickListener(diagnoseFragment, messageDialog));
        TextView textView2 = (TextView) messageDialog.findViewById(
                R.id.lite_car);
        textView2.setOnClickListener(new CaptureClickListener(diagnoseFragment, messageDialog));
        messageDialog.show();
        messageDialog.setOnDismissListener(new PopupDismissListener(diagnoseFragment));
    }



    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Returning false leaves every key event to other handlers.
        return false;
    }



    public final void clearTabSelection() {
        // Needs the key-24 page to exist, since the buttons are only found there.
        allButton.setActivated(false);
        truckButton.setActivated(false);
        passengerCarButton.setActivated(false);
        mechanicsButton.setActivated(false);
    }



    // 刷新数据
    public final void refreshCurrentAdapter() {
        BaseAdapter adapter;
        // Keys without a dedicated adapter return without redrawing.
        switch (tabViews.keyAt(getCurrentTabPosition())) {
            case 4:
                adapter = tab4Adapter;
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
        // Drops items whose hide value is 1 from the key-2 list in place, which also changes the
        // lists derived from it earlier.
        if (getDataMap() == null || getDataMap().get(2) == null) {
            return;
        }
        List<CarIcon> dataS = getDataMap().get(2);
        // The loop runs from the end so a removal does not shift entries not yet visited. Example:
        // [a(1), b(1)] removes b at j = 1, then a at j = 0.
        for (int j = dataS.size() - 1; j >= 0; j--) {
            if (dataS.get(j).getHide().intValue() == 1) {
                dataS.remove(j);
            }
        }
    }



    // 根据当前模式返回搜索关键字的存储键
    public final String getSearchKey() {
        // Mode decides the preference key for saved search text; learn wins over playback, which
        // wins over commonly used, so each mode restores its own text.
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



    /**
     * Same precedence as getSearchKey: learn 1, playback 3, commonly used 4, otherwise 0;
     * CarIconManager uses it to remember one tab per mode.
     */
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
        // Rebuilt when missing or empty: key 2 holds the BMS area icons and keys 33, 34 and 35
        // hold passenger car, commercial vehicle and battery box subsets of that list, matching
        // getTabIndexSet outside guard-theft mode.
        if (cachedCarData == null || cachedCarData.size() == 0) {
            cachedCarData = new SparseArray<List<CarIcon>>();
            Logger2.debug("dev", "CarIconFragmentForBms getData enter.");
            List<CarIcon> mMenuItems = carDataManager.getAreaIcons(
                    "BMS", serialNo, !AppUtils.isProEdition(mContext));

            cachedCarData.put(2, mMenuItems);
            cachedCarData.put(33, carDataManager.filterBmsIcons("PASSENGER_CAR", mMenuItems));
            cachedCarData.put(34, carDataManager.filterBmsIcons("COMMERCIAL_VEHICLE", mMenuItems));
            cachedCarData.put(35, carDataManager.filterBmsIcons("BATTERY_BOX", mMenuItems));
        }
        return cachedCarData;
    }



    public final void loadCarData() {
        // Learn and playback modes first connect to a device or simulator when none is known and
        // the network is up; those paths call filterAndLoad themselves.
        if ((isHeavyDuty || learnMode) && connectedDevice == null && NetworkUtils.isNetworkAvailable(
                mContext)) {
            if (isHeavyDuty) {
                connectRealDevice();
            } else if (learnMode) {
                connectSimulator();
            }
        } else {
            // In every other case the load starts directly, with connectedDevice possibly null.
            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectedDevice);
        }

    }



    public final void bindScrollListener(final GridView gridView) {
        // requireNonNull fails at once if the grid has no FragmentGridPanel adapter, so setAdapter
        // must run before this, as in every caller here.
        final FragmentGridPanel carIconAdapter = (FragmentGridPanel) gridView.getAdapter();
        Objects.requireNonNull(carIconAdapter);
        gridView.setOnScrollListener(new GridScrollListener(gridView));
    }



    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }





	/**
	 * 系统广播监听
	 */
	public final class SystemDialogReceiver extends BroadcastReceiver {
		/**
		 * Intent extra that names why system dialogs closed.
		 */
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

		private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public final void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			// Android passes a non-null intent, but the check keeps a direct call from crashing.
			if (intent == null) {
				return;
			}
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				// Recent apps cancels the remote-selection prompt once; recentAppsHandled then
				// blocks a second pass.
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// 长按Home键或者activity切换键
				if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)
						&& !recentAppsHandled) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
						progressDialog = null;
						recentAppsHandled = true;
					}
				}
				// home键处理点击事件
				else if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
					// Home key marks the exit for onResume; with exitOnHomeKey an active app also
					// closes the connection, stops remote diagnosis and finishes
					// GoloFunctionActivity with a left slide.
					homeKeyPressed = true;
					if (exitOnHomeKey) {
						if (GDApplication.isActive()) {
							if (connectionOpen) {
								ConnectionManager.getInstance().disconnect();
							}
							if (remoteDiagnosing) {
								RemoteDiagnoseManager
										.getInstance()
										.stopRemote(null);
							}
							if (getActivity() instanceof GoloFunctionActivity) {
								getActivity().finish();
								getActivity().overridePendingTransition(
										R.anim.activity_left_to_right_in,
										R.anim.activity_left_to_right_out);
							}
						}
					} else {
						if (GDApplication.isActive()) {
							// Without exitOnHomeKey the loading dialog is just closed while the
							// app is active.
							loadingDialog.dismiss();
						}
					}
				}
			}
		}
	}


    /**
     * Item listener for the nested key-24 to key-28 grids; itemClickListener below is a second
     * instance for the main grids.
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
        // Restyles the tabs for the current orientation, then optionally rebuilds the pages.
        ViewGroup mTabsContainer = tabStrip.getTabsContainer();
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (AppUtils.isCustomBackground(mContext)) {
                    // Portrait backgrounds: compact tabs and themed or white builds use the theme
                    // background attribute, others the portrait drawable.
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
                // Each tab's text view gets the portrait size and padding; compact tabs also make
                // all tabs the same width.
                tabStrip.setTabPaddingLeftRight(12);
                for (int index = 0; index < mTabsContainer.getChildCount(); index++) {
                    View tabView = mTabsContainer.getChildAt(index);
                    TextView mTextView = tabView.findViewById(R.id.tab_textview);
                    if (GDApplication.useCompactTabs) {
                        mTextView.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                        mTextView.setPadding(12, 10, 12, 10);
                        tabStrip.setSameWidth(true);
                    } else {
                        mTextView.setTextSize(NetworkUtils.getDimensionInt(mContext, R.dimen.pager_sliding_tab_textsize_port));
                        mTextView.setPadding(12, 5, 12, 5);
                    }
                }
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
                // Landscape padding is 5 for compact tabs with six children and 25 otherwise.
                tabStrip.setTabPaddingLeftRight(GDApplication.useCompactTabs && tabStrip.getChildCount() == 6 ? 5 : 25);
                for (int index = 0; index < mTabsContainer.getChildCount(); index++) {
                    View tabView = mTabsContainer.getChildAt(index);
                    TextView mTextView = tabView.findViewById(R.id.tab_textview);
                    if (GDApplication.useCompactTabs) {
                        mTextView.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                        // Compact tabs size to the window share. Example: at 33 percent five tabs
                        // get width 125, six get 105, any other count 159; at 50 and 67 percent
                        // unlisted counts fall back to equal widths, and at 100 percent all tabs
                        // share equal widths.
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
                        // keepTabTextStyle leaves the landscape text size and padding as they
                        // were.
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
            // The key set is taken before tabViews is dropped; with no tabViews yet nothing has
            // been shown and the rebuild is skipped.
            Set<Integer> tabIndex = getTabIndexSet();
            if (null != tabViews) {
                tabViews.clear();
                tabViews = null;
            } else {
                return;
            }
            boolean isSmallScreenWidth = AppUtils.isSmallScreenWidth(mContext);
            // tabViews is null while buildPageViews runs here, so its key-4 grid refresh, which
            // needs tabViews, is skipped on this path.
            tabViews = buildPageViews(tabIndex, getDataMap(), isSmallScreenWidth, reloadPager);
            pageAdapter = new CategoryAdapter(tabViews, getActivity());
            mainViewPager.setAdapter(pageAdapter);
            // The strip is bound to the pager only at full window width.
            if (getWindowPercent() == 100) {
                tabStrip.setViewPager(mainViewPager);
            }
            tabStrip.setOnPageChangeListener(mainPageListener);
            int currentPosition = getCurrentTabPosition();
            mainViewPager.setCurrentItem(currentPosition);
            pageAdapter.notifyDataSetChanged();
        }
    }




    public final void filterCars(String searchKey, boolean reloadPager) {
        // Non-empty text equal to searchKeyword is skipped. Example: "audi" after "audi" returns
        // at once, while an empty text is handled every time.
        if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(searchKeyword)) {
            if (searchKey.equals(searchKeyword)) {
                return;
            }
        }
        this.searchKeyword = searchKey;
        s90.d_2.debug(TAG, "filterCurrentAreaCars enter." + "searchKey=" + searchKey);
        if (getDataMap() == null) {
            searchEditText.setText("");
            return;
        }
        // adapterByTab is null before the first buildPageViews, so there is nothing to filter.
        if (null == adapterByTab) {
            return;
        }
        if (TextUtils.isEmpty(searchKey)) {
            // Empty text gives every adapter its full list back, and the key-24 page re-runs its
            // active category query.
            for (int index = 0; index < adapterByTab.size(); index++) {
                int tabKey = adapterByTab.keyAt(index);
                adapterByTab.valueAt(index).onReadResult(getDataMap().get(tabKey), searchKey);
                if (tabKey == 24) {
                    refreshCarList();
                }
            }
            // In edit or commonly-used mode the select-all button is enabled only when the current
            // tab has items, posted to the UI thread.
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
            // Non-empty text filters the page on screen; reloadPager becomes needReset for
            // refreshAdapter.
            refreshAdapter(mainViewPager.getCurrentItem(), reloadPager);
        }
    }



    public final void applyDutyMode() {
        // Favorite mode wins over commonly-used mode, which asks for energy icons; otherwise
        // sorted icons.
        if (GDApplication.isFavoriteMode) {
            CarIconManager.getInstance(getActivity()).requestFavoriteIcons();
        } else if (hasCommonlyUsed) {
            CarIconManager.getInstance(getActivity()).requestEnergyIcons();
        } else {
            CarIconManager.getInstance(getActivity()).requestSortedIcons();
        }
    }



    public final int getCurrentHeavydutyPosition() {
        // cacheLimit holds the nested tab key, which becomes an index here; a missing key gives
        // SparseArray's negative index, and with no nested tabs the result is 0.
        int heavydutyCurrentIndex = CarIconManager.getInstance(getActivity()).cacheLimit;
        if (null != heavydutyTabViews) {
            heavydutyCurrentIndex = heavydutyTabViews.indexOfKey(heavydutyCurrentIndex);
        } else {
            heavydutyCurrentIndex = 0;
        }
        s90.d_2.debug(TAG, "getCurrentHeavydutyPosition.position=" + heavydutyCurrentIndex);
        return heavydutyCurrentIndex;
    }




    public final int getCurrentTabPosition() {
        // The remembered tab key for this mode becomes a position. Example: key 33 among {2, 33,
        // 34, 35} gives 1; a missing key falls back to key 2, then 0.
        int realIndex = CarIconManager.getInstance(getActivity()).getTimeout(getSearchType());
        if (tabViews == null) {
            // When tabViews is missing it is built here from CarIconManager's data, which also
            // refills adapterByTab.
            tabViews = buildPageViews(getTabIndexSet(), CarIconManager.getInstance(getActivity()).getIconData(!AppUtils.isRestrictedMode(getActivity())), false, false);
        }
        int index = tabViews.indexOfKey(realIndex);
        if (index < 0) {
            index = tabViews.indexOfKey(2);
        }
        if (index < 0) {
            index = 0;
        }

        // jumpToSpecialTab forces the key-14 page whatever was remembered.
        if (GDApplication.jumpToSpecialTab) {
            index = tabViews.indexOfKey(14);
        }
        return index;
    }



    public final void connectSimulator() {
        // Learn mode: fetch the supported soft list, mark the result as simulated and load icons
        // with it; on error the load still runs with the previous device and a failure toast
        // appears.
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
                            connectedDevice.setSimulate(true);
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectedDevice);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
        // Playback mode: fetch the replay list, mark the result as real and load icons; on error
        // only the toast and dialog close happen.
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
                            connectedDevice.setSimulate(false);
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, iconLoadCallback, connectedDevice);
                        } else {
                            Toast.makeText(getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes after either outcome of onNext.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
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




    /**
     * Grid of the key-24 page, created with its adapter on the first createTabViews call.
     */
    public GridView carGrid;




    public final SparseArray<View> createTabViews(Set<Integer> set_AllIndex, SparseArray<List<CarIcon>> data, int numColumns, boolean reloadPager) {

        s90.d_2.debug(TAG, "getHeavydutyTabLists enter." + "isRefreshData=" + reloadPager);
        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> adapters = new SparseArray<>();
        if (null == adapterByTab) {
            adapterByTab = new SparseArray<>();
        }
        // A null data map becomes empty so data.get returns null instead of failing.
        if (data == null) {
            data = new SparseArray<>();
        }
        if (CarIconManager.containsIndex(set_AllIndex, 24)) {
            if (intAdapter == null) {
                carPageView = mLayoutInflater.inflate(R.layout.item_diagnose_car_viewpage, null);
                carGrid = carPageView.findViewById(R.id.gridview);
                intAdapter = new FragmentGridPanel(mContext, this, AppUtils.isLanvoriaDevice() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                carGrid.setAdapter(intAdapter);
                carGrid.setOnItemClickListener(itemListener);
                carGrid.setOnItemLongClickListener(itemListener);
                // The category buttons are found once and share clickListener; "all" starts
                // active.
                allButton = carPageView.findViewById(R.id.btn_diagnose_car_all);
                allButton.setOnClickListener(clickListener);
                truckButton = carPageView.findViewById(R.id.btn_diagnose_car_truck);
                truckButton.setOnClickListener(clickListener);
                passengerCarButton = carPageView.findViewById(R.id.btn_diagnose_car_passengercar);
                passengerCarButton.setOnClickListener(clickListener);

                mechanicsButton = carPageView.findViewById(R.id.btn_diagnose_car_mechanics);
                mechanicsButton.setOnClickListener(clickListener);

                clearTabSelection();
                allButton.setActivated(true);
            }
            intAdapter.updateItemLayout(numColumns, carGrid);
            carGrid.setNumColumns(numColumns);
            adapters.put(24, carPageView);
            if (reloadPager) {
                intAdapter.refreshItems(data.get(24), GDApplication.iconDisplayFlag);
            }
            // refreshCarList runs on every call, re-running the active category query even without
            // reloadPager.
            refreshCarList();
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




    /**
     * Adapter of the key-24 category page.
     */
    public FragmentGridPanel intAdapter;


    /**
     * Guard-theft mode takes CarIconManager's basic set, seeded with 4 in commonly-used mode and 0
     * otherwise; every other mode uses the fixed BMS keys 2, 33, 34 and 35 that getDataMap fills.
     */
    public final Set<Integer> getTabIndexSet() {
        s90.d_2.debug(TAG, "getIndexArray." + "isGuardTheft=" + isGuardTheft);
        Set<Integer> index_AllIndex = new HashSet<Integer>();

        if (isGuardTheft) {
            index_AllIndex = CarIconManager.getInstance(getActivity()).buildBasicIndexSet(hasCommonlyUsed ? 4 : 0);
        } else {
            CarIconManager.getInstance(getActivity());
            // BMS tab indexes
            Set<Integer> bmsIndexArray = new HashSet<Integer>();
            bmsIndexArray.add(2);
            bmsIndexArray.add(33);
            bmsIndexArray.add(34);
            bmsIndexArray.add(35);
            s90.d_2.debug(TAG, "getBmsIndexArray index=" + bmsIndexArray);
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


    /**
     * Started in onActivityCreated when a check is needed; onResume calls its onFinish, and it
     * stays null otherwise.
     */
    public FinishCallback carIconHelper = null;


    /**
     * Read from is_show_heavyduty_classification, default false.
     */
    public boolean showHeavydutyClassification;



    public GridView gridFirst;


    public GridView brandGrid2;


    public GridView gridViewSecondary;


    public GridView gridViewThird;


    public FragmentGridPanel carSeriesData;



    /**
     * When true, onActivityCreated shows the bottom menu with the confirm button disabled.
     */
    public boolean showBottomMenu = false;



    /**
     * parent is a CarIconAdapter3 (RecyclerView pages) or an AdapterView (GridView pages); each
     * branch checks which before reading the item.
     */
    public final void onCarItemClick(Object parent, int position) {
        // Entering from DiagnoseActivity outside the diagnose type switches the controller to the
        // BMS fragment name and clears previous diagnosis data.
        if (getActivity() instanceof DiagnoseActivity && !DiagnoseController.getInstance().isDiagType(DiagnoseController.diagnoseFragmentName)) {
            DiagnoseController.getInstance().currentFragmentName = (DiagnoseController.bmsFragmentName);
            DiagnoseController.getInstance().clearDiagInfo();
        }
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        // In China, outside learn and playback, the tapped icon is recorded through a CarIconTask
        // on the executor.
        if (AppUtils.getCountryCode().equalsIgnoreCase("CN")){
            if (!learnMode && !isHeavyDuty){
                if (!(parent instanceof CarIconAdapter3)){
                    CarIcon carIcon = (CarIcon) ((AdapterView)parent).getItemAtPosition(position);
                    if (carIcon != null) {
                        TaskExecutor.getInstance().execute(new CarIconTask(getActivity().getApplicationContext(), carIcon, 0));
                    }
                }else {
                    CarIcon carIcon = (CarIcon) ((CarIconAdapter3) parent).getItem(position);
                    if (carIcon != null) {
                        TaskExecutor.getInstance().execute(new CarIconTask(getActivity().getApplicationContext(), carIcon, 0));
                    }
                }
            }
        }
        // go on only without a running trial or while the 28-day trial has not expired
        if (!PreferenceHelper.getInstance(mContext).getBoolean("tryFlag", false) || AppConfig.launcherEnabled
                || PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) == 0L
                || PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) + 2419200000L >= System.currentTimeMillis()) {
            // Reached when no trial is running, on launcher builds, with no start time, or within
            // 2419200000 ms of the start. Example: start at 1000000000 allows taps until
            // 3419200000.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            // if launcher flag,get the software detail instead of entering diagnostic
            if (AppConfig.launcherEnabled){
                CarIcon carIcon = null;
                if (parent instanceof CarIconAdapter3){
                    carIcon = (CarIcon) ((CarIconAdapter3) parent).getItem(position);
                }else {
                    carIcon = (CarIcon) ((AdapterView) parent).getItemAtPosition(position);
                }
                if (carIcon.isDownload) {
                    if (carIcon.softPackageId.equalsIgnoreCase("demo") || carIcon.softPackageId.equalsIgnoreCase("eobd2")) {
                        if (getFragmentManager() != null) {
                            Bundle bundle = new Bundle();
                            abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                            String carChName = carIcon.getZhShowName(mContext);
                            bundle.putString("carname_zh", carChName);
                            bundle.putString("softpackageid", carIcon.softPackageId);
                            bundle.putString("areaId", carIcon.areaId);
                            Fragment newFrag = new SoftwareDetailFragment();
                            newFrag.setArguments(bundle);
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.layout_fragment_contanier, newFrag, null);
                            transaction.commitAllowingStateLoss();
                            setLetfMenuVisibility(View.VISIBLE);
                            searchEditText.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
                    }
                } else {
                    AppUtils.showTrialTip(getActivity(), carIcon.localizeName(), null);
                }
            } else {
                CarIcon carIcon = null;
                if (parent instanceof CarIconAdapter3){
                    carIcon = (CarIcon) ((CarIconAdapter3) parent).getItem(position);
                }else {
                    carIcon = (CarIcon) ((AdapterView) parent).getItemAtPosition(position);
                }
                // Normal builds continue with openCarVersion.
                openCarVersion(carIcon);
            }
        }
    }


    /**
     * Builds the page views for the requested tab keys, creating or refreshing the adapter of each page.
     */
    public final SparseArray<View> buildPageViews(Set<Integer> set, SparseArray<List<CarIcon>> array,
                                                   boolean refreshData, boolean forceRebuild) {
        // Column count starts at 5 for Chinese-language editions without large icons or virtual
        // layout, else 6; iconSize starts at 6.
        boolean largeIconMode = AppUtils.isLargeIconMode(mContext);
        int iconSize = 6;
        int numColumns;
        if (!largeIconMode && !AppUtils.useVirtualLayout(mContext)
                && (LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh") || AppUtils.isChineseEdition(mContext)
                || GDApplication.isDomesticEdition())) {
            numColumns = 5;
        } else {
            numColumns = 6;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait columns come from the caricon_count dimension; Chinese Hong Kong and Taiwan
            // locales use 3 or 4, and small screens, phone editions and small pads use 3.
            numColumns = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            String country = LocaleUtils.getCountry(mContext).toLowerCase();
            if (LocaleUtils.getLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
                if (GDApplication.isCompactScreen()) {
                    numColumns = 3;
                } else {
                    numColumns = 4;
                }
            }
            if (AppUtils.isSmallScreen(mContext) || GDApplication.isPhoneEdition() || GDApplication.isMiniPad()
                    || GDApplication.isSmallPad()) {
                numColumns = 3;
            }
            // Portrait icon size is the stored lanvoria_icon_size minus 2 on throttle builds
            // (default 6 gives 4), else 4.
            if (GDApplication.isThrottle()) {
                iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6) - 2;
            } else {
                iconSize = 4;
            }
            // shrink the grid when the screen is split
            if (Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                    && getActivity().getParent().isInMultiWindowMode()
                    || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode)
                    && getWindowPercent() != 100) {
                if (getWindowPercent() == 50) {
                    if (GDApplication.isThrottle()) {
                        iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6) - 1;
                    } else {
                        iconSize = 3;
                    }
                    numColumns--;
                } else if (getWindowPercent() == 67) {
                    iconSize--;
                    if (isDiagMode) {
                        numColumns = 4;
                    }
                } else if (getWindowPercent() == 33) {
                    if (GDApplication.isThrottle()) {
                        iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6) - 2;
                    } else {
                        iconSize = 2;
                    }
                    numColumns -= 2;
                }
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: throttle uses the stored size directly; other builds get 6 columns in
            // compact, large-icon, virtual or non-Chinese cases when not customized or a mini pad,
            // and 5 otherwise.
            if (GDApplication.isThrottle()) {
                iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
            } else if (!customizedFlag && !GDApplication.isMiniPad() && (AppUtils.isCompactDevice(mContext)
                    || AppUtils.isLargeIconMode(mContext)
                    || AppUtils.useVirtualLayout(mContext)
                    || !LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh") && !AppUtils.isChineseEdition(mContext)
                    && !GDApplication.isDomesticEdition())) {
                numColumns = 6;
            } else {
                numColumns = 5;
            }
        }
        // Split screen in landscape lowers further: 50 percent icon size -3 and columns -2 (3 in
        // remote modes), 67 percent both -1 (4 in remote modes), 33 percent both -3 (2 in remote
        // modes). Example: 6 columns at 33 percent give 3.
        if (AppUtils.isMultiWindowCapable() && orientation != Configuration.ORIENTATION_PORTRAIT
                && Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode)
                && getWindowPercent() != 100) {
            if (getWindowPercent() == 50) {
                iconSize -= 3;
                numColumns -= 2;
                if (isDiagMode) {
                    numColumns = 3;
                }
            } else if (getWindowPercent() == 67) {
                iconSize--;
                numColumns--;
                if (isDiagMode) {
                    numColumns = 4;
                }
            } else if (getWindowPercent() == 33) {
                iconSize -= 3;
                numColumns -= 3;
                if (isDiagMode) {
                    numColumns = 2;
                }
            }
        }
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray<>();
        // The previous map is cleared before being replaced, so an old reference held elsewhere
        // sees no adapters.
        SparseArray<DtcReadListener> oldAdapters = adapterByTab;
        if (oldAdapters != null) {
            oldAdapters.clear();
        }
        SparseArray<List<CarIcon>> icons;
        if (array == null) {
            icons = new SparseArray<>();
        } else {
            icons = array;
        }
        adapterByTab = new SparseArray<>();
        // The key-1 header appears only outside remote modes; debug or padx23 builds get the VIN
        // and scan entries, others a blank View.
        if (CarIconManager.containsIndex(set, 1) && !hasEobd && !hasObdCm
                && !PreferenceHelper.getInstance(mContext).getBoolean("isRemoteSelectModel", false)) {
            if (!Logger2.isDebugEnabled() && !GDApplication.isPadX23()) {
                headerView = new View(getActivity());
            } else {
                headerView = layoutInflater.inflate(GDApplication.isPadX23()
                        ? R.layout.vinscan_viewpage_padx23 : R.layout.vinscan_viewpage, null);
                vinScanObdLayout = (RelativeLayout) headerView.findViewById(R.id.img_vinscan_obd);
                vinInputLayout = (RelativeLayout) headerView.findViewById(R.id.img_vinscan_input);
                panelRight = (RelativeLayout) headerView.findViewById(R.id.scan_qrcodes);
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
                vinScanObdLayout.setOnClickListener(clickListener);
                vinInputLayout.setOnClickListener(clickListener);
                // The camera check runs second, so selectedIndex 1 overrides 2 when both hold.
                if (AppUtils.isScanAvailable()) {
                    selectedIndex = 2;
                    panelRight.setVisibility(View.VISIBLE);
                    panelRight.setOnClickListener(clickListener);
                }
                if (AppUtils.isScanSupported(mContext) && AppUtils.hasCameraFeature(mContext)) {
                    selectedIndex = 1;
                    panelRight.setVisibility(View.VISIBLE);
                    panelRight.setOnClickListener(clickListener);
                }
                if (GDApplication.isNewZeroTheme()) {
                    vinScanObdLayout.setBackgroundResource(AppUtils.resolveThemeResource(mContext,
                            R.attr.throttle_caricon_bg_new_zero));
                    vinInputLayout.setBackgroundResource(AppUtils.resolveThemeResource(mContext,
                            R.attr.throttle_caricon_bg_new_zero));
                }
                if (AppUtils.useVirtualLayout(mContext)) {
                    headerView.setBackground(AppUtils.isLargeLayout(getActivity()) || GDApplication.isNewZeroTheme()
                            ? getResources().getDrawable(AppUtils.resolveThemeResource(mContext, R.attr.backgroud))
                            : getResources().getDrawable(R.drawable.home_page_main_bg_land));
                    RelativeLayout.LayoutParams llp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    llp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    headerView.findViewById(R.id.tv_camera_scan).setLayoutParams(llp1);
                    RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    right.addRule(RelativeLayout.CENTER_IN_PARENT);
                    right.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    headerView.findViewById(R.id.tv_enter_vin).setLayoutParams(right);
                }
                if (AppUtils.isMainLogoTheme(mContext)) {
                    headerView.setBackgroundResource(AppUtils.resolveAttrResource(mContext, R.attr.mainLogosBackground));
                    RelativeLayout.LayoutParams llp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    llp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    headerView.findViewById(R.id.tv_camera_scan).setLayoutParams(llp1);
                    RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    right.addRule(RelativeLayout.CENTER_IN_PARENT);
                    right.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    headerView.findViewById(R.id.tv_enter_vin).setLayoutParams(right);
                }
                // spread the visible scan entries evenly over the screen length
                if (AppUtils.isScanAvailable()) {
                    ViewGroup parent = (LinearLayout) vinInputLayout.getParent();
                    int itemCount = parent.getChildCount();
                    int visibleItemCount = 0;
                    for (int i = 0; i < itemCount; i++) {
                        if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                            visibleItemCount++;
                        }
                    }
                    int screenLength = orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? NetworkUtils.getScreenWidth(mContext) : NetworkUtils.getScreenHeight(mContext);
                    float mPX = NetworkUtils.dpToPx(50.0F, mContext);
                    float width = (screenLength - (visibleItemCount + 1) * mPX) / visibleItemCount;
                    float height = 150.0F * width / 180.0F;
                    for (int i = 0; i < itemCount; i++) {
                        if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent
                                    .getChildAt(i).getLayoutParams();
                            layoutParams.width = (int) width;
                            layoutParams.height = (int) height;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                layoutParams.leftMargin = (int) mPX;
                                // The end margin goes on the child at the last index, whether or
                                // not it is visible.
                                if (i == itemCount - 1) {
                                    layoutParams.rightMargin = (int) mPX;
                                }
                            } else {
                                layoutParams.topMargin = (int) mPX;
                                if (i == itemCount - 1) {
                                    layoutParams.bottomMargin = (int) mPX;
                                }
                            }
                            parent.getChildAt(i).setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            pageViews.put(1, headerView);
        } else if (!CarIconManager.containsIndex(set, 1) && AppUtils.isScanAvailable() && !isCarConfirmSelected
                && !hasCommonlyUsed) {
            headerView = new View(getActivity());
            pageViews.put(0, headerView);
        }
        // Key 18 shows a single EOBDEVI item built on each call and marked downloaded; its taps go
        // to CarItemClickListener with an MStationLauncher.
        if (CarIconManager.containsIndex(set, 18) && !isDiagMode) {
            final MStationLauncher mStationLauncher = new MStationLauncher(mContext, serialNo, (String) null);
            if (eobdGridAdapter == null) {
                bottomMenuView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridViewSecondary = (GridView) bottomMenuView.findViewById(R.id.gridview);
                // The item layout is the customized one if customizedFlag is set, else the one
                // chosen by isLanvoriaTheme, else the glide one. Keys 19 and 2 use the same three-way
                // choice.
                eobdGridAdapter = new FragmentGridPanel(mContext, this,
                        customizedFlag ? R.layout.diagnose_caricon_item_customized
                        : (AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide));
                gridViewSecondary.setAdapter(eobdGridAdapter);
                gridViewSecondary.setOnItemClickListener(new CarItemClickListener(this, mStationLauncher));
            }
            gridViewSecondary.setNumColumns(numColumns);
            eobdGridAdapter.updateItemLayout(numColumns, null);
            List<CarIcon> obdList = new ArrayList<CarIcon>();
            CarIcon obdItem = new CarIcon();
            obdItem.setSoftPackageId("EOBDEVI");
            obdItem.setName(mContext.getString(R.string.obd_check));
            obdItem.setNameZh(mContext.getString(R.string.obd_check));
            obdItem.setSnameZh(mContext.getString(R.string.obd_check));
            obdItem.setSname(mContext.getString(R.string.obd_check));
            obdItem.markDownloaded();
            obdList.add(obdItem);
            eobdGridAdapter.refreshItems(obdList, GDApplication.typeface);
            pageViews.put(18, bottomMenuView);
        }
        if (CarIconManager.containsIndex(set, 19) && !isDiagMode) {
            // Key 19 recreates the order helper on each build but builds the page only once, with
            // Austria OBD and OBFCM items depending on support.
            callback = new SoftPackageOrder(mContext, serialNo, this);
            if (obfcmDiagnoseAdapter == null) {
                final List<CarIcon> list = new ArrayList<CarIcon>();
                if (GDApplication.supportsAustriaObd()) {
                    CarIcon obdItem = new CarIcon();
                    obdItem.setSoftPackageId("EOBDEVI");
                    obdItem.setName(mContext.getString(R.string.austria_obd));
                    obdItem.setNameZh(mContext.getString(R.string.austria_obd));
                    obdItem.setSnameZh(mContext.getString(R.string.austria_obd));
                    obdItem.setSname(mContext.getString(R.string.austria_obd));
                    obdItem.markDownloaded();
                    list.add(obdItem);
                }
                if (GDApplication.supportsObfcm()) {
                    CarIcon obdItem = new CarIcon();
                    obdItem.setSoftPackageId("OBFCM");
                    obdItem.setName(mContext.getString(R.string.str_obfcm_diagnostic));
                    obdItem.setNameZh(mContext.getString(R.string.str_obfcm_diagnostic));
                    obdItem.setSnameZh(mContext.getString(R.string.str_obfcm_diagnostic));
                    obdItem.setSname(mContext.getString(R.string.str_obfcm_diagnostic));
                    obdItem.markDownloaded();
                    list.add(obdItem);
                }
                obfcmPageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                gridSixth = (GridView) obfcmPageView.findViewById(R.id.gridview);
                obfcmDiagnoseAdapter = new FragmentGridPanel(mContext, this,
                        customizedFlag ? R.layout.diagnose_caricon_item_customized
                        : (AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria
                        : R.layout.diagnose_caricon_item_glide));
                obfcmDiagnoseAdapter.setActionListener(new CarIconAdapter2.OnItemActionListener() {
                    @Override
                    public void onSoftInfoClick(int position) {
                        String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                        String heavySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                        final String softPackageId = list.get(position).softPackageId;
                        // With two different serials stored, the user picks one in SnSelectDialog;
                        // otherwise the stored serial is used.
                        if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavySerialNo)
                                && !carSerialNo.equals(heavySerialNo)) {
                            SnSelectDialog dialog = new SnSelectDialog(mContext, carSerialNo, heavySerialNo) {
                                @Override
                                public void onOptionSelected(String selectedSerialNo) {
                                    // && binds tighter: the choice is rejected when blocked and
                                    // not 98649-prefixed, or when it starts with 98524 or 98454;
                                    // the toast names the rejected package.
                                    if (AppUtils.isSerialBlocked(selectedSerialNo, context) && !selectedSerialNo.startsWith("98649")
                                            || selectedSerialNo.startsWith("98524") || selectedSerialNo.startsWith("98454")) {
                                        if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                            Toast.makeText(context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", selectedSerialNo);
                                    DiagnoseFragment.this.serialNo = selectedSerialNo;
                                    DiagnoseFragment.this.callback.serialNo = selectedSerialNo;
                                    // The refresh flag tells the list to reload after the
                                    // description screen; commonly-used mode uses its own key.
                                    PreferenceHelper.getInstance(context).putBoolean(DiagnoseFragment.this.hasCommonlyUsed
                                            ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                                    if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                        Intent intent = new Intent(context, AustriaEobdSoftwareDescriptionActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, EuObfcmSoftwareDescriptionActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            };
                            dialog.showWithConfirmButton(true);
                        } else {
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                    Toast.makeText(mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                            PreferenceHelper.getInstance(mContext).putBoolean(hasCommonlyUsed
                                    ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                            if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                Intent intent = new Intent(mContext, AustriaEobdSoftwareDescriptionActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, EuObfcmSoftwareDescriptionActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                gridSixth.setAdapter(obfcmDiagnoseAdapter);
                gridSixth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                        String heavySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                        final String softPackageId = list.get(position).softPackageId;
                        // With neither serial, broadcast_no_connector is sent and nothing opens.
                        if (StringUtils.isEmpty(carSerialNo) && StringUtils.isEmpty(heavySerialNo)) {
                            Intent it = new Intent("broadcast_no_connector");
                            mContext.sendBroadcast(it);
                        } else if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavySerialNo)
                                && !carSerialNo.equals(heavySerialNo)) {
                            SnSelectDialog dialog = new SnSelectDialog(mContext, carSerialNo, heavySerialNo) {
                                @Override
                                public void onOptionSelected(String selectedSerialNo) {
                                    if (AppUtils.isSerialBlocked(selectedSerialNo, context) && !selectedSerialNo.startsWith("98649")
                                            || selectedSerialNo.startsWith("98524") || selectedSerialNo.startsWith("98454")) {
                                        if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                            Toast.makeText(context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", selectedSerialNo);
                                    DiagnoseFragment.this.serialNo = selectedSerialNo;
                                    SoftPackageOrder order = DiagnoseFragment.this.callback;
                                    order.serialNo = selectedSerialNo;
                                    order.openDownloadOrPurchase(selectedSerialNo, softPackageId);
                                }
                            };
                            dialog.showWithConfirmButton(true);
                        } else {
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                    Toast.makeText(mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
                                }
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                return;
                            }
                            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                            callback.openDownloadOrPurchase(serialNo, softPackageId);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                gridSixth.setNumColumns(numColumns);
                obfcmDiagnoseAdapter.updateItemLayout(numColumns, null);
                obfcmDiagnoseAdapter.refreshItems(list, GDApplication.typeface);
            }
            pageViews.put(19, obfcmPageView);
        }
        // Key 32 uses the ObdPinCheckFragment singleton's page, created once after the
        // split-screen state is passed in.
        if (CarIconManager.containsIndex(set, 32) && !hasEobd && !hasObdCm) {
            if (tab32PageView == null) {
                ObdPinCheckFragment.getInstance().setMultiWindow(isMultiWindow, this.windowPercent);
                tab32PageView = ObdPinCheckFragment.getInstance().createPagerView(getActivity());
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
            }
            pageViews.put(32, tab32PageView);
        }
        // Key 44 sets hasCarData so onIconsLoaded rebinds the pager; presenter builds attach once,
        // HistoryFragment builds attach on every call.
        if (CarIconManager.containsIndex(set, 44) && !hasEobd && !hasObdCm) {
            hasCarData = true;
            if (!GDApplication.isThrottle() && !AppUtils.isHeavyDutyDevice()) {
                if (historyPageView == null) {
                    HistoryPresenterFactory.create(mContext).attach(this);
                    HistoryPresenterFactory.create(mContext).activity = getActivity();
                    historyPageView = HistoryPresenterFactory.create(mContext).createView();
                    HistoryPresenterFactory.create(mContext).loadInitialData();
                }
            } else {
                HistoryFragment.getInstance(mContext).attach(this);
                HistoryFragment.getInstance(mContext).activity = getActivity();
                if (historyPageView == null) {
                    historyPageView = HistoryFragment.getInstance(mContext).createView();
                    HistoryFragment.getInstance(mContext).loadInitialData();
                }
                Objects.requireNonNull(HistoryFragment.peekInstance());
            }
            pageViews.put(44, historyPageView);
        }
        // restore the saved search text into an empty search box
        String searchContent = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
        if (!TextHelper.isEmpty(searchContent) && SdkUtils.isTextEmpty(searchEditText)) {
            searchEditText.setText(searchContent);
        }
        // Key 2 in the virtual layout uses a RecyclerView with one slot more than the icons; span
        // lookup widens slot 0 to two columns except in the large layout.
        if (CarIconManager.containsIndex(set, 2)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                if (carIconAdapter == null || forceRebuild) {
                    carIconPageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null);
                    RecyclerView rcvCarPage = (RecyclerView) carIconPageView.findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                    GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                    carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == 0) {
                                if (AppUtils.isLargeLayout(mContext)) {
                                    return 1;
                                }
                                return 2;
                            }
                            return 1;
                        }
                    });
                    int carIconSize = icons.get(2) == null ? 1 : icons.get(2).size() + 1;
                    carIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                    carIconAdapter.assignItems(icons.get(2));
                    if (AppUtils.isLargeLayout(mContext)) {
                        Objects.requireNonNull(carIconAdapter);
                    }
                    carIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                        @Override
                        public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                            // Tap goes to confirmDeleteItem and long press to onCarItemSelected,
                            // both of which treat position 0 as the extra slot.
                            confirmDeleteItem(adapter, index);
                        }

                        @Override
                        public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                            onCarItemSelected(adapter, index, 0);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                    delegateAdapter.addAdapter(carIconAdapter);
                    rcvCarPage.setAdapter(delegateAdapter);
                }
                pageViews.put(2, carIconPageView);
                carIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    // searchKeyword is emptied so a later filterCars with the same text still
                    // runs.
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, carIconAdapter, icons.get(2));
                } else {
                    carIconAdapter.setDataWithTypeface(icons.get(2), GDApplication.typeface);
                }
                adapterByTab.put(2, carIconAdapter);
            } else {
                // GridView variant: created once; items refresh only with refreshData, with brand
                // labels applied first when brand sorting is on.
                if (tab2Adapter == null) {
                    carIconPageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab2Grid = (GridView) carIconPageView.findViewById(R.id.gridview);
                    tab2Adapter = new FragmentGridPanel(mContext, this,
                            customizedFlag ? R.layout.diagnose_caricon_item_customized
                            : (AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria
                            : R.layout.diagnose_caricon_item_glide));
                    tab2Grid.setAdapter(tab2Adapter);
                    tab2Grid.setOnItemClickListener(this.itemClickListener);
                    tab2Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab2Grid);
                }
                tab2Grid.setNumColumns(numColumns);
                tab2Adapter.updateItemLayout(numColumns, null);
                if (refreshData) {
                    if (AppUtils.isBrandSortEnabled(mContext)) {
                        CarBrandHelper.applyBrandLabels(icons.get(2), mContext);
                    }
                    tab2Adapter.refreshItems(icons.get(2), GDApplication.typeface);
                }
                adapterByTab.put(2, tab2Adapter);
                pageViews.put(2, carIconPageView);
            }
        }
        if (CarIconManager.containsIndex(set, 4)) {
            // Key 4 picks the RecyclerView by isLargeLayout and builds a new adapter on every
            // call.
            if (AppUtils.isLargeLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(4, tab4PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab4PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(4) == null ? 1 : icons.get(4).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                rcvCarIconAdapter.assignItems(icons.get(4));
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(4));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(4), GDApplication.typeface);
                }
                adapterByTab.put(4, rcvCarIconAdapter);
            } else {
                if (tab4Adapter == null) {
                    tab4PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab4Grid = (GridView) tab4PageView.findViewById(R.id.gridview);
                    tab4Adapter = new FragmentGridPanel(mContext, this,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab4Grid.setAdapter(tab4Adapter);
                    tab4Grid.setOnItemClickListener(this.itemClickListener);
                    tab4Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab4Grid);
                }
                tab4Grid.setNumColumns(numColumns);
                tab4Adapter.updateItemLayout(numColumns, null);
                // The GridView items are refreshed only while the pager is showing key 4. keyAt
                // turns the pager position into a tab key, so tabViews and mainViewPager must
                // describe the same pages, and mainViewPager must be set whenever tabViews is.
                // While tabViews is being refilled (a position past its end) nothing is refreshed.
                if (refreshData && tabViews != null && mainViewPager.getCurrentItem() < tabViews.size()
                        && tabViews.keyAt(mainViewPager.getCurrentItem()) == 4) {
                    tab4Adapter.refreshItems(icons.get(4), GDApplication.typeface);
                }
                adapterByTab.put(4, tab4Adapter);
                pageViews.put(4, tab4PageView);
            }
        }
        // Key 29 is inflated and filled with onFinished on every call.
        if (CarIconManager.containsIndex(set, 29)) {
            pageViews.put(29, tab29PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
            tab29Grid = (GridView) tab29PageView.findViewById(R.id.gridview);
            tab29Grid.setNumColumns(numColumns);
            tab29Adapter = new FragmentGridPanel(mContext, this,
                    AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
            tab29Grid.setAdapter(tab29Adapter);
            tab29Grid.setOnItemClickListener(this.itemClickListener);
            tab29Grid.setOnItemLongClickListener(this.itemClickListener);
            tab29Adapter.onFinished(icons.get(29));
            adapterByTab.put(29, tab29Adapter);
        }
        if (CarIconManager.containsIndex(set, 14)) {
            // Key 14 has three forms: a virtual-layout RecyclerView, a nested heavy-duty pager
            // when hasRemoteDialog holds without a valid heavy serial outside commonly-used mode,
            // or a grid.
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                int carIconSize = icons.get(14) == null ? 1 : icons.get(14).size() + 1;
                if (carIconAdapter2 == null || forceRebuild) {
                    tab14PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null);
                    RecyclerView rcvCarPage = (RecyclerView) tab14PageView.findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                    GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                    carIconLayoutParams.setSpanSizeLookup(new HeaderSpanSizeLookup());
                    carIconAdapter2 = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                    carIconAdapter2.assignItems(icons.get(14));
                    carIconAdapter2.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                        @Override
                        public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                            confirmDeleteItem(adapter, index);
                        }

                        @Override
                        public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                            onCarItemSelected(adapter, index, 40);
                        }
                    });
                    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                    delegateAdapter.addAdapter(carIconAdapter2);
                    rcvCarPage.setAdapter(delegateAdapter);
                }
                pageViews.put(14, tab14PageView);
                carIconAdapter2.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, carIconAdapter2, icons.get(14));
                } else {
                    // without configured vehicles the throttle build shows its default heavy-duty list
                    if (GDApplication.isThrottle()
                            && (icons.get(14) == null || icons.get(14) != null && icons.get(14).size() == 0)) {
                        String[] source = getResources().getStringArray(R.array.throttle_hd_list);
                        List<CarIcon> defaultIcons = new ArrayList<>();
                        for (int i = 0; i < source.length; i++) {
                            CarIcon icon = new CarIcon();
                            icon.setSoftPackageId("");
                            icon.setName(source[i]);
                            icon.setSname(source[i]);
                            icon.markDownloaded();
                            defaultIcons.add(icon);
                        }
                        carIconAdapter2.setHeavyDuty(true);
                        icons.put(14, defaultIcons);
                    } else {
                        carIconAdapter2.setHeavyDuty(false);
                    }
                    carIconAdapter2.setDataWithTypeface(icons.get(14), GDApplication.typeface);
                }
                adapterByTab.put(14, carIconAdapter2);
            } else if (hasRemoteDialog && !AppUtils.hasValidSerial(heavydutySerialNo) && !hasCommonlyUsed) {
                tab14PageView = layoutInflater.inflate(R.layout.heavyduty_diag_caricon_fragment, null);
                heavydutyTabStrip = (HeavydutyPagerSlidingTabStrip) tab14PageView.findViewById(R.id.heavyduty_tabs_caricon);
                heavydutyTabStrip.setIndicatorColorResource(R.color.red);
                heavydutyTabStrip.setUnderlineHeight(2);
                heavydutyTabStrip.setIndicatorHeight(3);
                heavydutyTabStrip.setIsdividerPaddingShow(false);
                heavydutyTabStrip.setTextSize(20);
                heavydutyViewPager = (MyViewPager) tab14PageView.findViewById(R.id.heavyduty_viewPager);
                // Nested pages come from createTabViews with the same key set and column count.
                heavydutyTabViews = createTabViews(set, getDataMap(), numColumns, refreshData);
                getActivity();
                pagerAdapter = new CategoryAdapter(heavydutyTabViews, getActivity());
                heavydutyViewPager.setAdapter(pagerAdapter);
                heavydutyTabStrip.setViewPager(heavydutyViewPager);
                heavydutyTabStrip.setOnPageChangeListener(heavydutyViewPagerListener);
                heavydutyViewPager.setCurrentItem(getCurrentHeavydutyPosition());
                heavydutyTabStrip.selectTab(getCurrentHeavydutyPosition());
                pagerAdapter.notifyDataSetChanged();
                pageViews.put(14, tab14PageView);
            } else {
                if (tab14Adapter == null) {
                    tab14PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab14Grid = (GridView) tab14PageView.findViewById(R.id.gridview);
                    tab14Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab14Grid.setAdapter(tab14Adapter);
                    tab14Grid.setOnItemClickListener(this.itemClickListener);
                    tab14Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab14Grid);
                }
                tab14Adapter.updateItemLayout(numColumns, null);
                tab14Grid.setNumColumns(numColumns);
                pageViews.put(14, tab14PageView);
                if (refreshData) {
                    tab14Adapter.refreshItems(icons.get(14), GDApplication.typeface);
                }
                adapterByTab.put(14, tab14Adapter);
            }
        }
        // Key 17 follows the same two forms as key 2, but its RecyclerView adapter is new on every
        // call.
        if (CarIconManager.containsIndex(set, 17)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(17, tab17PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab17PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(17) == null ? 1 : icons.get(17).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(17));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(17));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(17), GDApplication.typeface);
                }
                adapterByTab.put(17, rcvCarIconAdapter);
            } else {
                if (tab17Adapter == null) {
                    tab17PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab17Grid = (GridView) tab17PageView.findViewById(R.id.gridview);
                    tab17Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab17Grid.setAdapter(tab17Adapter);
                    tab17Grid.setOnItemClickListener(this.itemClickListener);
                    tab17Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab17Grid);
                }
                tab17Adapter.updateItemLayout(numColumns, null);
                tab17Grid.setNumColumns(numColumns);
                pageViews.put(17, tab17PageView);
                if (refreshData) {
                    tab17Adapter.refreshItems(icons.get(17), GDApplication.typeface);
                }
                adapterByTab.put(17, tab17Adapter);
            }
        }
        // Key 20: same pattern as key 17.
        if (CarIconManager.containsIndex(set, 20)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(20, tab20PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab20PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(20) == null ? 1 : icons.get(20).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(20));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(20));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(20), GDApplication.typeface);
                }
                adapterByTab.put(20, rcvCarIconAdapter);
            } else {
                if (tab20Adapter == null) {
                    tab20PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab20Grid = (GridView) tab20PageView.findViewById(R.id.gridview);
                    tab20Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab20Grid.setAdapter(tab20Adapter);
                    tab20Grid.setOnItemClickListener(this.itemClickListener);
                    tab20Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab20Grid);
                }
                tab20Adapter.updateItemLayout(numColumns, null);
                tab20Grid.setNumColumns(numColumns);
                pageViews.put(20, tab20PageView);
                if (refreshData) {
                    tab20Adapter.refreshItems(icons.get(20), GDApplication.typeface);
                }
                adapterByTab.put(20, tab20Adapter);
            }
        }
        // Key 5: same pattern; its grid adapter is created once.
        if (CarIconManager.containsIndex(set, 5)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(5, tab5PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab5PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(5) == null ? 1 : icons.get(5).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(5));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(5));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(5), GDApplication.typeface);
                }
                adapterByTab.put(5, rcvCarIconAdapter);
            } else {
                if (tab5Adapter == null) {
                    tab5PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab5Grid = (GridView) tab5PageView.findViewById(R.id.gridview);
                    tab5Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab5Grid.setAdapter(tab5Adapter);
                    tab5Grid.setOnItemClickListener(this.itemClickListener);
                    tab5Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab5Grid);
                }
                tab5Adapter.updateItemLayout(numColumns, null);
                tab5Grid.setNumColumns(numColumns);
                pageViews.put(5, tab5PageView);
                if (refreshData) {
                    tab5Adapter.refreshItems(icons.get(5), GDApplication.typeface);
                }
                adapterByTab.put(5, tab5Adapter);
            }
        }
        // Key 6: same pattern as key 5.
        if (CarIconManager.containsIndex(set, 6)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(6, tab6PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab6PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(6) == null ? 1 : icons.get(6).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(6));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(6));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(6), GDApplication.typeface);
                }
                adapterByTab.put(6, rcvCarIconAdapter);
            } else {
                if (tab6Adapter == null) {
                    tab6PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab6Grid = (GridView) tab6PageView.findViewById(R.id.gridview);
                    tab6Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab6Grid.setAdapter(tab6Adapter);
                    tab6Grid.setOnItemClickListener(this.itemClickListener);
                    tab6Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab6Grid);
                }
                tab6Adapter.updateItemLayout(numColumns, null);
                tab6Grid.setNumColumns(numColumns);
                pageViews.put(6, tab6PageView);
                if (refreshData) {
                    tab6Adapter.refreshItems(icons.get(6), GDApplication.typeface);
                }
                adapterByTab.put(6, tab6Adapter);
            }
        }
        // Key 7: same pattern as key 5.
        if (CarIconManager.containsIndex(set, 7)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(7, tab7PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab7PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(7) == null ? 1 : icons.get(7).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(7));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(7));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(7), GDApplication.typeface);
                }
                adapterByTab.put(7, rcvCarIconAdapter);
            } else {
                if (tab7Adapter == null) {
                    tab7PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab7Grid = (GridView) tab7PageView.findViewById(R.id.gridview);
                    tab7Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab7Grid.setAdapter(tab7Adapter);
                    tab7Grid.setOnItemClickListener(this.itemClickListener);
                    tab7Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab7Grid);
                }
                tab7Adapter.updateItemLayout(numColumns, null);
                tab7Grid.setNumColumns(numColumns);
                pageViews.put(7, tab7PageView);
                if (refreshData) {
                    tab7Adapter.refreshItems(icons.get(7), GDApplication.typeface);
                }
                adapterByTab.put(7, tab7Adapter);
            }
        }
        // Key 8: same pattern as key 5.
        if (CarIconManager.containsIndex(set, 8)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(8, tab8PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab8PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(8) == null ? 1 : icons.get(8).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(8));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(8));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(8), GDApplication.typeface);
                }
                adapterByTab.put(8, rcvCarIconAdapter);
            } else {
                if (tab8Adapter == null) {
                    tab8PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab8Grid = (GridView) tab8PageView.findViewById(R.id.gridview);
                    tab8Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab8Grid.setAdapter(tab8Adapter);
                    tab8Grid.setOnItemClickListener(this.itemClickListener);
                    tab8Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab8Grid);
                }
                tab8Adapter.updateItemLayout(numColumns, null);
                tab8Grid.setNumColumns(numColumns);
                pageViews.put(8, tab8PageView);
                if (refreshData) {
                    tab8Adapter.refreshItems(icons.get(8), GDApplication.typeface);
                }
                adapterByTab.put(8, tab8Adapter);
            }
        }
        // Key 22 chooses its RecyclerView by isLargeLayout, like key 4.
        if (CarIconManager.containsIndex(set, 22)) {
            if (AppUtils.isLargeLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(22, tab22PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab22PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(22) == null ? 1 : icons.get(22).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(22));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(22));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(22), GDApplication.typeface);
                }
                adapterByTab.put(22, rcvCarIconAdapter);
            } else {
                if (tab22Adapter == null) {
                    tab22PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab22Grid = (GridView) tab22PageView.findViewById(R.id.gridview);
                    tab22Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab22Grid.setAdapter(tab22Adapter);
                    tab22Grid.setOnItemClickListener(this.itemClickListener);
                    tab22Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab22Grid);
                }
                tab22Adapter.updateItemLayout(numColumns, null);
                tab22Grid.setNumColumns(numColumns);
                pageViews.put(22, tab22PageView);
                if (refreshData) {
                    tab22Adapter.refreshItems(icons.get(22), GDApplication.typeface);
                }
                adapterByTab.put(22, tab22Adapter);
            }
        }
        // Key 23 has only the grid form.
        if (CarIconManager.containsIndex(set, 23)) {
            if (tab23Adapter == null) {
                tab23PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                tab23Grid = (GridView) tab23PageView.findViewById(R.id.gridview);
                tab23Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                        AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                tab23Grid.setAdapter(tab23Adapter);
                tab23Grid.setOnItemClickListener(this.itemClickListener);
                tab23Grid.setOnItemLongClickListener(this.itemClickListener);
                bindScrollListener(tab23Grid);
            }
            tab23Adapter.updateItemLayout(numColumns, null);
            tab23Grid.setNumColumns(numColumns);
            pageViews.put(23, tab23PageView);
            if (refreshData) {
                tab23Adapter.refreshItems(icons.get(23), GDApplication.typeface);
            }
            adapterByTab.put(23, tab23Adapter);
        }
        // Key 13 does not depend on the key set. It is built when no auto-detection edition
        // applies, or when one applies in a remote mode; the first MULODO item is dropped when
        // hidesAutoDetectObd holds.
        if (AppUtils.isDiagnoseTabEnabled(mContext) && !hasCommonlyUsed) {
            if (!GDApplication.isQuickDiagnoseEdition() && !AppUtils.isAutoDiagSupported(mContext)
                    || GDApplication.isQuickDiagnoseEdition() && isDiagMode
                    || AppUtils.isAutoDiagSupported(mContext) && isDiagMode) {
                if (tab13Adapter == null) {
                    tab13PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab13Grid = (GridView) tab13PageView.findViewById(R.id.gridview);
                    tab13Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab13Adapter.setCompactMode(isDiagMode);
                }
                pageViews.put(13, tab13PageView);
                tab13Grid.setAdapter(tab13Adapter);
                tab13Grid.setOnItemClickListener(this.itemClickListener);
                tab13Grid.setOnItemLongClickListener(this.itemClickListener);
                tab13Grid.setNumColumns(numColumns);
                bindScrollListener(tab13Grid);
                tab13Adapter.updateItemLayout(numColumns, null);
                if (refreshData) {
                    List<CarIcon> diagnoseItems = icons.get(13);
                    if (GDApplication.hidesAutoDetectObd() && diagnoseItems != null) {
                        for (int i = 0; i < diagnoseItems.size(); i++) {
                            if ("MULODO".equalsIgnoreCase(diagnoseItems.get(i).getSoftPackageId())) {
                                diagnoseItems.remove(i);
                                break;
                            }
                        }
                    }
                    tab13Adapter.refreshItems(diagnoseItems, GDApplication.typeface);
                }
                adapterByTab.put(13, tab13Adapter);
            }
            if (AppUtils.isCompactDevice(mContext)) {
                // Compact devices replace the key-13 page and adapter on every call with the reset
                // layout filled by showResetItems.
                pageViews.put(13, tab13PageView = layoutInflater.inflate(R.layout.red_diagnose_fragment, null));
                parkingBrakeLayout = (LinearLayout) tab13PageView.findViewById(R.id.layout_parking_brake);
                serviceResetLayout = (LinearLayout) tab13PageView.findViewById(R.id.layout_service_reset);
                batteryCodingLayout = (LinearLayout) tab13PageView.findViewById(R.id.layout_battery_coding);
                batteryCodingText = (TextView) tab13PageView.findViewById(R.id.tv_battery_coding);
                serviceResetText = (TextView) tab13PageView.findViewById(R.id.tv_service_reset);
                parkingBrakeText = (TextView) tab13PageView.findViewById(R.id.tv_parking_brake);
                topContainer = tab13PageView.findViewById(R.id.top_container);
                tab13Grid = (GridView) tab13PageView.findViewById(R.id.gridview_red);
                tab13Grid.setNumColumns(numColumns);
                tab13Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed, R.layout.diagnose_caricon_item_glide);
                tab13Grid.setAdapter(tab13Adapter);
                tab13Grid.setOnItemClickListener(this.itemClickListener);
                tab13Grid.setOnItemLongClickListener(this.itemClickListener);
                bindScrollListener(tab13Grid);
                tab13Adapter.updateItemLayout(numColumns, null);
                showResetItems(icons.get(13));
                adapterByTab.put(13, tab13Adapter);
            }
        }
        // Key 38 renewal page: inflated once, dividers set by window share (none at 33 or 50, two
        // at 67, three at 100).
        if (CarIconManager.containsIndex(set, 38) && !isDiagMode) {
            if (renewalView == null) {
                renewalView = layoutInflater.inflate(GDApplication.isThrottle()
                        ? R.layout.caricon_renewal_layout_throttle : R.layout.caricon_renewal_layout, null);
            }
            // the dividers follow the split-screen width
            if (AppUtils.isMultiWindowCapable()) {
                View divide1 = (RelativeLayout) renewalView.findViewById(R.id.divide1);
                View divide2 = (RelativeLayout) renewalView.findViewById(R.id.divide2);
                View divide3 = (RelativeLayout) renewalView.findViewById(R.id.divide3);
                int percent = getWindowPercent();
                if (percent != 33 && percent != 50) {
                    if (percent == 67) {
                        divide1.setVisibility(View.VISIBLE);
                        divide2.setVisibility(View.VISIBLE);
                        divide3.setVisibility(View.GONE);
                    } else if (percent == 100) {
                        divide1.setVisibility(View.VISIBLE);
                        divide2.setVisibility(View.VISIBLE);
                        divide3.setVisibility(View.VISIBLE);
                    }
                } else {
                    divide1.setVisibility(View.GONE);
                    divide2.setVisibility(View.GONE);
                    divide3.setVisibility(View.GONE);
                }
            }
            pageViews.put(38, renewalView);
            purchaseRenewalLayout = (RelativeLayout) renewalView.findViewById(R.id.heavy_card_package_purchase_renewal);
            purchaseRenewalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Renewal purchase opens PayTypeFragment with the car serial and isPadvHeavy;
                    // the fee and order entries first require login and network.
                    Bundle bundle = new Bundle();
                    bundle.putString("serialNo", DiagnoseFragment.this.carSerialNo);
                    bundle.putString("isPadvHeavy", "isPadvHeavy");
                    bundle.putString("title", DiagnoseFragment.this.getString(R.string.store));
                    DiagnoseFragment.this.addFragment(PayTypeFragment.class.getName(), bundle);
                    DiagnoseFragment.this.setTopMiddleMenuVisibility(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (GDApplication.typeface != null) {
                ((TextView) purchaseRenewalLayout.getChildAt(0)).setTypeface(GDApplication.typeface);
            }
            final RelativeLayout payRenewal = (RelativeLayout) renewalView.findViewById(R.id.configuration_renewal_fee);
            if (AppUtils.isMainLogoTheme(mContext)) {
                payRenewal.setVisibility(View.GONE);
            }
            payRenewal.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!NetworkUtils.isLoggedIn(mContext)) {
                        DiagnoseFragment.this.loginDialog = new com.renvenix.x431pro.activity.login.LoginDialog(mContext).showLoginDialog();
                    } else if (NetworkUtils.isNetworkAvailable(mContext)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serialNo", DiagnoseFragment.this.serialNo);
                        bundle.putString("title", DiagnoseFragment.this.getString(R.string.store));
                        DiagnoseFragment.this.addFragment(PayTypeFragment.class.getName(), bundle);
                        DiagnoseFragment.this.setTopMiddleMenuVisibility(false);
                    } else {
                        Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (GDApplication.typeface != null) {
                ((TextView) payRenewal.getChildAt(0)).setTypeface(GDApplication.typeface);
            }
            final RelativeLayout myOrder = (RelativeLayout) renewalView.findViewById(R.id.my_order);
            myOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!NetworkUtils.isLoggedIn(mContext)) {
                        DiagnoseFragment.this.loginDialog = new com.renvenix.x431pro.activity.login.LoginDialog(mContext).showLoginDialog();
                    } else if (NetworkUtils.isNetworkAvailable(mContext)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serialNo", DiagnoseFragment.this.serialNo);
                        bundle.putBoolean("showTitle", true);
                        DiagnoseFragment.this.replaceFragment(OrderFragment.class.getName(), bundle, 1);
                        DiagnoseFragment.this.setTopMiddleMenuVisibility(false);
                    } else {
                        Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (GDApplication.typeface != null) {
                ((TextView) myOrder.getChildAt(0)).setTypeface(GDApplication.typeface);
            }
        }
        // Key 12: same two forms as key 5.
        if (CarIconManager.containsIndex(set, 12)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(12, tab12PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab12PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(12) == null ? 1 : icons.get(12).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(12));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(12));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(12), GDApplication.typeface);
                }
                adapterByTab.put(12, rcvCarIconAdapter);
            } else {
                if (tab12Adapter == null) {
                    tab12PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab12Grid = (GridView) tab12PageView.findViewById(R.id.gridview);
                    tab12Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab12Grid.setAdapter(tab12Adapter);
                    tab12Grid.setOnItemClickListener(this.itemClickListener);
                    tab12Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab12Grid);
                }
                tab12Adapter.updateItemLayout(numColumns, null);
                tab12Grid.setNumColumns(numColumns);
                pageViews.put(12, tab12PageView);
                if (refreshData) {
                    tab12Adapter.refreshItems(icons.get(12), GDApplication.typeface);
                }
                adapterByTab.put(12, tab12Adapter);
            }
        }
        // Keys 33, 34 and 35 are the BMS subsets from getDataMap, built like key 5.
        if (CarIconManager.containsIndex(set, 33)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(33, tab33PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab33PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(33) == null ? 1 : icons.get(33).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(33));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(33));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(33), GDApplication.typeface);
                }
                adapterByTab.put(33, rcvCarIconAdapter);
            } else {
                if (tab33Adapter == null) {
                    tab33PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab33Grid = (GridView) tab33PageView.findViewById(R.id.gridview);
                    tab33Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab33Grid.setAdapter(tab33Adapter);
                    tab33Grid.setOnItemClickListener(this.itemClickListener);
                    tab33Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab33Grid);
                }
                tab33Adapter.updateItemLayout(numColumns, null);
                tab33Grid.setNumColumns(numColumns);
                pageViews.put(33, tab33PageView);
                if (refreshData) {
                    tab33Adapter.refreshItems(icons.get(33), GDApplication.typeface);
                }
                adapterByTab.put(33, tab33Adapter);
            }
        }
        // Key 34: same pattern as key 33.
        if (CarIconManager.containsIndex(set, 34)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(34, tab34PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab34PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(34) == null ? 1 : icons.get(34).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(34));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(34));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(34), GDApplication.typeface);
                }
                adapterByTab.put(34, rcvCarIconAdapter);
            } else {
                if (tab34Adapter == null) {
                    tab34PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab34Grid = (GridView) tab34PageView.findViewById(R.id.gridview);
                    tab34Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab34Grid.setAdapter(tab34Adapter);
                    tab34Grid.setOnItemClickListener(this.itemClickListener);
                    tab34Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab34Grid);
                }
                tab34Adapter.updateItemLayout(numColumns, null);
                tab34Grid.setNumColumns(numColumns);
                pageViews.put(34, tab34PageView);
                if (refreshData) {
                    tab34Adapter.refreshItems(icons.get(34), GDApplication.typeface);
                }
                adapterByTab.put(34, tab34Adapter);
            }
        }
        // Key 35: same pattern as key 33.
        if (CarIconManager.containsIndex(set, 35)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(35, tab35PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab35PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                GridLayoutHelper carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            if (AppUtils.isLargeLayout(mContext)) {
                                return 1;
                            }
                            return 2;
                        }
                        return 1;
                    }
                });
                int carIconSize = icons.get(35) == null ? 1 : icons.get(35).size() + 1;
                final CarIconAdapter3 rcvCarIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                AppUtils.isLargeLayout(mContext);
                rcvCarIconAdapter.assignItems(icons.get(35));
                rcvCarIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
                    @Override
                    public void onItemClick(CarIconAdapter3 adapter, View view, int index) {
                        confirmDeleteItem(adapter, index);
                    }

                    @Override
                    public void onItemLongClick(CarIconAdapter3 adapter, View view, int index) {
                        onCarItemSelected(adapter, index, 0);
                    }
                });
                DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
                delegateAdapter.addAdapter(rcvCarIconAdapter);
                rcvCarPage.setAdapter(delegateAdapter);
                rcvCarIconAdapter.computeLayoutParams(iconSize);
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, rcvCarIconAdapter, icons.get(35));
                } else {
                    rcvCarIconAdapter.setDataWithTypeface(icons.get(35), GDApplication.typeface);
                }
                adapterByTab.put(35, rcvCarIconAdapter);
            } else {
                if (tab35Adapter == null) {
                    tab35PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab35Grid = (GridView) tab35PageView.findViewById(R.id.gridview);
                    tab35Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    tab35Grid.setAdapter(tab35Adapter);
                    tab35Grid.setOnItemClickListener(this.itemClickListener);
                    tab35Grid.setOnItemLongClickListener(this.itemClickListener);
                    bindScrollListener(tab35Grid);
                }
                tab35Adapter.updateItemLayout(numColumns, null);
                tab35Grid.setNumColumns(numColumns);
                pageViews.put(35, tab35PageView);
                if (refreshData) {
                    tab35Adapter.refreshItems(icons.get(35), GDApplication.typeface);
                }
                adapterByTab.put(35, tab35Adapter);
            }
        }
        return pageViews;
    }


	/**
	 * 防止连击时触发同一事件
	 */
	public final synchronized boolean isFastClick() {
		// Returns true within 300 ms of the last accepted click. Example: clicks at 1000 and 1200
		// ms reject the second; lastClickTime moves only on accepted clicks.
		long currTime = System.currentTimeMillis();
		long tempTime = currTime - lastClickTime;
		if (0 < tempTime && tempTime < 300) {
			return true;
		}
		lastClickTime = currTime;
		return false;
	}


	public final void refreshCarList() {
		// callOnClick re-runs the active button's query; the handler re-activates the same button,
		// so the later checks see it inactive and only one query runs.
		Logger2.log("yhx", "refreshCarList enter.");
		if (allButton.isActivated()) {
			allButton.callOnClick();
		}
		if (truckButton.isActivated()) {
			truckButton.callOnClick();
		}
		if (passengerCarButton.isActivated()) {
			passengerCarButton.callOnClick();
		}
		if (mechanicsButton.isActivated()) {
			mechanicsButton.callOnClick();
		}
	}





	/**
	 * The five actions match the branches of SoftsChangeReceiver.
	 */
	public final void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("softs_updated");
		intentFilter.addAction("login");
		intentFilter.addAction("LoginActivityKeyBack");
		intentFilter.addAction("login_change_serialno");
		intentFilter.addAction("softs_added");
		mContext.registerReceiver(softsChangeReceiver, intentFilter);
	}


	public final void saveSearchText() {
		// Without a search box the last saved searchText is stored again; an empty text is stored
		// as "" under the mode key.
		if (searchEditText != null)
			searchText = searchEditText.getText()
					.toString();
		if (!StringUtils.isEmpty(searchText)) {
			PreferenceHelper.getInstance(mContext)
					.putString(getSearchKey(), searchText);
		} else {
			PreferenceHelper.getInstance(mContext)
					.putString(getSearchKey(), "");
		}
	}




    public static void updateBottomRightState(DiagnoseFragment fragment) {
        // Enables confirm while anything is chosen and sets the select-all label from the first
        // item's isChosenOne; an empty list disables select-all.
        List<CarIcon> childData1 = fragment.getDataMap().get(fragment.tabViews.keyAt(fragment.getCurrentTabPosition()));

        switch (fragment.tabViews.keyAt(fragment.getCurrentTabPosition())) {
            case 4:
                childData1 = fragment.tab4Adapter.items;
                break;
            case 5:
                childData1 = fragment.adapter5.items;
                break;
            case 6:
                childData1 = fragment.adapter6.items;
                break;
            case 7:
                childData1 = fragment.adapter7.items;
                break;
            case 8:
                childData1 = fragment.adapter8.items;
                break;
            case 14:
                childData1 = fragment.adapter14.items;
                break;
            case 20:
                childData1 = fragment.adapter20.items;
                break;
            case 22:
                childData1 = fragment.adapter22.items;
                break;
            case 23:
                childData1 = fragment.adapter23.items;
                break;
            default:
                break;
        }

        fragment.resetBottomRightEnable(2, fragment.selectedItems.size() != 0 ? true : false);
        if (childData1 != null && 0 != childData1.size()) {
            if (childData1.get(0).isChosenOne) {
                fragment.resetBottomRightViewText(0, fragment.getString(com.renvenix.x431.R.string.common_unselect));
                fragment.resetBottomRightEnable(0, true);
                fragment.setBottomRightCheck(0, true);
            } else {
                fragment.resetBottomRightViewText(0, fragment.getString(com.renvenix.x431.R.string.common_select));
                fragment.resetBottomRightEnable(0, true);
                fragment.setBottomRightCheck(0, false);
            }
        } else {
            fragment.resetBottomRightViewText(0, fragment.getString(com.renvenix.x431.R.string.common_select));
            fragment.resetBottomRightEnable(0, false);
            fragment.setBottomRightCheck(0, false);
        }
    }

    public final void openCarVersion(final CarIcon carIcon) {
        // Not-downloaded packages only show a tip.
        if (carIcon.isDownload) {
            final Bundle bundle = new Bundle();
            abbi.io.abbisdk.f0_2.putStringAndCarName(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
            // Two package ids keep their original Chinese name when useOriginalZhName holds;
            // others use the display name.
            String carNameToZh = AppUtils.useOriginalZhName(mContext) && ("CHANGCHENGZY".equals(carIcon.softPackageId) || "CHANGCHENGNRJZY".equals(carIcon.softPackageId))
                    ? carIcon.nameZh : carIcon.getZhShowName(mContext);
            bundle.putString("carname_zh", carNameToZh);
            bundle.putString("softpackageid", carIcon.softPackageId);
            bundle.putString("serialNum", carIcon.serialNo);
            bundle.putString("areaId", carIcon.areaId);

            String softPackageId = carIcon.softPackageId;
            // EOBDEVI with long input switches the input type to 4 for both the constants and the
            // bundle.
            if (("EOBDEVI").equalsIgnoreCase(softPackageId) && GDApplication.supportsLongInput()) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                bundle.putString("model", "4");
            }
            // A locked device in a remote mode must pay first for packages other than AUTOSEARCH,
            // DEMO, EOBD and EOBD2; result code 0 continues the same way as without payment.
            if (AppUtils.isDeviceLocked(mContext) && !"AUTOSEARCH".equalsIgnoreCase(softPackageId) && !"DEMO".equalsIgnoreCase(softPackageId) && !"EOBD".equalsIgnoreCase(softPackageId) && !"EOBD2".equalsIgnoreCase(softPackageId) && (hasEobd || hasObdCm)) {
                QrPayDialog qrPay = new QrPayDialog(mContext);

                qrPay.resultListener = new ResultCallback() {

                    @Override
                    public void onResult(int code, String message) {
                        if (code == 0) {
                            if (hasEobd) {
                                launchDiagnose(bundle);
                            } else {
                                returnSelectedVersion(carIcon, bundle);
                            }
                        }
                    }
                };

                String serialNo = carIcon.serialNo;
                qrPay.showPay(ClientHolder.getInstance().buildPayInfo(serialNo, softPackageId), carIcon.serialNo, softPackageId);

                // The serial, package id and time of the pending payment are recorded for the
                // payment client.
                ShopInfoStore.instance.writeProperty("chain_serial_no", serialNo);
                ClientHolder.getInstance().pendingSoftId = softPackageId;
                ClientHolder.getInstance().pendingTime = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            } else {
                if (hasEobd) {
                    launchDiagnose(bundle);
                } else if (hasObdCm) {
                    returnSelectedVersion(carIcon, bundle);
                } else {
                    if (getActivity() instanceof CarIconActivity) {
                        // In CarIconActivity this id opens DiagnoseActivity with write_vin;
                        // LEARN_DIAG needs login 4 and may show a tip whose checkbox turns the tip
                        // off.
                        if ("HD_DFLZSYOLZY".equalsIgnoreCase(softPackageId)) {
                            Intent it = new Intent().putExtra("write_vin", bundle);
                            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, it);
                        } else {
                            DiagnoseController.getInstance().setSelectVersion(bundle);
                            if (DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                                if (!LoginHelper.requireLogin(mContext, 4)) {
                                    return;
                                }
                                if (PreferenceHelper.getInstance(getActivity()).getBoolean("is_show_tip_study_diag", true)) {
                                    BaseDialog tipDialog = new TipDialog(getActivity(), com.renvenix.x431.R.string.stduy_diag_tip) {
                                        @Override
                                        public void onTipAction(int button, boolean isCheckedBox) {
                                            if (1 == button) {
                                                PreferenceHelper.getInstance(DiagnoseFragment.this.getActivity()).putBoolean("is_show_tip_study_diag", !isCheckedBox);
                                            }
                                        }
                                    };
                                    tipDialog.setTitleStyle(0);
                                    tipDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            setLetfMenuVisibility(View.VISIBLE);
                                            searchEditText.setVisibility(View.GONE);
                                            Intent it = new Intent().putExtra("select_version", bundle);
                                            AppUtils.startActivity(DiagnoseFragment.this.getActivity(), DiagnoseActivity.class, it);
                                        }
                                    });
                                    tipDialog.show();
                                } else {
                                    setLetfMenuVisibility(View.VISIBLE);
                                    searchEditText.setVisibility(View.GONE);
                                    Intent it = new Intent().putExtra("select_version", bundle);
                                    AppUtils.startActivity(getActivity(), DiagnoseActivity.class, it);
                                }

                                return;
                            }
                            // Other launches tag the diagnose type as guard theft or BMS before
                            // opening DiagnoseActivity.
                            if (isGuardTheft) {
                                DiagnoseController.getInstance().diagnoseType = "GUARD_THEFT";
                            } else {
                                DiagnoseController.getInstance().diagnoseType = DiagnoseController.bmsFragmentName;
                            }
                            Intent it = new Intent().putExtra("select_version", bundle);
                            AppUtils.startActivity(getActivity(), DiagnoseActivity.class, it);
                        }

                    } else {
                        FragmentTransaction ft;
                        Fragment versionSelected = new SoftwareDetailFragment();
                        versionSelected.setArguments(bundle);

                        // Outside CarIconActivity the detail fragment replaces the container with
                        // commit.
                        if (getFragmentManager() != null) {
                            // 先获得FragmentManager对象。
                            FragmentManager fragmentManager = getFragmentManager();
                            // 再获得FragmentTransaction对象
                            ft = fragmentManager.beginTransaction();
                            // 调用replace方法完成替换
                            ft.replace(com.renvenix.x431.R.id.layout_fragment_contanier, versionSelected, null);
                            ft.commit();
                        }

                    }
                    setLetfMenuVisibility(View.VISIBLE);
                    searchEditText.setVisibility(View.GONE);
                }
            }
        } else {
            AppUtils.showSoftNotDownloaded(getActivity(), carIcon.localizeName(), null);
        }
    }



    /** Leaves the car list for DiagnoseActivity; the list refreshes when the user comes back. */
    public final void startDiagnoseActivity(Bundle bundle) {
        // Search is hidden before leaving; the refresh flag makes the list reload on return.
        setLetfMenuVisibility(View.VISIBLE);
        if (searchEditText != null) {
            searchEditText.setVisibility(View.GONE);
        }
        PreferenceHelper.getInstance(mContext).putBoolean(hasCommonlyUsed ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
        AppUtils.launchActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
    }



    public final void selectCarAfterCheck(final CarIcon carIcon) {
        // With needConnectCheck the package opens only after a successful connection check; errors
        // are ignored.
        if (GDApplication.needConnectCheck) {
            HttReporter.getInstance(mContext).connect(new HttReporter.ConnectCallback() {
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
        // Message 1 rebuilds the views, reapplies search, rebuilds the tabs and clears focus.
        messageHandler =  new Handler (){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    setupViews();
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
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
        try {
            // A host that is not an ActivityHost throws here and is only logged.
            listPresenter = (ActivityHost) getActivity();
            if (listPresenter != null) {
                listPresenter.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both loading dialogs get the learn or playback flag.
        boolean isShowL = learnMode ||isHeavyDuty;
        loadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.caricon_loading),isShowL);
        stringLoadingDialog = new LoadingDialog3(getActivity(), false, getResources().getString(R.string.string_loading),isShowL);
        if (GDApplication.showPackageArea && !learnMode && !isHeavyDuty && !hasCommonlyUsed) {
            packageAreaPicker = new SoftPackagePurchase(getActivity(), this, loadingDialog);
            if (bundle!=null){
                if (bundle.getString("package_area_id")!=null){
                    packageAreaPicker.region = bundle.getString("package_area_id");
                }
            }
        }
        // The ids match the cases handled in onEvent.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{146, 629142, 629143, 10066323, 10066324});
        if (!customizedFlag) {
            addRightTopButtonHome();
        }

        // The bottom menu starts hidden unless showBottomMenu is set.
        initBottomView(new String[]{}, R.string.common_select, R.string.common_cancel, R.string.button_ok);
        setBottomMenuVisibility(false);
        if (showBottomMenu) {
            setBottomMenuVisibility(true);
            resetBottomRightEnable(2, false);
        }
        String tempCurrentLang = PreferenceHelper.getInstance(mContext).getString("currentLanguage");
        String currentLang = AppUtils.getLanguage();
        // A changed app language resets the update bookkeeping and stores the new language.
        if (!TextUtils.isEmpty(tempCurrentLang)) {
            if (!tempCurrentLang.equals(currentLang)) {
                resetUpdateRequestParams();
                PreferenceHelper.getInstance(mContext).putString("currentLanguage", currentLang);
            }
        } else {
            PreferenceHelper.getInstance(mContext).putString("currentLanguage", currentLang);
        }

        if (AppUtils.isCheckNeeded(mContext) && !AppUtils.isAlreadyChecked(mContext)&& !GDApplication.isLiteVersion && !GDApplication.skipFinishCallback) {
            carIconHelper = new FinishCallback(this, mContext);
            carIconHelper.init();
            carIconHelper.start();
        }
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
        Logger2.log("devlog", abbi.io.abbisdk.b0_2.builderOf("carSerialNo=").append(carSerialNo).append(",heavydutySerialNo=")
                .append(heavydutySerialNo).append(",currentSerial=").append(serialNo).toString());
        // Must be set before getDataMap is used.
        carDataManager = DatabaseHelper.getInstance(mContext);
        showHeavydutyClassification = PreferenceHelper.getInstance(mContext).getBoolean("is_show_heavyduty_classification", false);
        // The search_view layout is placed into the title by onResume.
        bottomMenuLayout = (RelativeLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_view, null);
        if (!AppUtils.isHideSearch(mContext)&&!GDApplication.noSearchView && !GDApplication.hideSearchView) {
            searchEditText = (ClearEditText) bottomMenuLayout.findViewById(R.id.edit_search);
            searchKeyword = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
            searchEditText.setHint(R.string.please_input_key_main);
            bottomMenuLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            Drawable searchDrawbale = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMini(mContext) || AppUtils.isArtiMiniPro(mContext)) {
                searchDrawbale = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                searchEditText.setBackground(mContext.getResources().getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }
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
        if (GDApplication.isPadxUpgrade) {
            setBGNoTransparent(false);
            searchEditText.setTextSize(ScreenUtils.getTextSize(getActivity(),R.dimen.common_text_size));
            searchEditText.setBackgroundResource(R.drawable.padx_upgrade_search_bg);
            ImageView imageView = (ImageView) bottomMenuLayout.findViewById(R.id.search_image);
            imageView.setBackgroundResource(R.drawable.padx_upgrade_car_search);
            tabStrip.setTextSize(NetworkUtils.getDimenPx(getActivity(), R.dimen.common_text_size));
        }
        try {
            registerUpdateReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GDApplication.isLiteVersion) {
            setTopRightMenuVisibility(false);
        }
        // Home and recent-apps notifications arrive through this broadcast.
        closeDialogReceiver = new SystemDialogReceiver();
        IntentFilter filter = abbi.io.abbisdk.f0_2.intentFilterOf("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        mContext.registerReceiver(closeDialogReceiver, filter);

        if (EcuFileUtils.isSupportedDevice(mContext)) {
            dataHolder = new VdsRegisterTask(mContext);
            dataHolder.callback = new PinAuthCallback(this);
        }

        // Guard-theft mode sets a static flag and clears MainActivity.cachedData when it flips;
        // remote modes without guard_theft leave both unchanged.
        if (bundle!=null && bundle.getString("guard_theft")!=null){
            Logger2.log("devlog", abbi.io.abbisdk.b0_2.builderOf("isContainGuard=").append(bundle.containsKey("guard_theft")).toString());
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
        // Invisible fragments are handled by the parent's config listener instead.
        if (!isVisible()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindowMode = false;
            if (getActivity().getParent()!=null){
                isInMultiWindowMode = getActivity().getParent().isInMultiWindowMode();
            }
            // in multi-window mode the views are refreshed later through the handler
            if (((isInMultiWindowMode || (!(getActivity() instanceof CarIconActivity) && MainActivity.isMultiWindowMode))) && AppUtils.isTabletMode()) {
                if (!isFastClick()) {
                    messageHandler.sendEmptyMessageDelayed(1, 500);
                }
                return;
            }
        }
        setupViews();
        if (isMultiWindowDisabled && !GDApplication.isLiteVersion
                && !AppUtils.isTrialMode()) {
                HistoryPresenterFactory.create(mContext).onConfigurationChanged(newConfig);
        }
        // Outside split screen the OBD pin page also receives the new configuration.
        if (!isMultiWindow) {
            ObdPinCheckFragment.getInstance().onConfigChanged(mContext, newConfig);
        }
        if (searchEditText != null && !abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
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
        // Each resume registers the icon callback and rebuilds views, unless returning from the
        // home key, where it only redraws.
        super.onResume();
        Analytics.onPageStart(getActivity(), "CarIconFragmentForBms");
        CarIconManager.getInstance(getActivity()).callback = iconLoadCallback;
        if (!homeKeyPressed) {
            setupViews();

            if (activityHelper == null && getActivity() instanceof BaseActivity) {
                activityHelper = new HomeFragment2((BaseActivity) getActivity());
            }
            if (activityHelper != null) {
                activityHelper.isTrialExpired();
            }

            isLoaded = false;

            // Load paths: adas1 with network and wifi requests packages; playback type 1 connects
            // the device, other types load the brand list; learn mode uses the simulator.
            if ((GDApplication.adas1 && !learnMode && !isHeavyDuty && packageAreaPicker != null && NetworkUtils.isNetworkAvailable(mContext) && NetworkUtils.isWifiAvailable(mContext))) {

                packageAreaPicker.dismissTipsDialog();
                loadingDialog.dismiss();
                loadingDialog.show();
                packageAreaPicker.requestPackages();

            } else if (isHeavyDuty) {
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
                // need_refresh defaults to true, so the first resume requests a full update and
                // clears the flag.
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
                    // The loading dialog is shown for remote modes or empty lists; online loads
                    // depend on mode, offline requests all icons.
                    if (hasEobd || hasObdCm || getDataMap() == null
                            || (commonlyUsedAdapter != null && (((CarIconAdapter2) commonlyUsedAdapter).items == null || ((CarIconAdapter2) commonlyUsedAdapter).items.size() == 0))
                            || (AppUtils.isListMode(mContext) && carIconAdapter != null && (carIconAdapter.items == null || carIconAdapter.items.size() == 0))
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
            // Returning from the home key only redraws the grid.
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
            DiagnoseController.getInstance().currentFragmentName = DiagnoseController.bmsFragmentName;
        }

        // Restyle only; pages are not rebuilt here.
        updateTabLayout(false, false);

        if (mainViewPager != null) {
            if (!learnMode && !isHeavyDuty) {
                needsLoad = true;
            }
            // With adas1 a requested package area jumps to pages 2 to 5; otherwise open_store
            // opens the last page, else the remembered tab.
            if (GDApplication.adas1 && !learnMode && !isHeavyDuty) {
                if (bundle != null && bundle.getString("package_area_id") != null) {
                    String areaId = bundle.getString("package_area_id");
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
                if (Boolean.parseBoolean(GDApplication.showBuyRenewalValue) && bundle != null && bundle.getString("open_store") != null) {
                    mainViewPager.setCurrentItem(mainViewPager.getAdapter().getCount() - 1);
                } else {
                    mainViewPager.setCurrentItem(getCurrentTabPosition());
                }
            }
        }
        // In remote modes the search layout goes to GoloFunctionActivity's title.
        if (isDiagMode && !GDApplication.httM && !AppUtils.isSpecialRegion(mContext) && !GDApplication.httVariant) {
            ((GoloFunctionActivity) getActivity()).addTitleLeftView(bottomMenuLayout);
        }

        if (AppUtils.isSearchEnabled(mContext)) {
            if (AppUtils.isSpecialRegion(mContext) || GDApplication.httM || GDApplication.httVariant) {
                resetRightTitleMenuVisible(false);
            } else {
                resetTitleRightMenu(bottomMenuLayout);
            }
            if (searchEditText != null) {
                searchEditText.setVisibility(View.VISIBLE);
            }

            // These keys hide the search box.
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

        if (customizedFlag || GDApplication.pros2Variant) {
            if (searchEditText != null) {
                searchEditText.setVisibility(View.GONE);
            }
        }


        String tempCarSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
        String tempHeavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");

        // Serials changed since the last resume reset the update bookkeeping and are adopted.
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(tempCarSerialNo))
                || !TextUtils.equals(tempCarSerialNo, carSerialNo) || (!TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(tempHeavydutySerialNo))
                || !TextUtils.equals(tempHeavydutySerialNo, heavydutySerialNo)) {
            resetUpdateRequestParams();
            carSerialNo = tempCarSerialNo;
            heavydutySerialNo = tempHeavydutySerialNo;
        }

        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");

        if (AppUtils.isCarIconPresenterEnabled(mContext)) {
            if (!AppUtils.isSimpleMode(mContext) && !GDApplication.throttle && !GDApplication.noAutoRefreshVariant
                    && carIconHelper != null) {
                // carIconHelper stays null when onActivityCreated did not start the check, and
                // then this call is skipped.
                carIconHelper.onFinish();
            }
        }

        // Applies the current window share to the icon layouts.
        onMultiWindowChange(windowPercent, windowPercent);

    }



    public final void setupViews() {

        // Hidden items are dropped before the pages are built.
        removeHiddenItems();

        // Outside remote and commonly-used modes the pages are rebuilt; with no stored serial the
        // MainActivity icon cache is cleared first.
        if (!hasCommonlyUsed && !hasObdCm && !hasEobd) {
            if (StringUtils.isEmptyString(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
                if (MainActivity.carIconCache != null) {
                    MainActivity.carIconCache.clear();
                }
            }

            tabViews = this.buildPageViews(getTabIndexSet(), getDataMap(), true, false);
            if (!abbi.io.abbisdk.g0_2.isEmpty(searchEditText)) {
                refreshAdapter(getCurrentTabPosition(), false);
            }

            pageAdapter = new CategoryAdapter(tabViews, getActivity());

            mainViewPager.setAdapter(pageAdapter);
        }

        // Orientation sets tab padding and text size.
        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                tabStrip.setTabPaddingLeftRight(12);
                if (GDApplication.throttle) {
                    tabStrip.setTabPaddingTop(10);
                    tabStrip.setTextSize(this.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
                } else {
                    if (AppUtils.isSpecialPortraitDevice(mContext)) {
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

        // Binding the strip to the pager is skipped when no new adapter was set above.
        if (!hasCommonlyUsed && !hasObdCm && !hasEobd) {
            tabStrip.setViewPager(mainViewPager);
            pageAdapter.notifyDataSetChanged();
        }

        if (AppUtils.isSpecialRegion(mContext)) {
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
        }

        tabStrip.setOnPageChangeListener(mainPageListener);

        setLetfMenuVisibility(View.VISIBLE);

        // The title follows the mode argument; remote modes ask to select a soft, and throttle
        // builds pass 0.
        if (!GDApplication.throttle) {
            int titleId;
            if (!hasEobd && !hasObdCm) {
                if (getArguments() != null && getArguments().getString("TRADITION_DIAG") != null) {
                    titleId = hasCommonlyUsed ? R.string.add_status : (AppUtils.useDiagnosticHomeTitle(mContext) ? R.string.home_item_name_diagnostic : com.launch.core.R.string.personal_infomation_local_diagnose);
                } else if (getArguments() != null && getArguments().getString("learn") != null) {
                    titleId = R.string.real_vehicle_simulation_diagnosis_learning;
                } else if (getArguments() != null && getArguments().getString("playback") != null) {
                    titleId = currentTabPosition == 0 ? R.string.stduy_diag_emulate_tip : (currentTabPosition == 3 ? R.string.diagnostic_operation_dowith_learning : R.string.diagnostic_operation_playback_learning);
                } else if (getArguments() != null && getArguments().getString("guard_theft") != null) {
                    Logger2.debug("DiagLog", "CarIconFragmentForBms here.");
                    titleId = R.string.guard_theft;
                } else {
                    titleId = !AppUtils.isBatteryTestReady(mContext) && !AppUtils.hasBatteryDiagSoft(mContext) ? R.string.batteryTest : R.string.hv_battery_diagnose;
                }
            } else {
                titleId = R.string.please_select_remotediag_soft;
            }
            resetTitleLeftMenu(titleId);
        } else {
            resetTitleLeftMenu(0);
        }


        if (searchEditText != null) {
            // The watcher schedules searchRunnable once per second of typing.
            searchEditText.addTextChangedListener(searchWatcher = new SimpleTextWatcher() {

                // Debounces the search by one second
                @Override
                public void afterTextChanged(Editable s) {
                    if (!isActive) {
                        isActive = true;
                        handler.postDelayed(searchRunnable, 1000);
                    }
                }
            });
            // Losing focus hides the soft keyboard.
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
            // A click re-enables focus, which page changes disable, and opens the keyboard.
            searchEditText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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

    // ---- moved from diagnose/DiagnoseFragment.java ----

    public static SparseArray<List<CarIcon>> dataCache;

    /**
     * Key-38 renewal page, inflated once.
     */
    public View renewalView;

    public FragmentGridPanel firstGridPanel;

    /**
     * Adapter of the nested heavy-duty pager.
     */
    public CategoryAdapter pagerAdapter;

    public FragmentGridPanel secondGridPanel;

    public FragmentGridPanel thirdGridPanel;

    /**
     * OBD pin page for key 32, created once.
     */
    public View tab32PageView;

    public FragmentGridPanel fourthGridPanel;

    public View tab17PageView;

    public FragmentGridPanel fifthGridPanel;

    public View tab12PageView;

    public GridView firstGrid;

    public View tab33PageView;

    public View tab34PageView;

    public GridView secondGrid;

    public View tab35PageView;

    public GridView thirdGrid;

    public FragmentGridPanel tab2Adapter;

    public GridView fourthGrid;

    public FragmentGridPanel tab4Adapter;

    /**
     * Login dialog opened from the renewal entries.
     */
    public LoginDialog loginDialog;

    public FragmentGridPanel tab29Adapter;

    public FragmentGridPanel tab14Adapter;

    public View emptyView2;

    public FragmentGridPanel tab5Adapter;

    public FragmentGridPanel tab20Adapter;

    public View dividerView;

    public FragmentGridPanel tab6Adapter;

    public FragmentGridPanel tab7Adapter;

    public MessageDialog messageDialog;

    public FragmentGridPanel tab8Adapter;

    public boolean isPad;

    /**
     * Key-13 adapter; replaced on compact devices on every build.
     */
    public FragmentGridPanel tab13Adapter;

    public GridView tab2Grid;

    public FragmentGridPanel tab22Adapter;

    public GridView tab4Grid;

    public FragmentGridPanel tab23Adapter;

    public GridView tab29Grid;

    public GridView tab14Grid;

    public GridView tab5Grid;

    public FragmentGridPanel tab17Adapter;

    public GridView tab20Grid;

    public FragmentGridPanel tab12Adapter;

    public GridView tab6Grid;

    public FragmentGridPanel tab33Adapter;

    public GridView tab7Grid;

    public FragmentGridPanel tab34Adapter;

    public GridView tab8Grid;

    public FragmentGridPanel tab35Adapter;

    public GridView tab13Grid;

    public GridView tab22Grid;

    public GridView tab23Grid;

    public RelativeLayout purchaseRenewalLayout;

    public RelativeLayout vinScanObdLayout;

    public RelativeLayout vinInputLayout;

    public GridView tab17Grid;

    public GridView tab12Grid;

    public LinearLayout parkingBrakeLayout;

    public GridView tab33Grid;

    public LinearLayout serviceResetLayout;

    public GridView tab34Grid;

    public GridView tab35Grid;

    public TextView serviceResetText;

    public View tab4PageView;

    public AdapterView<?> lastAdapterView;

    public View topContainer;

    public int currentHeavydutyTabIndex;

    public View tab29PageView;

    public View tab14PageView;

    public View tab5PageView;

    public boolean isDownloading;

    public View tab20PageView;

    public View tab6PageView;

    public View tab7PageView;

    public View tab8PageView;

    public View tab13PageView;

    public View tab22PageView;

    public View tab23PageView;

    /**
     * Blocks the blank key-0 page once set.
     */
    public boolean isCarConfirmSelected = false;

    /**
     * Item listener for the main grids.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(this);


	public View windowLayoutView;


	public LoadingDialog3 loadingDialog2;


	public RelativeLayout firstIconLayout;


	public RelativeLayout thirdIconLayout;


	/**
	 * Last search text saved by saveSearchText.
	 */
	public String searchText = "";


	/**
	 * Read by the home-key branch: an open connection is closed.
	 */
	public boolean connectionOpen = false;


	/**
	 * Read by the home-key branch: remote diagnosis is stopped.
	 */
	public boolean remoteDiagnosing = false;


	/**
	 * Chooses between closing everything and just dismissing loading on the home key.
	 */
	public boolean exitOnHomeKey = false;


	public RelativeLayout secondIconLayout;


	/**
	 * Set when event 146 arrives.
	 */
	public boolean treeRefreshedOnce;


	/**
	 * 系统广播
	 */
	public SystemDialogReceiver systemDialogReceiver;


	public boolean refreshFlag;

	/**
	 * Makes the recent-apps handling run once.
	 */
	public boolean recentAppsHandled = false;


	public IconButton firstTabButton;


	public IconButton secondTabButton;


	public TextView infoTextView;


	public IconButton thirdTabButton;


	public IconButton fourthTabButton;


	public String softPackageId;


	public String infoText;


	/**
	 * With forceCarData, makes event 146 load through loadCarData instead of applyDutyMode.
	 */
	public boolean useCarData;


	public boolean forceCarData;


	/**
	 * Selects the study, favorites or replay list in startAutoDiagnosisEntry.
	 */
	public int fragmentType = 0;


	@Override
	public final void onMultiWindowChange(int windowingMode, int extra) {
		// Split-screen support off ends here; the pin page gets the share when windowLayoutView
		// exists, below 100 counting as split.
		if (!AppUtils.isMultiWindowEnabled()) return;
		if (windowLayoutView != null)
			ObdPinCheckFragment.getInstance().updateMultiWindowState(mContext, windowingMode < 100, windowingMode);
		if (firstIconLayout == null || thirdIconLayout == null || secondIconLayout == null) return;
		// 底下图标，根据multitype,调整高度与宽度
		LinearLayout.LayoutParams layoutParams;
		// Icon layouts size by share in dp: 33 gives 180 by 160, 50 gives 220 by 170, 67 gives 320
		// by 200, 100 gives 380 by 230; others fill the width.
		switch (windowingMode) {
			case 33 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(180), DensityUtils.dp2px(160));
				break;
			case 50 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(220), DensityUtils.dp2px(170));
				break;

			case 67 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(320), DensityUtils.dp2px(200));
				break;
			case 100 :
				layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(380), DensityUtils.dp2px(230));
				break;
			default :
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
		}
		// One LayoutParams object with 20 px margins is shared by all three layouts.
		layoutParams.setMargins(20, 20, 20, 20);
		firstIconLayout.setLayoutParams(layoutParams);
		thirdIconLayout.setLayoutParams(layoutParams);
		secondIconLayout.setLayoutParams(layoutParams);
	}


	public final void resetUpdateRequestParams() {
		Logger2.log("yhx", "initRequestUpdateDataParameter enter.");
		PreferenceHelper hlper;
		hlper = PreferenceHelper.getInstance(mContext);
		// Resets update bookkeeping: first offline use now, update not confirmed, times and
		// pending counts zero.
		long outlineFirstUsageTime = System.currentTimeMillis();
		hlper.putLong(
						"outlineFirstUsageTime",
						outlineFirstUsageTime);
		PreferenceHelper.getInstance(mContext).putBoolean(
				"isRequestUpdateDataOK", false);
		PreferenceHelper h = PreferenceHelper.getInstance(mContext);
		h.putLong("update_time", 0L);
		h.putLong("remind_update_time", 0L);
		h.putInt(
				"unupdateSoftwareNum", 0);// 未升级到最新的软件的个数

		h.putInt(
				"unupdateSoftwareNumForHeavyduty", 0);// 商用车未升级到最新的软件的个数

		// 未升级软件数量改变时发送广播通知
		Intent intent = new Intent("unupgradeSoftNumChanged");
		// The broadcast tells listeners the pending counts changed.
		mContext.sendBroadcast(intent);
	}


	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the search text with the instance state.
		saveSearchText();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Touch logging is attached before the base class setup.
		view.setOnTouchListener(new TouchLogListener());
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public final void rightTitleClickEventPlus(String str, View view) {
		super.rightTitleClickEventPlus(str, view);
	}


	@Override
	public final void speechPrintInfo() {
		super.speechPrintInfo();
	}


	@Override
	public final void onEvent(Object msgContent, int msgType, Object... objArr) {
		// Event 146 reloads icons: loadCarData or applyDutyMode while the activity is valid, else
		// all icons.
		switch (msgType) {
			case 146:
				treeRefreshedOnce = true;
				if (AppUtils.isActivityValid(getActivity())) {
					if (useCarData || forceCarData)
						loadCarData();
					else
						applyDutyMode();
				} else
					CarIconManager.getInstance(getActivity()).requestAllIcons();
				break;

			case 629142:
				// These four events forward EOBDEVI and OBFCM download checks and purchases to the
				// order helper, when it exists.
				if (callback != null)
					callback.checkDownloadState(serialNo, "EOBDEVI");
				break;
			case 629143:
				if (callback != null)
					callback.openPurchaseFragment(serialNo, "EOBDEVI");
				break;

			case 10066323:
				if (callback != null)
					callback.checkDownloadState(serialNo, "OBFCM");
				break;
			case 10066324:
				if (callback != null)
					callback.openPurchaseFragment(serialNo, "OBFCM");
				break;
			default:
				break;
		}

	}


	@Override
	public final long getHandlerId() {
		// This fragment uses handler id 0.
		return 0L;
	}


	public final void startAutoDiagnosisEntry(Bundle str) {
		// fragmentType 0 opens the study page, 3 favorites, any other value the replay list.
		String className = ReplayListFragment.class.getName();
		if (fragmentType == 0) {
			className = StudyModelYearFragment.class.getName();
		} else if (3 == fragmentType) {
			className = ReplayFavoritesFragment.class.getName();
		}
		replaceFragment(className, str);
	}
    // ---- moved from tordanix/DiagnoseFragment.java ----


    public String learnSoftPackageId;
    public GridView extraGrid;
    public FragmentGridPanel searchAdapter;
    public View iconPageView;
    public View listPageView;
    public View gridPageView;
    public View tabPageView;
    public View pageContainerView;
    public RelativeLayout topBarLayout;
    public VehicleDiagnoseHelper vinQueryHelper;

    public final void onCarItemSelected(final CarIconAdapter3 adapter3, int position, int sel) {
        //position表示点击的位置
        int index = position - 1;
        if (position == 0) {
            String serialNo = PreferenceHelper.getInstance(mContext).getValue("carAndHeavydutySerialNo");
            String carSerialNo = PreferenceHelper.getInstance(mContext).getValue("carSerialNo");
            String heavydutySerialNo = PreferenceHelper.getInstance(mContext).getValue("heavydutySerialNo");
            //返回当前选项卡的位置
            int currentTabPosition = getCurrentTabPosition();
            // The first tab takes the car serial, other tabs the heavy one, each falling back to
            // the combined serial.
            if (currentTabPosition == 0) {
                PreferenceHelper.getInstance(mContext).putString("serialNo", TextUtils.isEmpty(carSerialNo) ? serialNo : carSerialNo);
            } else {
                PreferenceHelper.getInstance(mContext).putString("serialNo", TextUtils.isEmpty(heavydutySerialNo) ? serialNo : heavydutySerialNo);
            }

            // Software check gates: disabled checks stop here, required login must succeed, then
            // ready and allowed devices enter the soft check.
            if (AppUtils.isSoftCheckDisabled(mContext)) {
                return;
            }
            if (NetworkUtils.isLoginRequired(mContext)) {
                if (!LoginHelper.requireLogin(mContext, 1)) {
                    return;
                }
            }

            if (AppUtils.isReadyToCheck(getActivity())) {
                if (AppUtils.isCheckAllowed(getActivity(), 0)) {
                    SoftPackageFilter.checkSoftsThenEnter(mContext,0, new DiagnoseLaunchListener(this, sel));
                }
            }
            return;
        }
        // Throttle items with an empty package id come from the default list and show a tip
        // instead of opening.
        if (GDApplication.throttle) {
            CarIcon carIcon = (CarIcon) adapter3.getItem(index);
            if ("".equals(carIcon.softPackageId)) {
                BaseDialog messageDialog;
                if (StringUtils.isEmpty(carSerialNo)) {
                    return;
                }
                // When the e0_2.isSettingEqual check on apk_soft_name fails, the tip explains
                // distributors and product info with link spans; otherwise it offers the store.
                boolean bool = abbi.io.abbisdk.e0_2.isSettingEqual(mContext, "apk_soft_name", "X431_PADVII_Throttle3_APP");
                if (!bool) {
                    int id = com.renvenix.x431.R.string.throttle_heavy_tips;
                    if (!StringUtils.isEmpty(heavydutySerialNo)) {
                        id = com.renvenix.x431.R.string.throttle_heavy_tips2;
                    }

                    messageDialog = new MessageDialog(getActivity(), com.renvenix.x431.R.string.common_title_tips, id, true, true);
                    String tipText = getString(id);
                    SpannableStringBuilder style = new SpannableStringBuilder(tipText);
                    if (id == com.renvenix.x431.R.string.throttle_heavy_tips) {

                        int dIndex = tipText.indexOf(getString(com.renvenix.x431.R.string.throttle_heavy_tips_distributors));
                        int pIndex = tipText.indexOf(getString(com.renvenix.x431.R.string.throttle_heavy_tips_product_info));

                        style.setSpan(new WebsiteLinkSpan(this), dIndex, dIndex + getString(com.renvenix.x431.R.string.throttle_heavy_tips_distributors).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ProductLinkSpan(this), pIndex, pIndex + getString(com.renvenix.x431.R.string.throttle_heavy_tips_product_info).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    messageDialog.messageView.setText(style);
                    messageDialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());

                    messageDialog.applyButtonTheme(2);
                    messageDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, null);
                    messageDialog.show();
                } else {
                    messageDialog = new MessageDialog(getActivity(), com.renvenix.x431.R.string.common_title_tips, com.renvenix.x431.R.string.throttle_heavy_tips3, true, true);
                    messageDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, null);
                    messageDialog.setSecondButton(getString(com.renvenix.x431.R.string.store), true, new LastPageClickListener(this));
                    messageDialog.show();
                }
                return;
            }
        }
        // A busy remote session blocks other selections.
        if (MainActivity.remoteDiagBusy) {
            ToastUtils.show(getActivity(), com.renvenix.x431.R.string.remotediag_wait_for_other);
            return;
        }
        CarIcon carIcon = (CarIcon) adapter3.getItem(index);
        // The selected icon is written back, then its area chooses the current serial.
        carDataManager.updateCarIcon(carIcon, carIcon.serialNo, true);

        if (carIcon.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
            PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
        } else {
            carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
            PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
            PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
        }
        // The shifted index is passed on, since onCarItemClick reads items by index.
        onCarItemClick(adapter3, index);
    }

    public final void confirmDeleteItem(final CarIconAdapter3 adapter, int position) {
        // Locked devices and the extra slot cannot delete.
        if (AppUtils.isDeviceLocked(this.mContext)) {
            return;
        }

        int setPosition = position - 1;
        if (position == 0) {
            return;
        }
        CarIcon carIcon = (CarIcon) adapter.getItem(setPosition);
        // 【收费诊断】点击删除图标，若父节点下有子节点，弹框提示不可删除
        if (tabViews.get(29, null) == null && !"".equals(carIcon.softPackageId)) {

            // Merged children show a tip naming their parent and are not deleted.
            if (AppUtils.isMergedChild(carIcon.softPackageId, carIcon.vehiclePath)) {
                String parentSoftId = AppUtils.getParentSoftId(carIcon.serialNo, carIcon.vehiclePath, carIcon.areaId);
                CarIcon parentCarIcon = carDataManager.getCarIcon(carIcon.serialNo, parentSoftId);
                String carNamebeforesort1 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? parentCarIcon.getZhShowName(this.mContext) : parentCarIcon.localizeName();
                String content1 = String.format(getString(com.renvenix.x431.R.string.delete_merge_child_tip), carNamebeforesort1);
                MessageDialog dialog = new MessageDialog(this.mContext);
                dialog.showMessage(this.mContext.getResources().getString(com.renvenix.x431.R.string.dialog_title_default), content1);
            } else {
                // Parents list their children with "、" between names and "。" after the last.
                // Example: A and B give "A、B。".
                List<String> subSoftList = AppUtils.getMergedChildIds(carIcon.vehiclePath, carIcon.softPackageId);
                ArrayList<String> subSoftIdList = (ArrayList<String>) subSoftList;
                if (!subSoftIdList.isEmpty()) {
                    StringBuffer content2 = new StringBuffer();
                    for (int i = 0; i < subSoftIdList.size(); i++) {
                        CarIcon subSoftCarIcon = carDataManager.getCarIcon(carIcon.serialNo, subSoftIdList.get(i));
                        if (subSoftCarIcon == null) {
                            continue;
                        }
                        String carNamebeforeShow2 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? subSoftCarIcon.getZhShowName(this.mContext) : subSoftCarIcon.localizeName();
                        // EV_ and extra ids get the new energy text appended through n0_2 when it
                        // is missing.
                        if (SoftIdRegistry.extraSoftIds.get(subSoftIdList.get(i)) != null || (subSoftIdList.get(i).startsWith("EV_") && !carNamebeforeShow2.contains(this.mContext.getString(com.renvenix.x431.R.string.diagnose_new_energy_text)))) {
                            carNamebeforeShow2 = abbi.io.abbisdk.n0_2.appendStringResToString(this.mContext, com.renvenix.x431.R.string.diagnose_new_energy_text, abbi.io.abbisdk.b0_2.builderOf(carNamebeforeShow2));
                        }
                        content2.append(carNamebeforeShow2);
                        content2.append((i == subSoftIdList.size() - 1) ? "。" : "、");
                    }
                    String carNamebeforesort3 = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? carIcon.getZhShowName(this.mContext) : carIcon.localizeName();
                    String parentTipContent = String.format(getString(com.renvenix.x431.R.string.delete_merge_parent_tip1), carNamebeforesort3) + content2;
                    String parentTipContent2 = String.format(getString(com.renvenix.x431.R.string.delete_merge_parent_tip2), carNamebeforesort3, carNamebeforesort3);

                    parentTipContent = abbi.io.abbisdk.d0_2.concat(parentTipContent, parentTipContent2);
                    DialogHelper deleteDialog = new ReportPrepareTask(this, subSoftList, carIcon);
                    deleteDialog.showDialogWithTwoButtons(mContext, mContext.getResources().getString(com.renvenix.x431.R.string.dialog_title_default), parentTipContent);
                    // adas1 in learn diagnosis closes the dialog right away.
                    if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                        deleteDialog.dismissDialog();
                    }
                } else {
                    String carNamebeforesort = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? carIcon.getZhShowName(this.mContext) : carIcon.localizeName();
                    String content = String.format(getString(com.renvenix.x431.R.string.dialog_content_delthissoftfile), carNamebeforesort);
                    DialogHelper deleteDialog1 = new StartAction(this, carIcon);
                    deleteDialog1.showDialogWithTwoButtons(mContext, mContext.getResources().getString(com.renvenix.x431.R.string.dialog_title_default), content);
                    if (GDApplication.adas1 && DiagnoseController.getInstance().isDiagType("LEARN_DIAG")) {
                        deleteDialog1.dismissDialog();
                    }

                }

            }
        }
    }

    /**
     * 选择软件后返回
     *
     * @param selectedCar    车型图标信息
     * @param selectedBundle 车型bundle
     */
    public final void returnSelectedVersion(CarIcon selectedCar, Bundle selectedBundle) {
        // A running diagnosis returns the bundle as RESULT_OK and closes.
        if (isDiagnosing) {
            Logger2.log("alder", "---选择车型后返回----");
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(selectedBundle));
            getActivity().finish();
        } else {
            // Otherwise the library path is looked up under the car serial, then the heavy serial
            // for heavy-duty packages.
            CarPackageInfo info = DatabaseHelper.getInstance(mContext).findCarPackage(carSerialNo, selectedCar.softPackageId);
            if (info == null && selectedCar.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                info = DatabaseHelper.getInstance(mContext).findCarPackage(heavydutySerialNo, selectedCar.softPackageId);
            }
            if (info != null) {
                String libPath = info.getLib_path();
                RemoteCommandSender.libPath = PathUtils.toLibPath(libPath);

            }
            RemoteDiagnoseManager.getInstance().onVersionSelected(selectedBundle);
            // The activity closes only when no connection is open.
            if (!ConnectionManager.connected) {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        switch (requestCode) {
            // Request 18: a scanned VIN is saved to vin_list and opens the energy vehicle check.
            case 18: // 扫描二维码结果
                if (resultCode == Activity.RESULT_OK) {
                    extras = data.getExtras();
                    DiagnoseController.getInstance().clearDiagInfo();
                    if (extras != null) {
                        DiagnoseConstants.VIN_CODE = extras.getString("result");
                        AppUtils.saveVinRecord(mContext, DiagnoseConstants.VIN_CODE, "vin_list");
                        if (vinQueryHelper == null) {
                            vinQueryHelper = new VehicleDiagnoseHelper();
                        }
                        vinQueryHelper.openEnergyVehicleCheck(getActivity(), DiagnoseConstants.VIN_CODE);
                    }
                }

                break;
            // Request 17: a single code is trimmed and validated as a VIN; valid ones open an edit
            // dialog before the check, and multiple codes are only logged.
            case 17: // 扫描二维码结果
                if (resultCode == Activity.RESULT_OK) {
                    Parcelable[] obj = data.getParcelableArrayExtra("scanResult");
                    Logger2.log("cedar", abbi.io.abbisdk.b0_2.builderOf("obj.length:").append(obj.length).toString());
                    if (obj.length > 0) {
                        if (obj.length == 1) {
                            String msg = ((HmsScan) obj[0]).getOriginalValue().trim();
                            Logger2.log("cedar", abbi.io.abbisdk.d0_2.concat("vin:", msg));
                            if (obj[0] != null && !TextUtils.isEmpty(msg)) {
                                if (!TextUtils.isEmpty(msg)) {
                                    if (!VehicleInfoStore.isValidVin(msg)) {
                                        ToastUtils.showText(getActivity(), getString(com.renvenix.x431.R.string.vin_wrong_result) + "\n" + msg);
                                    } else {
                                        // 解析VIN码的信息回来,弹窗来编辑
                                        new InputDialog(mContext, mContext.getString(com.renvenix.x431.R.string.title_recognize_vin), msg, com.renvenix.x431.R.layout.layout_dialog_inputvin) {
                                            @Override
                                            public void onConfirmInput(String highVoltage) {
                                                DiagnoseConstants.VIN_CODE = highVoltage;
                                                if (vinQueryHelper == null) {
                                                    vinQueryHelper = new VehicleDiagnoseHelper();
                                                }
                                                vinQueryHelper.openEnergyVehicleCheck(DiagnoseFragment.this.getActivity(), DiagnoseConstants.VIN_CODE);
                                            }

                                            @Override
                                            public void onCancelInput(String text) {
                                            }
                                        }.showInputWithCancel(false, true);
                                    }
                                } else {
                                    ToastUtils.showText(getActivity(), "扫描结果是空，无数据！");
                                }
                            }
                        } else {
                            Logger2.log("cedar", "多二维码");
                        }
                    }
                }
                break;
            // Request 16: scanned lines fill a VehicleCertificate, which opens the display screen
            // only when filled.
            case 16: //Scan Certificate
                if (resultCode != Activity.RESULT_OK) return;
                extras = data.getExtras();
                if (extras != null) {
                    // 获取扫描二维码得到的数据
                    ArrayList<String> strRet = extras.getStringArrayList("strRet");
                    Logger2.log("birch", "二维码扫描结果是：" + "\n" + strRet);

                    // 填充车证实例数据
                    VehicleCertificate certificate = new VehicleCertificate();
                    boolean filled = certificate.fillData(strRet);
                    Logger2.log("birch", abbi.io.abbisdk.b0_2.builderOf("客户完整信息为：").append(certificate.toString(mContext)).toString());
                    if (!filled) return;

                    // 跳转到车证数据显示
                    Intent intent = new Intent(getActivity(), JPCertificateDataShowActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", certificate);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }

    }
}

