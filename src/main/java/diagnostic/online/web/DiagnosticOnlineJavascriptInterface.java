/*
 * Exposes methods to JavaScript in an Android WebView through @JavascriptInterface. isOk only logs
 * its message, and getWebViewContent logs a truncated copy of the content and returns it
 * unchanged. attachSignInfoToTraditionalUrl resolves url against parentUrl, normalizes the path,
 * and signs the result with CampaignManager.sign when its host matches the configured service
 * host. webContext supplies the promo id and code used in signing; dosHttpRequest is only logged.
 */
package diagnostic.online.web;

import app.util5.StringUtils;

import android.webkit.JavascriptInterface;

import d50.BaseFragment;
import d50.EcuItemClickListener;
import preferences.PreferenceStore;

import logging.Logger2;
import logging.LoggerFactory2;

import f50.ServiceSettingsImpl;

import url.signing.CampaignManager;

import j6.BaseFragment3;

import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.Stack;

public class DiagnosticOnlineJavascriptInterface {
	public static Logger2 logger = LoggerFactory2.getLogger(DiagnosticOnlineJavascriptInterface.class.getName());
	public final String baseUrl;
	public final PreferenceStore dosHttpRequest;
	public final BaseFragment webContext;

	public DiagnosticOnlineJavascriptInterface(String baseUrl, PreferenceStore dosHttpRequest, BaseFragment webContext) {
		super();
		this.baseUrl = baseUrl;
		this.dosHttpRequest = dosHttpRequest;
		this.webContext = webContext;
	}

	@JavascriptInterface
	public void isOk(String msg) {
		logger.debug("DiagnosticOnlineJavascriptInterface.isOk(String msg) msg=" + msg);
	}

	@JavascriptInterface
	public String getWebViewContent(String url, String contentType, String content) {
		// -1 marks null content, so the log tells null apart from empty.
		int contentLength = content == null ? -1 : content.length();
		if (logger.isDebugEnabled()) {
			logger.debug("DiagnosticOnlineJavascriptInterface.getWebViewContent: url="
					+ url
					+ " contentType=" + contentType
					+ " contentLength=" + contentLength
					+ " content=" + BaseFragment3.truncate(200, "......", content)
					);
		}

		return content;
	}

	@JavascriptInterface
	public String attachSignInfoToTraditionalUrl(String parentUrl, String url) {
		String pathStr = parentUrl;
		// Supplies the service host and auth key that are used only in the signing step.
		ServiceSettingsImpl serviceSettings = (ServiceSettingsImpl) k50.DbHelper.getSettings();
		// Stays empty when url is empty; otherwise it becomes newUrl, which can be null.
		String result = "";

		if(!BaseFragment3.isEmpty(url)){
			// resolve url against parentUrl
			String relative = url == null ? "" : url.trim();
			// A leading "//" shrinks to one "/", so "//h/x" becomes "/h/x" and takes the
			// root-relative branch below.
			while(relative.startsWith("//")){
				relative = relative.substring(1);
			}
			while(relative.startsWith("./")){
				relative = relative.substring(2);
			}
			if(!"".equals(relative.trim())){
				// A leading ":" is replaced by the scheme prefix of parentUrl, falling back to
				// getSchemePrefix(null); if both are empty the colon stays.
				if(relative.startsWith(":")){
					String scheme = AppUtil.getSchemePrefix(parentUrl);
					if("".equals(scheme)){
						scheme = AppUtil.getSchemePrefix(null);
					}
					if(!"".equals(scheme)){
						relative = scheme + relative.substring(1);
					}
				} else if(relative.startsWith("/")){
					String base = parentUrl != null && !"".equals(parentUrl.trim()) ? parentUrl.trim() : "";
					String scheme = AppUtil.getSchemePrefix(base);
					// The first '/' after the scheme ends the origin; if there is none, the whole
					// base is kept and the path is appended to it.
					int hostEnd = "".equals(scheme) ? -1 : base.indexOf('/', scheme.length() + 1);
					relative = (hostEnd <= -1 ? base : base.substring(0, hostEnd)) + relative;
				} else if(relative.indexOf(':') <= -1 && parentUrl != null && !"".equals(parentUrl.trim())){
					int end = parentUrl.indexOf('?');
					if(end <= -1){
						end = parentUrl.indexOf('#');
						if(end <= -1){
							end = parentUrl.length();
						}
					}
					int lastSlash = parentUrl.lastIndexOf('/', end);
					if(lastSlash > -1){
						relative = parentUrl.substring(0, lastSlash + 1) + relative;
					}
				}
				// A blank relative leaves pathStr as parentUrl.
				pathStr = relative;
			}

			// normalize the path: collapse "/./", "//" and ".." segments
			String newPath = pathStr == null ? "" : pathStr.trim();
			if(newPath != null && !"".equals(newPath) && newPath.indexOf('\\') > -1){
				newPath = newPath.replaceAll("\\\\", "/");
			}
			while(newPath.startsWith("//")){
				newPath = newPath.substring(1);
			}
			while(newPath.startsWith("./")){
				newPath = newPath.substring(2);
			}

			String newUrl;
			if(!"".equals(newPath)){
				// A result that still starts with "../" cannot be resolved, so it is rejected.
				if(newPath.startsWith("../")){
					throw new IllegalArgumentException("newPath.startsWith(\"../\") pathStr=" + pathStr + " newPath=" + newPath);
				}
				int pathEnd = newPath.indexOf('?');
				if(pathEnd <= -1){
					pathEnd = newPath.indexOf('#');
					if(pathEnd <= -1){
						pathEnd = newPath.length();
					}
				}
				String scheme = AppUtil.getSchemePrefix(newPath);
				// Only the part between the scheme and the query or fragment is normalized; both
				// ends are reattached unchanged when newUrl is built.
				String path = newPath.substring(scheme.length(), pathEnd);

				int index;
				// Each "/./" keeps only its first slash, so "a/./b" becomes "a/b".
				while((index = path.indexOf("/./")) > -1){
					path = path.substring(0, index + 1) + path.substring(index + 3);
				}
				while((index = path.indexOf("//")) > -1){
					path = path.substring(0, index + 1) + path.substring(index + 2);
				}
				// Resolves ".." with a stack: "/a/b/../c" splits into "", "a", "b", "..", "c";
				// ".." pops "b", and rejoining "", "a", "c" gives "/a/c". A trailing "/.." is kept
				// as a plain segment, and popping an empty stack throws.
				if(path.indexOf("/../") > -1){
					String[] segments = path.split("\\/");
					int length = segments.length;
					Stack<String> stack = new Stack<String>();
					for(int i = 0; i < length; i++){
						String segment = segments[i];
						if(segment.equals("..") && (!path.endsWith("/..") || i < length - 1)){
							if(stack.isEmpty()){
								throw new IllegalArgumentException("stack.isEmpty() 1 pathStr=" + pathStr);
							}
							stack.pop();
						} else {
							stack.push(segment);
						}
					}
					if(stack.isEmpty()){
						throw new IllegalArgumentException("stack.isEmpty() 2 pathStr=" + pathStr);
					}
					String joined = "";
					while(!stack.isEmpty()){
						// No slash goes after the last segment unless the path ended with one, so
						// a trailing slash is kept.
						String separator = "".equals(joined) && !path.endsWith("/") ? "" : "/";
						joined = stack.pop() + separator + joined;
					}
					path = joined;
				}
				newUrl = scheme + path + newPath.substring(pathEnd);
			} else {
				newUrl = null;
			}

			// Only URLs containing "://" can be signed; relative or null results pass through as
			// they are.
			int schemeDivider = BaseFragment3.isEmpty(newUrl) ? -1 : newUrl.indexOf("://");

			if(schemeDivider > -1){
				String webServiceHost = serviceSettings.getServiceHost();
				String urlHost = AppUtil.getHost(newUrl);
				// Signing happens only when both hosts are non-empty and HostMatcher.matches
				// accepts them.
				if(!BaseFragment3.isEmpty(urlHost) && !BaseFragment3.isEmpty(webServiceHost) && h6.HostMatcher.matches(urlHost, webServiceHost)){
					try{
						// URLs that already carry a sign parameter are left unsigned.
						if(newUrl.indexOf("&sign=") > -1 || newUrl.indexOf("?sign=") > -1) ;
						else{
							// The do/while(false) lets break skip signing when appId, timestamp or
							// serviceVersion is missing, which leaves newUrl unsigned.
							do{
								EcuItemClickListener parser = new EcuItemClickListener(newUrl);
								String appID = parser.getAppId();
								String timestamp = parser.getTimestamp();
								String serviceVersion = StringUtils.asString(StringUtils.getValue(parser.params, "serviceVersion"));

								if(BaseFragment3.isEmpty(appID) || BaseFragment3.isEmpty(timestamp) || BaseFragment3.isEmpty(serviceVersion)){
									break;
								}

								String promoId = webContext == null ? "" : webContext.promoId;
								String promoCode = webContext == null ? "" : webContext.promoCode;

								String urlOrigin = AppUtil.getOrigin(newUrl);
								String srvPath = AppUtil.getUrlPath(newUrl);
								String decryptedAppKey = k50.DbHelper.getDecryptedAppKey();
								String appKey = k50.DbHelper.getAppKey();
								String random = parser.getRandom();
								String service = parser.getService();
								String signature = parser.getSignature();
								String authKey = serviceSettings.getAuthKey();
								long time = System.currentTimeMillis();
								ArrayList<String> batchDevices = new ArrayList<String>();

								newUrl = CampaignManager.sign(promoId, urlOrigin, srvPath, authKey, promoCode, decryptedAppKey, appKey, random, service, signature, time, batchDevices);

							}while(false);
						}
					}catch(Exception e){
						// If signing throws, the exception is logged and newUrl keeps its unsigned
						// value, because the assignment from sign never completes.
						String buf = "a"
								+ ".attachSignInfoToTraditionalUrl: parentUrl=" + parentUrl
								+ " url=" + url
								+ " newUrl=" + newUrl
								;
						ServiceSettingsImpl.logger.error(buf, e);
					}
				}
			}
			result = newUrl;
		}

		if(logger.isDebugEnabled()){
			logger.debug("attachSignInfoToTraditionalUrl"
					+ ": parentUrl=" + parentUrl
					+ " url=" + url
					+ " newUrl=" + result
					+ " this.dosHttpRequest=" + dosHttpRequest
					);
		}

		return result;
	}

}
