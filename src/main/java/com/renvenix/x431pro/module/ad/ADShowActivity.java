/*
 * Shows an external ad link inside a dialog-style window that hosts an X5 WebView. onCreate reads
 * the url and full-screen flag from the intent extras, then sizes and dims the window, wires the
 * close and error views, configures the WebView and starts the load. AdWebViewClient posts
 * page-start and page-finish messages to ProgressHandler, which also takes percentage updates; at
 * 100% it uses isReceivedError to choose between the page and the error view. The AdManager
 * singleton's interstitialShowing flag is true from onCreate until onDestroy.
 */
package com.renvenix.x431pro.module.ad;

import ad.ui.AdManager;
import ad.ui.CloseClickListener;
import ad.ui.ProgressChromeClient;
import ad.ui.ReloadClickListener;
import ad.ui.X5ChromeClient;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import logging.Logger2;
import app.util5.NetworkUtils;

/**
 * 广告跳转Activity，用于展示外链
 */
public class ADShowActivity extends BaseDialogActivity {
    /**
     * Stays empty when the intent has no extras or no url key, and the empty string is still
     * passed to loadUrl.
     */
    public String url = "";
    /**
     * When true, the window covers the whole display and the video aspect-ratio check is skipped.
     */
    public boolean isFullScreen;
    public WebView webView;
    public WebSettings webSettings;

    public TextView progressText;
    public LinearLayout progressLayout;
    public TextView errorView;

    /**
     * Cleared at each page start and set by errors that are not ignored; onProgress100 reads it to
     * decide what to show.
     */
    public boolean isReceivedError = false;
    /**
     * 标记页面是否加载完成
     */
    public boolean isLoadUrlDone = false;

    public X5ChromeClient chromeExtension;
    public AdWebViewClient webClient;
    /**
     * Created during instance initialization with the no-argument Handler constructor, so it runs
     * on the looper of the thread that builds the activity.
     */
    public final ProgressHandler progressHandler = new ProgressHandler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and cleared only in onDestroy, so it stays true for the whole lifetime of this
        // screen.
        AdManager.getInstance().interstitialShowing = true;

        setContentView(R.layout.layout_ad_show);
        // Orientation 1 is portrait, so the current orientation is kept, but the sensor can still
        // flip it within that orientation, for example portrait to reverse portrait.
        this.setRequestedOrientation(getResources().getConfiguration().orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
            isFullScreen = bundle.getBoolean("isFullScreen", false);
        }
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Dims whatever lies behind this dialog window to 40%.
        winParams.flags |= winParams.FLAG_DIM_BEHIND;
        winParams.dimAmount = 0.4f; // 0f~1f
        // 设置宽度和高度的百分比
        int width;
        int height;
        // In dialog mode each side is 90% of the display: a 1080x1920 screen gives 972x1728.
        if (isFullScreen) {
            width = window.getWindowManager().getDefaultDisplay().getWidth();
            height = window.getWindowManager().getDefaultDisplay().getHeight();
        } else {
            width = window.getWindowManager().getDefaultDisplay().getWidth() * 90 / 100;
            height = window.getWindowManager().getDefaultDisplay().getHeight() * 90 / 100;
            // Lower-casing makes the extension test case-insensitive, so a name ending in .MP4
            // also matches.
            if (url.toLowerCase().endsWith(".avi") || url.toLowerCase().endsWith(".wmv")
                    || url.toLowerCase().endsWith(".rm") || url.toLowerCase().endsWith(".rmvb")
                    || url.toLowerCase().endsWith(".mpeg1") || url.toLowerCase().endsWith(".mpeg2")
                    || url.toLowerCase().endsWith(".mpeg4") || url.toLowerCase().endsWith(".mp4")
                    || url.toLowerCase().endsWith(".3gp") || url.toLowerCase().endsWith(".asf")
                    || url.toLowerCase().endsWith(".swf") || url.toLowerCase().endsWith(".dat")
                    || url.toLowerCase().endsWith(".mov") || url.toLowerCase().endsWith(".m4v")
                    || url.toLowerCase().endsWith(".flv") || url.toLowerCase().endsWith(".f4v")
                    || url.toLowerCase().endsWith(".mkv") || url.toLowerCase().endsWith(".mts")
                    || url.toLowerCase().endsWith(".ts")) {
                // Video links get a 16:9 box based on the 90% width, for example 972 * 9 / 16 =
                // 546 after integer division.
                height = width * 9 / 16;
            }
        }
        window.setLayout(width, height);

        ((ImageView) findViewById(R.id.close)).setOnClickListener(new CloseClickListener(this));
        progressText = findViewById(R.id.tv_progress);
        progressLayout = findViewById(R.id.ll_progress);
        errorView = findViewById(R.id.error_view);
        errorView.setOnClickListener(new ReloadClickListener(this));

        chromeExtension = new X5ChromeClient(this);
        webClient = new AdWebViewClient();
        webView = findViewById(R.id.webview);
        // The client has to be set before loadUrl so that the first page's start event and errors
        // reach isReceivedError and the progress handler.
        webView.setWebViewClient(webClient);
        webView.setWebChromeClientExtension(chromeExtension);
        webView.setWebChromeClient(new ProgressChromeClient(this));

        webSettings = webView.getSettings();
        //允许用户自行缩放
        webSettings.setSupportZoom(true);
        //设置自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Mixed-content mode and the autoplay setting are applied only on SDK levels that define
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start without a tap, which the video links sized above rely on.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // File access stays on, but scripts from file URLs cannot read other files or other
        // origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Reset before the load starts; only onProgress100 sets it back to true.
        isLoadUrlDone = false;
        Logger2.log("adshow", "set isLoadUrlDone = false");
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    /**
     * Swaps the page for a message that separates a general load failure from having no network,
     * pauses the WebView and hides the progress bar. The error callbacks call it right away,
     * without waiting for 100%.
     */
    public final void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        String errorTxt = getString(NetworkUtils.isNetworkAvailable(GDApplication.appContext) ? R.string.web_fail :
                R.string.common_network_unavailable);
        errorView.setText(errorTxt);
        webView.setVisibility(View.GONE);
        webView.onPause();
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Child views are removed first, and destroy must come last because the WebView cannot be
        // used after it.
        webView.removeAllViews();
        webView.destroy();

        AdManager.getInstance().interstitialShowing = false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is no earlier page does the key fall
        // through to the superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                // 网页可后退时返回上一页
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles what 0 by showing the progress layout and what 1 by hiding it. What 2 carries an
     * Integer percentage in obj; any other what goes to the default Handler.
     */
    private final class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    progressLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // For what 2, obj must be an Integer or this cast throws.
                    int progress = (Integer) msg.obj;
                    // The text is made visible at low percentages and then left visible: progress
                    // 5 shows it, while 50 only updates the number.
                    if (progress <= 10) {
                        progressText.setVisibility(View.VISIBLE);
                    }
                    progressText.setText(getString(R.string.common_loading_tips) + progress + "%");
                    if (progress == 100) {
                        onProgress100();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        /**
         * Marks the load as done, then shows the error view with the same network-dependent text
         * as showErrorView if an error was flagged, or otherwise restores the WebView and hides
         * the error view.
         */
        private void onProgress100() {
            Logger2.log("adshow", "onProgress100");
            ADShowActivity.this.isLoadUrlDone = true;
            Logger2.log("adshow", "set isLoadUrlDone = true");
            if (ADShowActivity.this.isReceivedError) {
                errorView.setVisibility(View.VISIBLE);
                int errorMsg = NetworkUtils.isNetworkAvailable(GDApplication.appContext) ? R.string.web_fail : R.string.common_network_unavailable;
                String errorTxt = getString(errorMsg);
                errorView.setText(errorTxt);
                webView.setVisibility(View.GONE);
            } else {
                Logger2.log("adshow", "onProgress100 isReceivedError = false");
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final class AdWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link loading inside this WebView.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new navigation starts with no error, so a failure on an earlier page does not
            // hide this one.
            isReceivedError = false;
            progressHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressHandler.obtainMessage(1).sendToTarget();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
            super.onReceivedError(webView, webResourceRequest, error);
            
            // Requests whose URL contains this marker are ignored and leave isReceivedError
            // unchanged.
            if (webResourceRequest.getUrl().toString().contains("embeddedassistant-webchannel")){//过滤非必要请求的报错
                return;
            }
            Logger2.log("adshow", "onReceivedError + url=" + webResourceRequest.getUrl());
            // Only codes other than these two show the error view at once.
            if ((error.getErrorCode() == -2) || (error.getErrorCode() == -8)) {
                /*
                 * -2 主机查找失败，-8 超时
                 * 以上错误忽略 不显示错误提示框
                 */
                isReceivedError = false;
            } else {
                isReceivedError = true;
                showErrorView();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // This older callback does not check the error code: apart from the filtered URL,
            // every failure flags an error and shows the error view.
            if (failingUrl.contains("embeddedassistant-webchannel")){//过滤非必要请求的报错
                return;
            }
            isReceivedError = true;
            Logger2.log("adshow", "onReceivedError2 + url=" + failingUrl);

            showErrorView();
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            // Only forwards to the superclass.
            super.onLoadResource(webView, s);
        }
    }
}
