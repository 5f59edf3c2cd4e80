/*
 * Web screen for study replay, whose page address is built from the launching intent. Two static
 * starters check the activity and the network first; when offline they show a toast and return.
 * One also passes a device serial number, the other a replay type. getUrl signs the request with
 * the MD5 of the serial number joined to the saved token, then appends the sign and the saved user
 * id. getTitleText picks the title from the type.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.d0_2;

import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;
import app.util5.NetworkUtils;

import prefs.PreferenceHelper;

import logging.Logger2;

/**
 * 学习回放页面
 **/
public class StudyReplayActivity extends BaseWebActivity {
    /**
     * Used when the intent carries no type; it selects the playback title.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * 学习回放页面
     */
    public static void startReplay(Activity activity, String sn, String url) {
        // A missing activity or serial number ends the call silently, without the network check or
        // a toast.
        if (activity == null || TextUtils.isEmpty(sn)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            ToastUtils.show(GDApplication.appContext, com.renvenix.x431.R.string.common_network_unavailable);
            return;
        }
        Intent intent = new Intent(activity, StudyReplayActivity.class);
        // getUrl reads the serial number back from this same extra key, so the two must match.
        intent.putExtra("", sn);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 学习回放页面
     */
    public static void startReplayWithType(Activity activity, String url, int replayType) {
        if (activity == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            ToastUtils.show(GDApplication.appContext, com.renvenix.x431.R.string.common_network_unavailable);
            return;
        }
        Intent intent = new Intent(activity, StudyReplayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", replayType);
        activity.startActivity(intent);
    }

    @Override
    public final String getUrl() {
        String serialNo;
        // A missing serial number, as after startReplayWithType, is treated as empty, so the sign
        // covers only the token.
        if (TextUtils.isEmpty(getIntent().getStringExtra(""))) {
            serialNo = "";
        } else {
            serialNo = getIntent().getStringExtra("");
        }

        String sign = serialNo + PreferenceHelper.getInstance(baseActivity).get("token");
        String finalTokenSign = ChecksumUtils.md5(sign);
        String blanceUrl = NetworkUtils.UrlBuilder.build(false, getIntent().getStringExtra("url"), "sign", finalTokenSign, "cc", PreferenceHelper.getInstance(baseActivity).get("user_id"));
        if (Logger2.debugEnabled) {
            Logger2.logWithTag("StudyReplayActivity", d0_2.concat("url =", blanceUrl));
        }
        return blanceUrl;
    }

    @Override
    public final String getTitleText() {
        int type = getIntent().getIntExtra("type", DEFAULT_TYPE);
        // Types 1 and 2 have their own titles. Any other value, including the default 0, gives the
        // playback title.
        return getString(type == 1 ? com.renvenix.x431.R.string.stduy_diag_emulate_tip : type == 2 ? com.renvenix.x431.R.string.diagnostic_operation_dowith_learning : com.renvenix.x431.R.string.diagnostic_operation_playback_learning);
    }
}
