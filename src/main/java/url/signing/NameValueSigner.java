/*
 * Produces a SHA-256 signature over a map of URL parts. buildQueryString turns the entries into
 * sorted name=value pairs joined by &. computeSign appends the key as signKey=..., hashes that
 * text and returns it as lowercase hex. Names in urlNameIgnoreSignSet, and some names chosen by
 * the restful flag, are left out of the signed text. Subclasses may override buildQueryString, and
 * computeSign then signs whatever they return.
 */
package url.signing;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import logging.Logger2;
import logging.LoggerFactory2;
import app.util5.StringUtils;

import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 带有name、value的数据对象，进行字符签名处理
 * 
 */
public abstract class NameValueSigner {

	/**
	 * 日志 
	 */
	public static Logger2 logger;

	/**
	 * 忽略的字段集合 
	 */
	public final HashSet urlNameIgnoreSignSet = new HashSet();

	static {
		Constructor<?> loggerConstructor = LoggerFactory2.loggerConstructor;
		logger = LoggerFactory2.getLogger(NameValueSigner.class.getName());
	}

	/**
	 * 构造方法
	 */
	public NameValueSigner() {
		
		// Connection parts and sign itself are left out, so a signature never covers its own value
		// or the host and port.
		this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlProtocol");
		this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlHost");
		this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlPort");
		this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlQuery");
		this.urlNameIgnoreSignSet.add("sign");
		this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlOptionParametersSize");
		
		this.urlNameIgnoreSignSet.add("diagnosticOnlineRestfulUrl");
	}

	/**
	 * 拼装query字符串
	 * 
	 * @param paramsMap
	 * 			数据对象
	 * @return query字符串
	 */
	public String buildQueryString(final Map<String, Object> paramsMap) {
		// 远程调用的url格式协议
		String urlProtocol = (String) paramsMap.get("diagnosticOnlineUrlProtocol");
		// Only http or https, in any case, passes this check; a missing protocol also throws
		// IllegalArgumentException.
		if ((urlProtocol == null)
				|| ((!(urlProtocol.equalsIgnoreCase("http"))) && (!(urlProtocol
						.equalsIgnoreCase("https"))))) {
			throw new IllegalArgumentException(d0_2.concat(
					"[http || https] diagnosticOnlineUrlProtocol=",
					urlProtocol));
		}

		String strIsRestfulUrl = StringUtils
				.getString(paramsMap, "diagnosticOnlineRestfulUrl");
		boolean isRestfulUrl = false;
		// Any value outside both word lists, for example maybe, leaves the flag false, the same as
		// an empty value.
		if (StringUtils.isEmpty(strIsRestfulUrl)) {
			isRestfulUrl = false;
		} else {
			strIsRestfulUrl = StringUtils.trim(strIsRestfulUrl);
			if (("false".equalsIgnoreCase(strIsRestfulUrl))
					|| ("no".equalsIgnoreCase(strIsRestfulUrl))
					|| ("0".equals(strIsRestfulUrl))) {
				isRestfulUrl = false;
			} else if (("true".equalsIgnoreCase(strIsRestfulUrl))
					|| ("yes".equalsIgnoreCase(strIsRestfulUrl))
					|| ("y".equalsIgnoreCase(strIsRestfulUrl))
					|| ("1".equals(strIsRestfulUrl))) {
				isRestfulUrl = true;
			}
		}

		final List nameValueList = new ArrayList(50);
		Iterator it = paramsMap.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();

			String name = (String) entry.getKey();
			if (this.urlNameIgnoreSignSet.contains(name)) {
				if (!(logger.isDebugEnabled())) {
					continue;
				}
				logger.debug(i0_2.builderOf("Ignore: name=", name,
						" urlNameIgnoreSignSet.contains(name)").toString());
				continue;
			}

			// Restful URLs drop diagnosticOnlineUrlPath from the signed text. Other URLs keep the
			// path but drop diagnosticOnlineUrlFeature, serviceCode, bizCode and serviceVersion.
			if (isRestfulUrl) {
				if ("diagnosticOnlineUrlPath".equals(name)) {
					if (!(logger.isDebugEnabled())) {
						continue;
					}
					logger.debug(new StringBuilder()
							.append("Ignore: name=")
							.append(String.valueOf(name))
							.append(" isRestfulUrl=")
							.append(String.valueOf(isRestfulUrl))
							.toString());
					continue;
				}
			} else if (("diagnosticOnlineUrlFeature".equals(name))
					|| ("serviceCode".equals(name)) || ("bizCode".equals(name))
					|| ("serviceVersion".equals(name))) {
				if (!(logger.isDebugEnabled())) {
					continue;
				}
				logger.debug(new StringBuilder()
						.append("Ignore: name=")
						.append(String.valueOf(name))
						.append(" isRestfulUrl=")
						.append(String.valueOf(isRestfulUrl))
						.toString());
				continue;
			}

			// A value that is not a String is cast to List, and each element becomes its own pair
			// under the same name; any other value type throws ClassCastException.
			if ((entry.getValue() instanceof String)) {
				nameValueList.add(String.valueOf(entry.getKey()) + "="
						+ entry.getValue());
			} else {
				List list = (List) entry.getValue();
				Iterator itList = list.iterator();
				while (itList.hasNext()) {
					String val = (String) itList.next();
					nameValueList.add(String.valueOf(entry.getKey()) + "="
							+ val);
				}
			}
		}
		// Whole name=value strings are sorted lexicographically, so {b=2, a=[3,1]} yields
		// a=1&a=3&b=2.
		Collections.sort(nameValueList);
		String query;
		if (nameValueList.isEmpty()) {
			query = "";
		} else {
			StringBuilder builder = new StringBuilder(1000);

			it = nameValueList.iterator();
			while (it.hasNext()) {
				builder.append("&").append(it.next());
			}
			// Each pair was given a leading &, so deleting the first character removes the extra
			// separator.
			builder.delete(0, 1);
			query = builder.toString();
		}
		return query;
	}

	/**
	 * 生成签名
	 * 
	 * @param signKey
	 *            签名key
	 * @param paramsMap
	 *            数据对象
	 * @return 签名
	 */
	public final String computeSign(final String signKey, final Map paramsMap) {

		// With no key there is no signature, and the empty string is returned without building the
		// query.
		if (StringUtils.isEmpty(signKey)) {
			return "";
		}
		// 签名key不为空
		String nameValueListStr = buildQueryString(paramsMap);
		// For example, query a=1&b=2 with key k gives a=1&b=2&signKey=k, and an empty query gives
		// &signKey=k.
		String strBefore = new StringBuilder()
				.append(nameValueListStr)
				.append("&")
				.append("signKey")
				.append("=")
				.append(signKey).toString();
		String sign = "";
		// An exception from encoding or hex conversion is only logged, and sign stays empty, so
		// callers get "" instead of an exception.
		try {
			byte[] bytes = strBefore.getBytes(StringUtils.charset);
			byte[] digest = null;
			if (bytes != null) {
				// SHA-256摘要
				try {
					MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
					messageDigest.update(bytes, 0, bytes.length);
					digest = messageDigest.digest();
				} catch (Exception e) {
					StringUtils.logger.warn(e.getMessage(), e);
				}
			}
			sign = StringUtils.toHex(digest).toLowerCase(Locale.US);
		} catch (Exception ex) {
			logger.error("getNameValuesSign", ex);
		}
		// The key reaches the log only through StringUtils.mask with 2, never in full.
		if (logger.isDebugEnabled()) {
			logger.debug(i0_2.builderOf("getNameValuesSign: nameValueListStr=",
					nameValueListStr, " signKey=")
					.append(StringUtils.mask(signKey, 2))
					.append(" sign=").append(sign).toString());
		}
		return sign;
	}
}
