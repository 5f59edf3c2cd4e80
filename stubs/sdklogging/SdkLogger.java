package sdklogging;

// Stand-in for an SDK's internal logger (not served by any registry): writes to the Android log.

import android.util.Log;

public final class SdkLogger {
    private static final SdkLogger INSTANCE = new SdkLogger();

    private SdkLogger() {
    }

    public static SdkLogger getLogger() {
        return INSTANCE;
    }

    public void error(String message) {
        Log.e("SdkLogger", message);
    }
}
