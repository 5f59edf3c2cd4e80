package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event on the fragment's root view.
 */
public final class TouchBlockListener implements View.OnTouchListener {
    /**
     * Returning true consumes every touch event.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
