/*
 * Runs a background loop that, every 300 ms while the fragment's send state reports running, grows
 * the fragment's dots string by one dot. Each pass then does one of three things: it sends
 * completion message 4096 to uiHandler when the send is done, for sendType 2 it posts the dots
 * plus a wait message to the status view, or it forwards a stage message to the update manager's
 * callback. The fragment owns all the shared state (dots, dotCount, sendState), and this thread
 * writes to it from off the UI thread.
 */
package app.mine;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.m0_2;

/**
 * Animates the trailing dots of the waiting message while a file is being sent.
 */
public final class LoadingDotsThread extends Thread {
	public final FileSendFragment fileSendFragment;

	public LoadingDotsThread(FileSendFragment fileSendFragment) {
		this.fileSendFragment = fileSendFragment;
	}

	@Override
	public final void run() {
		// Wrap limit for the dot counter: once dotCount exceeds it (10, or 6 on Maxlite), the
		// string restarts at a single dot and the counter at 0 before being incremented to 1.
		int changePoint = 10;
		if (GDApplication.isMaxlite) {
			changePoint = 6;
		}
		while (fileSendFragment.sendState.isRunning()) {
			if (fileSendFragment.dotCount > changePoint) {
				fileSendFragment.dotCount = 0;
				fileSendFragment.dots = ".";
			} else {
				fileSendFragment.dots = m0_2.appendToString(new StringBuilder(), fileSendFragment.dots, ".");
			}
			++fileSendFragment.dotCount;
			// Checked on every pass, so message 4096 is sent again each 300 ms for as long as done
			// is set and isRunning still holds.
			if (fileSendFragment.sendState.done) {
				fileSendFragment.uiHandler.sendEmptyMessage(4096);
			} else if (!fileSendFragment.sendState.failed) {
				if (fileSendFragment.sendType == 2) {
					fileSendFragment.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// Re-checked on the UI thread because the send may have stopped
							// between posting and running.
							if (fileSendFragment.sendState.isRunning()) {
								m0_2.appendAndSetText(new StringBuilder().append(fileSendFragment.dots).append(fileSendFragment.mContext.getString(
										R.string.smartbox_send_logo_file_wait_message)), fileSendFragment.dots, fileSendFragment.statusView);
							}
						}
					});
				} else if (fileSendFragment.updateManager != null) {
					fileSendFragment.updateManager.handler.post(new Runnable() {
						@Override
						public void run() {
							if (fileSendFragment.updateManager.callback != null) {
								String message = null;
								// Only progress stages 2 and 3 produce a message; any other stage
								// returns without calling the callback.
								if (fileSendFragment.updateManager.getProgress() == 2) {
									message = fileSendFragment.updateManager.activity.getString(R.string.scp_send_file_wait_message);
								} else if (fileSendFragment.updateManager.getProgress() == 3) {
									message = fileSendFragment.updateManager.activity.getString(R.string.send_upgrade_order_succ);
								} else {
									return;
								}
								((FileSendFragment.SendCallback) fileSendFragment.updateManager.callback).onMessage(message);
							}
						}
					});
				}
			}
			try {
				// An interrupt is only logged; the loop ends only when isRunning turns false.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
