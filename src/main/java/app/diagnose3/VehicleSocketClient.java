/*
 * Runs the request and reply exchange over the shared DiscoveryClient connection that fetches
 * vehicle data, and reports the outcome through connectCallback. The socketListener callbacks
 * drive it: onValue reacts to status codes, and for 0 or 4 outside direct-connect mode sends a
 * login request with ID 2000 and arms an 8-second timeout on handler. onStatus rebuilds whole JSON
 * replies from pieces outside direct-connect mode, then acts by ID: 2000 login result, 2001
 * vehicle list, 2021 receipt flag. Errors found in replies or timeouts go through showError, which
 * disconnects, shows a dialog and calls notifyResult.
 */
package app.diagnose3;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.callback4.ResultCallback;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.net.DiscoveryClient;

import device.SocketLog;

import logging.Logger2;

import prefs.PreferenceHelper;

import software.SoftwareInfo;

import softwaredb.SoftwareRepository;

import app.util5.AppUtils;
import app.util5.DialogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VehicleSocketClient {

    public final Context context;

    /**
     * 未拼接完整的接收数据
     */
    public String receiveBuffer;

    public final DialogManager dialogHelper;

    /**
     * Public and null at first; only notifyResult writes it here, clearing it after a success so
     * later results are dropped. While it is null, statuses 0 and 4 in onValue do nothing.
     */
    public SocketConnectListener connectCallback = null;


    /**
     * These three fields are filled from the first entry of a 2001 vehicle list and overwritten by
     * LicensePlateItemClickListener when another entry is picked.
     */
    public String licensePlateNumber;
    public String vin;
    public String fuelType;

    /**
     * Created only when a 2001 reply lists more than one vehicle; LicensePlateItemClickListener
     * dismisses it after a pick.
     */
    public CarSelectDialog plateSelectDialog;

    /**
     * Set by a 2021 reply: true when its Value is "1", false for any other value; stays false
     * until such a reply arrives.
     */
    public boolean verifyResult;

    /**
     * Acts as a timeout: message 6546 is posted 8000 ms ahead with the error text in obj and
     * removed when the awaited reply arrives; if it fires, that text goes to showError.
     */
    public Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {

            if (msg.what == 6546) {

                showError(msg.obj.toString());
            }
        }
    };

    public final ResultCallback socketListener = new ResultCallback() {

        // Builds the outgoing text for a request index: only index 3 gives an object with ID 9011,
        // Value 1 and VciStatus 1 or 0 from MainActivity.isVciConnected; any other index returns
        // an empty string.
        @Override
        public final String getValue(int methodIndex) {
            JSONObject jsonObject = new JSONObject();
            try {
                switch (methodIndex) {
                    case 3:
                        jsonObject.put("ID", "9011");
                        jsonObject.put("Value", "1");
                        jsonObject.put("VciStatus", MainActivity.isVciConnected ? "1" : "0");
                        break;
                    default:
                        return "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // In direct-connect mode the JSON text is followed by CRLF; otherwise it is sent bare.
            return GDApplication.directConnectMode ? jsonObject + "\r\n" : jsonObject.toString();
        }

        @Override
        public final void onStatus(String response) {
            if (!GDApplication.directConnectMode) {
                // TextUtils.isEmpty covers both the initial null and the empty string left after a
                // complete reply, so the first piece starts a new buffer.
                if (TextUtils.isEmpty(receiveBuffer)) {
                    receiveBuffer = response;
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(receiveBuffer).append(response);
                    receiveBuffer = builder.toString();
                }
                boolean isComplete = true;
                try {
                    // This parse only tests completeness; the object is discarded. A piece that is
                    // itself a complete reply with an ID replaces a buffer that never completes.
                    new JSONObject(receiveBuffer);
                } catch (JSONException e) {
                    try {
                        if (!new JSONObject(response).has("ID")) {
                            throw e;
                        }
                        receiveBuffer = response;
                    } catch (JSONException e2) {
                        // Neither the buffer nor the piece parses, so the buffer is kept and the
                        // method waits for more text.
                        isComplete = false;
                        Logger2.warn("xiaolan", d0_2.concat("开始拼接数据，收到的数据是:", response));
                    }
                }
                if (!isComplete) {
                    return;
                } else {
                    // Example: pieces {"ID":"20 and then 21","Value":"1"} arrive; the first fails
                    // both parses and is kept, the second completes {"ID":"2021","Value":"1"},
                    // which is handled below while the buffer is reset to empty.
                    response = receiveBuffer;
                    receiveBuffer = "";
                }
            }

            Logger2.debug("TRR_YHSocketDataParse", d0_2.concat("dealReceiveMessage:", response));
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Replies without an ID, and IDs other than 2000, 2001 and 2021, are ignored; a
                // missing key or bad JSON lands in the catch below and is only printed.
                if (jsonObject.has("ID")) {
                    String cmdId = jsonObject.getString("ID");
                    // Default error text, also used as the message of the timeout armed after a
                    // successful login.
                    String errorHint = "没有获取到服务端返回的车辆信息";
                    switch (cmdId) {
                        case "2000":
                            // The login reply cancels the pending login timeout before its status
                            // is read.
                            handler.removeMessages(6546);
                            String login_status = jsonObject.getString("login_status");
                            String login_message = jsonObject.getString("login_message");
                            if ("0".equalsIgnoreCase(login_status)) {
                                Logger2.debug("TRR_YHSocketDataParse", "登录验证成功:");
                                Message msgTime = new Message();
                                msgTime.what = 6546;
                                msgTime.obj = errorHint;
                                // Login accepted: a new 8-second timeout is armed so that, if no
                                // 2001 vehicle list follows, showError reports the missing vehicle
                                // data.
                                handler.sendMessageDelayed(msgTime, 8000);
                            } else {
                                Logger2.warn("TRR_YHSocketDataParse", "登录验证失败:");
                                errorHint = "登录验证失败:" + login_message;
                                showError(errorHint);
                            }
                            break;
                        case "2001":
                            // The vehicle list arrived, so the post-login timeout is cancelled.
                            handler.removeMessages(6546);
                            Logger2.debug("TRR_YHSocketDataParse", "服务端下发待检车辆数据");
                            JSONArray vehicles = jsonObject.getJSONArray("LicensePlate");
                            // An empty list is treated as missing vehicle data and reported
                            // through showError.
                            if (vehicles != null && vehicles.length() > 0) {
                                JSONObject dstVehicle = vehicles.getJSONObject(0);
                                licensePlateNumber = dstVehicle.getString("LicensePlateNumber");
                                vin = dstVehicle.getString("VIN");
                                fuelType = dstVehicle.getString("FuelType");
                                // With several vehicles the first stays selected until one is
                                // picked in a dialog that cannot be cancelled, and success is
                                // reported from the list listener; with one vehicle, success is
                                // reported at once.
                                if (vehicles.length() > 1) {
                                    plateSelectDialog = new CarSelectDialog(context, vehicles, new LicensePlateItemClickListener(VehicleSocketClient.this, vehicles));
                                    plateSelectDialog.setCancelable(false);
                                    plateSelectDialog.show();
                                } else {
                                    notifyResult(true, 0);
                                }
                            } else {
                                showError(errorHint);

                            }
                            break;
                        case "2021":

                            // Only the value "1" counts as a successful receipt; anything else
                            // sets verifyResult to false.
                            String recordCount = jsonObject.getString("Value");
                            if ("1".equalsIgnoreCase(recordCount)) {
                                Logger2.debug("TRR_YHSocketDataParse", "服务器反馈：数据接收成功:");
                                verifyResult = true;
                            } else {
                                Logger2.warn("TRR_YHSocketDataParse", "服务器反馈：数据接收失败:");
                                verifyResult = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onValue(int status, Object arg2) {
            SocketLog.logDebug("TRR_YHSocketDataParse", "dealStatusMessage.type=" + status);
            switch (status) {
                case 1:
                case 2:
                    handler.removeMessages(6546);
                    LoadingDialog.dismissCurrent(context);// 取消等待框
                    // With a callback waiting, failure is reported with -1 and no dialog is shown;
                    // without one, a dialog with optional detail from arg2 is shown and its
                    // confirm button disconnects.
                    if (connectCallback != null) {
                        connectCallback.onError(-1);
                        return;
                    }
                    String content = context.getString(R.string.connect_socketserver_failed);
                    if (arg2 != null) {
                        content = String.format(context.getString(R.string.connect_socketserver_failed4),
                                arg2);
                    }

                    BaseDialog dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default),
                            content, false);
                    dialog.setFirstButton(R.string.btn_confirm, true, new ConfirmClickListener2());
                    dialog.show();
                    break;
                case 0:
                case 4:
                    // Without a callback nothing happens; in direct-connect mode no login is sent
                    // and onSuccess is called directly, which leaves connectCallback set.
                    if (connectCallback != null) {
                        if (GDApplication.directConnectMode) {
                            connectCallback.onSuccess();
                        } else {
                            String error = context.getString(R.string.connect_socketserver_failed5);
                            Message msgTime = new Message();
                            msgTime.what = 6546;
                            msgTime.obj = error;
                            // Timeout for the login reply: if no 2000 reply cancels it within 8000
                            // ms, showError shows the connect-failed text.
                            handler.sendMessageDelayed(msgTime, 8000);
                            // 发送登录请求
                            HttReporter reporter = HttReporter.getInstance(context);
                            JSONObject loginData = new JSONObject();
                            try {
                                loginData.put("ID", "2000");
                                loginData.put("deviceType", "2000");
                                // Falls back to "--" when no user name is stored.
                                loginData.put("login_name", PreferenceHelper.getInstance(reporter.context).getString("login_username", "--"));
                                loginData.put("login_password", "0");
                                loginData.put("serial_num", PreferenceHelper.getInstance(reporter.context).get("serialNo"));
                                loginData.put("TimeStamp", AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                loginData.put("appVer", AppUtils.getAppVersion(reporter.context));
                                SoftwareInfo obdSoftware = SoftwareRepository.getInstance(reporter.context).find("EOBDEVI");
                                // The OBDVer key is sent only when the software found under
                                // EOBDEVI is marked available.
                                if (obdSoftware.available) {
                                    loginData.put("OBDVer", obdSoftware.version);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger2.info("xiaolan", "sendYHLoginRequestData:" + loginData);
                            // The server's answer comes back through onStatus as a reply with ID
                            // 2000.
                            DiscoveryClient.getInstance().send(loginData.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes a result to connectCallback if one is set. Success calls onSuccess and then clears
     * the callback, so repeated calls do nothing. Failure passes reason on and keeps the callback,
     * but is dropped entirely in direct-connect mode.
     */
    public final void notifyResult(boolean success, int reason) {
        if (connectCallback == null) {
            return;
        }
        if (success) {
            connectCallback.onSuccess();
            connectCallback = null;
        } else {
            if (GDApplication.directConnectMode) {
                return;
            }
            connectCallback.onError(reason);
        }
    }

    /**
     * Common failure path: logs the hint, closes the connection, shows the hint in a dialog whose
     * buttons only log, then reports failure with reason 1.
     */
    public final void showError(String hint) {
        Logger2.warn("xiaolan", d0_2.concat("showError:", hint));
        DiscoveryClient.getInstance().disconnect();
        dialogHelper.showMessage(context, hint, new DialogClickListener());
        notifyResult(false, 1);
    }

    /**
     * Only stores the context and creates the dialog helper; results reach no one until
     * connectCallback is assigned.
     */
    public VehicleSocketClient(Context context) {
        this.context = context;
        dialogHelper = new DialogManager();

    }
}
