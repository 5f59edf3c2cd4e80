/*
 * Wraps a ResultListener so that every upload outcome first clears
 * LocalReportUploader.currentReportPath. This lets the same report path be uploaded again before
 * the result is forwarded.
 */
package app.vehicle;

import android.os.Bundle;

import app.net2.ResultListener;

public final class ReportUploadCallback implements ResultListener {
    public final ResultListener listener;

    @Override
    public void onResult(final int resultCode) {
        LocalReportUploader.currentReportPath = "";
        listener.onResult(resultCode);
    }

    @Override
    public void onData(Bundle data) {
        LocalReportUploader.currentReportPath = "";
        listener.onData(data);
    }

    public ReportUploadCallback(ResultListener listener) {
        this.listener = listener;
    }
}
