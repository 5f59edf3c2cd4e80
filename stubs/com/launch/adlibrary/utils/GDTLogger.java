// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: the library's logger; it writes to
// the Android log.
package com.launch.adlibrary.utils;

import android.util.Log;

public final class GDTLogger {
    private GDTLogger() {
    }

    public static void i(String msg) {
        Log.i("gdt_ad_mob", msg);
    }
}
