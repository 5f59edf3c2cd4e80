/*
 * Holds the state that PdfReportCallback and the result broadcast share: the activity, the current
 * report, the PDF file name and the listener. The receiver ignores any intent without the result
 * action or a "txt" or "pdf" type. For a matching result it closes the loading dialog and tells
 * the listener whether the save worked.
 */
package app.report7;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import common.Constants;
import app.util5.PathUtils;
import java.io.File;
import app.dialog.LoadingDialog;
import history.HistoryReportListener;
import obd.report.ReportData;
import app.common.toast.ToastUtils;

public final class ReportResultHelper {
    public static final String TAG = Constants.REPORT_TAG;
    /** Folder of the PDFs of history records, with a trailing separator. */
    public static final String reportDir = PathUtils.getReportDir(1) + File.separator;
    public Activity activity;
    public ReportData report;
    public String pdfFileName;
    /**
     * Used only through a cast to HistoryReportListener, so the object set here must implement
     * that interface.
     */
    public ResultListener listener;

    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // With no listener set, results are dropped and the loading dialog is left open.
            if (intent == null || listener == null)
                return;

            if (!intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                return;
            }

            String type = intent.getStringExtra("reprot_type");

            if (!"txt".equals(type) && !"pdf".equals(type)) {
                return;
            }

            // Here only a matching result dismisses the loading dialog shown before the save.
            LoadingDialog.dismissCurrent(activity);
            // A result intent without "save_result" counts as a failure.
            boolean result = intent.getBooleanExtra("save_result", false);

            if (result) {
                ((HistoryReportListener) listener).onSaved(pdfFileName);
            } else {
                ((HistoryReportListener) listener).onFailed();
                // The toast is shown after onFailed, so the listener can react first.
                ToastUtils.show(activity, R.string.diagnose_report_create_pdf_file_err);
            }


        }
    };

    public interface ResultListener {
    }
}
