package com.renvenix.x431pro.activity;

import app.dialog.DialogHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * Exit confirmation of the home page (back key on the home screen). Confirm clears the caches and
 * leaves the app: the process ends when the launcher is visible, otherwise NetworkUtils.shutdown
 * closes it, as the other exit confirmations do.
 */
public final class ExitConfirmDialog extends DialogHelper {
    public final HomeFragment2 presenter;

    public ExitConfirmDialog(HomeFragment2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        AppUtils.clearAllCaches(presenter.context);
        if (GDApplication.isLauncherVisible()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            NetworkUtils.shutdown();
        }
    }

    @Override
    public void onCancel() {
    }
}
