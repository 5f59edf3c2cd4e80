/*
 * Web view page for remote diagnosis that reloads its page when the stored user id changes, and
 * that exposes a JavaScript bridge named YuanzhengWebRemote.
 */
package app.remote;

import android.os.Bundle;

import app.common.LoginHelper;
import app.friend2.WebViewFragment;
import app.listener.WebRemoteBridge;
import app.listener.WebRemoteManager;
import prefs.PreferenceHelper;

/**
 * webview
 */
public class RemoteWebFragment extends WebViewFragment {
    /**
     * Starts empty and is set in onActivityCreated; onResume calls equals on it, so it must stay
     * non-null.
     */
    public String lastUserId = "";

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lastUserId = PreferenceHelper.getInstance(activity).get("user_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录用户变化时重新加载页面
        if (!lastUserId.equals(PreferenceHelper.getInstance(activity).get("user_id"))) {
            lastUserId = PreferenceHelper.getInstance(activity).get("user_id");
            // The URL is rebuilt for the new user before the page is loaded again.
            url = WebRemoteManager.instance.buildMobileUrl(activity);
            webManager.loadUrl(url, postMessage);
        }
        // The login check runs on every resume, after the reload decision.
        LoginHelper.requireLogin(getActivity(), 1);
    }

    @Override
    public final void initJsInterface() {
        // Messages from the page reach WebMessageListener through this bridge.
        webManager.webView.addJavascriptInterface(new WebRemoteBridge(getActivity(), new WebMessageListener()), "YuanzhengWebRemote");
    }
}
