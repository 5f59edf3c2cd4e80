/*
 * Click handler for the negative button of a confirm dialog: it reports code 1 through
 * ResultListener.onResult, then records the click with the analytics auto-track helper.
 */
package app.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net2.ResultListener;

public final class CancelClickListener implements View.OnClickListener
{
    public final ResultListener listener;

    public CancelClickListener(ResultListener listener)
    {
        this.listener = listener;
    }
    
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
    	listener.onResult(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
