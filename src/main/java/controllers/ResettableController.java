package controllers;

/**
 * Presenter for screens that support a reset operation.
 */
public interface ResettableController extends Presenter<views.ResetCallback> {

	void start();

	/**
	 * Declared here instead of stop, unlike most sibling controllers.
	 */
	void reset();
}
