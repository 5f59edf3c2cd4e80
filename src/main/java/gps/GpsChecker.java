package gps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

import location.LocationInfo;

/**
 * The device's position for the screens that record where they are used: the newest position any
 * location provider knows (with its address where the geocoder finds one), delivered on the main
 * thread. Without permission or a known position the callback hears that none is available.
 */
public final class GpsChecker {
    private static volatile GpsChecker instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Hears the outcome of a location request; each screen overrides the calls it uses. */
    public interface LocationCallback {
        /** A lookup has begun. */
        default void onStart() {
        }

        default void onLocationResult(LocationInfo info) {
            onLocationChanged(info);
        }

        default void onLocationChanged(LocationInfo info) {
            onLocation(info);
        }

        default void onLocation(LocationInfo info) {
            onLocationFound(info);
        }

        default void onLocationFound(LocationInfo info) {
        }

        default void onLocationUnavailable() {
            onLocationFailed();
        }

        default void onLocationFailed() {
            onLocationError();
        }

        default void onLocationError() {
            onFailure();
        }

        default void onFailure() {
            onNoLocation();
        }

        default void onNoLocation() {
        }
    }

    public static GpsChecker getInstance() {
        if (instance == null) {
            synchronized (GpsChecker.class) {
                if (instance == null) {
                    instance = new GpsChecker();
                }
            }
        }
        return instance;
    }

    /** The newest known position, or null when there is none or no permission to read it. */
    public LocationInfo getLastLocation(Context context) {
        if (context == null || !hasPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        LocationInfo info = new LocationInfo(best.getLatitude(), best.getLongitude(), best.getTime());
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    info.setProvince(address.getAdminArea());
                    info.setCity(address.getLocality());
                    info.setDistrict(address.getSubLocality());
                    info.setLocationAddress(address.getAddressLine(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /** Looks up the position off the main thread and reports it to callback on the main thread. */
    public void requestLocation(final Context context, final LocationCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        new Thread(() -> {
            final LocationInfo info = getLastLocation(context);
            mainHandler.post(() -> {
                if (info != null) {
                    callback.onLocationResult(info);
                } else {
                    callback.onLocationUnavailable();
                }
            });
        }, "gps-check").start();
    }

    public void check(Context context, LocationCallback callback) {
        requestLocation(context, callback);
    }

    /** Opens the system location settings when location is switched off. */
    public static void check(Context context) {
        if (context == null || isLocationEnabled(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
