/*
 * Starts a WiFi configuration worker on a new thread and turns its asynchronous results into user
 * feedback on the UI thread. startConfig records the request and launches either the AP task or
 * the STA task, handing both the same ConfigResultSender. The sender's methods run on the worker
 * thread, wait a second, and post a numeric code to ConfigResultHandler. The handler shows a
 * toast, updates the owner fragment through the HotspotListenerImpl cast, and closes the
 * fragment's progress indicator; it then always hides and dismisses this dialog. The request field
 * is shared: startConfig writes it, and sendConfigResult may overwrite it from the worker before
 * the handler reads it.
 */
package app.wifi.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.device2.AppCleaner;
import app.dialog.LoadingDialog4;
import app.wifi.setup.WifiSettingsFragment.HotspotListener;
import app.wifi.setup.WifiSettingsFragment.HotspotListenerImpl;
import callback.ConfigCallback;
import prefs.PreferenceHelper;
import connection.ClientSocket;
import wificonfig.ApConfigTask;
import wificonfig.StaConfigTask;
import wificonfig.WifiApRequest;

@SuppressLint("HandlerLeak")
public final class WifiProgressDialog extends LoadingDialog4 {
    /**
     * Written by startConfig on the UI thread and by sendConfigResult on the worker thread; the
     * handler reads mode and ssid from it for codes 0 and 2.
     */
    public WifiApRequest config;
    public final ConfigResultSender callback = new ConfigResultSender(this);
    /**
     * Created along with the dialog, so it delivers on the looper of the constructing thread. Its
     * messages touch toasts and dialogs, so the dialog has to be built on the main thread.
     */
    public final ConfigResultHandler handler = new ConfigResultHandler(this);
    /**
     * May be null; in that case every result code skips feedback and just closes this dialog.
     */
    public final HotspotListener listener;

    public WifiProgressDialog(Context context, String msg, HotspotListener listener) {
        super(context, msg);
        this.listener = listener;
    }

    /**
     * Stores the request before the thread starts, so it is set before any callback can arrive.
     * deviceGen 2 selects the AP task; any other value, including 1, selects the STA task.
     */
    public void startConfig(ClientSocket clientSocket, WifiApRequest config, int deviceGen) {
        this.config = config;
        if (deviceGen == 2) {
            ApConfigTask.ApConfigRunnable runnable = new ApConfigTask.ApConfigRunnable(clientSocket, callback, config);
            new Thread(runnable).start();
        } else {
            StaConfigTask.StaConfigRunnable runnable = new StaConfigTask.StaConfigRunnable(clientSocket, callback, config);
            new Thread(runnable).start();
        }
    }


    /**
     * Does nothing if the base layout has no view with the platform message id.
     */
    public void setMessage(String msg) {
        TextView message = findViewById(android.R.id.message);
        if (message != null) {
            message.setText(msg);
        }
    }


    // Shows the outcome of a result code on the main thread, then closes the dialog.
    public static final class ConfigResultHandler extends Handler {
        public final WifiProgressDialog dialog;

        @Override
        public void handleMessage(Message msg) {
            HotspotListener l;
            WifiApRequest config;
            // ConfigResultSender posts these codes: 0 and 1 for get success or failure, 2 and 3
            // for config, 4 when the device returns 7, 5 and 6 for the AP result, 7 and 8 for the
            // AP config query, 9 and 10 for the common result, 11 for AP config success, and 13
            // and 14 for the serial result.
            switch (msg.what) {
                case 0:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        config = dialog.config;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_mode_config_success, 17);
                        // Only modes 1 and 2 update the result, mode 1 with no SSID and mode 2
                        // with the configured one. Any other mode just refreshes status.
                        int mode = config.mode;
                        if (mode == 1) {
                            ((HotspotListenerImpl) l).owner.updateResult(true, 1, null);
                        } else if (mode == 2) {
                            ((HotspotListenerImpl) l).owner.updateResult(true, 2, config.ssid);
                        }
                        ((HotspotListenerImpl) l).owner.refreshStatus();
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                case 1:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_mode_config_fail, 17);
                        ((HotspotListenerImpl) l).owner.refreshStatus();
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                // Unlike case 0, this reports the mode and SSID from the request the worker handed
                // back, whatever the mode is.
                case 2:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        config = dialog.config;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_mode_config_get_success, 17);
                        ((HotspotListenerImpl) l).owner.updateResult(true, config.mode, config.ssid);
                        ((HotspotListenerImpl) l).owner.refreshStatus();
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                case 3:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        // A failed read closes the progress indicator without refreshing status.
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_mode_config_get_fail, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                // Reached when the worker returns result 7 from either the get call or the config
                // call. After refreshing and closing progress, it asks AppCleaner to clean the
                // stored serial number. A return of 3 reopens the owner's configuration dialog
                // with its pending config; any other value shows the reset-failure toast.
                case 4:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ((HotspotListenerImpl) l).owner.refreshStatus();
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                        String serialNo = PreferenceHelper.getInstance(((HotspotListenerImpl) l).owner.mContext).getString("serialNo");
                        int ret = AppCleaner.getInstance().cleanSerial(true, ((HotspotListenerImpl) l).owner.mContext, serialNo);
                        if (ret == 3) {
                            ((HotspotListenerImpl) l).owner.showConfigDialog(((HotspotListenerImpl) l).owner.pendingConfig);
                        } else {
                            ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.connector_reset_fail_process_tips, 17);
                        }
                    }
                    break;
                case 5:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_ap_config_success, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                case 6:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_ap_config_fail, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                // The returned AP config is marked queried and not notified, then shown in a
                // WifiApConfigDialog; the owner's progress indicator is left open here.
                case 7:
                    if (dialog.listener != null) {
                        DPUWiFiAPConfig info = (DPUWiFiAPConfig) msg.obj;
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_ap_config_get_success, 17);
                        AppCleaner.getInstance().device.getSerialNo();
                        info.queried = true;
                        info.notified = false;
                        new WifiApConfigDialog(((HotspotListenerImpl) l).owner.mContext, info, ((HotspotListenerImpl) l).owner.listener).show();
                    }
                    break;
                case 8:
                    if (dialog.listener != null) {
                        DPUWiFiAPConfig info = (DPUWiFiAPConfig) msg.obj;
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.msg_wifi_ap_config_get_fail, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                case 9:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.text_common_config_success, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                case 10:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.text_common_config_fail, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                // Opens the same dialog as case 7 but with the flags reversed, queried false and
                // notified true, and shows no toast first.
                case 11:
                    if (dialog.listener != null) {
                        DPUWiFiAPConfig info = (DPUWiFiAPConfig) msg.obj;
                        l = dialog.listener;
                        AppCleaner.getInstance().device.getSerialNo();
                        info.queried = false;
                        info.notified = true;
                        new WifiApConfigDialog(((HotspotListenerImpl) l).owner.mContext, info, ((HotspotListenerImpl) l).owner.listener).show();
                    }
                    break;
                // Closes the owner's progress indicator with no toast; the attached config is not
                // used.
                case 12:
                    if (dialog.listener != null) {
                        DPUWiFiAPConfig info = (DPUWiFiAPConfig) msg.obj;
                        l = dialog.listener;
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                case 13:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.text_common_config_success, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                case 14:
                    if (dialog.listener != null) {
                        l = dialog.listener;
                        ToastUtils.showShort(((HotspotListenerImpl) l).owner.mContext, R.string.text_common_config_fail, 17);
                        WifiSettingsFragment.dismissProgress(((HotspotListenerImpl) l).owner);
                    }
                    break;
                // Unknown codes go to the base Handler and still close this dialog below.
                default:
                    super.handleMessage(msg);
                    break;
            }
            // Runs after every code, so each result closes this dialog even when the listener is
            // null.
            dialog.hide();
            dialog.dismiss();
        }

        public ConfigResultHandler(WifiProgressDialog dialog) {
            super();
            this.dialog = dialog;
        }

    }


    // Each callback waits a second, then posts its result code to the main thread.
    public static final class ConfigResultSender implements ConfigCallback {
        /**
         * The dialog whose handler receives each posted code.
         */
        public final WifiProgressDialog dialog;

        @Override
        public void sendApConfigSuccess(DPUWiFiAPConfig config) {
            try {
                // An interrupted sleep is only printed; the result is still posted.
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
            Message msg = dialog.handler.obtainMessage(11);
            msg.obj = config;
            dialog.handler.sendMessage(msg);
        }

        @Override
        public void sendApConfigResult(int result, DPUWiFiAPConfig config) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
            // Result 0 posts 7, and anything else posts 8; both carry the config in msg.obj.
            switch (result) {
                case 0:
                    Message msg = dialog.handler.obtainMessage(7);
                    msg.obj = config;
                    dialog.handler.sendMessage(msg);
                    break;
                default:
                    msg = dialog.handler.obtainMessage(8);
                    msg.obj = config;
                    dialog.handler.sendMessage(msg);
                    break;
            }
        }

        @Override
        public void sendConfigResult(int result, WifiApRequest config) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
            // The returned request replaces dialog.config before the code is posted, so case 2
            // reads the worker's values. Result 0 posts 2, 7 posts 4, and anything else posts 3;
            // for example, result 5 becomes code 3.
            this.dialog.config = config;
            switch (result) {
                case 0:
                    this.dialog.handler.sendEmptyMessage(2);
                    return;
                case 7:
                    this.dialog.handler.sendEmptyMessage(4);
                    return;
                default:
                    this.dialog.handler.sendEmptyMessage(3);
            }
        }

        @Override
        public void sendSerialResult(int result) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
            // Result 0 posts 13, and anything else posts 14; the handler only toasts and closes
            // progress for either.
            switch (result) {
                case 0:
                    Message msg = dialog.handler.obtainMessage(13);
                    dialog.handler.sendMessage(msg);
                    break;
                default:
                    msg = dialog.handler.obtainMessage(14);
                    dialog.handler.sendMessage(msg);
            }
        }

        @Override
        public void sendCommonResult(int result) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
            // Result 0 posts 9, and anything else posts 10.
            switch (result) {
                case 0:
                    this.dialog.handler.sendEmptyMessage(9);
                    return;
                default:
                    this.dialog.handler.sendEmptyMessage(10);
                    return;
            }
        }

        @Override
        public void sendApResult(int result) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
            // Result 0 posts 5, and anything else posts 6.
            switch (result) {
                case 0:
                    this.dialog.handler.sendEmptyMessage(5);
                    return;
                default:
                    this.dialog.handler.sendEmptyMessage(6);
                    return;
            }
        }

        @Override
        public void sendGetResult(int result) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
            // Result 0 posts 0, 7 posts 4 as in sendConfigResult, and anything else posts 1.
            // dialog.config is not replaced here, so case 0 uses the request stored by
            // startConfig.
            switch (result) {
                case 0:
                    this.dialog.handler.sendEmptyMessage(0);
                    break;

                case 7:
                    this.dialog.handler.sendEmptyMessage(4);
                    break;

                default:
                    this.dialog.handler.sendEmptyMessage(1);
                    break;
            }
        }

        public ConfigResultSender(WifiProgressDialog dialog) {
            this.dialog = dialog;
        }


    }

}
