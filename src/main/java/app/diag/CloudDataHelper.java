package app.diag;

import android.content.Context;

import com.renvenix.x431pro.activity.MainActivity;

import location.LocationInfo;

/**
 * Source of the data a diagnosis sends to the cloud: where the tablet is, and whether sending is
 * on. carInfo is the vehicle of the report being built.
 */
public final class CloudDataHelper {
    private static CloudDataHelper instance;

    public final Context context;
    public Object carInfo;
    public boolean enabled = true;
    public boolean uploadEnabled = true;

    private CloudDataHelper(Context context) {
        this.context = context;
    }

    public static synchronized CloudDataHelper getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CloudDataHelper(app != null ? app : context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    /** Latitude and longitude of the last fix, "" each without one. */
    public String[] getLocation() {
        String[] info = getLocationInfo();
        return new String[]{info[0], info[1]};
    }

    /** Latitude, longitude, location type, address and city of the last fix ("" when unknown). */
    public String[] getLocationInfo() {
        LocationInfo location = MainActivity.currentLocation;
        if (location == null) {
            return new String[]{"", "", "", "", ""};
        }
        return new String[]{String.valueOf(location.getLat()), String.valueOf(location.getLon()), "gps",
                location.getLocationAddress() == null ? "" : location.getLocationAddress(),
                location.getCity() == null ? "" : location.getCity()};
    }
}
