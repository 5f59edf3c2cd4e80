package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

/** The log-in check of a device sold on hire purchase. */
public final class SessionFlags {
    private SessionFlags() {
    }

    /**
     * True (the log-in stops, with a notice) while the hire-purchase contract locks the device.
     */
    public static boolean checkLogin(Context context, String username, String password) {
        final boolean[] locked = new boolean[1];
        HirePurchaseHelper.checkPurchase(new HirePurchaseHelper.HirePurchaseCallback() {
            @Override
            public void onResult(boolean isLocked) {
                locked[0] = isLocked;
            }
        });
        if (locked[0]) {
            ToastUtils.show(context, R.string.hire_purchase_locked);
        }
        return locked[0];
    }
}
