package controllers;

/**
 * Presenter contract bound to views.ToggleView, with start and stop.
 */
public interface ToggleController extends Presenter<views.ToggleView> {
	void start();

	void stop();
}
