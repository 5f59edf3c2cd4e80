package controllers;

/**
 * Presenter contract bound to views.AngleListener, with start and stop.
 */
public interface ToggleController extends Presenter<views.AngleListener> {
	void start();

	void stop();
}
