/*
 * Dialog helper whose confirm action sends a "show_software_status" broadcast from the given
 * activity, while cancel does nothing.
 */
package app.util5;

import android.app.Activity;
import android.content.Intent;

import app.dialog.DialogHelper;

/**
 * 软件状态变更通知器
 */

public final class SoftwareStatusNotifier extends DialogHelper {

    public final Activity activity;

    /**
     * 构造器
     *
     * @param activity 当前Activity
     */
    public SoftwareStatusNotifier(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("show_software_status");
        // The intent carries only an action, so it reaches whichever receivers are registered for
        // that action.
        activity.sendBroadcast(intent);
    }

}
