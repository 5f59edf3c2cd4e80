package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import app.cardata.CarIcon;
import app.common.resource.CategoryAdapter;
import app.data.db.DatabaseHelper;
import device.DeviceUtils;
import app.diag.SoftPackageFilter;
import app.diagnose.report.KeyHandler;
import app.diagnose.ui2.CarIconCloseCallback;
import app.dialog.MessageDialog;
import app.event.EventListener;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.report8.CarIconAdapter2;
import app.report8.CarIconAdapter3;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * Fragment listing diagnostic car icons by category: car classes, heavy duty types, BMS and EV. It
 * also handles keys, activity results and events through its interfaces.
 */
public class CarIconFragmentForAll extends BaseFragment implements KeyHandler, ActivityResultHandler, EventListener {
    /**
     * Static, so the cache is shared by all instances and outlives any single fragment.
     */
    public static SparseArray<List<CarIcon>> cachedItemLists;

    public CarIconCloseCallback presenter = null;
    public ActivityHost activityListener = null;
    public boolean bmsSearchActive = false;
    public boolean evSearchActive = false;
    public boolean editMode;
    /**
     * Starts at -1, which the QR code click treats as invalid.
     */
    public int selectedIndex = -1;
    public String currentSerialNo;
    public String carSerialNo;
    public String heavydutySerialNo;
    public String searchKeyword = "";
    public MyViewPager viewPager;
    public MyViewPager carViewPager;
    public MyViewPager centerViewPager;
    public MyViewPager leftViewPager;
    public MyViewPager pagerAlternate;
    public GridView carGridView;
    public GridView gridCars;
    public GridView bmsGridView;
    public GridView heavydutyGridView;
    public GridView gridTrailer;
    public ClearEditText searchEditText;
    public RecyclerView recyclerView;
    public View bmsView;
    public IconButton btnAllCars;
    public IconButton btnMechanics;
    public IconButton btnPassengerCar;
    public IconButton btnTruck;
    public IconButton btnHeavydutyAll;
    public IconButton btnHeavydutyTruck;
    public IconButton btnHeavydutyRv;
    public IconButton btnHeavydutyBus;
    public IconButton btnHeavydutyAbs;
    public IconButton btnHeavydutyEngine;
    public IconButton btnHeavydutyTrans;
    public IconButton btnHeavydutyConstruction;
    public IconButton btnHeavydutyAgric;
    public IconButton btnHeavydutyTrailer;
    public IconButton bmsButton;
    public IconButton evButton;
    public View emptyView;
    public CarIconAdapter2 carAdapter;
    public CarIconAdapter2 bmsAdapter;
    public CarIconAdapter2 secondaryCarAdapter;
    public CarIconAdapter3 evListAdapter;
    public CarIconAdapter3 heavydutyAdapter;
    public DatabaseHelper carDataManager;
    public MessageDialog carInfoHolder;
    public MessageDialog dialog;
    public CategoryAdapter categoryAdapter;
    public View bmsPanel;
    public View evPanel;
    public HeavydutyPagerSlidingTabStrip carTabStrip;
    public HeavydutyPagerSlidingTabStrip heavydutyTabStrip;
    public SparseArray<View> heavydutyPositions;
    public View overlayView;

    /**
     * Single listener for all category, scan and VIN buttons, dispatched by view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        // Clears the previous class selection before activating the chosen button, so only one
        // class button is active. Every class lists into carAdapter.
        private void switchClass(String classType, IconButton selectedButton) {
            resetCarSelection();
            selectedButton.setActivated(true);
            // Phone layout is simply the opposite of the tablet check, and it is passed to every
            // query.
            boolean phoneLayout = !AppUtils.isTabletLayout(getActivity());
            // Only "CARS" goes through queryCarList. Every other class code goes through
            // queryClassList, both filtered by carSerialNo.
            List<CarIcon> items = "CARS".equals(classType)
                    ? carDataManager.queryCarList(classType, carSerialNo, phoneLayout)
                    : carDataManager.queryClassList(classType, carSerialNo, phoneLayout);
            // A null search box always takes the plain path with the app typeface.
            if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                carAdapter.onReadResult(items, searchEditText.getText().toString());
            } else {
                carAdapter.setItemsWithTypeface(items, GDApplication.appTypeface);
            }
        }

        // Every case leaves the switch with break, never return, so the tracking call at the end
        // runs for every click, including the early exit of the VIN scan case.
        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_diagnose_car_all:
                    switchClass("CARS", btnAllCars);
                    break;
                case R.id.btn_diagnose_car_passengercar:
                    switchClass("CLA_PASSENGERCAR", btnPassengerCar);
                    break;
                case R.id.btn_diagnose_car_truck:
                    switchClass("CLA_TRUCK", btnTruck);
                    break;
                case R.id.btn_diagnose_car_mechanics:
                    switchClass("CLA_MECHANICS", btnMechanics);
                    break;
                case R.id.btn_heavyduty_all:
                    resetHeavydutySelection();
                    btnHeavydutyAll.setActivated(true);
                    // This overwrites carSerialNo, which switchClass also reads, so later car
                    // class queries use the heavy duty serial until something resets it.
                    carSerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo");
                    List<CarIcon> heavydutyItems = carDataManager.queryBySoftType("HEAVYDUTY", carSerialNo, false);
                    // In demo mode, an empty or demo-only list is shown with placeholder entries
                    if (editMode && heavydutyItems.isEmpty()) {
                        // The adapter is reused across clicks, so heavyDuty is set on every path.
                        // It is true only when placeholder entries are shown, so a previous click
                        // never leaves it stale.
                        heavydutyAdapter.heavyDuty = true;
                        heavydutyItems = getDemoHeavydutyList();
                    } else if (editMode) {
                        // A lone "HD_DEMO" entry gets every name from throttle_hd_list except
                        // "DEMO" appended in place. This requires queryBySoftType to return a
                        // mutable list, or add throws.
                        if (heavydutyItems.size() == 1 && "HD_DEMO".equals(heavydutyItems.get(0).softPackageId)) {
                            String[] hdNames = getResources().getStringArray(R.array.throttle_hd_list);
                            for (int i = 0; i < hdNames.length; ++i) {
                                if (!"DEMO".equals(hdNames[i])) {
                                    CarIcon item = new CarIcon();
                                    item.softPackageId = "";
                                    item.name = hdNames[i];
                                    item.sname = hdNames[i];
                                    item.isDownload = true;
                                    heavydutyItems.add(item);
                                }
                            }
                            heavydutyAdapter.heavyDuty = true;
                        } else {
                            heavydutyAdapter.heavyDuty = false;
                        }
                    } else {
                        heavydutyAdapter.heavyDuty = false;
                    }
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        abbi.io.abbisdk.h0_2.m(searchEditText, heavydutyAdapter, heavydutyItems);
                    } else {
                        heavydutyAdapter.setDataWithTypeface(heavydutyItems, GDApplication.appTypeface);
                    }
                    break;
                case R.id.btn_heavyduty_truck:
                    resetHeavydutySelection();
                    btnHeavydutyTruck.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_rv:
                    resetHeavydutySelection();
                    btnHeavydutyRv.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_bus:
                    resetHeavydutySelection();
                    btnHeavydutyBus.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_abs:
                    resetHeavydutySelection();
                    btnHeavydutyAbs.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_engine:
                    resetHeavydutySelection();
                    btnHeavydutyEngine.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_trans:
                    resetHeavydutySelection();
                    btnHeavydutyTrans.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_construction:
                    resetHeavydutySelection();
                    btnHeavydutyConstruction.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_agric:
                    resetHeavydutySelection();
                    btnHeavydutyAgric.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.btn_heavyduty_trailer:
                    resetHeavydutySelection();
                    btnHeavydutyTrailer.setActivated(true);
                    refreshClassifyData(CarIconFragmentForAll.this);
                    break;
                case R.id.scan_qrcodes:
                    // Only 1 and 2 are handled. The initial -1, or any other value, just logs and
                    // does nothing.
                    if (selectedIndex == 1) {
                        Intent intent = new Intent(getActivity(), CustomScanCodeActivity.class);
                        intent.putExtra("decode_mode", 333);
                        // This is started from the activity rather than the fragment, so request
                        // code 17 comes back to the activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 17);
                    } else if (selectedIndex == 2) {
                        itemGravity(CarIconFragmentForAll.this);
                    } else {
                        Logger2.log("dev-a", "二维码，系统参数异常");
                    }
                    break;
                case R.id.btn_bms:
                    // Both are cleared first, so afterwards exactly one of the BMS and EV buttons
                    // is active.
                    evButton.setActivated(false);
                    bmsButton.setActivated(false);
                    bmsButton.setActivated(true);
                    // BMS lists in the grid and EV lists in the recycler view, so each case shows
                    // its own view and hides the other.
                    recyclerView.setVisibility(View.GONE);
                    bmsGridView.setVisibility(View.VISIBLE);
                    // BMS and EV query with currentSerialNo, not carSerialNo, so the heavy duty
                    // overwrite above does not affect them.
                    List<CarIcon> bmsItems = carDataManager.queryBySoftType("BMS", currentSerialNo, !AppUtils.isTabletLayout(mContext));
                    // In demo mode, an empty list is filled with placeholder entries
                    if (editMode && bmsItems.isEmpty()) {
                        String[] bmsNames = getResources().getStringArray(R.array.throttle_bms_list);
                        // A new list replaces the empty one. Each placeholder carries "BMS" as
                        // both package and area id.
                        bmsItems = new ArrayList<>();
                        for (int i = 0; i < bmsNames.length; ++i) {
                            CarIcon item = new CarIcon();
                            item.softPackageId = "BMS";
                            item.areaId = "BMS";
                            item.name = bmsNames[i];
                            item.sname = bmsNames[i];
                            item.isDownload = true;
                            bmsItems.add(item);
                        }
                        // bmsPlaceholder is reset on every click, so it is true only while the
                        // list holds placeholders.
                        bmsAdapter.bmsPlaceholder = true;
                    } else {
                        bmsAdapter.bmsPlaceholder = false;
                    }
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        bmsAdapter.onReadResult(bmsItems, searchEditText.getText().toString());
                    } else {
                        // Unlike the car and heavy duty lists, the BMS list is set without passing
                        // the app typeface.
                        bmsAdapter.onFinished(bmsItems);
                    }
                    break;
                case R.id.btn_ev:
                    Logger2.log("dev-b", "click btn_ev.");
                    evButton.setActivated(false);
                    bmsButton.setActivated(false);
                    evButton.setActivated(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    bmsGridView.setVisibility(View.GONE);
                    List<CarIcon> evItems = carDataManager.queryEvItems(currentSerialNo, !AppUtils.isTabletLayout(mContext));
                    // In demo mode, an empty list is filled with placeholder entries
                    if (editMode && evItems.isEmpty()) {
                        String[] evNames = getResources().getStringArray(R.array.throttle_ev_list);
                        evItems = new ArrayList<>();
                        for (int i = 0; i < evNames.length; ++i) {
                            CarIcon item = new CarIcon();
                            // Unlike BMS placeholders, EV placeholders set no areaId.
                            item.softPackageId = "EV";
                            item.name = evNames[i];
                            item.sname = evNames[i];
                            item.isDownload = true;
                            evItems.add(item);
                        }
                        // For the EV adapter, heavyDuty marks the placeholder state and is cleared
                        // whenever real items were found.
                        evListAdapter.heavyDuty = true;
                    } else {
                        evListAdapter.heavyDuty = false;
                    }
                    if (searchEditText != null && !abbi.io.abbisdk.g0_2.q(searchEditText)) {
                        abbi.io.abbisdk.h0_2.m(searchEditText, evListAdapter, evItems);
                    } else {
                        evListAdapter.setDataWithTypeface(evItems, GDApplication.appTypeface);
                    }
                    break;
                case R.id.img_vinscan_obd:
                    // The VIN scan click silently does nothing when offline, when blocked, or when
                    // the scan is disabled or the permission check fails.
                    if (NetworkUtils.isOfflineMode() || AppUtils.isVinScanBlocked(mContext)
                            || !(AppUtils.isVinScanEnabled(getActivity()) && AppUtils.checkPermission(getActivity(), 0))) {
                        break;
                    }
                    SoftPackageFilter.checkSoftsThenEnter(mContext, 0, (code, obj) -> {
                        // The callback ignores its code and object. Its only effect is the tip
                        // dialog when the version check fails.
                        if (!DeviceUtils.hasRequiredVersion(getActivity(), 18, 0)) {
                            String message = getActivity().getString(R.string.vin_scanapk);
                            AppUtils.showTipDialog(getActivity(), message, null);
                        }
                    });
                    break;
                case R.id.img_vinscan_input:
                    displayItems(CarIconFragmentForAll.this);
                    break;
            }
            // The tracking call runs after the switch for every click id, handled or not.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

}
