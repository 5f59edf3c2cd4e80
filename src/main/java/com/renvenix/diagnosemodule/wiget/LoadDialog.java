package com.renvenix.diagnosemodule.wiget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog with a message; the user can close it with back, and a new one replaces the one
 * shown before.
 */
public class LoadDialog {

    private static ProgressDialog current;

    public static void show(Context context, String message) {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = new ProgressDialog(context);
        current.setMessage(message);
        current.setCancelable(true);
        current.show();
    }
}
