package http;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends web-service requests over the shared OkHttpClient and returns the reply body as text. A
 * failed connection or a reply other than 2xx becomes a RequestException; its code is the HTTP
 * status (0 when no reply came).
 */
public final class HttpClient2 {
    private static HttpClient2 instance;

    public final OkHttpClient client;

    private HttpClient2(Context context) {
        this.client = HttpInitializer.init(context);
    }

    public static synchronized HttpClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient2(context);
        }
        return instance;
    }

    public static HttpClient2 init(Context context) {
        return getInstance(context);
    }

    /** Posts the params as a form body, or as multipart/form-data when they hold files. */
    public String post(String url, RequestParams params) throws RequestException {
        if (params != null && !params.fileMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.paramMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : params.fileMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(entry.getValue(), MediaType.parse("application/octet-stream")));
            }
            return execute(new Request.Builder().url(parse(url)).post(multipart.build()).build());
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.paramMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return execute(new Request.Builder().url(parse(url)).post(form.build()).build());
    }

    /** Sends the params as the query of a GET. */
    public String get(String url, RequestParams params) throws RequestException {
        return execute(new Request.Builder().url(parse(buildUrl(true, url, params))).get().build());
    }

    public String request(String url, RequestParams params) throws RequestException {
        return post(url, params);
    }

    public String send(String url, RequestParams params) throws RequestException {
        return post(url, params);
    }

    public Call newCall(Request request) {
        return client.newCall(request);
    }

    /**
     * Sends the params (a form body for POST, the query for GET) without blocking; the handler
     * hears the reply text or the failure on the main thread.
     */
    public void request(app.http.HttpClient.Method method, final String url, RequestParams params,
                        final handler.BaseMenuProvider handler) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        Request request;
        try {
            if (method == app.http.HttpClient.Method.GET) {
                request = new Request.Builder().url(parse(buildUrl(true, url, params))).get().build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.paramMap.entrySet()) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
                request = new Request.Builder().url(parse(url)).post(form.build()).build();
            }
        } catch (final RequestException e) {
            main.post(() -> handler.onError(new app.error.CodedException(-1, e.getMessage(), e), url));
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> handler.onError(new app.error.CodedException(0, e.toString(), e), url));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (Response r = response) {
                    body = r.body() != null ? r.body().string() : "";
                } catch (IOException e) {
                    main.post(() -> handler.onError(new app.error.CodedException(0, e.toString(), e), url));
                    return;
                }
                if (!response.isSuccessful()) {
                    int code = response.code();
                    main.post(() -> handler.onError(new app.error.CodedException(code, "HTTP " + code + " " + url), url));
                } else {
                    main.post(() -> handler.onSuccess(new download.DownloadResult<String>(body)));
                }
            }
        });
    }

    /**
     * Appends the params to the url's query, after '?' or '&'. With encode the values are
     * URL-encoded, otherwise they are appended as they are.
     */
    public static String buildUrl(boolean encode, String url, RequestParams params) {
        if (params == null || params.paramMap.isEmpty()) {
            return url;
        }
        String query;
        if (encode) {
            query = params.toQueryString();
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.paramMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            query = sb.toString();
        }
        if (!url.contains("?")) {
            return url + "?" + query;
        }
        return url.endsWith("?") || url.endsWith("&") ? url + query : url + "&" + query;
    }

    private static HttpUrl parse(String url) throws RequestException {
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            throw new RequestException("bad url: " + url);
        }
        return httpUrl;
    }

    private String execute(Request request) throws RequestException {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new RequestException(response.code(), "HTTP " + response.code() + " " + request.url(), null);
            }
            return body;
        } catch (IOException e) {
            throw new RequestException(0, e.toString(), e);
        }
    }
}
