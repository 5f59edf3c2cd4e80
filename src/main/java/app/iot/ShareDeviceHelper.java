/*
 * Keeps the shared-device serial in three stores (preferences, ShopInfoStore and CookieHeader),
 * reading them in that order and always writing all three together. It can also ask the system to
 * exempt the app from battery optimization.
 */
package app.iot;

import abbi.io.abbisdk.b0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;
import utils.CookieHeader;
import app.util5.ShopInfoStore;

public final class ShareDeviceHelper {
   /**
    * Takes the first non-empty value from preferences, then ShopInfoStore, then CookieHeader. For
    * example, with empty preferences and a serial only in CookieHeader, it returns that serial
    * after copying it into all three. When all are empty it returns CookieHeader's value as is.
    */
   public static String getShareDeviceSerial(Context context) {
      String stored = PreferenceHelper.getInstance(context).getString("shareDeviceSerialNo");
      String serial = stored;
      if (TextUtils.isEmpty(stored)) {
         serial = ShopInfoStore.instance.readProperty("shareDeviceSerialNo");
      }

      stored = serial;
      if (TextUtils.isEmpty(serial)) {
         stored = CookieHeader.getInstance().get("shareDeviceSerialNo");
      }

      // Write the found value back so all stores hold it
      if (!TextUtils.isEmpty(stored)) {
         saveShareDeviceSerial(context, stored);
      }

      return stored;
   }

   public static void requestBatteryOptimizationExemption(Activity activity) {
      StringBuilder uri;
      if (Build.VERSION.SDK_INT >= 23) {
         // Opens the exemption request only from API 23 on, and only when the package is not
         // already exempt.
         if (!((PowerManager)activity.getSystemService("power")).isIgnoringBatteryOptimizations(activity.getPackageName())) {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            uri = b0_2.builderOf("package:");
            uri.append(activity.getPackageName());
            intent.setData(Uri.parse(uri.toString()));
            activity.startActivity(intent);
         }
      }

   }

   /**
    * Needs the global share flag on as well as a serial, and the lookup also writes the serial
    * back to all stores.
    */
   public static boolean isDeviceShared(Context context) {
      return GDApplication.shareDeviceEnabled && !TextUtils.isEmpty(getShareDeviceSerial(context));
   }

   public static void saveShareDeviceSerial(Context context, String serial) {
      String value = serial;
      // Null is stored as an empty string, so clearing and saving null leave the same state.
      if (serial == null) {
         value = "";
      }

      PreferenceHelper.getInstance(context).putString("shareDeviceSerialNo", value);
      ShopInfoStore.instance.writeProperty("shareDeviceSerialNo", value);
      CookieHeader.getInstance().put("shareDeviceSerialNo", value);
   }

   public static void clearShareDeviceSerial(Context context) {
      saveShareDeviceSerial(context, "");
   }
}
