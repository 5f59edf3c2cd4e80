/*
 * Hosts web pages in a stack of WebViews and links them to the app: page scripts call the
 * fragment's @JavascriptInterface methods, and the fragment calls page functions through
 * callJavascript. onActivityCreated builds the shared ContentWebViewClient, pushes the activity's
 * container as the base of webViewStack and starts the load. Pop-up windows push more containers,
 * and progress, back handling and script calls act on the top one. ContentWebViewClient recomputes
 * pageFromOtherHost on each page start, and most bridge methods return early while it is set. File
 * uploads keep the page's chooser callback in a field until handleResult answers it through
 * uploadResult; onResume must run before onPause, which restores the window mode saved there.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.im.db.DbManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.eed.EedCommonWebActivity;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.renvenix.x431pro.activity.login.FindPasswordActivity;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import host.ActivityHost;
import host.ActivityResultHandler;
import app.im.ChatManager;
import config.AppConfig;
import app.common.KeyListenerHost;
import app.common.LoginHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import logging.AppLogger;
import prefs.PreferenceHelper;
import app.diagnose.ui2.MergeReportFragment;
import app.mine.SharedManager;
import app.login.listener.StationCodeStore;
import store.MessageStore;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

@SuppressLint("HandlerLeak")
public class WebViewFragment extends BaseFragment implements ActivityResultHandler, KeyListenerHost.OnKeyDownListener {
	/**
	 * Single-URI upload callback, set by the legacy openFileChooser overloads; uploadResult
	 * answers it once and clears it.
	 */
	public ValueCallback<Uri> filePathCallback;  
	/**
	 * Multi-URI callback from onShowFileChooser, cleared by uploadResult, so each chooser request
	 * gets at most one answer.
	 */
	public ValueCallback<Uri[]> filePathCallbacks;    
	/**
	 * Capture target that handleResult turns into a file URI for request 1001 when padxPro is off.
	 */
	public File cameraFile;
	/**
	 * Cached start address that getUrl fills lazily from the arguments; onActivityCreated empties
	 * it so the next getUrl reads the bundle again.
	 */
	public String url;
	/**
	 * Set true when a trusted-host page starts or the user accepts an SSL warning; nothing in this
	 * class sets it back to false.
	 */
	public boolean pageFromTrustedHost;
	/** The page shown is from neither the host the fragment opened nor the trusted family: the bridge does nothing for it. */
	public volatile boolean pageFromOtherHost;
	/**
	 * Hosts whose certificate warning the user has accepted; later SSL errors for these hosts
	 * proceed without asking again, for the fragment's lifetime.
	 */
	private final Set<String> sslConfirmedHosts = new HashSet<>();
	/**
	 * Download folder under the app root; startDownload adds each guessed file name to it.
	 */
	public final String cacheDir = PathUtils.joinPath(PathUtils.getRootPath(), "webCache");
	public FloatingActionButton floatButton;

	public FloatingActionButton getFloatButton() {
		return floatButton;
	}

	public static final int DOWNLOAD_MODE;

	static {
		DOWNLOAD_MODE = 0;
		String favoritesValue = GDApplication.favoritesValue;
	}

	/**
	 * Looked up through the activity, not through the stack; code that acts on the visible page
	 * reads the top entry of webViewStack instead.
	 */
	public WebView webView;
	/**
	 * One client instance that initWebView installs on every WebView, pop-ups included, so page
	 * tracking and errors behave the same in each window.
	 */
	public ContentWebViewClient webClient;
	/**
	 * Window and soft-input mode captured in onResume and restored in onPause, so onPause relies
	 * on onResume having set them.
	 */
	public Window window;
	public int originalSoftInputMode;
	public View containerView;
	/**
	 * Containers of the open WebViews. Index 0 is the main page and later entries are pop-ups from
	 * onCreateWindow. The last entry is the visible page that progress, callJavascript and back
	 * handling act on. Shown code removes entries only above index 0, so the main entry stays.
	 */
	public final ArrayList<FrameLayout> webViewStack = new ArrayList<FrameLayout>();

	/**
	 * Registered in onActivityCreated only when the host is a NormalWebActivity with formDiag set.
	 */
	public DiagnoseDataReceiver diagnoseReceiver = new DiagnoseDataReceiver();

	/**
	 * 接收诊断的数据并回调给网页
	 */
	private class DiagnoseDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			// Forwards the data extra to the page function smart_receive_ds on the top WebView;
			// any other action, or a missing extra, is ignored.
			if ("DIAGNOSEDATA2NORMALWEBFRAGMENT".equals(intent.getAction())) {
				String data = intent.getStringExtra("data");
				if (data != null) {
					AppLogger.debug("NormalWebFragment", "DIAGNOSEDATA2NORMALWEBFRAGMENT");
					callJavascript("smart_receive_ds", data, null);
				}
			}
		}
	}

	public static Bundle newWebArguments(String url) {
		return buildArguments(url);
	}

	/**
	 * Arguments for a plain GET load: the null body makes startLoadPage use loadUrl, and the false
	 * access flag keeps initWebView from granting file-URL access.
	 */
	public static Bundle buildArguments(String url) {
		Bundle b = new Bundle();
		b.putString("bundle_key_url", url);
		b.putByteArray("bundle_key_postData", null);
		b.putBoolean("BUNDLE_KEY_ALLOW_ACCESS", false);
		return b;
	}

	/**
	 * Sets up the fragment once the activity exists: title buttons by host type, the diagnose
	 * receiver, the first WebView and the first load. webClient must exist before initWebView
	 * installs it, and the container must be on webViewStack before startLoadPage reads the top
	 * entry.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 开启硬件加速
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Replaces the process VM policy with one built from an empty builder, which drops any VM
		// checks set earlier.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        	StrictMode.setVmPolicy(builder.build());
        	builder.detectFileUriExposure();
		}
		// Hosts that implement ActivityHost forward their results here. Any other host throws
		// ClassCastException, which is logged, and then only onActivityResult delivers results.
		try {
			((ActivityHost) getActivity()).setActivityResultHandler(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Emptying the cache forces getUrl to read the address from the arguments again.
		url = "";
		// Chooses the right-side title buttons by host, and the first match wins; the password
		// page and the merge report get none.
		if (getActivity() instanceof FindPasswordActivity) { // 找回密码页面
		} else if (getActivity() instanceof OnlineServiceActivity || getActivity() instanceof MutiActivity) { // 在线客服页面
			resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		}else if (this instanceof MergeReportFragment){
			//不显示右上角按钮
		} else if (getActivity() instanceof ChatsWebActivity) {
			resetTitleRightMenu(R.drawable.select_right_top_btn_exit_diag);
		} else if (DiagnoseConstants.isStudyDiag) {
			resetTitleRightMenu(R.drawable.select_right_top_btn_exit_diag_gray);
		} else {
			String title = "";
			if (getActivity() instanceof EedCommonWebActivity) {
				// Falls back to getBundle when the fragment has no arguments.
				Bundle bundle = (getArguments() != null ? getArguments() : getBundle());
				title = bundle != null ? bundle.getString("title") : "";
			}
			// Simulated teaching gets two text menus plus the home and exit icons.
			if (getActivity() instanceof EedCommonWebActivity && title.equals(getResources().getString(R.string.simulate_teaching))) {
				resetTitleRightMenu(R.string.local_course, R.string.new_course , R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
			} else {
				// A tab child of MainActivity, or a NormalWebActivity opened as home, shows home
				// and exit; every other host shows only exit.
				if (getActivity().getParent() instanceof MainActivity) {
					resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
				} else if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity) getActivity()).home) {
					resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
				} else {
					resetTitleRightMenu(R.drawable.select_right_top_btn_exit_diag);
				}
				
			}
		}
		// With throttle on, a NormalWebActivity not opened as home also hides its top-left menu.
		if (GDApplication.throttle) {
			if (getActivity() instanceof NormalWebActivity && !((NormalWebActivity) getActivity()).home) { 
				setTopLeftMenuVisibility(false);
			}
		}
		// tenantSwitchTwo hides the exit button whichever branch above added it.
		if (GDApplication.tenantSwitchTwo) {
			resetRightTitleMenuVisibleByResId(R.drawable.select_right_top_btn_exit_diag, false);
		}

		// When opened from diagnosis, marks the H5 page as running (onDestroy clears this) and
		// listens for diagnose data to pass to the page.
		if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity) getActivity()).formDiag) {
			DiagnoseController.getInstance().getDiagnoseInfo().setDiagnoseH5Running(true);
			IntentFilter filter = new IntentFilter();
			filter.addAction("DIAGNOSEDATA2NORMALWEBFRAGMENT");
			mContext.registerReceiver(diagnoseReceiver, filter);
		}

		webClient = new ContentWebViewClient();
		webView = getActivity().findViewById(R.id.webview);
		// Remote WebView debugging is turned on only for debuggable builds on KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		containerView = mContentView.findViewById(R.id.webview_container);
		FrameLayout container = mContentView.findViewById(R.id.webview_container);

		// The activity's own container becomes the base of the stack before it is configured and
		// loaded.
		webViewStack.add(container);
		initWebView(container);
		startLoadPage();
		if (getActivity() != null && getActivity() instanceof IRepairActivity) {
			((IRepairActivity) getActivity()).urlLoader = new WebUrlLoader(this);
		}
		// showLoadError reveals this button and times the snackbar dismissal on it, and it skips
		// both while the field is null.
		floatButton = mContentView.findViewById(R.id.float_browser);
		floatButton.setOnClickListener(new OpenUrlClickListener(this));
	}

	/**
	 * Clears the H5-running flag under the same host check that set it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity) getActivity()).formDiag) {
			DiagnoseController.getInstance().getDiagnoseInfo().setDiagnoseH5Running(false);
		}
	}

	/**
	 * 加载页面
	 */
	public final void startLoadPage() {
		// Loads the start address into the top WebView. History is cleared so back cannot return
		// to an earlier page, and the text view is hidden. A non-null body from the arguments
		// turns the request into a POST.
		WebView webView = (WebView) webViewStack.get(webViewStack.size() - 1).findViewById(R.id.webview);
		TextView textView = (TextView) webViewStack.get(webViewStack.size() - 1).findViewById(R.id.textview);
		webView.clearHistory();
		webView.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		byte[] postData = getPostData();
		if (postData == null) {
			String url = getUrl();
			// Each load passes through the JSHookAop hook before the WebView performs it.
			JSHookAop.loadUrl(webView, url);
			webView.loadUrl(url);
		} else {
			String url = getUrl();
			JSHookAop.postUrl(webView, url, postData);
			webView.postUrl(url, postData);
		}
	}

	/**
	 * Subclass hook run last in initWebView, so it can override any setting made there; it is
	 * empty here.
	 */
	public void configureSettings(WebSettings webSettings) {
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initWebView(View view) {
		// Configures one WebView container. It runs for the main page and again for each pop-up
		// from onCreateWindow, so every window gets the same client, settings, bridge and chrome
		// client.
		final FrameLayout full_video = view.findViewById(R.id.full_video);
		final WebView webView = view.findViewById(R.id.webview);
		TextView textView = view.findViewById(R.id.textview);
		final TextView tv_progress = view.findViewById(R.id.tv_progress);
		LinearLayout ll_progress = view.findViewById(R.id.ll_progress);
		FloatingActionButton fab = view.findViewById(R.id.fab);
		// One-slot holder that lets the anonymous chrome client set and clear the full-screen
		// view; each container gets its own slot.
		final View[] customViews = new View[1];
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上开启
			// Third-party cookies are allowed per WebView on Lollipop and later; older versions
			// skip the call.
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		webView.setWebViewClient(webClient);

		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads that arrive after the fragment is detached are dropped, because
				// startDownload needs the activity.
				if (!isAdded()) {
					return;
				}
				logDebug(WebViewFragment.this, "onDownloadStart---url=" + url 
						+ ", contentDisposition=" + contentDisposition + ", mimetype=" + mimetype + ", contentLength=" + contentLength
						+ ", userAgent=" + userAgent);
				// The system DownloadManager does the transfer, and the toast tells the user about
				// it.
				startDownload(WebViewFragment.this, url, contentDisposition, mimetype);
				Toast.makeText(getActivity(), getString(R.string.dowmload_by_system_tip), Toast.LENGTH_LONG).show();
			}
		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setJavaScriptEnabled(true);
		
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setGeolocationEnabled(true);
		//适应屏幕大小  strat
		webSettings.setSupportZoom(true);		  // 这个属性能够支持缩放
		webSettings.setUseWideViewPort(true); 		 // 这个属性能够将网页放大到手机屏幕的尺寸去展示
		webSettings.setLoadWithOverviewMode(true); 	// 自适应屏幕大小
		webSettings.setBuiltInZoomControls(true);  // 启用内置缩放
		//适应屏幕大小 end

		webSettings.setAllowFileAccess(true);
		// Together with automatic window opening, this routes window.open to onCreateWindow, which
		// pushes a pop-up container.
		webSettings.setSupportMultipleWindows(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 5.0以上允许加载http和https混合的页面
		}
		// A fixed 100% text zoom keeps page text at its designed size.
		webView.getSettings().setTextZoom(100);
		Bundle bundle = getArguments();
		// File-URL universal access is granted only when the caller's arguments ask for it;
		// buildArguments always passes false.
		if (bundle != null && bundle.getBoolean("BUNDLE_KEY_ALLOW_ACCESS")) {

			webSettings.setAllowUniversalAccessFromFileURLs(true);
			webSettings.setAllowFileAccessFromFileURLs(true);

		}

		// Exposes this fragment's @JavascriptInterface methods to every page loaded in this
		// WebView; the bridge methods rely on pageFromOtherHost to limit what other hosts can do.
		webView.addJavascriptInterface(this, "Yuanzheng");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				// Searches pop-ups from the top down, skipping index 0. A closing pop-up has its
				// container removed and its WebView destroyed. If no pop-up matches, the main page
				// closed itself, and the fragment leaves through its back stack or the host
				// activity.
				for (int i = webViewStack.size() - 1; i > 0; i--) {
					FrameLayout popup = webViewStack.get(i);
					if (popup.findViewById(R.id.webview) == window) {
						((ViewGroup) mContentView).removeView(popup);
						webViewStack.remove(i);
						window.destroy();
						return;
					}
				}
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();

				} else {
					Activity parentActivity = getActivity();
					if (parentActivity == null)
						return;

					// BaseActivity2 hosts navigate back, tab children ask MainActivity to close
					// them, and any other parent is finished.
					if (parentActivity instanceof BaseActivity2) {
						((BaseActivity2) parentActivity).navigateBack();
					} else {
						Activity mainActivity = parentActivity.getParent();
						if (mainActivity instanceof MainActivity) {
							((MainActivity) mainActivity).closeChild();
						} else {
							mainActivity.finish();
						}
					}
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// Asks the user about each request: OK grants, while cancel or dismiss denies;
				// retain is false, so the choice is not remembered.
				new AlertDialog.Builder(mContext)
						.setTitle(origin)
						.setMessage("Allow location access?")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								callback.invoke(origin, false, false);
							}
						})
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress goes to progressHandler as message 0, with the percentage as obj, so
				// all progress UI changes happen in one handler.
				progressHandler.obtainMessage(0, newProgress).sendToTarget();
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Puts the full-screen view, such as a video, in full_video in front of everything
				// and hides the page.
				customViews[0] = view;
				full_video.setVisibility(View.VISIBLE);
				full_video.addView(customViews[0]);
				full_video.bringToFront();
				webView.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				// The page is shown again even when no custom view is held; the container is
				// emptied only when one was shown.
				webView.setVisibility(View.VISIBLE);
				if (customViews[0] == null) {
					return;
				}
				full_video.removeAllViews();
				full_video.setVisibility(View.GONE);
				customViews[0] = null;
			}

			// Opens a window the page asked for as a new layer. A fresh container is inflated,
			// configured by initWebView, laid over the content view and pushed on webViewStack so
			// it becomes the top page. Passing the child WebView back through the transport and
			// sending the message lets the engine load into it. Returning true reports that the
			// window was created.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				View content = LayoutInflater.from(WebViewFragment.this.mContext).inflate(R.layout.fragment_integrated_webview, null);
				WebView childWebView = content.findViewById(R.id.webview);
				WebViewFragment.this.initWebView(content);
				ViewGroup root = (ViewGroup) WebViewFragment.this.mContentView;
				root.addView(content);
				WebViewFragment.this.webViewStack.add((FrameLayout) content);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(childWebView);
				resultMsg.sendToTarget();
				return true;
			}

			// Keeps the callback for uploadResult to answer when the camera or file result
			// arrives, then lets the user pick a source. Returning true means this class will
			// answer it.
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				filePathCallbacks = filePathCallback;
				showFileChooserDialog(WebViewFragment.this);
				return true;
			}

			// The two wider overloads below drop their extra arguments and end here, which stores
			// the single-URI callback.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				filePathCallback = uploadMsg;
				showFileChooserDialog(WebViewFragment.this);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				this.openFileChooser(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				this.openFileChooser(uploadMsg, acceptType);
			}

		});
		//启用数据库
        webSettings.setDatabaseEnabled(true);

		// Runs after every setting above, so a subclass override wins.
		configureSettings(webSettings);
	}

    /**
     * Ignored for pages from other hosts. Clears saved login data and the stored password and
     * saves the login key unless stations are disabled. It then opens login, and finishes a
     * standalone activity (no parent) while a tab child stays open.
     */
    @JavascriptInterface
    public void relogin(){
		if (pageFromOtherHost) return;
        PreferenceHelper mSpHelper = PreferenceHelper.getInstance(mContext);
		// The key is read before clearLoginInfo runs and saved after it.
		String loginKey = LoginHelper.getLoginKeyForPasswordView();
		//清除登录信息
		LoginHelper.clearLoginInfo();
		mSpHelper.putString("login_password", "");
		if (!GDApplication.stationDisabled) {
			StationCodeStore mStationCodeStore = new StationCodeStore();
			mStationCodeStore.saveLoginKey(loginKey);
		}
		LoginHelper.startLoginActivity(mContext);
        if (getActivity().getParent() == null) {
            getActivity().finish();
        }
    }

	/**
	 * Both result paths, the fragment's own and the host's forwarding, run the same handling and
	 * then the subclass hook.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleResult( requestCode,  resultCode,  data);
		onResultExtra( requestCode,  resultCode,  data);
	}

	/**
	 * Subclass hook run after handleResult for every result; it is empty here.
	 */
	public void onResultExtra(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
		handleResult(requestCode, resultCode, data);
		onResultExtra(requestCode, resultCode, data);
	}

	/**
	 * Declines every event; back handling is done in onKeyDown.
	 */
	@Override
	public final boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Turns camera (1001) and file (1002) results into the upload answer; other request codes are
	 * ignored. With padxPro, the camera result comes as extras: type "0" gives a file URI from
	 * resultPath, type "1" gets the unsupported-video toast, and that case and any other type give
	 * null. Without padxPro the URI comes from cameraFile. A result that is not OK answers null,
	 * which still releases the page's chooser.
	 */
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		Uri result;

		switch (requestCode) {
		case 1001: //拍照的返回结果
			try {
				if (GDApplication.padxPro) {
					if (data == null || data.getExtras() == null) {
						uploadResult(null);
						return;
					}
					Bundle bundle = data.getExtras();
					String resulType = bundle.getString("resulType");
					String resultPath = bundle.getString("resultPath");
					if("0".equals(resulType)) {
						File file = new File(resultPath);
						result = Uri.fromFile(file);
						uploadResult(resultCode == Activity.RESULT_OK ? result : null);
					} else {
						if("1".equals(resulType)) {
							ToastUtils.showText(mContext,"很抱歉，暂时不支持视频，请重新拍照");
						}
						uploadResult(null);
					}
				} else {
					result = Uri.fromFile(cameraFile);
					uploadResult(resultCode== Activity.RESULT_OK ? result : null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				uploadResult(null);
			}
			break;
		case 1002: //选择文件的结果
			try {
				// A missing intent or a result that is not OK answers null.
				result = data == null ? null : data.getData();
				uploadResult(resultCode == Activity.RESULT_OK ? result : null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 此处是回调给客户端页面的结果
	 */
	public final void uploadResult(Uri result) {
		// Answers whichever chooser callback is pending: the single form gets an empty Uri when
		// there is no result, and the array form gets null. The finally block clears both, so no
		// callback is answered twice and the next chooser starts fresh.
		try {
			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(result == null ? Uri.parse("") : result);
			}

			if (filePathCallbacks != null) {
				filePathCallbacks.onReceiveValue(result == null ? null : new Uri[] {result});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			filePathCallback = null;
			filePathCallbacks = null;
		}
	}

	/**
	 * Back first closes the top pop-up, destroying its WebView and removing its container;
	 * otherwise it steps back in the main page's history. It returns false when neither applies,
	 * so the host handles back. Other keys are never consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			WebView webView = (WebView) webViewStack
					.get(webViewStack.size() - 1).findViewById(
							R.id.webview);
			if (webViewStack.size() > 1) {
				webView.destroy();
				((ViewGroup) this.mContentView).removeView(webViewStack.get(webViewStack.size() - 1));
				webViewStack.remove(webViewStack.size() - 1);
				return true;
			}
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return false;
	}

	@JavascriptInterface
	public void exit() {
		Activity activity = getActivity();
		if (activity == null)
			return;

		// Runs ExitRunnable on the UI thread, because bridge calls arrive on another thread; does
		// nothing once detached.
		activity.runOnUiThread(new ExitRunnable(activity));
	}
	@JavascriptInterface
	public String newOpenWebView(String title, String url) {
		// Opens the address with its title in a WebTXActivity. It returns an empty string in every
		// case, other-host pages included.
		if (pageFromOtherHost) return "";
		AppLogger.print("JS回调 - newOpenWebView ：新开一个web");

		Bundle b = new Bundle();
		b.putString("web_url", url);
		b.putString("title", title);
		Intent intent = new Intent(mContext, WebTXActivity.class);
		// SINGLE_TOP reuses a WebTXActivity already at the top instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(b);
		mContext.startActivity(intent);
		return "";
	}
	@JavascriptInterface
	public String getUnReadData() {
		// Returns the unread chat list as JSON, or null for other-host pages; the list is
		// serialized twice, once for the log.
		if (pageFromOtherHost) return null;
		AppLogger.print("JS回调 - getUnReadData ："+"JSON：" + new Gson().toJson(ChatManager.getInstance(getActivity()).getUnreadList()));
		return new Gson().toJson(ChatManager.getInstance(getActivity()).getUnreadList());
	}
	@JavascriptInterface
	public void setImUserId(String userId){
		// Clears the stored chats and single-chat messages for the given user, ignoring a
		// read-only database, then notifies chat listeners with event 40031.
		if (pageFromOtherHost) return;
		AppLogger.print("JS回调 - setImUserId ："+userId);

		ChatManager mCManager = ChatManager.getInstance(mContext);
		try{
			DbManager.getInstance(mCManager.context).clearChats(userId);
			MessageStore.getInstance(mCManager.context).clearMessages(userId, AppConfig.ChatType.single.name());
		}catch (SQLiteReadOnlyDatabaseException e){
			e.printStackTrace();
		}

		mCManager.notifyChange(40031, 0);
	}

	/**
	 * Applies page-load UI changes to the top container on the looper of the thread that built the
	 * fragment. Message 0 updates the percentage, 1 shows the progress row when a page starts, and
	 * 2 hides it when the page finishes and pushes pending diagnose codes. Messages that arrive
	 * after detachment are dropped.
	 */
	public final Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}

			TextView tv_progress = (TextView) webViewStack.get(webViewStack.size() - 1).findViewById(R.id.tv_progress);
			LinearLayout ll_progress = (LinearLayout) webViewStack.get(webViewStack.size() - 1).findViewById(R.id.ll_progress);
			switch (msg.what) {
			case 0:
				// E.g. 5 makes the text visible and sets it to the loading tip plus "5%"; 100 also
				// calls onProgressComplete.
				int progress = (Integer) msg.obj;
				if (progress <= 10) {
					tv_progress.setVisibility(View.VISIBLE); //显示百分比
				}
				tv_progress.setText(getString(R.string.common_loading_tips) + progress + "%");
				logDebug(WebViewFragment.this, "setProgress=" + progress);
				if (progress == 100) {
					onProgressComplete();
				}
				break;
			case 1:
				ll_progress.setVisibility(View.VISIBLE); //显示ll_progress
				break;
			case 2:
				ll_progress.setVisibility(View.GONE);
				// A finished page is ready to receive pending diagnostic codes.
				sendDtcInfoToWeb();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	private void logDebug(String message) {
		AppLogger.debug("webdebug", "NormalWebFragment---" + message);
	}

	/**
	 * Static route to the private logger for static helpers such as startDownload and for listener
	 * classes.
	 */
	public static void logDebug(WebViewFragment fragment, String message) {
		fragment.logDebug(message);
	}

	/**
	 * True only when a parsable host ends with the trusted suffix, compared in lowercase; a null
	 * URL, or one with no host, gives false.
	 */
	private static boolean isVehicleCloudHost(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.toLowerCase(Locale.ROOT).endsWith(".vehicle-cloud.example");
	}

	/**
	 * Subclass hook called when progress reaches 100; it is empty here.
	 */
	public void onProgressComplete() {
	}

	/**
	 * 重写webClient的onPageStarted, onPageFinished, shouldOverrideUrlLoading等回调
	 */
	public final class ContentWebViewClient extends WebViewClient {
		/** The fragment this client serves; its snackbar listeners reach the fragment through it. */
		public final WebViewFragment fragment = WebViewFragment.this;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!isAdded())
				return false;
			boolean superResult = super.shouldOverrideUrlLoading(view, url);
	        if(url.endsWith(".pdf"))
	        {
	            Intent intent = new Intent(mContext, P_DFScanActivity.class);
	            intent.putExtra("url", url);
	            mContext.startActivity(intent);
	            progressHandler.postDelayed(new BackKeyRunnable(WebViewFragment.this), 1000);
	        }
	        else if (url.startsWith("tel:")) {
				MessageDialog dialog = new MessageDialog(mContext);
				// Shows the number with the tel: prefix removed; nothing is dialed.
				dialog.showMessage(getString(R.string.common_title_tips), getString(R.string.repair_contact_phone) + url.replace("tel:", ""));
			} else if (url.startsWith("fb://")){
				// 不做处理
			} else if (url.startsWith("appscheme://www.school-portal.example/")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					mContext.startActivity(intent);
				} catch (Exception e) {
					Log.e("NormalWebFragment", "start netTeach app fail exception=" + e.toString());
					if (url.contains("studentApp")) {
						ToastUtils.showRes(mContext, R.string.launch_school_student_app_not_installed);
					} else if (url.contains("teacherApp")) {
						ToastUtils.showRes(mContext, R.string.launch_school_teacher_app_not_installed);
					}
					e.printStackTrace();
				}
	        }
	        else if(url.startsWith("http://")||url.startsWith("https://"))
	        {
				return superResult;
			}
	        else {
				// For other schemes the address is replaced by the current page address whenever
				// one exists. ACTION_VIEW is tried only if the result is not http(s), and a
				// failure is swallowed.
				String source;
				if(!androidx.appcompat.app.v_2.isNullOrEmpty(view.getUrl())) {
					source = view.getUrl();
				} else {
					source = view.getOriginalUrl();
				}
				if(!androidx.appcompat.app.v_2.isNullOrEmpty(source)) {
					url = source;
				}
				try { // 打开第三方app
						if (!url.startsWith("http://")&& !url.startsWith("https://")){
						Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}

				} catch (Exception e) {

				}
			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (!isAdded()) {
				return;
			}
			// In find-data mode the data area is hidden for every page except the app menu, whose
			// finish handler rebuilds it.
			if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity) getActivity()).isFindData && !StringUtils.isEmpty(url) && !url.contains("/appMenu?")){
				LinearLayout linearLayout = getActivity().findViewById(R.id.data_area);
				linearLayout.setVisibility(View.GONE);
			}
			// Trusted pages set a flag that stays set. pageFromOtherHost is recomputed on every
			// start: it is true only when the page is outside the trusted family and its hostOf
			// value differs from that of getUrl(). E.g. starting on host A and moving to untrusted
			// host B sets it, and returning to A clears it.
			if(isVehicleCloudHost(url)){
				pageFromTrustedHost = true;
			}
			pageFromOtherHost = !isVehicleCloudHost(url) && !TextUtils.equals(NormalWebFragment.hostOf(url), NormalWebFragment.hostOf(getUrl()));
			logDebug(WebViewFragment.this, "onPageStarted");
			progressHandler.obtainMessage(1).sendToTarget();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!isAdded()) {
				return;
			}
			// For the app menu in find-data mode, rebuilds the data area and fills it with five
			// home items chosen by fixed id.
			if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity) getActivity()).isFindData && !StringUtils.isEmpty(url) && url.contains("/appMenu?")){
				LinearLayout linearLayout = getActivity().findViewById(R.id.data_area);
				linearLayout.removeAllViews();
				linearLayout.setVisibility(View.VISIBLE);
				ViewGroup vgp = mContentView.findViewById(abbi.io.abbisdk.R.id.container);
				int orientation1 = getResources().getConfiguration().orientation;
				// The area is a third of the container's width in portrait, or of its height
				// otherwise; e.g. a width of 900 in portrait gives 300.
				int h = orientation1 == Configuration.ORIENTATION_PORTRAIT ? vgp.getWidth() : vgp.getHeight();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h/3);
				linearLayout.setLayoutParams(layoutParams);
				if (linearLayout.getChildCount() != 5){
					HomeItemView item_diag = HomeItemFactory.createItemForId(getActivity(),81);
					item_diag.setWeightAndMargin(1f, 10);
					linearLayout.addView(item_diag.getView());
					HomeItemView item_trigger = HomeItemFactory.createItemForId(getActivity(),82);
					item_trigger.setWeightAndMargin(1f, 10);
					linearLayout.addView(item_trigger.getView());
					HomeItemView item_software = HomeItemFactory.createItemForId(getActivity(),83);
					item_software.setWeightAndMargin(1f, 10);
					linearLayout.addView(item_software.getView());
					HomeItemView item_urgent = HomeItemFactory.createItemForId(getActivity(),35);
					item_urgent.setWeightAndMargin(1f, 10);
					linearLayout.addView(item_urgent.getView());
					HomeItemView item_online = HomeItemFactory.createItemForId(getActivity(),34);
					item_online.setWeightAndMargin(1f, 10);
					linearLayout.addView(item_online.getView());
				}
			}
			logDebug(WebViewFragment.this, "onPageFinished");
			progressHandler.obtainMessage(2).sendToTarget();
		}
		/**
		 * Shows an indefinite network-error snackbar with up to three lines and a retry action.
		 * When the float button exists, it is revealed and used to dismiss the snackbar after ten
		 * seconds.
		 */
		public final void showLoadError(int errorCode){
			if (getActivity() == null || !isAdded()) {
				return;
			}
			logDebug(WebViewFragment.this, "onReceivedError---errorCode3=" + errorCode );
			Snackbar snackbar = Snackbar.make(mContentView, R.string.common_network_error, Snackbar.LENGTH_INDEFINITE);
			TextView snackbarTxt = snackbar.getView().findViewById(abbi.io.abbisdk.R.id.snackbar_text);
			if(null != snackbarTxt){
				snackbarTxt.setMaxLines(3);
			}
			snackbar.setAction(R.string.down_retry_txt, new DismissRetryClickListener(this));
			snackbar.show();
			if (floatButton != null) {
				floatButton.setVisibility(View.VISIBLE);
				floatButton.postDelayed(new SnackbarDismissTask(this, snackbar), 10000);
			}
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Older error callback: every error shows the snackbar.
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (!isAdded()) {
				return;
			}
			logDebug(WebViewFragment.this, "onReceivedError---errorCode=2" + errorCode
					+ ", description=" + description + ", failingUrl="
					+ failingUrl);
			showLoadError(errorCode);

		}
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
										WebResourceError error) {
			// Newer callback: only main-frame failures show the snackbar, so a failed sub-resource
			// does not mark the whole page as failed.
			super.onReceivedError(view, request, error);
			if (!isAdded()) {
				return;
			}
			logDebug(WebViewFragment.this, "onReceivedError---errorCode1=" + error.getErrorCode()
					+ ", description=" + error.getDescription() + ", failingUrl="
					+ request.getUrl());
			if (request.isForMainFrame()) {
				int errorCode = error.getErrorCode();
				request.getUrl().toString();
				showLoadError(errorCode);
			}

		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// A host whose warning was accepted before proceeds silently; otherwise the user
			// decides in a dialog. Accepting proceeds, marks the page trusted and remembers the
			// host, while cancelling stops the load. A null host is never remembered, so the user
			// is asked each time.
			logDebug(WebViewFragment.this, "onReceivedSslError=" + error.getUrl() + ", description=" + error);
			// 证书处理
			final String errorHost = NormalWebFragment.hostOf(error.getUrl());
			if (errorHost != null && sslConfirmedHosts.contains(errorHost)) {
				handler.proceed();
			} else {
				DialogHelper handle = new DialogHelper() {
					@Override
					public void onConfirm() {
						handler.proceed();
						pageFromTrustedHost = true;
						if (errorHost != null) {
							sslConfirmedHosts.add(errorHost);
						}
					}

					@Override
					public void onCancel() {
						handler.cancel();
					}
				};
				handle.showDialogWithListeners(mContext, R.string.tip_txt, R.string.ssl_message, true);
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Restores the soft-input mode saved in onResume and stops key routing to this fragment.
		window.setSoftInputMode(originalSoftInputMode);
		try {
			((KeyListenerHost) getActivity()).setKeyListener(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Uses mainActivity's window when it is set, else this activity's window; the original
		// mode is saved so onPause can restore it.
		window = (this.mainActivity !=null?mainActivity:getActivity()).getWindow();
		originalSoftInputMode = window.getAttributes().softInputMode;
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Flow launches store 54 in the shared manager.
		if (getBundle() != null && getBundle().getBoolean("isFlow")) {
			SharedManager.getSharedInstance().setValue(54);
		}
		// Key presses reach onKeyDown only while resumed; a host without KeyListenerHost throws,
		// and the exception is logged.
		try {
			((KeyListenerHost) getActivity()).setKeyListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when there are no arguments or no body, and startLoadPage then does a GET.
	 */
	public byte[] getPostData() {
		byte[] postData = null;
		Bundle b = getArguments();
		if (b != null) {
			postData = b.getByteArray("bundle_key_postData");
		}
		return postData;
	}

	/**
	 * Returns the cached address, or else reads it from the arguments (getBundle when there are
	 * none) and caches it. A null result is cached but read again on the next call, because the
	 * empty check fails.
	 */
	public String getUrl() {
		if (!TextUtils.isEmpty(url)) {
			return url;
		}

		Bundle b = (getArguments() != null ? getArguments() : getBundle());
		String url = b != null ? b.getString("bundle_key_url") : null;

		this.url = url;

		AppLogger.debug("NormalWebFragment", "url:" + url);
		return url;
	}

	@Override
	public final long getHandlerId() {
		return 0;
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The progress row starts visible, so it shows before the first page-start message.
		View result = inflater.inflate(R.layout.fragment_normal_web, container,	false);
		LinearLayout ll_progress = result.findViewById(R.id.ll_progress);
		ll_progress.setVisibility(View.VISIBLE);
		return result;
	}

	/**
	 * Queues a download of the URL into webCache, using a name guessed from the URL, content
	 * disposition and MIME type. Only an apk URL gets the system's apk MIME type set on the
	 * request; e.g. a URL ending in setup.apk has extension apk, so isApk is true. Other files use
	 * the server type only for guessing the name. The request may use Wi-Fi, mobile data or
	 * roaming, and it appears in the downloads UI with a completion notification.
	 */
	public static void startDownload(WebViewFragment fragment, String url, String contentDisposition, String mimetype) {
		String mimeType = mimetype;
		MimeTypeMap mimeTypeMap;
		boolean isApk = false;
		mimeTypeMap = MimeTypeMap.getSingleton();
		String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
		if(!StringUtils.isEmpty(fileExtension) &&fileExtension.equals("apk")){ //判断是否是apk文件
			isApk = true;
			mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		}else {
			isApk = false;
		}
		//获取文件名
		String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
		File filePath = new File(fragment.cacheDir,fileName);
		fragment.logDebug("filePath="+filePath.getAbsolutePath());
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		if (isApk) { //如果是apk文件，设置自定义的mimeType
			request.setMimeType(mimeType);
		}
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The title shown for the download is the full destination path.
		request.setTitle(filePath.getAbsolutePath());// 设置保存路径的标题
		request.setAllowedOverMetered(true);	//设置允许使用移动网络下载
		request.setVisibleInDownloadsUi(true);	//在下载管理界面中显示
		request.setAllowedOverRoaming(true);	//允许漫游时下载
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		//保存到缓存目录
		Uri uri =  Uri.fromFile(filePath);
		request.setDestinationUri(uri);
		DownloadManager downloadManager = (DownloadManager) fragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		long downloadId = downloadManager.enqueue(request);
		fragment.logDebug("downloadId="+downloadId);
	}
	@Override
	public int getSelectItem() {
		// Uses the bundle's select-item value when present, or else the base default.
		if (getBundle() != null && getBundle().containsKey("bundle_key_select_item")) {
			return getBundle().getInt("bundle_key_select_item");
		} else {
			return super.getSelectItem();
		}
	}
	/**
	 * Offers take-a-picture or choose-file; listener classes bound to the fragment handle the
	 * choice and a cancel, and the pending chooser callback stays set until uploadResult runs.
	 */
	public static void showFileChooserDialog(WebViewFragment fragment) {
       String[] items = new String[] { fragment.getString(R.string.online_service_option_take_a_picture), fragment.getString(R.string.online_service_option_choose_file) };
       AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
       dialog.setItems(items, new ImagePickerDialogListener(fragment));
       dialog.setOnCancelListener(new DialogCancelListener(fragment));
       dialog.show();
   }

    /**
     * Does nothing when mrAdaptation is on, when the host is not a base activity, or when
     * hideSingleHome is on and the only button would be home. Otherwise it sets the buttons and,
     * when there is at least one, routes their clicks to this fragment's listener.
     */
    @Override
    public final void resetTitleRightMenu(int... resIds) {
		if (GDApplication.mrAdaptation) {
			return;
		}
       if(!isBaseActivity()) {
			return;
		}
       if (GDApplication.hideSingleHome && (resIds!=null && resIds.length==1 && resIds[0] == R.drawable.select_right_top_btn_home)) {
		   return;
	   }
		((BaseActivity)getActivity()).setTitleRightMenus(resIds);
		if( null!=resIds &&resIds.length>0){
			bsetRightTopBtn=true;
			((BaseActivity)getActivity()).rightMenuClickListener=this.rightTitleClickInterface;
		}
    }

	/**
	 * Dispatches on the resource id stored in the view's menu tag: home variants go home, exit
	 * variants call exit, and any other id is ignored. Clicks that AppUtils.isFastClick flags for
	 * a 2000 ms window are dropped.
	 */
	@Override
	public void rightTitleClickEvent(int resId,View vp) {
		if (vp ==null  ){
			return;
		}
		try {
			Object tag = vp.getTag(R.id.view_tag_menu);
			if (tag instanceof Integer) {
				Integer index = (Integer)tag;
				if(AppUtils.isFastClick(2000L,index)){
					return;
				}
				switch (index) {
					case R.drawable.select_right_top_btn_home:
					case R.drawable.select_right_top_btn_home_gray:
					case R.string.back_root:
					case R.attr.home_btn:
						gotoHomePage();
						break;
					case R.drawable.select_right_top_btn_exit_diag:
					case R.drawable.select_right_top_btn_exit_diag_gray:
						exit();
						break;
					default:

						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the diagnose parameters only once: they are emptied before smart_receive_dtc_info is
	 * called, so later page finishes send nothing until new ones are set. This applies only to a
	 * NormalWebActivity opened from diagnosis.
	 */
	public void sendDtcInfoToWeb() {
		if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity)getActivity()).formDiag) {
			String paras = ((NormalWebActivity)getActivity()).paras;
			AppLogger.debug("NormalWebFragment", "smart_receive_dtc_info paras =" + paras);
			if (!TextUtils.isEmpty(paras)) {
				((NormalWebActivity)getActivity()).paras = "";
				callJavascript("smart_receive_dtc_info", paras,null);			
			}
		}
	}

	/**
	 * 在当前顶层WebView中调用网页的js方法
	 */
	public final void callJavascript(String method, String param, ValueCallback<String> callback) {
		// Builds a call on the top WebView with the parameter as a JSON-quoted string literal, so
		// quotes or newlines in it stay inside the argument. E.g. method f with parameter a"b
		// gives javascript:f("a\"b"), and a null parameter gives f(). Posting runs the call on the
		// view's thread; an empty method does nothing.
		WebView webView = (WebView) webViewStack.get(webViewStack.size() - 1).findViewById(R.id.webview);
		if (webView != null && !TextUtils.isEmpty(method)) {
			String script = "javascript:" + method + "(" + (param == null ? "" : JSONObject.quote(param)) + ")";
			webView.post(new JsEvaluateRunnable(webView, script, callback));
		}
	}

	/**
	 * Returns the fab of the top container, so it follows pop-ups.
	 */
	public final FloatingActionButton getCurrentFab() {
		return (FloatingActionButton) webViewStack.get(webViewStack.size() - 1).findViewById(R.id.fab);
	}

	@JavascriptInterface
	public void sendData2Diag(String dataString) {
		if (pageFromOtherHost) return;
		AppLogger.debug("NormalWebFragment", "JS回调 - sendData2Diag  JSON :" + dataString);

		if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity)getActivity()).formDiag) {
			// Frames the text for the diagnose module as a zero byte, a two-byte big-endian length
			// (text plus one), the text and a trailing zero. E.g. "AB" becomes 00 00 03 41 42 00.
			// It is sent only from a diagnosis-opened NormalWebActivity when the diagnose identity
			// is not 1.
			byte[] temp = dataString.getBytes();
			byte[] result = new byte[temp.length + 4];
			result[0] = 0x00;
			result[1] = (byte) (((temp.length + 1) / 0x100) & 0xFF);
			result[2] = (byte) ((temp.length + 1) & 0xFF);
			System.arraycopy(temp, 0, result, 3, temp.length);
			result[result.length - 1] = 0x00;
			if (DiagnoseConstants.getDiagIdentity() != 1) {
				SysListTopViewUtils.getInstance().SendByteDataFeedbackMessage("82",result);
			} 
		}
	}
	@JavascriptInterface
	public void sendBytesData2Diag(byte[] dataString) {
			if (pageFromOtherHost) return;
			AppLogger.debug("NormalWebFragment ", "JS回调  sendBytesData2Diag bytes = " + ByteHexHelper.bytesToHexStringWithSearchTable(dataString,0,dataString.length));
			if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity)getActivity()).formDiag) {
				// Same framing without the trailing zero, and the length is the byte count itself.
				// E.g. 300 bytes give 00 01 2C followed by the data; lengths above 65535 keep only
				// their low 16 bits.
				byte[] result = new byte[dataString.length + 3];
				result[0] = 0x00;
				result[1] = (byte) ((dataString.length / 0x100) & 0xFF);
				result[2] = (byte) (dataString.length & 0xFF);
				System.arraycopy(dataString, 0, result, 3, dataString.length);
				if (DiagnoseConstants.getDiagIdentity() != 1) {
					SysListTopViewUtils.getInstance().SendByteDataFeedbackMessage("82",result);
				}
			}
	}
}
