/*
 * Takes an email address typed into a dialog shown by RemoteAccountFragment and, when it is a
 * valid address, posts a signed request that mails the remote-assistance login to it. A valid
 * address is first saved to preferences. Then, only if the network is up, a loading dialog opens,
 * the fragment's shared SendEmailCallback is created on first use, and a form carrying serial
 * number, user name, password, email and user id is posted. That callback's onResult closes the
 * loading dialog and reports the outcome. An empty or malformed address only shows an error toast.
 */
package app.friend2;

import app.common.toast.ToastUtils;

import app.util5.StringUtils;

import prefs.PreferenceHelper;

import app.util5.NetworkUtils;

public final class EmailDialog extends app.dialog.AutoCompleteDialog {
	public final RemoteAccountFragment owner;
	public EmailDialog(RemoteAccountFragment owner, android.content.Context context, java.lang.String string, java.lang.String string2) {
		super(context, string,string2);
		this.owner = owner;
	}

	@Override
	public void onInputEntered(java.lang.String string) {
		dismiss();
	}

	@Override
	public void onInputCleared(java.lang.String email) {
		if ((!StringUtils.isEmpty(email)) && StringUtils.isEmail(email)) {
			PreferenceHelper.getInstance(this.context).putString("web_remote_tech_email", email);
			// The address is already saved when this check fails, so with no network it is kept
			// for next time but nothing is sent and no message is shown.
			if (!NetworkUtils.isNetworkAvailable(this.context)) {
				return;
			}
			int emailRequestCode = RemoteAccountFragment.requestCode;
			app.dialog.LoadingDialog.showLoading(this.owner.mContext);
			if (this.owner.emailCallback == null) {
				RemoteAccountFragment remoteAccountFragment = this.owner;
				remoteAccountFragment.emailCallback = remoteAccountFragment.new SendEmailCallback(this.owner.getActivity());
			}
			RemoteAccountFragment.SendEmailCallback  emailCallback = this.owner.emailCallback;
			java.lang.String serialNo = this.owner.serialNo;
			java.lang.String userName = this.owner.loginUser;
			java.lang.String password = this.owner.loginPass;
			// The endpoint comes from the app's remote config under this key; an empty result
			// falls back to the fixed address below.
			java.lang.String url = NetworkUtils.getConfigUrl(emailCallback.context, "sendLanvoriaEmail", "");
			if (android.text.TextUtils.isEmpty(url)) {
				url = "https://remote-help.example/Home/HttApi/sendEmail";
			}
			java.lang.String signKey = app.common.LoginHelper.getSignKey();
			java.lang.String userId = PreferenceHelper.getInstance(emailCallback.context).getString("user_id");
			http.RequestParams requestParams = new http.RequestParams(null);
			requestParams.put("app_id", "YOUR_APP_ID");
			requestParams.put("serial_number", serialNo);
			requestParams.put("user_name", userName);
			requestParams.put("password", password);
			requestParams.put("email", email);
			requestParams.put("user_id", userId);
			requestParams.put("app_id", "YOUR_APP_ID");
			// The sign is computed over the RequestParams copy, while the form below repeats the
			// same fields plus that sign. Changing a field in only one of the two places would
			// post values that the sign was not computed over.
			java.lang.String sign = app.common.toast.SignUtils.signRequest(requestParams, signKey);
			okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
			java.lang.String appTag = com.renvenix.x431pro.activity.GDApplication.appTag;
			builder.add("serial_number", serialNo);
			builder.add("user_name", userName);
			builder.add("password", password);
			builder.add("email", email);
			builder.add("user_id", userId);
			builder.add("app_id", "YOUR_APP_ID");
			builder.add("sign", sign);
			emailCallback.postWithResultCode(url, builder.build(), 4370);
			dismiss();
			return;
		}
		ToastUtils.show(this.context, owner.getString(com.renvenix.x431.R.string.mine_bind_email_error));
	}
}
