/*
 * Opens the testable vehicle models web page, taking its address from the "url" extra or else a
 * default from AppUtils. Two static launchers start it: launchWithUrl passes an explicit address,
 * while launchFromFunction first requires network, login and a serial, then may pass function-code
 * extras. Both record the same analytics event after starting the activity. While shown, the page
 * reports page start and end to analytics, and swiping is allowed only between resume and pause.
 */
package com.renvenix.x431pro.activity.testablemodels;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.util4.CommonUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.util5.NetworkUtils;
import app.util5.AppUtils;

import analytics.AnalyticsHelper;

import analytics.Analytics;

/**
 * 可测试车型
 */
public class TestableModelsActivity extends BaseWebActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is forced only when isMaxliteExclusive is set; otherwise the orientation is
		// left at the activity's default.
		if (GDApplication.isMaxliteExclusive) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static void launchWithUrl(Activity activity, String url) {
		Intent intent = new Intent(activity, TestableModelsActivity.class);
		intent.putExtra("url", url);
		intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (CommonUtils.isMultiWindowEnabled()) {
			CommonUtils.startActivitySafely(activity, intent);
		} else {
			activity.startActivity(intent);
		}
		AnalyticsHelper.trackEvent("APKTestableVehicleClick");
	}

	public static void launchFromFunction(Activity activity, Object... params) {

		// The checks run in the order network, login, serial; the first failure returns before any
		// launch or tracking.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showToast(activity, R.string.network);
			return;
		}
		String[] items = AppUtils.ITEMS;
		if (!LoginHelper.requireLogin(activity, 1)) {
			return;
		}
		if (AppUtils.isSerialPresent(activity) == false) {
			ToastUtils.showToast(activity, R.string.serial_empty);
			return;
		}

		if (CommonUtils.isMultiWindowEnabled()) {
			Intent intent = new Intent(activity, TestableModelsActivity.class);
			// Function code extras are added only when the first argument is a FunctionCodeInfo;
			// no "url" extra is set on this path, so getUrl falls back to the default address.
			if (params.length > 0 && (params[0] instanceof FunctionCodeInfo)) {
				FunctionCodeInfo functionCodeInfo = (FunctionCodeInfo) params[0];
				intent.putExtra("functionCode",
						functionCodeInfo.getFunctionCode());
				intent.putExtra("activityType",
						functionCodeInfo.getActivityType());
			}
			CommonUtils.startActivitySafely(activity, intent);
		} else {
			if (activity instanceof BaseActivity) {
				activity.startActivity(new Intent(activity,
						TestableModelsActivity.class));
			} else if (activity instanceof MainActivity) {
				activity.startActivity(new Intent(activity,
						TestableModelsActivity.class));
			}
		}
		AnalyticsHelper.trackEvent("APKTestableVehicleClick");
	}

	@Override
	public final String getTitleText() {
		return getString(AppUtils.isMeasurableCarRegion(this) ? com.launch.core.R.string.text_measurabecar
				: R.string.test_car_model);
	}

	@Override
	public final String getUrl() {
		// A missing or empty "url" extra, as sent by launchFromFunction, selects the default
		// address.
		if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
			return AppUtils.getDefaultUrl(this);
		}
		return getIntent().getStringExtra("url");
	}

	@Override
	public final void onPause() {
		super.onPause();
		Analytics.onPageEnd(this, "TestableModelsActivity");
		// Swiping stays enabled only while the page is in the foreground, matching the call in
		// onResume.
		setSwipeEnabled(false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		Analytics.onPageStart(this, "TestableModelsActivity");
		setSwipeEnabled(true);
	}
}
