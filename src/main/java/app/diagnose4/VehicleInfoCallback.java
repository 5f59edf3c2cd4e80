/*
 * Receives vehicle details reported by the diagnosis module and writes them into the controller's
 * diagReport, deciding for each field whether an incoming value may replace the one already there.
 * A demo package always takes the new value. Otherwise displacement, engine, model and year fill
 * only empty fields, and model and year are also overwritten while the controller has not marked
 * them as known. Make is written only for demo packages, and nothing is written when there is no
 * report.
 */
package app.diagnose4;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import app.dialog.DataCollectUploadDialog;
import logging.Logger2;
import device.DeviceUtils;

public final class VehicleInfoCallback implements IGetVehiclesInfoCallBack {

    private final DiagnoseController controller;

    public VehicleInfoCallback(DiagnoseController controller) {
        this.controller = controller;
    }

    @Override
    public final void setDisplacement(String displacement) {
        Logger2.i("VehicleInfo", d0_2.concat("setDisplacement:", displacement));
        // For example, a non-demo report that already holds a displacement keeps it, while a
        // report with an empty displacement takes the incoming value.
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getDisplacement()))) {
            this.controller.diagReport.setDisplacement(displacement);
        }
    }

    @Override
    public final void setEngine(String engine) {
        Logger2.i("VehicleInfo", d0_2.concat("setEngine:", engine));
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getEngine()))) {
            this.controller.diagReport.setEngine(engine);
        }
    }

    @Override
    public final void setMake(String make) {
        Logger2.i("VehicleInfo", d0_2.concat("setMake:", make));
        if (this.controller.diagReport != null && this.controller.isDemoPackage(this.controller.diagReport.getPackageId())) {
            // The make value is stored as the car series field.
            this.controller.diagReport.setCar_series(make);
        }
    }

    @Override
    public final void setModel(String model) {
        Logger2.i("VehicleInfo", i0_2.builderOf("setModel:", model, " isModelInfoFromService:").append(this.controller.marketModelKnown).toString());
        // Here an existing model is also overwritten when marketModelKnown is false, so a non-demo
        // model survives only while it is set and marketModelKnown is true.
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getModel()) || !this.controller.marketModelKnown)) {
            this.controller.diagReport.setModel(model);
        }
    }

    @Override
    public final void setODOData(String mileage) {
        Logger2.i("VehicleInfo", d0_2.concat("setODOData:", mileage));
        if (!TextUtils.isEmpty(mileage)) {
            Logger2.i("XEE", d0_2.concat("获取到里程:", mileage));
            // A mileage of 0, a single space or an empty value is ignored, as is any value while
            // the diagnose status equals 1. Otherwise the value is stored as both mileage and OBD
            // mileage, with a display refresh in between.
            if (!"0".equals(mileage) && !TextUtils.isEmpty(mileage) && !" ".equals(mileage) && this.controller.diagReport != null
                    && this.controller.currentActivity.getDiagnoseContext().getDiagnoseStatue() != 1) {
                this.controller.diagReport.setMileage(mileage);
                this.controller.refreshMileage();
                this.controller.diagReport.setObd_mileage(mileage);
            }
        }
    }

    @Override
    public final void setSysName(String systemName) {
        // System names are collected only when isTuvAutoDiag is true, into the upload dialog's
        // shared list, skipping duplicates.
        if (this.controller.isTuvAutoDiag()) {
            Logger2.i("VehicleInfo", d0_2.concat("设置系统名称:", systemName));
            if (!DataCollectUploadDialog.systemNames.contains(systemName)) {
                DataCollectUploadDialog.systemNames.add(systemName);
            }
        }
    }

    @Override
    public final void setVin(String vin) {
        Logger2.i("VehicleInfo", d0_2.concat("setVin:", vin));
        // The VIN is passed on unconditionally, with no report or demo check here.
        this.controller.onVinReceived(vin);
    }

    @Override
    public final void setYear(String year) {
        Logger2.i("VehicleInfo", i0_2.builderOf("setYear:", year, " isYearInfoFromService:").append(this.controller.yearKnown).toString());
        if (this.controller.diagReport != null && (this.controller.isDemoPackage(this.controller.diagReport.getPackageId()) || DeviceUtils.isEmpty(this.controller.diagReport.getYear()) || !this.controller.yearKnown)) {
            this.controller.diagReport.setYear(year);
        }
    }
}
