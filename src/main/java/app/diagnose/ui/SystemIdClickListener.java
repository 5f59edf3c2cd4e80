/*
 * Handles a click on a system entry. When the owning fragment sits in a DiagnoseActivity, it
 * decodes the system's hex ID and sends a ten-byte frame under command "82" through that activity
 * as a DiagnoseView. The click is then reported to the analytics tracker whether or not a frame
 * was sent.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.report.DiagnoseView;

public final class SystemIdClickListener implements View.OnClickListener {
    public final SystemDtcDrawerFragment owner;

    public SystemIdClickListener(SystemDtcDrawerFragment fragment) {
        this.owner = fragment;
    }


    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (this.owner.getActivity() instanceof DiagnoseActivity) {
            // The frame's last four bytes are the first four decoded ID bytes, so the system ID
            // must hold at least eight hex digits.
            byte[] systemIdBytes = ByteHexHelper.hexStringToBytes(this.owner.systemInfo.getSystemID());
            ((DiagnoseView) this.owner.getActivity()).sendBytes("82", new byte[]{0, 0x0, (byte) 7, (byte) 1, 0x0, (byte) 1, systemIdBytes[0], systemIdBytes[1], systemIdBytes[2], systemIdBytes[3]});
        }

        // This runs outside the activity check, so every click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
