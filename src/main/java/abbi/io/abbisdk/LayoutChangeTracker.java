/*
 * Watches an activity's content view for layout changes. When a change qualifies, it has the
 * shared ViewTouchMapper schedule a scan and calls refresh on a weakly held Refreshable.
 * startTracking must run before onLayoutChange can act, because it records the screen size that
 * later changes are compared with.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;

public class LayoutChangeTracker implements View.OnLayoutChangeListener {
    private Point lastSize;
    /**
     * Held weakly so this tracker does not keep the listener alive; once it is collected, only the
     * scan is scheduled.
     */
    private WeakReference<Refreshable> listenerRef;

    public LayoutChangeTracker(ViewTouchMapper.TouchCallback callback, Refreshable listener) {
        listenerRef = new WeakReference<>(listener);
        ViewTouchMapper.getInstance().registerCallback(callback);
    }

    public void notifyLayoutChanged() {
        ViewTouchMapper.getInstance().scheduleScan();
        if (listenerRef.get() != null) {
            listenerRef.get().refresh();
        }
    }

    public void startTracking(Activity activity) {
        if (lastSize == null) {
            lastSize = ViewUtils2.getScreenSize();
        }

        View view = ViewUtils2.getContentView(activity);
        if (view != null) {
            ViewTouchMapper.getInstance().rescan();
            view.addOnLayoutChangeListener(this);
        }
    }

    public void stopTracking(Activity activity) {
        View view = ViewUtils2.getContentView(activity);
        if (view != null)
            view.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            int widthChange = (right - left) - (oldRight - oldLeft);
            int heightChange = (bottom - top) - (oldBottom - oldTop);
            if (lastSize == null) {
                return;
            }

            // Notifies unless both size changes are non-zero and equal the screen size. Example:
            // with lastSize 1080x1920, a view going from 0x0 to 1080x1920 is skipped, while any
            // change with 0 width change notifies.
            if (widthChange == 0 || heightChange == 0 ||
                    widthChange != lastSize.x || heightChange != lastSize.y) {
                notifyLayoutChanged();
            }
        } catch (Exception e) {
            Logger2.error("error: %s", e.getMessage());
        }
    }
}
