/*
 * Opens a web view whose URL is built from the launching intent's string extras. getUrl takes the
 * "url" extra as its base and appends the other values as query parameters. loadInitialUrl passes
 * that URL to WebViewFragment.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.util5.NetworkUtils;

public class JingdongActivity extends BaseWebActivity {
	public static final int DEFAULT_MODE =  0;

	@Override
	public final String getTitleText() {
		return null;
	}

	@Override
	public final void loadInitialUrl() {
		replaceFragment(WebViewFragment.class.getName(), WebViewFragment.buildArguments(getUrl()));
	}

	@Override
	public final String getUrl() {
		// Arguments after the base URL and the flag alternate between parameter name and value;
		// clientId and clientSecret are fixed literals, and every other value is an intent extra.
		return NetworkUtils.UrlBuilder.buildUrl(false, getIntent().getStringExtra("url"), "token", getIntent().getStringExtra("token"), "troubleID", getIntent().getStringExtra("troubleID"), "vinCode", getIntent().getStringExtra("vinCode"), "carModelBrand", getIntent().getStringExtra("carModelBrand"), "clientId", "YOUR_CLIENT_ID","clientSecret","YOUR_CLIENT_SECRET","troubleMessage",getIntent().getStringExtra("troubleMessage"), "latitude", getIntent().getStringExtra("latitude"), "longitude", getIntent().getStringExtra("longitude"));
	}
}
