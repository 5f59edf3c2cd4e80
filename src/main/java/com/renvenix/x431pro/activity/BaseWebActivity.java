/*
 * Base for web-page screens that show a WebViewFragment built from getUrl when the activity is
 * created. A new intent can replace the page and the title in place. The activity counts as an
 * ADAS activity for navigateBack and asks for exit confirmation unless it is a
 * WorkOrderWebActivity.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;

public abstract class BaseWebActivity extends BaseActivity2 {
    public UrlLoader urlLoader = null;

    public interface UrlLoader {
        void loadUrl(String str);
    }

    public abstract String getUrl();

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("url")) {
            String stringExtra = intent.getStringExtra("url");
            // A "url" extra replaces the shown fragment with a new one built for that address. The
            // title extra is handled separately, so either can come alone.
            replaceFragmentWithBundle(WebViewFragment.class.getName(), WebViewFragment.buildArguments(stringExtra), false);
        }
        if (intent.hasExtra("title")) {
            setTitleMiddle(intent.getStringExtra("title"));
        }
    }

    @Override
    public final void onKeyListenerChanged() {
    }

    @Override
    public final void onResultListenerChanged() {
    }

    @Override
    public boolean needsExitConfirm() {
        return !(this instanceof WorkOrderWebActivity);
    }

    public void loadInitialUrl() {
        replaceFragment(WebViewFragment.class.getName(), WebViewFragment.buildArguments(getUrl()));
    }

    @Override
    public final boolean isAdasActivity() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hardware acceleration is set on the window before the first page loads below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        loadInitialUrl();
    }
}
