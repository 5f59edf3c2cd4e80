// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: the ad server address and the app's
// ad key; no ad service is set up, so both are empty.
package com.launch.adlibrary.utils;

public final class LUAsdk {
    public static String ip = "";

    private LUAsdk() {
    }

    public static String getKey() {
        return "";
    }
}
