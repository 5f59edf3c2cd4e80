/*
 * Runs on the UI thread with a body that was already read on the network thread, turning an HTTP
 * reply into one callback call.
 */
package app.account;

import org.json.JSONObject;

import okhttp3.Response;

public final class ResponseRunnable implements Runnable {
    public final AccountApi.ResultCallback<JSONObject> callback;
    public final Response response;
    public final String body;

    public ResponseRunnable(AccountApi.ResultCallback<JSONObject> callback, Response response, String body) {
        this.callback = callback;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            // isSuccessful covers status 200 to 299. Only those bodies are parsed as JSON and
            // passed to onSuccess.
            if (response.isSuccessful()) {
                callback.onSuccess(new JSONObject(body));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached on a JSON parse failure or on any exception thrown by onSuccess itself, so a
            // callback that fails while handling success also gets onError.
            callback.onError(e.getMessage());
            return;
        }
        // A non-2xx status reports the raw body text as the error message, which may be empty or
        // HTML rather than a readable message.
        callback.onError(body);
    }
}
