/*
 * Network request callback that holds an UpgradeCallback. Its background step returns null for
 * every request id, and its success handler does nothing.
 */
package app.chery.register;

import android.content.Context;

import app.login.listener.NetworkRequestCallback;
import http.RequestException;

public class EcuDownloadTask extends NetworkRequestCallback {

    public UpgradeCallback callback;

    public EcuDownloadTask(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        return null;
    }

    @Override
    public void onSuccess(int requestId, Object result) {

    }
}
