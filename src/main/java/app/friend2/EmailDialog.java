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
	public void onInputCleared(java.lang.String string) {
		if ((!StringUtils.isEmpty(string)) && StringUtils.isEmail(string)) {
			PreferenceHelper.getInstance(this.context).putString("web_remote_tech_email", string);
			if (!NetworkUtils.isNetworkAvailable(this.context)) {
				return;
			}
			int i = RemoteAccountFragment.requestCode;
			app.dialog.LoadingDialog.showLoading(this.owner.mContext);
			if (this.owner.emailCallback == null) {
				RemoteAccountFragment remoteAccountFragment = this.owner;
				remoteAccountFragment.emailCallback = remoteAccountFragment.new SendEmailCallback(this.owner.getActivity());
			}
			RemoteAccountFragment.SendEmailCallback  emailCallback = this.owner.emailCallback;
			java.lang.String string2 = this.owner.serialNo;
			java.lang.String string3 = this.owner.loginUser;
			java.lang.String string4 = this.owner.loginPass;
			java.lang.String string5 = NetworkUtils.getConfigUrl(emailCallback.context, "sendLanvoriaEmail", "");
			if (android.text.TextUtils.isEmpty(string5)) {
				string5 = "https://remote-help.example/Home/HttApi/sendEmail";
			}
			java.lang.String string6 = app.common.LoginHelper.getSignKey();
			java.lang.String string7 = PreferenceHelper.getInstance(emailCallback.context).getString("user_id");
			http.RequestParams requestParams = new http.RequestParams(null);
			requestParams.put("app_id", "YOUR_APP_ID");
			requestParams.put("serial_number", string2);
			requestParams.put("user_name", string3);
			requestParams.put("password", string4);
			requestParams.put("email", string);
			requestParams.put("user_id", string7);
			requestParams.put("app_id", "YOUR_APP_ID");
			java.lang.String string8 = app.common.toast.SignUtils.signRequest(requestParams, string6);
			okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
			java.lang.String string9 = com.renvenix.x431pro.activity.GDApplication.appTag;
			builder.add("serial_number", string2);
			builder.add("user_name", string3);
			builder.add("password", string4);
			builder.add("email", string);
			builder.add("user_id", string7);
			builder.add("app_id", "YOUR_APP_ID");
			builder.add("sign", string8);
			emailCallback.postWithResultCode(string5, builder.build(), 4370);
			dismiss();
			return;
		}
		ToastUtils.show(this.context, owner.getString(com.renvenix.x431.R.string.mine_bind_email_error));
	}
}
