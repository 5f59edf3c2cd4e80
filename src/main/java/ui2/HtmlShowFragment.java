/*
 * Shows either a local HTML file or a string of HTML in a WebView. The constructors choose the
 * source and set isLocalHtml accordingly. The state is saved and restored across recreation. Once
 * the activity exists, setupWebView configures JavaScript, exposes this fragment to page script as
 * "Yuanzheng", and loads the source. Page script can call getUi_info to read the uiInfo string
 * handed to the constructor.
 */
package ui2;

import support.ClickTracker;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 展示 html 文件或 html 文本
 */
public final class HtmlShowFragment extends Fragment {

    public WebView webView;
    public String url;
    /**
     * False means url is a file path; true means url is the HTML text itself, as set by the
     * one-argument constructor.
     */
    public boolean isLocalHtml = false;
    /**
     * Passed through to page script unchanged by getUi_info. It defaults to "" so the script never
     * reads null from a fragment built without it.
     */
    public String uiInfo = "";

    /**
     * Treats url as a file path. An empty or null one is replaced by the path
     * ClickTracker.buildPath produces for "ZTYW_base.html".
     */
    public HtmlShowFragment(String url, String uiInfo) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            this.url = ClickTracker.buildPath(new StringBuilder(), "ZTYW_base.html");
        }
        this.uiInfo = uiInfo;
    }

    /**
     * The argument is loaded as HTML content rather than as a path, and uiInfo stays "".
     */
    public HtmlShowFragment(String url) {
        this.url = url;
        isLocalHtml = true;
    }

    /**
     * Used when the fragment is recreated. The fields are taken back from the saved state in onCreate.
     */
    public HtmlShowFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the three fields only when there is saved state. A freshly constructed fragment
        // keeps its constructor values. uiInfo falls back to "" if it was not saved.
        if (savedInstanceState != null) {
            this.url = savedInstanceState.getString("url");
            this.isLocalHtml = savedInstanceState.getBoolean("isLocalHtml");
            this.uiInfo = savedInstanceState.getString("uiInfo", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same three keys that onCreate reads back, so the source and mode survive
        // recreation.
        outState.putString("url", this.url);
        outState.putBoolean("isLocalHtml", this.isLocalHtml);
        outState.putString("uiInfo", this.uiInfo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // webView is assigned in onCreateView, which runs before this callback, so setupWebView
        // finds it set.
        setupWebView();
    }

    /**
     * The source is loaded last, after the WebView client, text size, file-access flags and
     * JavaScript bridge are set, so the page starts with all of them in place.
     */
    public final void setupWebView() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        this.webView.setWebViewClient(new WebViewClient());
        // On API levels above JELLY_BEAN, file-scheme pages are barred from reading other files
        // and from cross-origin access. Plain file access stays on so the file-path mode can load.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Page script sees this fragment as the object "Yuanzheng". Only the method marked
        // @JavascriptInterface, getUi_info, is callable from it.
        this.webView.addJavascriptInterface(this, "Yuanzheng");

        this.webView.clearFormData();
        if (!isLocalHtml) {
            // url 为本地文件路径
            String css_web_url = "file://" + this.url;
            JSHookAop.loadUrl(this.webView, css_web_url);
            this.webView.loadUrl(css_web_url);
        } else {
            // url 为 html 文本内容
            JSHookAop.loadDataWithBaseURL(this.webView, null, this.url, "text/html", "utf-8", null);
            this.webView.loadDataWithBaseURL(null, this.url, "text/html", "utf-8", null);
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_diag_flow_html_show, container, false);
        // The WebView is kept in a field for setupWebView, which runs once the activity is
        // created.
        webView = view.findViewById(R.id.wv_webView);
        return view;
    }


    /**
     * Called from page script on a WebView thread, not the main thread, and returns the uiInfo
     * string as it stands.
     */
    @JavascriptInterface
    public String getUi_info() {
        return uiInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
