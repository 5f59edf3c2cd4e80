/*
 * Shows a remote repair-data site in a WebView after asking a visit service for a signed,
 * per-device URL. onActivityCreated configures the WebView, resolves a serial number and starts
 * request code 1000; doInBackground builds the result for each request code and onSuccess or
 * onFailure acts on it. A visit that reports "1 - User not found" on a device with a local
 * database triggers registration (1111) and one retry (1011); every other failure in that chain
 * loads the configured server URL instead. loadPage shows the first page on every path and records
 * it in currentUrl, history and the stored serial preference. PageWebViewClient keeps later
 * navigation inside the WebView, sending PDF links to a separate activity.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import app.callback.ResultCallback;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.haynes.HaynesMallConfig;
import app.haynes.HaynesRegistrar;
import app.haynes.HaynesVisitResponse;
import app.net2.BaseResponse2;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.PrintHelper;
import app.util5.StringUtils;
import app.util5.UrlUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import prefs.PreferenceHelper;
import core.JsonParser;
import logging.Logger2;
import http.RequestException;
import http.RequestParams;
import app.common.LoginHelper;

/**
 * Implements KeyHandler so it can be handed to a DiagnoseView host through setKeyListener, and
 * View.OnClickListener for the floating browser button.
 */
public class HaynesWebFragment extends BaseFragment implements KeyHandler, View.OnClickListener {
    public static final int defaultPosition = 0;
    public FloatingActionButton browserButton;
    /**
     * Counts the onPageStarted calls that showed the loading dialog; once it reaches three, page
     * starts no longer show it.
     */
    public int pageLoadCount;
    public HaynesMallConfig service;
    /**
     * Set in onAttach: repairListener when hosted by RepairInfoActivity, otherwise listener, so a
     * single attach sets at most one of the two.
     */
    public DiagnoseView listener;
    public WebView webView;
    public PageWebViewClient webClient;
    /**
     * URL last passed to loadPage; links followed inside the WebView do not change it, so the
     * browser button reopens that page rather than the one on screen.
     */
    public String currentUrl;
    public WebSettings webSettings;
    /**
     * Every URL loaded by loadPage or shouldOverrideUrlLoading, in load order.
     */
    public final ArrayList history = new ArrayList();
    public ResultCallback repairListener = null;
    public String faultCode;
    public String vin;
    /**
     * Resolved in onActivityCreated and read by the visit, registration and trial requests and by
     * MenuClickListener for the mall page.
     */
    public String serialNumber;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.service = new HaynesMallConfig(this.mContext);
        this.browserButton = (FloatingActionButton) this.mContentView.findViewById(R.id.float_browser);
        this.browserButton.setOnClickListener(this);
        // tenantSwitchTwo picks the title; only the other branch adds the trial entry to the
        // bottom-right menu, which rightBottomClickEvent handles.
        if (GDApplication.tenantSwitchTwo) {
            setTitle(R.string.data_euro);
        } else {
            setTitle(R.string.x431_fix);
            resetBottomRightMenu(R.string.cy_trial);
        }
        // All three title-bar items are added, then print and mall are hidden unless a default
        // printer is supported or the mall is enabled; MenuClickListener dispatches taps by these
        // drawable ids.
        resetTitleRightMenu(com.launch.core.R.drawable.select_right_top_btn_mall, R.drawable.select_right_top_btn_print, R.drawable.select_right_top_btn_exit_diag);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleRightItemVisibleByTag(PrintHelper.isSettingDefaultPrinterSupported(this.mContext), R.drawable.select_right_top_btn_print);
            ((BaseActivity) getActivity()).setTitleRightItemVisibleByTag(HaynesMallConfig.isMallEnabled(), com.launch.core.R.drawable.select_right_top_btn_mall);
        }
        setRightTitleClickInterface(new MenuClickListener(this));
        this.webClient = new PageWebViewClient();
        this.webView = (WebView) getActivity().findViewById(R.id.webview);
        this.webView.setWebViewClient(this.webClient);
        this.webSettings = this.webView.getSettings();
        this.webSettings.setSupportZoom(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setBuiltInZoomControls(true);
        this.webSettings.setJavaScriptEnabled(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every page is fetched from the network.
        this.webSettings.setCacheMode(2);
        Context context = this.mContext;
        // This dialog stays up until onPageFinished or onFailure dismisses it.
        LoadingDialog.showLoadingDialog(context, context.getString(R.string.string_loading), false);
        Bundle arguments = getArguments();
        // Fault code and VIN are taken only when the arguments contain "vin"; "sn" is used only if
        // no serial is set yet.
        if (arguments != null && arguments.containsKey("vin")) {
            this.faultCode = arguments.getString("code");
            this.vin = arguments.getString("vin");
            if (TextUtils.isEmpty(this.serialNumber)) {
                this.serialNumber = arguments.getString("sn");
            }
        }
        // Serial lookup falls back in order: arguments, the "haynes_serialnum" preference written
        // by loadPage, then the device serial from AppUtils; e.g. no "sn" argument and a stored
        // "ABC" yields "ABC".
        if (TextUtils.isEmpty(this.serialNumber)) {
            this.serialNumber = PreferenceHelper.getInstance(GDApplication.appContext).get("haynes_serialnum");
        }
        if (TextUtils.isEmpty(this.serialNumber)) {
            this.serialNumber = AppUtils.getSerialNumber(this.mContext);
        }
        // Without any serial the visit request is skipped and the server URL is shown directly;
        // passing "" to loadPage also overwrites the stored serial.
        if (StringUtils.isEmpty(this.serialNumber)) {
            loadPage(this.service.getServerUrl(), "");
        } else {
            request(1000);
        }
        // Hosts are notified only after the WebView and first request are set up.
        ResultCallback resultCallback = this.repairListener;
        if (resultCallback != null) {
            resultCallback.onResult(this);
        }
        DiagnoseView diagnoseView = this.listener;
        if (diagnoseView != null) {
            diagnoseView.setKeyListener(this);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.info_fragment, viewGroup, false);
    }

    /**
     * A RepairInfoActivity host becomes repairListener; any other host is cast to DiagnoseView,
     * and a host fitting neither leaves both fields null because the ClassCastException is
     * swallowed.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof RepairInfoActivity) {
                this.repairListener = (ResultCallback) activity;
            } else {
                this.listener = (DiagnoseView) activity;
            }
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tears the WebView down in a fixed order: clear cache, history and cookies, blank the page,
     * detach its clients, remove it from its parent and only then destroy it, as destroy() must
     * follow removal from the view tree.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ResultCallback resultCallback = this.repairListener;
        if (resultCallback != null) {
            resultCallback.onCancel();
        }
        try {
            if (this.webView != null) {
                this.webView.clearCache(true);
                this.webView.clearHistory();
                // Before Lollipop the cookie manager needs CookieSyncManager created and uses the
                // synchronous removal calls; later versions use the asynchronous ones with no
                // callback.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.createInstance(this.mContext);
                    CookieManager.getInstance().removeSessionCookie();
                    CookieManager.getInstance().removeAllCookie();
                } else {
                    CookieManager.getInstance().removeSessionCookies(null);
                    CookieManager.getInstance().removeAllCookies(null);
                }
                JSHookAop.loadUrl(this.webView, "about:blank");
                this.webView.loadUrl("about:blank");
                this.webView.stopLoading();
                this.webView.setWebChromeClient(null);
                this.webView.setWebViewClient(null);
                ((RelativeLayout) this.webView.getParent()).removeView(this.webView);
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failed request dismisses the loading dialog and falls back to the server URL with no
     * serial; the isAdded check keeps a detached fragment from touching its context.
     */
    @Override
    public final void onFailure(int i, int i2, Object obj) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(this.mContext);
        super.onFailure(i, i2, obj);
        loadPage(this.service.getServerUrl(), "");
    }

    /**
     * Codes 1000 and 1011 share the visit request, 1111 registers the serial, 2210082 posts a
     * trial mail, and any other code goes to BaseFragment.
     */
    @Override
    public final Object doInBackground(int i) throws RequestException {
        BaseResponse2 response = null;
        if (!(i == 1000 || i == 1011)) {
            if (i != 1111) {
                if (i != 2210082) {
                    return super.doInBackground(i);
                }
                // Trial mail: the service URL comes from a config lookup, falling back to a fixed
                // address when the lookup throws or returns empty.
                HaynesMallConfig config = this.service;
                String serial = this.serialNumber;
                String trialUrl;
                try {
                    trialUrl = config.getServiceUrl("haynes_data_trail");
                } catch (RequestException e) {
                    e.printStackTrace();
                    trialUrl = "";
                }
                if (TextUtils.isEmpty(trialUrl)) {
                    trialUrl = "https://trial.vendor.example/Home/HttApi/haynesProTrialMail";
                }
                String userId = PreferenceHelper.getInstance(config.context).get("user_id");
                String token = LoginHelper.getToken();
                // Without a stored user id or a login token the trial request fails with
                // RequestException and nothing is sent.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    throw new RequestException();
                }
                // params lives on the shared HaynesMallConfig and is replaced on each call; "sign"
                // is put last because SignUtils.sign covers the whole paramMap.
                config.params = new RequestParams(null);
                config.params.put("serial_number", serial);
                config.params.put("trial_content", config.context.getString(R.string.trial_content));
                config.params.put("emails", null);
                config.params.put("user_id", userId);
                config.params.put("app_id", "YOUR_APP_ID");
                config.params.put("sign", SignUtils.sign(token, config.params.paramMap));
                String result = config.requestHelper.post(trialUrl, config.params);
                // An empty reply yields null, which onSuccess handles by only dismissing the
                // dialog.
                return !TextUtils.isEmpty(result) ? (BaseResponse2) config.fromJson(result, BaseResponse2.class) : response;
            }
            // Returns an Integer status; onSuccess treats 0 as registered and retries the visit
            // with code 1011.
            return new HaynesRegistrar(this.mContext).requestRegistration(this.serialNumber);
        }
        HaynesMallConfig config = this.service;
        String serial = this.serialNumber;
        String code = this.faultCode;
        String vinCode = this.vin;
        // The stored serial preference is tried again when the field is empty.
        if (TextUtils.isEmpty(serial)) {
            serial = PreferenceHelper.getInstance(GDApplication.appContext).get("haynes_serialnum");
        }
        String userId = PreferenceHelper.getInstance(config.context).get("user_id");
        String token = LoginHelper.getToken();
        try {
            // A malformed visitUrl makes HttpUrl.get throw; like network or JSON errors it is
            // caught below, null is returned, and onSuccess turns that into the server-URL
            // fallback.
            okhttp3.HttpUrl.Builder urlBuilder = okhttp3.HttpUrl.get(config.visitUrl).newBuilder();
            HashMap<String, String> map = new HashMap<>();
            map.put("serial_number", serial);
            map.put("language_code", LocaleUtils.getLanguageCode());
            // Fault code and VIN join the query only when non-empty, so they are also left out of
            // the signed map.
            if (!TextUtils.isEmpty(code)) {
                map.put("faultcode", code);
            }
            if (!TextUtils.isEmpty(vinCode)) {
                map.put("vin", vinCode);
            }
            map.put("company", String.valueOf(config.company));
            map.put("user_id", userId);
            // the parameters are signed with the session token before being sent as the query
            map.put("sign", SignUtils.sign(token, map));
            // Query parameters follow HashMap iteration order, so their order in the URL is not
            // fixed.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(urlBuilder.build());
            requestBuilder.get();
            okhttp3.Request httpRequest = requestBuilder.build();
            // try-with-resources closes the response; a non-2xx status leaves response null.
            try (okhttp3.Response httpResponse = ((okhttp3.internal.connection.RealCall) config.httpClient.newCall(httpRequest)).execute()) {
                if (httpResponse.isSuccessful()) {
                    String body = httpResponse.body().string();
                    response = (HaynesVisitResponse) JsonParser.getInstance().fromJson(body, HaynesVisitResponse.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Shows a page and persists str2 as "haynes_serialnum"; fallback callers pass "", overwriting
     * any stored serial, while a successful visit stores the serial it used.
     */
    public final void loadPage(String str, String str2) {
        Logger2.info("msp", "url: " + str + "  sn:" + str2);
        this.currentUrl = str;
        // The browser button is made visible only here, and only when the mall is enabled.
        if (HaynesMallConfig.isMallEnabled()) {
            this.browserButton.setVisibility(View.VISIBLE);
        }
        JSHookAop.loadUrl(this.webView, str);
        this.webView.loadUrl(str);
        this.history.add(str);
        PreferenceHelper.getInstance(GDApplication.appContext).put("haynes_serialnum", str2);
        this.webView.setVisibility(View.VISIBLE);
        // Swaps the placeholder text view for the WebView.
        this.mContentView.findViewById(R.id.textview).setVisibility(View.GONE);
    }

    /**
     * Only the trial entry (R.string.cy_trial) is handled: it shows an informational dialog whose
     * confirm listener only records the click, and taps flagged by AppUtils.isFastClick with a
     * 2000 ms window are ignored.
     */
    @Override
    public final void rightBottomClickEvent(int i, View view) {
        BaseDialog baseDialog;
        if (view != null) {
            try {
                if (view.getTag(R.id.view_tag_menu) instanceof Integer) {
                    int intValue = ((Integer) view.getTag(R.id.view_tag_menu)).intValue();
                    if (!AppUtils.isFastClick(2000L, intValue) && intValue == R.string.cy_trial) {
                        baseDialog = new MessageDialog(this.mContext, R.string.common_title_tips, R.string.haynes_data_trail, false);
                        baseDialog.setFirstButton(R.string.confirm, true, new EmptyClickListener());
                        baseDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drives the visit chain. Example: code 1000 returns a message containing "1 - User not found"
     * on a device with a local database, so 1111 registers; a result of 0 starts 1011, whose
     * success calls loadPage with the returned URL and hides the bottom menu.
     */
    @Override
    public final void onSuccess(int i, Object obj) {
        if (!isAdded()) {
            return;
        }
        if (i == 1000 || i == 1011) {
            if (obj != null) {
                HaynesVisitResponse haynesVisitResponse = (HaynesVisitResponse) obj;
                if (haynesVisitResponse.isSuccess()) {
                    loadPage(haynesVisitResponse.getUrl(), this.serialNumber);
                    setBottomMenuVisibility(false);
                    return;
                } else if (1000 == i && HaynesMallConfig.hasLocalDatabase(this.mContext) && ((haynesVisitResponse.getMessage() != null && haynesVisitResponse.getMessage().contains("1 - User not found")) || (haynesVisitResponse.getMsg() != null && haynesVisitResponse.getMsg().contains("1 - User not found")))) {
                    request(1111);
                    return;
                }
            }
            loadPage(this.service.getServerUrl(), "");
        } else if (i == 1111) {
            // A null or non-zero registration result falls back to the server URL.
            if (obj != null) {
                Logger2.info("msp", "REQ_HAYNES_REGIST_USER result: " + obj);
                if (((Integer) obj).intValue() == 0) {
                    request(1011);
                    return;
                }
            }
            loadPage(this.service.getServerUrl(), "");
        } else if (i != 2210082) {
        } else {
            // Trial mail result: success toasts and hides the trial menu, failure toasts, and a
            // null result only dismisses the dialog.
            LoadingDialog.dismissCurrent(this.mContext);
            if (obj != null) {
                BaseResponse2 baseResponse2 = (BaseResponse2) obj;
                if (baseResponse2.isSuccess()) {
                    ToastUtils.showToast(this.mContext, (int) R.string.trail_success);
                    setBottomMenuVisibility(false);
                    return;
                }
                ToastUtils.showToast(this.mContext, (int) R.string.trail_failure);
            }
        }
    }

    @Override
    public final void onBack() {
    }

    /**
     * Keeps navigation inside the fragment's WebView and shows or dismisses the loading dialog
     * around page loads.
     */
    public final class PageWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Returning true below stops the WebView's own handling: URLs ending in ".pdf" open
            // P_DFScanActivity, others are loaded here and added to history; a URL with a query
            // after ".pdf" does not match.
            if (str.endsWith(".pdf")) {
                Context context = HaynesWebFragment.this.mContext;
                Intent intent = new Intent(context, P_DFScanActivity.class);
                intent.putExtra("url", str);
                HaynesWebFragment.this.mContext.startActivity(intent);
            } else {
                JSHookAop.loadUrl(webView, str);
                webView.loadUrl(str);
                HaynesWebFragment.this.history.add(str);
            }
            return true;
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            LoadingDialog.dismissCurrent(HaynesWebFragment.this.mContext);
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // pageLoadCount is not reset in this class, so only the first three page starts of the
            // fragment show the dialog.
            if (HaynesWebFragment.this.pageLoadCount < 3) {
                Context context = HaynesWebFragment.this.mContext;
                LoadingDialog.showLoadingDialog(context, context.getString(R.string.string_loading), false);
                HaynesWebFragment.this.pageLoadCount++;
            }
        }

        @Override
        public final void onLoadResource(WebView webView, String str) {
            super.onLoadResource(webView, str);
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            if (!HaynesWebFragment.this.isAdded()) {
                return;
            }
            if (HaynesWebFragment.this.getActivity() != null && HaynesWebFragment.this.isAdded()) {

            }
        }

        @Override
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            if (!HaynesWebFragment.this.isAdded()) {
                return;
            }
            webResourceError.getErrorCode();
            webResourceRequest.getUrl().toString();
            if (HaynesWebFragment.this.getActivity() != null && HaynesWebFragment.this.isAdded()) {

            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Opens the last loadPage URL in a custom tab, or toasts that the URL must not be empty.
        if (view.getId() == R.id.float_browser) {
            if (!TextUtils.isEmpty(this.currentUrl)) {
                UrlUtils.openCustomTab(this.mContext, Uri.parse(this.currentUrl));
            } else {
                ToastUtils.showToastText(this.mContext, getString(R.string.not_empty, "URL"));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        this.webView.copyBackForwardList();
        // Consumes only a first press of the back key (code 4 is KeyEvent.KEYCODE_BACK) while the
        // WebView has history; repeats and other keys go to BaseFragment.
        if (!this.webView.canGoBack() || keyEvent.getKeyCode() != 4 || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(i, keyEvent);
        }
        this.webView.goBack();
        return true;
    }
}
