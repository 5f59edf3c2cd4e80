/*
 * No-op before-send hook: beforeSend logs its method name when debug logging is on and leaves the
 * passed preference store untouched.
 */
package diagnostic.online.business.impl;

import preferences.PreferenceStore;

import logging.Logger2;
import logging.LoggerFactory2;

import diagnostic.online.business.DosHttpBeforeSend;

public class DosHttpBeforeSendDemoImpl implements DosHttpBeforeSend
{

	public final static Logger2 logger = LoggerFactory2
		.getLogger(DosHttpBeforeSendDemoImpl.class.getName());

	@Override
	public void beforeSend(PreferenceStore sharedPreferences)
	{
		final String methodName = "DosHttpBeforeSendDemoImpl.beforeSend";
		if (logger.isDebugEnabled())
		{
			logger.debug(methodName);
		}
	}

}
