package utils;

import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

/** Which product edition this build runs as, from the product configuration. */
public final class ProductUtils {
    private ProductUtils() {
    }

    /** The MaxBattery V2 edition, whose battery tester app is LANVORIA_MAXBATTERY_V2_APP. */
    public static boolean isMaxBatteryV2Edition() {
        return GDApplication.appContext != null
                && AppUtils.isProduct(GDApplication.appContext, "LANVORIA_MAXBATTERY_V2");
    }
}
