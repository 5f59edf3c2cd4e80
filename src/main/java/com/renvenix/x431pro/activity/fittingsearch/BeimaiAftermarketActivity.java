/*
 * Opens a landscape web screen that hosts BeimaiWebFragment. launch checks the network and login,
 * then puts the title and the productId (under the key "url") into the intent extras.
 * loadInitialUrl reads the title back into the field and hands the same extras to the fragment.
 * Back navigation waits for the fragment's fetchPartsData callback before the screen closes.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;

public class BeimaiAftermarketActivity extends BaseWebActivity {
	public String title;

	public static void launch(Activity activity, String title, String productId,
							  Object... args) {
		// A null activity or no network ends the call; the activity starts only when requireLogin
		// returns true.
		if (activity == null) return;
		if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
			ToastUtils.show(GDApplication.appContext, R.string.common_network_unavailable);
			return;
		}
		if (LoginHelper.requireLogin(activity, 3)) {
			Intent intent = new Intent(activity, BeimaiAftermarketActivity.class);
			// Only a FunctionCodeInfo in the first vararg is used; any other arguments are
			// ignored.
			if (args.length > 0 && args[0] instanceof FunctionCodeInfo) {
				intent.putExtra("functionCode", ((FunctionCodeInfo)args[0]).getFunctionCode());
				intent.putExtra("activityType", ((FunctionCodeInfo)args[0]).getActivityType());
			}
			Bundle args2 = new Bundle();
	        args2.putString("title", title);
	        // The fragment gets the productId under the "url" key, not under a product key.
	        args2.putString("url", productId);
			intent.putExtras(args2);
			activity.startActivity(intent);
		}
    }

	@Override
	public final String getTitleText() {
		return title;
	}

	@Override
	public final String getUrl() {
		return null;
	}

	@Override
	public final void loadInitialUrl() {
		Intent intent = getIntent();
		Bundle extras = intent != null ? intent.getExtras() : null;
		// getTitleText returns this field, so the title is null until this method has run.
		title = extras.getString("title");
		replaceFragment(BeimaiWebFragment.class.getName(), extras);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public final void navigateBack() {
		// 先获取 BeimaiWebFragment，再调用 fetchPartsData
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(BeimaiWebFragment.class.getName());
		// If no fragment has this tag, the back press does nothing; super.navigateBack runs only
		// when fetchPartsData invokes its callback.
		if (fragment instanceof BeimaiWebFragment) {
			((BeimaiWebFragment) fragment).fetchPartsData(form -> {
				super.navigateBack();
			});
		}
	}
}
