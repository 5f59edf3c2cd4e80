package store;

import android.content.Context;

/**
 * Answers of the VIN query kept for a later replay, one per VIN, beside the vehicle records.
 */
public final class VehicleInfoCache extends VehicleInfoStore {
    private static VehicleInfoCache instance;

    private VehicleInfoCache(Context context) {
        super(context, "vin_query_cache.json");
    }

    public static synchronized VehicleInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new VehicleInfoCache(context);
        }
        return instance;
    }
}
