/*
 * Response callback for a report upload. On code 0 it reads the report URL and its id from the
 * Bundle, stores them through ReportUploader and passes both to the wrapped callback as a
 * two-element String array. On failure with needUpload set, a retry dialog lets confirm restart
 * the upload with the same request and callback. Any other outcome gives the callback code 0 with
 * null data.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;

import http.ResponseCallback;
import app.util5.DialogManager;

import com.renvenix.x431.R;

import obd.report.ReportData;

public final class ReportUploadCallback implements ResponseCallback {
    public final ResponseCallback callback;
    public final Context context;
    public final ReportData request;
    public final ReportUploader owner;

    @Override
    public final void onResult(final int code, final Object data) {
        // Any non-zero code counts as failure; data is cast to Bundle only on success.
        if (code == 0) {
            final Bundle bundle = (Bundle) data;
            final String reportUrl = bundle.getString("report_url");
            final String reportUrlId = bundle.getString("report_url_id");
            ReportUploader.saveRemoteReportUrl(owner, context, request, reportUrl, reportUrlId);
            if (callback != null)
                callback.onResult(0, new String[]{reportUrl, reportUrlId});
            return;
        }
        // Retry and skip both reuse the original callback, so it is answered exactly once per
        // finished attempt.
        if (owner.needUpload) {
            DialogManager dialogManager = DialogManager.getInstance();
            final Context context = this.context;
            dialogManager.showDialogWithText(context, context.getString(R.string.onlineprograming_tip_retry), context.getString(R.string.skip), context.getString(R.string.lianchi_httm_upload_data_failed), false, true, new DialogManager.DialogButtonListener() {
                @Override
                public void onConfirm() {
                    owner.startUpload(context, request, callback);
                }

                @Override
                public void onCancel() {
                    if (callback != null)
                        callback.onResult(0, null);
                }
            });
            return;
        }
        // Failure still reports code 0, so callers tell success apart only by a non-null result.
        if (callback != null)
            callback.onResult(0, null);
    }

    public ReportUploadCallback(ReportUploader owner, Context context, ReportData request, ResponseCallback callback) {
        this.owner = owner;
        this.context = context;
        this.request = request;
        this.callback = callback;
    }
}
