package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * The editor's start button: collects the ticked rows, which go to the editor's select listener.
 */
public final class StartClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView view;

    public StartClickListener(CanAnalyzerDditMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        view.collectSendItems(new ArrayList<CanMessageItem>(), 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
