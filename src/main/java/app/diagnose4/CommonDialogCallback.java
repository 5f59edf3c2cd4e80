package app.diagnose4;

import app.diagnose.report.CommonCallback;

/**
 * Answer of a one-button notice: confirming it reports 0 to callback (when there is one);
 * cancelling reports nothing.
 */
public final class CommonDialogCallback implements DensoHealthManager.DialogCallback {
   public final CommonCallback callback;

   public CommonDialogCallback(CommonCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onConfirm() {
      if (this.callback != null) {
         this.callback.onResult(0);
      }
   }

   @Override
   public final void onCancel() {
   }
}
