package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.j0_2;
import app.cardata.CarIcon;
import app.report8.CarIconAdapter3;
import app.report8.FragmentGridPanel;
import app.common.CarIconSortHelper;
import app.common.ItemSortComparator;
import app.common.resource.CarIconManager;
import app.common.resource.CategoryAdapter;
import app.data.db.DatabaseHelper;
import app.diagnose.report.KeyHandler;
import app.diagnose.ui2.CarIconCloseCallback;
import app.dialog.LoadingDialog3;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.event.EventListener;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Display car model list
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public int defaultIndex = 2;
    public String carSerialNo, heavydutySerialNo, currentSerialNo;
    public SparseArray<List<CarIcon>> cachedCarLists;

    public ClearEditText searchEditText;
    public TextView hintTextView;
    public int selectedIndex = -1;

    public final Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean bmsSearchActive = false;
    public boolean commonlyMode = false;
    public boolean autoSwitchTab = false;

    public LoadingDialog3 loadingDialog;
    public LoginDialog loginDialog;
    public DatabaseHelper carDataManager;
    public CarIcon selectedItem;
    public int currentTab;
    public boolean diagnosisStarted = false;
    public RelativeLayout bottomMenuLayout;
    public RecyclerView recyclerView2;
    public CarIconAdapter3 adapterU2;
    public View headerView;
    public MessageDialog carInfoHolder;
    /**
     * This cache is static, so it is shared by all instances and outlives any single fragment.
     */
    public static SparseArray<List<CarIcon>> cachedItemLists;
    public RecyclerView detailRecyclerView;
    public CategoryAdapter adapterD1;
    public boolean evSearchActive = false;

    public FragmentGridPanel adapter8;
    public CarIconCloseCallback presenter = null;
    public FragmentGridPanel adapterS3;
    public FragmentGridPanel adapterT3;
    public GridView gridFirstView;
    public GridView grid7View;
    public FragmentGridPanel adapterU3;
    public FragmentGridPanel adapterV;

    public GridView gridObdView;
    public FragmentGridPanel adapterW3;

    public MyViewPager viewPager;
    public boolean flagW = false;
    public View emptyView, emptyView3;
    public ActivityHost activityListener = null;
    public IconButton btnHeavydutyBus;
    public MyViewPager leftViewPager;
    public MyViewPager centerViewPager;

    public GridView gridItemView;

    public SparseArray<View> carSeriesViewCache;

    public SparseArray<View> pageViews = null;
    public SparseArray<View> carPositions = null;
    public View grid22Page;
    public View contentView;

    public View bmsLayout;

    public FragmentGridPanel adapter2,
            adapterA2,
            adapterE,
            adapter5,
            adapter6,
            adapter7,
            adapterH,
            adapterI,
            adapterG,
            adapterI2,
            adapterJ,
            adapterK2,
            adapterK;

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
                if (adapterS3 != null && cachedCarLists != null && cachedCarLists.get(2) != null) {
                    adapterS3.setData(cachedCarLists.get(2), GDApplication.appTypeface);
                }
            } else if (param == 1) {
                if (adapterT3 != null && cachedCarLists != null && cachedCarLists.get(5) != null) {
                    adapterT3.setData(cachedCarLists.get(5), GDApplication.appTypeface);
                }
            } else if (param == 2) {
                if (adapterU3 != null && cachedCarLists != null && cachedCarLists.get(6) != null) {
                    adapterU3.setData(cachedCarLists.get(6), GDApplication.appTypeface);
                }
            } else if (param == 3) {
                if (adapterV != null && cachedCarLists != null && cachedCarLists.get(7) != null) {
                    adapterV.setData(cachedCarLists.get(7), GDApplication.appTypeface);
                }
            } else if (param == 4) {
                if (adapterW3 != null && cachedCarLists != null && cachedCarLists.get(8) != null) {
                    adapterW3.setData(cachedCarLists.get(8), GDApplication.appTypeface);
                }
            }

            // This uses the raw pager position, not the shifted tab number, so carSeriesViewCache
            // keys must line up with the pages as shown.
            CarIconManager.getInstance(getActivity()).iconVersion = carSeriesViewCache.keyAt(position);
            if (commonlyMode) {
                updateTabSelection(CarIconFragmentForAll.this);
            }

            // The search results are re-filtered for the new page only when g0_2.q reports false
            // for the field.
            if (searchEditText != null && !g0_2.q(searchEditText)) {
                refreshSearchResults();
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
            int keyIndex = carPositions.keyAt(position);
            CarIconManager.getInstance(getActivity()).cacheLimit = keyIndex;
            Logger2.debug("dbg", h0_2.j("heavydutyViewPagerListener.onPageSelected enter.position=", position));
            if (searchEditText == null || g0_2.q(searchEditText)) {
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
            filterCarList(searchEditText.getText().toString(), true);
            bmsSearchActive = false;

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
                setSearchFocus(searchEditText, false);
            }
        }

    };

    public final BroadcastReceiver carIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Logger2.debug("dbg", d0_2.d("action=", action));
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
                    clearCachedLists();
                    // The new serial numbers are taken over only after the caches are cleared, so
                    // the next broadcast compares against them.
                    CarIconFragmentForAll.this.carSerialNo = carSerialNo;
                    CarIconFragmentForAll.this.heavydutySerialNo = heavydutySerialNo;
                    // When software data is updated, send a pre-loaded request

                    if (AppUtils.isEnabled(getActivity())) {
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
                if (adapter2 != null) {
                    j0_2.k(adapter2);
                    adapter2.notifyDataSetChanged();
                }
                if (getDataList() != null) {
                    // List 4 is replaced with an empty list instead of being cleared through an
                    // adapter.
                    getDataList().put(4, new ArrayList<>());
                }
                if (adapterA2 != null) {
                    j0_2.k(adapterA2);
                    adapterA2.notifyDataSetChanged();
                }
                if (adapter5 != null) {
                    j0_2.k(adapter5);
                    adapter5.notifyDataSetChanged();
                }
                if (adapterE != null) {
                    j0_2.k(adapterE);
                    adapterE.notifyDataSetChanged();
                }
                if (adapterK2 != null) {
                    j0_2.k(adapterK2);
                    adapterK2.notifyDataSetChanged();
                }
                if (adapter6 != null) {
                    j0_2.k(adapter6);
                    adapter6.notifyDataSetChanged();
                }
                if (adapter7 != null) {
                    j0_2.k(adapter7);
                    adapter7.notifyDataSetChanged();
                }
                if (adapter8 != null) {
                    j0_2.k(adapter8);
                    adapter8.notifyDataSetChanged();
                }
                if (adapterI2 != null) {
                    j0_2.k(adapterI2);
                    adapterI2.notifyDataSetChanged();
                }
                if (adapterG != null) {
                    j0_2.k(adapterG);
                    adapterG.notifyDataSetChanged();
                }
                if (adapterJ != null) {
                    j0_2.k(adapterJ);
                    adapterJ.notifyDataSetChanged();
                }
                if (adapterH != null) {
                    j0_2.k(adapterH);
                    adapterH.notifyDataSetChanged();
                }
                if (adapterK != null) {
                    j0_2.k(adapterK);
                    adapterK.notifyDataSetChanged();
                }
                if (adapterI != null) {
                    j0_2.k(adapterI);
                    adapterI.notifyDataSetChanged();
                }

                // Which request is sent depends on AppUtils.isEnabled and, when enabled, on
                // commonly mode.
                if (AppUtils.isEnabled(getActivity())) {
                    if (commonlyMode) {
                        CarIconManager.getInstance(getActivity()).requestEnergyIcons();
                    } else {
                        CarIconManager.getInstance(getActivity()).requestSortedIcons();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestAllIcons();

                }

            } else if (action.equals("softs_added")) { // Car series added
                if (AppUtils.isEnabled(getActivity())) {
                    // Either flag selects a full data refresh over a plain icon load.
                    if (flagQ0 || flagR0) {
                        refreshData();
                    } else {
                        loadCarIcons();
                    }
                } else {
                    CarIconManager.getInstance(getActivity()).requestAllIcons();

                }
            }
        }
    };

    public boolean flagQ0, flagR0;

    public CarIconSortHelper.OnMenuItemClickListener sortMenuListener = new CarIconSortHelper.OnMenuItemClickListener() {
        @Override
        public void onItemClick(int which) {
            // Choice 1 opens the selected item, choice 0 toggles its favourite flag, and any other
            // choice is ignored. Both handled choices require selectedItem to be set.
            if (which != 0) {
                if (which == 1) {
                    openCarIcon(selectedItem, 0, true);
                }
            } else {
                int sortType = PreferenceHelper.getInstance(getActivity()).getSortType();
                // Toggle the favourite flag of the selected item and re-sort or reload the list
                if (selectedItem.getFavorite().intValue() == 0) {
                    selectedItem.favorite = 1;
                    if (sortType != 0) {
                        // Favouriting under sort type 1 or 2 only re-sorts list 2 in place, while
                        // unfavouriting reloads instead. Any other non-zero sort type changes only
                        // the stored flag.
                        if (sortType == 1 || sortType == 2) {
                            List<CarIcon> list = getDataList().get(2);
                            boolean sortEnabled = CarIconSortHelper.enabled;
                            if (list != null) {
                                // This property is process-wide and stays set after the sort, so
                                // it affects every later sort in the process.
                                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                                Collections.sort(list, new ItemSortComparator());
                            }
                        }
                    } else {
                        reloadCarIcons(true);
                    }
                } else {
                    selectedItem.favorite = 0;
                    if (sortType != 0) {
                        if (sortType == 1 || sortType == 2) {
                            reloadCarIcons(false);
                        }
                    } else {
                        reloadCarIcons(true);
                    }
                }
                // The toggled flag is persisted for every sort type, including the cases that skip
                // re-sorting.
                carDataManager.updateCarIcon(selectedItem);
                adapterU2.notifyDataSetChanged();
            }
        }
    };

}
