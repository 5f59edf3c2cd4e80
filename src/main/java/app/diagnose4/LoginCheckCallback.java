/*
 * Result of the login check in startDensoDiagnose: code 0 runs checkDensoLogin with usage "0" and
 * a MobileBindCallback for the next step, and any other code sends the feedback bytes 0 0 1 1.
 */
package app.diagnose4;

import android.app.Activity;

import http.ResponseCallback;

public final class LoginCheckCallback implements ResponseCallback {
   public final DensoHealthManager manager;
   public final Activity activity;

   @Override
   public final void onResult(int code, Object data) {
      if (code == 0) {
         this.manager.checkDensoLogin("0", new MobileBindCallback(this));
      } else {
         this.manager.commandSender.sendBytes("82", new byte[]{0, 0, 1, 1});
      }

   }

   public LoginCheckCallback(DensoHealthManager manager, Activity activity) {
      this.manager = manager;
      this.activity = activity;
   }
}
