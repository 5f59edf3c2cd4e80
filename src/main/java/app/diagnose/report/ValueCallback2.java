package app.diagnose.report;

/**
 * Functional interface with one method; a lambda or method reference fits.
 */
public interface ValueCallback2 {
	/**
	 * Callback with a string value result.
	 *
	 * @param value the result value
	 */
	void onValue(String value);
}
