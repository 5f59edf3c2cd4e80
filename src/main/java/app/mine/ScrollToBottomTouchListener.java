/*
 * Touch listener that, 300 ms after each touch event, scrolls the host's scroll view to its bottom
 * through host.handler.
 */
package app.mine;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollToBottomTouchListener implements View.OnTouchListener {
    public final ChargeFragment host;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom.
                host.scrollView.fullScroll(130);
            }
        };
        host.handler.postDelayed(runnable, 300L);
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }

    public ScrollToBottomTouchListener(final ChargeFragment fragment) {
        host = fragment;
    }
}
