/*
 * Background thread that tries to register a component as the main app through a Wi-Fi service and
 * records whether that worked. It tries only when DeviceChecks accepts the device as Pd10 or
 * PadVv5-series, the context is non-null and the Wi-Fi info reports available. The result is saved
 * under the preference key isSetVoiceMainApp and logged.
 */
package app.welcome;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.renvenix.x431.WelcomeActivity;

import device.DeviceChecks;
import device.SocketLog;
import logging.Logger2;
import prefs.PreferenceHelper;
import wifi.WifiConnectInfo;
import wifi.WifiServiceManager;

public final class SetVoiceMainAppThread extends Thread {
  public final WelcomeActivity activity;
  public final ComponentName componentName;

  public SetVoiceMainAppThread(WelcomeActivity activity, ComponentName componentName) {
    super();
    this.activity = activity;
    this.componentName = componentName;
  }

  @Override
  public void run() {
    super.run();
    boolean isSetVoiceMainApp = false;
    //设置语音助手主程序
    Handler handler = new Handler(Looper.getMainLooper());
    ComponentName componentName = this.componentName;
      Context context = this.activity.context;
    if ((DeviceChecks.isPd10Device() || DeviceChecks.isPadVv5Series()) && null != context && WifiConnectInfo.getInstance((context)).available) {
      WifiServiceManager bskWifiManager2 = WifiConnectInfo.getInstance(context).getManager();
      // If binding fails, the result stays false.
      boolean bindSucc = bskWifiManager2.bind(handler);
      if (bindSucc) {
        try {
          isSetVoiceMainApp = bskWifiManager2.getService().setMainApp(componentName);
          if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("c", "bskWifiManager2.setRenvenixMainApp=" + isSetVoiceMainApp);
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
    // Written on every run, so an earlier true is overwritten with false when any condition fails.
    PreferenceHelper.getInstance(this.activity.context)
        .putBoolean("isSetVoiceMainApp", isSetVoiceMainApp);
    Logger2.info("jmk", "setVoiceMainApp isSetVoiceMainApp:", isSetVoiceMainApp);
  }

}
