/*
 * Two-method callback that either hands over a KeyHandler result or signals cancellation without
 * one.
 */
package app.callback;

import app.diagnose.report.KeyHandler;

public interface ResultCallback {
    public void onResult(KeyHandler keyHandler);

    public void onCancel();
}
