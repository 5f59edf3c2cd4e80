package app.secondhand;

import android.app.Activity;

import com.renvenix.x431.R;

import java.io.IOException;

import u90.c0_2;
import u90.d_2;
import u90.e_2;

/**
 * Both outcomes post to the UI thread before the dialog's views are touched.
 */
public final class ResultRequestCallback implements e_2 {
    public final Activity activity;
    public final SecondHandCarFeature.ResultListener callback;

    public ResultRequestCallback(Activity activity, SecondHandCarFeature.ResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void a(d_2 call, IOException e) {
        e.getMessage();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SecondHandCarFeature.ResultListener listener = callback;
                e.getMessage();
                // This requires the listener to be a ResultCallback; any other implementation
                // throws ClassCastException here.
                ResultCallback result = (ResultCallback) listener;
                SecondHandCarDialog.showResult(result.searchListener.dialog, result.activity.getString(R.string.second_hand_car_result_fail));
            }
        });
    }

    @Override
    public final void b(c0_2 response) throws IOException {
        // Read into a string before posting; the task receives both the response and this string.
        String result = response.g.string();
        activity.runOnUiThread(new ParseResultTask(this, response, result));
    }
}
