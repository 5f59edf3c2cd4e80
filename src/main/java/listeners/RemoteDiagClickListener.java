package listeners;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Opens the remote diagnosis from the Phoenix other page. */
public final class RemoteDiagClickListener implements View.OnClickListener {
    public final OtherActivityForPhoenixPro activity;

    public RemoteDiagClickListener(OtherActivityForPhoenixPro activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.userInfoHelper.openRemoteDiagnose();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
