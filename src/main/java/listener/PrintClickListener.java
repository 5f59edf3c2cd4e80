package listener;

import android.view.View;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.PrintHelper;

/**
 * The print button of the health web page prints the page shown.
 */
public final class PrintClickListener implements View.OnClickListener {
    public final HealthXWalkActivity activity;

    public PrintClickListener(HealthXWalkActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        PrintHelper.printTbsWebView(activity, activity.webView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
