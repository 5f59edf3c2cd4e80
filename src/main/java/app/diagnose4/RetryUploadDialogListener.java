/*
 * Answer to the re-upload question of UploadCompletionHandler: confirm repeats uploadWithCheck
 * with the same context and callback, and cancel reports false to that callback.
 */
package app.diagnose4;

import app.util5.DialogManager;

public final class RetryUploadDialogListener implements DialogManager.DialogButtonListener {
   public final UploadCompletionHandler completion;

   public RetryUploadDialogListener(UploadCompletionHandler completion) {
      this.completion = completion;
   }

   @Override
   public final void onCancel() {
      this.completion.callback.onResult(false);
   }

   @Override
   public final void onConfirm() {
      this.completion.manager.uploadWithCheck(this.completion.context, this.completion.callback);
   }
}
