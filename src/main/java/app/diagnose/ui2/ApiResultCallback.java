package app.diagnose.ui2;

import android.app.Activity;

import app.upload2.VinListManager;

/**
 * Ends the VIN list query of a diagnosis start: whatever the query reported (0 up to date, 2 refused,
 * 4 nothing for this vehicle), the diagnosis goes on, on the page's thread, through the given callback.
 */
public final class ApiResultCallback implements VinListManager.ResultCallback {
    public final ApiRequester requester;
    public final Activity activity;
    public final String softId;
    public final ApiRequester.RequestCallback callback;

    public ApiResultCallback(ApiRequester requester, Activity activity, String softId, ApiRequester.RequestCallback callback) {
        this.requester = requester;
        this.activity = activity;
        this.softId = softId;
        this.callback = callback;
    }

    @Override
    public void onResult(int code) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onDone();
            }
        });
    }
}
