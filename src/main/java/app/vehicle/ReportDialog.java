/*
 * Download progress dialog built with a null argument whose finish callback does nothing.
 */
package app.vehicle;

import app.dialog.DownloadProgressDialog;

public final class ReportDialog extends DownloadProgressDialog {

	protected ReportDialog() {
		super(null);
	}

	@Override
	public final void onDownloadFinished(boolean download) {
	}
}
