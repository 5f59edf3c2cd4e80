package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes every touch event, so the view's own touch handling never runs.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
