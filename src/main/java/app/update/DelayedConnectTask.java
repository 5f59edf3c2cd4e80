/*
 * Performs the same steps as ConnectTask. checkUpdateState posts it 3000 ms after asking
 * WifiConnector to connect, and it checks the stop flag again when it finally runs.
 */
package app.update;

import app.mine.FileSendFragment;

import java.util.Objects;

public final class DelayedConnectTask implements Runnable {
    public final UpdateManager manager;

    public DelayedConnectTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.isStopped()) {
            return;
        }
        manager.setState(UpdateManager.UPDATE_STATE_RECONNECT_WIFI);
        FileSendFragment.SendCallback callback = (FileSendFragment.SendCallback) manager.callback;
        // A null callback throws here, before the try block.
        Objects.requireNonNull(callback);
        try {
            FileSendFragment fragment = callback.fragment;
            String tag = FileSendFragment.TAG;
            fragment.reconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
