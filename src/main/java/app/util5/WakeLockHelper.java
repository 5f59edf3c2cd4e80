package app.util5;

import android.os.PowerManager;

/**
 * Holds a service's wake lock between its creation and its release.
 */
public final class WakeLockHelper {
    public PowerManager.WakeLock wakeLock;
}
