package app.listeners;

import android.view.View;

import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Opens the personal centre (MineActivity) from the comprehensive other page. */
public final class MineClickListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public MineClickListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        activity.startMainSubActivity(MineActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
