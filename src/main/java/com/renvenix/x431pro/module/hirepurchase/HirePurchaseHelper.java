package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.util5.AppUtils;
import app.vendor.VenderService;
import http.RequestException;
import logging.Logger2;
import model.VenderResponse;
import prefs.PreferenceHelper;

/**
 * The hire-purchase lock of the connector. refresh asks the services (the vendor service) for the
 * connector's state and stores it with setStatus/setInfo, and as the lock of the serial number
 * (AppUtils.isDeviceLocked); a serial change resets both (status 0, no info). A device whose
 * status is STATUS_LOCKED may not start diagnosis; with no answer (status 0) nothing is locked.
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

    /** The services' answer for the connector, stored; a network call, not for the main thread. */
    public static void refresh(Context context) {
        try {
            VenderResponse response = new VenderService(context).queryVender();
            if (response != null && response.getCode() == 0) {
                boolean locked = response.getLockStatus() == STATUS_LOCKED;
                synchronized (HirePurchaseHelper.class) {
                    info = response;
                    status = locked ? STATUS_LOCKED : 0;
                }
                PreferenceHelper.getInstance(context).putBoolean("device_locked_" + AppUtils.getSerialNo(context), locked);
            }
        } catch (RequestException e) {
            Logger2.error("HirePurchase", "no answer: ", e.getMessage());
        }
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
