package listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Opens the personal centre from the Phoenix other page. */
public final class PersonalCenterClickListener implements View.OnClickListener {
    public final OtherActivityForPhoenixPro activity;

    public PersonalCenterClickListener(OtherActivityForPhoenixPro activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.userInfoHelper.openPersonalCenter();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
