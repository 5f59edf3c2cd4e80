/*
 * Detects a hold by a set number of pointers and reports it to a listener once the hold lasts long
 * enough. The delay and the pointer count are read once from ActivityTracker2 when the detector is
 * built. A move event with exactly that count arms a delayed callback on the main looper. A move
 * with a different count, or an up event, cancels it, and holdActive keeps one hold from arming
 * the callback twice.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

public class TwoFingerHoldDetector {
    public HoldListener listener;
    /**
     * True while a callback is pending; it stops further move events from arming another one.
     */
    private boolean holdActive;
    private final int requiredPointers;
    private Handler handler;
    private final int holdDelayMs;

    public TwoFingerHoldDetector(HoldListener listener) {
        this.listener = listener;
        holdDelayMs = ActivityTracker2.getInstance().getHoldDelay();
        requiredPointers = ActivityTracker2.getInstance().getHoldPointerCount();
    }

    private void resetAndNotify() {
        holdActive = false;
        // holdActive is cleared before the listener is notified, so a new hold can arm after this
        // one fires.
        if (listener!=null) listener.onHoldTriggered();
    }

    // Notifies the listener once the required number of pointers stays down for the hold delay.
    public void handleTouchEvent(MotionEvent event) {
        try {
            int pointerCount = event.getPointerCount();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // With a count of 2 and a delay of 1000, two moving fingers arm one callback
                    // that fires after 1000 ms unless it is cancelled first.
                    if (pointerCount == requiredPointers && !holdActive) {
                        holdActive = true;
                        handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    resetAndNotify();
                                } catch (Exception e) {
                                    Logger2.log(e.getMessage());
                                }
                            }
                        }, holdDelayMs);
                    }

                    if (pointerCount != requiredPointers && holdActive) {
                        holdActive = false;
                        // Clears every pending callback on this handler; a new handler is created
                        // each time a hold is armed.
                        if (handler != null) handler.removeCallbacksAndMessages(null);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Lifting the last pointer cancels any pending notification.
                    holdActive = false;
                    if (handler != null) handler.removeCallbacksAndMessages(null);
                    break;
            }
        } catch (Exception e) {
            Logger2.log("dispatchTouchEvent() exception at: %s", e.getMessage());
        }
    }

    public interface HoldListener {
        void onHoldTriggered();
    }
}
