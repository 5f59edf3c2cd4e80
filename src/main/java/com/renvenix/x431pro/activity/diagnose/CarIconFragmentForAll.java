package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback6.ProgressListener;
import app.cardata.CarIcon;
import app.cert.SoftPackageOrder;
import app.cert.SoftPackagePurchase;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import app.data.db.DatabaseHelper;
import app.diag.VehicleDiagnoseHelper;
import app.dialog.MessageDialog;
import events.EventListener;
import host.ActivityHost;
import host.ActivityResultHandler;
import layout.ViewLayoutParams;
import loading.LoadingDialog;
import app.dialog.LoginDialog;
import app.net2.OtherSoftItem;
import app.net2.SoftPackageSettings;
import app.report8.CarIconAdapter3;
import app.report8.DiagnosticWidgetAdapter;
import app.report8.FragmentGridPanel;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.common.resource.CategoryAdapter;
import resource.GridPagerAdapter;
import app.common.resource.MenuPagerAdapter;
import resource.TabPagerAdapter;
import softpackage.SoftPackageDetail;
import softpackage.SoftPackageInfo;
import softpackage.SoftPackageList;
import app.docs.CarIconPresenter;
import app.diagnose.ui2.CarPageChangeListener;
import app.diagnose.ui2.MerchantLoginCallback;

import java.util.ArrayList;
import java.util.List;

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
    public SoftPackageDetail selectedSoftPackageDetail;
    public int currentTab;
    public CarIcon selectedItem;
    public FragmentGridPanel rvPanel;
    public View resultLayout;
    public boolean isNewEnergy;
    public RefreshHandler refreshHandler;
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
    public HDResetAdapter resetAdapter;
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
    public FragmentGridPanel evPanel;
    public GridView australiaGrid;
    public FragmentGridPanel commonPanel;
    /**
     * Per-instance lists keyed by int. Unlike the two static caches, these start over with each
     * new fragment.
     */
    public SparseArray<List<CarIcon>> itemLists;
    public GridView absGrid;
    public FragmentGridPanel bmsPanel;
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
    public GridItemClickListener itemClickReceiver;
    public MessageDialog messageDialog;
    public TabPagerAdapter tabPagerAdapter;
    public View truckPage;
    public RecyclerView evRecyclerView;
    public SoftPackageInfo softPackageInfo;
    public GridPagerAdapter gridPagerAdapter;
    public View passengerCarPage;
    public RecyclerView bmsRecyclerView;
    public String carSerialNo;
    public PagerSlidingTabStrip carSeriesTabStrip;
    public View mechanicsPage;
    public RecyclerView resetRecyclerView;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip secondaryTabStrip;
    public View commonPage;
    public ViewLayoutParams viewLayoutParams;
    public MyViewPager carViewPager;
    public CategoryAdapter carCategoryAdapter;
    public View recentPage;
    public RelativeLayout searchBar;
    public MyViewPager centerViewPager;
    public CategoryAdapter heavydutyCategoryAdapter;
    public View heavydutyAllPage;
    public RelativeLayout tabBar;
    public MyViewPager leftViewPager;
    public View rvPage;
    public RelativeLayout headerBar;
    public MyViewPager pagerAlternate;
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
    public SoftPackageDetail currentSoftPackageDetail;
    public SoftClickListener softClickListener;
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
    public SoftPackageList softPackageList;
    public View bmsPage;
    public IconButton btnHeavydutyTrans;
    public SoftPackageInfo pendingSoftPackageInfo;
    public View obdPage;
    public IconButton evButton;
    public LoadingDialog loadingDialog;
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
    public LinearLayout bottomMenuLayout;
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
    public CarIconPresenter presenter = null;
    /**
     * A value of -1 marks that no index has been chosen yet, since it is never a valid list
     * position.
     */
    public int selectedIndex = -1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Posted
     * work runs on that thread, and building the fragment on a thread without a Looper throws.
     */
    public final Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean bmsSearchActive = false;
    public boolean commonlyMode = false;
    public boolean diagnosisStarted = false;
    public boolean evSearchActive = false;
    public boolean searching = false;
    public boolean pageChanged = false;
    public boolean tabChanged = false;
    /**
     * Stays null until assigned, so callers must check it first.
     */
    public ActivityHost activityHost = null;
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
    public SparseArray<View> carSeriesViewCache = null;
    public SparseArray<View> carPositions = null;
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
}
