package app.common;

/**
 * Progress of a long copy: each new percentage, and that the copy stopped before the end.
 */
public interface IntCallback {

	void onResult(int result);

	void onCopyDiscontinued();
}
