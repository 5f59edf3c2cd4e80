/*
 * Ends the registration flow by choosing a three- or four-step progress panel and a closing
 * message from RegisterFlowConfig and ShareDeviceHelper, then possibly starting two background
 * requests. Request 2211211 fetches hot pictures through a SOAP call, and when one comes back the
 * first is shown as a banner whose link onClick opens. Request 2301051 asks, for the serial number
 * from the intent and the current country, how many configuration software items may be chosen,
 * and puts that count into the message. Only the second request shows the loading dialog, which
 * onFailure or its onSuccess branch dismisses.
 */
package com.renvenix.x431pro.activity.login;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.e0_2;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.HomeListBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.login.listener.RegisterFinishNextListener;
import app.login.listener.RegisterFinishCloseListener;

import app.register.RegisterFlowConfig;

import app.remote2.DataSourceService;

import app.data.model.DiagSoftVersionResult;

import java.util.Locale;
import java.util.Objects;

import app.dialog.LoadingDialog;

import app.util5.UrlUtils;
import app.util5.NetworkUtils;
import app.util5.AppUtils;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;


import logging.Logger2;

import app.cloud.api.MycarApiClient;

import imageloader.ImageLoader;

import app.account2.ProductQueryTask;
import app.account2.RegistStepBar;

import app.iot.ShareDeviceHelper;

import http.RequestException;

public class RegisterFinishActivity extends BaseActivity {
	public Button updateButton;
	public Button laterButton;
	public TextView messageText;
	public String serialNo;//注册的序列号
	public ProductQueryTask stepManager;
	public DiagSoftVersionResult softSizeResult;
	public MycarApiClient webService;
	public ImageView picImage;
	public View launchView;
	/**
	 * First hot picture from request 2211211; it stays null until that request succeeds, so until
	 * then a banner tap does nothing.
	 */
	public HomeListBean homePicture;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regit_finish);
		if (GDApplication.isCustomBrand) {
			hideNewSession();
		}
		webService = new MycarApiClient(baseActivity);
		setTitle(R.string.user_guide_register);
		// Print-info flows show the four-step panel with step two relabelled; all other flows show
		// the three-step panel.
		if (RegisterFlowConfig.isPrintInfoEnabled()) {
			TextView step2Tv = findViewById(R.id.tv_step2);
			if (RegisterFlowConfig.isPrintInfoEnabled()) {
				step2Tv.setText(R.string.regist_print_info);
			}
			findViewById(R.id.progressPanelContainer_3steps).setVisibility(View.GONE);
			findViewById(R.id.progressPanelContainer_4steps).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.progressPanelContainer_3steps).setVisibility(View.VISIBLE);
			findViewById(R.id.progressPanelContainer_4steps).setVisibility(View.GONE);
		}
		updateButton = findViewById(R.id.button_toupdate);
		laterButton = findViewById(R.id.button_later);
		updateButton.setOnClickListener(new RegisterFinishNextListener(this));
		messageText = findViewById(R.id.textView1);
		String[] codes = AppUtils.CODES;
		// A shared device takes precedence over print-info for the message; in either case the
		// later button is hidden, otherwise the layout's own message stays.
		if (ShareDeviceHelper.isDeviceShared(baseActivity)) {
			messageText.setText(R.string.register_finish_2);
			laterButton.setVisibility(View.GONE);
		} else if (RegisterFlowConfig.isPrintInfoEnabled()) {
			messageText.setText(R.string.register_finish_beimai);
			laterButton.setVisibility(View.GONE);
		}
		laterButton.setOnClickListener(new RegisterFinishCloseListener(this));
		LinearLayout qrGenerateSuccessLayout = findViewById(R.id.ll_qr_code_generate_success);
		ImageView qrCodeImageView = findViewById(R.id.iv_generated_qr_code);
		TextView serialNoTextView = findViewById(R.id.tv_serial);
		launchView = findViewById(R.id.ll_Launch);
		picImage = findViewById(R.id.iv_regist_pic);
		picImage.setOnClickListener(this);
		// The banner is requested only while registration is pending and the account is not yet
		// bound.
		if (AppUtils.isRegistrationPending() && !AppUtils.isAccountBound(baseActivity)) {
			request(2211211, true);
		}
		// Only this request shows the loading dialog.
		if (GDApplication.isChooseConfigSoftSupported()) {
			LoadingDialog.showLoading(baseActivity);
			request(2301051, true);
		}
		if (getIntent() != null) {
			serialNo = getIntent().getStringExtra("serialNo");//序列号
		}
		stepManager = new ProductQueryTask(baseActivity);
		if (NetworkUtils.isNetworkAvailable(baseActivity) && !TextUtils.isEmpty(serialNo)) {
			Objects.requireNonNull(stepManager);
		}
		// The right header menu leaves the flow and goes home.
		rightMenuClickListener = (type, anchor) -> goHome();
		LinearLayout layoutRegistStep = findViewById(R.id.layout_regist_step);
		RegistStepBar.buildStepBar(baseActivity,layoutRegistStep,this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.button_later:
				finish();
				break;
			case R.id.button_toupdate:
				// Sends a broadcast with the plain show_update action, then closes this screen.
				sendBroadcast(new Intent("show_update"));
				finish();
				break;
			case R.id.iv_regist_pic:
				// The banner opens in a custom tab only when a picture was loaded and it carries a
				// non-empty link.
				if (null != homePicture && !TextUtils.isEmpty(homePicture.getLinkUrl())) {
					UrlUtils.openCustomTab(baseActivity, Uri.parse(homePicture.getLinkUrl()));
				}
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down finishes the screen and consumes the event; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final Object doInBackground(int tag) throws RequestException {
		switch (tag) {
		case 2301051:
			Locale locale = LocaleUtils.getCurrentLocale(baseActivity);
			// Uses the locale's country, or its language when the country is empty, in upper case:
			// en_US sends "US" and a bare "de" sends "DE".
			String country = TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getCountry();
			DataSourceService service = new DataSourceService(baseActivity);
			return service.queryByCountry(serialNo, country.toUpperCase());
		case 2211211:
			return groupHotPictures();

		default:
			break;
		}
		return null;
	}

	private HomeListResult groupHotPictures() throws RequestException {
		HomeListResult hotPictures = null;
		String pictureType = "3";
		String methodName = "queryHotPictures";
		String wsdlUrl = webService.getServiceUrl("sysAppMessagePushService");
		// An empty service URL from the client is replaced by a fixed WSDL address.
		if (TextUtils.isEmpty(wsdlUrl)) {
			wsdlUrl = "https://service.example/services/sysAppMessagePushService?wsdl";
		}
		// The query gives picTitle as empty and picGroupid as "3".
		SoapObject requestParams = e0_2.serviceRequestOf(methodName, "picTitle", "", "picGroupid", pictureType);
		Logger2.log("cycode", b0_2.builderOf("getHome 参数列表：").append(requestParams.toString()).toString());
		try {
			HttpTransportSE soapCall = webService.createTransport(wsdlUrl);
			SoapSerializationEnvelope envelope = webService.createEnvelope(webService.createHeader(requestParams), requestParams);
			soapCall.call("", envelope);
			hotPictures = webService.parseResponse(HomeListResult.class, envelope, new String[]{"hotPictures"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotPictures;
	}

	@Override
	public final void onFailure(int what, int statusCode, Object error) {
		// Dismisses the loading dialog whichever request failed, before the superclass handles the
		// failure.
		LoadingDialog.dismissCurrent(baseActivity);
		super.onFailure(what, statusCode, error);
	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case 2211211: {
				if (result != null) {
					HomeListResult picResult = (HomeListResult) result;
					// Needs a successful result with a non-empty list; only the first picture is
					// shown, and it is kept for the click handler.
					if (picResult.isSuccess() && picResult.getHotPictures() != null && !picResult.getHotPictures().isEmpty()) {
						launchView.setVisibility(View.VISIBLE);
						homePicture = picResult.getHotPictures().get(0);
						ImageLoader.getInstance().displayImage(homePicture.getPicUrl(), picImage);
					}
				}
			}
			break;
			case 2301051: {
				LoadingDialog.dismissCurrent(baseActivity);
				if (result != null) {
					softSizeResult = (DiagSoftVersionResult) result;
					// The message is replaced only when the result succeeded and the count is
					// positive; the count is formatted into choose_config_soft.
					if (softSizeResult.isSuccess() && softSizeResult.getAllowSelectSoftSize() > 0) {
						messageText.setText(getString(R.string.choose_config_soft, softSizeResult.getAllowSelectSoftSize()));
					}
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
