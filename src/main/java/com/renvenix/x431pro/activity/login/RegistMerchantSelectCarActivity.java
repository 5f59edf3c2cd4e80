/*
 * Lets the user pick the car series they repair from an expandable list loaded from a server.
 * onCreate sets the language and region parameters, shows a loading dialog and starts request
 * 10086. doInBackground posts those parameters to a URL read from the config database and parses
 * the reply. onSuccess closes the dialog, builds the list adapter and pre-checks any series whose
 * names came in the "selectCarSeriesList" extra. Confirmation is handled by listener classes that
 * are given this activity.
 */
package com.renvenix.x431pro.activity.login;

import abbi.io.abbisdk.p0_2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.dialog.LoadingDialog;
import app.login.listener.CarSeriesAdapter;
import app.login.listener.CarSeriesConfirmListener;
import app.login.listener.CarSeriesSubmitClickListener;
import app.data.model.CarSeries;
import app.shop.model.ShopStatisticListResponse;

import core.DeviceSession;
import core.JsonParser;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;

import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 维修车型选择界面
 *
 */
public class RegistMerchantSelectCarActivity extends BaseActivity {

	public ExpandableListView carListView;//车型列表
	public CarSeriesAdapter carSeriesAdapter;//车型适配器
	public List<CarSeries> carSeriesList;//车型列表数据
    public ArrayList<String> selectedCarSeriesNames;
    /**
     * Default only; onCreate always replaces it with "cn" or "en".
     */
    public String languageCode = "1002";
    /**
     * Default only; onCreate sets "0" for the domestic server and "1" otherwise.
     */
    public String isAbroad = "1";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registmerchant_regist_selectcar);
		setTitle(R.string.regist_merchant_repairmodel);
		setTitleRightMenus(R.string.common_confirm);
		rightMenuClickListener = new CarSeriesConfirmListener(this);
		
		carListView = findViewById(R.id.listview_car);
		TextView confirmText = findViewById(R.id.text_confirm);
		confirmText.setOnClickListener(new CarSeriesSubmitClickListener(this));
        LoadingDialog.showLoadingDialog(this.baseActivity,getString(R.string.refresh_txt), false);
        Intent intent  = getIntent();
        if (intent != null) {
            selectedCarSeriesNames = intent.getStringArrayListExtra("selectCarSeriesList");
        }
        // Any Chinese locale, such as zh_TW, sends "cn"; every other language sends "en".
        languageCode = Locale.getDefault().getLanguage().startsWith("zh") ? "cn" : "en";
        isAbroad = AppUtils.isDomesticServer() ? "0" : "1";
		request(10086, true);
	}
	
	/**
	 * 请求API,获取车型列表
	 * @throws RequestException
	 */
	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		Object object = null;
		// Only request code 10086 is handled; any other code returns null.
		if (requestCode == 10086) {
            Context context = this.baseActivity;
            HttpInitializer.init(context);
            HttpClient2 httpClient = HttpClient2.getInstance(context);
            JsonParser.getInstance();
            DeviceSession.getInstance();
            String url = ConfigDbManager.getInstance(context)
                    .getUrlByKey("mine_car.query_x431_car_series_world");
            String body = httpClient.post(url, p0_2.requestParamsOf(null, "lan_id_or_name", languageCode,
                    "is_abroad", isAbroad));
            // An empty reply leaves the result null, which onSuccess treats as nothing to show.
            if (!TextUtils.isEmpty(body)) {
                object = JsonParser.getInstance().fromJson(body,
                        ShopStatisticListResponse.class);
            }
		}
		return object;
	}

	/**
	 * 处理请求结果,列表显示各种车型
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(final int requestCode, Object result) {
	    if (requestCode == 10086) {
	        LoadingDialog.dismissCurrent(baseActivity);
	        // A null result closes the dialog and leaves the list without an adapter.
	        if (result == null)
	        {
	            return;
	        }
	        ShopStatisticListResponse bean = (ShopStatisticListResponse) result;
	        if (bean.getCode() == 0)
	        {
	            carSeriesList = bean.getData();
	            carSeriesAdapter = new CarSeriesAdapter(baseActivity, carSeriesList);
	            if (selectedCarSeriesNames != null && selectedCarSeriesNames.size() != 0) {
	            	// Marks series by exact name match; for a list [A, B, C] and selected names
	            	// [C], position 2 is set to true. The checked states live in a static map on
	            	// CarSeriesAdapter that is keyed by position.
	            	for (int i = 0; i < carSeriesList.size(); i++) {
						for (int j = 0; j < selectedCarSeriesNames.size(); j++) {
							if (carSeriesList.get(i).getCarSeriesName().equals(selectedCarSeriesNames.get(j))) {
								CarSeriesAdapter.checkedStates.put(i, true);
							}
						}
					}
	            		carSeriesAdapter.notifyDataSetChanged();
	                }
	              carListView.setAdapter(carSeriesAdapter);
	        }
	        else
	        {
	            // Any non-zero code shows the server message, if there is one, and no list.
	            if (bean.getMessage() != null && !"".equals(bean.getMessage()))
	            {
	                NToast.shortToast(baseActivity, bean.getMessage());
	            }
	        }
	    }
	}
	

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);	
	}

	@Override
	public void onFailure(int requestCode, int error, Object result) {
		super.onFailure(requestCode, error, result);
		if (requestCode == 10086) {
			// The loading dialog is closed on failure as well, so it closes whichever way request
			// 10086 ends.
			LoadingDialog.dismissCurrent(baseActivity);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back simply closes the screen and is consumed here.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	
}
