/*
 * Finishes uploadWithCheck: on success it opens the AC web page from the main activity, and on
 * failure it asks whether to upload again through RetryUploadDialogListener.
 */
package app.diagnose4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

import app.dialog.LoadingDialog;

import app.util5.DialogManager;

public final class UploadCompletionHandler implements DensoHealthManager.BooleanCallback {
   public final DensoHealthManager manager;
   public final Context context;
   public final DensoHealthManager.BooleanCallback callback;

   @Override
   public final void onResult(boolean result) {
      // The context must be an Activity, since it is cast below. The MainActivity is taken from
      // the parent of a BaseActivity or from the context itself; if neither matches, the one
      // already kept in the manager is used.
      LoadingDialog.dismissCurrent(this.context);
      if (result) {
         Activity activity = (Activity)this.context;
         if (activity instanceof BaseActivity) {
            activity = activity.getParent();
            if (activity instanceof MainActivity) {
               this.manager.mainActivity = (MainActivity)activity;
            }
         } else if (activity instanceof MainActivity) {
            this.manager.mainActivity = (MainActivity)activity;
         }

         // acUrl is emptied once it is copied into the intent, so hasAcUrl is false afterwards and
         // a later returnToHomePage takes the home-page branch.
         Intent intent = new Intent(this.manager.mainActivity, HealthXWalkActivity.class);
         intent.putExtra("web_denso_check_url", this.manager.acUrl);
         intent.putExtra("densoNewUiHomeUrl", this.manager.densoHomeUrl);
         intent.putExtra("usage", this.manager.healthUsage);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         this.manager.acUrl = "";
         this.manager.mainActivity.startActivity(intent);
      } else {
         // Cancel reports false to the caller's callback, and confirm runs uploadWithCheck again.
         DialogManager dialogManager = new DialogManager();
         DialogManager.DialogButtonListener listener = new RetryUploadDialogListener(this);
         dialogManager.showConfirmMessage(this.context, "上传失败，是否重新上传？", listener);
      }

   }

   public UploadCompletionHandler(DensoHealthManager manager, Context context, DensoHealthManager.BooleanCallback callback) {
      this.manager = manager;
      this.context = context;
      this.callback = callback;
   }
}
