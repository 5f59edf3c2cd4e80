/*
 * Click listener that counts clicks only while SoftwareDetailFragment's package id is DEMO or
 * HD_DEMO, ignoring case. Once the counter reports triggered, it switches the title to factory
 * mode.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public final class DemoModeClickListener implements View.OnClickListener {
    public final SoftwareDetailFragment owner;

    public DemoModeClickListener(SoftwareDetailFragment carSoftDialog) {
        this.owner = carSoftDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Locale.ENGLISH keeps the upper-casing independent of the device locale.
        if ("DEMO".equals(owner.softPackageId.toUpperCase(Locale.ENGLISH)) || "HD_DEMO".equals(owner.softPackageId.toUpperCase(Locale.ENGLISH))) {
            // After triggering, later clicks are not counted and the title is not set again.
            if (!owner.demoClickCounter.triggered) {
                owner.demoClickCounter.click();
                if (owner.demoClickCounter.triggered) {
                    owner.setTitle(R.string.factory_mode);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
