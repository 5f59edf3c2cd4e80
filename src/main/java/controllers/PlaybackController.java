/*
 * Presenter contract bound to views.CommandCallback; all seven playback methods take no arguments.
 */
package controllers;

public interface PlaybackController extends Presenter<views.CommandCallback> {

	void prepare();

	void reset();

	void rewind();

	void skip();

	void mute();

	void seek();

	void finish();
}
