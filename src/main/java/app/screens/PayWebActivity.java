/*
 * Hosts a web payment page in a WebView. The URL comes from the arguments under "urlkey", and page
 * script can call paySuccess through the JavaScript name "Android" to post a success event and
 * close the screen.
 */
package app.screens;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment2;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.common.toast.ToastUtils;
import events.EventData;
import events.EventBus;
import app.util5.NetworkUtils;

public class PayWebActivity extends BaseFragment2 {
    public String url;

    @Override
    public final void loadPage(WebView webView) {
        // Offline, nothing is loaded; message 1 goes to the base handler and a toast tells the
        // user.
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            this.messageHandler.obtainMessage(1).sendToTarget();
            ToastUtils.show(this.mContext, R.string.common_network_unavailable);
            return;
        }
        webView.addJavascriptInterface(this, "Android");
        String str = this.url;
        JSHookAop.loadUrl(webView, str);
        webView.loadUrl(str);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        Bundle bundle2 = getBundle();
        if (bundle2 == null) {
            bundle2 = getArguments();
        }
        // Prefers the bundle from getBundle and falls back to the fragment arguments.
        this.url = bundle2.getString("urlkey");
        super.onActivityCreated(bundle);
    }

    /**
     * Callable from page script as Android.paySuccess() because of this annotation and the
     * interface name registered in loadPage.
     */
    @JavascriptInterface
    public void paySuccess() {
        EventBus.getInstance().post(new EventData("paySuccess", 800));
        getActivity().finish();
    }
}
