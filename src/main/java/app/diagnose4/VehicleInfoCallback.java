package app.diagnose4;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import app.dialog.DataCollectUploadDialog;
import logging.Logger2;
import device.DeviceUtils;

/**
 * Copies values read from the vehicle into the current report. Demo packages always take the
 * incoming value, most other fields are filled only when empty, and nothing is stored while no
 * report exists.
 */
public final class VehicleInfoCallback implements IGetVehiclesInfoCallBack {

    private final DiagnoseController controller;

    public VehicleInfoCallback(DiagnoseController controller) {
        this.controller = controller;
    }

    @Override
    public final void setDisplacement(String str) {
        Logger2.i("VehicleInfo", d0_2.d("setDisplacement:", str));
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getDisplacement()))) {
            this.controller.diagReport.setDisplacement(str);
        }
    }

    @Override
    public final void setEngine(String str) {
        Logger2.i("VehicleInfo", d0_2.d("setEngine:", str));
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getEngine()))) {
            this.controller.diagReport.setEngine(str);
        }
    }

    @Override
    public final void setMake(String str) {
        Logger2.i("VehicleInfo", d0_2.d("setMake:", str));
        // Make is stored as the series, and only for demo packages.
        if (this.controller.diagReport != null && this.controller.isDemoPackage(this.controller.diagReport.getPackageId())) {
            this.controller.diagReport.setCar_series(str);
        }
    }

    @Override
    public final void setModel(String str) {
        Logger2.i("VehicleInfo", i0_2.f("setModel:", str, " isModelInfoFromService:").append(this.controller.marketModelKnown).toString());
        // Also overwrites when the model was not known from the service.
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getModel()) || !this.controller.marketModelKnown)) {
            this.controller.diagReport.setModel(str);
        }
    }

    @Override
    public final void setODOData(String str) {
        Logger2.i("VehicleInfo", d0_2.d("setODOData:", str));
        if (!TextUtils.isEmpty(str)) {
            Logger2.i("XEE", d0_2.d("获取到里程:", str));
            // Zero, a single space and empty count as no reading, and nothing is stored while
            // diagnose status is 1. Mileage is set before refreshMileage so the refresh sees the
            // new value.
            if (!"0".equals(str) && !TextUtils.isEmpty(str) && !" ".equals(str) && this.controller.diagReport != null
                    && this.controller.currentActivity.getDiagnoseContext().getDiagnoseStatue() != 1) {
                this.controller.diagReport.setMileage(str);
                this.controller.refreshMileage();
                this.controller.diagReport.setObd_mileage(str);
            }
        }
    }

    @Override
    public final void setSysName(String str) {
        // Names are collected only in this mode, without duplicates.
        if (this.controller.isTuvAutoDiag()) {
            Logger2.i("VehicleInfo", d0_2.d("设置系统名称:", str));
            if (!DataCollectUploadDialog.systemNames.contains(str)) {
                DataCollectUploadDialog.systemNames.add(str);
            }
        }
    }

    @Override
    public final void setVin(String str) {
        Logger2.i("VehicleInfo", d0_2.d("setVin:", str));
        // The VIN is forwarded even when no report exists.
        this.controller.onVinReceived(str);
    }

    @Override
    public final void setYear(String str) {
        Logger2.i("VehicleInfo", i0_2.f("setYear:", str, " isYearInfoFromService:").append(this.controller.yearKnown).toString());
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getYear()) || !this.controller.yearKnown)) {
            this.controller.diagReport.setYear(str);
        }
    }
}
