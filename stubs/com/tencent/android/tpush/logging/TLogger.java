// Stand-in for Tencent TPNS push (com.tencent.android.tpush, not served). Here: the SDK's logger; it writes to the
// Android log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public final class TLogger {
    private TLogger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
