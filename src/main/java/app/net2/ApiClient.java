/*
 * Sends HTTP requests asynchronously with OkHttp and delivers each outcome on mainHandler's
 * thread. Each request method builds a fresh client with createClient, enqueues the call with its
 * own nested callback, and that callback reads the body on OkHttp's worker thread before posting a
 * Runnable to mainHandler. GET and form posts report through the abstract onResult(success, json,
 * resultCode) that a subclass implements. JSON, body and params posts report to a caller-supplied
 * ResponseCallback with 0 for success and -1 for failure. The no-argument Handler binds to the
 * constructing thread's Looper, so the client must be created on a thread that has one.
 */
package app.net2;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.r0_2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import db.config.ConfigDbManager;

import http.ResponseCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import http.HttpInitializer;
import http.RequestException;

import logging.Logger2;

public abstract class ApiClient {

  public Context context;
  /**
   * Every callback below posts through this handler, so results leave the OkHttp worker thread and
   * run where the client was constructed.
   */
  public Handler mainHandler = new Handler();
  public String tag;

  public ApiClient(Context context) {
    this.context = context;
  }

  /**
   * A new client is built for every request. If either HttpInitializer step throws, the 30 and 50
   * second builder settings are dropped and a plain OkHttpClient is returned instead.
   */
  public static okhttp3.OkHttpClient createClient() {
    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
    builder.connectTimeout(30, TimeUnit.SECONDS);
    builder.readTimeout(50,TimeUnit.SECONDS);
    try {
      // configure runs before configureSecurity, and both change the same builder that already
      // holds the timeouts.
      HttpInitializer.configure(builder, GDApplication.appContext);
      HttpInitializer.configureSecurity(builder, GDApplication.appContext);
    } catch (Exception e) {
      e.printStackTrace();
      return new okhttp3.OkHttpClient();
    }
    return new okhttp3.OkHttpClient(builder);
  }

  /**
   * resultCode is not sent anywhere; it is carried unchanged to onResult so a subclass can tell
   * which request answered.
   */
  public final void getRequest(String url, final int resultCode) {
    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    builder.url(url);
    builder.get();
    okhttp3.Request request = builder.build();

    // enqueue returns at once, and GetCallback runs later on an OkHttp worker thread.
    okhttp3.Call call = createClient().newCall(request);
    ((okhttp3.internal.connection.RealCall) call).enqueue(new GetCallback(this, resultCode));
  }

  /**
   * Maps a GET outcome onto the owner's onResult: true with the body text for a 2xx reply, false
   * with an empty string for any other status, and false with the exception text when the call
   * itself fails.
   */
  static final class GetCallback implements okhttp3.Callback {
    final ApiClient client;
    final int resultCode;

    GetCallback(ApiClient client, int resultCode) {
      this.client = client;
      this.resultCode = resultCode;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException e) {
      Logger2.debug("haizhi", r0_2.concat("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          client.onResult(false,e.toString(),resultCode);
        }
      });
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
      if (response.isSuccessful()){
        // Read on the worker thread because string() does blocking I/O; it can be read only once,
        // and reading it also closes the response.
        final String json = response.body().string();
        client.mainHandler.post(new OnSuccessRunnable(this,json));
      }
      else{
        // Closed explicitly because the body is not read on this branch.
        response.close();
        client.mainHandler.post(new OnFailureRunnable(this));
      }
    }
  }

  /**
   * post json格式的字符串
   */
  public final void postJson(String url, Map<String, String> params, String json, final ResponseCallback callback) {
    // Each params entry becomes a request header, not a body field; add() keeps duplicate names,
    // and params must not be null or keySet() throws.
    okhttp3.Headers.Builder headersbuilder = new okhttp3.Headers.Builder();
    for (final String key : params.keySet()) {
      String value = params.get(key);
      headersbuilder.add(key, value);
    }
    okhttp3.Headers headers = headersbuilder.build();

    Logger2.debug("haizhi", d0_2.concat("json:", json));
    // The json string is sent as the body, UTF-8 encoded, with content type application/json.
    okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), json);
    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    builder.url(url);
    // headers() replaces the builder's whole header set with the one built above.
    builder.headers(headers);
    builder.post(body);
    okhttp3.Request request = builder.build();
    okhttp3.Call call = createClient().newCall(request);
    ((okhttp3.internal.connection.RealCall) call).enqueue(new PostJsonCallback(this, callback));
  }

  /**
   * Failure gives -1 with the exception text; any HTTP reply gives 0 with its body, because
   * isSuccessful is not checked here.
   */
  static final class PostJsonCallback implements okhttp3.Callback {
    final ApiClient client;
    final ResponseCallback callback;

    PostJsonCallback(ApiClient client, ResponseCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException e) {
      Logger2.debug("haizhi", r0_2.concat("--------onFailure--------------:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onResult(-1, e.toString());
        }
      });
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
      final String json = response.body().string();
      Logger2.debug("haizhi", d0_2.concat("onResponse json:", json));
      client.mainHandler.post(new CodeSuccessRunnable(this,json));
    }
  }

  public final void postRequestBody(String url, okhttp3.RequestBody requestBody, final ResponseCallback callback) {
    okhttp3.OkHttpClient client =  createClient();
    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    builder.url(url);
    builder.post(requestBody);
    okhttp3.Request request = builder.build();
    okhttp3.Call call = client.newCall(request);
    ((okhttp3.internal.connection.RealCall) call).enqueue(new PostBodyCallback(this, callback));
  }

  /**
   * Unlike PostJsonCallback, this checks isSuccessful, so a 500 reply whose body is x arrives as
   * onResult(-1, x) rather than 0.
   */
  static final class PostBodyCallback implements okhttp3.Callback {
    final ApiClient client;
    final ResponseCallback callback;

    PostBodyCallback(ApiClient client, ResponseCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException e) {
      Logger2.debug("haizhi", r0_2.concat("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onResult(-1,e.toString());
        }
      });
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
      // Read before the status check so failed replies also hand the server's body text to the
      // caller.
      final String json = response.body().string();
      Logger2.debug("haizhi",d0_2.concat("onResponse json :", json));
      if (response.isSuccessful()) client.mainHandler.post(new PostSuccessRunnable(this,json));
      else client.mainHandler.post(new PostFailureRunnable(this,json));

    }
  }

  /**
   * Reports through onResult with resultCode like getRequest, but a non-2xx reply passes its body
   * text instead of an empty string.
   */
  public final void postWithResultCode(String url, okhttp3.FormBody requestBody,final int resultCode) {
    okhttp3.OkHttpClient client =  createClient();
    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    builder.url(url);
    builder.post(requestBody);
    okhttp3.Request request = builder.build();
    okhttp3.Call call = client.newCall(request);
    ((okhttp3.internal.connection.RealCall) call).enqueue(new PostFormCallback(this, resultCode));
  }

  static final class PostFormCallback implements okhttp3.Callback {
    final ApiClient client;
    final int resultCode;

    PostFormCallback(ApiClient client, int resultCode) {
      this.client = client;
      this.resultCode = resultCode;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException e) {
      Logger2.debug("haizhi", r0_2.concat("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          client.onResult(false,e.toString(),resultCode);
        }
      });
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
      // The body is read for every status, which also closes the response on both branches.
      String json = response.body().string();
      if (response.isSuccessful()){
        client.mainHandler.post(new GetSuccessRunnable(this,json));
      }else{
        client.mainHandler.post(new GetFailureRunnable(this,json));
      }

    }
  }

  /**
   * Called on mainHandler's thread for getRequest and postWithResultCode; success is true only for
   * a 2xx status, and json holds the body, an empty string, or the IOException text.
   */
  public abstract void onResult(boolean success, String json,int resultCode);

  /**
   * Falls back to defaultValue when the stored value is null or empty, or when the lookup throws
   * RequestException; a key with no stored entry logs a warning and returns defaultValue.
   */
  public final String getConfigValue(String key, String defaultValue) {
    // Preset so the default is still returned if RequestException is thrown before the assignment
    // below.
    String urlByKey = defaultValue;
    try {
      urlByKey = ConfigDbManager.getInstance(context).getUrlByKey(key);
      if (TextUtils.isEmpty(urlByKey)) {
        Logger2.warn("haizhi", key + "没有配置下发 采用默认值:" + defaultValue);
        urlByKey = defaultValue;
      }
    } catch (RequestException e) {
      e.printStackTrace();
    }
    return urlByKey;
  }

  /**
   * post 方式请求
   */
  public final void postParams(String url, Map<String, String> params, okhttp3.FormBody formBody, final ResponseCallback callback) {
    // As in postJson, params only become headers; the form fields come solely from formBody.
    okhttp3.Headers.Builder headersbuilder = new okhttp3.Headers.Builder();
    for (final String key : params.keySet()) {
      String value = params.get(key);
      headersbuilder.add(key, value);
    }
    okhttp3.Headers headers = headersbuilder.build();

    okhttp3.OkHttpClient httpClient =  createClient();
    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    builder.url(url);
    builder.headers(headers);
    builder.post(formBody);
    okhttp3.Request request = builder.build();
    okhttp3.Call call = httpClient.newCall(request);

    ((okhttp3.internal.connection.RealCall) call).enqueue(new PostParamsCallback(this, callback));
  }

  /**
   * Acts like PostJsonCallback: a failed call gives -1 with the exception text, and any HTTP reply
   * gives 0 with its body through SuccessNotifier. Failures are logged at warn level.
   */
  static final class PostParamsCallback implements okhttp3.Callback {
    final ApiClient client;
    final ResponseCallback callback;

    PostParamsCallback(ApiClient client, ResponseCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException e) {
      Logger2.warn("haizhi", r0_2.concat("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onResult(-1, e.toString());
        }
      });
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
      final String json = response.body().string();
      Logger2.debug("haizhi", d0_2.concat("onResponse json:", json));
      client.mainHandler.post(new SuccessNotifier(this,json));
    }
  }
}
