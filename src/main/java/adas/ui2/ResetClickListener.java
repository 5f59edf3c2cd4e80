/*
 * Click handler that asks the host fragment's playback controller to reset, then records the click
 * for analytics.
 */
package adas.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import controllers.PlaybackController;

public final class ResetClickListener implements View.OnClickListener{

    public final ControlPanelFragment host;

    public ResetClickListener(ControlPanelFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ControlPanelFragment fragment = host;
        PlaybackController controller = fragment.actionListener;
        // When actionListener is unset, no reset happens but the click is still tracked.
        if (controller != null) {
            controller.reset();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
