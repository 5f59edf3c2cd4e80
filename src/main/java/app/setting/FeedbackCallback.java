/*
 * Receives the result of a location lookup made for the feedback activity and stores the location
 * in the shared car icon cache; a failed lookup is ignored.
 */
package app.setting;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;

import app.common.cache.CarIconCache;
import gps.GpsChecker;
import location.LocationInfo;

public final class FeedbackCallback implements GpsChecker.LocationCallback {

    public final FeedbackActivity activity;

    @Override
    public final void onLocationFailed() {
    }

    @Override
    public final void onLocationResult(LocationInfo info) {
        // The activity's base context can be null, and then the location result is dropped.
        BaseActivity context = activity.baseActivity;
        if (context != null) {
            CarIconCache.getInstance(context).locationInfo = info;
        }

    }

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }
}
