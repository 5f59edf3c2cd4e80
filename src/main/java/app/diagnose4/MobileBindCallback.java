/*
 * Next step after the account check in startDensoDiagnose: success uploads the vehicle report with
 * an UploadResultCallback, and failure shows a retry dialog handled by DialogRetryCallback.
 */
package app.diagnose4;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431.R;

import app.util5.NetworkUtils;

public final class MobileBindCallback implements DensoHealthManager.ResultCallback {
   public final LoginCheckCallback loginCheck;

   @Override
   public final void onResult(boolean code) {
      if (code) {
         this.loginCheck.manager.uploadVehicleInfo(new UploadResultCallback(this));
      } else {
         DensoHealthManager manager = this.loginCheck.manager;
         Activity activity = this.loginCheck.activity;
         Context context;
         int messageResId;
         // With network the check itself is reported as failed; without network the network-error
         // retry message is shown instead.
         if (NetworkUtils.isNetworkAvailable(activity)) {
            context = DensoHealthManager.appContext;
            messageResId = R.string.health_denso_check_failed;
         } else {
            context = DensoHealthManager.appContext;
            messageResId = R.string.onlineprogramming_network_error_retry;
         }

         DensoHealthManager.showRetryDialog(manager, activity, context.getString(messageResId), new DialogRetryCallback(this));
      }

   }

   public MobileBindCallback(LoginCheckCallback loginCheck) {
      this.loginCheck = loginCheck;
   }
}
