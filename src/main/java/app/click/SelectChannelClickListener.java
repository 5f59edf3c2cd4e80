package app.click;

import android.view.View;
import android.widget.CheckBox;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerDditMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The channel box of the message editor: unticked is channel 1, ticked channel 2 (the channel a
 * new row is added for).
 */
public final class SelectChannelClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView view;

    public SelectChannelClickListener(CanAnalyzerDditMessageView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CheckBox box = view.channelSelectBox;
        box.setText(box.isChecked() ? "2" : "1");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
