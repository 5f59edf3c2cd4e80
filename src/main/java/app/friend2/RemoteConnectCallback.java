/*
 * Listener for the host-resolve request started by the fragment's switch: a result code is handled
 * as failure and a data bundle as success. Either one removes the fragment's pending 15-second
 * timeout message. The fragment's connecting flag, also set by its timeout handler, lets only the
 * first of these outcomes act.
 */
package app.friend2;

import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import app.remote3.RemoteDiagnoseManager;
import prefs.PreferenceHelper;

public final class RemoteConnectCallback implements ResultListener {
    public final WebRemoteFragment fragment;

    public RemoteConnectCallback(WebRemoteFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResult(int resultCode) {
        if (fragment.connecting) {
            return;
        }
        fragment.connecting = true;
        
        fragment.timeoutHandler.removeMessages(0x2100);
        WebRemoteFragment.handleConnectFailure(fragment);
    }

    @Override
    public final void onData(Bundle params) {
        if (fragment.connecting) {
            return;
        }
        fragment.connecting = true;
        
        fragment.timeoutHandler.removeMessages(0x2100);
        LoadingDialog.dismissCurrent(fragment.mContext);
        RemoteDiagnoseManager.getInstance().connect(false);

        // Reloads host address, port and key from preferences, so a later switch-on connects
        // directly when all three are non-empty.
        fragment.remoteHostIp = PreferenceHelper.getInstance(fragment.mContext).getString("remote_host_ip");
        fragment.remoteHostPort = PreferenceHelper.getInstance(fragment.mContext).getString("remote_host_port");
        fragment.remoteHostKey = PreferenceHelper.getInstance(fragment.mContext).getStringDefault("remote_host_key", "");
    }
}
