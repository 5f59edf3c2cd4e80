/*
 * Presenter contract bound to views.CalibStepListener; setLevel takes a signed byte, so levels
 * span -128 to 127.
 */
package controllers;

public interface VolumeController extends Presenter<views.CalibStepListener> {

	void start();

	void setLevel(final byte level);
}
