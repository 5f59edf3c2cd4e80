package abbi.io.abbisdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * A power-mode screen as the overlay sees it: touches of the app's screen and taps on the overlay's
 * bubbles. A screen takes only the taps it has a use for.
 */
public interface BubbleListener {

    void onTouch(MotionEvent event);

    default void onTouchEvent(MotionEvent event) {
    }

    default void onMainBubbleClick() {
    }

    default void onSecondaryBubbleClick() {
    }

    default void onNavigateBubbleClick(View target) {
    }
}
