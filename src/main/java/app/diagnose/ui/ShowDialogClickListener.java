/*
 * Opens the TPMS unit-setting dialog, and opens at most one at a time.
 */
package app.diagnose.ui;

import android.view.View;

import app.dialog.TpmsUnitSettingDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final TpmsFunctionFragment3 owner;
    public ShowDialogClickListener(TpmsFunctionFragment3 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // While the dialog is showing, a click only records tracking and then returns, so no
        // second dialog is stacked.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The dialog gets the fragment's current index, IDs, temperature and callback as they are
        // at click time.
        owner.progressDialog = new TpmsUnitSettingDialog(owner.mContext,owner.pendingIndex,owner.currentId
                ,owner.currentOBDId,owner.currentTemp,owner.currentPre, owner.callback);
        owner.progressDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
