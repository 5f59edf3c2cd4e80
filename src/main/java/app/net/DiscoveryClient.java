/*
 * Shared TCP client that adds discovery message handling, an explicit disconnect and a start call
 * on top of TcpClient. startConnect stores the server address and type in the inherited fields,
 * then ConnectThread reads them and runs the blocking connect. disconnect tears the session down
 * on a separate thread. It holds the same lock that connect's cleanup takes, and it marks the
 * close as user-initiated so that cleanup does not report a lost connection.
 */
package app.net;

import abbi.io.abbisdk.d0_2;

import android.os.Handler;
import android.os.Message;

import app.util3.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoveryClient extends TcpClient {

    public static DiscoveryClient instance;

    /**
     * Created on the first call and reused by every later call.
     */
    public static DiscoveryClient getInstance() {
        if (instance == null) {
            instance = new DiscoveryClient();
        }
        return instance;
    }

    public DiscoveryClient() {
        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // needs a thread that has one.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 12809:
                        AppUtil.logInfo(TAG, "---广播超时----");
                        notifyListener(2, null);
                        break;
                    // This message carries JSON text, and only type 10001 is acted on. That type
                    // replaces the stored server IP, port and, if present, server type, then
                    // reports the raw text to the listener with code 3. Other types are ignored
                    // and JSON errors are logged.
                    case 36897:
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.has("type")) {
                                if (object.getInt("type") == 10001) {
                                    AppUtil.logInfo(TAG, "收到服务器端的地址信息了:" + object);
                                    serverIp = object.getString("ip");
                                    serverPort = object.getInt("port");
                                    if (object.has("server_type"))
                                        serverType = object.getInt("server_type");
                                    notifyListener(
                                            3, msg.obj.toString());
                                }
                            }
                        } catch (JSONException jsonException) {
                            AppUtil.logInfo(TAG, "---服务器接json err-----:" + jsonException);
                            jsonException.printStackTrace();
                        }

                        break;

                    case 36898:
                        AppUtil.logInfo(TAG, "---广播接收服务异常 已关闭-----:");
                        break;
                }
            }
        };
    }

    public final void disconnect() {
        // With no open connection there is nothing to tear down, so only the flag is set to mark
        // the close as user-initiated.
        if (!connected) {
            userClosed = true;
            return;
        }
        // Teardown runs on its own thread because the cancel message write below is awaited.
        new Thread() {
            @Override
            public void run() {
                super.run();
                lock.lock();
                if (heartbeat != null) {
                    try {
                        heartbeat.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                connected = false;
                userClosed = true;
                if (session != null) {
                    // Config value 12 is sent as a last message. The write is awaited because
                    // close(true) closes at once and drops writes still pending.
                    String message_cancel = getConfigValue(12);
                    if(appendNewline){
                        message_cancel = d0_2.concat(message_cancel,"\r\n");
                    }
                    session.write(message_cancel).awaitUninterruptibly();
                    session.close(true);
                    if (session.getService() != null) {
                        session.getService().dispose();
                    }
                    // Clearing session and connector under the lock means connect's finally block
                    // skips closing them again. That block waits on this lock once the close wakes
                    // it, and userClosed set above keeps it from reporting code 1.
                    session = null;
                }
                if (connector != null) {
                    connector.dispose();
                    connector = null;
                }
                AppUtil.logInfo(TAG, "------> end<------");
                lock.unlock();
            }
        }.start();
    }

    public final void startConnect(String serverIp, int serverPort, int serverType) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.serverType = serverType;
        // ConnectThread reads the three fields just stored, so they must be set before it starts.
        new ConnectThread(this).start();
    }
}
