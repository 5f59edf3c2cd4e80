/*
 * Makes one background reconnect attempt for the shared socket callback, capped at ten attempts
 * through the callback's shared counter. When the network is up it waits three seconds, asks the
 * connection manager to reconnect, and then checks whether the connection reports itself
 * connected. After the third and fifth failed attempts it hands the user to the helper's screens.
 */
package app.iot;

import abbi.io.abbisdk.StringFormatter2;
import abbi.io.abbisdk.TextBuilder;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;

import connection.ConnectionState;

import logging.Logger2;

import app.util5.NetworkUtils;

public final class ReconnectThread extends Thread {
    public final ShareSocketCallback client;

    public ReconnectThread(ShareSocketCallback client) {
        this.client = client;
    }

    @Override
    public void run() {
        super.run();
        // The counter is reset to 0 only in ShareSocketCallback.onStart, so after ten attempts
        // without a successful start this thread does nothing.
        if (client.reconnectTimes < 10) {
            client.reconnectTimes++;
            Logger2.log("share", TextBuilder.start("\u8fde\u63a5\u5931\u8d25(Connecting Failed) mReconnectTimes: ")
                    .append(client.reconnectTimes)
                    .toString());
            if (NetworkUtils.isNetworkAvailable(client.context)) {
                try {
                    // An interrupt only cuts the wait short; reconnect still runs afterwards.
                    sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                client.connection.reconnect();
            }
            int reconnectTimesAfter = client.reconnectTimes;
            ConnectionState connectionState = client.connection.connection;
            // A null connection state counts as not connected.
            boolean isSocketSendable = (connectionState != null) && connectionState.isConnected();
            if (!isSocketSendable) {
                Logger2.log("share", StringFormatter2.concat("connectionFailed(int times)", reconnectTimesAfter));
                int times = reconnectTimesAfter;
                // Only counts 3 and 5 lead to a screen; any other count just logs. At 3, if the
                // main activity is not running, a message screen is shown instead of the
                // remaining-time screen.
                switch (times) {
                    case 3:
                        if (!MainActivity.isRunning) {
                            if (client.helper != null) {
                                client.helper.showMessageActivity(client.context.getString(R.string.tip_txt), client.context.getString(R.string.connect_service_failed));
                            }
                            return;
                        } else if (client.helper == null) return;
                        client.helper.startRemainingTimeActivity(505);
                        return;
                    case 5:
                        if (client.helper == null) return;
                        client.helper.startRemainingTimeActivity(505);
                        return;
                    default:
                }
            }
        }
    }
}
