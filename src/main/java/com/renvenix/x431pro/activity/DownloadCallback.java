/*
 * Location callback that stores each new LocationInfo in the host fragment's dataManager field;
 * when no location is available, the field is left unchanged.
 */
package com.renvenix.x431pro.activity;

import gps.GpsChecker;
import location.LocationInfo;

public final class DownloadCallback implements GpsChecker.LocationCallback {
    public final HomeFragment2 host;
    public DownloadCallback(HomeFragment2 host) {
        this.host = host;
    }

    @Override
    public void onNoLocation() {
    }

    @Override
    public void onLocationChanged(LocationInfo locationInfo) {
        host.dataManager = locationInfo;
    }
}
