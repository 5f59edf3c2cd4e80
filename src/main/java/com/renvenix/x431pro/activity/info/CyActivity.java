/*
 * Opens a web page titled with the repair information string. Its address is the configured
 * changyiHome base with five values from the launching intent added as query parameters: ma,
 * phone, serialNo, launchToken and askurl.
 */
package com.renvenix.x431pro.activity.info;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseWebActivity;

import app.common.AppConfig;
import app.util5.NetworkUtils;

public class CyActivity extends BaseWebActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final String getTitleText() {
        return getString(R.string.launch_repair_infomation);
    }

    @Override
    public final String getUrl() {
        return NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.createBaseUrl(AppConfig.Urls.changyiHome), "ma", getIntent().getStringExtra("ma"), "phone", getIntent().getStringExtra("phone"), "serialNo", getIntent().getStringExtra("serialNo"), "launchToken", getIntent().getStringExtra("launchToken"), "askurl", getIntent().getStringExtra("askurl"));
    }
}
