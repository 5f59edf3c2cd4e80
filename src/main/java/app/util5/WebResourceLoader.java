package app.util5;

import android.content.Context;
import android.webkit.WebResourceResponse;

import app.util2.LocaleUtils;
import t9.HttpInitializer;
import u90.a0_2;
import u90.c0_2;
import u90.v_2;
import u90.x_2;
import u90.z_2;

import java.util.Map;

public final class WebResourceLoader {
    /**
     * Any failure, including a bad URL or an I/O error, returns null instead of throwing. Caller
     * headers are added after the two language headers.
     */
    public static WebResourceResponse getWebResource(Context context, String url, Map<String, String> headers) {
        try {
            x_2 client = HttpInitializer.getClient(context);
            z_2.a_2 requestBuilder = new z_2.a_2();
            requestBuilder.a("Content-Language", LocaleUtils.getLanguage());
            requestBuilder.a("Accept-Language", LocaleUtils.getLanguage());
            requestBuilder.k(url.trim());
            for (String key : headers.keySet()) {
                requestBuilder.a(key, headers.get(key));
            }
            c0_2 response = client.a(requestBuilder.b()).execute();
            // Strips the charset and semicolons to leave only the MIME type. For example,
            // "text/html; charset=UTF-8" becomes "text/html". Trimming happens only when a ';' was
            // present.
            String contentType = response.c("Content-Type", response.g.contentType().b);
            if (contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            if (contentType.contains(";")) {
                contentType = contentType.replaceAll(";", "").trim();
            }
            // The encoding is taken from Content-Encoding and defaults to "utf-8". The body stream
            // is passed on open, so the WebView consumes it.
            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, response.c("Content-Encoding", "utf-8"), response.g.byteStream());
            return webResourceResponse;
        } catch (Exception unused) {
            return null;
        }
    }

    public static WebResourceResponse postWebResource(Context context, String url, Map<String, String> headers, String body) {
        try {
            x_2 client = HttpInitializer.getClient(context);
            z_2.a_2 requestBuilder = new z_2.a_2();
            requestBuilder.a("Content-Language", LocaleUtils.getLanguage());
            requestBuilder.a("Accept-Language", LocaleUtils.getLanguage());
            requestBuilder.k(url.trim());
            // The body is sent as form-urlencoded, whatever format the caller's string uses.
            requestBuilder.h(a0_2.create(v_2.d.a("application/x-www-form-urlencoded"), body));
            for (String key : headers.keySet()) {
                requestBuilder.a(key, headers.get(key));
            }
            c0_2 response = client.a(requestBuilder.b()).execute();
            String contentType = response.c("Content-Type", response.g.contentType().b);
            if (contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            if (contentType.contains(";")) {
                contentType = contentType.replaceAll(";", "").trim();
            }
            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, response.c("Content-Encoding", "utf-8"), response.g.byteStream());
            return webResourceResponse;
        } catch (Exception unused) {
            return null;
        }
    }
}
