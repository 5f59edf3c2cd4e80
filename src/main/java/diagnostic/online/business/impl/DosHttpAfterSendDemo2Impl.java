/*
 * Pass-through after-send hook: afterSend writes its own name to the debug log when debug is
 * enabled and returns the incoming JSON string unchanged, never touching the preference store.
 */
package diagnostic.online.business.impl;

import preferences.PreferenceStore;

import logging.Logger2;
import logging.LoggerFactory2;

import diagnostic.online.business.DosHttpAfterSend;

public class DosHttpAfterSendDemo2Impl implements DosHttpAfterSend {

	public final static Logger2 logger = LoggerFactory2.getLogger(DosHttpAfterSendDemo2Impl.class.getName());

	@Override
	public final String afterSend(PreferenceStore sharedPreferences, String jsonStr) {
		final String methodName = "DosHttpAfterSendDemo2Impl.afterSend";
		if (logger.isDebugEnabled()) {
			logger.debug(methodName);
		}
		return jsonStr;
	}

}
