/*
 * Shows a remote-session web page by hosting NormalWebFragment with the URL from its launching
 * Intent. Key presses can be intercepted by a listener registered through setKeyListener.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import app.common.KeyListenerHost;
import com.renvenix.x431.R;
import logging.AppLogger;

public class RemoteNewHtmlActivity extends BaseActivity implements KeyListenerHost {
    public OnKeyDownListener keyListener = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.remote_dialog_title);
        // The fragment is only added on first creation, so a recreated activity keeps the restored
        // fragment instead of stacking another. It gets no post data, and its allow-access flag is
        // set to false.
        if (savedInstanceState == null) {
            String className = NormalWebFragment.class.getName();
            String url = getIntent().getStringExtra("url");
            int webViewFlag = NormalWebFragment.DEFAULT_VALUE;
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_url", url);
            byte[] postData = null;
            bundle.putByteArray("bundle_key_postData", postData);
            bundle.putBoolean("BUNDLE_KEY_ALLOW_ACCESS", false);
            replaceFragment(className, bundle);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogger.debug("dev", "RemoteNewHtmlActivity.onKeyDown enter.");
        // A registered listener sees each key first. When it returns true the key is consumed and
        // default handling, such as back, is skipped.
        if (keyListener != null && this.keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setKeyListener(OnKeyDownListener listener) {
        this.keyListener = listener;
    }

}
