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

import net.HttpInitializer;
import net.RequestException;

import support.Logger2;

/**
 * Base for callers that make HTTP calls and get results through onResult or a ResponseCallback.
 * Every result is posted to mainHandler, never delivered directly on the callback thread.
 */
public abstract class ApiClient {

  public Context context;
  /**
   * Created with the object, so it binds to the looper of the constructing thread. Constructing on
   * a thread without a looper throws.
   */
  public Handler mainHandler = new Handler();
  public String tag;

  public ApiClient(Context context) {
    this.context = context;
  }

  /**
   * A new client is built for every request. If either HttpInitializer step throws, the 30 and 50
   * second builder settings are dropped and a plain u90.x_2 is returned instead.
   */
  public static u90.x_2 createClient() {
    u90.x_2.a_2 builder = new u90.x_2.a_2();
    builder.e(30, TimeUnit.SECONDS);
    builder.i(50,TimeUnit.SECONDS);
    try {
      HttpInitializer.configure(builder, GDApplication.appContext);
      HttpInitializer.configureSecurity(builder, GDApplication.appContext);
    } catch (Exception e) {
      e.printStackTrace();
      return new u90.x_2();
    }
    return new u90.x_2(builder);
  }

  /**
   * Results go to onResult with the given resultCode. A success passes true and the body; a
   * non-success reply passes false and ""; a failure in a() passes false and the exception text.
   */
  public final void getRequest(String url, final int resultCode) {
    u90.z_2.a_2 builder = new u90.z_2.a_2();
    builder.k(url);
    builder.d();
    u90.z_2 request = builder.b();

    u90.d_2 call = createClient().a(request);
    ((y90.e_2) call).Z(new GetCallback(this, resultCode));
  }

  static final class GetCallback implements u90.e_2 {
    final ApiClient client;
    final int resultCode;

    GetCallback(ApiClient client, int resultCode) {
      this.client = client;
      this.resultCode = resultCode;
    }

    @Override
    public void a(u90.d_2 call, final IOException e) {
      Logger2.debug("haizhi", r0_2.f("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          client.onResult(false,e.toString(),resultCode);
        }
      });
    }

    @Override
    public void b(u90.c0_2 response) throws IOException {
      // The body is read only when response.d() is true. Otherwise it is discarded and onResult
      // gets an empty string.
      if (response.d()){
        final String json = response.g.string();
        client.mainHandler.post(new OnSuccessRunnable(this,json));
      }
      else{
        client.mainHandler.post(new OnFailureRunnable(this));
      }
    }
  }

  /**
   * post json格式的字符串
   */
  public final void postJson(String url, Map<String, String> params, String json, final ResponseCallback callback) {
    // Each params entry becomes a request header, not a body field, and a null map throws here.
    // json itself is sent as the body with the utf-8 JSON media type.
    u90.s_2.a_2 headersbuilder = new u90.s_2.a_2();
    for (final String key : params.keySet()) {
      String value = params.get(key);
      headersbuilder.a(key, value);
    }
    u90.s_2 headers = headersbuilder.d();

    // The whole payload is written to the debug log.
    Logger2.debug("haizhi", d0_2.d("json:", json));
    u90.a0_2 body = u90.a0_2.create(u90.v_2.d.b("application/json; charset=utf-8"), json);
    u90.z_2.a_2 builder = new u90.z_2.a_2();
    builder.k(url);
    builder.f(headers);
    builder.h(body);
    u90.z_2 request = builder.b();
    u90.d_2 call = createClient().a(request);
    ((y90.e_2) call).Z(new PostJsonCallback(this, callback));
  }

  static final class PostJsonCallback implements u90.e_2 {
    final ApiClient client;
    final ResponseCallback callback;

    PostJsonCallback(ApiClient client, ResponseCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public void a(u90.d_2 call, final IOException e) {
      Logger2.debug("haizhi", r0_2.f("--------onFailure--------------:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onResult(-1, e.toString());
        }
      });
    }

    @Override
    public void b(u90.c0_2 response) throws IOException {
      // response.d() is not checked here. Any reply that arrives reaches the callback as code 0
      // with its body, and only a failure in a() gives -1.
      final String json = response.g.string();
      Logger2.debug("haizhi", d0_2.d("onResponse json:", json));
      client.mainHandler.post(new CodeSuccessRunnable(this,json));
    }
  }

  /**
   * Sends requestBody with no extra headers. Codes are as in postParams: 0 with body, or -1 with
   * body or exception text.
   */
  public final void postRequestBody(String url, u90.a0_2 requestBody, final ResponseCallback callback) {
    u90.x_2 client =  createClient();
    u90.z_2.a_2 builder = new u90.z_2.a_2();
    builder.k(url);
    builder.h(requestBody);
    u90.z_2 request = builder.b();
    u90.d_2 call = client.a(request);
    ((y90.e_2) call).Z(new PostBodyCallback(this, callback));
  }

  static final class PostBodyCallback implements u90.e_2 {
    final ApiClient client;
    final ResponseCallback callback;

    PostBodyCallback(ApiClient client, ResponseCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public void a(u90.d_2 call, final IOException e) {
      Logger2.debug("haizhi", r0_2.f("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onResult(-1,e.toString());
        }
      });
    }

    @Override
    public void b(u90.c0_2 response) throws IOException {
      // Read before the d() check so the callback gets the body on both branches: 0 on success, -1
      // otherwise.
      final String json = response.g.string();
      Logger2.debug("haizhi",d0_2.d("onResponse json :", json));
      if (response.d()) client.mainHandler.post(new PostSuccessRunnable(this,json));
      else client.mainHandler.post(new PostFailureRunnable(this,json));

    }
  }

  /**
   * Same as postRequestBody but reports through onResult with resultCode. Non-success replies
   * carry their body rather than "".
   */
  public final void postWithResultCode(String url, u90.q_2 requestBody,final int resultCode) {
    u90.x_2 client =  createClient();
    u90.z_2.a_2 builder = new u90.z_2.a_2();
    builder.k(url);
    builder.h(requestBody);
    u90.z_2 request = builder.b();
    u90.d_2 call = client.a(request);
    ((y90.e_2) call).Z(new PostFormCallback(this, resultCode));
  }

  static final class PostFormCallback implements u90.e_2 {
    final ApiClient client;
    final int resultCode;

    PostFormCallback(ApiClient client, int resultCode) {
      this.client = client;
      this.resultCode = resultCode;
    }

    @Override
    public void a(u90.d_2 call, final IOException e) {
      Logger2.debug("haizhi", r0_2.f("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          client.onResult(false,e.toString(),resultCode);
        }
      });
    }

    @Override
    public void b(u90.c0_2 response) throws IOException {
      // Read before branching, so both GetSuccessRunnable and GetFailureRunnable carry the body.
      String json = response.g.string();
      if (response.d()){
        client.mainHandler.post(new GetSuccessRunnable(this,json));
      }else{
        client.mainHandler.post(new GetFailureRunnable(this,json));
      }

    }
  }

  /**
   * Always invoked from mainHandler. success is false both for failures in a(), where json is the
   * exception text, and for non-success replies.
   */
  public abstract void onResult(boolean success, String json,int resultCode);

  /**
   * Returns defaultValue when the stored value is null or empty, and also when the lookup throws
   * RequestException, since urlByKey keeps its initial value.
   */
  public final String getConfigValue(String key, String defaultValue) {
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
  public final void postParams(String url, Map<String, String> params, u90.q_2 formBody, final ResponseCallback callback) {
    // As in postJson, each params entry becomes a header and a null map throws.
    u90.s_2.a_2 headersbuilder = new u90.s_2.a_2();
    for (final String key : params.keySet()) {
      String value = params.get(key);
      headersbuilder.a(key, value);
    }
    u90.s_2 headers = headersbuilder.d();

    u90.x_2 httpClient =  createClient();
    u90.z_2.a_2 builder = new u90.z_2.a_2();
    builder.k(url);
    builder.f(headers);
    builder.h(formBody);
    u90.z_2 request = builder.b();
    u90.d_2 call = httpClient.a(request);

    ((y90.e_2) call).Z(new PostParamsCallback(this, callback));
  }

  static final class PostParamsCallback implements u90.e_2 {
    final ApiClient client;
    final ResponseCallback callback;

    PostParamsCallback(ApiClient client, ResponseCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public void a(u90.d_2 call, final IOException e) {
      Logger2.warn("haizhi", r0_2.f("onFailure:", e));
      client.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onResult(-1, e.toString());
        }
      });
    }

    @Override
    public void b(u90.c0_2 response) throws IOException {
      // As in PostJsonCallback, every received reply is reported as 0 whatever response.d()
      // returns.
      final String json = response.g.string();
      Logger2.debug("haizhi", d0_2.d("onResponse json:", json));
      client.mainHandler.post(new SuccessNotifier(this,json));
    }
  }
}
