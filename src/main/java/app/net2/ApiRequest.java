/*
 * Sends blocking HTTP calls: one SOAP call through ksoap2, and three okhttp calls on the
 * httpClient inherited from BaseHttpClient. The okhttp calls are a form post parsed into
 * BaseResponse, a GET returning text, and a form post returning text. Each method builds its own
 * request from its arguments and uses no other method here. Exceptions inside the try blocks are
 * caught and logged, so callers see null or an empty string instead.
 */
package app.net2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger2;
import http.RequestException;
import http.RequestParams;
import org.kxml2.kdom.Element;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ApiRequest extends BaseHttpClient {
    public ApiRequest(Context context) {
        super(context);
    }

    /**
     * Builds the transport with buildRequest, wraps params and files in an envelope with
     * newRequestParams, sends it with an empty SOAPAction, and turns the envelope into a
     * BaseResponse with request. Any exception from these steps, RequestException included, is
     * caught, so failure returns null.
     */
    public final BaseResponse postParts(String url, SoapObject params, Element[] files) throws RequestException {
        SoapSerializationEnvelope soapEnvelope = null;
        try {
            HttpTransportSE soapCall = buildRequest(url);
            soapEnvelope = newRequestParams(files, params);
            soapCall.call("", soapEnvelope);
            return request(BaseResponse.class, soapEnvelope);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * params and its paramMap must be non-null, because the map is read before the try block and a
     * null throws NullPointerException to the caller. Entries go out in insertion order, and a
     * null key or value is sent as the text null through String.valueOf.
     */
    public final BaseResponse postFormObject(String url, RequestParams params) throws RequestException {
        LinkedHashMap<String, String> parameters = params.paramMap;
        Iterator iterator = parameters.entrySet().iterator();
        ArrayList encodedNames = new ArrayList();
        ArrayList encodedValues = new ArrayList();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            Object name = entry.getKey();
            Object value = entry.getValue();
            // Percent-encodes each name and value against okhttp's form encode set with
            // plus-is-space on, as FormBody.Builder.add does, because the FormBody constructor
            // takes lists that are already encoded. For example, a b&c becomes a%20b%26c and +
            // becomes %2B.
            String encode = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
            String encodedName = okhttp3.HttpUrl.Companion.canonicalize$okhttp(String.valueOf(name), 0, String.valueOf(name).length(), encode, false, false, true, false, null);
            String encodedVal = okhttp3.HttpUrl.Companion.canonicalize$okhttp(String.valueOf(value), 0, String.valueOf(value).length(), encode, false, false, true, false, null);
            encodedNames.add(encodedName);
            encodedValues.add(encodedVal);
        }
        BaseResponse ret = null;
        try {
            okhttp3.FormBody formBody = new okhttp3.FormBody(encodedNames, encodedValues);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            builder.post(formBody);
            okhttp3.Request build = builder.build();
            // execute blocks until the reply arrives. A 2xx reply with a non-empty body is parsed
            // by fromJson, and string() closes that body. An empty body, a non-2xx status or an
            // exception leaves ret null.
            okhttp3.Response response = ((okhttp3.internal.connection.RealCall) httpClient.newCall(build)).execute();
            if (response.isSuccessful()) {
                String json = response.body().string();
                if (!TextUtils.isEmpty(json))
                    ret = fromJson(json, BaseResponse.class);
            } else {
                response.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return ret;
    }

    /**
     * HttpUrl.Builder encodes each parameter as a query pair, and the request is a GET with no
     * headers and no body. HttpUrl.get throws on a malformed URL, which the catch turns into the
     * empty result. An empty string therefore stands for failure, a non-2xx status and an empty
     * body alike.
     */
    public final String fetchText(String url, RequestParams params) throws RequestException {
        String ret = "";
        try {
            okhttp3.HttpUrl.Builder urlBuilder = okhttp3.HttpUrl.get(url).newBuilder();
            if (params != null && params.paramMap != null) {
                LinkedHashMap<String, String> parameters = params.paramMap;
                for (Map.Entry<String, String> entry : parameters.entrySet())
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Map headers = new LinkedHashMap();
            okhttp3.Headers.Builder headersBuilder = new okhttp3.Headers.Builder();
            okhttp3.HttpUrl url2 = urlBuilder.build();
            okhttp3.Headers headers2 = headersBuilder.build();
            final byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            // headers is never filled, so the tag map is always the empty map.
            Map tag = headers.isEmpty() ? kotlin.collections.MapsKt.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap(headers));
            okhttp3.Request request = new okhttp3.Request(url2, "GET", headers2, null, tag);
            okhttp3.Response response = ((okhttp3.internal.connection.RealCall) httpClient.newCall(request)).execute();
            if (response.isSuccessful())
                ret = response.body().string();
            else
                response.close();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return ret;
    }

    /**
     * Tolerates a null params or map by posting an empty form, and returns the raw body text
     * without parsing it. A non-2xx status or any exception yields an empty string.
     */
    public final String postFormText(String url, RequestParams params) throws RequestException {
        ArrayList encodedNames = new ArrayList();
        ArrayList encodedValues = new ArrayList();

        if (params != null) {
            LinkedHashMap<String, String> parameters = params.paramMap;
            if (parameters != null) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    Object name = entry.getKey();
                    Object value = entry.getValue();
                    String encode = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
                    String encodedName = okhttp3.HttpUrl.Companion.canonicalize$okhttp(String.valueOf(name), 0, String.valueOf(name).length(), encode, false, false, true, false, null);
                    String encodedVal = okhttp3.HttpUrl.Companion.canonicalize$okhttp(String.valueOf(value), 0, String.valueOf(value).length(), encode, false, false, true, false, null);
                    encodedNames.add(encodedName);
                    encodedValues.add(encodedVal);
                }
            }
        }
        try {
            okhttp3.FormBody formBody = new okhttp3.FormBody(encodedNames, encodedValues);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            builder.post(formBody);
            okhttp3.Request request = builder.build();
            okhttp3.Response response = ((okhttp3.internal.connection.RealCall) httpClient.newCall(request)).execute();
            if (response.isSuccessful())
                return response.body().string();
            else
                response.close();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return "";
    }
}
