package utils;

import android.os.Build;

/**
 * The market the tablet was built for, read from the build: its vendor is the maker named in the
 * build (a partner's own tablets carry the partner's name, e.g. DENSO).
 */
public final class MarketTestUtils {
    private MarketTestUtils() {
    }

    public static String getVendor() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
