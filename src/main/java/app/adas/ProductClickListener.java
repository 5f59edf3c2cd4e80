/*
 * Click handler that sends the six values held in a ProductCapture, plus an item list, to the
 * capture's outer.openUpgradeActivity, then reports the click to Sensors Data tracking.
 */
package app.adas;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class ProductClickListener implements View.OnClickListener {
    public final ProductCapture capture;
    /**
     * Raw ArrayList passed through to openUpgradeActivity as the last argument, unchanged.
     */
    public final ArrayList items;

    public ProductClickListener(ProductCapture _capture, ArrayList _items) {
        capture = _capture;
        items = _items;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        capture.outer.openUpgradeActivity(capture.firstValue, capture.secondValue, capture.thirdValue,
                capture.fourthValue, capture.fifthValue, capture.sixthValue, items);
        // Runs after the navigation call, so an exception from openUpgradeActivity skips tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
