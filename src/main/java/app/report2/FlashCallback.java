/*
 * Callbacks for a flash task: dismissal, error, preparation and pass/fail result notices.
 */
package app.report2;

public interface FlashCallback {

	void onDismissed();

	void onError(boolean isStopReports, int resBefore, String errorMessage);

	void onPrepared(boolean isContinue);

	void onResult(boolean isPass, int resBefore, String msg);
}
