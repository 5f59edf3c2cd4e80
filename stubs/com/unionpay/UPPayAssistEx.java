// Stand-in for the UnionPay payment plugin (com.unionpay, not served). Here: no payment plugin is present, so
// startPay opens nothing, nothing is paid, and it answers that the plugin was not found.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvide, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
