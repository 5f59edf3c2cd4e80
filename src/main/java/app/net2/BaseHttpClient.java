/*
 * Shared base for SOAP and HTTP clients. It builds ksoap2 transports and envelopes and OkHttp form
 * bodies, and turns a received SOAP envelope into JSON and then into a typed object. A caller
 * fills an envelope with newRequestParams and sends it through a transport from buildRequest. It
 * then reads the reply with request, execute2 or executeRaw. On the reply side headerIn is checked
 * first: a present header wins over the body, and its code and msg become the only properties
 * converted. JSON encoding and decoding go through the JsonParser singleton.
 */
package app.net2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import abbi.io.abbisdk.d0_2;

import core.DeviceSession;
import core.JsonParser;
import org.kxml2.kdom.Element;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.SoapFault;
import data.SoapJsonConverter;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import logging.Logger2;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;

public abstract class BaseHttpClient {
    /**
     * Always the base class's simple name, so every subclass logs under the same tag.
     */
    public final String tag = BaseHttpClient.class.getSimpleName();
    public OkHttpClient httpClient;
    public HttpClient2 config;

    public final HttpTransportSE buildRequest(String url) {
        Logger2.debug(this.tag, d0_2.concat("url: ", url));
        String[] split = url.split("\\?");
        return createRequest(split[0], 30000);
    }

    public final HttpTransportSE createRequest(String url, int timeout) {
        HttpTransportSE httpURLConnectionRequest = new HttpTransportSE(url, timeout);
        // With debug on, ksoap2 keeps the request and response dumps on the transport for
        // inspection in debug builds.
        if (Logger2.isDebug) {
            httpURLConnectionRequest.debug = true;
        }
        return httpURLConnectionRequest;
    }

    /**
     * Fields are added in the map's key iteration order.
     */
    public final RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();

        for (String key : params.keySet()) {
            String value = params.get(key);
            form.add(key, value);
        }

        return form.build();
    }

    public BaseHttpClient(Context context) {
        this.httpClient = HttpInitializer.getClient(context);
        this.config = HttpClient2.getInstance(context);
        // These calls only check that the singletons exist, throwing NullPointerException during
        // construction if either getInstance returns null.
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(DeviceSession.getInstance());
    }

    public final String toJson(Object object) throws RequestException {
        return JsonParser.getInstance().toJson(object);
    }

    public final <T> T fromJson(String json, Class<T> classOfT) throws RequestException {
        return JsonParser.getInstance().fromJson(json, classOfT);
    }

    public final SoapSerializationEnvelope newRequestParams(Element[] headers, SoapObject params) {
        // 110 is ksoap2's SOAP 1.1 envelope version.
        SoapSerializationEnvelope soapObject = new SoapSerializationEnvelope(110);
        soapObject.headerOut = headers;
        soapObject.bodyOut = params;
        return soapObject;
    }

    /**
     * Same as execute2 with an empty blacklist, so the plain converter path is always taken.
     */
    public final <T> T request(Class<T> cls, SoapSerializationEnvelope soapEnvelope) throws SoapFault, RequestException {
        return execute2(cls, soapEnvelope);
    }

    /**
     * Follows the same steps as execute2 but returns the JSON text itself, or null when the
     * conversion yields an empty string.
     */
    public final String executeRaw(Class cls, SoapSerializationEnvelope envelope, String... blackList) throws SoapFault, RequestException {
        SoapObject requestParams = new SoapObject();
        Element[] headers = envelope.headerIn;
        // A non-empty header takes precedence: the text of the first two children of headers[0]
        // becomes code and msg, and the body is not read, so that header needs at least two child
        // elements.
        if (headers != null && headers.length > 0) {
            String code = String.valueOf(((Element) headers[0].getChild(0)).getChild(0));
            String msg = String.valueOf(((Element) headers[0].getChild(1)).getChild(0));
            PropertyInfo response = new PropertyInfo();
            response.setType(SoapPrimitive.class);
            response.setName("code");
            response.setValue(code);
            requestParams.addProperty(response);
            PropertyInfo response2 = new PropertyInfo();
            response2.setType(SoapPrimitive.class);
            response2.setName("msg");
            response2.setValue(msg);
            requestParams.addProperty(response2);
        } else {
            // getResponse throws SoapFault when the body is a fault; a null response leaves the
            // empty SoapObject, which is converted as it is.
            if (envelope.getResponse() != null) {
                requestParams = (SoapObject) envelope.getResponse();
            }
        }

        boolean isFilterBlackList = false;

        // The blacklist only takes effect when it contains "productDTOs": {"a"} falls back to
        // plain conversion, while {"a","productDTOs"} passes both names, together with cls, to the
        // filtering converter.
        for (String image : blackList) {
            if (image.equals("productDTOs")) {
                isFilterBlackList = true;
                break;
            }
        }

        String json;
        if (isFilterBlackList) {
            json = SoapJsonConverter.getInstance().toJson(requestParams, cls, blackList);
        } else {
            json = SoapJsonConverter.getInstance().toJson(requestParams);
        }

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return json;
    }

    public final <T> T execute2(Class<T> cls, SoapSerializationEnvelope envelope, String... blackList) throws SoapFault, RequestException {
        SoapObject requestParams = new SoapObject();
        Element[] headers = envelope.headerIn;
        if (headers != null && headers.length > 0) {
            String code = String.valueOf(((Element) headers[0].getChild(0)).getChild(0));
            String msg = String.valueOf(((Element) headers[0].getChild(1)).getChild(0));
            PropertyInfo response = new PropertyInfo();
            response.setType(SoapPrimitive.class);
            response.setName("code");
            response.setValue(code);
            requestParams.addProperty(response);
            PropertyInfo response2 = new PropertyInfo();
            response2.setType(SoapPrimitive.class);
            response2.setName("msg");
            response2.setValue(msg);
            requestParams.addProperty(response2);
        } else {
            if (envelope.getResponse() != null) {
                requestParams = (SoapObject) envelope.getResponse();
            }
        }

        boolean isFilterBlackList = false;
        for (String image : blackList) {
            if (image.equals("productDTOs")) {
                isFilterBlackList = true;
                break;
            }
        }

        String json;
        if (isFilterBlackList) {
            SoapJsonConverter converter = SoapJsonConverter.getInstance();
            json = converter.toJson(requestParams, cls, blackList);
        } else {
            SoapJsonConverter converter = SoapJsonConverter.getInstance();
            json = converter.toJson(requestParams);
        }

        // Empty or null JSON yields null without reaching JsonParser; otherwise the text is
        // decoded into cls.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return fromJson(json, cls);
    }

}
