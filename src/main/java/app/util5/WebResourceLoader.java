package app.util5;

import android.content.Context;
import android.webkit.WebResourceResponse;

import app.util2.LocaleUtils;
import http.HttpInitializer;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Map;

public final class WebResourceLoader {
    /**
     * Any failure, including a bad URL or an I/O error, returns null instead of throwing. Caller
     * headers are added after the two language headers.
     */
    public static WebResourceResponse getWebResource(Context context, String url, Map<String, String> headers) {
        try {
            OkHttpClient client = HttpInitializer.getClient(context);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Content-Language", LocaleUtils.getLanguage());
            requestBuilder.addHeader("Accept-Language", LocaleUtils.getLanguage());
            requestBuilder.url(url.trim());
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
            Response response = client.newCall(requestBuilder.build()).execute();
            // Strips the charset and semicolons to leave only the MIME type. For example,
            // "text/html; charset=UTF-8" becomes "text/html". Trimming happens only when a ';' was
            // present.
            String contentType = response.header("Content-Type", response.body().contentType().type());
            if (contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            if (contentType.contains(";")) {
                contentType = contentType.replaceAll(";", "").trim();
            }
            // The encoding is taken from Content-Encoding and defaults to "utf-8". The body stream
            // is passed on open, so the WebView consumes it.
            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, response.header("Content-Encoding", "utf-8"), response.body().byteStream());
            return webResourceResponse;
        } catch (Exception unused) {
            return null;
        }
    }

    public static WebResourceResponse postWebResource(Context context, String url, Map<String, String> headers, String body) {
        try {
            OkHttpClient client = HttpInitializer.getClient(context);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Content-Language", LocaleUtils.getLanguage());
            requestBuilder.addHeader("Accept-Language", LocaleUtils.getLanguage());
            requestBuilder.url(url.trim());
            // The body is sent as form-urlencoded, whatever format the caller's string uses.
            requestBuilder.post(RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), body));
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
            Response response = client.newCall(requestBuilder.build()).execute();
            String contentType = response.header("Content-Type", response.body().contentType().type());
            if (contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            if (contentType.contains(";")) {
                contentType = contentType.replaceAll(";", "").trim();
            }
            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, response.header("Content-Encoding", "utf-8"), response.body().byteStream());
            return webResourceResponse;
        } catch (Exception unused) {
            return null;
        }
    }
}
