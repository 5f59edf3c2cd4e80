/*
 * Asks asynchronously whether a device, identified by serial number, is a shared device. It builds
 * a signed GET address from the configured or default service URL, then sends it with OkHttp. The
 * result reaches the listener through ShareDeviceCallback and ShareDeviceTask on the thread that
 * made this call.
 */
package peldevel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;

import app.net2.BaseService;
import app.net2.ResultListener;

import app.util6.DigestUtil;

import http.RequestException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import time.DateFormatter;


import logging.Logger2;

public final class ShareDeviceChecker extends BaseService {
    public ShareDeviceChecker(Context context) {
        super(context);
    }

    public final void queryShareDevice(String serialNo, ResultListener listener) {
        String url = null;
        try {
            // A RequestException is only printed. The address then stays null and the default
            // below is used.
            url = getServiceUrl("isShareDevice");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/repair/common/isShareDevice";
        }
        // The formatted date goes into the signature, so the signature for a serial number changes
        // from one day to the next.
        String date = DateFormatter.format("YYYY-MM-DD");
        // 签名：对序列号摘要后拼接当天日期再次摘要
        String sign = DigestUtil.digest(DigestUtil.digest("YOUR_SHARE_DEVICE_SALT" + serialNo) + date);
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one. The listener is later called on that same thread.
        Handler handler = new Handler();
        url = c0_2.concat(url, "/", serialNo, "/", sign);

        // A new client is built for each query, and enqueue returns at once without waiting for
        // the reply.
        OkHttpClient httpClient2 = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url).get().build();
        Logger2.log("shareAction", d0_2.concat("url:", url));
        Call call = httpClient2.newCall(request);

        ShareDeviceCallback callback = new ShareDeviceCallback(listener, handler);
        call.enqueue(callback);
    }
}
