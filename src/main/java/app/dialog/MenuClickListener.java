package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MenuClickListener implements View.OnClickListener {

    public final ConfirmDialog2 owner;

    public MenuClickListener(ConfirmDialog2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        owner.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
