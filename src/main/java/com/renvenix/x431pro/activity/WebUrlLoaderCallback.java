/*
 * UrlLoader that stores the given URL in the fragment's cachedUrl and then calls loadInitialPage.
 */
package com.renvenix.x431pro.activity;

public final class WebUrlLoaderCallback implements BaseWebActivity.UrlLoader {
    public final NormalWebFragment fragment;

    public WebUrlLoaderCallback(NormalWebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void loadUrl(String url) {
        fragment.cachedUrl = url;
        fragment.loadInitialPage();
    }
}
