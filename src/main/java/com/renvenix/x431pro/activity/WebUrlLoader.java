/*
 * Stores the requested URL on the web fragment and then starts loading the page, so the URL field
 * is already set when startLoadPage is called.
 */
package com.renvenix.x431pro.activity;

public final class WebUrlLoader implements BaseWebActivity.UrlLoader {
    public final WebViewFragment view;

    public WebUrlLoader(WebViewFragment view) {
        this.view = view;
    }

    @Override
    public void loadUrl(String url) {
        view.url = url;
        view.startLoadPage();
    }
}
