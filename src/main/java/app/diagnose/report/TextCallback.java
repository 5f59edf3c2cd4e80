package app.diagnose.report;

/**
 * Has one method, so a lambda can implement it.
 */
public interface TextCallback {
	/**
	 * Callback when text content is available.
	 *
	 * @param text the text content
	 */
	void onText(String text);
}
