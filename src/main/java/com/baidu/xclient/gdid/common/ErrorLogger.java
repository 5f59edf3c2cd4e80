package com.baidu.xclient.gdid.common;

import android.util.Log;

public final class ErrorLogger {
    public static void log(Throwable e) {
        Log.w("gdid", e);
    }
}
