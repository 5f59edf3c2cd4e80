/*
 * Opens the store setting web page, titled from a string resource. checkLocationAndOpen is the
 * entry point and checks GPS first. If GPS is on, the page opens straight away; otherwise a dialog
 * offers the system location settings or, on refusal, opens the page anyway. launchStoreSetting
 * chooses how to start the activity from the caller's type. getUrl builds the signed page address
 * from the stored user id and the access token.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.dialog.DialogHelper;

import app.common.LoginHelper;

import app.diag.CloudDataHelper;

import prefs.PreferenceHelper;

import ossupload.RequestSigner;

import app.util5.AppUtils;
import app.util5.GpsStatusUtil;
import app.util5.NetworkUtils;

import app.workorder4.WebFragment;

public class StoreSettingActivity extends BaseWebActivity {
	
	@Override
	public final void loadInitialUrl() {
		replaceFragment(WebFragment.class.getName(), WebViewFragment.newWebArguments(getUrl()));
	}
	
	@Override
	public final String getUrl() {
		String path = NetworkUtils.UrlBuilder.getConfigUrl("ecologyWebStoreSetting", "https://ecology.service.example/pickup/setshop.html");
		// The user id is read from preferences each time the URL is built, not passed in by the
		// caller.
		String userId = PreferenceHelper.getInstance(this).getString("user_id");
		String url = NetworkUtils.UrlBuilder.appendParams(false, path,
				"style", "" + NetworkUtils.UrlBuilder.getStyle(this),
				"userId", userId,
				"access_token", LoginHelper.getAccessToken());
		return RequestSigner.sign(url);
	}
	
	@Override
	public final String getTitleText() {
		return getString(R.string.mine_smalleco_store_setting);
	}
	
	public static void checkLocationAndOpen(final Activity activity) {
        if (activity != null) {           
        	// Cloud data is turned off before any branch, including the path where the user goes
        	// to location settings and the store page is never opened.
        	CloudDataHelper.getInstance(activity).setEnabled(false);
            if (GpsStatusUtil.isGpsEnabled(activity)) {
                launchStoreSetting(activity);
            } else {
                new DialogHelper() {

                    @Override
                    public void onConfirm() {
                        // Confirming leaves for the system location settings without opening the
                        // store page; NEW_TASK lets the settings screen start in its own task.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void onCancel() {
                        launchStoreSetting(activity);
                    }
                }.showDialogWithSecond(activity, R.string.dialog_title_default, R.string.gps_cant_use, R.string.btn_confirm, R.string.text_refuse, true);
            }
        }		
	}
	
	public static void launchStoreSetting(Activity activity) {
		// Known app activities go through openActivity with an intent from
		// createLastActivityIntent; any other activity gets a plain explicit intent.
		if ((activity instanceof BaseActivity) || (activity instanceof MainActivity)) {
			AppUtils.openActivity(activity, StoreSettingActivity.class, SuperActivity.createLastActivityIntent(activity));
        } else {
        	Intent intent = new Intent(activity, StoreSettingActivity.class);
        	activity.startActivity(intent);
        }		
	}
}
