/*
 * Mirrors network connectivity into the bound fragment. A connection enables its action view and
 * sets networkConnected; a disconnection disables the view and clears the flag.
 */
package app.setting;

import android.net.NetworkInfo;
import android.os.Looper;

import app.network.NetworkChangeHandler;

public final class NetworkStateHandler extends NetworkChangeHandler {
    public final NetworkAwareFragment fragment;

    public NetworkStateHandler(NetworkAwareFragment networkAwareFragment, Looper looper) {
        super(looper);
        this.fragment = networkAwareFragment;
    }

    @Override
    public final void onConnected() {
        this.fragment.actionView.setEnabled(true);
        this.fragment.networkConnected = true;
    }

    @Override
    public final void onDisconnected(NetworkInfo networkInfo) {
        // The result is the same whether or not a NetworkInfo is supplied: the view is disabled
        // and the flag is false.
        if (networkInfo != null) {
            this.fragment.actionView.setEnabled(false);
            this.fragment.networkConnected = false;
            return;
        }
        this.fragment.actionView.setEnabled(false);
        this.fragment.networkConnected = false;
    }
}
