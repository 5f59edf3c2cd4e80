/*
 * Presenter contract bound to views.CalibStateListener with a boolean enabled setter and stop.
 */
package controllers;

public interface SwitchController extends Presenter<views.CalibStateListener> {

	void setEnabled(final boolean enabled);

	void stop();
}
