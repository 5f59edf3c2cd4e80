package app.datastream;

import android.view.MotionEvent;
import android.view.View;

import renderer.BaseRenderer;
import renderer.ChartDataSet;

import app.util5.ChartHelper;

/**
 * Touch on a live-data graph: a tap goes to the callback; while a finger is down the callback's
 * updates are paused; two fingers spreading or pinching zoom the y axis (ChartHelper.scale), and
 * a vertical drag of a zoomed graph moves its window (ChartHelper.offset).
 */
public final class ChartTouchHandler implements View.OnTouchListener {
    public interface ChartTouchCallback {
        default void onClick(View view) {
        }

        default void onItemClick(View view) {
            onClick(view);
        }

        default void setUpdatesPaused(boolean paused) {
        }
    }

    /** Largest y zoom. */
    public static final int MAX_SCALE = 8;
    public BaseRenderer renderer;
    public ChartDataSet dataSet;
    /** Movement (px) before a touch counts as a gesture rather than a tap. */
    public float touchSlop;
    public ChartTouchCallback callback;
    public float downX;
    public float downY;
    public float lastY;
    public float pinchStart;
    public boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                moved = false;
                if (callback != null) {
                    callback.setUpdatesPaused(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinchStart = distance(event);
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && pinchStart > 0) {
                    float now = distance(event);
                    if (now > pinchStart * 1.5f && ChartHelper.scale < MAX_SCALE) {
                        ChartHelper.scale *= 2;
                        pinchStart = now;
                    } else if (now < pinchStart / 1.5f && ChartHelper.scale > 1) {
                        ChartHelper.scale /= 2;
                        pinchStart = now;
                    }
                    ChartHelper.clampOffset();
                    view.invalidate();
                } else if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    float step = view.getHeight() / 6f;
                    if (ChartHelper.scale > 1 && step > 0 && Math.abs(event.getY() - lastY) >= step) {
                        // Dragging down shows lower values, up shows higher ones.
                        ChartHelper.offset += event.getY() > lastY ? -1 : 1;
                        ChartHelper.clampOffset();
                        lastY = event.getY();
                        view.invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                pinchStart = 0;
                return true;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    if (!moved) {
                        callback.onItemClick(view);
                    } else {
                        callback.setUpdatesPaused(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.setUpdatesPaused(false);
                }
                return true;
        }
        return false;
    }

    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
