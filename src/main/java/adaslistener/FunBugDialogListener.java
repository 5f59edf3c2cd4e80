package adaslistener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Button of the notice that ADAS is not bought for this serial: closes the notice. ADAS stays
 * closed; the activity is kept for the caller.
 */
public final class FunBugDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public FunBugDialogListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
