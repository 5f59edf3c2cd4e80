/*
 * Wraps a ResponseCallback and parses raw JSON into CarDataResponse before passing it on.
 */
package fittings.beimai;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import vehicle.beans.CarDataResponse;
import http.ResponseCallback;
import app.net2.BaseResponse2;

/**
 * 解析网络请求的返回结果，增加额外的code判断。
 * {@link BaseResponse}
 */
public final class ParseResultCallback implements ResponseCallback {

	private final ResponseCallback delegate;

	public ParseResultCallback(ResponseCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onResult(final int returnType, Object rawResult) {
		// Only a returnType 0 whose JSON parses to a response with code 0 goes on as 0 with the
		// parsed object; everything else, such as code -8 or bad JSON, goes on as -1 with the raw
		// result.
		if (returnType == 0) {
			try {
				final BaseResponse2 response = new Gson().fromJson((String) rawResult, CarDataResponse.class);
				if (response != null && response.getCode() == 0) {
					delegate.onResult(0, response);
					return;
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		delegate.onResult(-1, rawResult);
	}
}
