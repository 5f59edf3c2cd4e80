/*
 * Opens a work order in a web page. updateOrderAndShow is the entry point and acts only on a
 * non-null order with an id. It either opens the page directly or first asks the server to update
 * the order status. It opens the page only if the reply has code 0, and shows a failure toast
 * otherwise. The activity reads the order and preview flag from its extras and builds a signed URL
 * from them and the access token. It also passes the order object to the web fragment as initial
 * data.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import app.inspection.WorkOrderList;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebViewFragment;

import java.io.IOException;

import org.json.JSONObject;

import app.common.LoginHelper;

import http.HttpInitializer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;


import app.workorder.OrderStatusFailToast;
import app.workorder.OpenWorkOrderWebTask;

import ossupload.RequestSigner;

import app.util5.NetworkUtils;

import app.workorder4.WebFragment;

public class WorkOrderWebActivity extends BaseWebActivity {
	
	public WorkOrderList order;
	public boolean isPreview;
	
	@Override
	public final void loadInitialUrl() {
		Bundle arguments = getIntent().getExtras();	
		if(arguments != null) {
			// The order_id key holds a whole WorkOrderList object, not an id string.
			order = (WorkOrderList) arguments.get("order_id");
			// getBoolean gives false for a missing key, so is_preview is sent as 0 unless the
			// caller set it.
			isPreview = arguments.getBoolean("is_preview");
		}
		if (!GDApplication.showWebTitle)
            setHeadVisibility(View.GONE);
		String fragmentName = WebFragment.class.getName();
		Bundle webArguments = WebViewFragment.newWebArguments(getUrl());
		webArguments.putSerializable("BUNDLE_KEY_INIT_DATA", order);
		replaceFragment(fragmentName, webArguments);
	}
	
	@Override
	public final String getUrl() {
		String path = NetworkUtils.UrlBuilder.getConfigUrl("ecologyWebWorkOrder", "https://ecology.service.example/worklist/");
		String url = NetworkUtils.UrlBuilder.appendParams(false, path,
				"style", "" + NetworkUtils.UrlBuilder.getStyle(this),
				"order_id", order.getOrder_id(),
				"is_preview", isPreview ? "1" : "0",
				"access_token", LoginHelper.getAccessToken());
		
		return RequestSigner.sign(url);
	}
	
	@Override
	public final String getTitleText() {
		return null;
	}
	
	public static void updateOrderAndShow(final Activity activity, final WorkOrderList order, final boolean isPreview, boolean updateStatus, final boolean needInit) {
		if (activity != null && order != null && !TextUtils.isEmpty(order.getOrder_id())) {
			if (updateStatus) {
				String url = RequestSigner.sign(NetworkUtils.UrlBuilder.appendParams(false,
						NetworkUtils.UrlBuilder.getConfigUrl("ecologyUpdateOrderStatus", "https://ecology.service.example/SmallSaas/Order/updateOrderStatus"),
						"order_id", order.getOrder_id(),
						"status", "2",
						"access_token", LoginHelper.getAccessToken()));
				
				Request.Builder requestBuilder = new Request.Builder();
				requestBuilder.url(url);
				Call call = HttpInitializer.getClient(activity).newCall(requestBuilder.build());
				// enqueue runs the request off the UI thread, so both callbacks post their work
				// back with runOnUiThread.
				call.enqueue(new Callback() {
					
					@Override
					public void onFailure(Call failedCall, IOException e) {
						activity.runOnUiThread(new OrderStatusFailToast(activity));
					}
					
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							try {
								String json = response.body().string();
								JSONObject jsonObject = new JSONObject(json);
								// Code 0 is the only success; the early return skips the failure
								// toast below.
								if (jsonObject.getInt("code") == 0) {
									activity.runOnUiThread(new OpenWorkOrderWebTask(activity, order, isPreview, needInit));
									return;
								} else {
									jsonObject.getString("msg");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						response.close();
						activity.runOnUiThread(new OrderStatusFailToast(activity));
					}
				});
			} else {
				// Without a status update the page opens at once, still posted to the UI thread.
				activity.runOnUiThread(new OpenWorkOrderWebTask(activity, order, isPreview, needInit));
			}
		}
	}	
}
