/*
 * Parses the certificate reply, stores its sessionID on the FcaAuthManager, and reduces the
 * outcome to 0 or -1 for the wrapped callback, which always gets the raw response text along with
 * it.
 */
package fca.login;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import http.ResponseCallback;

public final class CertificateResponseHandler implements ResponseCallback {
    public final FcaAuthManager authManager;
    public final ResponseCallback callback;

    public CertificateResponseHandler(FcaAuthManager manager, ResponseCallback responseCallback) {
        this.authManager = manager;
        this.callback = responseCallback;
    }

    @Override
    public final void onResult(int status, Object response) {
        if (status == 0) {
            try {
                JSONObject root = new JSONObject((String) response);

                root.optBoolean("success", false);
                JSONObject result = root.getJSONObject("result");
                result.optInt("jsonResult", -1);
                JSONObject data = result.getJSONObject("data");
                String certificate = data.optString("certificate", "");
                String session = data.optString("sessionID", "");
                // The session ID is saved even when the reply reports failure; an absent field
                // stores an empty string.
                this.authManager.sessionId = session;
                boolean sendSuccess = data.optBoolean("success", false);
                if (this.callback != null) {
                    // 0 only when data.success is true and certificate is non-empty; e.g. success
                    // true with an empty certificate still gives -1.
                    byte nResult = sendSuccess
                            ? (TextUtils.isEmpty(certificate) ? (byte) -1 : 0)
                            : (byte) -1;
                    this.callback.onResult(nResult, (String) response);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on a non-zero status or a JSON error such as a missing result or data object; a
        // parsed reply with no callback also ends here and is dropped.
        if (this.callback != null) {
            this.callback.onResult(-1, (String) response);
        }
    }
}
