/*
 * Click handler for the other FcaLoginManager dialog button. It dismisses alertDialog and sets it
 * to null, so alertDialog must be non-null when clicked, then calls the callback's onSkip if a
 * callback was given, and records the click for analytics.
 */
package fca.login;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissConfirmListener implements View.OnClickListener {
    public final FcaLoginManager dialog;
    public final FcaLoginManager.FcaLoginCallback callback;

    public DismissConfirmListener(FcaLoginManager dialog, FcaLoginManager.FcaLoginCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        dialog.alertDialog.dismiss();
        dialog.alertDialog = null;
        if (callback != null) callback.onSkip();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
