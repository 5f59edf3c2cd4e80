/*
 * Login screen that prefills the serial number, checks both fields, then runs a background login
 * and stores the returned token fields in preferences. onClick validates input and issues request
 * 500 through dialogHelper; doInBackground, onSuccess and onFailure each handle only id 500, so
 * any other id returns null or does nothing. A successful reply sets RESULT_OK and finishes; an
 * unsuccessful or null reply sets RESULT_CANCELED and finishes; onFailure sets RESULT_CANCELED
 * without calling finish itself.
 */
package com.renvenix.x431pro.activity.diagnose.ecu_refresh;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.cloud.model.DeviceToken;
import app.cloud.model.TokenResponse;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.LoginBaseActivity;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;

import core.ActivityStack;
import prefs.PreferenceHelper;

import norverex.NorveRexClient;

import http.RequestException;

import app.util5.NetworkUtils;

public class SkyLoginActivity extends LoginBaseActivity implements View.OnClickListener{

	public EditText passwordInput;
	public DropdownEditText usernameInput;

	/**
	 * Set to this in onCreate; the callbacks use it as their context.
	 */
	public SkyLoginActivity activity = null;
	public PreferenceHelper preferences;
	public String username, password;

	@Override
    public final Object doInBackground(int id) throws RequestException {
		switch (id) {
		case 500:
			NorveRexClient api = new NorveRexClient(activity);
			try {
				String UA = NetworkUtils.getUserAgent(activity);
				// Any exception is printed and swallowed, so the method falls through to return
				// null.
				return api.loginDevice(password, username, UA);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	public final void onFailure(int id, int code, Object data) {
		super.onFailure(id, code, data);
		switch (id) {
		case 500:
			ToastUtils.showResource(activity, R.string.login_fail);
			setResult(RESULT_CANCELED);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onSuccess(int id, Object data) {
		switch (id) {
		case 500:
			if (data != null) {
				TokenResponse tr = (TokenResponse) data;
				// Code 0 is the only success; a null token still gives the success toast and
				// RESULT_OK, just without stored values.
				boolean isSuccess = tr.getCode() == 0;
				if (isSuccess) {
					DeviceToken token = tr.getResult();

					if (token != null) {
						preferences.putString("SKY_TOKEN", token.getToken());
						preferences.putString("SKY_REFRESHTOKEN", token.getRefreshToken());
						preferences.putString("", token.getUpdateTime());
						preferences.putString("SKY_SERVICEPROVIDERID", token.getServiceProviderId());
						preferences.putString("SKY_DEVICEID", token.getDeviceId());
					}
					ToastUtils.showResource(activity, R.string.login_succeed);
					setResult(RESULT_OK);
				} else {
					setResult(RESULT_CANCELED);
				}
			} else {
				setResult(RESULT_CANCELED);
				NToast.shortToast(activity, R.string.common_network_error);
			}

			finish();
			break;
		default:
			break;
		}
	}

	@Override
    public final void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must be assigned before the preference and toast calls that use activity.
		activity = this;
		preferences = PreferenceHelper.getInstance(activity);
		PreferenceHelper.getInstance(activity).removeKey("savedUpgradeSerialNo");
		ActivityStack.getInstance().add(activity);
		setContentView(R.layout.sky_login);

		usernameInput = findViewById(R.id.edit_username);
		// Both fields are limited to 20 characters.
		usernameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// A local that shadows the username field; the fields are filled only when login is
		// clicked.
		String username = PreferenceHelper.getInstance(activity).getString("serialNo");
		usernameInput.setText(username);
		passwordInput = findViewById(R.id.edit_password);
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		Button loginButton = findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		Button cancelBtn = this.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);

	}

	@Override
    public final void onPause() {
		super.onPause();
	}

	@Override
    @SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			username = usernameInput.getText().toString();
			password = passwordInput.getText().toString();

			if (TextUtils.isEmpty(username)) {
				ToastUtils.showResource(activity, R.string.retrieve_password_input_sn);
				// Early returns track the click themselves, so each path records it exactly once.
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtils.showText(activity, "");
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			// Id 500 matches the case handled in doInBackground, onSuccess and onFailure.
			dialogHelper.request(500, true, this);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
