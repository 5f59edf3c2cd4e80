/*
 * Receives location updates from GpsChecker and stores the latest LocationInfo in the CarIconCache
 * of the activity's baseActivity; location failures are ignored.
 */
package app.support;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;

import gps.GpsChecker;

import app.common.cache.CarIconCache;

import location.LocationInfo;

public final class SerialCallback implements GpsChecker.LocationCallback {
    public final OnlineSupportActivity activity;

    public SerialCallback(OnlineSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(LocationInfo info) {
        BaseActivity baseActivity = activity.baseActivity;
        // With no baseActivity set, the update is dropped instead of cached.
        if (baseActivity != null) {
            CarIconCache.getInstance(baseActivity).locationInfo = info;
        }
    }

    @Override
    public final void onLocationFailed() {
    }
}
