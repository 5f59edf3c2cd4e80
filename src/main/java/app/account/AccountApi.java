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

import preferences.PreferenceHelper;

import app.common.toast.SignUtils;

import u90.a0_2;
import u90.c0_2;
import u90.d_2;
import u90.e_2;
import u90.q_2;
import u90.z_2;

import app.util5.NetworkUtils;

/**
 * Static helpers for signed account requests. Results reach ResultCallback on the UI thread,
 * except the offline error.
 */
public final class AccountApi {
	public static void loadInvoiceList(final Activity activity, final ResultCallback<List<InvoiceItem>> callback) {
		String userId = PreferenceHelper.getPrefs(activity).getString("user_id");
		String accessToken = LoginHelper.getAccessTokenOrToken();

		// With no activity, the callback is never called.
		if (activity == null) {
			return;
		}

		// Without a login, the 401 message is reported and no request is sent.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
			callback.onError(activity.getString(R.string.cy_error_code_tips_401));
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("user_id", userId);
		// The signature covers only user_id. It is then sent as a query parameter beside it.
		String sign = SignUtils.signParams(accessToken, params);

		String url = NetworkUtils.UrlBuilder.resolveUrl(AppConfig.Urls.buyerGetReceivingAddressList);
		url = NetworkUtils.UrlBuilder.appendParams(false, url, "user_id", userId, "sign", sign);
		// A null body means no form is attached. ListResultCallback checks the code and parses the
		// list.
		postRequest(activity, url, null, new ListResultCallback(callback, activity));
	}

	/**
	 * The activity must stay usable until the reply, because every result is posted through it.
	 */
	public static void postRequest(final Activity activity, String url, a0_2 formBody, final ResultCallback<JSONObject> callback) {
		// When offline, onError runs at once on the caller's thread, before any request is built.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			callback.onError(activity.getString(R.string.common_network_unavailable));
			return;
		}
		if (formBody instanceof q_2) {
			q_2 body = (q_2) formBody;
			for (int i = 0; i < body.c(); ++i) {
				u90.t_2.b_2.e(body.a(i), 0, 0, true, 3);
				u90.t_2.b_2.e(body.b(i), 0, 0, true, 3);
			}
		}
		z_2 request;
		if (formBody == null) {
			z_2.a_2 builder = new z_2.a_2();
			builder.k(url);
			request = builder.b();
		} else {
			z_2.a_2 builder2 = new z_2.a_2();
			builder2.k(url);
			builder2.h(formBody);
			request = builder2.b();
		}

		d_2 call = HttpInitializer.getClient(activity).a(request);
		((y90.e_2) call).Z(new e_2() {
			@Override
			public void a(d_2 call, IOException e) {
				e.getMessage();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onError(e.getMessage());
					}
				});
			}

			@Override
			public void b(c0_2 response) throws IOException {
				// The body is read here, off the UI thread. Only the resulting string is handed
				// on.
				String content = response.g.string();
				activity.runOnUiThread(new ResponseRunnable(callback, response, content));
			}
		});
	}

	/**
	 * The first missing required field is reported and nothing is sent. Required fields are
	 * province, city, district, address detail, receiver name and mobile phone. The other fields
	 * may be null.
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

		Map<String, String> params = p0_2.g(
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

		// The signature covers the map as it stands, before "sign" itself is added, so null-valued
		// entries are present.
		String sign = SignUtils.signParams(accessToken, params);
		params.put("sign", sign);

		List<String> names = new ArrayList<>();
		List<String> values = new ArrayList<>();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Null optional fields are left out of the form rather than sent empty.
			if (entry.getValue() == null) {
				continue;
			}
			names.add(u90.t_2.b_2.a(entry.getKey(), 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
			values.add(u90.t_2.b_2.a(entry.getValue(), 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
		}
		q_2 formBody = new q_2(names, values);
		postRequest(activityParam, url, formBody, new ResultCallback() {
			@Override
			public void onError(String error) {
				activityRef.onError(error);
			}

			@Override
			public void onSuccess(Object result) throws Exception {
				JSONObject jsonObject = (JSONObject) result;
				int code = jsonObject.getInt("code");
				// 10002 gets a local invalid-token text. Any other nonzero code shows the server's
				// msg.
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
	 * onSuccess may throw. ResponseRunnable turns such an exception into onError with its message.
	 */
	public interface ResultCallback<T> {
		void onError(String error);

		void onSuccess(T result) throws Exception;
	}

}
