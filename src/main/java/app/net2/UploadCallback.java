/*
 * OkHttp callback for an upload. It reads the response body as JSON, and when code is 0 it passes
 * data.file_url on through UrlResultRunnable. A non-zero code, a parse error or a transport
 * failure instead reports -1 with the raw JSON or the exception text. Every listener call is
 * posted to host.mainHandler, so the listener runs on that handler's thread.
 */
package app.net2;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.r0_2;
import http.ResponseCallback;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import logging.Logger2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadCallback implements Callback {

	public final HttpHelper host;
	public final ResponseCallback listener;

	@Override // http.Callback
	public final void onFailure(Call call, IOException e) {
		Logger2.info("haizhi", r0_2.concat("onFailure:", e));
		host.mainHandler.post(new Runnable() {

			@Override // java.lang.Runnable
			public final void run() {
				UploadCallback.this.listener.onResult(-1, e.toString());
			}
		});
	}

	@Override // http.Callback
	public final void onResponse(Call call, Response response) throws IOException {
		// The body is read once into a string, because the error branch below reuses this text.
		String json = response.body().string();
		Logger2.info("haizhi", d0_2.concat("json:", json));
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing code, data or file_url throws JSONException and ends in the
			// JsonErrorRunnable path.
			if (jsonObject.getInt("code") == 0) {
				String url = jsonObject.getJSONObject("data").getString("file_url");
				host.mainHandler.post(new UrlResultRunnable(this, url));
			} else {
				host.mainHandler.post(new Runnable() {

					@Override // java.lang.Runnable
					public final void run() {
						UploadCallback.this.listener.onResult(-1, json);
					}
				});
			}
		} catch (JSONException e) {
			host.mainHandler.post(new JsonErrorRunnable(this, e));
			e.printStackTrace();
		}
	}

	public UploadCallback(HttpHelper httpHelper, ResponseCallback listener) {
		this.host = httpHelper;
		this.listener = listener;
	}
}
