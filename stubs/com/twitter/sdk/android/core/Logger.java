package com.twitter.sdk.android.core;

/** Stand-in for the Twitter Kit logger (the kit is not served): writes to the Android log. */
public class Logger {
    public void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
