package app.net2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import abbi.io.abbisdk.d0_2;

import data.DeviceSession;
import core.JsonParser;
import data.SoapJsonConverter;
import http.FormBody;
import http.HttpClient;
import http.HttpUrl;
import http.RequestBody;
import logging.Logger;
import http.HttpClient2;
import http.HttpInitializer;
import network.HttpRequest;
import http.RequestException;
import parsing.XmlParseException;
import soap.PrimitiveValue;
import soap.RequestParams;
import soap.SoapEnvelope;
import soap.SoapProperty;
import xml.XmlElement;

public abstract class BaseHttpClient {
    public final String tag = BaseHttpClient.class.getSimpleName();
    public HttpClient httpClient;
    public HttpClient2 config;

    public final HttpRequest buildRequest(String url) {
        Logger.debug(this.tag, d0_2.d("url: ", url));
        String[] split = url.split("\\?");
        return createRequest(split[0], 30000);
    }

    public final HttpRequest createRequest(String url, int timeout) {
        HttpRequest httpURLConnectionRequest = new HttpRequest(url, timeout);
        if (Logger.isDebug) {
            httpURLConnectionRequest.debug = true;
        }
        return httpURLConnectionRequest;
    }

    public final RequestBody buildFormBody(Map<String, String> params) {
        List<String> encodedNames = new ArrayList<>();
        List<String> encodedValues = new ArrayList<>();

        for (String key : params.keySet()) {
            String value = params.get(key);
            encodedNames.add(HttpUrl.UrlEncoder.encode(key, 0, 0, "", false, false, true, false, null, 91));
            encodedValues.add(HttpUrl.UrlEncoder.encode(value, 0, 0, "", false, false, true, false, null, 91));
        }

        return new FormBody(encodedNames, encodedValues);
    }

    public BaseHttpClient(Context context) {
        this.httpClient = HttpInitializer.getClient(context);
        this.config = HttpClient2.getInstance(context);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(DeviceSession.getInstance());
    }

    public final String toJson(Object object) throws RequestException {
        return JsonParser.getInstance().toJson(object);
    }

    public final <T> T fromJson(String json, Class<T> classOfT) throws RequestException {
        return JsonParser.getInstance().fromJson(json, classOfT);
    }

    public final SoapEnvelope newRequestParams(XmlElement[] headers, RequestParams params) {
        SoapEnvelope soapObject = new SoapEnvelope(110);
        soapObject.outHeaders = headers;
        soapObject.outBody = params;
        return soapObject;
    }

    public final <T> T request(Class<T> cls, SoapEnvelope soapEnvelope) throws XmlParseException, RequestException {
        return execute2(cls, soapEnvelope);
    }

    public final String executeRaw(Class cls, SoapEnvelope envelope, String... blackList) throws XmlParseException, RequestException {
        RequestParams requestParams = new RequestParams();
        XmlElement[] headers = envelope.inHeaders;
        if (headers != null && headers.length > 0) {
            String code = String.valueOf(((XmlElement) headers[0].getChild(0)).getChild(0));
            String msg = String.valueOf(((XmlElement) headers[0].getChild(1)).getChild(0));
            SoapProperty response = new SoapProperty();
            response.setType(PrimitiveValue.class);
            response.setName("code");
            response.setValue(code);
            requestParams.addProperty(response);
            SoapProperty response2 = new SoapProperty();
            response2.setType(PrimitiveValue.class);
            response2.setName("msg");
            response2.setValue(msg);
            requestParams.addProperty(response2);
        } else {
            if (envelope.getResponse() != null) {
                requestParams = (RequestParams) envelope.getResponse();
            }
        }

        boolean isFilterBlackList = false;

        for (String image : blackList) {
            if (image.equals("productDTOs")) {
                isFilterBlackList = true;
                break;
            }
        }

        String str;
        if (isFilterBlackList) {
            str = SoapJsonConverter.getInstance().toJson(requestParams, cls, blackList);
        } else {
            str = SoapJsonConverter.getInstance().toJson(requestParams);
        }

        if (TextUtils.isEmpty(str)) {
            return null;
        }

        return str;
    }

    public final <T> T execute2(Class<T> cls, SoapEnvelope envelope, String... blackList) throws XmlParseException, RequestException {
        RequestParams requestParams = new RequestParams();
        XmlElement[] headers = envelope.inHeaders;
        if (headers != null && headers.length > 0) {
            String code = String.valueOf(((XmlElement) headers[0].getChild(0)).getChild(0));
            String msg = String.valueOf(((XmlElement) headers[0].getChild(1)).getChild(0));
            SoapProperty response = new SoapProperty();
            response.setType(PrimitiveValue.class);
            response.setName("code");
            response.setValue(code);
            requestParams.addProperty(response);
            SoapProperty response2 = new SoapProperty();
            response2.setType(PrimitiveValue.class);
            response2.setName("msg");
            response2.setValue(msg);
            requestParams.addProperty(response2);
        } else {
            if (envelope.getResponse() != null) {
                requestParams = (RequestParams) envelope.getResponse();
            }
        }

        boolean isFilterBlackList = false;
        for (String image : blackList) {
            if (image.equals("productDTOs")) {
                isFilterBlackList = true;
                break;
            }
        }

        String str;
        if (isFilterBlackList) {
            SoapJsonConverter converter = SoapJsonConverter.getInstance();
            str = converter.toJson(requestParams, cls, blackList);
        } else {
            SoapJsonConverter converter = SoapJsonConverter.getInstance();
            str = converter.toJson(requestParams);
        }

        if (TextUtils.isEmpty(str)) {
            return null;
        }

        return fromJson(str, cls);
    }

}
