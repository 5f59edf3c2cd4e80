/*
 * Turns an OkHttp reply into a ResponseCallback result on the owning ApiClient's main handler. A
 * transport failure gives -1 with the exception text. A 2xx reply is read on the worker thread and
 * passed as 0 with its body through JsonSuccessRunnable. Any other status closes the response
 * unread and reports -1 with an empty string through JsonFailureRunnable.
 */
package app.net2;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.r0_2;

import http.ResponseCallback;

import java.io.IOException;

import logging.Logger2;

public final class JsonResponseCallback implements okhttp3.Callback {

  public final ApiClient client;
  public final ResponseCallback callback;

  public JsonResponseCallback(ApiClient client, ResponseCallback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void onFailure(okhttp3.Call call, final IOException e) {
    Logger2.debug("haizhi", r0_2.concat("onFailure:", e));
    client.mainHandler.post(
        new Runnable() {
          @Override
          public void run() {
            callback.onResult(-1, e.toString());
          }
        });
  }

  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
    if (response.isSuccessful()) {
      String json = response.body().string();
      Logger2.debug("haizhi", d0_2.concat("json:", json));
      client.mainHandler.post(new JsonSuccessRunnable(this, json));
    } else {
      response.close();
      client.mainHandler.post(new JsonFailureRunnable(this));
    }
  }
}
