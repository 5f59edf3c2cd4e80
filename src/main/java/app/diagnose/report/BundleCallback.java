/*
 * Reports an outcome: a Bundle on success, or a failure with no data.
 */
package app.diagnose.report;

import android.os.Bundle;

/**
 * Bundle callback interface.
 */
public interface BundleCallback {

    void onSuccess(Bundle bundle);

    void onFailed();
}
