/*
 * Keeps the current work order in a lazily created shared instance and matches it against vehicle
 * lookups by VIN. queryVehicleInfo starts an auto-code search through DiagnoseController. On
 * success it copies any differing, non-empty package id, model, year and brand into the work
 * order, and if any changed it asks for maintenance data again through refreshOrderInfo. On
 * failure it saves a VehicleInfo2 built from the order to VehicleInfoStore. activity must be set
 * before paths that use it, and progressListener, when set, gets onProgress(1).
 */
package app.workorder;

import abbi.io.abbisdk.b0_2;

import app.inspection.WorkOrderAction;
import app.inspection.StoreInfo;
import app.inspection.ElectronicInfo;
import app.inspection.WorkOrderList;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

import logging.Logger2;

import app.diagnose4.DiagnoseController;

import app.diagnose.report.BundleCallback;

import app.callback6.ProgressListener;

import app.diag.VehicleInfo2;

import device.DeviceUtils;

import store.VehicleInfoStore;

public final class WorkOrderManager {
    public static WorkOrderManager instance;
    public WorkOrderActivity activity;
    public String vin = "";
    /**
     * Starts at 2 with stage 0, so isInProgress is false until both are changed.
     */
    public int status = 2;
    public int stage = 0;
    public WorkOrderList workOrder;
    public StoreInfo vehicleInfo;
    public ElectronicInfo pendingRequest;
    public ProgressListener dialogListener;
    public ProgressListener progressListener;

    public static WorkOrderManager getInstance() {
        if (instance == null) instance = new WorkOrderManager();
        return instance;
    }

    public final void queryVehicleInfo(Context context, String vin, String packageId, final BundleCallback listener) {
        // An empty VIN returns at once, so the listener gets neither onSuccess nor onFailed.
        if (DeviceUtils.isEmpty(vin)) return;

        // The plate stays empty without a work order; an order with no VIN takes this one before
        // the search starts.
        String plate = "";
        if (workOrder != null) {
            if (DeviceUtils.isEmpty(workOrder.getVin())) workOrder.setVin(vin);
            plate = workOrder.getPlate_number();
        }

        DiagnoseController.getInstance().startAutoCodeSearchFlag(context, vin, plate, false, 0, new BundleCallback() {
            @Override
            public final void onSuccess(Bundle data) {
                // workOrder is read when the search answers, so it may not be the order that was
                // present at call time.
                if (workOrder != null) {
                    String softId = data.getString("autoCode");
                    String model = data.getString("market_car_model");
                    String year = data.getString("year");
                    String brand = data.getString("carBrand");
                    boolean changed = false;

                    // Each field changes only when the reply has a non-empty value that differs,
                    // and the old and new values are logged. Example: order year 2018 with reply
                    // 2019 updates the year; an empty reply keeps 2018.
                    if (!DeviceUtils.isEmpty(softId) && !workOrder.getSoft_id().equals(softId)) {
                        Logger2.info("zhangsan", b0_2.builderOf("小S项目，将工单的packageid:").append(workOrder.getSoft_id()).append(" 改为力洋返回的：").append(softId).toString());
                        workOrder.setSoft_id(softId);
                        changed = true;
                    }

                    if (!DeviceUtils.isEmpty(model) && !workOrder.getCar_model().equals(model)) {
                        Logger2.info("zhangsan", b0_2.builderOf("小S项目，将工单的Car_model:").append(workOrder.getCar_model()).append(" 改为力洋返回的：").append(model).toString());
                        workOrder.setCar_model(model);
                        changed = true;
                    }

                    if (!DeviceUtils.isEmpty(year) && !workOrder.getYear().equals(year)) {
                        Logger2.info("zhangsan", b0_2.builderOf("小S项目，将工单的year:").append(workOrder.getYear()).append(" 改为力洋返回的：").append(year).toString());
                        workOrder.setYear(year);
                        changed = true;
                    }

                    if (!DeviceUtils.isEmpty(brand) && !workOrder.getCar_brand().equals(brand)) {
                        Logger2.info("zhangsan", b0_2.builderOf("小S项目，m_Brand:").append(workOrder.getCar_brand()).append(" 改为力洋返回的：").append(brand).toString());
                        workOrder.setCar_brand(brand);
                        changed = true;
                    }

                    // Maintenance data is requested once, however many fields changed.
                    if (changed) refreshOrderInfo();
                }

                // The caller's listener gets the reply even when there is no work order.
                if (listener != null) listener.onSuccess(data);
            }

            @Override
            public final void onFailed() {
                if (workOrder != null) {
                    VehicleInfo2 info = new VehicleInfo2();
                    info.setVin(vin);

                    // contains is a substring test: soft id "ABC_1" with packageId "ABC" counts as
                    // a match and stores the order's model, year and brand; a mismatch stores only
                    // packageId, without those fields.
                    if (!workOrder.getSoft_id().contains(packageId)) {
                        Logger2.warn("zhangsan", b0_2.builderOf("力洋查询失败，但是autosearch读取的软件包ID:").append(packageId).append(" 与工单的软件包ID:").append(workOrder.getSoft_id()).append("不一致").toString());
                        info.setPackage_id(packageId);
                    } else {
                        info.setModel(workOrder.getCar_model());
                        info.setYear(workOrder.getYear());
                        info.setCar_brand(workOrder.getCar_brand());
                    }

                    // The plate is stored in both cases.
                    info.setPlate(workOrder.getPlate_number());
                    Logger2.warn("zhangsan",b0_2.builderOf("查询车辆信息失败，根据用户提供的车型年款更新VIN库：")
                            .append(info.getVin()).append(" packageid:")
                            .append(info.getPackage_id()).append("  model:")
                            .append(info.getModel()).append("  year")
                            .append(info.getYear()).append(" plate:")
                            .append(info.getPlate()).append(" brand:").append(info.getCar_brand()).toString());
                    // Uses activity as the store's context, so it must be set whenever an order
                    // exists.
                    VehicleInfoStore.getInstance(activity).updateVehicleInfo(info);
                }

                // Progress is reported before the caller hears of the failure.
                if (progressListener != null) progressListener.onProgress(1);
                if (listener != null) listener.onFailed();
            }
        });
    }

    /**
     * True only for status 1 together with stage 2.
     */
    public final boolean isInProgress() {
        return status == 1 && stage == 2;
    }

    /**
     * Reports progress 1, then queries maintenance data for the order's brand, model and year; the
     * reply goes to NoOpCallback and is dropped, and workOrder and activity must both be set.
     */
    public final void refreshOrderInfo() {
        if (progressListener != null) progressListener.onProgress(1);

        new WorkOrderAction(activity).queryMaintenanceData(
                workOrder.getCar_brand(),
                workOrder.getCar_model(),
                workOrder.getYear(),
                new NoOpCallback());
    }
}
