/*
 * Click listener that calls its panel's stop action and then reports the clicked view to the
 * analytics tracker; a stop that throws leaves the click untracked.
 */
package diag.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class StopClickListener implements View.OnClickListener
{
    public final ActionPanel panel;

    public StopClickListener(final ActionPanel actionPanel)
    {
        panel = actionPanel;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View view)
    {
        panel.runStop();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
