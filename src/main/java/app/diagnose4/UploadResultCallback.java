/*
 * Handles the vehicle-report upload in startDensoDiagnose: any reply moves on to the history
 * upload, and a failure closes the loading dialog and offers a retry through RetryDialogCallback.
 */
package app.diagnose4;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;
import app.net2.ResultListener;

public final class UploadResultCallback implements ResultListener {
   public final MobileBindCallback mobileBind;

   @Override
   public final void onResult(int code) {
      LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
      LoginCheckCallback loginCheck = this.mobileBind.loginCheck;
      DensoHealthManager.showRetryDialog(loginCheck.manager, loginCheck.activity, DensoHealthManager.appContext.getString(R.string.health_report_has_uploaded_failed), new RetryDialogCallback(this));
   }

   public UploadResultCallback(MobileBindCallback mobileBind) {
      this.mobileBind = mobileBind;
   }

   /**
    * The loading dialog from uploadVehicleInfo stays open here and is closed by
    * ReuploadResultCallback.
    */
   @Override
   public final void onData(Bundle data) {
      this.mobileBind.loginCheck.manager.uploadHistory(new ReuploadResultCallback(this));
   }
}
