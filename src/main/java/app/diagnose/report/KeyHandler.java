/*
 * Receives back presses and key-down events, and is registered through
 * DiagnoseView.setKeyListener.
 */
package app.diagnose.report;

import android.view.KeyEvent;

public interface KeyHandler {
	void onBack();

	boolean onKeyDown(int keyCode, KeyEvent event);
}
