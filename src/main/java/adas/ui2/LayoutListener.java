/*
 * Global layout listener that re-runs the height-input fragment's state refresh on every layout
 * pass of the view tree it is attached to.
 */
package adas.ui2;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HeightInputFragment host;

    public LayoutListener(HeightInputFragment host){
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        host.refreshHeightState();
    }
}
