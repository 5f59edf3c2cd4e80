/*
 * Shows a diagnostic report. showReport uploads the report through ReportUploader; once a result
 * comes back, it opens ReportShowUSActivity and may queue a ReportUploadTask on the shared thread
 * pool. The activity itself only hides the new-session controls in Lanvoria builds and restores
 * them when destroyed.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.diagnose.ui2.ReportUploader;
import http.ResponseCallback;
import thread.ThreadPoolManager;
import obd.report.ReportData;
import report2.ReportUploadTask;
import app.util5.AppUtils;
import app.util5.DialogManager;

public class ReportShowActivity extends ReportShowBaseActivity {

    public static void showReport(final Context context, final ReportData report) {
        final ReportUploader uploader = new ReportUploader();
        uploader.startUpload(context, report, new ResponseCallback() {

            @Override
            public void onResult(int resultCode, Object content) {
                // resultCode is not read, so the report screen opens after every result. When
                // content is present it must be a String array whose first entry is the PDF report
                // URL and whose second is its id.
                Intent intent = new Intent(context, ReportShowUSActivity.class);
                intent.putExtra("report_new", true);
                if (content != null) {
                    String[] urls = (String[]) content;
                    intent.putExtra("pdf_reportURL", urls[0]);
                    intent.putExtra("pdf_reportURL_id", urls[1]);
                }
                intent.putExtra("is_move_to_back", true);

                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The save progress dialog is shown on the passed context right after the report
                // screen is launched.
                DialogManager.getInstance().showSaveProgress(context);
                // Only local reports of type 0 to 2 are handed to the upload task
                boolean remoteReport = report.isRemoteReport();
                boolean webRemote = report.isWebRemote();
                int type = report.getType();
                if (!webRemote && !remoteReport && (type == 0 || type == 1 || type == 2)) {
                    ThreadPoolManager.getInstance().submitRunnable(new ReportUploadTask(context, report));
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lanvoria builds hide the new-session control while the report is shown and restore it in
        // onDestroy.
        if (AppUtils.isLanvoria()) {
            hideNewSession();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (AppUtils.isLanvoria()) {
            showNewSessionButtons();
        }
    }
}
