/*
 * Receives location updates from the GPS checker for the car icon fragment and stores each one in
 * the shared MainActivity.currentLocation field; loss of location is ignored.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import location.LocationInfo;
import com.renvenix.x431pro.activity.MainActivity;
import gps.GpsChecker;

public final class CarIconCallback2 implements GpsChecker.LocationCallback {
    public final CarIconFragmentForAll fragment;

    public CarIconCallback2(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(LocationInfo locationInfo) {
        // Updates are dropped once the fragment is detached and getActivity() returns null.
        if (fragment.getActivity() != null) {
            MainActivity.currentLocation = locationInfo;
        }
    }

    @Override
    public final void onLocationUnavailable() {

    }
}
