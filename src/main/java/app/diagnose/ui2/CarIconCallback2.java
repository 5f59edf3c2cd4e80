package app.diagnose.ui2;

import app.common.cache.CarIconCache;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import geo.LocationInfo;
import gps.GpsChecker;

public final class CarIconCallback2 implements GpsChecker.LocationCallback {
    public final CarIconFragmentForAll fragment;

    public CarIconCallback2(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(LocationInfo locationInfo) {
        if (fragment.getActivity() != null) {
            CarIconCache.getInstance(fragment.getActivity()).location = locationInfo;
        }
    }

    @Override
    public final void onGpsDisabled() {

    }
}
