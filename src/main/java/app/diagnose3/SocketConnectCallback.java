/*
 * Bridges SocketManager connection results to an HttReporter.ConnectCallback. Success closes the
 * current loading dialog and reports true; on Htt devices it then shows a new loading dialog and
 * sends the type 4 request built by the client. Failure reports false, and code -1 first opens the
 * settings dialog naming the server address.
 */
package app.diagnose3;

import app.dialog.LoadingDialog;
import app.net.DiscoveryClient;
import app.net.TcpClient;
import app.util5.AppUtils;

import com.renvenix.x431.R;

public final class SocketConnectCallback implements SocketConnectListener {
    public final HttReporter owner;
    public final HttReporter.ConnectCallback callback;

    public SocketConnectCallback(HttReporter owner,  HttReporter.ConnectCallback connectCallback) {
        this.owner = owner;
        this.callback = connectCallback;
    }

    @Override
    public void onSuccess() {
        LoadingDialog.dismissCurrent(owner.context);
        // The callback hears true before the time sync request is sent.
        callback.onResult(true);

        if (AppUtils.isHttDevice(owner.context)) {
            LoadingDialog.showLoadingDialog(owner.context, "正在同步服务器...", false);
            TcpClient client = DiscoveryClient.getInstance();
            client.send(client.getConfigValue(4));
        }
    }

    @Override
    public void onError(int code) {
        // SocketManager.dealStatusMessage passes -1 for connection states 1 and 2, so only those
        // failures offer the settings screen.
        if (code == -1) {
            owner.showSettingsDialog(
                    owner.context.getString(
                            R.string.connect_socketserver_failed2,
                            owner.serverIp + " :" + owner.serverPort));
        }

        LoadingDialog.dismissCurrent(owner.context);
        callback.onResult(false);
    }
}
