/*
 * Click listener that calls its panel's start action and then reports the clicked view to the
 * analytics tracker; the order means tracking happens only after start returns.
 */
package diag.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class StartClickListener implements View.OnClickListener
{
    public final ActionPanel panel;

    public StartClickListener(final ActionPanel actionPanel)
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
