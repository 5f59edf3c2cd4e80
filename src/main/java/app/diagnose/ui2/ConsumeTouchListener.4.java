package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes every touch, so the view's own touch and click handling never runs.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent e) { return true; }
}
