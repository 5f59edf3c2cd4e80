/*
 * Wraps two account endpoints over one shared request helper: fetching the buyer's invoice list
 * and saving a receiving address. Each entry point checks its inputs first, signs its parameters
 * with the access token through SignUtils, and hands a URL and an optional form body to
 * postRequest. postRequest enqueues the call on the client from HttpInitializer and posts the
 * outcome back to the activity's UI thread, where ResponseRunnable parses the body into a
 * JSONObject. A wrapping ResultCallback then reads the server's code field before anything reaches
 * the caller's callback.
 */
package app.account;

import abbi.io.abbisdk.p0_2;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.x431.R;

import app.common.AppConfig;
import app.common.LoginHelper;

import http.HttpInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import prefs.PreferenceHelper;

import app.common.toast.SignUtils;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

import app.util5.NetworkUtils;

public final class AccountApi {
	/**
	 * Reads the stored user id and the current token, and reports the 401 tips string if either is
	 * empty, so no unsigned request goes out. Only user_id is signed, and both it and the sign
	 * travel as query parameters.
	 */
	public static void loadInvoiceList(final Activity activity, final ResultCallback<List<InvoiceBean>> callback) {
		String userId = PreferenceHelper.getPrefs(activity).getString("user_id");
		String accessToken = LoginHelper.getAccessTokenOrToken();

		if (activity == null) {
			return;
		}

		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
			callback.onError(activity.getString(R.string.cy_error_code_tips_401));
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("user_id", userId);
		String sign = SignUtils.signParams(accessToken, params);

		String url = NetworkUtils.UrlBuilder.resolveUrl(AppConfig.Urls.buyerGetInvoiceInfo);
		url = NetworkUtils.UrlBuilder.appendParams(false, url, "user_id", userId, "sign", sign);
		// A null body makes postRequest build a plain GET (the Request.Builder default), and
		// ListResultCallback turns a code-0 reply's data array into the list passed to callback.
		postRequest(activity, url, null, new ListResultCallback(callback, activity));
	}

	/**
	 * Fails at once with the network-unavailable string when there is no connection, so nothing is
	 * sent. A null formBody yields a GET to url, and any other body yields a POST carrying it.
	 * Every outcome after enqueue reaches callback on the activity's UI thread, so callback code
	 * may touch views.
	 */
	public static void postRequest(final Activity activity, String url, RequestBody formBody, final ResultCallback<JSONObject> callback) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			callback.onError(activity.getString(R.string.common_network_unavailable));
			return;
		}
		if (formBody instanceof FormBody) {
			FormBody body = (FormBody) formBody;
			for (int i = 0; i < body.size(); ++i) {
				body.name(i);
				body.value(i);
			}
		}
		Request request;
		if (formBody == null) {
			Request.Builder builder = new Request.Builder();
			builder.url(url);
			request = builder.build();
		} else {
			Request.Builder builder2 = new Request.Builder();
			builder2.url(url);
			builder2.post(formBody);
			request = builder2.build();
		}

		// enqueue runs the call on OkHttp's dispatcher threads, so onFailure and onResponse below
		// run off the main thread and must hop back through runOnUiThread.
		Call call = HttpInitializer.getClient(activity).newCall(request);
		((okhttp3.internal.connection.RealCall) call).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.getMessage();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onError(e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(okhttp3.Call call, Response response) throws IOException {
				// The body is read here on the network thread because string() does blocking I/O
				// and can be read only once. The UI-thread runnable gets the text that has already
				// been read.
				String content = response.body().string();
				activity.runOnUiThread(new ResponseRunnable(callback, response, content));
			}
		});
	}

	/**
	 * Validation stops at the first failure, in this order: login, then province, city and
	 * district together, then address detail, receiver name, and mobile number. Each missing field
	 * is reported as a not_empty message that names it. receivingAddressId, townStreet,
	 * receiverSex, fixedTelephone and isDefault are optional. Null ones still sit in the map
	 * passed to signParams but are left out of the posted form.
	 */
	public static void saveReceivingAddress(Activity activityParam, String userId, String accessToken,
			String receivingAddressId, String province, String city, String district, String townStreet,
			String addressDetail, String receiverName, String receiverSex, String
					mobileTelephone, String fixedTelephone, String isDefault,
			ResultCallback<JSONObject> activityRef) {
		if (activityParam == null) {
			return;
		}

		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
			activityRef.onError(activityParam.getString(R.string.speech_not_login));
			return;
		}
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
			activityRef.onError(activityParam.getString(R.string.not_empty, activityParam.getString(R.string.profile_address)));
			return;
		}
		if (TextUtils.isEmpty(addressDetail)) {
			activityRef.onError(activityParam.getString(R.string.not_empty, activityParam.getString(R.string.address_line1)));
			return;
		}
		if (TextUtils.isEmpty(receiverName)) {
			activityRef.onError(activityParam.getString(R.string.not_empty, activityParam.getString(R.string.recipient)));
			return;
		}
		if(TextUtils.isEmpty(mobileTelephone)){
			activityRef.onError(activityParam.getString(R.string.not_empty, activityParam.getString(R.string.register_hint_phone)));
			return;
		}

		String url = NetworkUtils.UrlBuilder.resolveUrl(AppConfig.Urls.buyerSaveReceivingAddress);

		Map<String, String> params = p0_2.hashMapOf(
				"user_id", userId,
				"province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("address_detail", addressDetail);
		params.put("receiver_name", receiverName);
		params.put("mobile_telephone", mobileTelephone);
		params.put("receiving_address_id", receivingAddressId);
		params.put("town_street", townStreet);
		params.put("receiver_sex", receiverSex);
		params.put("fixed_telephone", fixedTelephone);
		params.put("is_default", isDefault);

		// The sign is computed before it is put into params, so it covers every other field but
		// not itself.
		String sign = SignUtils.signParams(accessToken, params);
		params.put("sign", sign);

		List<String> names = new ArrayList<>();
		List<String> values = new ArrayList<>();

		// Null values are skipped so they never reach the form. Names and values are
		// percent-encoded here with the same character set because this FormBody constructor takes
		// its lists already encoded.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			names.add(okhttp3.HttpUrl.Companion.canonicalize$okhttp(entry.getKey(), 0, entry.getKey().length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
			values.add(okhttp3.HttpUrl.Companion.canonicalize$okhttp(entry.getValue(), 0, entry.getValue().length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
		}
		FormBody formBody = new FormBody(names, values);
		// Inline code check with the same rules as JsonResultCallback. On code 0 the whole JSON
		// object goes to activityRef.
		postRequest(activityParam, url, formBody, new ResultCallback() {
			@Override
			public void onError(String error) {
				activityRef.onError(error);
			}

			@Override
			public void onSuccess(Object result) throws Exception {
				JSONObject jsonObject = (JSONObject) result;
				int code = jsonObject.getInt("code");
				if (code == 10002) {
					activityRef.onError(activityParam.getString(R.string.invalid_token));
				} else if (code != 0) {
					activityRef.onError(jsonObject.getString("msg"));
				} else {
					activityRef.onSuccess(jsonObject);
				}
			}
		});
	}

	/**
	 * Result contract for the requests above. onSuccess may throw. When it runs inside
	 * ResponseRunnable, that exception is caught and its message is then passed to onError on the
	 * same callback.
	 */
	public interface ResultCallback<T> {
		void onError(String error);

		void onSuccess(T result) throws Exception;
	}

}
