package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes every touch event.
 */

public final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * Returning true consumes every event, so the view's own click and scroll handling never sees
     * it.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
