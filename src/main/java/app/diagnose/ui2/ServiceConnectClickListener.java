/*
 * Click listener that starts the data stream diagnose screen through the DiagnoseController
 * singleton, using the activity held by the owning fragment's home message controller, then
 * reports the click to analytics.
 */
package app.diagnose.ui2;

import android.view.View;

import app.diagnose4.DiagnoseController;
import app.upload2.HomeMessageController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ServiceConnectClickListener implements View.OnClickListener {

    public final SmallEcologyDiagFragment owner;

    public ServiceConnectClickListener(SmallEcologyDiagFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // dataHelper must be set on the fragment before any click, since its activity is read
        // directly.
        HomeMessageController controller = owner.dataHelper;

        DiagnoseController
                .getInstance()
                .enterDiagByName(
                        controller.activity,
                        DiagnoseController.dataStreamFragmentName
                );

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
