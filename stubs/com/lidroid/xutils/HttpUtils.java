// Stand-in for xUtils 2 (com.lidroid.xutils, not served): downloads a file over OkHttp on a
// background thread (resuming a partial file with a Range request when asked) and reports to the
// callback on the main thread. With the web services setting (system property webservices.url) the
// request goes to that address, keeping its path, as the app's own client does.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, callBack);
    }

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<>();
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(target);
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    long existing = autoResume && file.exists() ? file.length() : 0L;
                    Request.Builder request = new Request.Builder().url(localize(url));
                    if (existing > 0) {
                        request.header("Range", "bytes=" + existing + "-");
                    }
                    try (Response response = client.newCall(request.build()).execute()) {
                        if (!response.isSuccessful()) {
                            fail(callBack, new HttpException(response.code(), response.message()), response.message());
                            return;
                        }
                        boolean append = existing > 0 && response.code() == 206;
                        final long total = (append ? existing : 0L) + response.body().contentLength();
                        long current = append ? existing : 0L;
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(file, append)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                if (handler.isCancelled()) {
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.onCancelled();
                                        }
                                    });
                                    return;
                                }
                                out.write(buffer, 0, n);
                                current += n;
                                final long done = current;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(total, done, false);
                                    }
                                });
                            }
                        }
                        BasicHttpResponse apache = new BasicHttpResponse(HttpVersion.HTTP_1_1, response.code(), response.message());
                        for (String name : response.headers().names()) {
                            for (String value : response.headers(name)) {
                                apache.addHeader(name, value);
                            }
                        }
                        final ResponseInfo<File> info = new ResponseInfo<>(apache, file, false);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(info);
                            }
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
                }
            }
        });
        return handler;
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The url on the web services address when that is set. */
    private static HttpUrl localize(String url) {
        HttpUrl target = HttpUrl.get(url);
        HttpUrl services = HttpUrl.parse(System.getProperty("webservices.url", ""));
        if (services == null || target.host().equals(services.host())) {
            return target;
        }
        return target.newBuilder().scheme(services.scheme()).host(services.host()).port(services.port()).build();
    }
}
