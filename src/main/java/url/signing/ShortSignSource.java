/*
 * Builds the signing text for short-form URLs as reqKey, vciSn and type joined with no separator,
 * in place of the base class's sorted query. One instance is created when the class is
 * initialized.
 */
package url.signing;

import logging.Logger2;
import logging.LoggerFactory2;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 短签名源对象 
 *
 */
public final class ShortSignSource extends UrlMapParser {
	/**
	 * 日志
	 */
	public static Logger2 logger2;

	/**
     * 实例
     */
	public static volatile ShortSignSource instance;

	static {
		Constructor<?> loggerConstructor = LoggerFactory2.loggerConstructor;
		logger2 = LoggerFactory2.getLogger(ShortSignSource.class.getName());
		instance = new ShortSignSource();
	}

	/**
	 * 拼装query字符串
	 * 
	 * @param paramsMap    数据对象
     *
	 * @return query字符串
	 */
	@Override
	public final String buildQueryString(final Map<String, Object> paramsMap) {
		
		final String reqKey = (String) paramsMap.get("reqKey");
		final String vciSn = (String) paramsMap.get("vciSn");
		final String type = (String) paramsMap.get("type");

		final StringBuilder buf = new StringBuilder(150);
		// For example, reqKey r1, vciSn v9 and type t give r1v9t; a missing key appends null.
		buf.append(reqKey);
		buf.append(vciSn);
		buf.append(type);
		
		return buf.toString();
	}
}
