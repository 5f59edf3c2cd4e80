package app.diagnose.report;

/**
 * Both strings arrive together in one call, in the order given.
 */
public interface PairCallback {
	/**
	 * Callback with a pair of string values.
	 *
	 * @param first  the first value
	 * @param second the second value
	 */
	void onPair(String first, String second);
}
