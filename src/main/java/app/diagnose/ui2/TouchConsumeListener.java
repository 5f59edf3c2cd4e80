/*
 * Touch listener that consumes every touch by returning true, so nothing passes to views beneath.
 */
package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumeListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
