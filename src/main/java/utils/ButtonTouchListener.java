package utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback of a button drawn without a pressed state: it is dimmed while a finger is down and
 * restored on release or cancel. Returning false lets the button still handle the click.
 */
public final class ButtonTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1.0f);
        }
        return false;
    }
}
