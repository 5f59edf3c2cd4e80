package app.util5;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A long press on a view detected through a handler: holding the finger still for the system's
 * long-press time calls the listener; lifting, cancelling or moving away first does not. The view
 * keeps handling its own clicks.
 */
public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static void setLongPressListener(final Handler handler, final View view,
                                            final View.OnLongClickListener listener) {
        final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        final Runnable press = new Runnable() {
            @Override
            public void run() {
                listener.onLongClick(view);
            }
        };
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        handler.postDelayed(press, ViewConfiguration.getLongPressTimeout());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                            handler.removeCallbacks(press);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(press);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
