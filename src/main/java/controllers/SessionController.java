/*
 * Presenter contract bound to views.RollingListener, with no-argument start and stop.
 */
package controllers;

public interface SessionController extends Presenter<views.RollingListener> {

	void start();

	void stop();
}
