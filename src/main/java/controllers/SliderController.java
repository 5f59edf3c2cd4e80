/*
 * Presenter contract bound to views.AlignListener with float volume and speed setters, a mute
 * flag, start and stop.
 */
package controllers;

public interface SliderController extends Presenter<views.AlignListener> {

	void setVolume(final float volume);

	void setSpeed(final float speed);

	void setMuted(final boolean mute);

	void start();

	void stop();
}
