/*
 * Turns reported results into steps of the shared DensoHealthManager flow: a set phone number,
 * numeric commands, an AC URL, a failed vehicle-info check and a check result. Each method updates
 * manager fields such as mobile, aiResultCode or acUrl. It then continues the check, notifies
 * acListener or resultCallback, or ends the flow with the feedback bytes, often depending on
 * whether a diagnosis is running.
 */
package app.diagnose4;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;

import app.common.toast.ToastUtils;
import logging.Logger2;

public final class JsCommandHandler {
   public final DensoHealthManager manager;

   /**
    * Usage "0" restarts the whole check with the new number, or ends with a toast and the feedback
    * bytes. Other usages resume with the resultCallback stored by checkDensoLogin, or report false
    * to it.
    */
   public final void onMobileSet(String setMobileResult, String usage) {
      Logger2.info("haizhi", "setMobileFinished:" + setMobileResult + " usage:" + usage);
      if (this.manager.isUsage0(usage)) {
         if (!TextUtils.isEmpty(setMobileResult)) {
            this.manager.mobile = setMobileResult;
            this.manager.checkNetworkAndStart();
         } else {
            ToastUtils.showMessage(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_register_mobile_failed));
            this.manager.sendFeedbackReturn();
         }
      } else if (!TextUtils.isEmpty(setMobileResult)) {
         this.manager.mobile = setMobileResult;
         this.manager.checkNetworkAndLogin(usage, this.manager.resultCallback);
      } else {
         if (this.manager.resultCallback != null) {
            this.manager.resultCallback.onResult(false);
         }

         ToastUtils.showMessage(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_register_mobile_failed));
      }

   }

   /**
    * Stores the code first so that dealAIResultForNewUI can act on it later. Code 2 notifies
    * acListener when no diagnosis runs, 3 sends feedback while one runs, 5 opens the vehicle-info
    * screen only for usage "5", and 6 or 7 report success to resultCallback.
    */
   public final void onWebCmd(int code, String usage) {
      Logger2.info("haizhi", "处理DENSO WEB JS cmd:" + code);
      this.manager.aiResultCode = code;
      if (code == 2) {
         if (this.manager.acListener != null && !MainActivity.isDiagnosing) {
            this.manager.acListener.onReady();
         }
      } else if (code == 3) {
         if (MainActivity.isDiagnosing) {
            this.manager.sendFeedbackReturn();
         }
      } else if (code == 5) {
         if ("5".equalsIgnoreCase(usage)) {
            this.manager.openDiagnoseByUsage("5", "");
         }
      } else if ((code == 6 || code == 7) && this.manager.resultCallback != null) {
         this.manager.resultCallback.onResult(true);
      }

   }

   /**
    * The URL is stored only when acListener is set.
    */
   public final void onAcDiagCmd(String type, String data) {
      Logger2.info("haizhi", "dealACDiagCmd:" + type + " mHealthUsage:" + this.manager.healthUsage + " ac_url:" + data);
      if (this.manager.acListener != null) {
         this.manager.acUrl = data;
         if (!MainActivity.isDiagnosing) {
            this.manager.acListener.onReady();
         }
      }

   }

   /**
    * Outside usage "0" and outside a diagnosis it returns to the home page, which needs appContext
    * to be an Activity; otherwise it sends the feedback bytes.
    */
   public final void onVehicleInfoFailed() {
      Logger2.info("haizhi", "电装车辆检查信息失败 usage:" + this.manager.healthUsage);
      if (!this.manager.isUsage0(this.manager.healthUsage) && !MainActivity.isDiagnosing) {
         this.manager.returnToHomePage((Activity)DensoHealthManager.appContext);
      } else {
         this.manager.sendFeedbackReturn();
      }

   }

   /**
    * Success opens the health screen without the logo.
    */
   public final void onCheckResult(boolean result) {
      if (result) {
         DensoHealthManager.startHealthFragment(this.manager, false);
      } else {
         ToastUtils.showMessage(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_denso_check_failed));
         this.manager.sendFeedbackReturn();
      }

   }

   public JsCommandHandler(DensoHealthManager manager) {
      this.manager = manager;
   }
}
