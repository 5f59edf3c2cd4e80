package com.renvenix.diagnosemodule.wiget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts from text or a string resource, optionally at a given gravity.
 */
public class NToast {

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, -1);
    }

    public static void shortToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT, -1);
    }

    public static void shortToast(Context context, int resId, int gravity) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT, gravity);
    }

    public static void shortToast(Context context, String text, int gravity) {
        show(context, text, Toast.LENGTH_SHORT, gravity);
    }

    public static void longToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, -1);
    }

    public static void longToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG, -1);
    }

    public static void longToast(Context context, String text, int gravity) {
        show(context, text, Toast.LENGTH_LONG, gravity);
    }

    public static void longToast(Context context, int resId, int gravity) {
        show(context, context.getString(resId), Toast.LENGTH_LONG, gravity);
    }

    private static void show(Context context, String text, int duration, int gravity) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
