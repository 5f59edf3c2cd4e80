package app.common;

/**
 * Single-method callback carrying one int result, so a lambda can implement it.
 */
public interface IntCallback {

	void onResult(int result);
}
