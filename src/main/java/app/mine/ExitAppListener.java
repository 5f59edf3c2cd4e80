/*
 * Handles the exit-confirmation dialog. Cancelling does nothing, and confirming clears all caches
 * for the fragment's context before ending the app in one of two ways.
 */
package app.mine;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.DialogHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public final class ExitAppListener extends DialogHelper {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final TabulationFragment fragment;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public ExitAppListener(TabulationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCancel() {
        // Do nothing
    }

    @Override
    public void onConfirm() {
        AppUtils.clearAllCaches(fragment.mContext);
        // When GDApplication.isLauncherVisible is true the process is killed at once; otherwise
        // NetworkUtils.shutdown is called instead. Caches are cleared first in both cases because
        // nothing runs after killProcess.
        if (GDApplication.isLauncherVisible()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            NetworkUtils.shutdown();
        }
    }
}
