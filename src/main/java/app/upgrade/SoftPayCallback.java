/*
 * Callback for a DocViewer-based operation started from the soft pay activity. Only completion
 * acts: an error code of 0 finishes the activity. The start, result, progress and failure
 * callbacks have empty bodies.
 */
package app.upgrade;

import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;

import download.DocViewer;

public final class SoftPayCallback extends DocViewer {
    public final SoftPayActivity activity;

    public SoftPayCallback(SoftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onProgress(String result, final int errorCode) {

    }

    @Override
    public void onFailure(String result, final int errorCode) {

    }

    @Override
    public void onComplete(String result, final int errorCode) {
        if (0 == errorCode) {
            activity.finish();
        }
    }
}
