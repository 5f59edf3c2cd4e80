package com.renvenix.x431pro.module.gardaFen;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseWebActivity;

import app.common.AppConfig;
import app.util5.NetworkUtils;

/**
 * The diagnosis community web page. It opens with the user's id and token, the product version,
 * the app id and the language ("cn" or "en") that the launcher passes as extras.
 */
public class DiagnoseCommunityActivity extends BaseWebActivity {
    /** 1 while a community page is open, 0 otherwise. */
    public static int sLaunchFlag = 0;

    @Override
    public void onCreate(Bundle bundle) {
        sLaunchFlag = 1;
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        sLaunchFlag = 0;
        super.onDestroy();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.diagnose_community);
    }

    @Override
    public final String getUrl() {
        Intent intent = getIntent();
        return NetworkUtils.UrlBuilder.build(true, NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.gardaFen),
                "user_id", intent.getStringExtra("user_id"),
                "ver", intent.getStringExtra("ver"),
                "app_id", intent.getStringExtra("app_id"),
                "lan", intent.getStringExtra("lan"),
                "golo_token", intent.getStringExtra("golo_token"));
    }
}
