/*
 * Receives socket events from the IoT connection manager and reacts to them. It logs writes and
 * heartbeats, starts a login once a connection opens, spawns a ReconnectThread when a send fails,
 * and decides what to show the user on an abnormal disconnect. Most of the work is in onResponse,
 * which checks the frame markers on each incoming packet, parses its head and dispatches on the
 * message id. Result and registration replies drive the login flow through login, setAuthCode and
 * sendHeadMessage, while platform requests get acknowledgements sent back through the connection.
 * The reconnectTimes field is shared with ReconnectThread as its attempt counter.
 */
package app.iot;

import abbi.io.abbisdk.ExceptionFormatter;
import abbi.io.abbisdk.StringFormatter2;
import abbi.io.abbisdk.TextBuilder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.callback2.ResultListenerAdapter;
import app.iot2.IotDataMessage;
import app.iot2.IotHead;
import app.iot2.IotMessage;
import app.iot2.IotParam;
import app.iot2.IotParamListMessage;
import app.iot2.IotParamSetMessage;
import app.iot2.IotRegisterResponse;
import app.iot2.IotResultMessage;
import app.packet.RawPacket;
import app.payload.ParsableBytes;
import app.payload.Payload;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;

import logging.Logger2;

import app.util5.NetworkUtils;

public final class ShareSocketCallback extends ResultListenerAdapter {
    public final IotConnectionManager connection;
    public final Context context;
    public final ShareMaintenanceHelper helper;
    /**
     * Incremented by ReconnectThread on each attempt and reset to 0 by onStart once a connection
     * comes up.
     */
    public int reconnectTimes = 0;

    public ShareSocketCallback(Context context, IotConnectionManager connectionManager, ShareMaintenanceHelper helper) {
        this.context = context;
        this.connection = connectionManager;
        this.helper = helper;
    }

    @Override
    public void onStart() {
        // Resetting here gives a fresh budget of ten reconnect attempts after every successful
        // connect.
        this.reconnectTimes = 0;
        Logger2.log("share", "\u8fde\u63a5\u6210\u529f(SocketConnectionSuccess)");
        connection.login();
    }

    @Override
    public void onSendFailed(Exception exception) {
        if (exception != null) exception.printStackTrace();
        // Each failed send starts its own thread, so the three-second wait and the reconnect run
        // off the callback's thread.
        ReconnectThread reconnectThread = new ReconnectThread(this);
        reconnectThread.start();
    }

    @Override
    public void onResult(Payload writeBytes) {
        Logger2.log("share", StringFormatter2.concat("\u53d1\u9001\u7ed9\u5e73\u53f0\u7684\u6570\u636eonSocketWriteResponse: ",
                ByteHexHelper.bytesToHexString(writeBytes.parse())));
    }

    @Override
    public void onRequest(ParsableBytes heartBeatByte) {
        Logger2.log("share", StringFormatter2.concat("\u53d1\u9001\u5fc3\u8df3\u5305onPulseSend:", ByteHexHelper.bytesToHexString(heartBeatByte.parse())));
    }

    @Override
    public void onResponse(RawPacket packet) {
        String hexTid;
        try {
            // The marker checks below compare against lowercase "7e", so they match only if these
            // hex strings are lowercase.
            String headHex = ByteHexHelper.bytesToHexString(packet.getHeadBytes());
            String bodyHex = ByteHexHelper.bytesToHexString(packet.getBodyBytes());
            Log.e("share", "onSocketRsponse  head: " + headHex + "  body: " + bodyHex);
            IotHead iotHead = new IotHead();
            // A frame must open with 7e in the head and close with 7e in the body; anything
            // shorter or unmarked is dropped silently. The leading two hex characters, one byte,
            // are stripped before the head is parsed.
            if (headHex.length() < 2 || !headHex.startsWith("7e")) return;
            if (bodyHex.length() < 4 || !bodyHex.endsWith("7e")) return;
            iotHead.parseHead(headHex.substring(2));
            // Cuts the last four hex characters, two bytes, off the body: the closing 7e and the
            // byte before it. For example, body "0102ab7e" leaves "0102".
            String hexBody = bodyHex.substring(0, bodyHex.length() - 4);
            String tid = iotHead.hexId;
            if (TextUtils.isEmpty(tid)) return;

            // Generic result reply: the request id it carries tells which earlier request it
            // answers.
            if ("8001".equals(tid)) {
                IotResultMessage resultMessage = new IotResultMessage();
                resultMessage.setIotHead(iotHead);
                resultMessage.setBodyHexString(hexBody);
                resultMessage.resolve();
                hexTid = resultMessage.getHexRequestId();
                // A reply to request 0002 counts as a heartbeat acknowledgement, whatever its
                // result code.
                if ("0002".equals(hexTid)) {
                    connection.onHeartbeat();
                    return;
                }

                // Result codes not listed, and listed codes whose request id is not the one
                // checked, are ignored.
                switch (resultMessage.getResult()) {
                    case 0:
                        hexTid = resultMessage.getHexRequestId();
                        // For request 0003 the stored auth code is cleared, then login is called
                        // again.
                        if ("0003".equals(hexTid)) {
                            Logger2.trace("share", "\u6ce8\u9500\u6210\u529f");
                            connection.setAuthCode("");
                            connection.login();
                        } else {
                            hexTid = resultMessage.getHexRequestId();
                            if ("0102".equals(hexTid)) {
                                Logger2.trace("share", "\u767b\u5f55\u6210\u529f");
                                if (helper != null) {
                                    helper.sendMaintenanceMessage();
                                }
                            }
                        }
                        break;
                    // Result 1 on a 0102 reply opens the remaining-time screen with code 505.
                    case 1:
                        hexTid = resultMessage.getHexRequestId();
                        if ("0102".equals(hexTid)) {
                            Logger2.trace("share", "\u767b\u5f55\u5f02\u5e38");
                            if (helper != null) {
                                helper.startRemainingTimeActivity(505);
                            }
                        }
                        break;
                    // Result 2 on a 0102 reply re-sends the head message instead of logging in.
                    case 2:
                        hexTid = resultMessage.getHexRequestId();
                        if ("0102".equals(hexTid)) {
                            Logger2.trace("share", "\u9274\u6743\u7801\u9519\u8bef");
                            connection.sendHeadMessage();
                        }
                        break;
                    case 3:
                        Logger2.trace("share", "\u4e0d\u652f\u6301");
                        break;
                    case 4:
                        Logger2.trace("share", "\u62a5\u8b66\u5904\u7406\u786e\u8ba4");
                        break;
                    case 5:
                        Logger2.trace("share", "\u672a\u767b\u5f55");
                        break;
                    // Result 6 on a 0102 reply is handled like result 0, with a maintenance
                    // broadcast.
                    case 6:
                        hexTid = resultMessage.getHexRequestId();
                        if ("0102".equals(hexTid)) {
                            Logger2.trace("share", "\u5df2\u767b\u5f55");
                            if (helper != null) {
                                helper.sendMaintenanceMessage();
                            }
                        }
                        break;
                    // Result 7 on a 0102 reply mirrors the 0003 handling in result 0: clear the
                    // auth code and log in again.
                    case 7:
                        hexTid = resultMessage.getHexRequestId();
                        if ("0102".equals(hexTid)) {
                            Logger2.trace("share", "\u8bbe\u5907\u672a\u6ce8\u518c");
                            connection.setAuthCode("");
                            connection.login();
                        }
                        break;
                    case 8:
                        Logger2.trace("share", "\u5df2\u6ce8\u518c");
                        break;
                }
            } else if ("8100".equals(tid)) {
                //设备注册
                IotRegisterResponse iotDeviceRegisterRes = new IotRegisterResponse();
                // Registration reply: result 0 carries an auth code, which is stored before login
                // is called.
                iotDeviceRegisterRes.setIotHead(iotHead);
                iotDeviceRegisterRes.setHexBody(hexBody);
                iotDeviceRegisterRes.resolve();
                byte result = iotDeviceRegisterRes.getResult();
                // Results 1 and 4 both open the remaining-time screen with code 1000425, result 3
                // re-sends the head message, and any other result is ignored.
                switch (result) {
                    case 0:
                        Logger2.log("share", "\u6ce8\u518c\u6210\u529f");
                        String authCode = iotDeviceRegisterRes.getAuthenticationCode();
                        connection.setAuthCode(authCode);
                        connection.login();
                        break;
                    case 1:
                        //注册失败
                        Logger2.log("share", "\u6ce8\u518c\u5931\u8d25");
                        if (helper != null) {
                            helper.startRemainingTimeActivity(1000425);
                        }
                        break;
                    case 3:
                        connection.sendHeadMessage();
                        break;
                    case 4:
                        //数据库中无该终端
                        Logger2.log("share", "\u6570\u636e\u5e93\u4e2d\u65e0\u8be5\u7ec8\u7aef,\u901a\u77e5iot\u5e73\u53f0\u6dfb\u52a0\u7ec8\u7aef");
                        if (helper != null) {
                            helper.startRemainingTimeActivity(1000425);
                        }
                        break;
                }
            } else if ("0003".equals(tid)) {
                //设备注销
                IotResultMessage iotDeviceLogoutReq = new IotResultMessage();
                // The incoming head object is reused for the reply: its id is rewritten to 0001,
                // and its sendCount becomes the server serial number being acknowledged.
                iotHead.hexId = "0001";
                iotDeviceLogoutReq.setIotHead(iotHead);
                iotDeviceLogoutReq.setServerNo(iotHead.sendCount);
                iotDeviceLogoutReq.setResult((byte) 0);
                iotDeviceLogoutReq.initBody();
                iotDeviceLogoutReq.initHead();
                // The acknowledgement goes out before the auth code is cleared and login restarts.
                connection.sendMessage(iotDeviceLogoutReq);
                connection.setAuthCode("");
                connection.login();
            } else if ("8103".equals(tid)) {
                //平台参数设置 8103
                IotParamSetMessage setParam = new IotParamSetMessage();
                // Beyond parsing the parameters, this branch only sends back a result 0
                // acknowledgement that names 8103.
                setParam.setIotHead(iotHead);
                setParam.setBodyHexString(hexBody);
                setParam.resolve();
                IotResultMessage paramSetRes = new IotResultMessage();
                iotHead.hexId = "0001";
                paramSetRes.setIotHead(iotHead);
                paramSetRes.setServerNo(iotHead.sendCount);
                paramSetRes.setHexRequestId("8103");
                paramSetRes.setResult((byte) 0);
                paramSetRes.initBody();
                paramSetRes.initHead();
                connection.sendMessage(paramSetRes);
            } else if ("8106".equals(tid)) {
                //平台参数查询 8106
                IotParamListMessage getPlatFormParams = new IotParamListMessage();
                getPlatFormParams.setIotHead(iotHead);
                getPlatFormParams.setHexBody(hexBody);
                getPlatFormParams.resolve();
                //查询参数回复
                iotHead.hexId = "0104";
                // The catch sits outside the loop, so a failing buildValue stops the loop, yet the
                // reply is still built and sent with the values filled so far.
                try {
                    for (int index = 0; index < getPlatFormParams.getListParams().size(); index++) {
                        IotParam param = getPlatFormParams.getListParams().get(index);
                        param.buildValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getPlatFormParams.iniBody();
                getPlatFormParams.initHead();
                connection.sendMessage(getPlatFormParams);
            } else if ("8105".equals(tid)) {
                //终端控制 8105
                IotResultMessage result = new IotResultMessage();
                // Terminal control requests are acknowledged with result 0; this branch does
                // nothing else.
                result.setIotHead(iotHead);
                iotHead.hexId = "0001";
                result.setServerNo(iotHead.sendCount);
                result.setHexRequestId("8105");
                result.setResult((byte) 0);
                result.initBody();
                result.initHead();
                connection.sendMessage(result);
            } else if ("8900".equals(tid)) {
                //文本数据、一些指令如设备控制
                IotDataMessage textMessage = new IotDataMessage();
                textMessage.setIotHead(iotHead);
                textMessage.setHexBody(hexBody);
                textMessage.resolve();
                IotResultMessage resultMessage = new IotResultMessage();
                resultMessage.setIotHead(iotHead);
                iotHead.hexId = "0001";
                resultMessage.setServerNo(iotHead.sendCount); //服务器流水
                resultMessage.setHexRequestId("8900");
                resultMessage.setResult((byte) 0);
                resultMessage.initBody();
                resultMessage.initHead();
                // The acknowledgement goes out before the command is inspected, so the platform
                // gets result 0 even for an unrecognised command.
                connection.sendMessage(resultMessage);
                //解析指令
                IotMessage message = textMessage.getIotMessage();
                // Only the control type's prefix matters: 01 sends a type 1 broadcast through the
                // helper's context, 02 opens the remaining-time screen with code 302, and other
                // values do nothing.
                if (message.hexContralType.startsWith("01")) {
                    //启用设备
                    if (helper != null) {
                        Logger2.log("share", "enableDevice()");
                        Intent intent = new Intent("action_share_maintenance");
                        intent.putExtra("type", 1);
                        helper.context.sendBroadcast(intent);
                    }
                } else if (message.hexContralType.startsWith("02")) {
                    //设备锁死
                    if (helper != null) {
                        helper.startRemainingTimeActivity(302);
                    }
                }
            }
            Logger2.log("share", "onSocketResponse");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onException(Exception exception) {
        // A non-null exception marks an abnormal disconnect; null is logged as a manual disconnect
        // and nothing else happens.
        Object[] objArr = new Object[1];
        if (exception != null) {
            objArr[0] = ExceptionFormatter.appendExceptionMessage(exception, TextBuilder.start("\u5f02\u5e38\u65ad\u5f00(Disconnected with exception):"));
            Logger2.log("share", objArr);
            // With no network, the remaining-time screen opens if there is a helper. With network
            // but the main activity not running, a message screen is shown and a reconnect is
            // requested. Otherwise the remaining-time screen opens with code 505.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (helper == null) return;
            } else if (!MainActivity.isRunning) {
                if (helper != null) {
                    helper.showMessageActivity(context.getString(R.string.tip_txt), context.getString(R.string.connect_service_failed));
                }
                connection.reconnect();
                return;
            } else if (helper == null) return;
            helper.startRemainingTimeActivity(505);
            return;
        }
        objArr[0] = "\u6b63\u5e38\u65ad\u5f00(Disconnect Manually)";
        Logger2.log("share", objArr);
    }
}
