/*
 * Receives the user info reply on an OkHttp worker thread and hands it to the UI thread, where
 * PhoneBindResponseTask checks the mobile binding. Failures go to
 * RegionRequestState.notifyFailure, so the callback given to the constructor must be a
 * RegionRequestState or the cast throws.
 */
package buyer;

import com.renvenix.x431pro.activity.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PhoneBindFetchCallback implements Callback {
    public final BatuluPageLauncher.PhoneCheckCallback callback;
    public final BaseActivity activity;
    
    public PhoneBindFetchCallback(BaseActivity activity, BatuluPageLauncher.PhoneCheckCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void onFailure(Call call, final IOException exception) {
        exception.getMessage();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
                ((RegionRequestState) callback).notifyFailure(exception.getMessage());
            }
        });
    }
    
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here because string() blocks and must not run on the UI thread.
        final String resp = response.body().string();
        activity.runOnUiThread(new PhoneBindResponseTask(this, response, resp));
    }
}
