/*
 * Fetches a configuration by its number from a given URL and maps the JSON reply to
 * ConfigResponse, using the request parameters, HTTP client and JSON parser inherited from
 * BaseService.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import app.config3.ConfigResponse;

import app.net2.BaseService;

import http.RequestException;

public final class ConfigServiceClient extends BaseService {
    public ConfigServiceClient(Context context) {
        super(context);
    }

    public ConfigResponse fetchConfig(String url, String configNo) throws RequestException {
        // A null or empty URL throws RequestException before any parameters are built or any
        // request is sent.
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("getConfigService url is not null.");
        }
        requestParams = createParams();
        requestParams.put("config_no", configNo);
        String response = httpClient.request(url, requestParams);
        // An empty or null reply returns null rather than throwing, so callers must handle both
        // outcomes.
        if (!TextUtils.isEmpty(response)) {
            return parseJson(response, ConfigResponse.class);
        }
        return null;
    }
}
