/*
 * Checks through LocationManager whether the device has a GPS provider and whether it is switched
 * on.
 */
package app.util5;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

public final class GpsStatusUtil {

    /**
     * True only when GPS is listed among all providers yet disabled; a device without GPS gives
     * false.
     */
    public static boolean isGpsSupportedButOff(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean hasGps = false;
        if(locationManager!=null){
            List<String> providers = locationManager.getAllProviders();
            if (providers != null) {
                hasGps = providers.contains(LocationManager.GPS_PROVIDER);
            }
        }
        return hasGps && !isGpsEnabled(context);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


}
