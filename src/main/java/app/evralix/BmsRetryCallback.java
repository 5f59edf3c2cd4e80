/*
 * Dialog listener shown by BmsUploadCallback after a failed upload. Confirm reruns uploadBmsReport
 * with the owner's context, report data and callback, rebuilding the report; cancel reports -1
 * with an empty string.
 */
package app.evralix;

import app.util5.DialogManager;

public final class BmsRetryCallback implements DialogManager.DialogButtonListener {
   public final BmsUploadCallback requestData;

   public BmsRetryCallback(BmsUploadCallback requestData) {
      this.requestData = requestData;
   }

   @Override
   public final void onCancel() {
      this.requestData.callback.onResult(-1, "");
   }

   @Override
   public final void onConfirm() {
      BmsUploadCallback owner = this.requestData;
      BatteryReportUploader.uploadBmsReport(owner.context, owner.reportData, owner.callback);
   }
}
