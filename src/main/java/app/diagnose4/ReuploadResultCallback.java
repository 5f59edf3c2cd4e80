/*
 * Handles the history upload, the last step of the startDensoDiagnose chain: a failure closes the
 * loading dialog and offers a retry through ReuploadRetryCallback, while a reply decides which
 * feedback is sent.
 */
package app.diagnose4;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;
import app.net2.ResultListener;

public final class ReuploadResultCallback implements ResultListener {
   public final UploadResultCallback uploadResult;

   @Override
   public final void onResult(int code) {
      LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
      LoginCheckCallback loginCheck = this.uploadResult.mobileBind.loginCheck;
      DensoHealthManager.showRetryDialog(loginCheck.manager, loginCheck.activity, DensoHealthManager.appContext.getString(R.string.health_report_has_uploaded_failed), new ReuploadRetryCallback(this));
   }

   @Override
   public final void onData(Bundle data) {
      // A "result" of "OR" (case ignored) shows the not-supported dialog, whose OK sends 0 0 1 1;
      // a null bundle or any other result sends 0 0 1 0 at once.
      byte resultCode = 1;
      LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
      if (data != null && data.containsKey("result") && "OR".equalsIgnoreCase(data.getString("result"))) {
         resultCode = 0;
      }

      DensoHealthManager manager = this.uploadResult.mobileBind.loginCheck.manager;
      if (resultCode == 0) {
         manager.showOkDialog(R.string.health_not_support_bz4x_diag, new ReuploadConfirmListener(this));
      } else {
         manager.commandSender.sendBytes("82", new byte[]{0, 0, 1, 0});
      }

   }

   public ReuploadResultCallback(UploadResultCallback uploadResult) {
      this.uploadResult = uploadResult;
   }
}
