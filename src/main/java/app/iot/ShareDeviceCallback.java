/*
 * Handles a share-device reply. When the bundle's isShareDevice flag is true, the serial is saved
 * to every store and the app restarts with a notice; otherwise the stored serial is cleared. A
 * null bundle counts as false.
 */
package app.iot;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.net2.ResultListener;
import app.util5.NetworkUtils;

public final class ShareDeviceCallback implements ResultListener {
   public final Context context;
   public final String serialNo;

   public ShareDeviceCallback(Context context, String serialNo) {
      this.context = context;
      this.serialNo = serialNo;
   }

   @Override
   public final void onData(Bundle bundle) {
      int messageId;
      Context target;
      if (bundle != null && bundle.getBoolean("isShareDevice", false)) {
         ShareDeviceHelper.saveShareDeviceSerial(this.context, this.serialNo);
         NetworkUtils.restartApp();
         target = this.context;
         messageId = R.string.app_restart;
      } else {
         ShareDeviceHelper.clearShareDeviceSerial(this.context);
         target = this.context;
         messageId = R.string.not_share_device;
      }

      ToastUtils.show(target, messageId);
   }

   /**
    * Every error code shows the same failure toast; the code itself is not read.
    */
   @Override
   public final void onResult(int code) {
      ToastUtils.show(this.context, R.string.operation_failed);
   }
}
