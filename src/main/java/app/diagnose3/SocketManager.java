/*
 * Client-side protocol layer for the TCP diagnosis socket. Its messageHandler plays three roles:
 * getValue builds outgoing JSON requests by integer id, onStatus reassembles incoming text into
 * complete JSON replies and acts on the reply type, and onValue forwards connection status codes
 * to dealStatusMessage. Connection results go to the optional SocketConnectListener, and reply
 * types 10004 and 10012 go to the optional CallbackTag. Server address records pile up in the
 * static serverList. The constructor reads preferences and sets the shared TcpClient newline flag,
 * so it must run before anything relies on that flag.
 */
package app.diagnose3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.callback4.ResultCallback;
import app.net.TcpClient;

import com.renvenix.physics.serialport.SerialPort;
import com.renvenix.x431.R;
import com.google.gson.Gson;

import device.SocketLog;
import prefs.PreferenceHelper;
import logging.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocketManager {
    public final Context context;
    /**
     * Set by the caller after construction; when it is null, failures show a message dialog and
     * successes only close the loading dialog.
     */
    public SocketConnectListener listener = null;
    /**
     * Must be a DiagnoseCallbackHolder when set, because the reply handler casts it to that type.
     */
    public CallbackTag callback = null;
    /**
     * Read once from preferences; it adds a Vehicle object to login requests and switches on the
     * TcpClient newline flag.
     */
    public boolean isHtt80Wanguo = false;
    /**
     * Static and replaced by each new manager, so it is shared by all instances and emptied on
     * construction; its entries are SocketServerInfo records.
     */
    public static ArrayList serverList;
    /**
     * Text received so far that has not yet parsed as one JSON object; it is null or empty between
     * replies.
     */
    public String receiveBuffer;
    public final ResultCallback messageHandler = new ResultCallback() {
        @Override
        public void onStatus(final String jsonStr) {
            boolean isEnd = false;
            // TextUtils treats null and empty alike, so the first chunk replaces the buffer
            // instead of being appended to a null that would add the text null.
            if (TextUtils.isEmpty(receiveBuffer)) {
                receiveBuffer = jsonStr;
            } else {
                receiveBuffer = receiveBuffer + jsonStr;
            }
            try {
                // Parsing only tests completeness; on failure the text stays buffered and later
                // chunks are appended, unless the new chunk is itself a complete reply with a type.
                new JSONObject(receiveBuffer);
                isEnd = true;
            } catch (JSONException e) {
                try {
                    // Example: the buffer {"a":1 plus the chunk {"type":4} fails as a whole, but
                    // the chunk parses and has a type, so the buffer becomes just {"type":4}; a
                    // chunk without a type is rethrown into the warning below.
                    if (!new JSONObject(jsonStr).has("type")) {
                        throw e;
                    }
                    receiveBuffer = jsonStr;
                    isEnd = true;
                } catch (JSONException e2) {
                    // Incomplete text is only logged and stays in receiveBuffer for the next
                    // chunk.
                    Logger2.warn("acme", "开始拼接数据，收到的数据是:" + jsonStr);
                }
            }
            if (isEnd) {
                // The buffer is cleared before handling, so an exception while handling cannot
                // leave a finished reply in front of the next one.
                final String deal = receiveBuffer;
                receiveBuffer = "";
                Logger2.debug("TRR", "dealReceiveMessage:" + deal);
                try {
                    JSONObject jsonObject = new JSONObject(deal);
                    // Replies without a type, or with a type not listed below, are ignored.
                    if (jsonObject.has("type")) {
                        final int type = jsonObject.getInt("type");
                        switch (type) {
                            case 10002:
                                // getInt throws when login_result is missing, which skips the rest
                                // of this reply through the outer catch.
                                final int login_result = jsonObject.getInt("login_result");
                                if (login_result == 0) {
                                    //登录成功
                                    final String windows_vin = jsonObject.getString("windows_vin");
                                    // windows_vin is saved before the loginsuccess broadcast goes
                                    // out, so receivers can read it from preferences.
                                    PreferenceHelper.getInstance(context).putString("windows_vin", windows_vin);
                                    Intent intent = new Intent("loginsuccess");
                                    context.sendBroadcast(intent);

                                    //解析返回的车辆信息
                                    if (jsonObject.has("Vehicle")) {
                                        try {
                                            JSONArray Vehicles = jsonObject.getJSONArray("Vehicle");
                                            if (Vehicles != null && Vehicles.length() > 0) {

                                                ArrayList<SocketVehicleInfo> mVehicles = new ArrayList<>();
                                                Gson gson = new Gson();
                                                // Each entry's JSON text is mapped with Gson into a
                                                // SocketVehicleInfo and collected in a local list.
                                                for (int i = 0; i < Vehicles.length(); i++) {
                                                    JSONObject mVehicle = (JSONObject) Vehicles.get(i);
                                                    Logger2.debug("TRR", "jsonObject=" + mVehicle.toString());

                                                    SocketVehicleInfo vinInfo = gson.fromJson(mVehicle.toString(), SocketVehicleInfo.class);
                                                    mVehicles.add(vinInfo);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // A malformed Vehicle array is only logged, so the
                                            // saved windows_vin and the broadcast above still
                                            // stand.
                                            Logger2.warn("TRR", "err:" + e);
                                        }
                                    }
                                } else {
                                    //登录失败
                                    final String login_message = jsonObject.getString("login_message");
                                    ToastUtils.showToast(context, context.getString(R.string.login_fail) + login_message);
                                }
                                break;

                            case 10004:
                                final long ts = jsonObject.getLong("server_time");
                                // A positive value means the server clock is ahead; for example,
                                // server_time 1000500 against a device clock of 1000000 stores
                                // 500.
                                final long timeDif = ts - System.currentTimeMillis();
                                SocketLog.logDebug("TRR", "服务器与设备的时间误差 timeDif=" + timeDif);
                                PreferenceHelper.getInstance(context).putLong("sychronized_time_dif", timeDif);
                                // Both 10004 and 10012 reach the callback through onError, with
                                // the reply type as the code.
                                if (callback != null) {
                                    ((DiagnoseCallbackHolder) callback).callback.onError(10004);
                                }
                                break;

                            case 10012:
                                if (callback != null) {
                                    ((DiagnoseCallbackHolder) callback).callback.onError(10012);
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
        }

        @Override
        public void onValue(final int infoType, final Object info) {
            try {
                // Status codes are handled in dealStatusMessage; a JSON error there, such as a bad
                // server record, is only logged.
                dealStatusMessage(SocketManager.this, infoType, info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public String getValue(final int infoType) {
            String msg = "";
            // Each case fills this object; an unknown id leaves it empty, so {} is returned.
            JSONObject jsonObject = new JSONObject();
            try {
                switch (infoType) {
                    case 1:
                        jsonObject.put("type", 1);
                        jsonObject.put("message", "getServerAddress");
                        jsonObject.put("serial_num", PreferenceHelper.getInstance(context).getString("serialNo"));

                        // A fixed port string, the same value that id 33 returns on its own.
                        String port = "8001";
                        jsonObject.put("port", port);
                        break;
                    case 2:
                        jsonObject.put("type", 2);
                        jsonObject.put("message", "login");
                        String username = PreferenceHelper.getInstance(context).getString("login_username", "--");
                        jsonObject.put("login_name", username);
                        jsonObject.put("login_password", "0");
                        jsonObject.put("serial_num", PreferenceHelper.getInstance(context).getString("serialNo"));

                        // Only in this mode does the login carry a Vehicle object with the plate
                        // number and plate type from preferences.
                        if (isHtt80Wanguo) {
                            JSONObject Vehicle = new JSONObject();
                            final String plateName = PreferenceHelper.getInstance(context).getString("license_plate_number");
                            Vehicle.put("LicensePlateNumber", plateName);
                            final String plateType = PreferenceHelper.getInstance(context).getString("license_plate_type");
                            Vehicle.put("LicensePlateType", plateType);
                            jsonObject.put("Vehicle", Vehicle);
                        }
                        break;
                    case 4:
                        jsonObject.put("type", 4);
                        jsonObject.put("message", "synchronizeTime");
                        break;
                    case 12://关闭连接
                        jsonObject.put("type", 12);
                        jsonObject.put("message", "closeConnection");
                        jsonObject.put("serial_num", PreferenceHelper.getInstance(context).getString("serialNo"));
                        break;
                    case 3:
                        jsonObject.put("type", 3);
                        jsonObject.put("message", "sendObdState");
                        // Any nonzero check result is reported as 1, so obd_status is only ever 0
                        // or 1; for example, -2 becomes 1.
                        int status = SerialPort.httDiagnoseSerialPortCheck();
                        jsonObject.put("obd_status", status == 0 ? status : 1);
                        break;
                    case 33://端口
                        // Returns the bare port text instead of JSON, unlike every other id.
                        return "8001";
                    default: break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg = jsonObject.toString();
            return msg;
        }
    };

    public SocketManager(Context context) {
        this.context = context;
        isHtt80Wanguo = PreferenceHelper.getInstance(context).getBoolean(
                "is_htt80_wanguo", false);
        // TcpClient.appendNewline is static, so the most recently built manager sets it for all
        // clients.
        TcpClient.appendNewline = isHtt80Wanguo;
        final boolean isVetcProject = PreferenceHelper.getInstance(context).getBoolean("is_vetc_project", false);
        boolean isGearProject = "GEAR".equalsIgnoreCase(PreferenceHelper.getInstance(context).getString("productType"));
        // Assigning a fresh static list drops server entries gathered by any earlier manager.
        serverList = new ArrayList();
    }

    /**
     * Static, so the handler passes in the owning manager. It acts only on status values 0 to 4
     * and ignores the rest.
     */
    public static void dealStatusMessage(final SocketManager socketClient, final int status, final Object info) throws JSONException {
        SocketLog.logDebug("TRR", "dealStatusMessage.type=" + status);
        switch (status) {
            // States 0 and 4 both count as connected: the loading dialog closes and the listener,
            // if any, hears onSuccess.
            case 0:
            case 4:
                LoadingDialog.dismissCurrent(socketClient.context);
                if (socketClient.listener != null) {
                    socketClient.listener.onSuccess();
                }
                break;

            case 1:
            case 2:
                LoadingDialog.dismissCurrent(socketClient.context);
                // With a listener, the failure goes on as -1, which SocketConnectCallback turns
                // into the settings dialog. Without one, a message dialog is shown whose confirm
                // button disconnects the shared client.
                if (socketClient.listener != null) {
                    socketClient.listener.onError(-1);
                } else {
                    String message = socketClient.context.getString(R.string.connect_socketserver_failed);
                    // When info is present, it is formatted into the longer failure message;
                    // otherwise the plain message is used.
                    if (info != null) {
                        message = String.format(socketClient.context.getString(R.string.connect_socketserver_failed4), info);
                    }
                    BaseDialog dialog = new MessageDialog(socketClient.context, socketClient.context.getString(R.string.dialog_title_default), message, false);
                    dialog.setFirstButton(R.string.btn_confirm, true, new ConfirmClickListener());
                    dialog.show();
                }
                break;

            case 3:
                // Status 3 carries a server record as JSON text. ip and port are required, and a
                // missing one throws JSONException out to onValue, so nothing is added.
                JSONObject jsonObject = new JSONObject(info.toString());
                SocketServerInfo serverInfo = new SocketServerInfo();
                serverInfo.ip = jsonObject.getString("ip");
                serverInfo.port = jsonObject.getInt("port");
                // server_type and server_name are optional and keep SocketServerInfo's defaults
                // when absent.
                if (jsonObject.has("server_type")) {
                    serverInfo.serviceType = jsonObject.getInt("server_type");
                }
                if (jsonObject.has("server_name")) {
                    serverInfo.serviceName = jsonObject.getString("server_name");
                }
                SocketManager.serverList.add(serverInfo);
                break;

            default:break;
        }
    }
}
