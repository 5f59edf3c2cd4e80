package app.diagnose.ui;

import android.view.View;
import app.dialog.TpmsUnitSettingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the TPMS unit setting dialog of a TpmsFunctionFragment2, with at most one shown at a time.
 */
public final class UnitSpinnerClickListener implements View.OnClickListener {
    public final TpmsFunctionFragment2 owner;

    public UnitSpinnerClickListener(TpmsFunctionFragment2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (owner.dialog == null || !owner.dialog.isShowing()) {
            owner.dialog = new TpmsUnitSettingDialog(owner.mContext, owner.pendingIndex, owner.currentId,
                    owner.currentOBDId, owner.currentTemp, owner.currentPre, owner.eventListener);
            owner.dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
