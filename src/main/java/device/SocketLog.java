/*
 * Static logging helpers that forward a tag and message to Android's Log only when logEnabled is
 * set; the flag defaults to false.
 */
package device;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;

public final class SocketLog {
   public static boolean logEnabled;
   /**
    * SocketSenderTask reads this flag to decide whether to log its exit.
    */
   public static boolean verboseEnabled;

   static {
      Environment.getExternalStorageDirectory().getPath();
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
   }

   public static void logDebug(String tag, String msg) {
      if (logEnabled) {
         Log.d(tag, msg);
         String.valueOf('d');
      }

   }

   public static void logError(String tag, String msg) {
      if (logEnabled) {
         Log.e(tag, msg);
         String.valueOf('e');
      }

   }

   public static void logInfo(String tag, String msg) {
      if (logEnabled) {
         Log.i(tag, msg);
         String.valueOf('i');
      }

   }

}
