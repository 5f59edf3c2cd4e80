/*
 * Runs the client's connect, which blocks until the session closes, on its own thread using the
 * address and server type stored on the client, and logs any exception.
 */
package app.net;

import app.util3.AppUtil;

public final class ConnectThread extends Thread {

    public final DiscoveryClient client;
    public ConnectThread(DiscoveryClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        super.run();

        try {
            this.client.connect(this.client.serverIp,this.client.serverPort,this.client.serverType);
        } catch (Exception e) {
            AppUtil.logError(client.TAG, "connect error:" + e);
            e.printStackTrace();
        }
    }
}
