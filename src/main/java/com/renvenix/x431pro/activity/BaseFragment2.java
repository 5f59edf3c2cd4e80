/*
 * Base for fragments that show a page in a WebView with a progress bar. onActivityCreated finds
 * the views, installs CustomWebViewClient and a ProgressChromeClient, and applies zoom,
 * wide-viewport, JavaScript and DOM storage settings. It then calls onWebViewReady and
 * configureWebView, which calls loadPage, in that order. Page-start and page-finish callbacks post
 * messages to messageHandler, which shows or hides the bar, and finishing also calls onPageLoaded.
 * Host-lookup and timeout failures on non-image URLs reach onLoadError, and subclasses fill in
 * these do-nothing hooks.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;

import device.DeviceUtils;
import logging.AppLogger;

@SuppressLint("HandlerLeak")
public abstract class BaseFragment2 extends BaseFragment {

    public LinearLayout bottomLayout;
    
    public WebView webView;
    public CustomWebViewClient webViewClient;
    public ProgressBar progressBar = null;
    public WebSettings webSettings;

    /**
     * A custom WebViewClient, provides an interface to handle common events that occur during page loads
     */
    public final class CustomWebViewClient extends WebViewClient {
        /**
         * Suffixes checked against the lower-cased failing URL in handleResourceError; a match
         * keeps that failure from reaching onLoadError.
         */
        public final String[] imageExtensions = new String[]{".jpg", ".jpeg", ".png", ".svg", ".gif", ".bmp", ".ico"};

        /**
         * Links ending exactly in .pdf go to P_DFScanActivity with the address under the extra
         * url, and returning true stops the WebView from navigating. The match is case-sensitive
         * and covers the whole URL: a.pdf is diverted, while a.PDF or a.pdf?x=1 follows the base
         * class result.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        	boolean result = super.shouldOverrideUrlLoading(view, url);
        	if (url.endsWith(".pdf")) {
				Intent dfIntent = new Intent(mContext, P_DFScanActivity.class);
				dfIntent.putExtra("url", url);
				mContext.startActivity(dfIntent);
				return true;
			}
        	return result;
        }

        /* 加载资源时会据此回调 */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * The bar is shown by posting what 0 rather than by touching the view here, so the change
         * runs on the thread that owns messageHandler.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Display the progress bar
            messageHandler.obtainMessage(0).sendToTarget();
        }

        /**
         * The hide (what 1) is only queued, while onPageLoaded is called directly, so the bar may
         * still be visible while the hook runs.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hide the progressbar
            messageHandler.obtainMessage(1).sendToTarget();
            BaseFragment2.this.onPageLoaded(url);
        }
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
        		SslError error) {
        	AppLogger.debug("jdoe", "web:onReceivedSslError:");
        	super.onReceivedSslError(view, handler, error);
        }

    	@Override
    	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    		super.onReceivedError(view, request, error);
            // Both onReceivedError overloads pass into handleResourceError with the error code and
            // the failing URL.
            // Main-frame errors are already forwarded to the other overload by the base method.
            if (!request.isForMainFrame()) {
                handleResourceError(error.getErrorCode(), request.getUrl().toString());
            }
    	}

    	@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            handleResourceError(errorCode, failingUrl);
        }
    	
        public final void handleResourceError(int errorCode, String failingUrl) {
            switch (errorCode) {
                case WebViewClient.ERROR_HOST_LOOKUP:
                case WebViewClient.ERROR_TIMEOUT:
                    boolean isImage = false;
                    for (String ext : imageExtensions) {
                        if (failingUrl.toLowerCase().endsWith(ext)) {
                            isImage = true;
                            break;
                        }
                    }
                    // A failed image does not count as a page load error
                    if (!isImage) {
                        BaseFragment2.this.onLoadError();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onLoadError() {

    }
    /*
     * Shows, hides and updates the progress bar
     */
    public final Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    progressBar.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    progressBar.setVisibility(View.GONE);
                    break;

                case 2:
                    progressBar.setProgress((Integer) msg.obj);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /*
     * Calls on custom logic based on the need of the subclass
     */
    public void configureWebView(WebView webView) {
        // A subclass that overrides configureWebView must call loadPage itself, or no page is
        // loaded.
        loadPage(webView);
    }

    /** Subclass hook called from configureWebView: sets the page up and loads its address. */
    public void loadPage(WebView webView) {
    }

    public void onPageLoaded(String url) {
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_websearch, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 开启硬件加速
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // bottomLayout comes from this fragment's inflated view, while the web view and progress
        // bar below are looked up in the activity's hierarchy, so they must be reachable from the
        // activity's window.
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        // Create the web view client and attach it to the web view
        webViewClient = new CustomWebViewClient();

        webView = getActivity().findViewById(R.id.webview);
        progressBar = getActivity().findViewById(R.id.webview_progressbar);
        // Sets the range that the progress values of what 2 are measured against.
        progressBar.setMax(100);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webSettings = webView.getSettings();
        // 支持缩放功能
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);// 使网页缩放以适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);// 显示内置的缩放工具
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 开启本地DOM存储
        // Runs after the settings above and before configureWebView, so a subclass can still
        // change settings before loadPage starts a load.
        onWebViewReady(webView);
        
        configureWebView(webView);

        // Software rendering for this view overrides the window-level hardware acceleration set
        // above. It is applied after configureWebView, so a load may already have started.
        if (DeviceUtils.hasFeature(9)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    
    public void onWebViewReady(WebView webView) {
    	
    }
}
