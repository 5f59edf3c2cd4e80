/*
 * Click handler that opens the web fragment's current URL in a custom tab, using the fragment's
 * stored context rather than the clicked view.
 */
package com.renvenix.x431pro.activity;

import android.net.Uri;
import android.view.View;

import app.util5.UrlUtils;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final WebViewFragment view;

    public OpenUrlClickListener(WebViewFragment view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        UrlUtils.openCustomTab(this.view.mContext, Uri.parse(this.view.getUrl()));

    }
}
