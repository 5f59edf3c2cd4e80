/*
 * Callback contract with two no-argument methods, onFailure and onDone.
 */
package controllers;

public interface FailureListener {

	void onFailure();

	void onDone();
}
