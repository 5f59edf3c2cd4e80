package app.net2;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import core.JsonParser;
import data.SoapJsonConverter;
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
    public final ResponseHandler responseHandler = new ResponseHandler();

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

    /** Posts the params and reads the reply as a service answer; null for an empty reply. */
    public BaseResponse postRequest(String url, RequestParams params) throws RequestException {
        String reply = httpClient.post(url, params);
        return reply == null || reply.isEmpty() ? null : parseJson(reply, BaseResponse.class);
    }

    /** The parameters as a form body for a POST (entries without a value are left out). */
    public okhttp3.RequestBody buildRequestBody(java.util.Map<String, String> params) {
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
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

    // ---- the SOAP services ----

    /** The namespace of the maker's SOAP services and of their signing header. */
    public static final String SOAP_NAMESPACE = "http://www.diag-service.example";

    /** A call of the SOAP method of that name. */
    public ServiceRequest createRequest(String method) {
        return new ServiceRequest(method);
    }

    public HttpTransportSE createTransport(String url) {
        return createTransport(url, 30000);
    }

    /** timeout: milliseconds to connect and to wait for the reply. */
    public HttpTransportSE createTransport(String url, int timeout) {
        return new HttpTransportSE(url, timeout);
    }

    /** The signing header of a request, over its property values in their order. */
    public Element[] createHeader(SoapObject request) {
        StringBuilder values = new StringBuilder();
        appendValues(values, request);
        return createSignHeader(values.toString());
    }

    private static void appendValues(StringBuilder values, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                appendValues(values, (SoapObject) value);
            } else if (value != null) {
                values.append(value);
            }
        }
    }

    /**
     * The header element "authenticate" with app_id and, for a signed-in user, user_id and
     * sign = md5(signText + token), as prepareParams signs the form requests.
     */
    public Element[] createSignHeader(String signText) {
        Element header = new Element().createElement(SOAP_NAMESPACE, "authenticate");
        addText(header, "app_id", APP_ID);
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String userId = prefs.getString("user_id");
        String token = prefs.getString("token");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            addText(header, "user_id", userId);
            addText(header, "sign", md5(signText + token));
        }
        return new Element[]{header};
    }

    private static void addText(Element parent, String name, String text) {
        Element child = parent.createElement(SOAP_NAMESPACE, name);
        child.addChild(Node.TEXT, text);
        parent.addChild(Node.ELEMENT, child);
    }

    /** A SOAP 1.1 envelope of the body with the header elements (null: none). */
    public SoapSerializationEnvelope createEnvelope(Element[] header, SoapObject body) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = header;
        envelope.bodyOut = body;
        return envelope;
    }

    /**
     * The reply of a called envelope as type. A service refuses with a reply header whose first
     * element holds a code and a message element: they become code and msg. Otherwise the
     * response object is read; listNames name the properties that are lists.
     */
    public <T> T parseResponse(Class<T> type, SoapSerializationEnvelope envelope, String... listNames)
            throws RequestException {
        return parseJson(parseResponseJson(type, envelope, listNames), type);
    }

    /** The reply of a called envelope as the JSON text parseResponse reads. */
    public String parseResponseJson(Class<?> type, SoapSerializationEnvelope envelope, String... listNames)
            throws RequestException {
        SoapObject result = new SoapObject();
        Element[] headers = envelope.headerIn;
        if (headers != null && headers.length > 0) {
            result.addProperty("code", String.valueOf(((Element) headers[0].getChild(0)).getChild(0)));
            result.addProperty("msg", String.valueOf(((Element) headers[0].getChild(1)).getChild(0)));
        } else {
            Object response;
            try {
                response = envelope.getResponse();
            } catch (SoapFault e) {
                throw new RequestException(e);
            }
            if (response instanceof SoapObject) {
                result = (SoapObject) response;
            }
        }
        return SoapJsonConverter.getInstance().toJson(result, type, listNames);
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
