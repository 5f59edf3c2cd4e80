package abbi.io.abbisdk;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Plays the tap of an automated walkthrough step: a press and release at the point, given to the
 * window root as the user's finger would be.
 */
public final class ViewHighlighter {

    private ViewHighlighter() {
    }

    public static void highlightAt(View root, float x, float y) {
        if (root == null) {
            return;
        }
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        float localX = x - location[0];
        float localY = y - location[1];
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, localX, localY, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, localX, localY, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
