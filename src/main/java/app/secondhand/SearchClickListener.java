/*
 * Handles the dialog's confirm button. It checks the VIN and mileage, builds the price-lookup URL
 * and starts an asynchronous OkHttp request. ResultRequestCallback and ResultCallback then carry
 * the outcome back to this dialog.
 */
package app.secondhand;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.AppConfig;
import app.common.toast.ToastUtils;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.internal.connection.RealCall;

public final class SearchClickListener implements View.OnClickListener {
    public final SecondHandCarDialog dialog;

    public SearchClickListener(SecondHandCarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Activity activity = dialog.findActivity();
        String vin = dialog.vinEditText.getText().toString();
        if (!AppUtils.isValidVin(activity, vin)) {
            // Every exit path calls trackViewOnClick, so the click is recorded whether the input
            // is rejected or the request is sent.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String miles = dialog.milesEditText.getText().toString();
        if (TextUtils.isEmpty(miles)) {
            ToastUtils.show(activity, R.string.please_input_by_format);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The date is the spinners' selected year and month joined by a dash. Months are not
        // zero-padded, so March of year Y is sent as "Y-3".
        String date = dialog.yearSpinner.getSelectedItem().toString() + "-" + dialog.monthSpinner.getSelectedItem().toString();
        ResultCallback resultCallback = new ResultCallback(this, activity);
        String urlParameters = NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.getBaseUrl(AppConfig.Urls.secondHandCarValue), "mileage", miles, "time", date, "vin", vin);
        // A new OkHttpClient is built for each click and the call is enqueued, so onClick returns
        // at once and the result arrives later on a background thread.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlParameters);
        Call call = client.newCall(requestBuilder.build());
        ResultRequestCallback requestCallback = new ResultRequestCallback(activity, resultCallback);
        ((RealCall) call).enqueue(requestCallback);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
