/*
 * Fragment that shows a web page or an HTML string through a WebViewHelper, with an optional print
 * button. onAttach registers it with its host activity for key events and activity results.
 * onCreateFragmentView inflates the layout, and onActivityCreated reads the bundle, binds the
 * helper and loads the content; onDestroy unregisters both hooks. Back keys and upload results are
 * forwarded to the helper, so webManager must exist before either of them arrives.
 */
package app.friend2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.widget.WebViewHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import app.common.KeyListenerHost;
import logging.Logger2;
import host.ActivityHost;
import host.ActivityResultHandler;
import device.DeviceUtils;
import app.util5.PrintHelper;

// 显示网页的 Fragment
public class WebViewFragment extends BaseFragment implements ActivityResultHandler, KeyListenerHost.OnKeyDownListener {
    public Activity activity;
    public ActivityHost parentCallback;

    public WebViewHelper webManager;

    public View rootView;
    public WebView webView;

    /**
     * Holds the page address, or the raw HTML itself when the bundle has is_text_html.
     */
    public String url = "";
    public String postMessage;
    /**
     * Set only for the two model activities; it stays null for other hosts, and key registration
     * is then skipped.
     */
    public KeyListenerHost menuListener = null;

    /**
     * Methods that page scripts can call once initJsInterface has registered this object.
     */
    public final class JsInterface {

        @JavascriptInterface
        public void showToast(String message) {
            Logger2.w(d0_2.concat("web showToast:", message));
        }

        @JavascriptInterface
        public void webCustomerService() {
            // Relies on the static home fragment instance existing at the moment a page calls
            // this.
            HomeFragment2.sInstance.openOnlineService(1);
        }
    }

    public void initJsInterface() {
        getActivity();
        // Must run after bindWebView, because it uses the helper's web view.
        webManager.webView.addJavascriptInterface(new JsInterface(), "YuanzhengWebCustomerService");
    }

    @Override
    public final long getHandlerId() {
        return 0;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        if (activity instanceof CommonModelActivity || activity instanceof MineModelActivity) {
            try {
                menuListener = (KeyListenerHost) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
            }

        }
        if (activity instanceof ActivityHost) {
            try {
                parentCallback = (ActivityHost) activity;
                // The activity keeps this fragment as its result handler until onDestroy clears
                // it.
                parentCallback.setActivityResultHandler(this);
            } catch (Exception e) {
                // A failure here is only logged, and attaching carries on.
                Logger2.logError("XEE", a0_2.concat("BaseDiagnoseFragment infaceFragmentParent Error:", e));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (menuListener != null) {
            menuListener.setKeyListener(this);
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Bundle bundle = getArguments();
        boolean hostedInActivity = false, printPage = false;
        boolean isTextHTML = false;

        // Falls back to getBundle() when no arguments were set; if both are null, url keeps its
        // empty default.
        if (bundle == null) {
            bundle = getBundle();
        }

        if (bundle != null) {
            url = bundle.getString("bundle_key_url");
            postMessage = bundle.getString("post_message");
            if (bundle.containsKey("show_home_btn")) {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
            }
            // These three options depend only on whether the key is present, not on its value.
            hostedInActivity = bundle.containsKey("start_activity");
            printPage = bundle.containsKey("show_print");
            isTextHTML = bundle.containsKey("is_text_html");
        }

        webView = rootView.findViewById(R.id.webview);
        ProgressBar progressBar = rootView.findViewById(R.id.webview_progressbar);
        webManager = new WebViewHelper(this);
        webManager.bindWebView(webView, progressBar);
        initJsInterface();
        Logger2.logTagged("mira", b0_2.builderOf("WebViewFragment url:").append(url).toString());
        Logger2.logTagged("mira", b0_2.builderOf("WebViewFragment post_message:").append(postMessage).toString());
        if (isTextHTML) {
            WebView helperWebView = webManager.webView;
            // The hook call and the direct call pass the same HTML string, with a null base URL
            // and UTF-8 encoding.
            JSHookAop.loadDataWithBaseURL(helperWebView, null, url, "text/html", "utf-8", null);
            helperWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webManager.loadUrl(url, postMessage);
        }
        webManager.hostedInActivity = hostedInActivity;
        if (printPage) {
            // Adds one bottom button labelled print, which rightBottomClickEvent handles as index
            // 0.
            initBottomView(new String[0], R.string.btn_print);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing both hooks stops the host from calling into a destroyed fragment.
        if (menuListener != null) {
            menuListener.setKeyListener(null);
        }

        if (parentCallback != null) {
            parentCallback.setActivityResultHandler(null);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_denso_xwalk_activity, container, false);

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        //在onActivityResult()中调用
        webManager.onUploadResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Returns false, so no key event is consumed here; back handling goes through onKeyDown
        // instead.
        return false;
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        webManager.onUploadResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper's answer is returned unchanged and tells the host whether the key was
        // consumed.
        return webManager.handleBackKey(keyCode, event);
    }

    @Override
    public final void rightBottomClickEvent(int index, View button) {
        super.rightBottomClickEvent(index, button);
        if (index == 0) {
            // Taps repeated within the guard interval are ignored, so a quick double tap starts
            // only one print.
            if (DeviceUtils.isFastClick(1000L, 545)) {
                return;
            }
            PrintHelper.printTbsWebView(getActivity(), webView);
        }
    }
}
