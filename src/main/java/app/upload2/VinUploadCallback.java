/*
 * Result handler bound to one VinUploadTask2. On code 0 it opens the page for the task's
 * softPackId from the top activity, and every other code is ignored.
 */
package app.upload2;

import android.app.Activity;

import app.diagnose.ui2.ApiRequester;
import com.renvenix.x431pro.activity.GDApplication;
import core.ActivityStack;
import app.util5.AppUtils;

import java.util.Objects;

public final class VinUploadCallback implements VinListManager.ResultCallback {
    public final VinUploadTask2 task;

    public VinUploadCallback(VinUploadTask2 task) {
        this.task = task;
    }

    @Override
    public final void onResult(int resultCode) {
        if (resultCode == 0) {
            ApiRequester api = ApiRequester.getInstance(GDApplication.appContext);
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            String infoBizNo = task.softPackId;
            // Throws NullPointerException if no ApiRequester instance is available, before any
            // page is opened.
            Objects.requireNonNull(api);
            AppUtils.launchSoftPage(topActivity, "", infoBizNo, 13);
        }
    }
}
