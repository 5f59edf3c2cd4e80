/*
 * Handler-thread task: unless the update is stopped, it marks the manager as reconnecting and asks
 * the callback's fragment to reconnect, printing and swallowing any exception from that call.
 */
package app.update;

import app.mine.FileSendFragment;

import java.util.Objects;

public final class ConnectTask implements Runnable {
    public final UpdateManager manager;
    public ConnectTask(UpdateManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        if (manager.isStopped()) {
            return;
        }
        manager.setState(UpdateManager.UPDATE_STATE_RECONNECT_WIFI);
        FileSendFragment.SendCallback callback = (FileSendFragment.SendCallback) manager.callback;
        // requireNonNull sits outside the try, so a null callback throws rather than being
        // swallowed.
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
