package app.history2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.db.DbHelper;
import app.dialog.LoadingDialog;
import app.upload2.OnItemActionListener;
import app.util5.AppUtils;

/**
 * Base of the diagnosis-history presenters that HistoryFragment2 hosts. It keeps the page state
 * (connector serial number, dates, vehicles of the chosen date or brand, selection), loads it from
 * the history database off the main thread and hands each result to {@link #handleUiMessage}:
 * 10010 dates, 10011 vehicles of the chosen date, 10013 vehicles of the chosen brand, 10014 all
 * vehicles (brand list), 10012 refresh of the date list. The row adapters report taps back here.
 */
public abstract class HistoryActionCallback {
    public final Context context;
    public Activity activity;
    /** The hosting page: its bottom bar carries the select and delete buttons. */
    public BaseFragment bottomBar;
    public View rootView;
    public View emptyView;
    public ViewGroup bottomRightButton;
    public String serialNo = "";
    public ArrayList<String> timestamps = new ArrayList<>();
    public ArrayList<VehicleInfo> vehicles = new ArrayList<>();
    /** The rows of a list presenter, in the order its adapter shows them. */
    public ArrayList<VehicleInfo> records = new ArrayList<>();
    /** Number of vehicles of each date. */
    public final HashMap<String, Integer> vehicleCounts = new HashMap<>();
    public int selectedIndex = 0;
    public String selectedTitle = "";
    public String selectedBrand = "";
    public boolean allSelected;
    /** Set while leaving the page, to stop a running delete. */
    public volatile boolean cancelled;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    protected HistoryActionCallback(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void initViews();

    public abstract void refreshView();

    public abstract void handleUiMessage(int what);

    public void attach(BaseFragment fragment) {
        bottomBar = fragment;
        cancelled = false;
    }

    /** Called once the page's view exists: finds the shared views, builds the page, loads it. */
    public void load() {
        rootView = bottomBar.getView();
        emptyView = rootView.findViewById(R.id.image_no_record);
        bottomRightButton = rootView.findViewById(R.id.bottom_layout);
        bottomBar.resetBottomRightMenuByFragment(bottomRightButton, new OnItemActionListener() {
            @Override
            public void onAction(int index, View view) {
                onRightBottomClick(index, view);
            }
        }, R.string.common_select, R.string.btn_del);
        initViews();
    }

    /** Shows the page again with fresh data (on resume or when it becomes visible). */
    public void refresh() {
        if (rootView != null) {
            refreshView();
        }
    }

    public void release() {
        cancelled = true;
        uiHandler.removeCallbacksAndMessages(null);
        LoadingDialog.dismissCurrent(context);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (rootView != null) {
            refreshView();
        }
    }

    /** Reloads from the dates down, for the connector in use. */
    public void loadInitialData() {
        serialNo = AppUtils.getSerialNo(context);
        cancelled = false;
        allSelected = false;
        sendUiMessage(10010, true);
    }

    /** Shows the connector's serial number and enables the buttons when there is something to act on. */
    public void updateTitle() {
        TextView serialText = rootView.findViewById(R.id.tv_spinner_serialNo);
        if (serialText != null) {
            serialText.setText(serialNo);
        }
        updateBottomButtons();
    }

    /**
     * Loads in the background what message what needs, then hands it to handleUiMessage on the
     * main thread; with showLoading a loading dialog covers the wait (handleUiMessage closes it).
     */
    public void sendUiMessage(final int what, boolean showLoading) {
        if (showLoading && activity != null && !activity.isFinishing()) {
            LoadingDialog.showLoading(activity);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (what) {
                        case 10010:
                            loadTimestamps();
                            break;
                        case 10011:
                            loadVehicles();
                            break;
                        case 10013:
                            vehicles = (ArrayList<VehicleInfo>) DbHelper.getInstance(context)
                                    .queryVehicles(selectedBrand, serialNo, true, 0);
                            break;
                        case 10014:
                            vehicles = (ArrayList<VehicleInfo>) DbHelper.getInstance(context)
                                    .queryVehicles("", serialNo, false, 0);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            LoadingDialog.dismissCurrent(context);
                            return;
                        }
                        handleUiMessage(what);
                        updateBottomButtons();
                    }
                });
            }
        });
    }

    /** The dates that have vehicles, newest first, with the number of vehicles of each. */
    public void loadTimestamps() {
        ArrayList<String> list = new ArrayList<>();
        vehicleCounts.clear();
        for (VehicleInfo info : DbHelper.getInstance(context).queryVehicles("", serialNo, false, 0)) {
            String date = info.getTimeStamp();
            Integer count = vehicleCounts.get(date);
            if (count == null) {
                list.add(date);
                count = 0;
            }
            vehicleCounts.put(date, count + 1);
        }
        timestamps = list;
    }

    /** The vehicles of the chosen date. */
    public void loadVehicles() {
        vehicles = (ArrayList<VehicleInfo>) DbHelper.getInstance(context).queryVehicles(selectedTitle, serialNo, false, 0);
    }

    /** Loads the vehicles of the chosen date group. */
    public void showGroupVehicles() {
        int index = timestamps.indexOf(selectedTitle);
        selectedIndex = index < 0 ? 0 : index;
        sendUiMessage(10011, true);
    }

    public void clearData() {
        vehicles.clear();
        records.clear();
    }

    public void clearSelection() {
        selectedTitle = "";
        selectedBrand = "";
    }

    public void resetSelection() {
        clearSelection();
        clearData();
    }

    /** Unchecks every vehicle before another date, model or brand is shown. */
    public void clearSelectedVehicle() {
        resetEditMode();
        allSelected = false;
    }

    /** Unchecks every vehicle of the current list before it is filtered again. */
    public void resetVehicleSelection() {
        clearSelectedVehicle();
    }

    public void resetEditMode() {
        for (VehicleInfo info : vehicles) {
            info.setSelectState(0);
        }
    }

    public void exitEditMode() {
        resetEditMode();
        allSelected = false;
    }

    public boolean isAllSelected() {
        for (VehicleInfo info : vehicles) {
            if (info.getSelectState() == 0) {
                allSelected = false;
                return false;
            }
        }
        allSelected = !vehicles.isEmpty();
        return allSelected;
    }

    public void selectAll() {
        for (VehicleInfo info : vehicles) {
            info.setSelectState(1);
        }
    }

    /** Deletes the checked vehicles; runs on the worker thread. */
    public void deleteSelected() {
        Iterator<VehicleInfo> iterator = vehicles.iterator();
        while (iterator.hasNext() && !cancelled) {
            VehicleInfo info = iterator.next();
            if (info.getSelectState() == 1) {
                deleteVehicle(info.getVehicleId());
            }
        }
    }

    public void deleteVehicle(long vehicleId) {
        DbHelper.getInstance(context).deleteVehicle(vehicleId);
    }

    /** Bottom bar: 0 checks (or unchecks) every vehicle shown, 1 deletes the checked ones. */
    public void onRightBottomClick(int index, View view) {
        switch (index) {
            case 0:
                if (isAllSelected()) {
                    exitEditMode();
                } else {
                    selectAll();
                }
                onSelectionChanged();
                break;
            case 1:
                if (!hasSelection()) {
                    return;
                }
                if (activity != null) {
                    LoadingDialog.showLoading(activity);
                }
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        deleteSelected();
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!cancelled) {
                                    clearSelection();
                                    loadInitialData();
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /** A row's check box changed. */
    public void onSelectionChanged() {
        isAllSelected();
        updateBottomButtons();
    }

    /** Filtering by a day left no vehicle. */
    public void onEmptyFilterResult() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Diagnoses the vehicle of a row again with its vehicle software; a software that is not
     * bought is refused with the word the record page's quick entry gives.
     */
    public void onDiagnose(VehicleInfo vehicleInfo) {
        if (activity != null && vehicleInfo != null
                && AppUtils.enterDiagnose(activity, vehicleInfo.getVIN(), vehicleInfo.getVehicleUID(), 1) == AppUtils.PURCHASE_NOT_BOUGHT) {
            app.common.toast.ToastUtils.showToast(context, R.string.did_not_purchase_this_car_software);
        }
    }

    /**
     * Opens the full record (vehicle data and fault codes) of a row in this page's place, with or
     * without replace: the record's Back puts up a new list (HistoryShowAllFragment.onKeyDown), so
     * a back-stack entry would only cost the user one more Back.
     */
    public void openRecord(VehicleInfo vehicleInfo, boolean replace) {
        if (bottomBar == null || vehicleInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("VehicleInfo", vehicleInfo);
        bottomBar.deleteAndAddFragment(HistoryShowAllFragment.class.getName(), bundle);
    }

    private boolean hasSelection() {
        for (VehicleInfo info : vehicles) {
            if (info.getSelectState() == 1) {
                return true;
            }
        }
        return false;
    }

    private void updateBottomButtons() {
        if (bottomBar == null || bottomRightButton == null) {
            return;
        }
        boolean any = !vehicles.isEmpty();
        bottomBar.resetBottomRightEnableByText(bottomRightButton, context.getString(R.string.common_select), any);
        bottomBar.resetBottomRightEnableByText(bottomRightButton, context.getString(R.string.btn_del), any && hasSelection());
    }
}
