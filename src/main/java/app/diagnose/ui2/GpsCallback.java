package app.diagnose.ui2;

import com.renvenix.x431pro.activity.MainActivity;

import gps.GpsChecker;
import location.LocationInfo;

/** Keeps the location the check found as the app's current location while the page is attached. */
public final class GpsCallback implements GpsChecker.LocationCallback {
    public final DiagnoseFragment fragment;

    public GpsCallback(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(LocationInfo locationInfo) {
        if (fragment.getActivity() != null) {
            MainActivity.currentLocation = locationInfo;
        }
    }

    @Override
    public final void onLocationUnavailable() {
    }
}
