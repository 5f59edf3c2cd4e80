/*
 * Loads the "url" intent extra into a web fragment with the header hidden. The screen orientation
 * captured when the page starts is restored on pause, undoing any orientation change made while it
 * was shown.
 */
package com.renvenix.x431pro.module.Batulu;

import android.view.View;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.WebViewFragment;

import buyer.BatuluWebFragment;

/**
 * 加载传入url的web页面Activity
 */

public class BatuluActivity extends BaseWebActivity {

    public static final int DEFAULT_VALUE = 0;
    public int savedOrientation;

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final void loadInitialUrl() {
        setHeadVisibility(View.GONE);
        replaceFragment(BatuluWebFragment.class.getName(), WebViewFragment.buildArguments(getIntent().getStringExtra("url")));
    }

    @Override
    public final String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public final void onStart() {
        // Captured on each start, so onPause restores the orientation that was in force when the
        // page last became visible.
        super.onStart();
        // 保存当前方向
        savedOrientation = getRequestedOrientation();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 恢复方向
        setRequestedOrientation(savedOrientation);
    }

    /** Leaves the shop page: back to the app's home page this page was opened over. */
    public void backToHome() {
        finish();
    }

}
