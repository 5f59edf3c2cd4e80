package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;

import host.ActivityHost;
import app.cardata.CarIcon;
import app.cert.SoftPackageOrder;
import app.common.resource.CategoryAdapter;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import report.IconAdapter;
import app.diagnose.report.KeyHandler;
import app.diagnose.ui2.CarIconCloseCallback;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import event.EventListener;
import host.ActivityResultHandler;
import layout.ViewLayoutParams;
import logging.Logger2;
import prefs.PreferenceHelper;
import remote.RemoteCommandSender;
import app.remote3.RemoteDiagnoseManager;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import connection.ConnectionManager;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.h0_2;
import app.util5.AppUtils;
import app.util5.CarPackageInfo;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Description: 车型图标独立界面 Fragment
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    /**
     * Static, so the icon groups are shared by every instance of this fragment.
     */
    public static SparseArray<List<CarIcon>> sharedIconGroups;
    public CarIcon curSelectedItem;
    public SoftPackageOrder softPackageOrder;
    public FragmentGridPanel iconGridAdapter;
    public FragmentGridPanel mainGridAdapter;
    public GridView brandGrid;
    public boolean editMode;
    public FragmentGridPanel bmsAdapter;
    public CategoryAdapter adapter;
    public ClearEditText searchEditText;
    public TextView titleText;
    public GridView categoryGrid;
    public RecyclerView recyclerView;
    public GridView extraGridView;
    public View headerView;
    public CarIconAdapter3 evListAdapter;
    public View footerView;
    public PagerSlidingTabStrip categoryTabStrip;
    public View emptyView;
    public MyViewPager viewPager;
    public PagerSlidingTabStrip brandTabStrip;
    public View loadingView;
    public MyViewPager categoryViewPager;
    public MyViewPager brandViewPager;
    public MyViewPager historyViewPager;
    public MyViewPager searchViewPager;
    public View errorView;
    public String currentSerialNo;
    public String heavydutySerialNo;
    public String carSerialNo;
    public MessageDialog messageDialog;
    public LoginDialog loginDialog;
    public IconButton evButton;
    public DatabaseHelper carDataManager;
    public View searchView;
    public IconButton bmsButton;
    public View tipsView;
    public View dividerView;
    public RecyclerView iconRecyclerView;
    public View overlayView;
    public TextView hintText;
    public RelativeLayout headerLayout;
    public SparseArray<IconAdapter> adapterByType;
    public CarIconCloseCallback closeCallback = null;
    /**
     * -1 means no index has been chosen.
     */
    public int currentIndex = -1;
    public String searchKeyword = "";
    public boolean loaded = false;
    public boolean commonlyMode = false;
    public boolean evSearchActive = false;
    public boolean evPageDisabled = false;
    public boolean returnResultOnSelect = false;
    public boolean refreshing = false;
    public ActivityHost activityHost = null;
    public boolean stayAfterSelect = false;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> pageViews = null;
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
                    openAddCarPage(0);
                    return;
                } else if (pageViews.keyAt(pageIndex) == 20) {
                    openAddCarPage(2);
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
                openAddCarPage(0);
                return;
            } else if ("EV".equals(carIcon.softPackageId)) {
                if (StringUtils.isSerialMissing(currentSerialNo)) {
                    return;
                }
                openAddCarPage(2);
                return;
            }
        }
        // No selection is allowed while a remote diagnosis is running; the user gets a toast and
        // nothing is stored.
        if (MainActivity.remoteDiagnosing) {
            ToastUtils.showToast(getActivity(), com.renvenix.x431.R.string.remotediag_wait_for_other);
            return;
        }
        carDataManager.markSelected(carIcon, carIcon.serialNo, true);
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
        onItemClick3(adapter, i3);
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
                                tabStrip.setTabWidth(125);
                                break;
                            } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabWidth(105);
                                break;
                            } else {
                                tabStrip.setTabWidth(159);
                                break;
                            }
                        case 50:
                            if (tabStrip.getTabsContainer().getChildCount() == 5) {
                                tabStrip.setTabWidth(185);
                                break;
                            } else if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabWidth(155);
                                break;
                            } else {
                                textView3.setPadding(25, 10, 25, 10);
                                tabStrip.setSameWidth(true);
                                break;
                            }
                        case 67:
                            if (tabStrip.getTabsContainer().getChildCount() == 6) {
                                tabStrip.setTabWidth(205);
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
            Set<Integer> setCollectIndexSet = collectIndexSet();
            if (pageViews != null) {
                pageViews.clear();
                pageViews = null;
                boolean zIsHighDpi = AppUtils.isHighDpi(mContext);
                pageViews = buildIconViews(setCollectIndexSet, getDataList(), zIsHighDpi, z2);

                adapter = new CategoryAdapter(pageViews, getActivity());
                viewPager.setAdapter(adapter);
                // The tab strip is attached to the pager only at full window share; in other
                // shares it keeps its existing binding.
                if (getWindowPercent() == 100) {
                    tabStrip.setViewPager(viewPager);
                }
                tabStrip.setOnPageChangeListener(mainPageChangeListener);
                // The current page index is set again after the new adapter is installed.
                int currentPageIndex = getCurrentPageIndex();
                viewPager.setCurrentItem(currentPageIndex);
                adapter.notifyDataSetChanged();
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
        if (editMode && !this.evSearchActive && !this.evPageDisabled) {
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

                    ViewLayoutParams eVParams = new ViewLayoutParams(i2);
                    eVParams.autoExpand = false;
                    //  网格横向间距
                    eVParams.setHGap(10);
                    //  网格竖向间距
                    eVParams.setVGap(10);
                    eVParams.setSpanSizeLookup(new CarIconSpanSizeLookup());

                    evListAdapter = new CarIconAdapter3(mContext, eVParams, eVCount);

                    evListAdapter.items = sparseArray.get(20);

                    evListAdapter.onItemClickListener = new CarIconAdapter3.OnItemClickListener() {
                        @Override
                        public final void onItemLongClick(CarIconAdapter3 adapter, View itemView, int itemPosition) {
                            onIconItemClick(adapter, itemPosition);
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

                bmsAdapter.setLayout(i2, null);

                categoryGrid.setAdapter(bmsAdapter);
                categoryGrid.setOnItemClickListener(itemClickListener);

                categoryGrid.setOnItemLongClickListener(itemClickListener);

                initGridView(categoryGrid);

                categoryGrid.setNumColumns(i2);
            }

            sparseArray2.put(20, errorView);
            evListAdapter.computeLayoutParams(i2);

            // With no search box or an empty search, the full list is shown. Otherwise the stored
            // keyword is cleared and the list is filtered through the search box.
            if (searchEditText == null || g0_2.q(searchEditText)) {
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
                h0_2.m(searchEditText, evListAdapter, sparseArray.get(20));
            }
            adapterByType.put(20, evListAdapter);


            {
                List<CarIcon> icons = carDataManager.queryByType("BMS", currentSerialNo, !AppUtils.isOverseas(mContext));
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
                    bmsAdapter.showPlaceholder = true;
                    icons = arrayList2;
                } else {
                    bmsAdapter.showPlaceholder = false;
                }
                // The BMS grid is marked ready only when the unfiltered list is loaded; a filtered
                // load leaves dataReady as it was.
                if (searchEditText == null || g0_2.q(searchEditText)) {
                    bmsAdapter.onFinished(icons);
                    bmsAdapter.dataReady = true;
                } else {
                    bmsAdapter.filterByText(icons, searchEditText.getText().toString());
                }
            }


        } else if (AppUtils.isLargeLayout(mContext) && !this.evSearchActive && !this.evPageDisabled) {
            // Unlike the edit-mode page, this page is inflated again on every call.
            this.errorView = layoutInflater.inflate(com.renvenix.x431.R.layout.car_icon_grid_page, null);
            sparseArray2.put(20, this.errorView);
            RecyclerView recyclerView2 = (RecyclerView) this.errorView.findViewById(com.renvenix.x431.R.id.rcv_car_page);
            VirtualLayoutManager virtualLayoutManager2 = new VirtualLayoutManager(this.mContext);
            recyclerView2.setLayoutManager(virtualLayoutManager2);
            ViewLayoutParams viewLayoutParams2 = new ViewLayoutParams(i2);
            viewLayoutParams2.autoExpand = false;
            viewLayoutParams2.setHGap(10);
            viewLayoutParams2.setVGap(10);
            // With 4 columns on a phone, the first row holds the leading tile across two columns
            // plus two icons.
            viewLayoutParams2.setSpanSizeLookup(new ViewLayoutParams.SpanSizeLookup() {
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
            adapter3.onItemClickListener = new CarIconAdapter3.OnItemClickListener() {
                @Override
                public final void onItemLongClick(CarIconAdapter3 adapter, View itemView, int itemPosition) {
                    onIconItemClick(adapter, itemPosition);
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
            if (this.searchEditText == null || g0_2.q(this.searchEditText)) {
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
                h0_2.m(this.searchEditText, adapter3, sparseArray.get(20));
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
                        AppUtils.isLanvoriaBrand() ? com.renvenix.x431.R.layout.diagnose_caricon_item_lanvoria : com.renvenix.x431.R.layout.diagnose_caricon_item_glide);

                brandGrid.setAdapter(iconGridAdapter);
                brandGrid.setOnItemClickListener(itemClickListener);

                brandGrid.setOnItemLongClickListener(itemClickListener);

                initGridView(brandGrid);
            }
            // Throttle mode uses the i2 column count and other modes use i, for both the adapter
            // layout and the grid.
            if (GDApplication.throttle) {
                iconGridAdapter.setLayout(i2, null);
                brandGrid.setNumColumns(i2);
            } else {
                iconGridAdapter.setLayout(i, null);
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
        CarPackageInfo queryCarPackage = DatabaseHelper.getInstance(mContext).queryCarPackage(carSerialNo, selectedItem.softPackageId);
        if (queryCarPackage == null && selectedItem.areaId.equalsIgnoreCase("HEAVYDUTY")) {
            queryCarPackage = DatabaseHelper.getInstance(mContext).queryCarPackage(heavydutySerialNo, selectedItem.softPackageId);
        }

        if (queryCarPackage != null) {
            // lastCommand changes only when a package was found; otherwise it keeps its previous
            // value.
            RemoteCommandSender.lastCommand = PathUtils.normalizePath(queryCarPackage.getLib_path());
        }
        RemoteDiagnoseManager.getInstance().sendResult(bundle);
        // The activity stays open when a connection exists or stayAfterSelect is set.
        if (!ConnectionManager.connected && !this.stayAfterSelect) {
            getActivity().finish();
        }
    }

}
