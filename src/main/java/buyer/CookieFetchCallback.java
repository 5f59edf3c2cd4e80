/*
 * Receives the auto-login reply on an OkHttp worker thread and moves the result to the UI thread.
 * A network error becomes CookieCallback.onFailure with the exception message. A reply body is
 * read here and parsed by CookieResponseTask.
 */
package buyer;

import com.renvenix.x431pro.activity.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CookieFetchCallback implements Callback {
    public final BatuluPageLauncher.CookieCallback callback;
    public final BaseActivity activity;
    
    public CookieFetchCallback(BaseActivity activity, BatuluPageLauncher.CookieCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void onFailure(Call call, final IOException exception) {
        exception.getMessage();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(exception.getMessage());
            }
        });
    }
    
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read off the UI thread because string() blocks on the network and can be
        // consumed only once.
        final String resp = response.body().string();
        activity.runOnUiThread(new CookieResponseTask(this, response, resp));
    }
}
