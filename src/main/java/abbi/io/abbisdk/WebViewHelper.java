package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.jsbridge.WMJsBridgeInterface;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the SDK to the app's WebViews: each WebView met on screen gets the JavaScript bridge (as
 * "WalkMeSDK"), whose screen changes reach the listener, and elements of its page can be looked up
 * at a point for capture.
 */
public class WebViewHelper {

    /** Told the element found at a point, or that none was. */
    public interface ElementLookupCallback {
        void onElementFound(ElementEntry elementEntry);

        void onFailure();
    }

    private static final String BRIDGE = "WalkMeSDK";
    private static final WebViewHelper instance = new WebViewHelper();

    private final List<WeakReference<WebView>> webViews = new ArrayList<>();
    private final List<WMJsBridgeInterface> bridges = new ArrayList<>();
    private WMJsBridgeInterface.ScreenListener listener;

    public static WebViewHelper getInstance() {
        return instance;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public synchronized void attach(final WebView webView) {
        for (WeakReference<WebView> ref : webViews) {
            if (ref.get() == webView) {
                return;
            }
        }
        final WMJsBridgeInterface bridge = new WMJsBridgeInterface(webView);
        if (listener != null) {
            bridge.addScreenListener(listener);
        }
        webViews.add(new WeakReference<>(webView));
        bridges.add(bridge);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(bridge, BRIDGE);
            }
        });
    }

    public synchronized void setListener(WMJsBridgeInterface.ScreenListener listener) {
        this.listener = listener;
        for (WMJsBridgeInterface bridge : bridges) {
            bridge.addScreenListener(listener);
        }
    }

    /**
     * Asks the page under the point (screen pixels) for the element there: its id, text, whether it
     * is an input and its box.
     */
    public void findElementAt(int x, int y, final ElementLookupCallback callback) {
        final WebView webView = webViewAt(x, y);
        if (webView == null) {
            callback.onFailure();
            return;
        }
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        float density = webView.getResources().getDisplayMetrics().density;
        int pageX = Math.round((x - location[0]) / density);
        int pageY = Math.round((y - location[1]) / density);
        String script = "(function(){var e=document.elementFromPoint(" + pageX + "," + pageY + ");if(!e)return null;"
                + "var r=e.getBoundingClientRect();return JSON.stringify({id:e.id,text:(e.innerText||e.value||'').substring(0,128),"
                + "input:e.tagName=='INPUT'||e.tagName=='TEXTAREA',rect:{x:r.left,y:r.top,width:r.width,height:r.height}});})()";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, value -> {
                    try {
                        if (value == null || "null".equals(value)) {
                            callback.onFailure();
                            return;
                        }
                        String json = new org.json.JSONArray("[" + value + "]").getString(0);
                        ElementDescription description = new ElementDescription();
                        description.setWebElemDesc(new ElementRect(json, webView));
                        callback.onElementFound(new ElementEntry(description, null));
                    } catch (Exception e) {
                        Logger2.error("Web element lookup failed: " + e.getMessage());
                        callback.onFailure();
                    }
                });
            }
        });
    }

    private synchronized WebView webViewAt(int x, int y) {
        for (WeakReference<WebView> ref : webViews) {
            WebView webView = ref.get();
            if (webView != null && webView.isShown()) {
                int[] location = new int[2];
                webView.getLocationOnScreen(location);
                if (x >= location[0] && x < location[0] + webView.getWidth()
                        && y >= location[1] && y < location[1] + webView.getHeight()) {
                    return webView;
                }
            }
        }
        return null;
    }

    /** Takes the bridge out of every WebView. */
    public synchronized void reset() {
        for (WeakReference<WebView> ref : webViews) {
            final WebView webView = ref.get();
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.removeJavascriptInterface(BRIDGE);
                    }
                });
            }
        }
        webViews.clear();
        bridges.clear();
    }
}
