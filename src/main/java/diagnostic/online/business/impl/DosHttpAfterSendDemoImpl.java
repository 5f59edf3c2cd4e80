/*
 * After-send hook that only logs its method name at debug level and hands back the given value as
 * is, so the response passes through unmodified and the preference store goes unread.
 */
package diagnostic.online.business.impl;

import preferences.PreferenceStore;

import logging.Logger2;
import logging.LoggerFactory2;

import diagnostic.online.business.DosHttpAfterSend;

public class DosHttpAfterSendDemoImpl implements DosHttpAfterSend {

	public final static Logger2 logger = LoggerFactory2.getLogger(DosHttpAfterSendDemoImpl.class.getName());

	@Override
	public final String afterSend(PreferenceStore sharedPreferences, String value) {
		final String methodName = "DosHttpAfterSendDemoImpl.afterSend";
		if (logger.isDebugEnabled()) {
			logger.debug(methodName);
		}
		return value;
	}

}
