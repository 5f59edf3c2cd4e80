/*
 * Click listener that calls its panel's start action, the same one StartClickListener calls, and
 * only then reports the clicked view to the analytics tracker.
 */
package diag.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RetryClickListener implements View.OnClickListener
{
    public final ActionPanel panel;

    public RetryClickListener(final ActionPanel actionPanel)
    {
        panel = actionPanel;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View view)
    {
        panel.runStart();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
