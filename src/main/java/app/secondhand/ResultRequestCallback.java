/*
 * OkHttp callback for the price request that moves every dialog update onto the UI thread. A
 * network failure shows the failure text, and a response is passed to ParseResultTask.
 */
package app.secondhand;

import android.app.Activity;

import com.renvenix.x431.R;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public final class ResultRequestCallback implements Callback {
    public final Activity activity;
    public final SecondHandCarFeature.ResultListener callback;

    public ResultRequestCallback(Activity activity, SecondHandCarFeature.ResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SecondHandCarFeature.ResultListener listener = callback;
                e.getMessage();
                ResultCallback result = (ResultCallback) listener;
                SecondHandCarDialog.showResult(result.searchListener.dialog, result.activity.getString(R.string.second_hand_car_result_fail));
            }
        });
    }

    @Override
    public final void onResponse(okhttp3.Call call, Response response) throws IOException {
        // The body is read here, on OkHttp's callback thread, which keeps blocking I/O off the UI
        // thread. A body can be read only once, so the string is passed into the task along with
        // the response.
        String result = response.body().string();
        activity.runOnUiThread(new ParseResultTask(this, response, result));
    }
}
