package abbi.io.abbisdk;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The overlay of a walkthrough step over the element it points at: the element's box on screen
 * (its own bounds, or the bounds a web page gave) and the dimming view around it.
 */
public class ViewOverlay {

    private final WeakReference<Activity> activity;
    private final WeakReference<View> target;
    private final RectF bounds;
    private OverlayView overlayView;

    public ViewOverlay(Activity activity, View target) {
        this(activity, target, null);
    }

    public ViewOverlay(Activity activity, View target, RectF bounds) {
        this.activity = new WeakReference<>(activity);
        this.target = new WeakReference<>(target);
        if (bounds != null) {
            this.bounds = new RectF(bounds);
        } else {
            Rect rect = new Rect();
            target.getGlobalVisibleRect(rect);
            this.bounds = new RectF(rect);
        }
    }

    public View getTarget() {
        return target.get();
    }

    public RectF getBounds() {
        return bounds;
    }

    public void show() {
        Activity host = activity.get();
        View root = ViewUtils2.getActivityRoot(host);
        if (!(root instanceof ViewGroup) || overlayView != null) {
            return;
        }
        overlayView = new OverlayView(host, bounds, root.getWidth(), root.getHeight(), null, false);
        ((ViewGroup) root).addView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        ViewUtils2.detachView(overlayView);
        overlayView = null;
    }
}
