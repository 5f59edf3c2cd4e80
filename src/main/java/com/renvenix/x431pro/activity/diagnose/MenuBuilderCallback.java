/*
 * Builds the tabbed menu screen once DbLoadCallback has passed this callback to CarMenuFilterTask
 * and menu data arrives in onMenuDataReady. It stores the data on the fragment, then does all view
 * work in a Runnable on the UI thread. For each first-level menu entry it inflates one page
 * holding a second-level list and a car grid, and wires their adapters and listeners. It keeps
 * those views and adapters in the fragment's per-index maps, then sets up the pager, the tab strip
 * and the starting tab. The fragment is shared state throughout, and onDbLoaded does nothing here.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.v_2;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.PublicMenuAdapter;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean;
import com.renvenix.x431pro.widget.CarViewPager;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import app.common.resource.MenuPagerAdapter;
import app.dialog.LoadingDialog;
import app.diagnose.ui2.DiagSoftItemClickListener;
import carmenu.SpanSizeProvider;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.h0_2;

import logging.Logger2;

import display.DensityUtils;
import app.util5.AppUtils;
import app.util5.ResourceHelper;

public final class MenuBuilderCallback implements CarIconFragmentForPublicMenu.MenuLoadCallback {
    /**
     * Link back to DbLoadCallback; both the fragment and the grid span count are reached through
     * it.
     */
    public final DbLoadCallback parent;

    @Override
    public final void onMenuDataReady(final QueryCarMenuInfoByFunctionId menuInfo) {
        // Stored before the activity check, so the fragment holds the newest data even when the UI
        // build is skipped; the Runnable reads it back from the fragment.
        this.parent.fragment.menuInfo = menuInfo;
        Logger2.log("onDBCompleted - 加载完成，开始显示界面。");
            // When this check on getActivity() passes, the loading dialog is dismissed and nothing
            // is built, since posting to the UI thread needs the activity.
            if (v_2.isNull(this.parent.fragment.getActivity())) {
                Logger2.log("onDBCompleted - 加载完成，getActivity()  null 。");
                LoadingDialog.dismissCurrent(this.parent.fragment.mContext);
                return;
            }
            // View work is posted here because DbLoadCallback starts the filter task on its own
            // Thread rather than the UI thread.
            this.parent.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When this check on the first-level list passes, only the loading dialog is
                    // dismissed; no page, adapter, tab or pager setup happens.
                    if (v_2.isNullOrEmpty(MenuBuilderCallback.this.parent.fragment.menuInfo.getData().getAppFunctionMenuList())) {
                        Logger2.log("onDBCompleted - 加载完成，一级菜单  null 。dismiss 关闭");
                        LoadingDialog.dismissCurrent(MenuBuilderCallback.this.parent.fragment.mContext);
                        return;
                    }
                    // The tab strip, header line and pager are looked up in tabContentView, so
                    // that view must already exist on the fragment before this runs.
                    MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip = (HeavydutyPagerSlidingTabStrip) MenuBuilderCallback.this.parent.fragment.tabContentView.findViewById(R.id.heavyduty_tabs_caricon);
                    MenuBuilderCallback.this.parent.fragment.headerView = MenuBuilderCallback.this.parent.fragment.tabContentView.findViewById(R.id.view_line);
                    MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setUnderlineHeight(2);
                    // Indicator height depends on the tenant flag: 8 when tenantSwitchTwo is set,
                    // otherwise 5.
                    MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setIndicatorHeight(GDApplication.tenantSwitchTwo ? 8 : 5);
                    MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setIsdividerPaddingShow(false);
                    MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setTextSize(20);
                    MenuBuilderCallback.this.parent.fragment.secondaryViewPager = (CarViewPager) MenuBuilderCallback.this.parent.fragment.tabContentView.findViewById(R.id.heavyduty_viewPager);
                    CarIconFragmentForPublicMenu carIconFragment = MenuBuilderCallback.this.parent.fragment;
                    int spanCount = MenuBuilderCallback.this.parent.spanCount;
                    Logger2.log(h0_2.concat("车型界面 getHeavydutyTabLists执行  - :", spanCount));
                    LayoutInflater layoutInflater = carIconFragment.getActivity().getLayoutInflater();
                    // Page views keyed by first-level index i; after the loop they become
                    // secondTabViews and feed MenuPagerAdapter.
                    SparseArray<View> pageViews = new SparseArray<>();
                    if (v_2.isNull(carIconFragment.menuEntries)) {
                        carIconFragment.menuEntries = new SparseArray<>();
                    }
                    // Both are cleared so a rebuild starts empty; styleList then gets one menuRule
                    // per page, so styleList index i matches pager page i.
                    carIconFragment.styleList.clear();
                    carIconFragment.tabNameToAdapter.clear();
                    // one page per first-level menu
                    for (int i = 0; i < menuInfo.getData().getAppFunctionMenuList().size(); i++) {
                        // menuRule decides the page style: 1 gives a narrow vertical side list,
                        // any other value gives a grid.
                        int menuRule = ((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getMenuRule();
                        // hideCount takes the index of an entry whose menuType string equals
                        // targetModel, e.g. targetModel 3 matches menuType "3"; a later match
                        // overwrites an earlier one.
                        if (!v_2.isNullOrEmpty(((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getMenuType())
                                && ((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getMenuType().equals("" + carIconFragment.targetModel)) {
                            carIconFragment.hideCount = i;
                        }
                        carIconFragment.styleList.add(Integer.valueOf(menuRule));
                        // menuView, secondRecyclerView and firstRecyclerView are overwritten on
                        // each pass, so after the loop they refer to the last page; the per-index
                        // maps keep every page's lists.
                        carIconFragment.secondRecyclerView = (RecyclerView) (carIconFragment.menuView = layoutInflater.inflate(R.layout.item_diagnose_car_viewpage_hdpro,
                                null)).findViewById(R.id.rv_car_second_menus);
                        carIconFragment.firstRecyclerView = (RecyclerView) carIconFragment.menuView.findViewById(R.id.rv_car_single);
                        carIconFragment.secondLevelAdapters.put(i, carIconFragment.secondRecyclerView);
                        carIconFragment.firstLevelAdapters.put(i, carIconFragment.firstRecyclerView);
                        // Rule 1 uses item_traditional_diagnosis; any other rule uses
                        // item_traditional_diagnosis_2.
                        int itemLayout = menuRule == 1 ? R.layout.item_traditional_diagnosis : R.layout.item_traditional_diagnosis_2;
                        List<SecondMenuListDTOBean> secondMenuList = ((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getSecondMenuListDTO();
                        FragmentActivity activity = carIconFragment.getActivity();
                        PublicMenuAdapter menuAdapter = new PublicMenuAdapter(itemLayout, secondMenuList, activity, menuRule);
                        // This map is filled only when speech is enabled; it is keyed by menu
                        // name, so two entries with the same name keep the later adapter.
                        if (AppUtils.isSpeechEnabled(carIconFragment.mContext)) {
                            carIconFragment.tabNameToAdapter.put(((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getMenuName(), menuAdapter);
                        }
                        // One margin value, converted from 10 dp, serves as the top and bottom
                        // margins in rule 1 and as top and right padding otherwise.
                        int margin = (int) DensityUtils.dpToPx(10.0F, carIconFragment.mContext);
                        if (menuRule == 1) {
                            int widthPixels = carIconFragment.getContext().getResources().getDisplayMetrics().widthPixels;
                            carIconFragment.secondRecyclerView.setBackgroundColor(carIconFragment.getResources().getColor(R.color.background_left_tab));
                            // The side list is set to one seventh of the screen width, e.g. 1400
                            // px gives 200 px.
                            ResourceHelper.setViewSize(carIconFragment.secondRecyclerView, widthPixels / 7, 0);
                            carIconFragment.secondRecyclerView.setPadding(0, 0, 0, 0);
                            // The cast requires the page layout to give this list margin-capable
                            // layout params; any other params type throws ClassCastException.
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) carIconFragment.secondRecyclerView.getLayoutParams();
                            layoutParams.topMargin = margin;
                            layoutParams.bottomMargin = margin;
                            carIconFragment.secondRecyclerView.setLayoutParams(layoutParams);
                            // Orientation 1 is LinearLayoutManager.VERTICAL, matching the vertical
                            // divider added next.
                            carIconFragment.secondRecyclerView.setLayoutManager(new LinearLayoutManager(carIconFragment.mContext, 1, false));
                            carIconFragment.secondRecyclerView.addItemDecoration(new DividerItemDecoration(carIconFragment.mContext, DividerItemDecoration.VERTICAL));
                        } else {
                            carIconFragment.secondRecyclerView.setPadding(0, margin, margin, 0);
                            // For any rule other than 1, the second-level menus use the same
                            // spanCount grid as the car list.
                            carIconFragment.secondRecyclerView.setLayoutManager(new GridLayoutManager(carIconFragment.mContext, spanCount));
                        }
                        carIconFragment.secondRecyclerView.setAdapter(menuAdapter);
                        // allDiagSoftList keeps the page's full software list; shownDiagSoftList
                        // is the filtered list passed to the car adapter, the span lookup and the
                        // listeners below.
                        ArrayList allDiagSoftList = new ArrayList<>();
                        ArrayList shownDiagSoftList = new ArrayList<>();
                        // Item layout for car entries follows the same tenant flag: the _euro
                        // variant when tenantSwitchTwo is set.
                        int carItemLayout = GDApplication.tenantSwitchTwo ? R.layout.item_public_menu_car_euro : R.layout.item_public_menu_car;
                        PublicCarMenuAdapter carMenuAdapter = new PublicCarMenuAdapter(carItemLayout, shownDiagSoftList, carIconFragment.mContext);
                        carIconFragment.firstRecyclerView.setLayoutManager(new GridLayoutManager(carIconFragment.mContext, spanCount));
                        carIconFragment.firstRecyclerView.setAdapter(carMenuAdapter);
                        carMenuAdapter.setSpanSizeLookup(new SpanSizeProvider(shownDiagSoftList));
                        // With a non-empty second-level list, its first entry is marked checked,
                        // and that entry's software is filtered by the current search text into
                        // the shown list; the second-level list stays visible.
                        if (!v_2.isNullOrEmpty(menuInfo.getData().getAppFunctionMenuList().get(i).getSecondMenuListDTO())
                                && ((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getSecondMenuListDTO().size() != 0) {
                            allDiagSoftList.addAll(((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getSecondMenuListDTO().get(0).getDiagSoftList());
                            menuInfo.getData().getAppFunctionMenuList().get(i).getSecondMenuListDTO().get(0).setChecked(true);
                            carIconFragment.filterSoftList(menuInfo.getData().getAppFunctionMenuList().get(i).getSecondMenuListDTO().get(0).getDiagSoftList(),
                                    carIconFragment.searchEdit.getText().toString(), new MenuSortCallbackK(carIconFragment, shownDiagSoftList, carMenuAdapter));
                            carIconFragment.secondRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // Without second-level entries, the first-level entry's own software
                            // list is filtered instead; a null or empty list goes straight to
                            // setNewData, and the second-level list is hidden either way.
                            if (((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getDiagSoftList() != null
                                    && ((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getDiagSoftList().size() != 0) {
                                allDiagSoftList.addAll(((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getDiagSoftList());
                                carIconFragment.filterSoftList(menuInfo.getData().getAppFunctionMenuList().get(i).getDiagSoftList(),
                                        carIconFragment.searchEdit.getText().toString(), new MenuSortCallbackL(carIconFragment, shownDiagSoftList, carMenuAdapter));
                            } else {
                                carMenuAdapter.setNewData(((AppFunctionMenuListBean) f0_2.getMenuItem(menuInfo, i)).getDiagSoftList());
                            }
                            Logger2.log("二级菜单 - GONE");
                            carIconFragment.secondRecyclerView.setVisibility(View.GONE);
                        }
                        // Each listener captures this page's index, lists and adapters, so clicks,
                        // long presses and search act only on their own page.
                        menuAdapter.setOnItemClickListener(new AddToTableListener(carIconFragment, menuRule, menuInfo, i, menuAdapter, allDiagSoftList, carMenuAdapter, shownDiagSoftList));
                        carMenuAdapter.setOnItemLongClickListener(new DeleteLongClickListener(carIconFragment, shownDiagSoftList, allDiagSoftList, menuInfo, carMenuAdapter));
                        carMenuAdapter.setOnItemClickListener(new DiagSoftItemClickListener(carIconFragment, shownDiagSoftList));
                        PublicMenuSearchTextWatcher searchTextWatcher = new PublicMenuSearchTextWatcher(carIconFragment, allDiagSoftList, shownDiagSoftList, carMenuAdapter);
                        // Every page adds its own watcher to the one shared search box, so a text
                        // change reaches every page built here.
                        carIconFragment.searchEdit.addTextChangedListener(searchTextWatcher);
                        pageViews.put(i, carIconFragment.menuView);
                        // Car adapters are kept per page index, alongside the two RecyclerView
                        // maps filled above.
                        carIconFragment.pageMenuAdapters.put(i, carMenuAdapter);
                    }
                    carIconFragment.secondTabViews = pageViews;
                    // The pager is told the page count, which equals the number of first-level
                    // entries.
                    MenuBuilderCallback.this.parent.fragment.secondaryViewPager.setViewPagerTotal(MenuBuilderCallback.this.parent.fragment.secondTabViews.size());
                    MenuBuilderCallback.this.parent.fragment.contentLayout = (LinearLayout) MenuBuilderCallback.this.parent.fragment.tabContentView.findViewById(R.id.heavyduty_diagnose_head);
                    MenuBuilderCallback.this.parent.fragment.contentLayout.setVisibility(View.VISIBLE);
                    // With tenantSwitchTwo, the header line is shown and the indicator is red;
                    // otherwise the indicator uses backage_hdpro_select on white backgrounds.
                    if (GDApplication.tenantSwitchTwo) {
                        MenuBuilderCallback.this.parent.fragment.headerView.setVisibility(View.VISIBLE);
                        MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setIndicatorColorResource(R.color.red);
                    } else {
                        MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setIndicatorColorResource(R.color.backage_hdpro_select);
                        MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setBackgroundColor(ContextCompat.getColor(MenuBuilderCallback.this.parent.fragment.mContext, R.color.white));
                        MenuBuilderCallback.this.parent.fragment.contentLayout.setBackgroundColor(ContextCompat.getColor(MenuBuilderCallback.this.parent.fragment.mContext, R.color.white));
                    }
                    MenuBuilderCallback.this.parent.fragment.getActivity();
                    // tabNames is read but never filled in this method, so the fragment must set
                    // it beforehand; pages and titles are matched by index.
                    MenuBuilderCallback.this.parent.fragment.iconStyleHelper = new MenuPagerAdapter(MenuBuilderCallback.this.parent.fragment.secondTabViews, MenuBuilderCallback.this.parent.fragment.tabNames);
                    CarIconFragmentForPublicMenu carIconFragmentForPublicMenu = MenuBuilderCallback.this.parent.fragment;
                    HeavydutyPagerSlidingTabStrip heavydutyPagerSlidingTabStrip = carIconFragmentForPublicMenu.heavydutyTabStrip;
                    // The strip gets the tab titles and current index directly, in addition to the
                    // pager set on it below.
                    heavydutyPagerSlidingTabStrip.tabDataList = carIconFragmentForPublicMenu.tabNames;
                    heavydutyPagerSlidingTabStrip.tabDataIndex = carIconFragmentForPublicMenu.currentTabIndex;
                    // Without tenantSwitchTwo, zero or one tab hides the whole header row and its
                    // line.
                    if (!GDApplication.tenantSwitchTwo && (v_2.isNullOrEmpty(MenuBuilderCallback.this.parent.fragment.tabNames) || MenuBuilderCallback.this.parent.fragment.tabNames.size() == 1)) {
                        MenuBuilderCallback.this.parent.fragment.contentLayout.setVisibility(View.GONE);
                        MenuBuilderCallback.this.parent.fragment.headerView.setVisibility(View.GONE);
                    }
                    // With exactly one tab, the search box loses focus, and its visibility follows
                    // the first page's rule: 2 gives 8 (GONE), any other value gives 0 (VISIBLE).
                    if (!v_2.isNullOrEmpty(MenuBuilderCallback.this.parent.fragment.tabNames) && MenuBuilderCallback.this.parent.fragment.tabNames.size() == 1 && MenuBuilderCallback.this.parent.fragment.searchEdit != null) {
                        MenuBuilderCallback.this.parent.fragment.searchEdit.clearFocus();
                        MenuBuilderCallback.this.parent.fragment.searchEdit.setFocusable(false);
                        try {
                            MenuBuilderCallback.this.parent.fragment.searchEdit.setVisibility(((Integer) MenuBuilderCallback.this.parent.fragment.styleList.get(0)).intValue() != 2 ? 0 : 8);
                        } catch (Exception e) {
                            Logger2.logError(b0_2.builderOf("设置隐藏显示styleList错误，ViewPager onPageSelected：styleList.size()")
                                    .append(MenuBuilderCallback.this.parent.fragment.styleList.size()).append(",position：").append(0).toString());
                        }
                    }
                    // The adapter is set before the strip is attached, so setViewPager works on a
                    // pager that already has its pages.
                    MenuBuilderCallback.this.parent.fragment.secondaryViewPager.setAdapter(MenuBuilderCallback.this.parent.fragment.iconStyleHelper);
                    MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setViewPager(MenuBuilderCallback.this.parent.fragment.secondaryViewPager);
                    MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.setOnPageChangeListener(MenuBuilderCallback.this.parent.fragment.pageChangeListener);
                    // Start tab: a non-zero currentTabIndex wins, with a fallback to page 0 if
                    // selecting it throws. Otherwise hideCount is used when targetModel and
                    // hideCount are both not -1, e.g. targetModel 3 matched at index 2 opens page
                    // 2. Otherwise page 0 opens.
                    if (MenuBuilderCallback.this.parent.fragment.currentTabIndex != 0) {
                        try {
                            MenuBuilderCallback.this.parent.fragment.secondaryViewPager.setCurrentItem(MenuBuilderCallback.this.parent.fragment.currentTabIndex);
                            MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.selectTab(MenuBuilderCallback.this.parent.fragment.currentTabIndex);
                        } catch (Exception e2) {
                            MenuBuilderCallback.this.parent.fragment.secondaryViewPager.setCurrentItem(0);
                            MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.selectTab(0);
                        }
                    } else if (MenuBuilderCallback.this.parent.fragment.targetModel != -1 && MenuBuilderCallback.this.parent.fragment.hideCount != -1) {
                        MenuBuilderCallback.this.parent.fragment.secondaryViewPager.setCurrentItem(MenuBuilderCallback.this.parent.fragment.hideCount);
                        MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.selectTab(MenuBuilderCallback.this.parent.fragment.hideCount);
                    } else {
                        MenuBuilderCallback.this.parent.fragment.secondaryViewPager.setCurrentItem(0);
                        MenuBuilderCallback.this.parent.fragment.heavydutyTabStrip.selectTab(0);
                    }
                    // Runs after the start tab is chosen, so the pager refreshes with every page
                    // and title in place.
                    MenuBuilderCallback.this.parent.fragment.iconStyleHelper.notifyDataSetChanged();
                }
            });
        }

    public MenuBuilderCallback(DbLoadCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void onDbLoaded() {
    }
}
