/*
 * Click listener tied to one ActionPanel that calls its reset action and then reports the clicked
 * view to the analytics tracker, so a reset that throws skips tracking.
 */
package diag.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ResetClickListener implements View.OnClickListener
{
    public final ActionPanel panel;

    public ResetClickListener(final ActionPanel actionPanel)
    {
        panel = actionPanel;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View view)
    {
        panel.runReset();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
