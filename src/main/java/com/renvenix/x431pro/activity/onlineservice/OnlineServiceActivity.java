/*
 * Shows the customer-service web page: the title comes from a string resource, and the address is
 * built by NetworkUtils.UrlBuilder from the configured onlineService URL. Both are handed to
 * BaseWebActivity through overrides.
 */
package com.renvenix.x431pro.activity.onlineservice;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;

import app.common.AppConfig;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class OnlineServiceActivity extends BaseWebActivity {
    /**
     * BaseActivity and MainActivity callers start the page through AppUtils with the intent from
     * createLastActivityIntent. Any other non-null activity gets a plain explicit intent, and a
     * null activity starts nothing.
     */
    public static void launchFrom(Activity activity) {
        if (activity instanceof BaseActivity || activity instanceof MainActivity) {
            AppUtils.startActivity(activity, OnlineServiceActivity.class, SuperActivity.createLastActivityIntent(activity));
        } else if (activity != null) {
            activity.startActivity(new Intent(activity, OnlineServiceActivity.class));
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.mine_customer_service_title);
    }

    @Override
    public final String getUrl() {
        return NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.onlineService);
    }
}
