/*
 * Callback for a single named event together with its Bundle.
 */
package app.callbacks;

import android.os.Bundle;

public interface BundleListener {
    void onBundle(String str, Bundle bundle);
}
