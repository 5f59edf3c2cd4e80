package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.q0_2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.CarIconListAdapter;
import app.report8.FragmentGridPanel;
import app.cardata.CarIcon;
import app.common.AppConfig;
import app.common.resource.BrandAdapter;
import app.common.resource.CarIconClickTask;
import app.common.resource.CategoryAdapter;
import app.common.resource.MenuPagerAdapter;
import app.common.toast.ToastUtils;
import app.data.db.CarIconDbManager;
import app.diagnose4.DiagnoseController;
import app.diagnose.report.KeyHandler;
import app.diagnose.ui2.CarIconCloseCallback;
import app.diagnose.ui2.CarSoftFragment;
import app.diagnose.ui2.MerchantLoginCallback;
import app.dialog.LoadingDialog;
import app.dialog.LoginDialog;
import app.event.DiagnoseEventListener;
import app.util2.LocaleUtils;
import app.log.LogUtil;
import app.pridator.PridatorUtils;
import prefs.PreferenceHelper;
import host.ActivityResultHandler;
import app.task.TaskExecutor;
import app.widget.SimpleTextWatcher;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util5.AppUtils;
import device.DeviceUtils;
import utils.HeavydutyClassifyHelper;
import utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, DiagnoseEventListener {
    public CarIcon selectedItem;
    public GridView carGridView;
    public GridView firmwareGridView;
    public IconButton btnMechanics;
    public FragmentGridPanel carIconGridAdapter;
    public GridView heavydutyGridView;
    public GridView gridCars;
    public CategoryAdapter categoryAdapter;
    public ClearEditText searchEditText;
    public TextView titleText;
    public GridView gridList;
    public GridView recentGridView;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public GridView searchGridView;
    public CarIconListAdapter carIconListAdapter;
    public HeavydutyPagerSlidingTabStrip carTabStrip;
    public BrandAdapter brandAdapter;
    public View emptyView;
    public MenuPagerAdapter carSeriesTabAdapter;
    public MyViewPager viewPager;
    public View bmsLayout;
    public MyViewPager leftViewPager;
    public MyViewPager centerViewPager;
    public String carSerialNo;
    public IconButton btnHeavydutyRv;
    public IconButton btnHeavydutyTruck;
    public String heavydutySerialNo;
    public View searchEmptyView;
    public IconButton btnHeavydutyBus;
    public String currentSerialNo;
    public IconButton btnHeavydutyConstruction;
    public SimpleTextWatcher searchTextWatcher;
    public IconButton btnHeavydutyAgric;
    public IconButton btnHeavydutyTrailer;
    public IconButton btnHeavydutyEngine;
    public View heavydutyLayout;
    public IconButton btnHeavydutyAbs;
    public LoginDialog loginDialog;
    public IconButton btnHeavydutyTrans;
    public CarIconDbManager dbManager;
    public boolean isLearnMode;
    public boolean isPlaybackMode;
    public RecyclerView detailRecyclerView;
    public LinearLayout contentLayout;
    public FragmentGridPanel heavydutyGridAdapter;
    public CarIconCloseCallback closeCallback = null;
    public int selectedIndex = -1;
    public final Handler handler = new Handler();
    public String searchKeyword = "";
    public boolean searchScheduled = false;
    public boolean commonlyMode = false;
    public boolean isRemoteDiag = false;
    public boolean isRemoteAssist = false;
    public int learnType = 0;
    public MerchantLoginCallback loginCallback = null;
    public PagerSlidingTabStrip tabStrip = null;
    public SparseArray<View> pageViews = null;

    /**
     * Reads the heavy-duty serial from preferences into the fragment, then queries its HEAVYDUTY
     * icons. It keeps the icons whose classify-map entry names the active category. The result
     * goes to the list adapter, as search results against the typed text or in
     * GDApplication.iconSortMode order.
     */
    public static void refreshClassifyData(CarIconFragmentForAll fragment) {
        Objects.requireNonNull(fragment);
        ArrayList<CarIcon> filteredList = new ArrayList<>();
        String serialNo = fragment.heavydutySerialNo = PreferenceHelper.getInstance(fragment.mContext).getString("heavydutySerialNo");
        CarIconDbManager manager = fragment.dbManager;
        ReentrantLock lock = CarIconDbManager.lock;
        List<CarIcon> queried = manager.queryCarIcons("HEAVYDUTY", serialNo, false);
        LogUtil.d("yhx", abbi.io.abbisdk.d0_2.e("refreshClassifyData.list=", queried));
        ArrayList<CarIcon> carIcons = (ArrayList<CarIcon>) queried;
        if (!carIcons.isEmpty()) {
            // category of the activated heavy-duty button, "Truck" by default
            String classify;
            // Truck is checked first, and the other buttons in this order. If several buttons are
            // activated, the earliest one in this chain wins.
            if (!fragment.btnHeavydutyTruck.isActivated()) {
                if (fragment.btnHeavydutyBus.isActivated()) {
                    classify = "Bus";
                } else if (fragment.btnHeavydutyConstruction.isActivated()) {
                    classify = "Construction";
                } else if (fragment.btnHeavydutyAgric.isActivated()) {
                    classify = "Agricultural";
                } else if (fragment.btnHeavydutyTrailer.isActivated()) {
                    classify = "Trailer";
                } else if (fragment.btnHeavydutyEngine.isActivated()) {
                    classify = "Engine";
                } else if (fragment.btnHeavydutyAbs.isActivated()) {
                    classify = "ABS";
                } else if (fragment.btnHeavydutyTrans.isActivated()) {
                    classify = "Transmission";
                } else if (fragment.btnHeavydutyRv.isActivated()) {
                    classify = "RV";
                } else {
                    classify = "Truck";
                }
            } else {
                classify = "Truck";
            }
            for (CarIcon carIcon : carIcons) {
                String softPackageId = carIcon.softPackageId;
                HashMap classifyMap = HeavydutyClassifyHelper.classifyMap;
                LogUtil.d("yhx", q0_2.g("isContainTheClas.softpackageId=", softPackageId, ",classify=", classify));
                HashMap map = HeavydutyClassifyHelper.classifyMap;
                boolean contains;
                // An icon with an empty softPackageId, or one absent from the map, is always
                // dropped. An empty map yields an empty list.
                if (!map.isEmpty() && !TextUtils.isEmpty(softPackageId)) {
                    String value = (String) map.get(softPackageId);
                    LogUtil.d("yhx", abbi.io.abbisdk.d0_2.d("isContainTheClas.value=", value));
                    if (value != null && !value.isEmpty()) {
                        // This is a substring match, so a map value listing several categories
                        // matches each of them. For example, "Truck,Bus" matches both "Truck" and
                        // "Bus".
                        contains = value.contains(classify);
                    } else {
                        contains = false;
                    }
                } else {
                    contains = false;
                }
                if (contains) {
                    filteredList.add(carIcon);
                }
            }
        }
        ClearEditText editText = fragment.searchEditText;
        if (editText != null && !abbi.io.abbisdk.g0_2.q(editText)) {
            fragment.carIconListAdapter.setSearchData(filteredList, fragment.searchEditText.getText().toString());
        } else {
            fragment.carIconListAdapter.setData(filteredList, GDApplication.iconSortMode);
        }
    }

    /**
     * parent is either a CarIconListAdapter (recycler icon mode) or an AdapterView, and the item
     * is read accordingly.
     */
    public final void onCarIconItemClick(Object parent, int position) {
        if (getActivity() instanceof DiagnoseActivity) {
            // The state moves to select-car only for DiagnoseActivity, and only when no diagnosis
            // is in progress.
            if (!DiagnoseController.getInstance().isCurrentState(DiagnoseController.STATE_IN_DIAGNOSE)) {
                DiagnoseController.getInstance().currentState = DiagnoseController.STATE_SELECT_CAR;
                DiagnoseController.getInstance().dispatchState();
            }
        }

        // This is set on every click, including clicks that later return early.
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";

        // This runs before the trial check, so the click task is queued even when the trial has
        // expired.
        if (LocaleUtils.getCountry().equalsIgnoreCase("CN")) {
            if (!isLearnMode && !isPlaybackMode) {
                CarIcon carIcon = null;
                if (AppUtils.isRecyclerIconMode(mContext) && !isRemoteDiag && !isRemoteAssist) {
                    if (parent instanceof CarIconListAdapter) {
                        carIcon = (CarIcon) ((CarIconListAdapter) parent).getItem(position);
                    } else {
                        carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
                    }
                } else {
                    carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
                }
                if (carIcon != null) {
                    TaskExecutor.getInstance().execute(new CarIconClickTask(getActivity().getApplicationContext(), carIcon, 0));
                }
            }

        }

        if (PreferenceHelper.getInstance(mContext).getBoolean("tryFlag", false) && !AppConfig.isMappingVersion) {
            /** 所有试用车型28天后不能使用*/
            if (PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L) != 0) {
                // The 28-day window is 28*24*60*60*1000 = 2,419,200,000 ms. This is above
                // Integer.MAX_VALUE (2,147,483,647), so the L suffix keeps the product in long
                // arithmetic. A start time of 0 means no trial start was stored, so nothing
                // expires. An expired trial returns silently, with no message.
                if ((PreferenceHelper.getInstance(mContext).getLong("tryFlagStartTime", 0L)) + 28 * 24 * 60 * 60 * 1000L < System.currentTimeMillis()) {

                    return;
                }
            }
        }
        // The path is reset only once the trial check has passed.
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
        if (AppConfig.isMappingVersion) {
            CarIcon carIcon = null;
            if (AppUtils.isRecyclerIconMode(mContext) && !isRemoteDiag && !isRemoteAssist) {
                // In recycler mode the parent must be a CarIconListAdapter here. Unlike the
                // branches above and below, the cast is not preceded by a type check.
                carIcon = (CarIcon) ((CarIconListAdapter) parent).getItem(position);
            } else {
                carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
            }
            if (carIcon.authorized) {
                // Only the demo and eobd2 packages open CarSoftFragment in the mapping version.
                // Every other authorized package gets the factory_restrict toast.
                if (carIcon.softPackageId.equalsIgnoreCase("demo") || carIcon.softPackageId.equalsIgnoreCase("eobd2")) {
                    // There is no fragment manager while the fragment is detached, and the click
                    // does nothing in that case.
                    if (getFragmentManager() != null) {

                        Bundle bundle = new Bundle();
                        abbi.io.abbisdk.f0_2.n(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                        bundle.putString("carname_zh", carIcon.getLocalizedName(mContext));
                        bundle.putString("softpackageid", carIcon.softPackageId);
                        bundle.putString("areaId", carIcon.areaId);

                        Fragment fragment = new CarSoftFragment();
                        fragment.setArguments(bundle);

                        FragmentManager fm = getFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

                        transaction.replace(R.id_2.layout_fragment_contanier, fragment, null);
                        transaction.commitAllowingStateLoss();

                        setLetfMenuVisibility(View.VISIBLE);
                        searchEditText.setVisibility(View.GONE);

                    }
                } else {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
                }
            } else {
                /** 试用车型提示语*/
                AppUtils.showTrialTip(getActivity(), carIcon.getSoftName(), null);
            }
        } else {
            CarIcon carIcon = null;
            if (AppUtils.isRecyclerIconMode(mContext) && !isRemoteDiag && !isRemoteAssist && parent instanceof CarIconListAdapter) {
                carIcon = (CarIcon) ((CarIconListAdapter) parent).getItem(position);
            } else {
                carIcon = (CarIcon) ((AdapterView<?>) parent).getItemAtPosition(position);
            }
            String softId = carIcon.softPackageId;
            // IMM_ / RESETPROG software needs a login first
            if (PridatorUtils.isPridatorEnabled() && carIcon.authorized && (softId.startsWith("IMM_") || "RESETPROG".equals(softId))) {
                // If the fragment is not attached, no dialog is shown and the click is dropped.
                if (isAdded()) {
                    // The callback is built once per fragment and then reused. It keeps the car
                    // icon from the first click that reached here.
                    if (loginCallback == null) {
                        loginCallback = new MerchantLoginCallback(this, carIcon);
                    }
                    PridatorUtils.showPridatorLoginDialog(mContext, loginCallback);
                }
                // The method returns whether or not the dialog was shown. onCarIconSelected is
                // never reached from here for IMM_ or RESETPROG software.
                return;
            }
            onCarIconSelected(carIcon);
        }
    }

    /**
     * Entries have an empty softPackageId and are marked authorized, so they never get the trial
     * tip. They would also be dropped by the classify filter.
     */
    public final List<CarIcon> createThrottleList() {
        String[] array = getResources().getStringArray(R.array.throttle_hd_list);
        List<CarIcon> carIconList = new ArrayList<CarIcon>();
        for (int i = 0; i < array.length; i++) {
            CarIcon carIcon = new CarIcon();
            carIcon.softPackageId = "";
            carIcon.carName = array[i];
            carIcon.iconName = array[i];
            carIcon.authorized = true;
            carIconList.add(carIcon);
        }
        return carIconList;
    }

    /**
     * The order matters. Hidden entries are removed first, pages are built only in normal mode,
     * and the tab strip is bound after the adapter exists.
     */
    public final void setupViews() {
        removeHiddenEntries();
        if (!commonlyMode && !isRemoteAssist && !isRemoteDiag) {
            // With no stored device serial, the shared icon cache is emptied before the pages are
            // built.
            if (StringHelper.isNullOrEmpty(PreferenceHelper.getInstance(mContext).getString("serialNo"))) {
                if (null != MainActivity.carIconCache) {
                    MainActivity.carIconCache.clear();
                }
            }
            Set<Integer> tabIndices = collectIndexSet();
            SparseArray<List<CarIcon>> mDataList = getDataList();

            // The third argument is true unless the device is in compact mode.
            pageViews = buildIconViews(tabIndices, mDataList, !AppUtils.isCompactMode(mContext), false);

            if (!abbi.io.abbisdk.g0_2.q(searchEditText)) {
                updateSearchState();
                refreshSearchKeyByPosition(getCurrentPageIndex(), false);
            }

            categoryAdapter = new CategoryAdapter(pageViews, getActivity());
            viewPager.setAdapter(categoryAdapter);
        }
        int ori = getResources().getConfiguration().orientation; // 获取屏幕方向

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            tabStrip.setTabPaddingLeftRight(12);
            if (GDApplication.isHeavyduty) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14));
            } else if (AppUtils.isSpecialPortraitDevice(mContext)) {
                tabStrip.setTabPaddingTop(5);
                tabStrip.setTextSize(16);
            } else {
                tabStrip.setTextSize(DeviceUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_port));//竖屏
            }
            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleText.setTextSize(22);
            }

        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            // In heavy-duty landscape with exactly six tabs, the tab padding is cut to 5 instead
            // of 25.
            if (GDApplication.isHeavyduty && tabStrip.getChildCount() == 6) {
                tabStrip.setTabPaddingLeftRight(5);
            } else {
                tabStrip.setTabPaddingLeftRight(25);
            }
            if (GDApplication.isHeavyduty) {
                tabStrip.setTabPaddingTop(10);
                tabStrip.setTextSize(20);
            } else if (!GDApplication.useFixedTabTextSize) {
                tabStrip.setTextSize(DeviceUtils.getDimensionSize(mContext, R.dimen.pager_sliding_tab_textsize_land));//横屏
            }
            if (AppUtils.isLargeTitleDevice(mContext)) {
                titleText.setTextSize(26);
            }
        }
        // This guard must match the one above. categoryAdapter is only created in that branch and
        // would otherwise be null here.
        if (!commonlyMode && !isRemoteAssist && !isRemoteDiag) {
            tabStrip.setViewPager(viewPager);
            categoryAdapter.notifyDataSetChanged();
        }
        if (AppUtils.isLargeTitleDevice(mContext)) {
            tabStrip.setIndicatorColorResource(R.color.classic_blue);
            tabStrip.setIndicatorHeight(8);
        }
        tabStrip.setOnPageChangeListener(pageChangeListener);
        setLetfMenuVisibility(View.VISIBLE);
        // 处理leftmenu
        Integer resourceId = 0;
        if (!GDApplication.isHeavyduty) {
            if (isRemoteDiag || isRemoteAssist) {
                resourceId = R.string.please_select_remotediag_soft;
            } else if (getArguments() != null && getArguments().getString("TRADITION_DIAG") != null) {
                if (commonlyMode) {
                    resourceId = R.string.add_status;
                } else {
                    resourceId = AppUtils.useDiagnosticHomeTitle(mContext) ? R.string.home_item_name_diagnostic : com.launch.core.R.string.personal_infomation_local_diagnose;
                }
            } else if (getArguments() != null && getArguments().getString("learn") != null) {
                resourceId = R.string.real_vehicle_simulation_diagnosis_learning;
            } else if (getArguments() != null && getArguments().getString("playback") != null) {
                resourceId = R.string.diagnostic_operation_playback_learning;
                // For playback, learnType 0 and 3 replace the default title, and any other value
                // keeps it.
                if (learnType == 0) {
                    resourceId = R.string.stduy_diag_emulate_tip;
                } else if (learnType == 3) {
                    resourceId = R.string.diagnostic_operation_dowith_learning;
                }
            } else if (getArguments() != null && getArguments().getString("guard_theft") != null) {
                LogUtil.d("yhx", "CarIconFragmentForAll here.");
                resourceId = R.string.guard_theft;
            } else if (getArguments() != null && getArguments().getString("newEnergy") != null) {
                LogUtil.d("yhx", "CarIconFragmentForAll here.");
                resourceId = R.string.new_energy_diagnose_title;
            } else {
                resourceId = R.string.text_tradition_diagnose;
            }
        }
        resetTitleLeftMenu(resourceId);
        //处理搜索
        if (searchEditText != null) {
            searchTextWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                  // Only the first edit schedules searchRunnable. Further edits are ignored until
                  // searchScheduled is cleared, so the search runs one second after the first
                  // keystroke, not the last.
                  if(!searchScheduled){
                      searchScheduled = true;
                      handler.postDelayed(searchRunnable, 1000);
                  }
                    // This runs on every change, not only when a search is scheduled.
                    resetBottomRightEnable(2, false);
                }
            };
            searchEditText.addTextChangedListener(searchTextWatcher);
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The keyboard is not raised while a loading dialog is showing.
                        if (!DeviceUtils.shouldSkipSoftInput()) {
                            if (!LoadingDialog.isShowing()) {
                                showSoftInput(searchEditText, true);
                            }
                        }
                    } else {
                        // 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Without a focused view there is no window token, so nothing is hidden.
                        if (imm != null && getActivity().getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            });
            searchEditText.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // 确保100ms后执行最终方法
                    handler.removeCallbacks(clickSearchRunnable); // 清除可能已存在的回调
                    handler.postDelayed(clickSearchRunnable, 100);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }
    }
}
