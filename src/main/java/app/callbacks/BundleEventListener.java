/*
 * Callback for named events with a Bundle, plus a completion signal.
 */
package app.callbacks;

import android.os.Bundle;

public interface BundleEventListener {
    void onBundleEvent(String str, Bundle bundle);

    void onFinished();
}
