/*
 * Presenter contract bound to views.DeviceState; onSourceChanged reports a Source, SYSTEM or
 * FIRMWARE, with a key.
 */
package controllers;

public interface SourceListener extends Presenter<views.DeviceState> {

	void onEnd();

	void onSourceChanged(final Source source, final String key);

	public enum Source {
		SYSTEM,
		FIRMWARE
	}
}
