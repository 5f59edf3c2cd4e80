/*
 * Hides the given RegisterDialog's preview container with GONE, so it also gives up its layout
 * space, and then reports the click to the Sensors Data auto-track helper.
 */
package app.chery.register;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClosePopupClickListener implements View.OnClickListener {
    public final RegisterDialog dialog;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        dialog.previewContainer.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ClosePopupClickListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }
}
