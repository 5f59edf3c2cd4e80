/*
 * Bridges an OkHttp asynchronous call to a ReleaseListener on the activity's UI thread. Only a 2xx
 * response whose JSON has "code" equal to 0 leads to onSuccess, through CodeSuccessRunnable. A
 * transport error, another status, a nonzero code or a parse error leads to onFailure with a
 * message, through CodeFailureRunnable.
 */
package release;

import android.app.Activity;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public final class CodeCallback implements Callback {
    public final Activity a;
    public final FittingsRequests.ReleaseListener b;

    public CodeCallback(Activity activity, FittingsRequests.ReleaseListener listener) {
        this.a = activity;
        this.b = listener;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call e, final IOException exception) {
        exception.getMessage();
        this.a.runOnUiThread(new Runnable() {
            // from class: release.CodeCallback.1
            @Override // java.lang.Runnable
            public void run() {
                CodeCallback.this.b.onFailure(exception.getMessage());
            }
        });
    }

    @Override // okhttp3.Callback
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        // The body is read before the status check. A nonzero code reports the raw body, a non-2xx
        // status replaces it with the status such as "404", and a parse error reports the
        // exception message.
        String msg = response.body().string();
        try {
            if (response.isSuccessful()) {
                if (new JSONObject(msg).getInt("code") == 0) {
                    this.a.runOnUiThread(new CodeSuccessRunnable(this));
                    return;
                }
            } else {
                msg = "" + response.code();
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }
        this.a.runOnUiThread(new CodeFailureRunnable(this, msg));
    }
}
