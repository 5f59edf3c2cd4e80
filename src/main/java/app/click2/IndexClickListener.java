package app.click2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A click listener bound to a fixed index: each click hands that index to the IndexCallback, then
 * reports the click to the Sensors Data auto-track helper. Making one listener per view lets a
 * single callback tell the views apart.
 */
public final class IndexClickListener implements View.OnClickListener {
    public final IndexCallback callback;
    public final int index;

    public IndexClickListener(IndexCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The callback runs before tracking, so an exception thrown in the callback skips the
        // tracking call.
        callback.onIndexSelected(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface IndexCallback {
        void onIndexSelected(int index);
    }
}
