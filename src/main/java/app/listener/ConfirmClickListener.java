/*
 * Click handler for the positive button of a confirm dialog: it calls ResultListener.onData with a
 * null bundle, so receivers get no data, then records the click for analytics.
 */
package app.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net2.ResultListener;

public final class ConfirmClickListener implements View.OnClickListener
{
    public final ResultListener listener;

    public ConfirmClickListener(ResultListener listener)
    {
        this.listener = listener;
    }
    
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
    	listener.onData(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
