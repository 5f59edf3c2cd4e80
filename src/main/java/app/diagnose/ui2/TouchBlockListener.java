/*
 * Touch listener that returns true for every event. The view therefore consumes all touches, and
 * its own click handling never sees them.
 */
package app.diagnose.ui2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class TouchBlockListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
