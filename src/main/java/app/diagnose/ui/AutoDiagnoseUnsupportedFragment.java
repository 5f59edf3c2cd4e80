/*
 * Overrides the euro auto-diagnose flow for vehicles that cannot be auto-diagnosed. A missing VIN
 * shows a confirm dialog whose button dismisses it and calls launchDiagnosis(false).
 * launchDiagnosis resets the controller's diagnosis state and pending bundle and nulls the
 * navigator's soft id and model name before going back to the home page. The return is delayed by
 * one second when showLoading is true.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.VehicleDiagnoseHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.MessageDialog;

public class AutoDiagnoseUnsupportedFragment extends AutoDiagnoseEuroFragment {
    @Override
    public final void launchDiagnosis(boolean showLoading) {
        DiagnoseController.getInstance().clearDiagState();
        DiagnoseController.getInstance().pendingBundle = null;
        WebNavigator.setDiagVehicleSoftId(null);
        WebNavigator.setDiagCarModelName(null);
        if (showLoading) {
            // new Handler() uses the current thread's looper; the activity is looked up only when
            // the delayed run executes, 1000 ms after posting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VehicleDiagnoseHelper.returnToHomePage(getActivity(), true);
                }
            }, 1000);
        } else {
            VehicleDiagnoseHelper.returnToHomePage(getActivity(), true);
        }

    }

    @Override
    public final void onVinNotFound() {
        final MessageDialog dialog = new MessageDialog(getActivity(),
                R.string.dialog_title_default, R.string.not_support_auto_diagnose, false);
        dialog.setFirstButton(R.string.btn_confirm, false,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dialog.dismiss();
                        // false skips the delay, so confirming leads straight back home.
                        launchDiagnosis(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        dialog.show();

    }
}
