/*
 * Works like CodeCallback, but success requires a 2xx body whose "result" field is 0, and the body
 * is read only for 2xx responses. Failures carry the transport exception message, the status code
 * as text, the whole body when "result" is nonzero, or the parse exception's message when the body
 * is not JSON or lacks "result".
 */
package release;

import android.app.Activity;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public final class ResultCallback implements Callback {
    public final Activity a;
    public final FittingsRequests.ReleaseListener b;

    public ResultCallback(Activity activity, FittingsRequests.ReleaseListener listener) {
        this.a = activity;
        this.b = listener;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call e, final IOException exception) {
        exception.getMessage();
        this.a.runOnUiThread(new Runnable() {
            // from class: release.ResultCallback.1
            @Override // java.lang.Runnable
            public void run() {
                ResultCallback.this.b.onFailure(exception.getMessage());
            }
        });
    }

    @Override // okhttp3.Callback
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        String msg;
        try {
            // For example, a 200 reply {"result":3} reports that JSON text, a 500 reply reports
            // "500", and a 200 reply without a result key reports the JSONException message.
            if (response.isSuccessful()) {
                String string = response.body().string();
                if (new JSONObject(string).getInt("result") == 0) {
                    this.a.runOnUiThread(new ResultSuccessRunnable(this));
                    return;
                }
                msg = string;
            } else {
                msg = "" + response.code();
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }
        this.a.runOnUiThread(new ResultFailureRunnable(this, msg));
    }
}
