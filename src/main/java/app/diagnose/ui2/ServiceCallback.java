/*
 * Receives GPS locations and stores the latest one on the shared CarIconCache. It does this only
 * while the fragment still has an activity, so a location that arrives after detach is dropped.
 * Nothing happens when the check starts.
 */
package app.diagnose.ui2;

import app.common.cache.CarIconCache;
import gps.GpsChecker;
import location.LocationInfo;

public class ServiceCallback implements GpsChecker.LocationCallback {
    public final DiagnoseFragment fragment;

    public ServiceCallback(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLocation(LocationInfo info) {
        if (fragment.getActivity() != null) {
            CarIconCache.getInstance(fragment.getActivity())
                    .locationInfo = info;
        }
    }
}
