package app.diagnose.ui2;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.cardata.CarIcon;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.net2.SoftPackageSettings;
import app.remote2.DiagSoftRepository;
import app.report2.VdsRegisterTask;
import app.report8.FragmentGridPanel;
import com.renvenix.x431.R;
import com.renvenix.x431.R.ResourceIds;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import event.EventListener;
import host.ActivityResultHandler;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows vehicle icons as tabbed grid pages in a pager and restyles the tabs for each orientation.
 * It filters the pages by a search keyword and fetches a simulated or real device package before
 * loading icons.
 */
public class CarIconFragment3 extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {

    /**
     * One handler serves both clicks and long clicks on every grid page.
     */
    public final ItemClickHandler itemListener = new ItemClickHandler(this);

    public int selectedIndex = -1;
    public String searchKeyword = "";
    public boolean hasCommonlyUsed = false;
    public CategoryAdapter pageAdapter;
    public PagerSlidingTabStrip tabStrip = null;
    public boolean isCarSelected = false;
    public String carSerialNo;
    public VdsRegisterTask dataHolder;
    public DiagSoftRepository diagnoseService;
    public SoftPackageSettings connectedDevice;
    private static final String TAG = "yhx";

    public IconButton allButton;
    public IconButton truckButton;
    public IconButton passengerCarButton;
    public IconButton mechanicsButton;
    public View dividerContainer;
    public FragmentGridPanel intAdapter2;
    public FragmentGridPanel gridAdapterD;
    public FragmentGridPanel gridAdapterE;
    public FragmentGridPanel intAdapter3;
    public GridView brandGrid;
    public GridView gridViewI;
    public GridView gridViewJ;
    public GridView gridSystem;
    public View carPageView;
    public View gridPageViewN;
    public View gridPageViewO;
    public View gridPageViewP;
    public View emptyView;
    public LoadingDialog3 loadingDialog;
    public LoadingDialog3 secondLoadingDialog;
    public boolean modeFlag;
    public boolean optionFlag = false;
    public boolean isGuardTheft = false;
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
    public ClearEditText searchEditText;
    /**
     * Null means the tab pages have not been built yet. See updateTabLayout and
     * getCurrentTabPosition.
     */
    public SparseArray<View> tabViews = null;

    public SparseArray<View> heavydutyTabViews = null;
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
                    TextView mTextView = (TextView) tabView.findViewById(ResourceIds.tab_textview);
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
                        RelativeLayout divider2 = dividerContainer.findViewById(ResourceIds.divide2);
                        RelativeLayout divider3 = dividerContainer.findViewById(ResourceIds.divide3);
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
                    TextView mTextView = (TextView) tabView.findViewById(ResourceIds.tab_textview);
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
                        RelativeLayout divider2 = dividerContainer.findViewById(ResourceIds.divide2);
                        RelativeLayout divider3 = dividerContainer.findViewById(ResourceIds.divide3);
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


    public MyViewPager viewPager;
    public MyViewPager mainViewPager;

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

    public FinishCallback finishCallback = null;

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
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, downloadCallback, connectedDevice);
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
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, downloadCallback, connectedDevice);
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
                            CarIconManager.getInstance(getActivity()).filterAndLoad(carSerialNo, downloadCallback, connectedDevice);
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


    /**
     * Maps a tab key to the grid adapter of that page. It is filled by createTabViews and read by
     * filterCars.
     */
    public SparseArray<DtcReadListener> adapterByTab;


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
                carGrid = carPageView.findViewById(ResourceIds.gridview);
                intAdapter = new FragmentGridPanel(mContext, this, AppUtils.isLanvoriaDevice() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide);
                carGrid.setAdapter(intAdapter);
                carGrid.setOnItemClickListener(itemListener);
                carGrid.setOnItemLongClickListener(itemListener);
                allButton = (IconButton) carPageView.findViewById(ResourceIds.btn_diagnose_car_all);
                allButton.setOnClickListener(buttonClickHandler);
                truckButton = (IconButton) carPageView.findViewById(ResourceIds.btn_diagnose_car_truck);
                truckButton.setOnClickListener(buttonClickHandler);
                passengerCarButton = (IconButton) carPageView.findViewById(ResourceIds.btn_diagnose_car_passengercar);
                passengerCarButton.setOnClickListener(buttonClickHandler);

                mechanicsButton = (IconButton) carPageView.findViewById(ResourceIds.btn_diagnose_car_mechanics);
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
                brandGrid = gridPageViewN.findViewById(ResourceIds.gridview);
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
                gridViewI = gridPageViewO.findViewById(ResourceIds.gridview);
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
                gridViewJ = gridPageViewP.findViewById(ResourceIds.gridview);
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
                gridSystem = emptyView.findViewById(ResourceIds.gridview);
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


    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static SparseArray<List<CarIcon>> cachedCarData;
    public TextView titleText;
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
}
