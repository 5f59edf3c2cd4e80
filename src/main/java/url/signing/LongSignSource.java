/*
 * Builds the signing text for long-form URLs by concatenating selected path fields from the parsed
 * map in a fixed order, in place of the base class's sorted name=value query. A single instance is
 * created when the class is initialized.
 */
package url.signing;

import app.util.StringJoiner;
import logging.Logger2;
import logging.LoggerFactory2;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 长签名源对象
 * 
 */
public final class LongSignSource extends UrlMapParser {

	/**
	 * 日志 
	 */
	public static Logger2 logger3;
    /**
     * 实例
     */
	public static volatile LongSignSource instance;

	static {
		Constructor<?> loggerConstructor = LoggerFactory2.loggerConstructor;
		logger3 = LoggerFactory2.getLogger(LongSignSource.class.getName());
		instance = new LongSignSource();
	}


	/**
	 * 拼装query字符串
	 * 
	 * @param paramsMap
	 * 			数据对象
	 * @return query字符串
	 */
	@Override
	public final String buildQueryString(final Map<String, Object> paramsMap) {
		final String carBrand = (String) paramsMap.get("carBrand");
		final String param1 = (String) paramsMap.get("param1");
		final String param2 = (String) paramsMap.get("param2");
		final String reqKey = (String) paramsMap.get("reqKey");
		final String vciSn = (String) paramsMap.get("vciSn");
		final String subSystem = (String) paramsMap.get("subSystem");
		final String system = (String) paramsMap.get("system");

		final StringBuilder buf = new StringBuilder(150);
		buf.append(carBrand);
		buf.append(param1);
		buf.append(param2);
		buf.append(reqKey);

		// subSystem is passed before system, which is the reverse of their order in the URL path,
		// and the signature depends on this order; a missing key appends the text null.
		return StringJoiner.join(buf, vciSn, subSystem, system);
	}
}
