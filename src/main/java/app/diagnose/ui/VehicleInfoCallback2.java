/*
 * Receives a bundle result for an AutoCodeDiagnoseFragment: success copies the soft id and car
 * details into the fragment, sends the car info and loads the software list, while failure falls
 * back to an automatic search. Both paths do nothing once the fragment is no longer added.
 */
package app.diagnose.ui;

import android.os.Bundle;

import app.diagnose.report.BundleCallback;

public final class VehicleInfoCallback2 implements BundleCallback{
    public final AutoCodeDiagnoseFragment fragment;

    public VehicleInfoCallback2(AutoCodeDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Bundle b) {
        if(!fragment.isAdded())
            return;

        fragment.softId = b.getString("autoCode");
        fragment.carBrand = b.getString("carBrand");
        fragment.carModel = b.getString("market_car_model");
        fragment.carYear = b.getString("year");
        fragment.licensePlate = b.getString("plate");
        fragment.sendCarInfo();
        fragment.loadSoftwareList();
    }

    @Override
    public final void onFailed() {
        if(!fragment.isAdded())
            return;

        fragment.startAutoSearch();
    }
}
