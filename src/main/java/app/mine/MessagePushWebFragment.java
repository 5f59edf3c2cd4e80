/*
 * Builds the address of the message-push detail page from a config database entry plus the
 * detailId given in the fragment's arguments, then loads it into the WebView.
 */
package app.mine;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.BaseFragment2;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import db.config.ConfigDbManager;
import logging.Logger2;
import http.RequestException;

/**
 * 消息推送详情网页
 */
public class MessagePushWebFragment extends BaseFragment2 {

    public String url = "https://app.example/static/mess_push/mess.html?appMsgId=%s";
    public String detailId = "";

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getBundle();
        if (bundle != null) {
            detailId = bundle.getString("detailId");
        }
    }

    @Override
    public final void loadPage(WebView mWebView) {
        try {
            ConfigDbManager cdm = ConfigDbManager.getInstance(mContext);
            // If the lookup throws, the default template already held in url is kept. Otherwise
            // appMsgId=%s is appended to the stored base address.
            String messStr = cdm.getUrlByKey("mess_push");
            url = messStr + "?appMsgId=%s";
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // The %s placeholder receives detailId; for example, id 42 gives ...?appMsgId=42.
        String mURl = String.format(url, detailId);
        Logger2.info("weblog", "loadUrl=" + mURl);
        JSHookAop.loadUrl(mWebView, mURl);
        mWebView.loadUrl(mURl);
    }
}
