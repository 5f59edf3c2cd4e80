package app.evralix;

import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.m0_2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.dialog.LoadingDialog;

import http.ResponseCallback;

import com.renvenix.x431.R;

import logging.Logger2;

import org.json.JSONObject;

import app.util5.DialogManager;

/**
 * Success needs code 0 at transport level, code 0 in the body and a non-empty data.report_url.
 * Every other outcome shows a retry dialog.
 */
public final class BatteryReportUploadCallback implements ResponseCallback {
   public final Context context;
   public final ResponseCallback callback;
   public final JSONObject json;

   public BatteryReportUploadCallback(Context context, ResponseCallback callback, JSONObject json) {
      this.context = context;
      this.callback = callback;
      this.json = json;
   }

   @Override
   public final void onResult(int code, Object result) {
      Context ctx = this.context;
      // The context is always cast to Activity, so it must be one. When it is null or finishing,
      // the response is dropped and the callback is never invoked.
      if (ctx != null && !((Activity) ctx).isFinishing()) {
         LoadingDialog.dismissCurrent(this.context);
         String response = (String) result;
         if (code == 0) {
            try {
               JSONObject object = new JSONObject(response);
               // code is replaced by the body's code, so the failure dialog shows the server
               // value.
               code = object.getInt("code");
               if (code == 0) {
                  String reportUrl = object.getJSONObject("data").optString("report_url");
                  if (!TextUtils.isEmpty(reportUrl)) {
                     this.callback.onResult(0, reportUrl);
                     return;
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         Logger2.error("devtag", h0_2.concat("json_code:", code));
         DialogManager dialogManager = new DialogManager();
         Context dialogContext = this.context;
         dialogManager.showDialogWithText(dialogContext, dialogContext.getString(R.string.onlineprograming_tip_retry),
               this.context.getString(R.string.skip),
               m0_2.appendToString(new StringBuilder().append(this.context.getString(R.string.lianchi_httm_upload_data_failed))
                     .append("\nCode:").append(code), " ", response),
               false, true, new RetryUploadCallback(this, result));
      }
   }
}
