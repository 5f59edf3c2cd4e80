/*
 * Fetches a URL through the shared OkHttp client, by GET or by form-encoded POST, and wraps the
 * response as a WebView resource. Both methods add content and accept language headers from the
 * current locale and then the caller's headers. Each then runs the call synchronously, reduces the
 * Content-Type to its bare MIME type and passes the body stream through. Any failure returns null.
 */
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
    public static WebResourceResponse getWebResource(Context context, String url, Map<String, String> headers) {
        Response response = null;
        try {
            OkHttpClient client = HttpInitializer.getClient(context);
            Request.Builder requestBuilder = new Request.Builder();
            // Caller headers are added afterwards with addHeader, so a caller-supplied language
            // header appears alongside these rather than replacing them.
            requestBuilder.addHeader("Content-Language", LocaleUtils.getLanguage());
            requestBuilder.addHeader("Accept-Language", LocaleUtils.getLanguage());
            requestBuilder.url(url.trim());
            // A null headers map throws here and, like any other failure, makes the method return
            // null.
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
            // execute() blocks the calling thread until the response arrives.
            response = client.newCall(requestBuilder.build()).execute();
            String contentType = response.header("Content-Type");
            MediaType mediaType = response.body().contentType();
            // Example: "text/html; charset=UTF-8" loses the charset part case-insensitively,
            // leaving "text/html; ", which the next step trims to "text/html".
            if (contentType != null && contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            // Any other parameter, as in "text/html;charset=ISO-8859-1", is cut at the first
            // semicolon to keep only the MIME type; the charset is read separately from the parsed
            // media type.
            if (contentType != null && contentType.contains(";")) {
                contentType = contentType.substring(0, contentType.indexOf(';')).trim();
            }
            // The encoding is taken from the Content-Type charset and defaults to "utf-8". The body
            // stream is passed on open, so the WebView consumes it.
            String charset = mediaType != null && mediaType.charset() != null ? mediaType.charset().name() : "utf-8";
            return new WebResourceResponse(contentType, charset, response.body().byteStream());
        } catch (Exception unused) {
            // The response is closed only on failure; on success its body stays open behind the
            // returned stream.
            if (response != null) {
                response.close();
            }
            return null;
        }
    }

    public static WebResourceResponse postWebResource(Context context, String url, Map<String, String> headers, String body) {
        Response response = null;
        try {
            OkHttpClient client = HttpInitializer.getClient(context);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Content-Language", LocaleUtils.getLanguage());
            requestBuilder.addHeader("Accept-Language", LocaleUtils.getLanguage());
            requestBuilder.url(url.trim());
            // The body string is sent as given under the form-urlencoded media type, with no
            // encoding applied here.
            requestBuilder.post(RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), body));
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
            response = client.newCall(requestBuilder.build()).execute();
            String contentType = response.header("Content-Type");
            MediaType mediaType = response.body().contentType();
            if (contentType != null && contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            if (contentType != null && contentType.contains(";")) {
                contentType = contentType.substring(0, contentType.indexOf(';')).trim();
            }
            // The same charset fallback to "utf-8" as the GET path applies when the response names
            // no charset.
            String charset = mediaType != null && mediaType.charset() != null ? mediaType.charset().name() : "utf-8";
            return new WebResourceResponse(contentType, charset, response.body().byteStream());
        } catch (Exception unused) {
            if (response != null) {
                response.close();
            }
            return null;
        }
    }
}
