package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import app.cardata.CarIcon;
import app.diagnose.ui2.CarIconCloseCallback;
import app.common.resource.CarIconManager;
import carlist.CarListLoader;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.login.LoginHelper;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import adapter.CarIconGridAdapter;
import dataaccess.CarDataSource;
import app.dialog.LoadingDialog3;
import dialog.LoginDialog;
import event.EventListener;
import java.util.List;
import logging.Logger2;
import prefs.PreferenceHelper;
import remote.HeavydutyRemoteDiagnoseManager;
import remote.RemoteDiagnoseManager;
import host.ActivityResultHandler;
import app.diagnose.report.DtcReadListener;
import app.diagnose.report.KeyHandler;
import statistics.CategoryStatistics;
import upgrade.UpgradeChecker;
import util.AccountUtils;
import device.DeviceUtils;

/**
 * Fragment that shows the car icon grids in several pagers and keeps the search box, the stored
 * serial number, the statistics and the bottom menu in step with the selected page.
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    public CarIconGridAdapter adapter4;
    public IconButton topIconButton;
    public CarIconGridAdapter adapter5;
    public CarIconGridAdapter adapter6;
    public CarIconGridAdapter mainGridAdapter;
    public CarIconGridAdapter adapter7;
    public CarIconGridAdapter bmsGridAdapter;
    public CarIconGridAdapter adapter8;
    public boolean useSearchButton;
    public CarIconGridAdapter heavydutyGridAdapter;
    public GridView mainGridView;
    public CarIconGridAdapter extraGridAdapter;
    public GridView subGridView;
    public ClearEditText titleText;
    public TextView titleTextView;
    public GridView extraGridView;
    public SparseArray<View> heavydutyPositions;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public View headerView;
    public View footerView;
    public CarListLoader carListLoader;
    public MyViewPager mainViewPager;
    public MyViewPager bmsViewPager;
    public MyViewPager heavydutyViewPager;
    public MyViewPager carViewPager;
    public View emptyView;
    public MyViewPager extraViewPager;
    public String currentSerialNo;
    public boolean skipNextStatistics;
    public UpgradeChecker upgradeChecker;
    public String heavydutySerialNo;
    public HomeFragment2 homeFragment;
    public View loadingView;
    public IconButton menuIconButton;
    public String carSerialNo;
    public View topView;
    public boolean isDataReady;
    public boolean isType4Loaded;
    public LoginDialog loginDialog;
    public View bottomView;
    public LoadingDialog3 progressDialog;
    public CarDataSource carDataSource;
    public boolean isStopped;
    public IconButton extraIconButton;
    public boolean isHiddenState;
    public View dividerView;
    public CategoryStatistics categoryStatistics;
    public LinearLayout specialLayout;
    public LinearLayout buttonLayout;
    public View noDataView;
    public RelativeLayout searchBarLayout;
    public SparseArray<DtcReadListener> adapterByType;
    public LinearLayout titleLayout;
    public CarIconGridAdapter adapter2;
    public CarIconCloseCallback presenter = null;
    public int currentPosition = -1;
    /**
     * Created with the fragment, so it posts to the thread that constructed the fragment.
     */
    public final Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean isSubMode = false;
    public boolean showBottomMenuOnType4 = false;
    public boolean isLoaded = false;
    public boolean isRefreshing = false;
    public boolean isSearchExpanded = false;
    public boolean checkRemoteManager = false;
    public SparseArray<View> pageViews = null;
    public SparseArray<View> diagnoseViews = null;

    // Main category pager: updates the search box, the selected serial number and the statistics
    public final ViewPager.OnPageChangeListener mainPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            // Page 0 with key 0 is handled elsewhere. Returning here skips everything below,
            // including the special layout and the bottom menu.
            if (position == 0 && pageViews.keyAt(0) == 0) {
                onFirstPageSelected(CarIconFragmentForAll.this);
                return;
            }
            // The search, serial and statistics updates need loaded data. The special layout and
            // bottom menu below run either way.
            if (isDataReady || getDataList() != null) {
                if (titleText != null) {
                    titleText.clearFocus();
                    titleText.setFocusable(false);
                }
                if (DeviceUtils.isSearchSupported(mContext) && titleText != null) {
                    int key = pageViews.keyAt(position);
                    // On these keys the search box is hidden. In search-button mode its buttons
                    // are hidden too and the text is cleared, so no stale filter stays applied.
                    if (key == 1 || key == 44 || key == 38 || key == 18
                            || key == 32 || key == 19 || key == 15 || key == 31) {
                        titleText.setVisibility(View.GONE);
                        if (useSearchButton) {
                            searchBarLayout.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
                            if (titleLayout != null) {
                                titleLayout.setVisibility(View.VISIBLE);
                            }
                            searchBarLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
                            titleText.setText("");
                        }
                    } else if (key == 13 && DeviceUtils.isSearchHiddenOnKey13(mContext)) {
                        titleText.setVisibility(View.GONE);
                    } else if (useSearchButton && !isSearchExpanded) {
                        searchBarLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
                    } else {
                        titleText.setVisibility(View.VISIBLE);
                    }
                }
                // The type 4 page is filled only on its first visit; isType4Loaded stops later
                // visits from reloading it. Depending on the check on titleText, it is filled
                // either by a search with the box text or with the full list.
                if (!isType4Loaded && pageViews.keyAt(position) == 4 && getDataList() != null
                        && adapter4 != null) {
                    if (titleText != null && !abbi.io.abbisdk.g0_2.q(titleText)) {
                        // searchKeyword is cleared before the search runs, so that list is not
                        // filtered twice by an older keyword.
                        searchKeyword = "";
                        adapter4.search(getDataList().get(4), titleText.getText().toString());
                    } else {
                        adapter4.setData(getDataList().get(4), GDApplication.iconDisplayMode);
                    }
                    isType4Loaded = true;
                } else {
                    refreshSearchKeyByPosition(position, false);
                }
                if (checkRemoteManager) {
                    // Makes sure the remote diagnose manager instance exists
                    if (!GDApplication.isHeavydutyEdition && !DeviceUtils.isHeavydutyDevice()) {
                        RemoteDiagnoseManager.getInstance(mContext);
                    } else {
                        HeavydutyRemoteDiagnoseManager.getInstance(mContext);
                    }
                }
                // Key 14 makes the heavy-duty serial number the active "serialNo" and marks the
                // heavy-duty area as selected.
                if (pageViews.keyAt(position) == 14) {
                    heavydutySerialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo", "");
                    PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", true);
                    PreferenceHelper.getInstance(getActivity()).putString("serialNo", heavydutySerialNo);
                    if (titleText != null) {
                        titleText.clearFocus();
                    }
                } else {
                    int key = pageViews.keyAt(position);
                    // Keys 1, 4, 2, 44, 18, 32, 19 and 31 leave the stored "serialNo" unchanged.
                    // Every other key switches it to the car serial number.
                    if (key != 1 && key != 4 && key != 2 && key != 44
                            && key != 18 && key != 32 && key != 19 && key != 31) {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                    } else if (key == 2 && (GDApplication.isTruckEdition || GDApplication.isHeavydutyEdition)) {
                        carSerialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo", "");
                        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
                        PreferenceHelper.getInstance(getActivity()).putString("serialNo", carSerialNo);
                    }
                }
                if (pageViews.keyAt(position) == 44) {
                    if (!GDApplication.isHeavydutyEdition && !DeviceUtils.isHeavydutyDevice()) {
                        RemoteDiagnoseManager.getInstance(mContext).refresh();
                        RemoteDiagnoseManager.getInstance(mContext).reset();
                    } else {
                        HeavydutyRemoteDiagnoseManager.getInstance(mContext).refresh();
                    }
                }
                // The tab is reported to CarIconManager for every page, whatever its key.
                CarIconManager.getInstance(getActivity()).selectTab(pageViews.keyAt(position), getIconLevel());
                if (pageViews.keyAt(position) == 38) {
                    if (!AccountUtils.isLoggedIn(mContext)) {
                        loginDialog = new LoginHelper(mContext).createLoginDialog();
                    } else if (AccountUtils.isNetworkAvailable(mContext)) {
                        // Ignore repeated taps within three seconds
                        boolean clickedTooFast;
                        // The check and the update of lastClickTime happen under the fragment's
                        // monitor. Two taps at the same moment therefore cannot both pass. Taps at
                        // 10,000 and 12,500 ms: the second is ignored. An ignored tap does not
                        // move lastClickTime, so a tap at 13,100 ms passes (elapsed 3,100). An
                        // elapsed time of zero or less counts as a fresh tap and restarts the
                        // window.
                        synchronized (CarIconFragmentForAll.this) {
                            long now = System.currentTimeMillis();
                            long elapsed = now - lastClickTime;
                            if (elapsed > 0L && elapsed < 3000L) {
                                clickedTooFast = true;
                            } else {
                                lastClickTime = now;
                                clickedTooFast = false;
                            }
                        }
                        if (clickedTooFast) {
                            // A throttled tap returns here, so the statistics, special layout and
                            // bottom menu updates below are skipped for this selection.
                            return;
                        }
                        // progressDialog must be non-null here. Software info is not loaded again
                        // while a load is already showing its dialog.
                        if (!progressDialog.isShowing()) {
                            loadSoftwareInfo();
                        }
                    } else {
                        String category = PreferenceHelper.getInstance(mContext)
                                .getString(abbi.io.abbisdk.b0_2.e("pdt_category").append(currentSerialNo)
                                        .toString());
                        if (!"1".equals(category)) {
                            "2".equals(category);
                        }
                        Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }
                }
                // Nothing is recorded while the fragment is stopped or hidden, or when statistics
                // are off.
                if (GDApplication.isStatisticsEnabled && !isStopped && !isHiddenState && categoryStatistics != null) {
                    // skipNextStatistics suppresses exactly one record and then clears itself. It
                    // is consumed even when the key is not 5 to 8.
                    if (!skipNextStatistics) {
                        if (pageViews.keyAt(position) == 6) {
                            categoryStatistics.recordKey6();
                        } else if (pageViews.keyAt(position) == 5) {
                            categoryStatistics.recordKey5();
                        } else if (pageViews.keyAt(position) == 7) {
                            categoryStatistics.recordKey7();
                        } else if (pageViews.keyAt(position) == 8) {
                            categoryStatistics.recordKey8();
                        }
                    } else {
                        skipNextStatistics = false;
                    }
                }
            }
            // In the special edition the special layout is visible only on the key 18 page.
            if (GDApplication.isSpecialEdition() && specialLayout != null) {
                if (pageViews.keyAt(position) == 18) {
                    specialLayout.setVisibility(View.VISIBLE);
                } else {
                    specialLayout.setVisibility(View.GONE);
                }
            }
            // Outside sub mode the bottom menu is shown only on the key 4 page, and only when
            // showBottomMenuOnType4 is set.
            if (!isSubMode) {
                setBottomMenuVisibility(showBottomMenuOnType4 && pageViews.keyAt(position) == 4);
            } else {
                updateBottomMenuInSubMode(CarIconFragmentForAll.this);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };
    /**
     * Time of the last accepted tap on the key 38 page. It is read and written only under the
     * fragment's monitor.
     */
    public long lastClickTime = 0L;
    public final ViewPager.OnPageChangeListener bmsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            if (titleText != null) {
                titleText.clearFocus();
                titleText.setFocusable(false);
            }
            // The selected BMS key is stored before the search, so CarIconManager already sees the
            // new page.
            CarIconManager.getInstance(getActivity()).selectedBmsKey = diagnoseViews.keyAt(position);
            Logger2.log("dbg", abbi.io.abbisdk.h0_2.j("bmsViewPagerListener.onPageSelected enter.position=", position));
            if (titleText != null && !abbi.io.abbisdk.g0_2.q(titleText)
                    && diagnoseViews != null && diagnoseViews.size() != 0) {
                // The search uses the index from getMainPageIndex rather than the position passed
                // in.
                DtcReadListener adapter = adapterByType.get(diagnoseViews.keyAt(getMainPageIndex()));
                adapter.search(getDataList().get(diagnoseViews.keyAt(getMainPageIndex())),
                        titleText.getText().toString());
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };
    public final ViewPager.OnPageChangeListener subPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            if (titleText != null) {
                titleText.clearFocus();
                titleText.setFocusable(false);
            }
            // Sub pages 0 to 4 map to data types 2, 5, 6, 7 and 8. Other positions load nothing.
            // Each load needs a non-null adapter, list and entry.
            switch (position) {
                case 0:
                    if (adapter2 != null && getDataList() != null && getDataList().get(2) != null) {
                        adapter2.setData(getDataList().get(2), GDApplication.iconDisplayMode);
                    }
                    break;
                case 1:
                    if (adapter5 != null && getDataList() != null && getDataList().get(5) != null) {
                        adapter5.setData(getDataList().get(5), GDApplication.iconDisplayMode);
                    }
                    break;
                case 2:
                    if (adapter6 != null && getDataList() != null && getDataList().get(6) != null) {
                        adapter6.setData(getDataList().get(6), GDApplication.iconDisplayMode);
                    }
                    break;
                case 3:
                    if (adapter7 != null && getDataList() != null && getDataList().get(7) != null) {
                        adapter7.setData(getDataList().get(7), GDApplication.iconDisplayMode);
                    }
                    break;
                case 4:
                    if (adapter8 != null && getDataList() != null && getDataList().get(8) != null) {
                        adapter8.setData(getDataList().get(8), GDApplication.iconDisplayMode);
                    }
                    break;
            }

            CarIconManager.getInstance(getActivity()).selectedSubKey = heavydutyPositions.keyAt(position);
            if (titleText != null && !abbi.io.abbisdk.g0_2.q(titleText)
                    && heavydutyPositions != null && heavydutyPositions.size() != 0) {
                // Any exception from the search is printed and swallowed, so a failed filter does
                // not break the page switch.
                try {
                    DtcReadListener adapter = adapterByType.get(heavydutyPositions.keyAt(getSubPageIndex()));
                    SparseArray<List<CarIcon>> dataList = getDataList();
                    adapter.search(dataList.get(heavydutyPositions.keyAt(getSubPageIndex())),
                            titleText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {}

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    };
}
