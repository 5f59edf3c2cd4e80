package haynes;

import android.content.Context;

import app.haynes.HaynesMallConfig;

/** Whether the technical literature offers the repair data (its data package is on the device). */
public final class HaynesHelper {
    private HaynesHelper() {
    }

    public static boolean isEnabled(Context context) {
        return HaynesMallConfig.hasLocalDatabase(context);
    }
}
