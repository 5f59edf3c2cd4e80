/*
 * Presenter contract bound to views.BeamCallback, with no-argument start and stop.
 */
package controllers;

public interface ChannelController extends Presenter<views.BeamCallback> {

	void start();

	void stop();
}
