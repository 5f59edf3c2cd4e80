/*
 * On click, opens a TpmsUnitSettingDialog for the owning TPMS fragment and stores it in
 * loadingDialog. The dialog is built from the fragment's current index, ids, temperature, pressure
 * and tab listener.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.TpmsUnitSettingDialog;

public final class DialogOpenClickListener implements View.OnClickListener {
    public final TpmsFunctionFragment owner;

    public DialogOpenClickListener(TpmsFunctionFragment tpmsFunctionFragment) {
        this.owner = tpmsFunctionFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // A new dialog is made only when none exists or the previous one is hidden, so repeated
        // clicks don't open a second one while it shows. Each new dialog picks up the fragment's
        // latest values.
        if (this.owner.loadingDialog == null || !this.owner.loadingDialog.isShowing()) {
            this.owner.loadingDialog = new TpmsUnitSettingDialog(this.owner.mContext, this.owner.extraIndex, this.owner.currentId, this.owner.currentOBDId, this.owner.currentTemp, this.owner.currentPre, this.owner.tabListener);
            this.owner.loadingDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
