/*
 * Builds the password-recovery web address and shows it in a WebViewFragment. The base address
 * comes from the config database under "forget_password_url". When that lookup fails or returns
 * nothing, a region-based default is used. Query parameters are then added for app id, theme
 * colors, a brand variant, alias name and language. The right menu action returns home.
 */
package com.renvenix.x431pro.activity.login;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.d0_2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.common.LoginHelper;

import app.upload2.OnViewActionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import db.config.ConfigDbManager;

import app.util5.AppUtils;

import http.RequestParams;
import http.RequestException;

import config.AppConstants;

import logging.Logger2;

public class FindPasswordActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle bundle = new Bundle();
        int defaultValue = LoginHelper.DEFAULT_VALUE;
        String item;
        try {
            item = ConfigDbManager.getInstance(this).getUrlByKey("forget_password_url");
        } catch (RequestException e) {
            e.printStackTrace();
            item = null;
        }
        // TextUtils.isEmpty covers both null and empty text, so either case picks the region
        // default.
        if (TextUtils.isEmpty(item)) {
            if (AppUtils.isChinaRegion(this)) {
                item = "https://account.example/h5/#/forgot-password?";
            } else {
                item = "https://us-account.example/h5/#/forgot-password?";
            }
        }
        StringBuilder urlBuilder = new StringBuilder(item);
        RequestParams requestParams = new RequestParams(null);
        String appId = AppConstants.APP_ID;
        requestParams.put("app_id", appId);
        try {
            // Both theme colors are turned into hex text and URL-encoded. The puts come after both
            // encodes, so if encoding fails, neither color parameter is added.
            int color1 = AppUtils.getThemeColor(FindPasswordActivity.this, R.attr.forget_password_color1);
            int color2 = AppUtils.getThemeColor(FindPasswordActivity.this, R.attr.forget_password_color2);
            String color1Hex = LoginHelper.colorToHex(color1);
            String color2Hex = LoginHelper.colorToHex(color2);
            color1Hex = URLEncoder.encode(color1Hex, "UTF-8");
            color2Hex = URLEncoder.encode(color2Hex, "UTF-8");
            requestParams.put("color1", color1Hex);
            requestParams.put("color2", color2Hex);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The first matching check sets the variant; with no match the custom parameter is left
        // out.
        String custom = "";
        if (AppUtils.isPhonexPro(FindPasswordActivity.this)) {
            custom = "phonexPro";
        } else if (AppUtils.isPartnerBrand(FindPasswordActivity.this) ||
                AppUtils.isOtherBrand(FindPasswordActivity.this)) {
            custom = "topdon";
        } else if (AppUtils.isUsa(FindPasswordActivity.this)) {
            custom = "usa";
        }
        if (!TextUtils.isEmpty(custom)) {
            requestParams.put("custom", custom);
        }

        String aliasName = AppUtils.getAliasName(FindPasswordActivity.this);
        requestParams.put("AliasName", aliasName);
        String lang = LocaleUtils.getLanguage();
        String defaultLang = LocaleUtils.getDefaultLanguage();
        requestParams.put("lan", lang);
        requestParams.put("default_lan", defaultLang);

        // A configured base without a question mark gets one before the parameters; the built-in
        // defaults already end with it.
        if (!item.contains("?")) {
            urlBuilder.append("?");
        }
        String url = urlBuilder.append(requestParams.toString()).toString();
        Logger2.debug("LoginTools", d0_2.concat("getForgetPasswordUrl=", url));

        bundle.putString("bundle_key_url", url);
        replaceFragment(WebViewFragment.class.getName(), bundle);
        setTitle(R.string.login_find_password);
        // The right menu action leaves this page and returns home.
        rightMenuClickListener = new OnViewActionListener() {
            @Override
            public final void onAction(int actionId, View view) {
                goHome();
            }
        };
    }

}
