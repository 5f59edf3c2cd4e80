/*
 * Opens the pick-up web page for a vehicle. Extras from the launching intent fill the user, store,
 * software and vehicle fields, and getUrl builds the address from those fields, so loadInitialUrl
 * must read the extras before it calls getUrl. The page address comes from a config key with a
 * built-in fallback. It receives the style, the vehicle fields and the access token as query
 * parameters, and is signed before it is handed to the web fragment.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.common.LoginHelper;

import ossupload.RequestSigner;

import app.util5.NetworkUtils;

import app.workorder4.WebFragment;

public class PickUpWebActivity extends BaseWebActivity {
	
	public String userId, storeId, softId, carBrand, carModel, carYear, plateNum, vin;
	
	@Override
	public final void loadInitialUrl() {
		Bundle arguments = getIntent().getExtras();	
		// Without extras, every field stays null and is passed to appendParams as null.
		if(arguments != null) {
			userId = (String) arguments.get("userId");
			storeId = (String) arguments.get("storeId");
			softId = (String) arguments.get("softId");
			carBrand = (String) arguments.get("carBrand");
			carModel = (String) arguments.get("carModel");	    		
			carYear = (String) arguments.get("carYear");
			plateNum = (String) arguments.get("plateNum");	    		
			vin = (String) arguments.get("vin");
		}
		if (!GDApplication.showWebTitle)
            setHeadVisibility(View.GONE);
		replaceFragment(WebFragment.class.getName(), WebViewFragment.newWebArguments(getUrl()));
	}
	
	@Override
	public final String getUrl() {
		String path = NetworkUtils.UrlBuilder.getConfigUrl("ecologyWebPickUp", "https://ecology.service.example/pickup/pickup.html");
		String url = NetworkUtils.UrlBuilder.appendParams(false, path,
				"style", "" + NetworkUtils.UrlBuilder.getStyle(this),
				"userId", userId,
				"storeId", storeId,
				"softId", softId,
				"carBrand", carBrand,
				"carModel", carModel,
				"carYear", carYear,
				"plateNum", plateNum,
				"vin", vin,
				"access_token", LoginHelper.getAccessToken());
		
		return RequestSigner.sign(url);
	}

	@Override
	public final String getTitleText() {
		return null;
	}
}
