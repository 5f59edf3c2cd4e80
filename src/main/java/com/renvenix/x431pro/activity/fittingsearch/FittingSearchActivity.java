/*
 * Starts a web screen that hosts BeimaiWebFragment for parts lookup. start2 checks the network and
 * login, then starts either the intent it is given or a new bare one. startWithDiagnosticData
 * builds a fault-lookup URL from the VIN, vehicle spec, fault code and system name, then sends it
 * through start2. loadInitialUrl passes every intent extra to the fragment. Back navigation closes
 * the screen only after the fragment's fetchPartsData callback fires.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebViewFragment;

import analytics.AnalyticsHelper;
import app.common.AppConfig;
import app.common.LoginHelper;
import fittings.beimai.BeimaiManager;
import fittings.beimai.BeimaiUtil;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.util4.CommonUtils;
import vehicle.beans.CarDataResponse;

import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONObject;

public class FittingSearchActivity extends BaseWebActivity {

    public static void start2(Activity activity, Intent intent) {
        if (activity == null) return;
        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            ToastUtils.show(GDApplication.appContext, R.string.common_network_unavailable);
            return;
        }
        // An intent from the caller is reused with its extras, and its flags are overwritten; a
        // fresh intent is created only when none is given.
        if (LoginHelper.requireLogin(activity, 3)) {
            if (intent == null) {
                intent = new Intent(activity, FittingSearchActivity.class);
            }
            intent.setFlags(36864);
            if (CommonUtils.isMultiWindowEnabled()) {
                CommonUtils.startActivitySafely(activity, intent);
            } else {
                activity.startActivity(intent);
            }
        }
    	// The analytics event is tracked on each call that gets past the null and network checks,
    	// even when requireLogin returns false.
    	AnalyticsHelper.trackEventWithProps("PartsInquiry",AnalyticsHelper.getCarProperties());
    }



    public static void startWithDiagnosticData(BaseActivity activity, String vin,
                                               String faultCode, String systemName,
                                               CarDataResponse.CarSpec spec, String systemId) {
		if (activity == null) return;
		Objects.toString(spec);
		Intent intent = new Intent(activity, FittingSearchActivity.class);
		intent.setFlags(36864);
		int type = BeimaiWebFragment.DEFAULT_CODE;

		Bundle extras;
		try {
			JSONObject jsonObject1 = new JSONObject();
			JSONObject jsonObject2 = new JSONObject();
			// Two payloads are built: c holds {"vin", "data": spec as JSON}, and p holds {"code":
			// faultCode, "memo": systemName}.
			jsonObject1.put("vin", vin);
			// A null spec, or a spec whose text is not a JSON object, throws here. The catch then
			// returns without starting the activity.
			JSONObject params = new JSONObject(spec.toString());
			jsonObject1.put("data", params);
			jsonObject2.put("code", faultCode);
			jsonObject2.put("memo", systemName);
			String c = jsonObject1.toString();
			String p = jsonObject2.toString();
			// Base64 payloads are stripped of whitespace and URL-encoded before being added as query parameters
			c = Base64.encodeToString(c.getBytes(), Base64.DEFAULT);
			p = Base64.encodeToString(p.getBytes(), Base64.DEFAULT);
			// Base64.DEFAULT inserts a line break every 76 output characters and ends with a
			// newline, so whitespace is stripped here; the character class also removes '*'. The
			// URL encoding that follows turns '+' into %2B, '/' into %2F and '=' into %3D, so the
			// payload survives as a query value.
			c = c.replaceAll("[\\s*\t\n\r]", "");
			p = p.replaceAll("[\\s*\t\n\r]", "");
			c = URLEncoder.encode(c, "utf-8");
			p = URLEncoder.encode(p, "utf-8");
			String url = BeimaiUtil.getThemeParam(activity, NetworkUtils.UrlBuilder.resolveUrl(AppConfig.Urls.beimaiFault));
			// The cached value for this system name is sent as the "r" parameter alongside c and
			// p.
			String smallRet = BeimaiManager.getInstance(activity).getCachedRet(systemName);
			url = NetworkUtils.UrlBuilder.buildUrl(false, url, "c", c, "p", p, "r",smallRet);
			extras = WebViewFragment.newWebArguments(url);

			// Without a systemId, KEY_SYSTEM carries the system name and no fault code is stored;
			// with one, KEY_SYSTEM carries the id and KEY_FAULT_CODE is added.
			if (TextUtils.isEmpty(systemId)) {
				extras.putString("KEY_SYSTEM", systemName);
			} else {
				extras.putString("KEY_FAULT_CODE", faultCode);
				extras.putString("KEY_SYSTEM", systemId);
			}
		} catch (Exception e) {
			// Any JSON or encoding failure returns here, so the screen is never started.
			e.printStackTrace();
			return;
		}

		intent.putExtras(extras);
		// Routing through start2 still applies the network and login checks after the URL is
		// built.
		start2(activity, intent);
	}

    @Override
    public final String getTitleText() {
		Intent intent = getIntent();
		Bundle extras = intent != null ? intent.getExtras() : null;
		// A "title" extra overrides the default fittings-search title string.
		if (extras != null && extras.containsKey("title")) {
			return extras.getString("title");
		}
        return getString(R.string.homepage_smalleco_fittings_search);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void loadInitialUrl() {
        Intent intent = getIntent();
        Bundle args = intent != null ? intent.getExtras() : null;
		// The whole extras bundle goes to the fragment, and it is null when there is no intent.
		replaceFragment(BeimaiWebFragment.class.getName(), args);
    }

    @Override
    public final String getUrl() {
        return null;
    }
    @Override
    public final void navigateBack() {
        // 先获取 BeimaiWebFragment，再调用 fetchPartsData
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BeimaiWebFragment.class.getName());
        if (fragment instanceof BeimaiWebFragment) {
            ((BeimaiWebFragment) fragment).fetchPartsData(form -> {
                //这里拿到配件
                super.navigateBack();
            });
        }
    }
}
