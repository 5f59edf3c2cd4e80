/*
 * Click handler that switches auto-scrolling on or off in a CanAnalyzerBusMessageView and relabels
 * that view's scrollModeText to match. It reads and writes the view's scrollingDisplay field
 * directly, so this listener and the view share that flag.
 */
package app.click;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerBusMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能: 自动滚动切换事件响应
 */
public final class BusMessageScrollToggleClickListener implements View.OnClickListener {
    public final CanAnalyzerBusMessageView view;

    public BusMessageScrollToggleClickListener(
            CanAnalyzerBusMessageView canAnalyzerBusMessageView) {
        this.view = canAnalyzerBusMessageView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        CanAnalyzerBusMessageView busMessageView = this.view;
        TextView modeText;
        int textRes;
        // Each click inverts the flag: true becomes false with the can_analyzer_rx_data_scroll
        // label, and false becomes true with the can_analyzer_rx_data_slide label.
        if (busMessageView.scrollingDisplay) {
            busMessageView.scrollingDisplay = false;
            modeText = busMessageView.scrollModeText;
            textRes = R.string.can_analyzer_rx_data_scroll;
        } else {
            busMessageView.scrollingDisplay = true;
            modeText = busMessageView.scrollModeText;
            textRes = R.string.can_analyzer_rx_data_slide;
        }
        // The text is set once, after the branch, from whichever resource id was chosen.
        modeText.setText(textRes);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
