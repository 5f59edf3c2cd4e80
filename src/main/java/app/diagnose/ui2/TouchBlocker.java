/*
 * Consumes every touch event by always returning true, so nothing handles it further.
 */
package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
