package abbi.io.abbisdk;

import android.app.Activity;
import android.view.View;

/**
 * Follows the layout of the activities ActivityTracker starts and ends tracking, and reports layout
 * changes back to it. Touches on the tracked views are not captured here.
 */
public class ActivityObserver extends LayoutChangeTracker implements ActivityListener {

    private static final ViewTouchMapper.TouchCallback NO_CAPTURE = new ViewTouchMapper.TouchCallback() {
        @Override
        public boolean onTouchCapture(View view, int x, int y, boolean isDown) {
            return false;
        }
    };

    public ActivityObserver(Refreshable listener) {
        super(NO_CAPTURE, listener);
    }

    /** The activity is gone: its views are no longer followed. */
    public void release(Activity activity) {
        stopTracking(activity);
    }
}
