package abbi.io.abbisdk;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Wraps a tracked view together with its element entry
 */

public class ViewTarget implements TrackedTarget {
    /**
     * The view is held weakly so tracking does not keep it alive; getView returns null once it has
     * been collected.
     */
    private WeakReference<View> viewRef;
    private ElementEntry holder;
    /**
     * Starts false until setEnabled is called.
     */
    private boolean enabled;

    /**
     * Constructor
     * @param view tracked view
     * @param holder entry for the view
     */
    public ViewTarget(View view, ElementEntry holder) {
        this.viewRef = new WeakReference<>(view);
        this.holder = holder;
    }

    /**
     * Returns target view
     * @return target view
     */
    public View getView() {
        return viewRef.get();
    }

    /**
     * Sets the enabled flag of the target
     * @param value <c>true</c> to enable, <c>false</c> to disable
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Obtains the entry held for the view
     * @return tracked view's holder
     */
    public ElementEntry getHolder() {
        return holder;
    }

    /**
     * Returns true if the holder's element has a web element description
     */
    public boolean isElementVisible() {
        // A null element and any exception from the holder both give false, so callers never see
        // an error here.
        try {
            ElementDescription elementDescription = holder.getElement();
            if (elementDescription != null)
                return elementDescription.hasWebElemDesc();
        } catch (Exception e) {
        }

        return false;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
