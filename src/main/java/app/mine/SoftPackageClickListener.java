/*
 * Click handler for PayTypeFragment that opens ChargeFragment with a bundle built from the owner's
 * state.
 */
package app.mine;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.data.model.SoftPackage;

public final class SoftPackageClickListener implements View.OnClickListener {
    public final PayTypeFragment owner;

    public SoftPackageClickListener(PayTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Bundle bundle;
        // With hasPadvHeavy set, a new bundle with the serial and the first package id is used,
        // and only when exactly one soft item exists; any other count leaves the click with no
        // navigation.
        if (owner.hasPadvHeavy) {
            List<SoftPackage> list = owner.softItems;
            if (list != null && list.size() == 1) {
                bundle = new Bundle();
                bundle.putString("serialNo", owner.serialNo);
                bundle.putString("packageId", String.valueOf(owner.softItems.get(0).getSoftPackageId()));

                owner.addFragment(ChargeFragment.class.getName(),
                        bundle);
            }
        } else {
            // For EOBDEVI or OBFCM, compared ignoring case, the serial and softId are added to the
            // owner's bundle; any other package id gets that bundle unchanged.
            if ("EOBDEVI".equalsIgnoreCase(owner.softPackageId) || "OBFCM".equalsIgnoreCase(owner.softPackageId)) {
                bundle = owner.getBundle();
                bundle.putString("serialNo", owner.serialNo);
                bundle.putString("softId", owner.softId);
                owner.addFragment(ChargeFragment.class.getName(), bundle);
            } else {
                owner.addFragment(ChargeFragment.class.getName(),
                        owner.getBundle());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
