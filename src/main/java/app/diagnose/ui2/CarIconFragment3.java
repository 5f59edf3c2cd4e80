package app.diagnose.ui2;

import android.text.TextWatcher;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.cardata.CarIcon;
import app.cert.SoftPackagePurchase;
import app.common.AppConfig;
import app.common.resource.CarIconManager;
import app.common.resource.CarIconTask;
import app.common.resource.CategoryAdapter;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import app.diagnose3.HttReporter;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.history2.HistoryFragment;
import app.history2.HistoryPresenterFactory;
import app.history2.HistoryShowAllFragment;
import app.keyboard.KeyboardFragment;
import app.net2.SoftPackageSettings;
import app.remote2.DiagSoftRepository;
import app.report2.EcuFileUtils;
import app.report2.VdsRegisterTask;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.speech.SpeechCmdController;
import app.widget.SimpleTextWatcher;
import app.util5.AppUtils;
import utils.ScreenUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import executor.TaskExecutor;
import event.EventListener;
import host.ActivityHost;
import host.ActivityResultHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import event.FileSelectedEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import event.EventBus;
import logging.Logger2;
import prefs.PreferenceHelper;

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


    public View carIconFirstPageView;

    public View carIconSecondPageView;

    public View carIconThirdPageView;

    public View carIconFourthPageView;

    public View carIconFifthPageView;

    public View carIconSixthPageView;

    public View bottomLayout2;

    public RelativeLayout tabsContainer;

    public RelativeLayout bottomMenuLayout;

    public SoftPackagePurchase packageAreaPicker;

    public LoadingDialog3 stringLoadingDialog;

    public FinishCallback carIconHelper = null;

    public DatabaseHelper carDataManager;

    public ActivityHost listPresenter = null;

    public Handler messageHandler;

    public boolean isHeavyDuty;

    public boolean learnMode;

    public boolean showHeavydutyClassification;


    public boolean customizedFlag;

    public boolean isMultiWindowDisabled = false;


    public MessageDialog carTypeDialog;

    public String heavydutySerialNo;

    public String serialNo;


    public GridView gridFirst;

    public GridView brandGrid2;

    public GridView gridViewSecondary;

    public GridView gridViewThird;

    public LinearLayout contentLayout;


    public SystemDialogReceiver closeDialogReceiver;

    public GridView areaGrid;


    public FragmentGridPanel brandAdapter;

    public FragmentGridPanel ecuAdapter;

    public FragmentGridPanel carSeriesData;

    public TextWatcher searchWatcher;


    public boolean showBottomMenu = false;


    public boolean hasEobd = false;

    public boolean hasObdCm = false;

    public boolean isDiagnosing = false;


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
                HistoryPresenterFactory.getInstance(mContext).onConfigurationChanged(newConfig);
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


    public RelativeLayout bottomLayout;

    public LinearLayout bottomBarLayout;

    public HomeFragment2 activityHelper;

    public View headerView;

    public FragmentGridPanel commonlyUsedAdapter;

    public boolean needsLoad;

    public GridView gridTabOne;

    public GridView gridTabTwo;

    public GridView gridTabThree;

    public GridView gridTabFour;

    public GridView gridTabFive;

    public GridView gridSixth;

    public GridView gridSeventh;


    // ============== Car icon data ==============
    public CarIconAdapter3 carIconAdapter2;

    public CarIconAdapter3 carIconAdapter;

    public View carIconFooterView;

    public TextView parkingBrakeText;

    public GridView carGridThird;

    public View carIconPageView;

    public View carIconListView;

    public GridView eobdGridView;

    public GridView carGridFirst;

    public View carIconEmptyView;

    public FragmentGridPanel otherGridAdapter;

    public FragmentGridPanel carGridAdapter;

    public final Handler handler = new Handler();

    public boolean isActive = false;

    public boolean homeKeyPressed;

    public boolean isDiagMode = false;

    public boolean isLoaded;

    public int currentTabPosition = 0;


    // ============== Search ==============
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The text is read when the runnable fires, not when it was posted, so edits made
            // during the wait are included. isActive is cleared only after filtering, so the next
            // edit schedules a new run.
            CarIconFragment3.this.filterCars(searchEditText.getText().toString(), true);
            isActive = false;
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // The download callback is registered again on every resume, so icon manager results are
        // delivered to this fragment.
        CarIconManager.getInstance(getActivity()).callback = downloadCallback;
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
            DiagnoseController.getInstance().removeFragment(getActivity(), KeyboardFragment.class.getName());
            DiagnoseController.getInstance().removeFragment(getActivity(), HistoryShowAllFragment.class.getName());

            if (GDApplication.throttle || AppUtils.isPhoneLayout()) {
                HistoryFragment.getInstance(mContext)
                        .refreshView();
            } else {
                HistoryPresenterFactory.getInstance(mContext).refreshView();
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

    /** Hears the system closing its dialogs: the home key is noted so that the next resume only redraws the grid. */
    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                homeKeyPressed = true;
            }
        }
    }
}
