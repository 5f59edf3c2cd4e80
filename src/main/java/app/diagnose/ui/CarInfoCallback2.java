/*
 * Handles the result of a vehicle-information lookup for the auto-code diagnose fragment. On
 * success it copies each non-empty field from the result bundle into the fragment (brand, model,
 * year and the autoCode package id as softId), and empty fields keep their earlier values. On
 * success or failure it then marks the fragment to start diagnosis and reloads the software list.
 */
package app.diagnose.ui;

import android.os.Bundle;

import app.diagnose.report.BundleCallback;
import device.DeviceUtils;
import logging.Logger2;

public final class CarInfoCallback2 implements BundleCallback {
    public final AutoCodeDiagnoseFragment owner;
    public CarInfoCallback2(AutoCodeDiagnoseFragment owner){
        this.owner=owner;
    }
    @Override
    public final void onSuccess(Bundle d) {
        // A detached fragment is left untouched, so nothing is written and no list reload starts
        // after the screen is gone.
        if (!owner.isAdded()) return;
        String m = d.getString("autoCode");

        if(!DeviceUtils.isEmpty(d.getString("carBrand"))){
            owner.carBrand = d.getString("carBrand");
        }
        if(!DeviceUtils.isEmpty(d.getString("market_car_model"))){
            owner.carModel = d.getString("market_car_model");
        }
        if(!DeviceUtils.isEmpty(d.getString("year"))){
            owner.carYear = d.getString("year");
        }
        if(!DeviceUtils.isEmpty(m)){
            Logger2.debug("devuser","小S项目，采用力洋返回的packageid:"+m);
            owner.softId=m;
        }
        // This flag is set before loadSoftwareList runs, so the reload sees the request to start
        // diagnosis.
        owner.needStartDiagnose = true;
        owner.loadSoftwareList();
    }

    @Override
    public final void onFailed() {
        // The failure path does the same reload as success, only without updating any vehicle
        // fields.
        if (!owner.isAdded()) return;
        owner.needStartDiagnose = true;
        owner.loadSoftwareList();
    }


};
