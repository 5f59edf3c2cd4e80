/*
 * Wraps a com.tencent.smtt WebView hosted by a fragment; bindWebView must run after construction
 * and before loadUrl or handleBackKey, because it attaches the view, progress bar, clients and
 * settings. PageClient and ChromeClient report page start, finish and progress as messages to
 * progressHandler, which drives the bar. When a page asks for a file, ChromeClient stores its
 * callback and openFileChooser2 starts a picker; the host must forward the activity result to
 * onUploadResult, which resolves a Uri for deliverUploadResult, the one place that answers and
 * clears the stored callbacks. PageClient also intercepts PDF and tel: links.
 */
package com.renvenix.x431pro.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import app.util5.NetworkUtils;
import app.dialog.MessageDialog;
import app.inspection.ImageCompressTask;
import logging.Logger2;
import app.util5.PathUtils;
import app.util5.PhotoPicker;

public final class WebViewHelper {
	/**
	 * Null until bindWebView; methods that use it must not run before binding.
	 */
	public WebView webView;
	public ProgressBar progressBar = null;
	public final FragmentActivity activity;
	public final Fragment fragment;
	public final PageClient pageClient;
	public PhotoPicker fileChooserHelper;
	public WebSettings webSettings;
	/**
	 * Set by ChromeClient.openFileChooser, answered and reset to null by deliverUploadResult, so
	 * at most one request is pending.
	 */
	public ValueCallback<Uri> uploadCallback;
	/**
	 * Set by ChromeClient.onShowFileChooser and cleared alongside uploadCallback in
	 * deliverUploadResult.
	 */
	public ValueCallback<Uri[]> uploadCallbackArray;
	public final String cacheDir = PathUtils.getRootPath() + File.separator + "renvenix" + File.separator + "iamge_cache";
	/**
	 * Defaults to false, so picker results go to the fragment unless a caller sets this to true.
	 */
	public boolean hostedInActivity = false;
	/**
	 * Read by onUploadResult for request code 1; it is not assigned in this class.
	 */
	public String photoPath;
	/**
	 * The Handler is bound to the looper of the thread that builds the helper, and it uses the bar
	 * set in bindWebView: what 0 shows it, 1 hides it, 2 carries an Integer progress in obj.
	 */
	public final Handler progressHandler = new Handler() {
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
					final int value = (int) msg.obj;
					progressBar.setProgress((int) msg.obj);
					// Example: obj 45 sets the bar to 45 and leaves it visible; obj 100 sets it
					// full and then hides it.
					if (value != 100) {
						break;
					}
					progressBar.setVisibility(View.GONE);
					break;
				default:
					super.handleMessage(msg);
			}
		}
	};

	/**
	 * The fragment must already be attached, because getActivity is dereferenced right away.
	 */
	public WebViewHelper(final Fragment fragment) {
		activity = fragment.getActivity();
		this.fragment = fragment;
		this.fragment.getActivity().getWindow().setFlags(16777216, 16777216);
		ensureNoFileUriExposed();
		if (this.fileChooserHelper == null)
			this.fileChooserHelper = new PhotoPicker(activity, fragment);
		this.pageClient = new PageClient();
	}

	private void ensureNoFileUriExposed() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
	}

	/**
	 * The bar's max of 100 matches the 0–100 range ChromeClient forwards; a new ChromeClient is
	 * created per bind, while PageClient is shared.
	 */
	public final void bindWebView(final WebView webView, final ProgressBar progressBar) {
		this.webView = webView;
		this.progressBar = progressBar;
		progressBar.setMax(100);
		this.webView.setWebViewClient(this.pageClient);
		webView.setWebChromeClient(new ChromeClient());
		WebSettings ws = (this.webSettings = webView.getSettings());
		ws.setSupportZoom(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setAllowFileAccess(true);
		ws.setAllowContentAccess(true);
		ws.setLoadsImagesAutomatically(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if (Build.VERSION.SDK_INT >= 17) {
			ws.setMediaPlaybackRequiresUserGesture(false);
		}
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setGeolocationEnabled(true);
		// 20971520 bytes is 20 × 1024 × 1024.
		ws.setAppCacheMaxSize(20971520L);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setTextZoom(100);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote debugging follows FLAG_DEBUGGABLE: on in debuggable builds, off in others.
			WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// Although file access is on, pages loaded from file URLs cannot read other origins or
		// other files.
		ws.setAllowUniversalAccessFromFileURLs(false);
		ws.setAllowFileAccessFromFileURLs(false);
		// Downloads are not handled in-app; the URL goes to whatever external handler answers a
		// browsable ACTION_VIEW.
		webView.setDownloadListener((DownloadListener) (url, userAgent, contentDisposition, mimetype, contentLength) -> {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		});
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		ws.setBuiltInZoomControls(true);
		ws.setDisplayZoomControls(false);
	}

	/**
	 * A non-empty post_message becomes a POST body in the platform default charset; null or empty
	 * makes a plain GET. Each JSHookAop call precedes the real load.
	 */
	public final void loadUrl(final String url, final String post_message) {
		Logger2.info("haizhi", "loadUrl:" + url + " post_message:" + post_message);
		if (!TextUtils.isEmpty(post_message)) {
			final byte[] postData = post_message.getBytes();
			JSHookAop.postUrl(this.webView, url, postData);
			this.webView.postUrl(url, postData);
		} else {
			JSHookAop.loadUrl(this.webView, url);
			this.webView.loadUrl(url);
		}
	}

	/**
	 * Uses request code 4097, which onUploadResult matches; launching from the activity or the
	 * fragment decides whose onActivityResult receives the result.
	 */
	public static void openFileChooser2(final WebViewHelper helper) {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		if (helper.hostedInActivity) {
			helper.activity.startActivityForResult(intent, 4097);
		} else {
			helper.fragment.startActivityForResult(intent, 4097);
		}
	}

	/**
	 * Code 1 compresses photoPath asynchronously and returns, so FileChooserCallback answers
	 * later. Code 2 turns the picked Uri into a file Uri via PhotoPicker.getPath and falls back to
	 * the raw Uri if that throws. Code 4097 uses the returned Uri as is. Other codes return
	 * without answering, leaving any pending callback in place.
	 */
	public final void onUploadResult(final int requestCode, final int resultCode, final Intent data) {
		Logger2.info("haizhi", "---- onResultForUpload------requestCode:" + requestCode + "  resultCode" + resultCode);
		Uri result = null;
		switch (requestCode) {
			case 1: {
				try {
					final String path = this.photoPath;
					new ImageCompressTask(activity).compressImage(path, new FileChooserCallback(this, path, resultCode));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			case 2: {
				try {
					Uri fileUri = data != null
							? Uri.fromFile(new File(this.fileChooserHelper.getPath(this.activity, data.getData())))
							: null;
					this.fragment.getActivity();
					// -1 is Activity.RESULT_OK; any other result leaves result null, which cancels
					// the upload.
					if (resultCode == -1) {
						result = fileUri;
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (resultCode == -1) {
						result = data.getData();
					}
				}
				break;
			}
			case 4097: {
				try {
					if (data != null) {
						Logger2.info("haizhi", "path:" + this.fileChooserHelper.getPath(this.activity, data.getData()));
					}
					this.fragment.getActivity();
					if (resultCode == -1 && data != null) {
						result = data.getData();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (resultCode == -1 && data != null) {
						result = data.getData();
					}
				}
				break;
			}
			default: {
				return;
			}
		}
		try {
			this.deliverUploadResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: uri null gives the single callback an empty parsed Uri and the array callback null;
	 * a real Uri reaches both, the array wrapping it. The finally block clears both, so a repeat
	 * call answers nothing.
	 */
	public final void deliverUploadResult(final Uri uri) {
		try {
			Uri toReturn = uri == null ? Uri.parse("") : uri;
			if (this.uploadCallback != null) {
				this.uploadCallback.onReceiveValue(toReturn);
			}
			if (this.uploadCallbackArray != null) {
				this.uploadCallbackArray.onReceiveValue(uri == null ? null : new Uri[]{toReturn});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.uploadCallback = null;
			this.uploadCallbackArray = null;
		}

	}

	/**
	 * Returns true only for a back-key down press when the web view has history; otherwise false,
	 * so the caller handles back itself. The non-short-circuit & reads event.getAction() for every
	 * key, so event must be non-null.
	 */
	public final boolean handleBackKey(final int keyCode, final KeyEvent event) {
		final boolean ACTION_DOWN = (keyCode == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_DOWN);
		if (ACTION_DOWN && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}
		return false;
	}

	public final class PageClient extends WebViewClient {

		@Override
		public final void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
			super.onPageStarted(webView, url, favicon);
			// Message 0 makes progressHandler show the bar.
			progressHandler.obtainMessage(0).sendToTarget();
		}

		@Override
		public final void onLoadResource(final WebView webView, final String url) {
			super.onLoadResource(webView, url);
		}

		@Override
		public final void onPageFinished(final WebView webView, final String url) {
			super.onPageFinished(webView, url);
			// Message 1 makes progressHandler hide the bar.
			progressHandler.obtainMessage(1).sendToTarget();
		}

		@Override
		public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
			super.onReceivedError(webView, webResourceRequest, webResourceError);
			Logger2.error("haizhi", "web:onReceivedError:");
			// Only error code -6 swaps in the bundled exception page, with NetworkUtils.getId() as
			// the id parameter; other errors are just logged.
			if (webResourceError.getErrorCode() == -6) {
				webView.loadUrl("file:///android_asset/web_page_exception.html?id=" + NetworkUtils.getId());
			}
		}

		@Override
		public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
			Logger2.error("haizhi", "web:onReceivedSslError:");
			// The SSL error is left to the superclass's default handling.
			super.onReceivedSslError(webview, sslerrorhandler, sslerror);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			final boolean superResult = super.shouldOverrideUrlLoading(view, url);
			// The suffix test is case-sensitive and sees the whole URL, so "a.pdf?x=1" is not
			// intercepted and falls through to the superclass result.
			if (url.endsWith(".pdf")) {
				Intent intent = new Intent(activity, P_DFScanActivity.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
				// One second later BackKeyRunnable steps the web view back a page, if the fragment
				// is still added.
				progressHandler.postDelayed(new BackKeyRunnable(WebViewHelper.this), 1000L);
				return true;
			} else if (url.startsWith("tel:")) {
				// replace removes every "tel:", so "tel:12345" shows the contact-phone text
				// followed by 12345; no dialer is opened.
				new MessageDialog(activity).showMessage(activity.getString(R.string.common_title_tips), activity.getString(R.string.repair_contact_phone)+url.replace("tel:", ""));
				return true;
			}
			return superResult;
		}
	}

	public final class ChromeClient extends WebChromeClient {

		@Override
		public final void openFileChooser(final ValueCallback<Uri> valueCallback, String s, String s1) {
			super.openFileChooser(valueCallback, s, s1);
			// Single-Uri chooser path; the stored callback is answered later through
			// deliverUploadResult.
			uploadCallback = valueCallback;
			openFileChooser2(WebViewHelper.this);
		}

		@Override
		public final boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams filechooserparams) {
			uploadCallbackArray = valueCallback;
			openFileChooser2(WebViewHelper.this);
			// Returning true commits to answering uploadCallbackArray, which deliverUploadResult
			// does once the picker returns.
			return true;
		}

		@Override
		public final void onProgressChanged(final WebView webView, final int progress) {
			super.onProgressChanged(webView, progress);
			// Progress is boxed into obj; case 2 in progressHandler unboxes it.
			progressHandler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
		}

		@Override
		public final void onCloseWindow(final WebView webView) {
			super.onCloseWindow(webView);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String s, final GeolocationPermissionsCallback geolocationpermissionscallback) {
			// The dialog cannot be cancelled, so one button always answers the callback; passing
			// false as the last argument keeps the choice from being retained, so the prompt can
			// come back.
			new AlertDialog.Builder(activity)
					.setMessage(s + " requests your location")
					.setPositiveButton(android.R.string.ok, (dialog, which) -> geolocationpermissionscallback.invoke(s, true, false))
					.setNegativeButton(android.R.string.cancel, (dialog, which) -> geolocationpermissionscallback.invoke(s, false, false))
					.setCancelable(false)
					.show();
		}

		@Override
		public final void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();
		}

	}

}
