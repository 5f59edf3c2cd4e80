/*
 * Holds the state for tracking a touch gesture: the last and initial pointer positions, a
 * VelocityTracker slot, and three pixel thresholds read once at construction.
 */
package app.upload2;

import android.view.VelocityTracker;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import display.DensityUtils;

public final class TouchTracker {
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public VelocityTracker velocityTracker;
    public final int touchEnableDistance;
    public final int screenWidth;
    public final int touchEnableCacheDistance;

    public TouchTracker() {
        // getDimension returns pixels as a float. The int cast truncates the fraction, so 24.75
        // becomes 24.
        this.touchEnableDistance = (int) GDApplication.appContext.getResources().getDimension(R.dimen.touch_enable_distance);
        // Takes element 0 of the array from DensityUtils.getScreenSize.
        this.screenWidth = DensityUtils.getScreenSize()[0];
        this.touchEnableCacheDistance = (int) GDApplication.appContext.getResources().getDimension(R.dimen.touch_enable_cache_distance);
    }

    public interface TouchCallback {
    }
}
