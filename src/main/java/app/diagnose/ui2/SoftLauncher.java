package app.diagnose.ui2;

import android.app.Activity;

import app.util5.AppUtils;

/**
 * Starts a vehicle software from the software page's dialogs (update question, emission-standard
 * choice).
 */
public final class SoftLauncher {
    public final Activity activity;

    public SoftLauncher(Activity activity) {
        this.activity = activity;
    }

    /** The diagnosis of the software in the given mode; the purchase check runs first. */
    public void startSoft(int mode, String softId, String softName) {
        AppUtils.launchDiagnoseSoft(activity, softId, String.valueOf(mode));
    }

    /** The user accepted the update of the software: the prompt to download it. */
    public void confirmSoft(String softId, String softName) {
        AppUtils.showDownloadDialog(activity, softName, null);
    }
}
