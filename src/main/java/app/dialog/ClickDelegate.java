package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Forwards a view click to its DialogHelper's onConfirm and then reports the click to the
 * analytics tracker, so the confirm logic runs before tracking.
 */
public final class ClickDelegate implements View.OnClickListener {
    public final DialogHelper owner;

    public ClickDelegate(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.owner.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
