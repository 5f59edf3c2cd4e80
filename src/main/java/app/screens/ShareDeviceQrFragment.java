/*
 * Shows a QR code for sharing the connected device and watches for the share session to end. On
 * start it registers a receiver for the share-maintenance broadcast and calls showQrCode with the
 * code from the bundle, or 200 when there is none. showQrCode builds the share URL from the
 * configured base and the device serial and draws it as a QR image. For code 200 it sends one
 * asynchronous device-status request; other codes go to updateStatusView. A status of 1, or a
 * broadcast of type 1, finishes the activity and clears MainActivity.inShareMode.
 */
package app.screens;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.m0_2;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

import app.core.AppManager;
import app.core.ServiceManager;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.iot.IotConnectionManager;
import app.iot.ShareDeviceHelper;
import logging.Logger2;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import app.net2.ResultListener;
import time.DateFormatter;
import app.util5.NetworkUtils;
import app.util5.AppUtils;
import app.util5.StringUtils;
import app.util6.DigestUtil;

import db.config.ConfigDbManager;

import peldevel.DeviceStatusCallback;

public class ShareDeviceQrFragment extends BaseFragment implements View.OnClickListener {
    public static final int defaultCode = 0;
    public TextView payTitleText;
    public TextView errorText;
    public LinearLayout qrCodeLayout;
    public ImageView qrCodeImage;
    public TextView serialNoText;
    /**
     * Device serial taken from the IoT connection manager's account; when empty, no QR is built
     * and no status request is sent.
     */
    public String serialNo;
    /**
     * Starts at the default base; showQrCode replaces it with the configured URL and then with the
     * full URL carrying the serial.
     */
    public String shareUrl = "http://eq.example/index/index/forward/?";

    /**
     * Registered in onActivityCreated and unregistered in onDestroy; it reacts only to the
     * share-maintenance action.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equalsIgnoreCase("action_share_maintenance")) {
                // Type 1 ends sharing, type 200 rebuilds the QR view and queries the device status
                // again, and other types are ignored.
                int intExtra = intent.getIntExtra("type", 0);
                if (intExtra == 1) {
                    ShareDeviceQrFragment.this.getActivity().finish();
                    MainActivity.inShareMode = false;
                } else if (intExtra == 200) {
                    ShareDeviceQrFragment.this.showQrCode(intExtra);
                }
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The id is read but unused; the click only reaches analytics tracking.
        view.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        IntentFilter createActionFilter = f0_2.intentFilterOf("action_share_maintenance");
        this.mContext.registerReceiver(this.actionReceiver, createActionFilter);
        Bundle bundle2 = getBundle();
        // Without a bundle the code defaults to 200, which triggers the status request. A bundle
        // lacking "code" gives 0, and when online updateStatusView then changes no views.
        showQrCode(bundle2 != null ? bundle2.getInt("code", 0) : 200);
        ShareDeviceHelper.requestBatteryOptimizationExemption(getActivity());
    }

    /**
     * Views are looked up on every call, because the receiver can run this again; everything after
     * that needs a non-empty serial.
     */
    public final void showQrCode(int code) {
        ((RelativeLayout) this.mContentView.findViewById(R.id.rl_remaining_time)).setOnClickListener(this);
        this.errorText = this.mContentView.findViewById(R.id.tv_error);
        this.payTitleText = this.mContentView.findViewById(R.id.tv_pay_title);
        this.serialNoText = this.mContentView.findViewById(R.id.tv_serial_no);
        this.qrCodeLayout = this.mContentView.findViewById(R.id.ll_qr_code);
        this.qrCodeImage = this.mContentView.findViewById(R.id.iv_qr_code);
        // Assigns serialNo and tests it in one step; with no serial the views keep their layout
        // state and no URL or request is made.
        if (!StringUtils.isEmpty(this.serialNo = IotConnectionManager.getInstance().account)) {
            this.qrCodeLayout.setVisibility(View.VISIBLE);
            this.payTitleText.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.GONE);
            this.serialNoText.setText(this.serialNo);
            try {
                // A configured share URL overrides the default; a lookup failure is printed and
                // leaves the current value in place.
                this.shareUrl = ConfigDbManager.getInstance(this.mContext).getUrl("share_device_qrurl");
            } catch (RequestException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(this.shareUrl)) {
                this.shareUrl = "http://eq.example/index/index/forward/?";
            }
            String statusUrl = null;
            RequestParams params = new RequestParams(null);
            params.put("serial_no", this.serialNo);
            String query = params.toQueryString();
            String url = this.shareUrl;
            String separator = "?";
            StringBuilder builder;
            // Append "?" only when the configured URL has no query part yet
            if (!url.contains("?")) {
                builder = new StringBuilder();
                builder.append(this.shareUrl);
            } else {
                builder = new StringBuilder();
                separator = this.shareUrl;
            }
            // Both branches give the URL followed by the query: the first puts "?" between them,
            // the second passes the whole URL as the separator with an empty builder. The default
            // base ends in "?", so it takes the second branch.
            this.shareUrl = m0_2.appendToString(builder, separator, query);
            Logger2.log("share", b0_2.builderOf("qrurl:").append(this.shareUrl).toString());
            // Encodes the full share URL as a 360 by 360 bitmap; if the result is null the image
            // view is left as it was.
            Bitmap bitmap = AppUtils.createQrBitmap(this.shareUrl, 360, 360);
            if (bitmap != null) {
                this.qrCodeImage.setVisibility(View.VISIBLE);
                this.qrCodeImage.setImageBitmap(bitmap);
            }
            // Code 200 checks the device status now; first the HTTP helpers are initialised and
            // the manager singletons fetched.
            if (code == 200) {
                Context context = this.mContext;
                HttpInitializer.init(context);
                HttpClient2.init(context);
                Objects.requireNonNull(AppManager.getInstance());
                Objects.requireNonNull(ServiceManager.getInstance());
                ConfigDbManager configManager = ConfigDbManager.getInstance(context);
                String serial = this.serialNo;
                ResultListener listener = new ResultListener() {
                    @Override
                    public final void onData(Bundle bundle) {
                        // Results that arrive after the fragment is detached are ignored, since
                        // the handling below calls getActivity.
                        if (!ShareDeviceQrFragment.this.isAdded()) {
                            return;
                        }
                        if (bundle != null && bundle.containsKey("deviceStatus")) {
                            // Status 1 ends sharing and closes the screen, 1003001 clears the
                            // stored share serial and resets the network utilities, and other
                            // values do nothing.
                            int status = bundle.getInt("deviceStatus", 0);
                            if (status != 1) {
                                if (status == 1003001) {
                                    ShareDeviceHelper.clearShareDeviceSerial(ShareDeviceQrFragment.this.mContext);
                                    NetworkUtils.reset();
                                }
                            } else {
                                ShareDeviceQrFragment.this.getActivity().finish();
                                MainActivity.inShareMode = false;
                            }
                        }
                    }

                    @Override
                    public final void onResult(int errorCode) {
                    }
                };
                try {
                    statusUrl = configManager.getUrl("queryDeviceStatus");
                } catch (RequestException e) {
                    e.printStackTrace();
                }
                // Falls back to the default status endpoint when no URL is configured or the
                // lookup failed.
                String baseUrl = TextUtils.isEmpty(statusUrl) ? "https://share-repair-api.example/repair/common/getDeviceStatus"
                        : statusUrl;
                String date = DateFormatter.formatNow("YYYY-MM-DD");
                // Signature from the serial number and the current date
                String sign = DigestUtil.digest(DigestUtil.digest("YOUR_SHARE_DEVICE_SALT" + serial) + date);
                // Created on the calling thread and passed to the callback together with the
                // listener.
                Handler handler = new Handler();
                // The request path is base, serial and sign joined by slashes: for serial S the
                // URL is base + "/" + S + "/" + sign.
                String requestUrl = c0_2.concat(baseUrl, "/", serial, "/", sign);
                // A new client for this call; the request is a plain GET whose response goes to
                // DeviceStatusCallback.
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(requestUrl);
                requestBuilder.get();
                Request request = requestBuilder.build();
                Logger2.log("shareAction", d0_2.concat("url:", requestUrl));
                Call call = client.newCall(request);
                DeviceStatusCallback callback = new DeviceStatusCallback(listener, handler);
                // Enqueued asynchronously, so showQrCode returns before any status arrives.
                call.enqueue(callback);
            } else {
                updateStatusView(code);
            }
        }
        Logger2.log("share", "initView");
    }

    /**
     * Maps a status code to the view state and sets share mode. 302 shows the QR and hides the
     * right title menu, 505 shows a connection failure, and 1000425 shows an illegal tool code and
     * the right menu. Other codes change no views. With no network, the network error replaces the
     * QR whatever the code.
     */
    public final void updateStatusView(int i) {
        MainActivity.inShareMode = true;
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            if (i == 302) {
                this.errorText.setVisibility(View.GONE);
                this.payTitleText.setVisibility(View.VISIBLE);
                this.qrCodeLayout.setVisibility(View.VISIBLE);
                resetRightTitleMenuVisible(false);
            } else if (i == 505) {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(R.string.connect_service_failed);
                this.payTitleText.setVisibility(View.GONE);
                this.qrCodeLayout.setVisibility(View.GONE);
            } else if (i == 1000425) {
                this.errorText.setVisibility(View.VISIBLE);
                this.errorText.setText(R.string.tool_code_illegality);
                this.payTitleText.setVisibility(View.GONE);
                this.qrCodeLayout.setVisibility(View.GONE);
                resetRightTitleMenuVisible(true);
            }
        } else {
            this.errorText.setVisibility(View.VISIBLE);
            this.payTitleText.setVisibility(View.GONE);
            this.qrCodeLayout.setVisibility(View.GONE);
            this.errorText.setText(R.string.network);
        }
        Logger2.log("share", "initView");
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_query_remaining_time, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * While this screen is visible the application's defaultOnV1 flag is off, all notifications
     * are cleared and share mode is on; when offline, the network error replaces the QR on each
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        GDApplication.defaultOnV1 = false;
        ((NotificationManager) this.mContext.getSystemService("notification")).cancelAll();
        MainActivity.inShareMode = true;
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            this.errorText.setVisibility(View.VISIBLE);
            this.payTitleText.setVisibility(View.GONE);
            this.qrCodeLayout.setVisibility(View.GONE);
            this.errorText.setText(R.string.network);
        }
    }

    /**
     * Undoes the receiver registration made in onActivityCreated and the flag change made in
     * onResume.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(this.actionReceiver);
        GDApplication.defaultOnV1 = true;
    }
}
