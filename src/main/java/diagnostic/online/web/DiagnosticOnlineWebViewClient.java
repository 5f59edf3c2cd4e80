package diagnostic.online.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util3.AppUtil;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import sign.PreferenceStore;
import sign.SignInfo;
import sign.SignedUrl;

import logging.Logger2;
import logging.LoggerFactory2;

import signservice.SignService;

import maputil.MapUtils;

import signurl.SignedUrlBuilder;

import textutil.StringChecker;

import java.util.HashMap;
import java.util.Map;

import signsupport.SignFactory;
import app.util5.StringUtils;

/**
 * 在线问诊webview的webViewClient.
 */
public class DiagnosticOnlineWebViewClient extends WebViewClient {
	
	public static final Logger2 logger = LoggerFactory2.getLogger(DiagnosticOnlineWebViewClient.class.getName());
	/**
	 * May be null; onPageFinished then injects no script at all.
	 */
	public final DiagnosticOnlineJavascriptInterface javascriptInterface;
	public final Context context;
	/**
	 * Passed to the sign provider's getSignInfo to get the app key and user id used when a target
	 * URL is rebuilt.
	 */
	public final PreferenceStore appInfo;

	public DiagnosticOnlineWebViewClient(final DiagnosticOnlineJavascriptInterface javascriptInterface, 
			final Context context, final PreferenceStore appInfo) {
		this.javascriptInterface = javascriptInterface;
		this.context = context;
		this.appInfo = appInfo;
	}
	
	/**
	 * Older overload: headers come only from the sign provider for this URL. Returning true keeps
	 * the WebView from loading the URL itself, because the core method does the load or launches
	 * another app.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
		if (logger.isDebugEnabled()) {
			logger.debug("shouldOverrideUrlLoading(WebView webView, String url): url=" + url
					+ " webView.getUrl()=" + webView.getUrl()
					+ " webView.getOriginalUrl()=" + webView.getOriginalUrl());
		}
		
		final Map<String, String> headers = ((SignService)(SignFactory.getSignProvider())).getRequestHeaders(url);
		shouldOverrideUrlLoadingCore(webView, url, headers);
		return true;
	}
	
	/**
	 * Starts from the headers the WebView attached to the request and adds sign provider headers
	 * only for keys that are absent or mapped to null. On a clash the request's value wins: if
	 * both carry the same key, the request's value is kept.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
		final String url = webResourceRequest.getUrl().toString();
		final Map<String, String> parameterRequestHeaderMap = ((SignService)(SignFactory.getSignProvider())).getRequestHeaders(url);
		final Map<String, String> newRequestHeaderMap = new HashMap<String, String>();
		if (webResourceRequest.getRequestHeaders() != null) {
			newRequestHeaderMap.putAll(webResourceRequest.getRequestHeaders());
		}
		for (final Map.Entry<String, String> entry : parameterRequestHeaderMap.entrySet()) {
			if (newRequestHeaderMap.get(entry.getKey()) == null) {
				newRequestHeaderMap.put(entry.getKey(), entry.getValue());
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest): url=" + url
							+ " webView.getUrl()=" + webView.getUrl() + " webView.getOriginalUrl()=" + webView.getOriginalUrl()
							+ " webResourceRequest.getRequestHeaders()=" + webResourceRequest.getRequestHeaders()
							+ " newRequestHeaderMap=" + newRequestHeaderMap);
		}
		
		/*调用核心方法*/
		shouldOverrideUrlLoadingCore(webView, url, newRequestHeaderMap);
		return true;
	}
	
	//带header重定向
	public final void shouldOverrideUrlLoadingCore(final WebView webView, final String url, 
			final Map<String, String> parameterRequestHeaderMap) {
		// webViewUrl is the page being left, not the target. It is the source of the sign, nonce
		// and serviceVersion checked further down.
		final String webViewUrl = webView.getUrl();
		// 微信特殊处理
		if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://")) {
			// These schemes are never loaded in the WebView but sent as an ACTION_VIEW intent. If
			// no app handles it, the exception is logged and nothing is loaded.
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				this.context.startActivity(intent);
			} catch (final ActivityNotFoundException e) {
				logger.logException("shouldOverrideUrlLoadingCore url=" + url, e);
			}
			return;
		}
		
		// Works on a copy so the caller's map is left unchanged; the later merge only adds missing
		// keys.
		final Map<String, String> newRequestHeaderMap = new HashMap<String, String>();
		newRequestHeaderMap.putAll(parameterRequestHeaderMap);
		String newUrl = url;
		
		final String host = AppUtil.getHost(url);
		final WebSettings webSettings = webView.getSettings();
		
		// Only sign hosts get sign handling. Other hosts are loaded with the caller's headers
		// plus an empty x-requested-with header.
		if (((SignService)(SignFactory.getSignProvider())).isSignHost(host)) {
			if (logger.isDebugEnabled()) {
				logger.debug("shouldOverrideUrlLoadingCore: webView.getId()=" + webView.getId()
						+ " webView.hashCode()=" + webView.hashCode()
						+ " requestId=" + MapUtils.get(parameterRequestHeaderMap, "xdosrequestid")
						+ " host=" + host + " url=" + url + " webViewUrl=" + webViewUrl
						+ " parameterRequestHeaderMap=" + parameterRequestHeaderMap
						+ " webSettings.getUserAgentString()=" + webSettings.getUserAgentString());
			}
			
			try {
				// indexOf returns -1 when the text is absent, so this branch runs only when the
				// target has no sign parameter yet. An already-signed URL is loaded unchanged with
				// the caller's headers.
				if (url.indexOf("&sign=") <= -1 && url.indexOf("?sign=") <= -1) {
					final Map<String, String> headerMap = ((SignService)(SignFactory.getSignProvider())).getRequestHeaders(url);
					boolean newMethodFlag = false;
					
					// The current page URL, not the target, decides the signing path. The target
					// is rebuilt through SignedUrlBuilder only when sign, nonce and serviceVersion
					// are all non-empty there; otherwise newUrl stays url and only headers are
					// added.
					final SignedUrl signedUrl = new SignedUrl(webViewUrl);
					final String sign = signedUrl.getSign();
					final String nonce = signedUrl.getNonce();
					final String serviceVersion = StringUtils.normalize(StringUtils.getValue(signedUrl.params, "serviceVersion"));
					
					if (!StringChecker.isEmpty(sign) && !StringChecker.isEmpty(nonce) 
							&& !StringChecker.isEmpty(serviceVersion)) {
						newMethodFlag = true;
					}
					
					if (newMethodFlag) {
						final SignInfo signInfo = ((SignService)(SignFactory.getSignProvider())).getSignInfo(this.appInfo);
						final String targetOrigin = AppUtil.getOrigin(url);
						final String path = AppUtil.getUrlPath(url);
						final String platform = SignFactory.getPlatform();
						final String xdoAppVersion = SignFactory.getAppVersion();
						final String appId = signedUrl.getAppId();
						final String subId = signedUrl.getTimestamp();
						final String deviceId = signedUrl.getDeviceId();
						final long currentTimeMillis = System.currentTimeMillis();
						final String accessToken = ((SignService)(SignFactory.getSignProvider())).getAccessToken();
						// build receives only the origin and path of url, not its query string,
						// plus values taken from the current page, the sign provider and the
						// current time.
						newUrl = SignedUrlBuilder.build(signInfo.appKey, targetOrigin, path, 
								accessToken, signInfo.userId, platform, xdoAppVersion, appId, subId, deviceId, currentTimeMillis, null);
					}
					
					// Fills in sign provider headers only for keys the caller left absent or null,
					// so the caller's values are kept.
					for (final Map.Entry<String, String> entry : headerMap.entrySet()) {
						if (newRequestHeaderMap.get(entry.getKey()) == null) {
							newRequestHeaderMap.put(entry.getKey(), entry.getValue());
						}
					}
				}
			} catch (final Exception e) {
				// Any failure is logged and the load still goes ahead, with whatever newUrl and
				// headers were set before the exception. If build threw, newUrl is still url and
				// no headers were merged.
				logger.logException("shouldOverrideUrlLoadingCore url=" + url, e);
			}
		} else {
			// Non-sign hosts always get this key, so their map is never empty and they take the
			// header-carrying loadUrl below.
			newRequestHeaderMap.put("x-requested-with", "");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("shouldOverrideUrlLoadingCore: webView.getId()=" + webView.getId()
					+ " webView.hashCode()=" + webView.hashCode()
					+ " requestId=" + MapUtils.get(parameterRequestHeaderMap, "xdosrequestid")
					+ " url=" + url + " webViewUrl=" + webViewUrl + " newUrl=" + newUrl
					+ " parameterRequestHeaderMap=" + parameterRequestHeaderMap
					+ " webSettings.getUserAgentString()=" + webSettings.getUserAgentString()
					+ " newRequestHeaderMap=" + newRequestHeaderMap);
		}
		
		// The map can be empty here only for a sign host when the caller passed no headers and
		// none were merged. JSHookAop.loadUrl receives the same arguments just before each WebView
		// load.
		if (newRequestHeaderMap.isEmpty()) {
			JSHookAop.loadUrl(webView, newUrl);
			webView.loadUrl(newUrl);
		} else {
			JSHookAop.loadUrl(webView, newUrl, newRequestHeaderMap);
			webView.loadUrl(newUrl, newRequestHeaderMap);
		}
	}

	/**
	 * Does nothing beyond logging unless javascriptInterface is set. Three scripts are dispatched
	 * in order: link rewrite, form signing and content capture. On KitKat and later they run
	 * through evaluateJavascript; older versions load them as javascript: URLs.
	 */
	@Override
	public final void onPageFinished(final WebView webView, final String url) {
		super.onPageFinished(webView, url);
		final String webViewUrl = webView.getUrl();
		if (logger.isDebugEnabled()) {
			logger.debug("onPageFinished: webView.getId()=" + webView.getId() + " webView.hashCode()=" + webView.hashCode()
					+ " url=" + url + " webViewUrl=" + webViewUrl);
		}
		
		if (this.javascriptInterface != null) {
			//移除页面链接上的onHrefClick事件，直接使用其中的目标地址作为href
			final String hrefClickWebViewUrl = webView.getUrl();
			if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
				DiagnosticOnlineJavascriptInterface.logger.debug("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl="
						+ hrefClickWebViewUrl + " originalUrl=" + webView.getOriginalUrl());
			}
			// For each anchor whose onclick contains Yuanzheng.onHrefClick(', the text from just
			// past that prefix to the next ') becomes the href, and onclick is replaced by an
			// empty function. The 23 is the length of the prefix Yuanzheng.onHrefClick(', so
			// startIndex lands on the first character of the target. Anchors without onclick read
			// as "null" and are skipped.
			final String removeHrefClickCode = "javascript:(function(){\r\n  var hyperlinkElementArr = document.getElementsByTagName(\"a\");\r\n  var hyperlinkElementArrLength = (hyperlinkElementArr ? hyperlinkElementArr.length : -1);\r\n  for (var i = 0; i < hyperlinkElementArrLength; i++) {\r\n    var onclickNode = hyperlinkElementArr[i].getAttributeNode(\"onclick\");\r\n    var onclickNodeValue = (onclickNode ? onclickNode.nodeValue : \"null\");\r\n    var startIndex = onclickNodeValue.indexOf(\"Yuanzheng.onHrefClick('\");\r\n    if (startIndex <= -1) {\r\n      continue;\r\n    }\r\n    startIndex = startIndex + 23;\r\n    var endIndex = onclickNodeValue.indexOf(\"')\", startIndex);\r\n    var hrefValue = onclickNodeValue.substring(startIndex, endIndex);\r\n    hyperlinkElementArr[i].onclick = new Function();\r\n    hyperlinkElementArr[i].href = hrefValue;\r\n  }\r\n})()\r\n";
			if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
				DiagnosticOnlineJavascriptInterface.logger.debug("DiagnosticOnlineJavascriptInterface.removeYuanzhengOnHrefClick: webViewUrl="
						+ hrefClickWebViewUrl + " javascriptCode=" + removeHrefClickCode);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(removeHrefClickCode, null);
			} else {
				JSHookAop.loadUrl(webView, removeHrefClickCode);
				webView.loadUrl(removeHrefClickCode);
			}
			
			//处理表单中的action属性进行Sign信息注入
			final String formActionWebViewUrl = webView.getUrl();
			if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
				DiagnosticOnlineJavascriptInterface.logger.debug("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl="
						+ formActionWebViewUrl + " originalUrl=" + webView.getOriginalUrl());
			}
			// Form signing depends on the host of the page that just finished, not on the host of
			// each form's action.
			final String formActionHost = AppUtil.getHost(formActionWebViewUrl);
			if (((SignService)(SignFactory.getSignProvider())).isSignHost(formActionHost)) {
				// The script shows an alert and stops if diagnosticOnlineAndroid or its
				// attachSignInfoToTraditionalUrl function is missing. Otherwise it replaces each
				// form action that is non-empty, not "null" and free of ?sign= and &sign= with
				// that function's result for window.location.href.
				final String attachSignInfoCode = "javascript:(function(){\r\n  if(typeof(diagnosticOnlineAndroid) == 'undefined'){\r\n      alert(\"HTML diagnosticOnlineAndroid object is not exists!!!\");\r\n      return;\r\n  } else if(typeof(diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl) == 'undefined'){\r\n      alert(\"HTML diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl function is not exists!!!\");\r\n      return;\r\n  }\r\n  var formElementArr = document.getElementsByTagName(\"form\");\r\n  var formElementArrLength = (formElementArr ? formElementArr.length : -1);\r\n  for (var i = 0; i < formElementArrLength; i++) {\r\n    var actionNode = formElementArr[i].getAttributeNode(\"action\");\r\n    var actionNodeValue = (actionNode ? actionNode.nodeValue : \"\");\r\n    if (actionNodeValue==\"\" || typeof(actionNodeValue) == \"undefined\"  || actionNodeValue == \"null\") {\r\n      continue;\r\n    }\r\n    var startIndex0 = actionNodeValue.indexOf(\"?sign=\");\r\n    var startIndex1 = actionNodeValue.indexOf(\"&sign=\");\r\n    if (startIndex0 >= 0 || startIndex1 >=0 ) {\r\n      continue;\r\n    }\r\n    var newUrl = diagnosticOnlineAndroid.attachSignInfoToTraditionalUrl(window.location.href, actionNodeValue);\r\n    formElementArr[i].action = newUrl;\r\n  }\r\n})()\r\n";
				if (DiagnosticOnlineJavascriptInterface.logger.isDebugEnabled()) {
					DiagnosticOnlineJavascriptInterface.logger.debug("DiagnosticOnlineJavascriptInterface.attachSignInfoToFormAction: webViewUrl="
							+ formActionWebViewUrl + " javascriptCode=" + attachSignInfoCode);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					webView.evaluateJavascript(attachSignInfoCode, null);
				} else {
					JSHookAop.loadUrl(webView, attachSignInfoCode);
					webView.loadUrl(attachSignInfoCode);
				}
			}
			
			//执行javascript代码进行页面内容获取
			final String javascriptCode = new StringBuilder(1000)
			.append("javascript:(function(){ ")
			.append(this.javascriptInterface.baseUrl)
			.append(".getWebViewContent(window.location.href,document.contentType, document.documentElement.outerHTML);")
			.append("})()")
			.toString();
			// The script calls getWebViewContent on the page object named by
			// javascriptInterface.baseUrl, passing the location, content type and full outer HTML.
			// It is dispatched after the two rewriting scripts.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(javascriptCode, null);
			} else {
				JSHookAop.loadUrl(webView, javascriptCode);
				webView.loadUrl(javascriptCode);
			}
		}
	}
	
	/**
	 * Logs only the failing request's URL, status code and reason phrase; any further handling is
	 * left to the base class.
	 */
	@Override
	public final void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest,
			final WebResourceResponse webResourceResponse) {
		final String webViewUrl = webView.getUrl();
		logger.error("onReceivedHttpError: url=" + webResourceRequest.getUrl().toString()
				+ " webViewUrl=" + webViewUrl
				+ " statusCode=" + webResourceResponse.getStatusCode()
				+ " reasonPhrase=" + webResourceResponse.getReasonPhrase());
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
	}
	
	/**
	 * Newer overload: logs the error code and description for the failing resource, then defers to
	 * the base class.
	 */
	@Override
	public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest,
			final WebResourceError webResourceError) {
		final String webViewUrl = webView.getUrl();
		final int errorCode = webResourceError.getErrorCode();
		final String description = webResourceError.getDescription().toString();
		final String url = webResourceRequest.getUrl().toString();
		logger.error("onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError): url=" + url
				+ " webViewUrl=" + webViewUrl + " errorCode=" + errorCode + " description=" + description);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
	}
	
	/**
	 * Older overload, used with the integer error code; it logs the same details and defers to the
	 * base class.
	 */
	@Override
	public final void onReceivedError(final WebView webView, final int errorCode, final String description,
			final String failingUrl) {
		final String webViewUrl = webView.getUrl();
		logger.error("onReceivedError(WebView webView, int errorCode, String description, String failingUrl): failingUrl=" + failingUrl
				+ " webViewUrl=" + webViewUrl + " errorCode=" + errorCode + " description=" + description);
        super.onReceivedError(webView, errorCode, description, failingUrl);
	}
	
	/**
	 * Logs the SSL error, guarding both webView and sslError against null, then calls the base
	 * implementation, which by default cancels the load instead of proceeding.
	 */
	@Override
	public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
		final String webViewUrl = (webView == null)? "null" : webView.getUrl();
		logger.error("onReceivedSslError: SSL Certificate Invalid. sslError.getUrl()=" + (sslError == null? "" : sslError.getUrl())
				+ " webViewUrl=" + webViewUrl + " sslError=" + sslError);
		
		super.onReceivedSslError(webView, sslErrorHandler, sslError);
	}

}
