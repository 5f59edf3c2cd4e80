/*
 * Presenter contract bound to views.TargetCallback with start, stop and an int position setter.
 */
package controllers;

public interface PositionController extends Presenter<views.TargetCallback> {

	void start();

	void stop();

	void setPosition(int position);
}
