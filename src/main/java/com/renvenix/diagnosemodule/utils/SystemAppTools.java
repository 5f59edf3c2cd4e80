package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about other apps installed on the tablet.
 */
public class SystemAppTools {

    /** true when an app with this package name is installed. */
    public static boolean getAppsIsExist(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
