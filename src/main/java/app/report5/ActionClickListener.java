/*
 * Binds a BraleViaFragment at construction and, on each click, passes it to the static
 * clearUploadResult before the click is tracked, so tracking always runs after the reset.
 */
package app.report5;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Resets the owner's upload result through BraleViaFragment.clearUploadResult, then tracks the
 * click.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * 父容器
     */
    public final BraleViaFragment owner;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        BraleViaFragment.clearUploadResult(owner);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ActionClickListener(BraleViaFragment fragment) {
        owner = fragment;
    }
}
