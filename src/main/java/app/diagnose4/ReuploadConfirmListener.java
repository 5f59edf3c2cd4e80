/*
 * OK on the not-supported dialog shown after the history upload sends feedback bytes 0 0 1 1; that
 * dialog has no cancel button, and onCancel does nothing.
 */
package app.diagnose4;

public final class ReuploadConfirmListener implements DensoHealthManager.DialogCallback {
   public final ReuploadResultCallback reuploadResult;

   @Override
   public final void onConfirm() {
      this.reuploadResult.uploadResult.mobileBind.loginCheck.manager.commandSender.sendBytes("82", new byte[]{0, 0, 1, 1});
   }

   public ReuploadConfirmListener(ReuploadResultCallback reuploadResult) {
      this.reuploadResult = reuploadResult;
   }

   @Override
   public final void onCancel() {
   }
}
