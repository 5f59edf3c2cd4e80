/*
 * Screen that shows a fragment named by the launching intent, defaulting to the smart search
 * fragment. It passes key presses and activity results on to registered listeners. onCreate reads
 * the fragment name and title from the extras; without extras nothing is shown. Results always
 * reach the base class first and are then given to a registered handler. Key presses first go
 * through the shared AppUtils helper, then to the registered key listener, which can consume them.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import androidx.appcompat.app.v_2;

import abbi.io.abbisdk.b0_2;

import app.common.KeyListenerHost;
import app.diagnose.ui2.SmartSearchFragment;
import app.util5.AppUtils;

import host.ActivityHost;
import host.ActivityResultHandler;

import logging.Logger2;

public class SmartSearchActivity extends BaseActivity implements ActivityHost, KeyListenerHost {
    public ActivityResultHandler  resultListener;
    public OnKeyDownListener mKeyDownListener;

    public SmartSearchActivity() {
        resultListener = null;
        mKeyDownListener = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);

        // The choice rests on a global application flag read at creation time.
        if (GDApplication.newSessionHidden) {
            // 隐藏"New Session"按钮
            hideNewSession();
        }

        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }

        if (bundle != null) {
            Logger2.log(b0_2.builderOf("fragmentName-bundle:").append(bundle.toString()).toString());
            String fragmentName = bundle.getString("fragmentName");
            String fragmentTitle = bundle.getString("title");

            // Without a usable name, the smart search fragment is shown.
            if (v_2.isNullOrEmpty(fragmentName)) {
                fragmentName = SmartSearchFragment.class.getName();
            }

            // The extras' title is always passed to setTitleMiddle. When it is missing or empty,
            // the smart search string is also set through setTitle.
            setTitleMiddle(fragmentTitle);
            if (v_2.isNullOrEmpty(fragmentTitle)) {
                setTitle(com.renvenix.x431.R.string.smart_search);
            }

            showFragment(fragmentName, bundle, false);
        }
    }

    @Override
    public final void setKeyListener(OnKeyDownListener listener) {
        mKeyDownListener = listener;
    }

    /**
     * Release requests are ignored, so a registered handler stays until replaced.
     */
    @Override
    public final void releaseActivityResultHandler(long timeLeft) {
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler listener) {
        resultListener = listener;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultListener != null) {
            resultListener.onHostActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        Logger2.log("SmartSearchActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.handleKeyDown(this);

        // A listener returning true consumes the key and the base class never sees it.
        // AppUtils.handleKeyDown has already run for every key.
        if (null != mKeyDownListener && mKeyDownListener.onKeyDown(keyCode, event))
            return true;

        return super.onKeyDown(keyCode, event);
    }

}
