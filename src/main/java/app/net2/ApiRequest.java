package app.net2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import log.Logger2;
import request.RequestException;
import request.RequestParams;

/**
 * Request helpers on top of BaseHttpClient. Each method catches its own exceptions, so callers get
 * null or an empty string instead of an exception, despite the throws clause.
 */
public class ApiRequest extends BaseHttpClient {
    public ApiRequest(Context context) {
        super(context);
    }

    /**
     * Returns null when building or sending fails; the exception is only printed.
     */
    public final BaseResponse postParts(String url, tb0.h_2 params, wb0.a_2[] files) throws RequestException {
        tb0.j_2 soapEnvelope = null;
        try {
            ub0.a_2 soapCall = buildRequest(url);
            // The same envelope is attached to the call and then passed to request, so it must be
            // built before either step.
            soapEnvelope = newRequestParams(files, params);
            soapCall.a("", soapEnvelope);
            return (BaseResponse) request(BaseResponse.class, soapEnvelope);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null on any caught failure, on a non-success response, or on an empty body. The
     * encoding loop runs outside the try, so a null params or map is not caught here.
     */
    public final BaseResponse postFormObject(String url, RequestParams params) throws RequestException {
        LinkedHashMap<String, String> parameters = params.map;
        Iterator iterator = parameters.entrySet().iterator();
        ArrayList encodedNames = new ArrayList();
        ArrayList encodedValues = new ArrayList();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            Object name = entry.getKey();
            Object value = entry.getValue();
            // Every form builder in this package escapes both names and values with this same
            // character set, keeping map order.
            String encode = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
            String encodedName = u90.t_2.b_2.a(String.valueOf(name), 0, 0, encode, false, false, true, false, null, 91);
            String encodedVal = u90.t_2.b_2.a(String.valueOf(value), 0, 0, encode, false, false, true, false, null, 91);
            encodedNames.add(encodedName);
            encodedValues.add(encodedVal);
        }
        BaseResponse ret = null;
        try {
            u90.q_2 formBody = new u90.q_2(encodedNames, encodedValues);
            u90.z_2.a_2 builder = new u90.z_2.a_2();
            builder.k(url);
            builder.h(formBody);
            u90.z_2 build = builder.b();
            u90.c0_2 response = ((y90.e_2) httpClient.a(build)).execute();
            if (response.d()) {
                String json = response.g.string();
                // An empty body leaves ret null instead of parsing it.
                if (!TextUtils.isEmpty(json))
                    ret = (BaseResponse) fromJson(json, BaseResponse.class);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return ret;
    }

    /**
     * Returns "" on any caught failure or non-success response.
     */
    public final String fetchText(String url, RequestParams params) throws RequestException {
        String ret = "";
        try {
            u90.t_2.a_2 urlBuilder = u90.t_2.h(url).f();
            // With null params or a null map, the URL is requested with no added query pairs.
            if (params != null && params.map != null) {
                LinkedHashMap<String, String> parameters = params.map;
                for (Map.Entry<String, String> entry : parameters.entrySet())
                    urlBuilder.c(entry.getKey(), entry.getValue());
            }
            Map headers = new LinkedHashMap();
            u90.s_2.a_2 headersBuilder = new u90.s_2.a_2();
            u90.t_2 url2 = urlBuilder.d();
            u90.s_2 headers2 = headersBuilder.d();
            final byte[] emptyBytes = v90.b_2.a;
            // headers is created empty and never filled, so the first branch is always the one
            // taken.
            Map tag = headers.isEmpty() ? b70.d0_2.z() : Collections.unmodifiableMap(new LinkedHashMap(headers));
            u90.z_2 request = new u90.z_2(url2, "GET", headers2, null, tag);
            u90.c0_2 response = ((y90.e_2) httpClient.a(request)).execute();
            if (response.d())
                ret = response.g.string();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return ret;
    }

    /**
     * Null params or a null map posts an empty form. Returns "" on failure or on a non-success
     * response.
     */
    public final String postFormText(String url, RequestParams params) throws RequestException {
        ArrayList encodedNames = new ArrayList();
        ArrayList encodedValues = new ArrayList();

        if (params != null) {
            LinkedHashMap<String, String> parameters = params.map;
            if (parameters != null) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    Object name = entry.getKey();
                    Object value = entry.getValue();
                    String encode = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
                    String encodedName = u90.t_2.b_2.a(String.valueOf(name), 0, 0, encode, false, false, true, false, null, 91);
                    String encodedVal = u90.t_2.b_2.a(String.valueOf(value), 0, 0, encode, false, false, true, false, null, 91);
                    encodedNames.add(encodedName);
                    encodedValues.add(encodedVal);
                }
            }
        }
        try {
            u90.q_2 formBody = new u90.q_2(encodedNames, encodedValues);
            u90.z_2.a_2 builder = new u90.z_2.a_2();
            builder.k(url);
            builder.h(formBody);
            u90.z_2 request = builder.b();
            u90.c0_2 response = ((y90.e_2) httpClient.a(request)).execute();
            if (response.d())
                return response.g.string();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return "";
    }
}
