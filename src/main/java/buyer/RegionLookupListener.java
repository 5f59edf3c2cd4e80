/*
 * Runs once the location is known and sends the signed auto-login request for the Batulu page. It
 * needs a province, city and district. It then posts the user id, bound mobile, region, VIN and
 * fault code as a form signed with the token, and passes the reply to CookieFetchCallback. Missing
 * region parts, no network or a location error end the flow through CookieCallback.onFailure.
 */
package buyer;

import android.text.TextUtils;

import abbi.io.abbisdk.p0_2;

import app.common.AppConfig;
import app.common.toast.SignUtils;
import gps.GpsChecker;
import location.LocationInfo;
import http.HttpInitializer;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.util5.NetworkUtils;
import app.util5.NetworkUtils.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public final class RegionLookupListener implements GpsChecker.LocationCallback {
    
    public final String userId;
    public final String mobile;
    public final String token;
    public final BaseActivity activity;
    public final BatuluPageLauncher.CookieCallback callback;
    
    public final String vin;
    public final String faultCode;
    
    /**
     * The argument order differs from the field order: token comes before mobile.
     */
    public RegionLookupListener(
            BatuluPageLauncher.CookieCallback c,
            BaseActivity a,
            String uid,
            String t,
            String m,
            String v,
            String fault
            ) {
        this.callback = c;
        this.activity = a;
        this.userId = uid;
        this.mobile = m;
        this.token = t;
        this.vin = v;
        this.faultCode = fault;
    }
    
    @Override
    public final void onLocationFound(LocationInfo info) {
        info.toString();
        // All three region names must be non-empty; town and street address are not required.
        if (TextUtils.isEmpty(info.getProvince())
                || TextUtils.isEmpty(info.getCity())
                || TextUtils.isEmpty(info.getDistrict())) {
            String reason = activity.getString(R.string.location_failure);
            callback.onFailure(reason);
            return;
        }
        
        BaseActivity activity = this.activity;
        String uid = this.userId;
        String token = this.token;
        String mobile = this.mobile;
        String vin = this.vin;
        String fault = this.faultCode;
        String province = info.getProvince();
        String city = info.getCity();
        String district = info.getDistrict();
        BatuluPageLauncher.CookieCallback callback = this.callback;
    
        boolean networkOk = NetworkUtils.isNetworkAvailable(activity);
        if (!networkOk) {
            callback.onFailure(
                    activity.getString(R.string.common_network_unavailable));
            return;
        }
    
        String url = UrlBuilder.getUrl(AppConfig.Urls.batuluAutoLogin);
        url = UrlBuilder.formatUrl(false, url);
        
        HashMap<String, String> map = p0_2.hashMapOf("userId", uid,
                "mobilePhone", mobile);
        map.put("provinceName", province);
        map.put("cityName", city);
        map.put("countyName", district);
        // Town and address go into the map as null before signing. The loop below leaves every
        // null value out of the form body.
        map.put("townName", null);
        map.put("address", null);
        map.put("vinCode", vin);
        map.put("faultCode", fault);
        // The sign is computed over the map before the sign key itself is added.
        String sign = SignUtils.signParams(token, map);
        map.put("sign", sign);
    
        FormBody.Builder builder0 = new FormBody.Builder();
    
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // FormBody.Builder.add does not accept null, so any null entry is skipped, including
            // vinCode or faultCode when those are null.
            if (entry.getValue() == null) {
                continue;
            }
            builder0.add(
                    entry.getKey(),
                    entry.getValue()
            );
        }
    
        OkHttpClient httpclient2 = HttpInitializer.getClient(activity);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(builder0.build());
        Call call = httpclient2.newCall(requestBuilder.build());
    
        // The reply returns through CookieFetchCallback to the same CookieCallback created in
        // BatuluPageLauncher.
        CookieFetchCallback callback1 = new CookieFetchCallback(activity, callback);
        call.enqueue(callback1);
    }
    
    @Override
    public final void onLocationError() {
    
        // The literal text LocationError is what the user sees, because the launcher's onFailure
        // shows the reason as a toast.
        callback.onFailure("LocationError");
    }
}
