/*
 * Before-send hook whose only effect is writing its method name to the debug log; the preference
 * store it receives is neither read nor written.
 */
package diagnostic.online.business.impl;

import preferences.PreferenceStore;

import logging.Logger2;
import logging.LoggerFactory2;

import diagnostic.online.business.DosHttpBeforeSend;

public class DosHttpBeforeSendDemo2Impl implements DosHttpBeforeSend
{

	public final static Logger2 logger = LoggerFactory2
		.getLogger(DosHttpBeforeSendDemo2Impl.class.getName());

	@Override
	public void beforeSend(PreferenceStore sharedPreferences)
	{
		final String methodName = "DosHttpBeforeSendDemo2Impl.beforeSend";
		if (logger.isDebugEnabled())
		{
			logger.debug(methodName);
		}
	}

}
