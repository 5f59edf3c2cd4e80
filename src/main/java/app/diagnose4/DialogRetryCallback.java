/*
 * Retry-dialog callback for a failed account check from MobileBindCallback: code 0 restarts
 * startDensoDiagnose with the same activity, and any other code sends command "82" with bytes 0 0
 * 1 1.
 */
package app.diagnose4;

import http.ResponseCallback;

public final class DialogRetryCallback implements ResponseCallback {
   public final MobileBindCallback mobileBind;

   @Override
   public final void onResult(int code, Object data) {
      if (code == 0) {
         LoginCheckCallback loginCheck = this.mobileBind.loginCheck;
         loginCheck.manager.startDensoDiagnose(loginCheck.activity);
      } else {
         this.mobileBind.loginCheck.manager.commandSender.sendBytes("82", new byte[]{0, 0, 1, 1});
      }

   }

   public DialogRetryCallback(MobileBindCallback mobileBind) {
      this.mobileBind = mobileBind;
   }
}
