/*
 * Presenter contract bound to views.WifiView, with clear and a bind taking url and nodeId.
 */
package controllers;

public interface BindingController extends Presenter<views.WifiView> {

	void clear();

	void bind(
			final String url,
			final String nodeId
	);
}
