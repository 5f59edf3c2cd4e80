/*
 * Turns a signed diagnostic URL into a map for the signers. It checks the scheme, stores the URL
 * parts under diagnosticOnlineUrl names, then splits the URL on / and maps path segments to named
 * fields by position. The segment count sets the layout: 11 for the short form and 15 for the long
 * form. Any other count yields only the URL parts.
 */
package url.signing;

import abbi.io.abbisdk.d0_2;
import net.UrlWrapper;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * URL解析成Map.
 * 
 */
public abstract class UrlMapParser extends NameValueSigner implements InputController {

	/**
	 * 解析URL
	 * 
	 * @param urlStr
	 * 			URL
	 * @param signKey
	 * 			签名key
	 * @return 数据对象
	 */
	@Override
	public final Map<String, Object> parseUrl(final String urlStr,
			final String signKey) {

		final Map result = Collections.emptyMap();

		if ((urlStr == null)
				|| ((!(urlStr.toLowerCase(Locale.US).startsWith("http://"))) && (!(urlStr
						.toLowerCase(Locale.US).startsWith("https://"))))) {
			throw new IllegalArgumentException(d0_2.concat(
					"[http || https] url=", urlStr));
		}
		// A URL without the /online/kiswb/ marker gets an immutable empty map, so callers must not
		// add to it.
		if (urlStr.indexOf("/online/kiswb/") <= -1) {
			return result;
		}
		final UrlWrapper urlWrapper = new UrlWrapper(urlStr);
		final String protocol = urlWrapper.url == null ? null : urlWrapper.url.getProtocol();
		final String host = urlWrapper.url == null ? null : urlWrapper.url.getHost();
		final String path = urlWrapper.url == null ? null : urlWrapper.url.getPath();
		final int port = urlWrapper.getPort();
		final String query = urlWrapper.url == null ? null : urlWrapper.url.getQuery();
		// ConcurrentHashMap rejects null values, which is why each put is guarded by a null check.
		final Map paramsMap = new ConcurrentHashMap();
		if (protocol != null) {
			paramsMap.put("diagnosticOnlineUrlProtocol", protocol);
		}
		if (host != null) {
			paramsMap.put("diagnosticOnlineUrlHost", host);
		}
		paramsMap.put("diagnosticOnlineUrlPort", String.valueOf(port));
		if (path != null) {
			paramsMap.put("diagnosticOnlineUrlPath", path);
		}
		if (query != null) {
			paramsMap.put("diagnosticOnlineUrlQuery", query);
		}
		// 按"/"拆分URL路径段
		String[] paramsAry = urlStr.split("\\/");
		int arrayLength = paramsAry.length;
		String[] aryAddrPort = paramsAry[2].split("\\:");
		// Removing the last character turns http: into http; port is stored only when the host
		// segment holds exactly one colon.
		paramsMap.put("protocol",
				paramsAry[0].substring(0, paramsAry[0].length() - 1));
		paramsMap.put("hostname", aryAddrPort[0]);
		if (aryAddrPort.length == 2) {
			paramsMap.put("port", aryAddrPort[1]);
		}
		if (aryAddrPort.length == 2) {
			paramsMap.put("port", aryAddrPort[1]);
		}
		if ((arrayLength == 11) || (arrayLength == 15)) {
			/**
			 * 将签名相关的路径段加入到map，进行签名
			 */
			paramsMap.put("reqOrResp", paramsAry[5]);
			if (arrayLength == 11) {
				// 短签名
				paramsMap.put("vciSn", paramsAry[6]);
				paramsMap.put("reqKey", paramsAry[7]);
				paramsMap.put("type", paramsAry[8]);
				paramsMap.put("accessId", paramsAry[9]);
			} else if (arrayLength == 15) {
				// 长签名
				paramsMap.put("param1", paramsAry[6]);
				paramsMap.put("param2", paramsAry[7]);
				paramsMap.put("vciSn", paramsAry[8]);
				paramsMap.put("reqKey", paramsAry[9]);
				paramsMap.put("carBrand", paramsAry[10]);
				paramsMap.put("system", paramsAry[11]);
				paramsMap.put("subSystem", paramsAry[12]);
				paramsMap.put("accessId", paramsAry[13]);
			}
			// The last segment is stored as sign, at index 10 for the short form and 14 for the
			// long form.
			paramsMap.put("sign", paramsAry[arrayLength - 1]);
		}
		return paramsMap;
	}
}
