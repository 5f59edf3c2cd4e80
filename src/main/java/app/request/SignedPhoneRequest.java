/*
 * Sends a signed phone-registration POST and reports the outcome through a ResponseCallback as a
 * status code. postSignedRequest collects the non-empty parameters, signs them with an uppercase
 * MD5 digest, and sends them both as a query string and as form data. ResponseHandler then parses
 * the JSON reply into a JdRegisterBean. Status 4 means success, 5 means a reply that failed the
 * checks or could not be parsed, and 3 means a transport error or an exception while building the
 * request.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ResponseCallback;
import app.common.AppConfig;
import app.common.toast.ChecksumUtils;
import app.error.CodedException;
import http.RequestException;
import app.form.FormBuilder;
import app.http.HttpClient;
import app.net2.BaseService;
import download.DownloadResult;
import handler.BaseMenuProvider;
import http.RequestParams;
import app.util5.NetworkUtils;

import org.json.JSONObject;

import vehicle.beans.JdRegisterBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class SignedPhoneRequest extends BaseService {

    public class ResponseHandler extends BaseMenuProvider {

        private final ResponseCallback callback;

        ResponseHandler(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onError(CodedException ex, String s) {
            callback.onResponse(3, 0, -1, null, null);
        }

        @Override
        public final void onSuccess(DownloadResult<String> result) {
            // Starts at 5 and becomes 4 before the data is read. If data, targetURL or token is
            // then missing after the checks passed, the catch reports 4 with -1 and no bean.
            int code = 5;
            try {
                JdRegisterBean bean = new JdRegisterBean();
                JSONObject jsonObject = new JSONObject(result.body);
                // Both fields are compared as strings; if either check fails, code 5 is reported.
                if ("true".equals(jsonObject.getString("success")) && "00000000".equals(jsonObject.getString("code"))) {
                    code = 4;
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The returned URL gets a trailing "?", e.g. ".../page" becomes ".../page?".
                    bean.setTargetURL(data.getString("targetURL") + "?");
                    bean.setToken(data.getString("token"));
                    callback.onResponse(4, 0, 0, jsonObject.getString("message"), bean);
                } else {
                    callback.onResponse(code, 0, -1, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponse(code, 0, -1, null, null);
            }
        }
    }

    public SignedPhoneRequest(Context context) {
        super(context);
    }

    public final void postSignedRequest(String phoneNumber, String deviceId, String userId, String longitude, String latitude, ResponseCallback<JdRegisterBean> callback) throws RequestException {
        try {
            // Without a phone number or a user id, nothing is sent and the callback is not called.
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(userId)) {

                String targetUrl = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.phoneRegister);
                HashMap<String, String> params = new HashMap<>();

                params.put("phoneNumber", phoneNumber);
                // Empty optional values are left out of the map, so they are neither signed nor
                // sent.
                if (!TextUtils.isEmpty(deviceId)) {
                    params.put("deviceId", deviceId);
                }
                params.put("launchUserID", userId);

                if (!TextUtils.isEmpty(longitude)) {
                    params.put("longitude", longitude);
                }

                if (!TextUtils.isEmpty(latitude)) {
                    params.put("latitude", latitude);
                }

                // Keys sort in natural String order, e.g. deviceId, latitude, launchUserID,
                // longitude, phoneNumber. Each key is followed directly by its value, with no
                // separator.
                ArrayList<String> sortedKeys = new ArrayList<>(params.keySet());
                Collections.sort(sortedKeys);

                // sign = digest(secret + sorted key/value pairs + secret)
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<String> it = sortedKeys.iterator();
                final String clientSecret = "YOUR_CLIENT_SECRET";

                while (it.hasNext()) {
                    String key = it.next();
                    String pValue = params.get(key);
                    stringBuilder.append(key);
                    stringBuilder.append(pValue);
                }

                stringBuilder = stringBuilder.insert(0, clientSecret);
                stringBuilder.append(clientSecret);

                String digest = ChecksumUtils.md5(stringBuilder.toString()).toUpperCase();
                // The sign, clientSecret and clientId entries are added after hashing, so none of
                // them is part of the signed string.
                params.put("sign", digest);
                params.put("clientSecret", "YOUR_CLIENT_SECRET");
                params.put("clientId", "YOUR_CLIENT_ID");

                final String querySeparator = "?";
                // The same map, sign included, goes both into the URL query and into the form
                // body.
                targetUrl = targetUrl + querySeparator + new RequestParams(params).toQueryString();
                httpClient.request(HttpClient.Method.POST, targetUrl, FormBuilder.build(params), new ResponseHandler(callback));

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request is reported as status 3, the
            // same code onError uses.
            callback.onResponse(3, 0, -1, null, null);
        }
    }
}
