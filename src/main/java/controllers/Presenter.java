package controllers;

/**
 * Base Presenter protocol.
 */
public interface Presenter<V extends views.UpgradeCallback<?>> {

	/**
	 * The only shared member; V must extend views.UpgradeCallback.
	 */
	void onCreate();

}
