package com.renvenix.x431pro.module.hirepurchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The hire-purchase lock of the connector. The app stores the lock state it got for the current
 * serial number with setStatus/setInfo (a serial change resets both: status 0, no info). A device
 * whose status is STATUS_LOCKED may not start diagnosis; with no record (status 0) nothing is
 * locked, as for every device that was never sold on hire purchase.
 */
public final class HirePurchaseHelper {

    /** Answer of checkPurchase: true when the device is locked. */
    public interface HirePurchaseCallback {
        void onResult(boolean locked);
    }

    /** Status of a device locked by its hire-purchase contract. */
    public static final int STATUS_LOCKED = 1;

    public static List<String> entries = new ArrayList<>();

    private static int status;
    private static Object info;

    private HirePurchaseHelper() {
    }

    public static synchronized void setStatus(int newStatus) {
        status = newStatus;
    }

    public static synchronized void setInfo(Object newInfo) {
        info = newInfo;
    }

    /** Tells the callback whether the stored lock state locks the device. */
    public static void checkPurchase(HirePurchaseCallback callback) {
        boolean locked;
        synchronized (HirePurchaseHelper.class) {
            locked = status == STATUS_LOCKED;
        }
        callback.onResult(locked);
    }
}
