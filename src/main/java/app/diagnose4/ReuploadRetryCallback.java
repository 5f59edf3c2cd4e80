/*
 * Retry-dialog callback after a failed history upload: code 0 restarts the whole chain through
 * startDensoDiagnose rather than only the history upload, and any other code sends feedback bytes
 * 0 0 1 1.
 */
package app.diagnose4;

import http.ResponseCallback;

public final class ReuploadRetryCallback implements ResponseCallback {
   public final ReuploadResultCallback reuploadResult;

   @Override
   public final void onResult(int code, Object data) {
      if (code == 0) {
         LoginCheckCallback loginCheck = this.reuploadResult.uploadResult.mobileBind.loginCheck;
         loginCheck.manager.startDensoDiagnose(loginCheck.activity);
      } else {
         this.reuploadResult.uploadResult.mobileBind.loginCheck.manager.commandSender.sendBytes("82", new byte[]{0, 0, 1, 1});
      }

   }

   public ReuploadRetryCallback(ReuploadResultCallback reuploadResult) {
      this.reuploadResult = reuploadResult;
   }
}
