/*
 * Retry-dialog callback after a failed vehicle-report upload: code 0 restarts startDensoDiagnose
 * from the login check, and any other code sends command "82" with bytes 0 0 1 1.
 */
package app.diagnose4;

import http.ResponseCallback;

public final class RetryDialogCallback implements ResponseCallback {
   public final UploadResultCallback uploadResult;

   @Override
   public final void onResult(int code, Object data) {
      if (code == 0) {
         LoginCheckCallback loginCheck = this.uploadResult.mobileBind.loginCheck;
         loginCheck.manager.startDensoDiagnose(loginCheck.activity);
      } else {
         this.uploadResult.mobileBind.loginCheck.manager.commandSender.sendBytes("82", new byte[]{0, 0, 1, 1});
      }

   }

   public RetryDialogCallback(UploadResultCallback uploadResult) {
      this.uploadResult = uploadResult;
   }
}
