/*
 * Handles the server reply to uploadBmsReport. A reply carrying a report URL is stored on the
 * ReportData, saved and passed to the caller; any other reply leads to a retry dialog. The
 * callback keeps the context, the report data and the caller's callback so BmsRetryCallback can
 * rerun the whole upload with them.
 */
package app.evralix;

import android.content.Context;
import android.text.TextUtils;

import app.battery.UpLoadReportResponse;
import app.dialog.LoadingDialog;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ReportDbUtils;

import http.ResponseCallback;

import com.renvenix.x431.R;

import core.JsonParser;

import http.RequestException;

import java.io.File;

import logging.Logger2;

import obd.report.ReportData;

import app.util5.DialogManager;
import app.util5.ReportUtils;

public final class BmsUploadCallback implements ResponseCallback {
   public final Context context;
   public final ReportData reportData;
   public final ResponseCallback callback;

   public BmsUploadCallback(Context context, ReportData reportData, ResponseCallback callback) {
      this.context = context;
      this.reportData = reportData;
      this.callback = callback;
   }

   @Override
   public final void onResult(int code, Object result) {
      // The loading dialog shown before the request is dismissed first, on success and failure
      // alike.
      LoadingDialog.dismissCurrent(this.context);

      try {
         String body = (String) result;
         UpLoadReportResponse response = JsonParser.getInstance().fromJson(body, UpLoadReportResponse.class);
         // Success is judged only from the parsed body; the code argument is not read. A reply
         // without data, or with an empty URL, falls through to the retry dialog.
         if (response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
            String url = response.getData().getUrl();
            response.getData().getDiagnose_record_id();
            Logger2.info("devtag", "remoteReportUrl=" + url);
            if (this.reportData != null) {
               this.reportData.setStrRemoteReportURL(url);
               ReportDbUtils.saveReport(this.context, this.reportData);
               if (DiagnoseController.getInstance().isSingleMode()) {
                  BatteryReportUploader.shareReportToCarOwner(url);
               }

               // The URL is linked to the PDF only if that file exists on disk.
               if (new File(this.reportData.getPdfFileName()).exists()) {
                  ReportUtils.saveReportUrl(this.reportData.getPdfFileName(), url);
               }
            }

            this.callback.onResult(0, url);
            return;
         }
      } catch (RequestException e) {
         Logger2.error("devtag", "upLoadBms:" + e);
      }

      // Reached on any unsuccessful reply and after a logged RequestException; the dialog offers
      // retry or skip.
      DialogManager dialogManager = new DialogManager();
      Context ctx = this.context;
      dialogManager.showDialogWithText(ctx, ctx.getString(R.string.onlineprograming_tip_retry),
            this.context.getString(R.string.skip), this.context.getString(R.string.lianchi_httm_upload_data_failed),
            false, true, new BmsRetryCallback(this));
   }
}
