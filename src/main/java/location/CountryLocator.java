/*
 * Makes one blocking HTTP GET through the inherited httpClient and reads a country code from the
 * JSON reply. If the configured address cannot be fetched or is empty, the public fallback
 * endpoint is used instead. A non-successful status, a missing key, a parse error or an I/O
 * failure all end in a null return, so callers must handle null.
 */
package location;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import http.RequestException;

import okhttp3.Response;
import okhttp3.Request;

import app.net2.BaseService;

public final class CountryLocator extends BaseService {
    public CountryLocator(Context context) {
        super(context);
    }

    /**
     * Looks up the country code of the current network, using the configured
     * service address or ip-api.com when none is configured.
     */
    public String queryCountryCode() {
        String baseUrl = null;
        try {
            baseUrl = getServiceUrl("get_country_local_by_net");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://ip-api.com/json";
        }
        Request request = new Request.Builder().url(baseUrl).get().build();
        try {
            Response executeResponse = httpClient.newCall(request).execute();
            if (executeResponse.isSuccessful()) {
                String responseStr = executeResponse.body().string();
                JSONObject countryObject = new JSONObject(responseStr);
                // country_code is checked before countryCode, so a reply holding both yields the
                // snake_case value.
                if (countryObject.has("country_code")) {
                    return countryObject.getString("country_code");
                } else if (countryObject.has("countryCode")) {
                    return countryObject.getString("countryCode");
                }
            } else {
                // The body is closed here because string() is never called on this path, and an
                // unclosed OkHttp body keeps its connection open.
                executeResponse.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
