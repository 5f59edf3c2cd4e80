/*
 * Receives the result of a vehicle-info request for an AutoBackgroundDiagnoseFragment and does
 * nothing if that fragment is no longer added. On success it copies soft id, brand, model, year
 * and plate from the bundle into the fragment, then calls handleSoftIds. On failure it either
 * restarts the connection or goes straight to handleSoftIds with whatever values the fragment
 * already holds.
 */
package app.diagnose.ui;

import android.os.Bundle;

import app.diagnose.report.BundleCallback;

public final class CarInfoCallback implements BundleCallback {
    public final AutoBackgroundDiagnoseFragment fragment;
    public final boolean retryOnFail;

    public CarInfoCallback(AutoBackgroundDiagnoseFragment autoBackgroundDiagnoseFragment, boolean retry) {
        this.fragment = autoBackgroundDiagnoseFragment;
        this.retryOnFail = retry;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (this.fragment.isAdded()) {
            // Bundle.getString returns null for a missing key, so an absent value overwrites any
            // earlier one with null.
            this.fragment.softId = bundle.getString("autoCode");
            this.fragment.brand = bundle.getString("carBrand");
            this.fragment.model = bundle.getString("market_car_model");
            this.fragment.year = bundle.getString("year");
            this.fragment.plate = bundle.getString("plate");
            AutoBackgroundDiagnoseFragment.handleSoftIds(this.fragment);
        }
    }

    @Override
    public final void onFailed() {
        if (this.fragment.isAdded()) {
            if (this.retryOnFail) {
                AutoBackgroundDiagnoseFragment autoBackgroundDiagnoseFragment = this.fragment;
                int localDiagPosition = AutoBackgroundDiagnoseFragment.DEFAULT_CODE;
                autoBackgroundDiagnoseFragment.startConnect();
            } else {
                AutoBackgroundDiagnoseFragment.handleSoftIds(this.fragment);
            }
        }
    }
}
