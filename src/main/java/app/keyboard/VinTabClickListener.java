/*
 * Click handler that moves from a VinInputFragment to AutoWriteVinFragment: it clears the diagnose
 * controller's info, and unless the click is blocked it sets the global VIN code, writes position
 * 1 and flag 1 into the host's shared bundle, replaces the fragment and pops the back stack.
 */
package app.keyboard;

import android.view.View;

import app.diagnose4.DiagnoseController;

import app.util5.NetworkUtils;

import app.diagnose.ui.AutoWriteVinFragment;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class VinTabClickListener implements View.OnClickListener {

    public final VinInputFragment host;

    public VinTabClickListener(VinInputFragment fragment) {
        this.host = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        DiagnoseController.getInstance().clearDiagInfo();
        // A blocked click still clears the diagnose info and is reported to analytics before
        // returning.
        if (NetworkUtils.isClickBlocked()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        DiagnoseConstants.VIN_CODE = "DFLZ";
        host.bundle.putInt("position", 1);
        host.bundle.putInt("flag", 1);
        host.deleteAndAddFragment(AutoWriteVinFragment.class.getName(), host.bundle, false);
        host.popBackStack();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
