/*
 * Queries three device endpoints by serial number and turns each JSON reply into a response
 * object. Each method follows the same path: resolve a URL, gather the serial number, stored user
 * id and access token, compute a signature through SignUtils, append everything as query
 * parameters, run a blocking GET on the inherited client and parse the body. A non-2xx status, an
 * empty body or an IOException all yield null rather than an exception, so callers must check the
 * result. execute() blocks the calling thread until the reply arrives.
 */
package api.device;

import abbi.io.abbisdk.g0_2;

import android.content.Context;
import android.text.TextUtils;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.net2.BaseService;
import app.util2.LocaleUtils;

import com.google.gson.Gson;

import prefs.PreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lmp.service.CardInfoListResponse;
import lmp.service.ConfEndTimeResponse;
import lmp.service.DbListResponse;

import http.RequestException;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Request;

import okhttp3.internal.connection.RealCall;

public final class DeviceApi extends BaseService {

	public DeviceApi(Context context) {
		super(context);
	}

	/**
	 * The base URL comes from DiagSoftRepository, so only the path is fixed here. The signature
	 * covers the serial number, user id and language, which are all in the map when signing
	 * happens; the sign parameter is added afterwards, so it is not part of its own input.
	 */
	public final CardInfoListResponse fetchServiceValidity(String serialNumber) {
		String url = new app.remote2.DiagSoftRepository(this.context).getServiceBaseUrl() + "/DeviceManager/getServiceValidity?";
		String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
		String token = LoginHelper.getAccessTokenOrToken();
		HashMap<String, String> params = new HashMap<String, String>();
		if (TextUtils.isEmpty("SECURITY_GATEWAYS")) {
			params.put("cate_code", "SECURITY_GATEWAYS");
		}
		params.put("serial_number", serialNumber);
		params.put("user_id", userId);
		params.put("lang", LocaleUtils.getLanguage());
		// Parameters are added in the map's iteration order, not insertion order;
		// addQueryParameter percent-encodes each key and value.
		HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addQueryParameter(entry.getKey(), entry.getValue());
		}
		String sign = SignUtils.signParams(token, params);
		builder.addQueryParameter("sign", sign);
		Request.Builder rb = new Request.Builder();
		rb.url(builder.build());
		rb.get();
		Request request = rb.build();
		CardInfoListResponse list = null;
		try {
			// try-with-resources closes the response even when reading or parsing throws;
			// body().string() reads the whole body into memory at once.
			try (Response response = ((RealCall) client.newCall(request)).execute()) {
				if (response.isSuccessful()) {
					String bodyString = response.body().string();
					if (!TextUtils.isEmpty(bodyString)) {
						list = new Gson().fromJson(bodyString,
								CardInfoListResponse.class);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Uses the configured get_conf_info_time URL when getConfigUrl returns a non-empty value, and
	 * the fixed fallback endpoint otherwise. Unlike the other two methods, it parses through the
	 * inherited parseJson rather than a new Gson.
	 */
	public final ConfEndTimeResponse fetchConfInfoTime(String serialNumber)
			throws RequestException {
		String interfaceBaseUrl = getConfigUrl("get_conf_info_time");
		String url;
		if (TextUtils.isEmpty(interfaceBaseUrl)) {
			url = "https://api.vendor.example/rest/syscode/getConfInfoTime.json";
		} else {
			url = interfaceBaseUrl;
		}
		String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
		String token = LoginHelper.getAccessTokenOrToken();
		Map<String, String> params = g0_2.hashMapOf("serialNo", serialNumber);
		// Only serialNo is signed: sign and cc (the user id) are put into the map after signing,
		// so they are sent but not covered by the signature.
		String sign = SignUtils.signSortedValues(token, params);
		params.put("sign", sign);
		params.put("cc", userId);
		HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addQueryParameter(entry.getKey(), entry.getValue());
		}
		Request.Builder rb = new Request.Builder();
		rb.url(builder.build());
		rb.get();
		Request request = rb.build();
		ConfEndTimeResponse result = null;
		try {
			try (Response response = ((RealCall) client.newCall(request)).execute()) {
				if (response.isSuccessful()) {
					String bodyString = response.body().string();
					if (!TextUtils.isEmpty(bodyString)) {
						result = parseJson(bodyString, ConfEndTimeResponse.class);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same request shape as fetchConfInfoTime, with the get_db_info_list config key and fallback.
	 * Returns null on a failed status, an empty body or an IOException.
	 */
	public final DbListResponse fetchDbInfoList(String serialNumber)
			throws RequestException {
		String interfaceBaseUrl = getConfigUrl("get_db_info_list");
		String url;
		if (TextUtils.isEmpty(interfaceBaseUrl)) {
			url = "https://api.vendor.example/rest/syscode/getDBInfoList.json";
		} else {
			url = interfaceBaseUrl;
		}
		String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
		String token = LoginHelper.getAccessTokenOrToken();
		Map<String, String> params = g0_2.hashMapOf("serialNo", serialNumber);
		String sign = SignUtils.signSortedValues(token, params);
		params.put("sign", sign);
		params.put("cc", userId);
		HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addQueryParameter(entry.getKey(), entry.getValue());
		}

		Request.Builder rb = new Request.Builder();
		rb.url(builder.build());
		rb.get();
		Request request = rb.build();
		DbListResponse result = null;
		try {
			try (Response response = ((RealCall) client.newCall(request)).execute()) {
				if (response.isSuccessful()) {
					String bodyString = response.body().string();
					if (!TextUtils.isEmpty(bodyString)) {
						result = new Gson().fromJson(bodyString,
								DbListResponse.class);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
