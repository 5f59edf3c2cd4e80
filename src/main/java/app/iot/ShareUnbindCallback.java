/*
 * Handles a share-status reply for the connection manager. A shared device saves the serial and
 * opens the socket; otherwise the serial is cleared and the app either notifies its components or
 * restarts.
 */
package app.iot;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.GDApplication;

import app.net2.ResultListener;
import app.util5.NetworkUtils;

public final class ShareUnbindCallback implements ResultListener {
   public final IotConnectionManager manager;
   public final String serialNo;

   public ShareUnbindCallback(IotConnectionManager manager, String serialNo) {
      this.manager = manager;
      this.serialNo = serialNo;
   }

   @Override
   public final void onData(Bundle bundle) {
      if (bundle != null && bundle.getBoolean("isShareDevice", false)) {
         ShareDeviceHelper.saveShareDeviceSerial(this.manager.context, this.serialNo);
         this.manager.connectSocket2();
      } else {
         ShareDeviceHelper.clearShareDeviceSerial(this.manager.context);
         if (GDApplication.isLauncherVisible()) {
            // Uses the handler that connectSocket2 creates. After 1 s, the same intent, carrying
            // its type extra of 1, goes out first with the maintenance action and then with the
            // unbind action.
            this.manager.handler.postDelayed(new Runnable() {
               @Override
               public final void run() {
                  Intent intent = new Intent("action_share_maintenance");
                  intent.putExtra("type", 1);
                  ShareUnbindCallback.this.manager.context.sendBroadcast(intent);
                  intent.setAction("action_unbind_share_service");
                  ShareUnbindCallback.this.manager.context.sendBroadcast(intent);
               }
            }, 1000L);
         } else {
            NetworkUtils.restartApp();
         }
      }

   }

   @Override
   public final void onResult(int code) {
   }
}
