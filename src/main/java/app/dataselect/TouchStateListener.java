/*
 * Sets owner.playing to false while a finger is pressed on the view and back to true on release.
 */
package app.dataselect;

import android.view.MotionEvent;
import android.view.View;

public final class TouchStateListener implements View.OnTouchListener {
    public final DataSelectFragment owner;

    public TouchStateListener(DataSelectFragment dataSelectFragment) {
        this.owner = dataSelectFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.playing = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.playing = true;
        }
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        // Move and cancel events leave playing as it was.
        return false;
    }
}
