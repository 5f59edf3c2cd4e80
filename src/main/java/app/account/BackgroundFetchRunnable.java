/*
 * Runs AitManager.uploadImage(url, false, false) on whatever thread executes it, then reports back
 * on the activity's UI thread. A non-empty result goes to onSuccess. An empty or null result goes
 * to onError with a null message, and an exception goes to onError with the exception's message.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import app.ait.AitManager;

public final class BackgroundFetchRunnable implements Runnable {
    public final Activity activity;
    public final String url;
    public final AccountApi.ResultCallback callback;

    public BackgroundFetchRunnable(Activity activity, String url, AccountApi.ResultCallback callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        String error = null;
        try {
            final String result = new AitManager(activity).uploadImage(url, false, false);
            if (!TextUtils.isEmpty(result)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning here keeps the error path below from also firing after a successful
                // upload.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e.getMessage();
        }
        final String message = error;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Anything thrown by the callback is printed and swallowed here, so it does
                    // not propagate out of the UI-thread runnable.
                    callback.onError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
