/*
 * Sends the public-diagnosis actions (cancel, handle, processing, exception cancel) and the
 * technician cancel to the server and returns parsed DiagnoseResponse objects. Each method looks
 * up its endpoint by a service key and resets the inherited params field with createParams. It
 * then adds the ids, builds the URL from the endpoint and params, and sends both through
 * httpClient. Because params is an instance field, every call on the same instance overwrites it.
 * An empty or null reply yields null, and a RequestException from send goes straight to the
 * caller.
 */
package app.cloud.api;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.text.TextUtils;

import app.model.DiagnoseResponse;

import app.net2.BaseService;

import http.RequestException;

public final class DiagnoseService extends BaseService {

    public DiagnoseService(Context context) {
        super(context);
    }

    public final DiagnoseResponse cancelPublicDiag(String pub_id, String diag_id) throws RequestException{
        String url = super.getServiceUrl("public_diag.cancel");
        params = super.createParams();
        params.put("pub_id", pub_id);
        params.put("diag_id", diag_id);

        String url2 = super.buildUrl(url, params);

        // When the reply text is non-empty it must be valid DiagnoseResponse JSON, and parsing
        // happens only then.
        String text = httpClient.send(url2, params);
        if (!TextUtils.isEmpty(text))
            return fromJson(text, DiagnoseResponse.class);
        return null;
    }

    public final DiagnoseResponse handlePublicDiag(String pub_id, String diag_id) throws RequestException{
        String url = super.getServiceUrl("public_diag.handle");
        params = super.createParams();
        params.put("pub_id", pub_id);
        params.put("diag_id", diag_id);
        // Of the public_diag calls, only handle sends the current language.
        params.put("lan", LocaleUtils.getLanguage());

        String url2 = super.buildUrl(url, params);

        String text = httpClient.send(url2, params);
        if (!TextUtils.isEmpty(text))
            return fromJson(text, DiagnoseResponse.class);
        return null;
    }

    public final DiagnoseResponse processingPublicDiag(String pub_id, String diag_id) throws RequestException{
        String url = super.getServiceUrl("public_diag.processing");
        params = super.createParams();
        params.put("pub_id", pub_id);
        params.put("diag_id", diag_id);

        String url2 = super.buildUrl(url, params);

        String text = httpClient.send(url2, params);
        if (!TextUtils.isEmpty(text))
            return fromJson(text, DiagnoseResponse.class);
        return null;
    }

    public final DiagnoseResponse cancelExceptionDiag(String pub_id, String diag_id) throws RequestException{
        String url = super.getServiceUrl("public_diag.exception_cancel");
        params = super.createParams();
        params.put("pub_id", pub_id);
        params.put("diag_id", diag_id);

        String url2 = super.buildUrl(url, params);

        String text = httpClient.send(url2, params);
        if (!TextUtils.isEmpty(text))
            return fromJson(text, DiagnoseResponse.class);
        return null;
    }

    public final DiagnoseResponse cancelTechDiagnose(String diag_id) throws RequestException{
        String url = super.getServiceUrl("diagnose_service.tech_cancel");
        params = super.createParams();
        params.put("diag_id", diag_id);
        // lan goes into params here and is appended again below.
        params.put("lan", LocaleUtils.getLanguage());

        String url2 = super.buildUrl(url, params);

        // After buildUrl, "&lan=" plus the language is added to the URL, so with language "en" the
        // URL ends in "&lan=en".
        url2 = d0_2.concat(url2, b0_2.builderOf("&lan=").append(LocaleUtils.getLanguage()).toString());
        String text = httpClient.send(url2, params);
        if (!TextUtils.isEmpty(text))
            return fromJson(text, DiagnoseResponse.class);
        return null;
    }

}
