package app.net2;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;

import core.JsonParser;
import db.config.ConfigDbManager;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import okhttp3.OkHttpClient;
import prefs.PreferenceHelper;

/**
 * Base of the clients of the maker's web services: looks a service's address up by its config
 * key, fills and signs the request params, sends them and parses the JSON reply into the
 * caller's type.
 */
public class BaseService {
    /** The app id every signed request carries. */
    public static final String APP_ID = "YOUR_APP_ID";

    public Context context;
    /** The shared OkHttpClient, for callers that build their own okhttp3 requests. */
    public OkHttpClient client;
    /** Sends form or query requests and returns the reply text. */
    public HttpClient2 httpClient;
    public ConfigDbManager configDbManager;
    /** The params of the request being built; subclasses name it params or requestParams. */
    public RequestParams params;
    public RequestParams requestParams;

    public BaseService(Context context) {
        this.context = context;
        this.client = HttpInitializer.init(context);
        this.httpClient = HttpClient2.getInstance(context);
        this.configDbManager = ConfigDbManager.getInstance(context);
    }

    /** The configured address of a service, "" when the config has none. */
    public String getServiceUrl(String key) throws RequestException {
        return configDbManager.getUrlByKey(key);
    }

    public String getUrlByKey(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public String getUrl(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public String getConfigUrl(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public String getConfigValue(String key) throws RequestException {
        return getServiceUrl(key);
    }

    public RequestParams createParams() {
        return new RequestParams(null);
    }

    public RequestParams newParams() {
        return createParams();
    }

    /**
     * Adds the app id and, for a signed-in user, user_id and a sign over the other params and
     * the token.
     */
    public void prepareParams(RequestParams params) {
        params.put("app_id", APP_ID);
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String userId = prefs.getString("user_id");
        String token = prefs.getString("token");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            params.put("user_id", userId);
            params.put("sign", md5(params.toQueryString() + token));
        }
    }

    /**
     * The url with the signing fields (app_id, user_id, sign) of the params appended to its
     * query; the params themselves go in the body.
     */
    public String buildUrl(String url, RequestParams params) throws RequestException {
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("buildUrl: no url");
        }
        RequestParams signed = new RequestParams(params == null ? null : params.paramMap);
        prepareParams(signed);
        RequestParams query = new RequestParams(null);
        for (String name : new String[]{"app_id", "user_id", "sign"}) {
            if (signed.get(name) != null) {
                query.put(name, signed.get(name));
            }
        }
        return HttpClient2.buildUrl(true, url, query);
    }

    /** As buildUrl, with the version number of the app the request is about. */
    public String buildUrl(String url, RequestParams params, String version) throws RequestException {
        RequestParams withVersion = new RequestParams(params == null ? null : params.paramMap);
        withVersion.put("ver", version);
        return buildUrl(url, withVersion);
    }

    public String postString(String url, RequestParams params) throws RequestException {
        return httpClient.post(url, params);
    }

    public String postRequest(String url, RequestParams params) throws RequestException {
        return httpClient.post(url, params);
    }

    public <T> T parseJson(String json, Class<T> type) throws RequestException {
        return JsonParser.getInstance().fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) throws RequestException {
        return parseJson(json, type);
    }

    public String toJson(Object object) {
        return JsonParser.getInstance().toJson(object);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
