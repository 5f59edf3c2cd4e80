/*
 * Shows a web page in a stack of WebView containers: the layout's container is index 0, and each
 * page-opened window is added on top by onCreateWindow, with every container configured by
 * setupWebView. onActivityCreated builds the shared NormalWebViewClient, sets up the first
 * container and loads the start URL by GET or POST. Page callbacks feed ProgressHandler, which
 * updates the progress row. File inputs store their callback, show a chooser, and get answered by
 * deliverFileResult once an activity result comes back through either result path. The page can
 * call exit and handleNormalDiagnosis through a JavaScript bridge, and the second one is gated by
 * the host of the current page.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.common.KeyListenerHost;
import logging.AppLogger;
import app.remote.RemoteDiagFragment;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.mine.SharedManager;
import support.ClickTracker;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Activity results can reach this fragment two ways, directly or relayed by an ActivityHost, and
 * both lead to handleActivityResult. Key events come through KeyListenerHost only between onResume
 * and onPause.
 */
@SuppressLint("HandlerLeak")
public class NormalWebFragment extends BaseFragment implements ActivityResultHandler, KeyListenerHost.OnKeyDownListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onResume and read in onPause, so onPause depends on onResume having run first and
     * left this non-null.
     */
    public Window window;
    /**
     * Soft input mode the window had before onResume forced adjust-resize; onPause puts it back.
     */
    public int softMode;
    /**
     * Only ever set to true in the shown code, either when a page starts on a vendor host or when
     * the user accepts an SSL warning. It is never reset.
     */
    public boolean trustedHost;
    /** The page shown is from neither the host the fragment opened nor the vendor's: the bridge does nothing for it. */
    public volatile boolean pageFromOtherHost;
    /**
     * Stack of page containers. Index 0 is the fragment's own container, and later entries are
     * windows opened by pages. onCloseWindow never removes index 0.
     */
    public final ArrayList<FrameLayout> webViewContainers = new ArrayList<>();
    public View webviewContainer;
    /**
     * Every progress update is routed through this handler, so the views are touched on the
     * handler's thread even when callbacks come from elsewhere.
     */
    public final ProgressHandler progressHandler = new ProgressHandler();
    /**
     * Memo for getUrl. An empty value means "not read yet", so onActivityCreated sets it to "" to
     * force a fresh read from the arguments.
     */
    public String cachedUrl;
    /**
     * A single instance is installed on every WebView, popups included, by setupWebView.
     */
    public NormalWebViewClient webViewClient;
    public FloatingActionButton browserFab;
    /**
     * Directory that onDownloadStart uses as the DownloadManager destination for every download.
     */
    public final String webCacheDir = PathUtils.join(PathUtils.getRootDir(), "webCache");
    /**
     * Pending single-file callback from the legacy openFileChooser overloads. deliverFileResult
     * answers it and clears it.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Pending multi-file callback from onShowFileChooser. It is cleared together with
     * fileCallback, so at most one answer goes to each callback.
     */
    public ValueCallback<Uri[]> multiFileCallback;
    /**
     * Source of the request-1001 result when padxPro is false. If it is null, Uri.fromFile throws,
     * and the catch block answers the page with null.
     */
    public File cameraFile;
    /**
     * Lowercased hosts whose SSL warning the user accepted. This set lives as long as the fragment
     * instance, and hosts in it are let through without asking again.
     */
    private final Set<String> sslConfirmedHosts = new HashSet<>();

    /**
     * Returns the URL's host in lowercase, using Locale.ROOT so the result does not depend on the
     * device language. It returns null for a null URL or a URL without a host part, such as
     * about:blank. This keeps both set lookups and host comparisons case-insensitive.
     */
    static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }

    /**
     * Matches on the suffix including its leading dot, so only subdomains match, not the bare
     * suffix domain. A null host is never a vendor host.
     */
    private static boolean isVendorHost(String host) {
        return host != null && host.endsWith(".vehicle-portal.example");
    }

    /**
     * Prefers the fragment arguments and falls back to getBundle(). When neither holds a URL the
     * result is null. A null is not kept as a memo, because isEmpty(null) is true, so the next
     * call reads the bundles again.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }

        Bundle value = getArguments();
        if (value == null) {
            value = getBundle();
        }

        String url = value != null ? value.getString("bundle_key_url") : null;
        cachedUrl = url;
        AppLogger.log("NormalWebFragment", abbi.io.abbisdk.d0_2.concat("url:", url));
        return url;
    }

    public void logMessage(String message) {
        AppLogger.log("WebDebug", abbi.io.abbisdk.d0_2.concat("NormalWebFragment---", message));
    }

    /**
     * Called from both onActivityResult and onHostActivityResult. Request codes other than 1001
     * and 1002 are ignored, and any pending chooser callback stays set.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Uri resultUri;
        switch (requestCode) {
            // On padxPro the picture comes back in extras. Status "0" carries a file path, and
            // status "1" gets a toast saying video is not supported. Any other status, or missing
            // extras, answers the page with null.
            case 1001: {
                try {
                    Uri uri = null;
                    if (GDApplication.padxPro) {
                        if (data != null && data.getExtras() != null) {
                            Bundle resultData = data.getExtras();
                            String status = resultData.getString("resulType");
                            String filePath = resultData.getString("resultPath");
                            if ("0".equals(status)) {
                                resultUri = Uri.fromFile(new File(filePath));
                                uri = resultUri;
                            } else {
                                if ("1".equals(status)) {
                                    ToastUtils.showToast(mContext, "很抱歉，暂时不支持视频，请重新拍照");
                                }
                                deliverFileResult(null);
                                return;
                            }
                        } else {
                            deliverFileResult(null);
                            return;
                        }
                    } else {
                        // Without padxPro, the result is always the file held in cameraFile. The
                        // returned Intent is not read.
                        resultUri = Uri.fromFile(cameraFile);
                        uri = resultUri;
                    }

                    // A non-OK result code replaces any URI with null, so a cancelled capture
                    // reaches the page as "nothing chosen".
                    if (resultCode != Activity.RESULT_OK) {
                        uri = null;
                    }

                    deliverFileResult(uri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    deliverFileResult(null);
                }

                return;
            }
            case 1002: {
                try {
                    // For request 1002 the chosen content URI comes from the result Intent's data.
                    // A null Intent gives null.
                    Uri uri = data != null ? data.getData() : null;
                    if (resultCode != Activity.RESULT_OK) {
                        uri = null;
                    }

                    deliverFileResult(uri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return;
            }
            default:
                return;
        }
    }

    /**
     * The legacy callback gets an empty Uri in place of null, while the multi-file callback gets
     * null or a one-element array. The finally block clears both even if a callback throws, so
     * each stored callback is answered at most once.
     */
    public void deliverFileResult(Uri uri) {
        try {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(uri == null ? Uri.parse("") : uri);
            }

            if (multiFileCallback != null) {
                multiFileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fileCallback = null;
            multiFileCallback = null;
        }
    }

    /**
     * Configures one container, looking up all views inside that container. It runs for the main
     * container and again for every popup from onCreateWindow. Each WebView therefore gets the
     * same settings, the shared client, the bridge, and its own chrome client.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setupWebView(View container) {
        FrameLayout videoLayout = container.findViewById(R.id.full_video);
        WebView webview = container.findViewById(R.id.webview);
        TextView textView = container.findViewById(R.id.textview);
        TextView progressTextView = container.findViewById(R.id.tv_progress);
        LinearLayout progressLayout = container.findViewById(R.id.ll_progress);
        FloatingActionButton button = container.findViewById(R.id.fab);
        // A one-element array lets the anonymous chrome client replace the current full-screen
        // view, since captured locals must stay effectively final.
        View[] videoHolder = new View[1];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        webview.setWebViewClient(webViewClient);

        WebSettings webSetting = webview.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);// 设置支持缩放
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setGeolocationEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.getSettings().setTextZoom(100);

        // Cross-origin access from file URLs is switched on only when the caller passes
        // BUNDLE_KEY_ALLOW_ACCESS as true. A missing key reads as false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean allow = bundle.getBoolean("BUNDLE_KEY_ALLOW_ACCESS");
            if (allow) {
                webSetting.setAllowUniversalAccessFromFileURLs(true);
                webSetting.setAllowFileAccessFromFileURLs(true);
            }
        }

        // Pages in this WebView can call this fragment's @JavascriptInterface methods under this
        // name. Those calls arrive on a background thread, not the UI thread.
        webview.addJavascriptInterface(this, "Yuanzheng");
        webview.setWebChromeClient(new WebChromeClient() {
            // Searches popups from the newest down to index 1. A match is removed from the content
            // view and from the stack, then destroyed. When no popup matches, the close is treated
            // as leaving the page.
            public void onCloseWindow(WebView window) {
                for (int i = webViewContainers.size() - 1; i > 0; i--) {
                    FrameLayout popup = webViewContainers.get(i);
                    if (popup.findViewById(R.id.webview) == window) {
                        ((ViewGroup) mContentView).removeView(popup);
                        webViewContainers.remove(i);
                        window.destroy();
                        return;
                    }
                }
                // The back stack is popped first; only an empty back stack makes the hosting
                // activity navigate away.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    Activity activity = getActivity();

                    if (activity != null) {
                        if (activity instanceof BaseActivity2) {
                            ((BaseActivity2) activity).navigateBack();
                        } else {
                            activity = activity.getParent();
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).closePage();
                            } else {
                                activity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //--------------------------进度-------------------//
                progressHandler.obtainMessage(ProgressHandler.MSG_SET_PROGRESS, newProgress).sendToTarget();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                    fileChooserParams) {
                // Returning true below tells the WebView that this callback will be answered
                // later, by deliverFileResult.
                multiFileCallback = filePathCallback;
                showFileChooser(NormalWebFragment.this);

                return true;
            }

            // These overloads are not part of the public WebChromeClient API, hence no @Override.
            // They hand the single-URI callback type to the same chooser.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                fileCallback = uploadMsg;
                showFileChooser(NormalWebFragment.this);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileCallback = uploadMsg;
                showFileChooser(NormalWebFragment.this);
            }

            // Builds a new container from the popup layout and configures it with setupWebView. It
            // is placed on top of the content view and pushed onto the stack, and the transport
            // then gives the new WebView back to the page that asked for it. Returning true
            // reports that the window was created.
            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message
                    resultMsg) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_integrated_webview, null);
                WebView browserWebview = view.findViewById(R.id.webview);
                setupWebView(view);
                ((ViewGroup) mContentView).addView(view);
                webViewContainers.add((FrameLayout) view);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(browserWebview);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The full-screen video view replaces the page: it goes into the full_video layout
                // and the WebView is hidden. onHideCustomView reverses these steps.
                videoHolder[0] = view;
                videoLayout.setVisibility(View.VISIBLE);
                videoLayout.addView(videoHolder[0]);
                videoLayout.bringToFront();
                webview.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                // The page is made visible again even when no custom view is held. The removal
                // steps only run when one is.
                webview.setVisibility(View.VISIBLE);
                if (videoHolder[0] == null) return;
                videoLayout.removeAllViews();
                videoLayout.setVisibility(View.GONE);
                videoHolder[0] = null;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The OK, Cancel and dismiss paths each invoke the callback once. Each passes
                // retain=false, so the choice is not remembered for the origin.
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
        });
        webview.setDownloadListener(new DownloadListener() {

            // Ignored after the fragment is detached. Otherwise the file is queued with the system
            // DownloadManager, saved into webCacheDir, and allowed over any network, including
            // metered and roaming.
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (!isAdded()) {
                    return;
                }

                logMessage(abbi.io.abbisdk.m0_2.appendToString(abbi.io.abbisdk.j0_2.builderOf("onDownloadStart---url=", url,
                        ", contentDisposition=", contentDisposition,
                        ", mimetype=").append(mimetype)
                        .append(", contentLength=").append(contentLength), ", userAgent=",
                        userAgent));

                String name;
                boolean customizeMimetype;
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                // Only URLs whose extension is exactly "apk" get their MIME type replaced by the
                // one mapped from the extension and set on the request. For example, a URL ending
                // in ".apk" gets the mapped type, while a ".zip" URL leaves the request's type
                // unset.
                if (StringUtils.isEmpty(extension) || !extension.equals("apk")) {
                    customizeMimetype = false;
                } else {
                    customizeMimetype = true;
                    mimetype = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                }
                // The file name is guessed from the Content-Disposition header, the URL and the
                // MIME type. For APKs this uses the replaced MIME type.
                name = URLUtil.guessFileName(url, contentDisposition, mimetype);

                File file = new File(webCacheDir, name);
                logMessage(abbi.io.abbisdk.b0_2.builderOf("filePath=").append(file.getAbsolutePath()).toString());
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                if (customizeMimetype) {
                    request.setMimeType(mimetype);
                }
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The notification title is the full destination path, not just the file name.
                request.setTitle(file.getAbsolutePath());
                request.setAllowedOverMetered(true);
                request.setVisibleInDownloadsUi(true);
                request.setAllowedOverRoaming(true);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                        | DownloadManager.Request.NETWORK_WIFI);
                request.setDestinationUri(Uri.fromFile(file));
                // getActivity() is non-null here because of the isAdded check at the top.
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService
                        (Context.DOWNLOAD_SERVICE);
                logMessage("downloadId=" + downloadManager.enqueue(request));
                Toast.makeText(NormalWebFragment.this.getActivity(), getString(R.string.dowmload_by_system_tip),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_web, container, false);
        // The progress row starts visible, so it shows before the first progress message arrives.
        view.findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * When onActivityCreated calls this, the list holds only the main container. The method clears
     * that page's history, shows the WebView and hides the text view, then loads the URL.
     */
    public void loadInitialPage() {
        WebView before = ((FrameLayout) ClickTracker.getLast(webViewContainers, -1)).findViewById(R.id.webview);
        View textView = ((FrameLayout) ClickTracker.getLast(webViewContainers, -1)).findViewById(R.id.textview);
        before.clearHistory();
        before.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        byte[] postData = null;

        // If the arguments carry bundle_key_postData, the URL is fetched with a POST of those
        // bytes; otherwise it is a plain GET.
        Bundle arguments = getArguments();
        if (arguments != null) {
            postData = arguments.getByteArray("bundle_key_postData");
        }

        String url;
        if (postData == null) {
            url = getUrl();
            JSHookAop.loadUrl(before, url);
            before.loadUrl(url);
        } else {
            url = getUrl();
            JSHookAop.postUrl(before, url, postData);
            before.postUrl(url, postData);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFlags(0x1000000, 0x1000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Relayed activity results depend on the host implementing ActivityHost. A failed cast is
        // caught, and then only onActivityResult delivers results.
        try {
            ((ActivityHost) getActivity()).setActivityResultHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forces getUrl to read the current arguments again, instead of a value kept from an
        // earlier instance state.
        cachedUrl = "";

        // With the throttle flag set, the top-left menu is hidden unless the NormalWebActivity is
        // its home instance.
        if (GDApplication.throttle && (getActivity() instanceof NormalWebActivity) && !((NormalWebActivity)
                getActivity()).home) {
            setTopLeftMenuVisibility(false);
        }

        // Must be created before setupWebView, which installs this client on the WebView. Setting
        // it up first would install a null client.
        webViewClient = new NormalWebViewClient();
        WebView webView1 = getActivity().findViewById(R.id.webview);
        // Enable remote debugging via chrome://inspect in debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        // The main container is pushed first so that it sits at index 0. Then it is configured,
        // and only then loaded.
        webviewContainer = mContentView.findViewById(R.id.webview_container);
        FrameLayout v = mContentView.findViewById(R.id.webview_container);
        webViewContainers.add(v);
        setupWebView(v);
        loadInitialPage();


        // An IRepairActivity gets a loader callback built on this fragment.
        if (getActivity() != null && getActivity() instanceof IRepairActivity) {
            ((IRepairActivity) getActivity()).urlLoader = new WebUrlLoaderCallback(this);
        }

        browserFab = mContentView.findViewById(R.id.float_browser);
        // The browser button and the error snackbar's retry action both use a
        // HideAndRefreshClickListener built on the shared client.
        browserFab.setOnClickListener(new HideAndRefreshClickListener(webViewClient));
    }


    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public int getSelectItem() {
        // A bundle value overrides the default selected item only when the key is present, since
        // getInt would return 0 for a missing key.
        if (getBundle() != null && getBundle().containsKey("bundle_key_select_item")) {
            return getBundle().getInt("bundle_key_select_item");
        }
        return super.getSelectItem();
    }

    @Override
    public long getHandlerId() {
        return 0L;
    }

    /**
     * Leaves the menus unchanged in three cases: with mrAdaptation, outside a BaseActivity, and
     * under lanvoria when the only icon is the home button. When there are icons, it also flags
     * the right button as set and routes clicks to this fragment's interface.
     */
    @Override
    public void resetTitleRightMenu(int... resIds) {
        if (GDApplication.mrAdaptation) {
            return;
        }
        if (!isBaseActivity()) {
            return;
        }
        if (GDApplication.lanvoria && resIds != null && resIds.length == 1 && resIds[0] == R.drawable
                .select_right_top_btn_home) {
            return;
        }
        ((BaseActivity) getActivity()).setTitleRightMenus(resIds);
        if (resIds != null && resIds.length > 0) {
            bsetRightTopBtn = true;
            ((BaseActivity) getActivity()).rightMenuClickListener = this.rightTitleClickInterface;
        }
    }

    /**
     * The menu view's tag carries the resource id that picks the action. The exit icons call
     * exit(), and the home icons, back_root and home_btn go to the home page. Tags that are not an
     * Integer, or match no case, do nothing. Clicks for which isFastClick(2000L, vId) is true are
     * dropped.
     */
    @Override
    public void rightTitleClickEvent(int resid, View v) {
        try {
            if (v != null) {
                Object tag = v.getTag(R.id.view_tag_menu);
                if (tag instanceof Integer) {
                    int vId = (Integer) tag;
                    if (AppUtils.isFastClick(2000L, vId)) {
                        return;
                    }
                    switch (vId) {
                        case R.drawable.select_right_top_btn_exit_diag:
                            exit();
                            break;
                        case R.drawable.select_right_top_btn_home:
                            gotoHomePage();
                            break;
                        case R.drawable.select_right_top_btn_exit_diag_gray:
                            exit();
                            break;
                        case R.drawable.select_right_top_btn_home_gray:
                            gotoHomePage();
                            break;
                        case R.string.back_root:
                            gotoHomePage();
                            break;
                        case R.attr.home_btn:
                            gotoHomePage();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns progress messages into view updates on the views it finds through webViewContainers.
     * Messages that arrive after the fragment is detached are dropped.
     */
    public final class ProgressHandler extends Handler {
        /**
         * Sent by onProgressChanged with an Integer in obj. START comes from onPageStarted and
         * FINISH from onPageFinished, neither with a payload.
         */
        public static final int MSG_SET_PROGRESS = 0;
        public static final int MSG_START_PROGRESS = 1;
        public static final int MSG_FINISH_PROGRESS = 2;

        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            TextView textView = ((FrameLayout) abbi.io.abbisdk.g0_2.getFromEnd(webViewContainers, 1))
                    .findViewById(R.id.tv_progress);
            LinearLayout progressBar = ((FrameLayout) abbi.io.abbisdk.g0_2.getFromEnd(webViewContainers, 1))
                    .findViewById(R.id.ll_progress);

            switch (msg.what) {
                case MSG_SET_PROGRESS:
                    int progress = (Integer) msg.obj;

                    // At 10% or less the text is made visible again; above that it keeps whatever
                    // visibility it had. A value of 5, for example, shows the text and sets it to
                    // the loading tip followed by "5%".
                    if (progress <= 10) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    textView.setText(getString(R.string.common_loading_tips) + progress + "%");
                    logMessage("setProgress=" + progress);
                    break;

                case MSG_START_PROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    break;

                case MSG_FINISH_PROGRESS:
                    progressBar.setVisibility(View.GONE);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Handles the navigation, error and SSL callbacks for every WebView in the stack.
     */
    public final class NormalWebViewClient extends WebViewClient {
        /** The fragment this client serves; its snackbar listeners reach the fragment through it. */
        public final NormalWebFragment webFragment = NormalWebFragment.this;

        /**
         * Returns true for the schemes handled here, which stops the WebView from loading them.
         * Any other URL returns the base result and loads normally. The PDF check needs ".pdf" at
         * the very end, so a URL with a query string after ".pdf" is not caught.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!isAdded()) {
                return false;
            }
            boolean bRet = super.shouldOverrideUrlLoading(webView, url);
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(mContext, P_DFScanActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
                // 1000 ms after the PDF activity starts, a DialogUtils built on this fragment runs
                // on the progress handler.
                progressHandler.postDelayed(new DialogUtils(NormalWebFragment.this), 1000);
            } else if (url.startsWith("tel:")) {
                // Phone links are not dialled; instead the number is shown in a message dialog.
                // Every "tel:" in the URL is stripped first.
                new MessageDialog(mContext).showMessage(getString(R.string.common_title_tips),
                        getString(R.string
                                .repair_contact_phone)
                                + url.replace("tel:", ""));
            } else if (url.startsWith("fb://")) {
                // fb:// links are consumed without further handling
            } else if (url.startsWith("market://")) {
                // The store link is consumed even when no activity can open it; that failure is
                // only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("vendorapp://www.training-portal.example/")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("NormalWebFragment", abbi.io.abbisdk.b0_2.builderOf("start netTeach app fail exception=")
                            .append(e.toString()).toString());
                    if (url.contains("studentApp")) {
                        ToastUtils.showToastRes(mContext,
                                R.string.launch_school_student_app_not_installed);
                    } else if (url.contains("teacherApp")) {
                        ToastUtils.showToastRes(mContext,
                                R.string.launch_school_teacher_app_not_installed);
                    }
                    e.printStackTrace();
                }
            } else {
                return bRet;
            }
            // Every handled branch above falls through to here.
            return true;
        }

        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        /**
         * When the activity is in isFindData mode and the finished URL contains "/appMenu?", the
         * data area is rebuilt below the page. The progress row is then hidden.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!isAdded()) {
                return;
            }
            if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity) getActivity()).isFindData) {
                if (!StringUtils.isEmpty(url)) {
                    if (url.contains("/appMenu?")) {
                        LinearLayout layout = getActivity().findViewById(R.id.data_area);
                        layout.removeAllViews();
                        layout.setVisibility(View.VISIBLE);
                        ViewGroup vg = mContentView.findViewById(abbi.io.abbisdk.R.id.container);
                        int rotation = getResources().getConfiguration().orientation;
                        // The data area gets one third of the container's width in portrait, or of
                        // its height otherwise. A 900-pixel-wide portrait container, for example,
                        // gives a 300-pixel area.
                        int size = rotation == Configuration.ORIENTATION_PORTRAIT ? vg.getWidth() : vg.getHeight();
                        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                size / 3));
                        // removeAllViews above leaves zero children, so this check passes on every
                        // rebuild and five items are added, each with weight 1 and margin 10.
                        if (layout.getChildCount() != 5) {
                            HomeItemView infoview = HomeItemFactory.createItemForId(getActivity(), 81);
                            infoview.setWeightAndMargin(1 / 1f, 10);
                            layout.addView(infoview.getView());

                            HomeItemView view = HomeItemFactory.createItemForId(getActivity(), 82);
                            view.setWeightAndMargin(1 / 1f, 10);
                            layout.addView(view.getView());

                            HomeItemView cloudView = HomeItemFactory.createItemForId(getActivity(), 83);
                            cloudView.setWeightAndMargin(1 / 1f, 10);
                            layout.addView(cloudView.getView());

                            HomeItemView data_view = HomeItemFactory.createItemForId(getActivity(), 35);
                            data_view.setWeightAndMargin(1 / 1f, 10);
                            layout.addView(data_view.getView());

                            HomeItemView bsView = HomeItemFactory.createItemForId(getActivity(), 34);
                            bsView.setWeightAndMargin(1 / 1f, 10);
                            layout.addView(bsView.getView());
                        }
                    }
                }
            }
            logMessage("onPageFinished");
            progressHandler.obtainMessage(ProgressHandler.MSG_FINISH_PROGRESS).sendToTarget();
        }

        /**
         * Shows an indefinite network-error snackbar with a retry action and up to three lines of
         * text. It does nothing once the fragment is detached.
         */
        public void showErrorSnackbar(int errorCode) {
            if (getActivity() == null || !isAdded()) {
                return;
            }
            logMessage(abbi.io.abbisdk.h0_2.concat("onReceivedError---errorCode3=", errorCode));
            Snackbar snackbar =
                    Snackbar.make(mContentView, R.string.common_network_error, Snackbar.LENGTH_INDEFINITE);
            TextView textView = snackbar.getView().findViewById(abbi.io.abbisdk.R.id.snackbar_text);
            if (textView != null) {
                textView.setMaxLines(3); // 设置为3行，可以根据需要调整
            }
            snackbar.setAction(R.string.down_retry_txt, new HideAndRefreshClickListener(this));
            snackbar.show();
            // When the browser button exists it is shown, and 10 × 1000 ms = 10 s later a
            // DismissSnackbarRunnable holding this snackbar runs.
            if (browserFab != null) {
                browserFab.setVisibility(View.VISIBLE);
                browserFab.postDelayed(new DismissSnackbarRunnable(this, snackbar), 10 * 1000);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!isAdded()) {
                return;
            }
            logMessage("onReceivedError---errorCode=2" + errorCode + ", description=" + description + ", failingUrl="
                    + failingUrl);
            showErrorSnackbar(errorCode);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!isAdded()) {
                return;
            }
            logMessage(abbi.io.abbisdk.b0_2.builderOf("onReceivedError---errorCode1=").append(error.getErrorCode())
                    .append(", description=").append(error.getDescription())
                    .append(", failingUrl=").append(request.getUrl()).toString());
            // Only main-frame failures show the snackbar; failed images, scripts or frames are
            // only logged.
            if (request.isForMainFrame()) {
                showErrorSnackbar(error.getErrorCode());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            logMessage(abbi.io.abbisdk.b0_2.builderOf("onReceivedSslError=").append(error.getUrl())
                    .append(", description=").append(error).toString());
            final String errorHost = hostOf(error.getUrl());
            if (errorHost != null && sslConfirmedHosts.contains(errorHost)) {
                handler.proceed();
            } else {
                DialogHelper dialog = new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        handler.proceed();
                        trustedHost = true;
                        if (errorHost != null) {
                            sslConfirmedHosts.add(errorHost);
                        }
                    }

                    @Override
                    public void onCancel() {
                        handler.cancel();
                    }
                };
                dialog.showDialogWithListeners(mContext, R.string.tip_txt, R.string.ssl_message, true);
            }
        }

        /**
         * Hides the data area for pages other than "/appMenu?" in isFindData mode, then updates
         * the host flags and starts the progress row.
         */
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (!isAdded()) {
                return;
            }
            if (getActivity() instanceof NormalWebActivity && ((NormalWebActivity) getActivity()).isFindData) {
                if (!StringUtils.isEmpty(url)) {
                    if (!url.contains("/appMenu?")) {
                        LinearLayout layout = getActivity().findViewById(R.id.data_area);
                        layout.setVisibility(View.GONE);
                    }
                }
            }

            if (isVendorHost(hostOf(url))) {
                trustedHost = true;
            }
            // The flag is false for vendor hosts and for the host of the URL the fragment opened.
            // For example, if the fragment opened host A, a page on host B sets it to true and
            // returning to A clears it. A hostless page when the opened URL is also hostless
            // compares null with null, which counts as equal, so the flag is false.
            pageFromOtherHost = !isVendorHost(hostOf(url)) && !TextUtils.equals(hostOf(url), hostOf(getUrl()));
            logMessage("onPageStarted");
            progressHandler.obtainMessage(ProgressHandler.MSG_START_PROGRESS).sendToTarget();
        }
    }

    /**
     * Offers two choices, taking a picture or choosing a file, to listeners built on the fragment.
     * The stored callback stays pending until deliverFileResult answers it.
     */
    public static void showFileChooser(NormalWebFragment fragment) {
        String[] items = {fragment.getString(R.string.online_service_option_take_a_picture), fragment.getString(R
                .string.online_service_option_choose_file)};
        AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment.getActivity());
        builder1.setItems(items, new PhotoPickerDialogListener(fragment));
        builder1.setOnCancelListener(new DialogCancelListener2(fragment));
        builder1.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back goes back in the history of the WebView fetched from the stack and consumes the key.
     * Otherwise it returns false so the host handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView webview = ((FrameLayout) abbi.io.abbisdk.g0_2.getFromEnd(webViewContainers, 1)).findViewById(R.id.webview);
        AppLogger.logAll("KeyDebug", abbi.io.abbisdk.p0_2.appendSizeToString(webViewContainers,
                abbi.io.abbisdk.b0_2.builderOf("onKeyDown enter.webSize=")));
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Bridge calls arrive off the UI thread, so the exit is posted to the activity's UI thread.
     * When the fragment is detached, the call does nothing.
     */
    @JavascriptInterface
    public void exit() {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new ExitRunnable(activity));
    }

    /**
     * Ignored while the page is from another host. Otherwise the fragment swap is posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void handleNormalDiagnosis() {
        if (pageFromOtherHost) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                deleteAndAddFragment(RemoteDiagFragment.class.getName(), null, true);
            }
        });
    }

    /**
     * Saves the window's current soft input mode and switches it to adjust-resize, so the keyboard
     * resizes the page. The window is taken from mainActivity when that is set, otherwise from
     * getActivity().
     */
    @Override
    public void onResume() {
        super.onResume();
        Activity activity = mainActivity != null ? mainActivity : getActivity();
        window = activity.getWindow();
        softMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Flow screens pass isFlow, which stores 54 in the shared manager on every resume.
        if (getBundle() != null && getBundle().getBoolean("isFlow")) {
            SharedManager.getSharedInstance().setValue(54);
        }

        // Key events are received only while resumed. A host that is not a KeyListenerHost fails
        // the cast, which is caught.
        try {
            ((KeyListenerHost) getActivity()).setKeyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the mode saved in onResume and unregisters the key listener, in the reverse
        // order of onResume.
        window.setSoftInputMode(softMode);
        try {
            ((KeyListenerHost) getActivity()).setKeyListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
