/*
 * Logs a debug line on each touch and returns true, consuming the event so the view's own touch
 * handling never runs.
 */
package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

import logging.Logger2;

public final class TouchLogListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        Logger2.debug("tkw", "ontouch enter.");
        return true;
    }
}
