/*
 * Factory registered under the name "none" whose create always returns null, so no codec object is
 * produced.
 */
package app.zip;

import factory.CampaignManager;

public final class NoneCodecFactory implements CampaignManager.EventType {

	@Override
	public final String getName() {
		return "none";
	}

	@Override
	public final Object create() {
		return null;
	}
}
