/*
 * Records whether a task reported an error and, when the task finishes, writes that outcome into
 * the DataResponse given at construction.
 */
package app.http;

import model.gwm.DataResponse;

import app.diagnose.stats.TaskCallback;

public final class SuccessCallback implements TaskCallback {

    public final DataResponse result;
    /**
     * Starts true and only onError clears it, so an error counts only if onError runs before
     * onFinish.
     */
    public boolean success;

    public SuccessCallback(DataResponse result) {
        this.result = result;
        success = true;
    }

    @Override
    public void onProgress(int total, int completed) {
    }

    @Override
    public void onError(int code, Throwable t) {
        success = false;
    }

    @Override
    public void onFinish() {
        result.setSuccess(success);
    }

    @Override
    public void start() {
    }
}
