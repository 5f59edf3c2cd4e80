package diagnose;

import abbi.io.abbisdk.ExceptionFormatter;
import abbi.io.abbisdk.SdkUtils;
import abbi.io.abbisdk.StringFormatter2;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import app.cardata.CarIcon;
import app.cert.MStationLauncher;
import app.cert.SoftPackageOrder;
import app.common.resource.CarIconManager;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.dialog.SnSelectDialog;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import app.mine.OrderFragment;
import app.mine.PayTypeFragment;
import app.remote3.RemoteDiagnoseManager;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.CarBrandHelper;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import cert.PurchaseHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.login.LoginPrompt;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import common.EventListener;
import common.TextHelper;
import connect.ConnectHelper;
import connection.ConnectionManager;
import dialog.LoadingDialog;
import dialog.LoginDialog;
import display.DensityUtils;
import host.ActivityHost;
import host.ActivityResultHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import layout.ViewLayoutParams;
import loader.DataLoader;
import logging.Logger2;
import prefs.PreferenceHelper;
import resource.CarIconTabs;
import resource.HeavydutyPagerAdapter;
import store.CodeStoreHolder;

/**
 * Hosts the diagnosis pages, one view per tab key. Each page is backed by either a GridView with a
 * FragmentGridPanel or a RecyclerView with a CarIconAdapter3 inside a DelegateAdapter. Many page
 * and adapter fields are created once and reused, so a null field is what triggers first-time
 * construction.
 */
public class DiagnoseFragment extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them.
     */
    public static SparseArray<List<CarIcon>> dataCache;

    public View renewalView;

    public FragmentGridPanel firstGridPanel;

    public HeavydutyPagerAdapter pagerAdapter;

    public View bottomMenuView;

    public FragmentGridPanel secondGridPanel;

    public View obfcmPageView;

    public FragmentGridPanel thirdGridPanel;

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

    public View loadingView;

    public LoginDialog loginDialog;

    public FragmentGridPanel tab29Adapter;

    public View emptyView;

    public FragmentGridPanel tab14Adapter;

    public View emptyView2;

    public FragmentGridPanel tab5Adapter;

    public View footerView;

    public FragmentGridPanel tab20Adapter;

    public View dividerView;

    public FragmentGridPanel tab6Adapter;

    public MessageDialog carTypeDialog;

    public FragmentGridPanel tab7Adapter;

    public MessageDialog messageDialog;

    /**
     * Maps a tab key to the adapter currently serving that page. createPageViews empties it and
     * replaces it on every call.
     */
    public SparseArray<DtcReadListener> adapterByTab;

    public FragmentGridPanel tab8Adapter;

    public boolean isPad;

    public SoftPackageOrder callback;

    public FragmentGridPanel tab13Adapter;

    public GridView tab2Grid;

    public FragmentGridPanel tab22Adapter;

    public GridView tab4Grid;

    public FragmentGridPanel tab23Adapter;

    public PurchaseHelper purchaseHelper;

    public GridView tab29Grid;

    public FragmentGridPanel eobdGridAdapter;

    public GridView tab14Grid;

    public FragmentGridPanel obfcmDiagnoseAdapter;

    public GridView tab5Grid;

    public FragmentGridPanel tab17Adapter;

    public boolean homeKeyPressed;

    public GridView tab20Grid;

    public FragmentGridPanel tab12Adapter;

    public ConnectHelper connectHelper;

    public GridView tab6Grid;

    public FragmentGridPanel tab33Adapter;

    public MyViewPager viewPager;

    public GridView tab7Grid;

    public FragmentGridPanel tab34Adapter;

    public MyViewPager heavydutyViewPager;

    public GridView tab8Grid;

    public FragmentGridPanel tab35Adapter;

    public String serialNo;

    public GridView tab13Grid;

    public CarIconAdapter3 carIconAdapter;

    public GridView tab22Grid;

    public CarIconAdapter3 carIconAdapter2;

    public String heavydutySerialNo;

    public GridView tab23Grid;

    public RelativeLayout purchaseRenewalLayout;

    public String carSerialNo;

    public GridView gridViewSecondary;

    public RelativeLayout vinScanObdLayout;

    public LoadingDialog3 loadingDialog;

    public GridView gridSixth;

    public RelativeLayout vinInputLayout;

    public GridView tab17Grid;

    public RelativeLayout panelRight;

    public GridView tab12Grid;

    public LinearLayout parkingBrakeLayout;

    public GridView tab33Grid;

    public LinearLayout serviceResetLayout;

    public GridView tab34Grid;

    public LinearLayout batteryCodingLayout;

    public DataLoader dataLoader;

    public GridView tab35Grid;

    public TextView batteryCodingText;

    public View carIconPageView;

    public TextView serviceResetText;

    public View tab4PageView;

    public TextView parkingBrakeText;

    public View headerView;

    public AdapterView<?> lastAdapterView;

    public View historyPageView;

    public View topContainer;

    public int currentHeavydutyTabIndex;

    public View tab29PageView;

    public View tab14PageView;

    public boolean customizedFlag;

    public View tab5PageView;

    public boolean isDownloading;

    public RelativeLayout bottomMenuLayout;

    public View tab20PageView;

    public View tab6PageView;

    public View tab7PageView;

    public boolean hasRemoteDialog;

    public View tab8PageView;

    public IconButton allButton;

    public ClearEditText searchEditText;

    public View tab13PageView;

    public IconButton truckButton;

    public TextView titleText;

    public View tab22PageView;

    public IconButton passengerCarButton;

    public View tab23PageView;

    public LogFormat carIconHelper = null;

    /**
     * Stays -1 until the scan header sets it to 2 or 1.
     */
    public int selectedIndex = -1;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();

    /**
     * Cleared whenever a RecyclerView page is filtered by the search box.
     */
    public String searchKeyword = "";

    public boolean hasCommonlyUsed = false;

    public boolean isCarSelected = false;

    public boolean hasEobd = false;

    public boolean hasObdCm = false;

    public boolean isDiagnosing = false;

    public boolean isDiagMode = false;

    public boolean hasCarData = false;

    public int currentTabPosition = 0;

    public boolean isCarConfirmSelected = false;

    /**
     * Pager pages keyed by tab key. The shown key is found with keyAt on the pager position.
     */
    public SparseArray<View> tabViews = null;

    public SparseArray<View> heavydutyTabViews = null;

    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip = null;

    public final HashMap<Integer, Boolean> selectedItems = new HashMap<Integer, Boolean>();

    /**
     * This one instance is attached as both the click and the long-click listener of every
     * GridView page built below.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(this);


    /**
     * Builds the page views for the requested tab keys, creating or refreshing the adapter of each page.
     */
    public final SparseArray<View> createPageViews(Set<Integer> set, SparseArray<List<CarIcon>> array,
                                                   boolean refreshData, boolean forceRebuild) {
        // Column count and icon size are settled before any page is built because every branch
        // below reuses them. numColumns goes to the GridView pages and iconSize to the
        // RecyclerView pages.
        boolean largeIconMode = AppUtils.isLargeIconMode(mContext);
        int iconSize = 6;
        int numColumns;
        // The base column count is 5 only for a Chinese system language or a Chinese or domestic
        // edition, and only when neither large-icon mode nor the virtual layout is on. Every other
        // case starts at 6.
        if (!largeIconMode && !AppUtils.useVirtualLayout(mContext)
                && (LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh") || AppUtils.isChineseEdition(mContext)
                || GDApplication.isDomesticEdition())) {
            numColumns = 5;
        } else {
            numColumns = 6;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait replaces the base count with the caricon_count dimension. getDimension
            // returns a float that the cast truncates, so 4.0 gives 4.
            numColumns = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            String country = LocaleUtils.getCountry(mContext).toLowerCase();
            // Chinese in Hong Kong or Taiwan gets 3 columns on compact screens and 4 otherwise.
            // Only the country is lower-cased; the language is compared as returned.
            if (LocaleUtils.getLanguage(mContext).equals("zh") && (country.equals("hk") || country.equals("tw"))) {
                if (GDApplication.isCompactScreen()) {
                    numColumns = 3;
                } else {
                    numColumns = 4;
                }
            }
            // This comes after the Hong Kong/Taiwan rule, so small screens, phone editions and the
            // smaller pads always end at 3 columns in portrait.
            if (AppUtils.isSmallScreen(mContext) || GDApplication.isPhoneEdition() || GDApplication.isMiniPad()
                    || GDApplication.isSmallPad()) {
                numColumns = 3;
            }
            // Throttle builds read the icon size from the stored preference (default 6) and use it
            // two lower, so 6 gives 4. Other builds use 4.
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
                // This block runs only on API 24 or later, where isInMultiWindowMode exists, and
                // only when the window is not full width. The screen counts as split when the
                // parent activity reports multi-window mode, or when the static MainActivity flag
                // is set and the host is not CarIconActivity.
                if (getWindowPercent() == 50) {
                    if (GDApplication.isThrottle()) {
                        iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6) - 1;
                    } else {
                        iconSize = 3;
                    }
                    // At half width the count drops by one, so 3 portrait columns become 2. The
                    // throttle icon size becomes the preference minus one (6 gives 5); other
                    // builds use 3.
                    numColumns--;
                } else if (getWindowPercent() == 67) {
                    // At two-thirds width the icon size drops by one (4 gives 3). Columns change
                    // only in diagnosis mode, where they are fixed at 4.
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
                    // At one-third width there are two fewer columns, so 3 becomes 1 and 5 becomes
                    // 3. The throttle icon size stays at the preference minus two; other builds
                    // drop to 2.
                    numColumns -= 2;
                }
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Throttle landscape takes the preference value unchanged (default 6) and keeps the
            // base column count. Other builds reset only the column count and keep iconSize at its
            // initial 6.
            if (GDApplication.isThrottle()) {
                iconSize = PreferenceHelper.getInstance(mContext).getInt("lanvoria_icon_size", 6);
            } else if (!customizedFlag && !GDApplication.isMiniPad() && (AppUtils.isCompactDevice(mContext)
                    || AppUtils.isLargeIconMode(mContext)
                    || AppUtils.useVirtualLayout(mContext)
                    || !LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh") && !AppUtils.isChineseEdition(mContext)
                    && !GDApplication.isDomesticEdition())) {
                // Six columns, unless the customized flag is set, the device is a mini pad, or the
                // setup is Chinese-language without compact, large-icon or virtual layout. The
                // customized flag forces 5 even where the base count was 6.
                numColumns = 6;
            } else {
                numColumns = 5;
            }
        }
        // A second split-screen pass for every orientation except portrait, including an undefined
        // one. It stacks on top of the landscape values, and only where isMultiWindowCapable is
        // true.
        if (AppUtils.isMultiWindowCapable() && orientation != Configuration.ORIENTATION_PORTRAIT
                && Build.VERSION.SDK_INT >= 24 && (getActivity().getParent() != null
                && getActivity().getParent().isInMultiWindowMode()
                || !(getActivity() instanceof CarIconActivity) && MainActivity.multiWindowMode)
                && getWindowPercent() != 100) {
            if (getWindowPercent() == 50) {
                // Half width: for example, 6 columns and icon size 6 become 4 and 3. Diagnosis
                // mode overrides the columns to 3.
                iconSize -= 3;
                numColumns -= 2;
                if (isDiagMode) {
                    numColumns = 3;
                }
            } else if (getWindowPercent() == 67) {
                // Two-thirds width: for example, 6 and 6 become 5 and 5. Diagnosis mode fixes the
                // columns at 4.
                iconSize--;
                numColumns--;
                if (isDiagMode) {
                    numColumns = 4;
                }
            } else if (getWindowPercent() == 33) {
                // One-third width: for example, 6 and 6 become 3 and 3, or 5 columns become 2.
                // Diagnosis mode fixes the columns at 2.
                iconSize -= 3;
                numColumns -= 3;
                if (isDiagMode) {
                    numColumns = 2;
                }
            }
        }
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        SparseArray<View> pageViews = new SparseArray<>();
        // The previous map is emptied in place before a new one is assigned. Anything still
        // holding the old reference sees it empty rather than holding stale adapters.
        SparseArray<DtcReadListener> oldAdapters = adapterByTab;
        if (oldAdapters != null) {
            oldAdapters.clear();
        }
        SparseArray<List<CarIcon>> icons;
        // A null map is treated as empty, so every icons.get(key) below yields null and the pages
        // are built with no items.
        if (array == null) {
            icons = new SparseArray<>();
        } else {
            icons = array;
        }
        // Only keys put into this map during this call have an adapter afterwards. A tab that is
        // not requested this time loses its entry, and the nested heavy-duty pager form of key 14
        // never adds one.
        adapterByTab = new SparseArray<>();
        // The scan header is key 1. It is built only when neither EOBD nor OBD-CM data is present
        // and the remote-mode flag in the code store is off.
        if (CarIconTabs.contains(set, 1) && !hasEobd && !hasObdCm
                && !CodeStoreHolder.getInstance().isEnabled(CodeStoreHolder.REMOTE_MODE_KEY)) {
            // Outside debug logging and off the X23 pad, key 1 still gets a page, but it is a
            // blank View with no scan entries.
            if (!Logger2.isDebugEnabled() && !GDApplication.isPadX23()) {
                headerView = new View(getActivity());
            } else {
                // The header is inflated again on every call, so its click listeners and layout
                // changes below are applied again each time.
                headerView = layoutInflater.inflate(GDApplication.isPadX23()
                        ? R.layout.vinscan_viewpage_padx23 : R.layout.vinscan_viewpage, null);
                vinScanObdLayout = (RelativeLayout) headerView.findViewById(R.id.img_vinscan_obd);
                vinInputLayout = (RelativeLayout) headerView.findViewById(R.id.img_vinscan_input);
                panelRight = (RelativeLayout) headerView.findViewById(R.id.scan_qrcodes);
                // The current window percent is applied right after inflation, before the click
                // listeners and layout changes below.
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
                vinScanObdLayout.setOnClickListener(clickListener);
                vinInputLayout.setOnClickListener(clickListener);
                // The camera check runs second, so when both conditions hold selectedIndex ends as
                // 1. When neither holds, the right panel keeps the visibility from its layout and
                // selectedIndex keeps its previous value.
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
                // This block and the main-logo block both centre the camera-scan and enter-VIN
                // labels at the bottom. When both apply, the main-logo background is set later and
                // wins.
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
                    // The cast requires the scan entries to sit directly in a LinearLayout; their
                    // params are cast to LinearLayout.LayoutParams below for the same reason.
                    ViewGroup parent = (LinearLayout) vinInputLayout.getParent();
                    int itemCount = parent.getChildCount();
                    int visibleItemCount = 0;
                    for (int i = 0; i < itemCount; i++) {
                        if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                            visibleItemCount++;
                        }
                    }
                    // Landscape lays the entries across the screen width; portrait lays them down
                    // the screen height.
                    int screenLength = orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? NetworkUtils.getScreenWidth(mContext) : NetworkUtils.getScreenHeight(mContext);
                    float mPX = NetworkUtils.dpToPx(50.0F, mContext);
                    // Each visible entry gets an equal share of the length left after one 50 dp
                    // gap per entry plus one trailing gap. For example, a 1920 px screen where 50
                    // dp is 100 px, with 3 entries, gives (1920 - 4 × 100) / 3 ≈ 506 px per entry.
                    float width = (screenLength - (visibleItemCount + 1) * mPX) / visibleItemCount;
                    // Height keeps a 180:150 width-to-height ratio, so 506.67 px wide gives about
                    // 422 px high; both are truncated when assigned.
                    float height = 150.0F * width / 180.0F;
                    for (int i = 0; i < itemCount; i++) {
                        if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent
                                    .getChildAt(i).getLayoutParams();
                            layoutParams.width = (int) width;
                            layoutParams.height = (int) height;
                            // Landscape spaces the entries with left margins and portrait with top
                            // margins. The closing margin goes only to the last child, and only
                            // when that child is visible.
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                layoutParams.leftMargin = (int) mPX;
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
            // Whenever key 1 is built, it is registered, even when it is only the blank View.
            pageViews.put(1, headerView);
        } else if (!CarIconTabs.contains(set, 1) && AppUtils.isScanAvailable() && !isCarConfirmSelected
                && !hasCommonlyUsed) {
            // When the scan tab is absent, scanning is available, no car is confirmed and the
            // commonly-used view is off, a blank placeholder is registered under key 0.
            headerView = new View(getActivity());
            pageViews.put(0, headerView);
        }
        // The OBD check page is key 18 and is skipped in diagnosis mode.
        if (CarIconTabs.contains(set, 18) && !isDiagMode) {
            // A new launcher is made on every call, but only the one from the first build reaches
            // the item click listener.
            final MStationLauncher mStationLauncher = new MStationLauncher(mContext, serialNo, this);
            // The grid, adapter and click listener are created once; later calls only update the
            // columns and items.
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
            // The one-entry list is rebuilt on every call, so this page always shows a single OBD
            // check item marked as downloaded.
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
        // Key 19 holds the Austria OBD and OBFCM entries and is skipped in diagnosis mode.
        if (CarIconTabs.contains(set, 19) && !isDiagMode) {
            // A new order object is made on every call. Both listeners below read this field when
            // the click happens, not when they are built, so they always use the latest object and
            // its serial number.
            callback = new SoftPackageOrder(mContext, serialNo, this);
            if (obfcmDiagnoseAdapter == null) {
                // The list, the grid and both listeners are built only on the first call. The
                // listeners index into this captured list, so later calls never change which entry
                // a position refers to.
                final List<CarIcon> list = new ArrayList<CarIcon>();
                // Each entry appears only if the edition supports it. If neither is supported, the
                // page is an empty grid.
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
                // The adapter's action callback picks a serial if needed, sets the diagnostics
                // refresh flag, then opens the description screen for the entry.
                obfcmDiagnoseAdapter.setActionListener(new CarIconAdapter2.OnItemActionListener() {
                    @Override
                    public void onItemAction(int position) {
                        String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                        String heavySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                        final String softPackageId = list.get(position).softPackageId;
                        // The user is asked to choose only when both a car serial and a heavy-duty
                        // serial are stored and they differ. Otherwise the current serial is used.
                        if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavySerialNo)
                                && !carSerialNo.equals(heavySerialNo)) {
                            SnSelectDialog dialog = new SnSelectDialog(mContext, carSerialNo, heavySerialNo) {
                                @Override
                                public void onOptionSelected(String selectedSerialNo) {
                                    // Because && binds tighter than ||, a serial is refused if it
                                    // is blocked and lacks the 98649 prefix. It is also refused if
                                    // it has either of the other two prefixes, whether or not it
                                    // is blocked.
                                    if (AppUtils.isSerialBlocked(selectedSerialNo, context) && !selectedSerialNo.startsWith("98649")
                                            || selectedSerialNo.startsWith("98524") || selectedSerialNo.startsWith("98454")) {
                                        // The refusal message depends on the entry: EOBDEVI gets
                                        // the not-HD3 text, and any other entry gets the OBFCM
                                        // text.
                                        if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                            Toast.makeText(context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                    // The chosen serial is stored in preferences and copied into
                                    // this fragment and the current order object before the
                                    // description screen opens.
                                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", selectedSerialNo);
                                    DiagnoseFragment.this.serialNo = selectedSerialNo;
                                    DiagnoseFragment.this.callback.serialNo = selectedSerialNo;
                                    // Which refresh flag is set depends on whether the
                                    // commonly-used view is active.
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
                            // Without the choice dialog, only the two prefixes are refused. The
                            // block check applies only to serials picked in the dialog.
                            if (serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
                                if ("EOBDEVI".equalsIgnoreCase(softPackageId)) {
                                    Toast.makeText(mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                            // serialNo is reloaded from the stored preference before the screen
                            // starts.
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
                // A tap on an item starts download or purchase for that entry rather than opening
                // its description.
                gridSixth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
                        String heavySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                        final String softPackageId = list.get(position).softPackageId;
                        // With neither kind of serial stored, nothing opens; a no-connector
                        // broadcast is sent instead.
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
                                    // The order gets the chosen serial before the download or
                                    // purchase starts.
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
                                // The early return also records the tap, so every path through
                                // this handler tracks the click exactly once.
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
            // The page is registered on every call even though it was built only once.
            pageViews.put(19, obfcmPageView);
        }
        // The key 32 view is created once. The config manager gets the window state first, so the
        // view is built for the current split.
        if (CarIconTabs.contains(set, 32) && !hasEobd && !hasObdCm) {
            if (tab32PageView == null) {
                ConfigManager.getInstance().setMultiWindowState(isMultiWindow, this.windowPercent);
                tab32PageView = ConfigManager.getInstance().createPagerView(getActivity());
                if (isMultiWindow) {
                    int percent = this.windowPercent;
                    onMultiWindowChange(percent, percent);
                }
            }
            pageViews.put(32, tab32PageView);
        }
        // Requesting key 44 marks car data as present even when no new view is built.
        if (CarIconTabs.contains(set, 44) && !hasEobd && !hasObdCm) {
            hasCarData = true;
            // Standard builds use the presenter factory and set it up only on the first build.
            // Throttle and heavy-duty builds use HistoryFragment instead.
            if (!GDApplication.isThrottle() && !AppUtils.isHeavyDutyDevice()) {
                if (historyPageView == null) {
                    HistoryPresenterFactory.getInstance(mContext).attachView(this);
                    HistoryPresenterFactory.getInstance(mContext).setHostActivity(getActivity());
                    historyPageView = HistoryPresenterFactory.getInstance(mContext).createView();
                    HistoryPresenterFactory.getInstance(mContext).initData();
                }
            } else {
                // In the HistoryFragment form, the attachment, host activity and action callback
                // are renewed on every call. The view is created and its data loaded only once.
                HistoryFragment.getInstance(mContext).attachView(this);
                HistoryFragment.getInstance(mContext).setHostActivity(getActivity());
                HistoryFragment.getInstance(mContext).setActionCallback(historyCallback);
                if (historyPageView == null) {
                    historyPageView = HistoryFragment.getInstance(mContext).createView();
                    HistoryFragment.getInstance(mContext).initData();
                }
                Objects.requireNonNull(HistoryFragment.getInstance());
            }
            pageViews.put(44, historyPageView);
        }
        // restore the saved search text into an empty search box
        String searchContent = PreferenceHelper.getInstance(mContext).getString(getSearchKey());
        // The saved text is written only into an empty box, so text the user has typed is never
        // replaced. This must run before the tab pages, because each of them checks this box to
        // decide between filtering and a plain refresh.
        if (!TextHelper.isEmpty(searchContent) && SdkUtils.isTextEmpty(searchEditText)) {
            searchEditText.setText(searchContent);
        }
        if (CarIconTabs.contains(set, 2)) {
            // Key 2 uses the RecyclerView page under the virtual layout unless EOBD or OBD-CM data
            // is present; otherwise it uses the GridView page.
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                // Unlike most RecyclerView tabs, this page is reused. It is rebuilt only on the
                // first call or when forceRebuild is set.
                if (carIconAdapter == null || forceRebuild) {
                    carIconPageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null);
                    RecyclerView rcvCarPage = (RecyclerView) carIconPageView.findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                    ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                    // Position 0 spans two columns unless the large layout is on, where it takes
                    // one like every other position.
                    carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
                    // The adapter count is one more than the icon list size: 12 icons give 13, and
                    // a null list gives 1.
                    int carIconSize = icons.get(2) == null ? 1 : icons.get(2).size() + 1;
                    carIconAdapter = new CarIconAdapter3(mContext, carIconLayoutParams, carIconSize);
                    carIconAdapter.assignItems(icons.get(2));
                    if (AppUtils.isLargeLayout(mContext)) {
                        Objects.requireNonNull(carIconAdapter);
                    }
                    carIconAdapter.setItemClickListener(new CarIconAdapter3.OnItemClickListener() {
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
                    delegateAdapter.addAdapter(carIconAdapter);
                    rcvCarPage.setAdapter(delegateAdapter);
                }
                pageViews.put(2, carIconPageView);
                // Sizes are recomputed and data bound again on every call, even when the page was
                // reused.
                carIconAdapter.computeLayoutParams(iconSize);
                // With search text present, the keyword field is cleared and the full list is
                // passed through the filter, so the page shows only matches. Without search text,
                // the whole list is shown.
                if (searchEditText != null && !SdkUtils.isTextEmpty(searchEditText)) {
                    searchKeyword = "";
                    StringFormatter2.filterAndShow(searchEditText, carIconAdapter, icons.get(2));
                } else {
                    carIconAdapter.setDataWithTypeface(icons.get(2), GDApplication.typeface);
                }
                adapterByTab.put(2, carIconAdapter);
            } else {
                // In the GridView form the page is created once; the columns, the item layout and,
                // if requested, the data are updated on every call.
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
                // Items are replaced only when refreshData is true. Otherwise the adapter keeps
                // its current items with the new column count.
                if (refreshData) {
                    // Brand labels are applied to the key 2 list before the adapter receives it.
                    if (AppUtils.isBrandSortEnabled(mContext)) {
                        CarBrandHelper.applyBrandLabels(icons.get(2), mContext);
                    }
                    tab2Adapter.refreshItems(icons.get(2), GDApplication.typeface);
                }
                adapterByTab.put(2, tab2Adapter);
                pageViews.put(2, carIconPageView);
            }
        }
        if (CarIconTabs.contains(set, 4)) {
            // Key 4 chooses its form by the large layout rather than the virtual layout; key 22
            // does the same.
            if (AppUtils.isLargeLayout(mContext) && !hasEobd && !hasObdCm) {
                // In this form the page, layout manager and adapter are built anew on every call,
                // and the adapter is kept only in adapterByTab.
                pageViews.put(4, tab4PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab4PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
                // turns the pager position into a tab key, so tabViews and viewPager must describe
                // the same pages, and viewPager must be set whenever tabViews is.
                if (refreshData && tabViews != null && tabViews.keyAt(viewPager.getCurrentItem()) == 4) {
                    tab4Adapter.refreshItems(icons.get(4), GDApplication.typeface);
                }
                adapterByTab.put(4, tab4Adapter);
                pageViews.put(4, tab4PageView);
            }
        }
        // Key 29 is rebuilt from scratch on every call. Its data goes through onFinished, and
        // unlike the other grids it gets no scroll listener and no item layout update.
        if (CarIconTabs.contains(set, 29)) {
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
        if (CarIconTabs.contains(set, 14)) {
            // Key 14 has three forms: a RecyclerView under the virtual layout, a nested heavy-duty
            // pager, or the plain grid.
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                // The count follows the same rule as key 2: the icon count plus one, or 1 for a
                // null list.
                int carIconSize = icons.get(14) == null ? 1 : icons.get(14).size() + 1;
                // Like key 2, this page is reused unless the adapter is missing or forceRebuild is
                // set.
                if (carIconAdapter2 == null || forceRebuild) {
                    tab14PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null);
                    RecyclerView rcvCarPage = (RecyclerView) tab14PageView.findViewById(R.id.rcv_car_page);
                    VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                    ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                    // Uses the shared HeaderSpanSizeLookup instead of an inline lookup.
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
                            // Long-click passes 40 here, where the other tabs pass 0.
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
                        // The heavy-duty flag is set only while the defaults are shown and cleared
                        // otherwise. Neither happens while search text is present.
                        carIconAdapter2.setHeavyDuty(true);
                        // The defaults are stored back under key 14, so later reads of the map see
                        // them instead of the empty list.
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
                // The nested tabs come from createTabViews with the same key set, column count and
                // refreshData.
                heavydutyTabViews = createTabViews(set, getDataMap(), numColumns, refreshData);
                getActivity();
                pagerAdapter = new HeavydutyPagerAdapter(heavydutyTabViews);
                heavydutyViewPager.setAdapter(pagerAdapter);
                heavydutyTabStrip.setViewPager(heavydutyViewPager);
                heavydutyTabStrip.setOnPageChangeListener(pageChangeListener);
                // The stored heavy-duty position is applied to both the pager and the strip, so
                // they show the same tab.
                heavydutyViewPager.setCurrentItem(getCurrentHeavydutyPosition());
                heavydutyTabStrip.selectTab(getCurrentHeavydutyPosition());
                pagerAdapter.notifyDataSetChanged();
                pageViews.put(14, tab14PageView);
            } else {
                if (tab14Adapter == null) {
                    tab14PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab14Grid = (GridView) tab14PageView.findViewById(R.id.gridview);
                    // hasCommonlyUsed is read only when the adapter is first made; later changes
                    // do not reach this page. The other GridView tabs from here on behave the same
                    // way.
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
        // Keys 17, 20, 5, 6, 7, 8, 12, 33, 34 and 35 follow the same two forms as key 2, except
        // that their RecyclerView form is rebuilt on every call instead of being reused.
        if (CarIconTabs.contains(set, 17)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(17, tab17PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab17PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 20)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(20, tab20PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab20PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 5)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(5, tab5PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab5PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 6)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(6, tab6PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab6PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 7)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(7, tab7PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab7PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 8)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(8, tab8PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab8PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 22)) {
            if (AppUtils.isLargeLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(22, tab22PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab22PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        // Key 23 has only the GridView form, whatever the layout.
        if (CarIconTabs.contains(set, 23)) {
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
        // The diagnose page (key 13) does not depend on the requested set. It follows the
        // diagnose-tab setting and is never built in the commonly-used view.
        if (AppUtils.isDiagnoseTabEnabled(mContext) && !hasCommonlyUsed) {
            // Without the quick-diagnose or auto-diag editions, the page is always built; with
            // either edition, only in diagnosis mode.
            if (!GDApplication.isQuickDiagnoseEdition() && !AppUtils.isAutoDiagSupported(mContext)
                    || GDApplication.isQuickDiagnoseEdition() && isDiagMode
                    || AppUtils.isAutoDiagSupported(mContext) && isDiagMode) {
                if (tab13Adapter == null) {
                    tab13PageView = layoutInflater.inflate(R.layout.item_grid_diagnose_viewpage, null);
                    tab13Grid = (GridView) tab13PageView.findViewById(R.id.gridview);
                    tab13Adapter = new FragmentGridPanel(mContext, this, hasCommonlyUsed,
                            AppUtils.isLanvoriaTheme() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                    // Compact mode is fixed from the diagnosis mode at the time the adapter is
                    // first made.
                    tab13Adapter.setCompactMode(isDiagMode);
                }
                pageViews.put(13, tab13PageView);
                // The adapter, click listeners and scroll listener are bound to the grid again on
                // every call, unlike the other tabs.
                tab13Grid.setAdapter(tab13Adapter);
                tab13Grid.setOnItemClickListener(this.itemClickListener);
                tab13Grid.setOnItemLongClickListener(this.itemClickListener);
                tab13Grid.setNumColumns(numColumns);
                bindScrollListener(tab13Grid);
                tab13Adapter.updateItemLayout(numColumns, null);
                if (refreshData) {
                    List<CarIcon> diagnoseItems = icons.get(13);
                    // Removes only the first MULODO entry; the break also keeps the index shift
                    // caused by remove from mattering. The removal changes the list held in the
                    // caller's map, not a copy.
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
            // On compact devices this replaces any page 13 built above with the red layout and a
            // new adapter, on every call and regardless of the edition check. Items go through
            // showResetItems rather than refreshItems, whether or not refreshData is set.
            if (AppUtils.isCompactDevice(mContext)) {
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
        // The renewal page is key 38 and is skipped in diagnosis mode. The view is inflated once,
        // but its click listeners are set again on every call.
        if (CarIconTabs.contains(set, 38) && !isDiagMode) {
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
                // At 33 % and 50 % all three dividers are hidden, at 67 % the first two show, and
                // at 100 % all three show. Any other value leaves them as they were.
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
            // This entry passes carSerialNo and an isPadvHeavy marker, not serialNo.
            purchaseRenewalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("serialNo", DiagnoseFragment.this.carSerialNo);
                    bundle.putString("isPadvHeavy", "isPadvHeavy");
                    bundle.putString("title", DiagnoseFragment.this.getString(R.string.store));
                    DiagnoseFragment.this.addFragment(PayTypeFragment.class.getName(), bundle);
                    DiagnoseFragment.this.setTopMiddleMenuVisibility(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The typeface goes to the first child, which must be a TextView; the same holds for
            // the other two entries.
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
                    // If the user is not logged in, a login prompt opens and is kept in
                    // loginDialog. If logged in but offline, a network toast shows. The store
                    // opens only when both checks pass.
                    if (!NetworkUtils.isLoggedIn(mContext)) {
                        DiagnoseFragment.this.loginDialog = new LoginPrompt(mContext).show();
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
                        DiagnoseFragment.this.loginDialog = new LoginPrompt(mContext).show();
                    } else if (NetworkUtils.isNetworkAvailable(mContext)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serialNo", DiagnoseFragment.this.serialNo);
                        bundle.putBoolean("showTitle", true);
                        // Orders replace the current fragment, while the two renewal entries add
                        // one on top of it.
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
        if (CarIconTabs.contains(set, 12)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(12, tab12PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab12PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 33)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(33, tab33PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab33PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 34)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(34, tab34PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab34PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        if (CarIconTabs.contains(set, 35)) {
            if (AppUtils.useVirtualLayout(mContext) && !hasEobd && !hasObdCm) {
                pageViews.put(35, tab35PageView = layoutInflater.inflate(R.layout.car_icon_grid_page, null));
                RecyclerView rcvCarPage = (RecyclerView) tab35PageView.findViewById(R.id.rcv_car_page);
                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                ViewLayoutParams carIconLayoutParams = ExceptionFormatter.createLayoutParams(rcvCarPage, layoutManager, iconSize, 10, 10);
                carIconLayoutParams.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
        // Keys in a SparseArray stay sorted, so the pages come back in ascending key order (for
        // example 1, 2, 13, 18) no matter what order they were put in above. The pager position of
        // a page is therefore the rank of its key, not the order of the blocks in this method.
        return pageViews;
    }



	public FinishCallback finishCallback = null;


	public View windowLayoutView;


	public long lastClickTime = 0L;


	public LoadingDialog3 loadingDialog2;


	public GridView firstGridView;


	public GridView secondGridView;


	public RelativeLayout firstIconLayout;


	public RelativeLayout thirdIconLayout;


	public String searchText = "";


	public GridView thirdGridView;


	public boolean modeFlag = false;


	public boolean connectionOpen = false;


	public boolean remoteDiagnosing = false;

	public View firstView;


	public boolean exitOnHomeKey = false;


	public View secondView;


	public RelativeLayout secondIconLayout;


	public ActivityHost activityHost = null;


	public View thirdView;


	public boolean treeRefreshedOnce;


	public View fourthView;


	/**
	 * 系统广播
	 */
	public SystemDialogReceiver systemDialogReceiver;


	public boolean refreshFlag;

	public boolean recentAppsHandled = false;


	public IconButton firstTabButton;


	public View fifthView;


	public IconButton secondTabButton;


	public TextView infoTextView;


	public IconButton thirdTabButton;


	public View sixthView;


	public IconButton fourthTabButton;


	public String softPackageId;


	public String infoText;


	public boolean useCarData;


	public boolean forceCarData;


	public int fragmentType = 0;


	@Override
	public final void onMultiWindowChange(int windowingMode, int extra) {
		if (!AppUtils.isMultiWindowEnabled()) return;
		if (windowLayoutView != null)
			ConfigManager.getInstance().updateMultiWindow(mContext, windowingMode < 100, windowingMode);
		// All three icon layouts must exist before any is resized, so none is left at a different
		// size from the others.
		if (firstIconLayout == null || thirdIconLayout == null || secondIconLayout == null) return;
		// 底下图标，根据multitype,调整高度与宽度
		LinearLayout.LayoutParams layoutParams;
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
				// Any other windowing mode falls back to full width and content height.
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
		}
		// These margins are raw pixels, unlike the dp sizes above. One LayoutParams instance is
		// shared by all three icon layouts, so a later change to it affects all of them.
		layoutParams.setMargins(20, 20, 20, 20);
		firstIconLayout.setLayoutParams(layoutParams);
		thirdIconLayout.setLayoutParams(layoutParams);
		secondIconLayout.setLayoutParams(layoutParams);
	}


	public final void initRequestUpdateDataParameter() {
		Logger2.log("yhx", "initRequestUpdateDataParameter enter.");
		PreferenceHelper hlper;
		hlper = PreferenceHelper.getInstance(mContext);
		// Each call overwrites the stored first-usage time with the current time.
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
		mContext.sendBroadcast(intent);
	}


	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveSearchText();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(new TouchLogListener());
		super.onViewCreated(view, savedInstanceState);
	}


	/**
	 * 防止连击时触发同一事件
	 */
	public final synchronized boolean isFastClick() {
		long currTime = System.currentTimeMillis();
		long tempTime = currTime - lastClickTime;
		// Only a gap strictly between 0 and 300 ms counts as a repeat click. A zero or negative
		// gap, from the same millisecond or a clock moved back, is accepted and resets the
		// reference time.
		if (0 < tempTime && tempTime < 300) {
			return true;
		}
		// The time is recorded only for accepted clicks, so a burst of taps is measured from the
		// last accepted click, not the previous tap.
		lastClickTime = currTime;
		return false;
	}


	@Override
	public final void rightTitleClickEventPlus(String str, View view) {
		super.rightTitleClickEventPlus(str, view);
	}


	public final void refreshCarList() {
		Logger2.log("yhx", "refreshCarList enter.");
		// Clicking an activated tab again reloads its list. If several tabs are activated, each
		// reloads in this order.
		if (firstTabButton.isActivated()) {
			firstTabButton.callOnClick();
		}
		if (secondTabButton.isActivated()) {
			secondTabButton.callOnClick();
		}
		if (thirdTabButton.isActivated()) {
			thirdTabButton.callOnClick();
		}
		if (fourthTabButton.isActivated()) {
			fourthTabButton.callOnClick();
		}
	}


	@Override
	public final void speechPrintInfo() {
		super.speechPrintInfo();
	}


	public final void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("softs_updated");
		intentFilter.addAction("login");
		intentFilter.addAction("LoginActivityKeyBack");
		intentFilter.addAction("login_change_serialno");
		intentFilter.addAction("softs_added");
		mContext.registerReceiver(softsChangeReceiver, intentFilter);
	}


	@Override
	public final void handleMessage3(Object msgContent, int msgType, Object... objArr) {
		switch (msgType) {
			case 146:
				// The flag is set even when the activity is no longer valid. In that case only the
				// car icons are requested.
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
				// With no callback set, these messages are dropped without any effect.
				if (callback != null)
					callback.checkDownloadState(softPackageId, "EOBDEVI");
				break;
			case 629143:
				if (callback != null)
					callback.openPurchaseFragment(softPackageId, "EOBDEVI");
				break;

			case 10066323:
				if (callback != null)
					callback.checkDownloadState(softPackageId, "OBFCM");
				break;
			case 10066324:
				if (callback != null)
					callback.openPurchaseFragment(softPackageId, "OBFCM");
				break;
			default:
				break;
		}

	}


	public final void saveSearchText() {
		// Without the edit text, the value already held in searchText is what gets stored.
		if (searchEditText != null)
			searchText = searchEditText.getText()
					.toString();
		// Both branches write the key, so an empty search replaces a previously stored one instead
		// of leaving it.
		if (!StringUtils.isEmpty(searchText)) {
			PreferenceHelper.getInstance(mContext)
					.putString(getSearchKey(), searchText);
		} else {
			PreferenceHelper.getInstance(mContext)
					.putString(getSearchKey(), "");
		}
	}


	@Override
	public final long getHandlerId() {
		return 0L;
	}


	public final void showContentFragment(Bundle str) {
		String className = ReplayListFragment.class.getName();
		// Any type other than 0 or 3 opens the replay list.
		if (fragmentType == 0) {
			className = StudyModelYearFragment.class.getName();
		} else if (3 == fragmentType) {
			className = ReplayFavoritesFragment.class.getName();
		}
		replaceFragment(className, str);
	}



	/**
	 * 系统广播监听
	 */
	public final class SystemDialogReceiver extends BroadcastReceiver {
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

		private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public final void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if (intent == null) {
				return;
			}
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// 长按Home键或者activity切换键
				if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)
						&& !recentAppsHandled) {
					if (messageDialog != null && messageDialog.isShowing()) {
						messageDialog.cancel();
						messageDialog = null;
						recentAppsHandled = true;
					}
				}
				// home键处理点击事件
				else if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
					// This is recorded whether or not the home key also exits.
					homeKeyPressed = true;
					if (exitOnHomeKey) {
						// Disconnecting, releasing remote diagnosis and finishing happen only
						// while the application is active.
						if (GDApplication.isActive()) {
							if (connectionOpen) {
								ConnectionManager.getInstance().disconnect();
							}
							if (remoteDiagnosing) {
								RemoteDiagnoseManager
										.getInstance()
										.release(null);
							}
							// Only a GoloFunctionActivity host is finished. Other hosts stay open
							// after the disconnect.
							if (getActivity() instanceof GoloFunctionActivity) {
								getActivity().finish();
								getActivity().overridePendingTransition(
										R.anim.activity_left_to_right_in,
										R.anim.activity_left_to_right_out);
							}
						}
					} else {
						if (GDApplication.isActive()) {
							loadingDialog.dismiss();
						}
					}
				}
			}
		}
	}
}
