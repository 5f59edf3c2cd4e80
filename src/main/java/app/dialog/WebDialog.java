/*
 * Shows a web page in a custom view with its own Back and Confirm buttons, in place of the base
 * dialog's title and bottom buttons. The constructor configures the web view settings, loads the
 * URL and sizes the window. Each button reports to the ResponseCallback, -1 for Back and 0 for
 * Confirm, both with an empty string, and then closes the dialog. The dialog is neither cancelable
 * nor closed by outside touches, so those two buttons are the only way out.
 */
package app.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import abbi.io.abbisdk.d0_2;
import http.ResponseCallback;
import logging.Logger2;

/**
 * 
 * @category 网页对话框
 * 
 */
public final class WebDialog extends BaseDialog {
	public View rootView = null;
	public WebSettings webSettings;
	public WebView webView;

	public WebDialog(final Context context, String url, final ResponseCallback callback) {
		super(context);
		this.context = context;
		hideBottomButtons();
		setTitleVisible(false);
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_diag_web, null);
		webView = rootView.findViewById(R.id.webView);
		Logger2.print(d0_2.concat("url:",url));
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setLoadsImagesAutomatically(true);

		// Mixed-content and media settings exist only from the given API levels, so older devices
		// skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(0);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webSettings.setMediaPlaybackRequiresUserGesture(false);
		}

		webSettings.setDomStorageEnabled(true);

		webSettings.setDatabaseEnabled(true);

		webSettings.setAllowFileAccess(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webSettings.setGeolocationEnabled(true);

		// The app cache is limited to 20 * 1024 * 1024 = 20,971,520 bytes.
		webSettings.setAppCacheMaxSize(20 * 1024 * 1024);

		webSettings.setAppCacheEnabled(true);

		webSettings.setCacheMode(-1);

		webSettings.setTextZoom(100);

		// Remote debugging of page contents is turned on only for debuggable builds on KitKat or
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// File URLs may not reach other origins or other files, while plain file access stays on.
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAllowFileAccessFromFileURLs(false);

		webSettings.setBuiltInZoomControls(true);
		// Pinch zoom stays available, but the on-screen zoom buttons are hidden.
		webSettings.setDisplayZoomControls(false);
		JSHookAop.loadUrl(webView, url);
		webView.loadUrl(url);

		Button btn_Back = rootView.findViewById(R.id.btn_back);
		Button btn_Confirm = rootView.findViewById(R.id.btn_confirm);

		setCancelable(false);
		setCanceledOnTouchOutside(false);

		btn_Back.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				callback.onResult(-1, "");
				WebDialog.this.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		btn_Confirm.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				callback.onResult(0, "");
				WebDialog.this.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window window = this.getWindow();
		// The width is 80% of the display width, truncated: a 1280 px display gives 1024 px. The
		// height follows the content.
		window.setLayout((int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public final View getCustomView() {
		return rootView;
	}
}
