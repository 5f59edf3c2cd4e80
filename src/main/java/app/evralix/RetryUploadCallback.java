/*
 * Dialog listener for a failed uploadBatteryReportData call. Confirm resends the owner's same JSON
 * with its context and callback; cancel reports -1 together with the server response this listener
 * was created with.
 */
package app.evralix;

import app.util5.DialogManager;

public final class RetryUploadCallback implements DialogManager.DialogButtonListener {
   public final BatteryReportUploadCallback requestData;
   public final Object response;

   public RetryUploadCallback(BatteryReportUploadCallback requestData, Object response) {
      this.requestData = requestData;
      this.response = response;
   }

   @Override
   public final void onCancel() {
      this.requestData.callback.onResult(-1, this.response);
   }

   @Override
   public final void onConfirm() {
      BatteryReportUploadCallback owner = this.requestData;
      BatteryReportUploader.uploadBatteryReportData(owner.context, owner.json, owner.callback);
   }
}
